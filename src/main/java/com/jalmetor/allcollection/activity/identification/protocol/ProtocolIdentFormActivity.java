/*
 * Presents a form for protocol identity verification covering body details, name, document number,
 * sex, document kind, city and front and back document photos. Text watchers and radio-style
 * button pairs copy input into string fields, and submit() sends those fields. When the intent's
 * "type" is "2", getIdentification() first loads an existing record into fields and views. Photos
 * from the camera or a one-image chooser are uploaded through the shared UploadUtil, whose
 * callbacks reach a main-thread Handler that stores the returned URLs. Both server calls
 * DES-encrypt a JSON body and sign it with MD5 before posting through Volley.
 */
package com.jalmetor.allcollection.activity.identification.protocol;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.ChooseCityActivity;
import com.jalmetor.allcollection.activity.MultiImageChooserActivity;
import com.jalmetor.allcollection.bean.GetProtocolBaseBean;
import com.jalmetor.allcollection.bean.GetProtocolBean;
import com.jalmetor.allcollection.bean.PictureBean;
import com.jalmetor.allcollection.bean.SubmitProtocolIdentiBaseBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.FileUtil;
import com.jalmetor.allcollection.common.FileUtils;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Macros;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;
import com.jalmetor.allcollection.network.UploadUtil;
import com.jalmetor.allcollection.view.ProgDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 协议认证
 *
 */

public class ProtocolIdentFormActivity extends BaseActivity implements UploadUtil.OnUploadProcessListener {
    /**
     * Shared Volley queue from MyVolley; both server requests are added to it with their own tag.
     */
    private RequestQueue mVolleyQueue;                   // 网络访问队列
    private ImageView iv_top;                       // 正面
    private ImageView iv_bottom;                    // 反面
    private ImageView mMaleIv, mFemaleIv;                // 性别
    private ImageView mIdentityIv, mPassportIv;          // 身份证 护照
    private Context sContext;                            // 上下文
    private View v_back;                                 // 返回

    private TextView mCityTv;                            // 城市
    private EditText et_protidentform_age;           // 年龄
    private EditText et_protidentform_height;        // 身高
    private EditText et_protidentform_weight;        // 体重
    private EditText et_protidentform_body;          // 三围
    private EditText et_protidentform_name;          // 名字
    private EditText et_protidentform_id;            // 证件信息

    /**
     * Kept as a field so onDestroy can cancel the pending load request.
     */
    private GsonPostRequest<GetProtocolBaseBean> sGetProtocolBaseBean;
    /**
     * Replaced by the server's data object when the load succeeds; the empty instance made in
     * onCreate only fills the gap until then.
     */
    private GetProtocolBean sGetProtocolBean;

    public static final int TO_SELECT_PHOTO = 3;
    /**
     * Set by the load response or by the city picker; an empty cityName blocks submission in
     * submitClick.
     */
    private String cityId = "";
    private String cityName = "";
    private String age = "";
    private String height = "";
    private String weight = "";
    private String bwh = "";
    private String name = "";
    private String cardId = "";
    /**
     * "1" is male and "2" female, as written by the two sex buttons; the loaded record can
     * overwrite it.
     */
    private String sex = "1";
    /**
     * "1" is identity card and "2" passport, as written by the two document buttons.
     */
    private String ident = "1";
    /**
     * Each photo side keeps two strings from the upload reply: the Submit value is what the server
     * receives, the Http value is the display URL for the ImageView. Both Submit values must be
     * non-empty before submitClick sends anything.
     */
    private String topImgSubmit = "";
    private String topImgHttp = "";
    private String bottomImgSubmit = "";
    private String bottomImgHttp = "";
    /**
     * Filled only from the intent's "id" extra inside the load response, so it stays empty on a
     * new form.
     */
    private String protocolId = "";
    /**
     * Forwarded to the progress screen after a successful first submission.
     */
    private String phoneNum = "";
    /**
     * "1" for a new form, "2" for editing an existing record; read from the intent in onCreate and
     * checked again after a successful submit to pick where to go.
     */
    private String type = "1";
    private final String TAG_GET_SUBMIT = "GET_SUBMIT";
    private final String TAG_GET_PROTOCO_IDEN = "GET_PROTOCO_IDEN";

    /**
     * Read once in onCreate and sent as strings with the submission.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    /**
     * These what codes are posted by the upload callbacks; only UPLOAD_FILE_DONE has a branch in
     * the handler.
     */
    private static final int UPLOAD_INIT_PROCESS = 4;
    private static final int UPLOAD_IN_PROCESS = 5;
    private static final int TAKE_PICTURE = 1;
    private ProgDialog sProgDialog;
    /**
     * Static, so the camera file name set in photo() is still there when onActivityResult runs; a
     * new name is made on every camera launch.
     */
    private static String fileName;
    protected static final int UPLOAD_FILE_DONE = 2; // 上传文件完成标志
    protected static final int TO_UPLOAD_FILE = 1;

    /**
     * Set when a photo slot is tapped and read when the upload result arrives, so it must not
     * change between starting an upload and its result; it decides which side receives the
     * returned URLs.
     */
    private int imgType = 1; // 1 上方 2 下方
    /**
     * Absolute path of the image to upload, set from the camera file or the chooser result just
     * before toUploadFile().
     */
    private String selectfilename;

    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private View parentView;
    /**
     * Process-wide singleton; this activity registers itself as its listener in onCreate and
     * clears that in onDestroy.
     */
    private UploadUtil sUploadUtil = UploadUtil.getInstance();
    /**
     * Cleared at the start of each upload; while it is true the handler drops the upload-done
     * message.
     */
    private boolean issocketerro = false;
    /**
     * Used only to launch the city picker; the reply is recognised by its result code, not by this
     * request code.
     */
    private static final int REQUEST_PICK_CITY = 2;
    private GsonPostRequest<SubmitProtocolIdentiBaseBean> mSubmitProtocolIdentiBaseBeanRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protidentform);
        mVolleyQueue = MyVolley.getRequestQueue();
        sContext = this;
        // Registered before any upload can start, so every callback reaches this activity.
        sUploadUtil.setOnUploadProcessListener(this);
        type = getIntent().getStringExtra("type");
        phoneNum = getIntent().getStringExtra("phoneNum");
        sGetProtocolBean = new GetProtocolBean();
        longitude = Utils.getLon(sContext);
        latitude = Utils.getLat(sContext);
        // init() must run before getIdentification() because the load response writes into the
        // views init() looks up.
        init();
        // "2" means an existing record is being edited, so its data is fetched before the user can
        // change anything.
        if (type.equals("2")) {
            getIdentification();
        }
    }

    /**
     * Copies the loaded strings into the text fields, radio images and city label. Setting each
     * EditText fires its TextWatcher, which writes the same text back into the matching field, so
     * fields and views stay equal. The sex and ident branches repeat setSex() and setIdent().
     */
    private void getUpdate() {
        et_protidentform_age.setText(age);
        et_protidentform_height.setText(height);
        et_protidentform_weight.setText(weight);
        et_protidentform_body.setText(bwh);
        et_protidentform_name.setText(name);
        et_protidentform_id.setText(cardId);
        if (sex.equals("1")) {
            mMaleIv.setImageResource(R.drawable.ic_radiobutton_selected);
            mFemaleIv.setImageResource(R.drawable.ic_radiobutton_normal);
        } else {
            mFemaleIv.setImageResource(R.drawable.ic_radiobutton_selected);
            mMaleIv.setImageResource(R.drawable.ic_radiobutton_normal);
        }
        if (ident.equals("1")) {
            mIdentityIv.setImageResource(R.drawable.ic_radiobutton_selected);
            mPassportIv.setImageResource(R.drawable.ic_radiobutton_normal);
        } else {
            mPassportIv.setImageResource(R.drawable.ic_radiobutton_selected);
            mIdentityIv.setImageResource(R.drawable.ic_radiobutton_normal);
        }
        mCityTv.setText(cityName);
    }

    /**
     * Requests the current user's protocol record, keyed by Utils.getUid, and on result "1" copies
     * every value into the fields, then repaints radios and text. The loading dialog is shown
     * after queueing and dismissed by either listener.
     */
    private void getIdentification() {
        // 服务端 body 解析
        NetWorkStub stub = new NetWorkBuilder();
        String body = Utils.parseMapToJson(stub.getProtocolInfo(Utils.getUid(sContext)));

        String bodyQMD5 = "";
        String bodyMD5 = "";
        // 加密
        try {
            DesUtil destDesUtil = new DesUtil();
            // The JSON body is DES-encrypted with ebotongEncrypto and all spaces are then
            // stripped; the signature below is computed over this stripped text, so the order of
            // these steps matters.
            body = destDesUtil.ebotongEncrypto(body);
            body = body.replace(" ", "");

            // Signature: the MD5 of the fixed key string, lowercased, is appended to the encrypted
            // body, and that concatenation is hashed again and lowercased. For an encrypted body
            // "AB" and key digest "k", bodyMD5 is md5("ABk").
            MD5Factory mf = new MD5Factory("YOUR_MD5_KEY");
            mf.digestStr();
            bodyQMD5 = mf.getResult().toLowerCase();

            MD5Factory mf1 = new MD5Factory(body + bodyQMD5);
            mf1.digestStr();
            bodyMD5 = mf1.getResult().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // stub.getPost wraps the encrypted body and its signature into the POST parameters; Gson
        // parses the reply into GetProtocolBaseBean.
        sGetProtocolBaseBean = new GsonPostRequest<GetProtocolBaseBean>(
                "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", GetProtocolBaseBean.class,
                stub.getPost(body, bodyMD5), new Response.Listener<GetProtocolBaseBean>() {
            @Override
            public void onResponse(GetProtocolBaseBean arg0) {
                mLoadingDialog.dismiss();
                try {
                    // Only the string "1" counts as success; the null check keeps equals from
                    // throwing, and any other result shows the server's message.
                    if (arg0.getResult() != null && !arg0.getResult().equals("") && arg0.getResult().equals("1")) {
                        sGetProtocolBean = arg0.getData();
                        // protocolId comes from the launching intent, not from the reply, and is
                        // what submit() later sends back.
                        protocolId = getIntent().getStringExtra("id");
                        age = sGetProtocolBean.getAge();
                        height = sGetProtocolBean.getHeight();
                        weight = sGetProtocolBean.getWeight();
                        bwh = sGetProtocolBean.getBwh();
                        name = sGetProtocolBean.getName();
                        cardId = sGetProtocolBean.getCardNum();
                        sex = sGetProtocolBean.getSex();
                        ident = sGetProtocolBean.getType();
                        cityName = sGetProtocolBean.getCityName();
                        cityId = sGetProtocolBean.getCityId();
                        // The Http values are for display; the other two are what submit() sends
                        // for each side.
                        topImgHttp = sGetProtocolBean.getCardFrontHttp();
                        bottomImgHttp = sGetProtocolBean.getCardFrontBackHttp();
                        topImgSubmit = sGetProtocolBean.getCardFront();
                        bottomImgSubmit = sGetProtocolBean.getCardFrontBack();
                        setSex();
                        setIdent();
                        getUpdate();
                    } else {
                        Utils.toast(sContext, arg0.getMessage());
                    }
                } catch (Exception e) {
                    // Any exception while copying, such as a missing data object, ends in a
                    // generic failure toast, leaving the fields assigned before it as they are.
                    Utils.toast(sContext, "获取失败!");

                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                mLoadingDialog.dismiss();
                // MyVolleyError turns the Volley error into the text shown in the toast.
                MyVolleyError aMyVolleyError = new MyVolleyError();
                Utils.toast(sContext, aMyVolleyError.getError(arg0));
            }
        });

        // Tagging lets the queue cancel the request by tag; onDestroy cancels this one directly.
        sGetProtocolBaseBean.setTag(TAG_GET_PROTOCO_IDEN);
        mVolleyQueue.add(sGetProtocolBaseBean);
        // Shown after queueing; both listeners dismiss it.
        mLoadingDialog.show();
    }

    /**
     * Sends every form value plus coordinates using the same encrypt-and-sign scheme as
     * getIdentification. It sends the fields as they stand; submitClick does the validation before
     * calling it.
     */
    private void submit() {
        // 服务端 body 解析
        NetWorkStub stub = new NetWorkBuilder();
        // The coordinates are joined with "" to turn the doubles into strings, for example 0.0
        // becomes "0.0" when no location was read.
        String body = Utils.parseMapToJson(stub.getSubmitProtocolIdenti(Utils.getUid(sContext), protocolId, sex, age,
                height, weight, bwh, ident, topImgSubmit, bottomImgSubmit, name, cardId, cityId, cityName, longitude + "",
                latitude + ""));

        String bodyQMD5 = "";
        String bodyMD5 = "";
        // 加密
        try {
            DesUtil destDesUtil = new DesUtil();
            body = destDesUtil.ebotongEncrypto(body);
            body = body.replace(" ", "");

            MD5Factory mf = new MD5Factory("YOUR_MD5_KEY");
            mf.digestStr();
            bodyQMD5 = mf.getResult().toLowerCase();

            MD5Factory mf1 = new MD5Factory(body + bodyQMD5);
            mf1.digestStr();
            bodyMD5 = mf1.getResult().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSubmitProtocolIdentiBaseBeanRequest = new GsonPostRequest<SubmitProtocolIdentiBaseBean>(
                "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
                SubmitProtocolIdentiBaseBean.class, stub.getPost(body, bodyMD5),
                new Response.Listener<SubmitProtocolIdentiBaseBean>() {
                    @Override
                    public void onResponse(SubmitProtocolIdentiBaseBean arg0) {
                        mLoadingDialog.dismiss();
                        try {
                            if (arg0.getResult() != null && !arg0.getResult().equals("") && arg0.getResult().equals("1")) {
                                // A new form ("1") moves on to the progress screen carrying
                                // phoneNum; any other type just closes and returns to the caller.
                                if (type.equals("1")) {
                                    Intent intent = new Intent();
                                    intent.setClass(sContext, ProtocolIdentProgressActivity.class);
                                    intent.putExtra("phoneNum", phoneNum);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    finish();
                                }
                            } else {
                                Utils.toast(sContext, arg0.getMessage());
                            }
                        } catch (Exception e) {
                            Utils.toast(sContext, "获取失败!");
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                mLoadingDialog.dismiss();
                MyVolleyError aMyVolleyError = new MyVolleyError();
                Utils.toast(sContext, aMyVolleyError.getError(arg0));
            }
        });

        mSubmitProtocolIdentiBaseBeanRequest.setTag(TAG_GET_SUBMIT);
        mVolleyQueue.add(mSubmitProtocolIdentiBaseBeanRequest);
        mLoadingDialog.show();
    }

    /**
     * Repaints the two sex images from the field: "1" selects male, any other value selects
     * female.
     */
    private void setSex() {
        if (sex.equals("1")) {
            mMaleIv.setImageResource(R.drawable.ic_radiobutton_selected);
            mFemaleIv.setImageResource(R.drawable.ic_radiobutton_normal);
        } else {
            mFemaleIv.setImageResource(R.drawable.ic_radiobutton_selected);
            mMaleIv.setImageResource(R.drawable.ic_radiobutton_normal);
        }
    }

    /**
     * Repaints the two document images from the field: "1" selects identity card, any other value
     * selects passport.
     */
    private void setIdent() {
        if (ident.equals("1")) {
            mIdentityIv.setImageResource(R.drawable.ic_radiobutton_selected);
            mPassportIv.setImageResource(R.drawable.ic_radiobutton_normal);
        } else {
            mPassportIv.setImageResource(R.drawable.ic_radiobutton_selected);
            mIdentityIv.setImageResource(R.drawable.ic_radiobutton_normal);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        // Looks up every view and wires its listener; each listener only writes its matching
        // string field, so the fields always hold the latest input. The photo-source popup is
        // built here once and reused for both slots.
        v_back = findViewById(R.id.v_back);
        v_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Hides the soft keyboard, then closes the form without sending anything.
                Utils.hideInput(sContext);
                finish();
            }
        });
        mCityTv = (TextView) findViewById(R.id.tv_location);
        mMaleIv = (ImageView) findViewById(R.id.iv_protidentform_male);
        mFemaleIv = (ImageView) findViewById(R.id.iv_protidentform_female);
        // The male and female buttons act as one radio group: each selects its own image, clears
        // the other and sets sex to "1" or "2".
        findViewById(R.id.btn_protidentform_male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaleIv.setImageResource(R.drawable.ic_radiobutton_selected);
                mFemaleIv.setImageResource(R.drawable.ic_radiobutton_normal);
                sex = "1";
            }
        });
        findViewById(R.id.btn_protidentform_female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFemaleIv.setImageResource(R.drawable.ic_radiobutton_selected);
                mMaleIv.setImageResource(R.drawable.ic_radiobutton_normal);
                sex = "2";
            }
        });
        mIdentityIv = (ImageView) findViewById(R.id.iv_protidentform_identity);
        mPassportIv = (ImageView) findViewById(R.id.iv_protidentform_passport);
        // Same pairing for document kind: identity card sets ident to "1", passport to "2".
        findViewById(R.id.btn_protidentform_identity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIdentityIv.setImageResource(R.drawable.ic_radiobutton_selected);
                mPassportIv.setImageResource(R.drawable.ic_radiobutton_normal);
                ident = "1";
            }
        });
        findViewById(R.id.btn_protidentform_passport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPassportIv.setImageResource(R.drawable.ic_radiobutton_selected);
                mIdentityIv.setImageResource(R.drawable.ic_radiobutton_normal);
                ident = "2";
            }
        });
        findViewById(R.id.layout_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProtocolIdentFormActivity.this, ChooseCityActivity.class);
                // The chosen city comes back through onActivityResult and processCityPick.
                startActivityForResult(intent, REQUEST_PICK_CITY);
            }
        });

        et_protidentform_age = (EditText) findViewById(R.id.et_protidentform_age);
        et_protidentform_height = (EditText) findViewById(R.id.et_protidentform_height);
        et_protidentform_weight = (EditText) findViewById(R.id.et_protidentform_weight);
        et_protidentform_body = (EditText) findViewById(R.id.et_protidentform_body);
        et_protidentform_name = (EditText) findViewById(R.id.et_protidentform_name);
        et_protidentform_id = (EditText) findViewById(R.id.et_protidentform_id);

        // onTextChanged copies the whole text on every edit, so age mirrors the field after each
        // keystroke; the five watchers below do the same for their own fields.
        et_protidentform_age.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                age = et_protidentform_age.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        et_protidentform_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                height = et_protidentform_height.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        et_protidentform_weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                weight = et_protidentform_weight.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        et_protidentform_body.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                bwh = et_protidentform_body.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        et_protidentform_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                name = et_protidentform_name.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        et_protidentform_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                cardId = et_protidentform_id.getText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // popWindow
        pop = new PopupWindow(sContext);
        // Inflated without a parent; focusable and outside-touchable with no background, so a
        // touch outside the popup dismisses it.
        View popview = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
        parentView = findViewById(R.id.parentView);
        ll_popup = (LinearLayout) popview.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(null);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(popview);
        pop.update();
        RelativeLayout parent = (RelativeLayout) popview.findViewById(R.id.parent);
        Button bt1 = (Button) popview.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) popview.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) popview.findViewById(R.id.item_popupwindows_cancel);
        // Tapping the surrounding area closes the popup; clearAnimation stops the slide-in started
        // by showPop.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the camera and closes the popup at once; the photo arrives later in
                // onActivityResult.
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取相册
                Intent intent_album = new Intent(sContext, MultiImageChooserActivity.class);
                // MaxSize 1 limits the chooser to one image; request code 100 is not checked
                // later, the reply is matched by its result code instead.
                intent_album.putExtra("MaxSize", 1);
                startActivityForResult(intent_album, 100);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        iv_top = (ImageView) findViewById(R.id.iv_top);
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Records which side the next upload fills before the popup opens; the bottom slot
                // below sets 2.
                imgType = 1;
                Utils.hideInput(sContext);
                showPop();
            }
        });
        iv_bottom = (ImageView) findViewById(R.id.iv_bottom);
        iv_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                imgType = 2;
                Utils.hideInput(sContext);
                showPop();
            }
        });
    }

    /**
     * Reads the current text of the EditText with the given id; an id of any other view type would
     * fail the cast.
     */
    private String getEditText(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    /**
     * Takes city name and id from the picker's extras; called for any result that carries
     * CITY_RESULT_CODE.
     */
    private void processCityPick(Intent data) {
        cityName = data.getStringExtra("select_cityName");
        cityId = data.getStringExtra("select_cityId");
        mCityTv.setText(cityName + "");
    }

    /**
     * Reads the six text fields fresh from the views and checks them in order, then the city, then
     * both photos. The && chain stops at the first field judgeEmpty flags, so later fields are not
     * checked. These local copies only feed validation; submit() sends the class fields kept in
     * step by the watchers.
     */
    public void submitClick(View v) {
        String age = getEditText(R.id.et_protidentform_age);
        String height = getEditText(R.id.et_protidentform_height);
        String weight = getEditText(R.id.et_protidentform_weight);
        String body = getEditText(R.id.et_protidentform_body);
        String name = getEditText(R.id.et_protidentform_name);
        String id = getEditText(R.id.et_protidentform_id);

        if (!Utils.judgeEmpty(ProtocolIdentFormActivity.this, age, "年龄")
                && !Utils.judgeEmpty(ProtocolIdentFormActivity.this, height, "身高")
                && !Utils.judgeEmpty(ProtocolIdentFormActivity.this, weight, "体重")
                && !Utils.judgeEmpty(ProtocolIdentFormActivity.this, body, "三围")
                && !Utils.judgeEmpty(ProtocolIdentFormActivity.this, name, "名称")
                && !Utils.judgeEmpty(ProtocolIdentFormActivity.this, id, "证件信息")) {
            // The city is checked by name only; then both photo Submit values must be present, so
            // a front uploaded without a back gives the photo toast.
            if (cityName.equals("")) {
                Utils.toast(sContext, "请选择城市");
            } else if (topImgSubmit.equals("") || bottomImgSubmit.equals("")) {
                Utils.toast(sContext, "请上传证件照片");
            } else {
                submit();
            }
        }
    }

    /**
     * Sets or clears only the translucent status bar bit: OR adds it, AND with its complement
     * removes it, leaving every other window flag as it was.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // City replies are recognised by result code alone, whatever the request code.
        if (resultCode == Utils.CITY_RESULT_CODE && data != null) {// 选取城市界面返回
            processCityPick(data);
        }
        switch (requestCode) {
            case TAKE_PICTURE:
                // The camera wrote its image to the file named in photo(); if that file is absent,
                // as after a cancelled capture, the method returns before the chooser check and
                // the super call.
                File f = new File(FileUtils.SDPATH + fileName);
                if (f.exists()) {
                    // Scans the photo into the gallery, then uploads it as the selected file.
                    updateGallery(FileUtils.SDPATH + fileName);
                    FileUtil.name_index = 0;
                    selectfilename = FileUtils.SDPATH + fileName;
                    toUploadFile();
                } else {
                    return;
                }
                break;
        }

        switch (resultCode) {
            // The chooser's result code identifies its reply; the first path in "Files" is
            // uploaded.
            case Macros.MultiImageChooserResult:
                if (data != null) {
                    ArrayList<String> newscrop = data.getStringArrayListExtra("Files");
                    selectfilename = newscrop.get(0);
                    toUploadFile();
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Plays the slide-in animation on the popup content and shows the popup at the bottom of the
     * root view.
     */
    private void showPop() {
        ll_popup.startAnimation(AnimationUtils.loadAnimation(sContext, R.anim.activity_translate_in));
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    public void photo() {
        // EXTRA_OUTPUT tells the camera to write its image to the file from getCameraTempFile,
        // where onActivityResult looks for it.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());

        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * Creates the SD directory if missing and names the file from the current time in
     * milliseconds, so a time of 12345 gives "12345.PNG"; the name is kept in fileName for
     * onActivityResult.
     */
    private Uri getCameraTempFile() {
        File savedir = new File(FileUtils.SDPATH);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }

        String timeStamp = String.valueOf(System.currentTimeMillis());
        fileName = timeStamp + ".PNG";
        File imagePath = new File(FileUtils.SDPATH + fileName);

        return Uri.fromFile(imagePath);
    }

    /**
     * Shows the progress dialog, clears issocketerro and hands a one-item list to UploadUtil under
     * form key "file"; the outcome comes back through onUploadDone.
     */
    private void toUploadFile() {
        startProgressDialog("上传头像");
        issocketerro = false;
        ArrayList<String> afiles = new ArrayList<String>();
        afiles.add(selectfilename);
        String fileKey = "file";

        NetWorkStub stub = new NetWorkBuilder();
        sUploadUtil.uploadFilePath(afiles, fileKey, "http://203.0.113.10:80/SSMWeb/uploadApp/uploadFile.com",
                stub.getUpPic("9"));
    }

    /**
     * Asks the media scanner to index the file; the completion callback does nothing.
     */
    private void updateGallery(String filename)// filename是我们的文件全名，包括后缀哦
    {
        MediaScannerConnection.scanFile(sContext, new String[]{filename}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * Creates the dialog only when none exists, so its message is set once per dialog;
     * stopProgressDialog drops it so the next start builds a new one.
     */
    private void startProgressDialog(String s) {
        if (sProgDialog == null) {
            sProgDialog = ProgDialog.createDialog(sContext);
            sProgDialog.setMessage(s + "...");
        }
        sProgDialog.show();
    }

    private void stopProgressDialog() {
        if (sProgDialog != null) {
            sProgDialog.dismiss();
            sProgDialog = null;
        }
    }

    /**
     * Reloads both photo slots from their display URLs, each with its own placeholder drawable.
     */
    private void setPic() {
        asyncLoadImageGird(iv_top, topImgHttp, R.drawable.icon_sy_zlzq_lbrz_tx_sfz_yt);
        asyncLoadImageGird(iv_bottom, bottomImgHttp, R.drawable.icon_sy_zlzq_lbrz_tx_sfztj_an_rect);
    }

    /**
     * Built with the default constructor while the activity is created on the main thread, so
     * upload results are handled on the UI thread where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_FILE_DONE:
                    // A done message is ignored, dialog and all, while issocketerro is set.
                    if (issocketerro)
                        return;
                    try {
                        // arg1 carries the responseCode from onUploadDone; only 1 leads to parsing
                        // the body as a PictureBean.
                        if (msg.arg1 == 1) {
                            String result = msg.obj.toString();
                            Gson gson = new Gson();
                            PictureBean sMyMessage = gson.fromJson(result, new TypeToken<PictureBean>() {
                            }.getType());
                            if (sMyMessage.getResult() != null && sMyMessage.getResult().equals("1")) {
                                // imgType picks the side: 1 stores the front's display and Submit
                                // URLs, 2 the back's.
                                if (imgType == 1) {
                                    topImgHttp = sMyMessage.getData().getImageComLookUrl();
                                    topImgSubmit = sMyMessage.getData().getImagePrimFormUrl();
                                } else if (imgType == 2) {
                                    bottomImgHttp = sMyMessage.getData().getImageComLookUrl();
                                    bottomImgSubmit = sMyMessage.getData().getImagePrimFormUrl();
                                }
                                setPic();
                                stopProgressDialog();
                            } else {
                                stopProgressDialog();
                                Utils.toast(sContext, sMyMessage.getMessage());
                            }

                        } else {
                            stopProgressDialog();
                            Utils.toast(sContext, "上传头像失败!");
                            // Leaves the switch, the same as the break below.
                            break;
                        }
                    } catch (Exception e) {
                        stopProgressDialog();
                        Utils.toast(sContext, "上传头像失败!");
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Detaches from the singleton so later upload callbacks no longer post to this closed
        // activity, then drops queued messages and cancels the load request.
        sUploadUtil.setOnUploadProcessListener(null);
        handler.removeCallbacksAndMessages(null);
        if (sGetProtocolBaseBean != null) {
            sGetProtocolBaseBean.cancel();
        }
        super.onDestroy();
    }

    /**
     * Posts the upload outcome to the handler with responseCode in arg1 and the response text in
     * obj.
     */
    @Override
    public void onUploadDone(int responseCode, String message) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Progress messages reach the handler's default case and change nothing.
     */
    @Override
    public void onUploadProcess(int uploadSize) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_IN_PROCESS;
        msg.arg1 = uploadSize;
        handler.sendMessage(msg);
    }

    @Override
    public void initUpload(int fileSize) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_INIT_PROCESS;
        msg.arg1 = fileSize;
        handler.sendMessage(msg);
    }
}
