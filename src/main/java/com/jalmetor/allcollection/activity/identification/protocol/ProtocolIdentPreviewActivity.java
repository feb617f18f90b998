/*
 * Loads the current user's identification record once and shows it as a read-only preview.
 * onCreate reads the "id" extra and gets the shared Volley queue. init then binds the views and
 * click handlers, and getIdentification sends a DES-encrypted, MD5-signed POST. The success
 * listener copies the returned fields into member strings and views, and replaces protocolId with
 * the server's id, which modifyClick forwards to the form screen. The request is tagged so that
 * onDestroy can cancel it by tag if the activity closes first.
 */
package com.jalmetor.allcollection.activity.identification.protocol;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.bean.GetProtocolBaseBean;
import com.jalmetor.allcollection.bean.GetProtocolBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

import java.util.Map;

/**
 * 类型名称：实名认证预览
 */
public class ProtocolIdentPreviewActivity extends BaseActivity {

    /**
     * Activity context captured in onCreate, so the anonymous listeners can build intents, look up
     * the uid and show toasts.
     */
    private Context sContext;
    private View v_back;
    private TextView tv_location;
    private ImageView iv_img;
    private TextView tv_phone_state;
    private TextView tv_sex;
    private TextView et_protidentprev_age;
    private TextView et_protidentprev_height;
    private TextView et_protidentprev_weight;
    private TextView et_protidentprev_body;
    private TextView tv_name;
    private TextView tv_card_id;
    private TextView tv_card_state;
    private Button btn_yuyue;

    private GsonPostRequest<GetProtocolBaseBean> sGetProtocolBaseBean;
    private RequestQueue mVolleyQueue;
    private GetProtocolBean sGetProtocolBean;
    /**
     * The same tag is set on the request in getIdentification and passed to cancelAll in
     * onDestroy, so both must keep this value.
     */
    private final String TAG_GET_PROTOCO_INFO = "GET_PROTOCO_INFO";
    /**
     * Starts as the "id" extra and is overwritten by the id from a successful response;
     * modifyClick sends whichever value is current when clicked.
     */
    private String protocolId = "";

    private String photo = "";
    private String age = "";
    private String height = "";
    private String weight = "";
    private String bwh = "";
    private String name = "";
    private String cityName = "";
    /**
     * Defaults to "1", which the display maps to 男; the other fields default to empty strings.
     */
    private String sex = "1";
    private String cardNum = "";
    private String type = "";
    private String imgUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protidentprev);
        sContext = this;
        mVolleyQueue = MyVolley.getRequestQueue();
        protocolId = getIntent().getStringExtra("id");
        // init must run first, because the response listener writes into the views that init
        // binds.
        init();
        getIdentification();
    }

    private void init() {
        v_back = findViewById(R.id.v_back);
        v_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        tv_location = (TextView) findViewById(R.id.tv_location);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_phone_state = (TextView) findViewById(R.id.tv_phone_state);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        et_protidentprev_age = (TextView) findViewById(R.id.et_protidentprev_age);
        et_protidentprev_height = (TextView) findViewById(R.id.et_protidentprev_height);
        et_protidentprev_weight = (TextView) findViewById(R.id.et_protidentprev_weight);
        et_protidentprev_body = (TextView) findViewById(R.id.et_protidentprev_body);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_card_id = (TextView) findViewById(R.id.tv_card_id);
        tv_card_state = (TextView) findViewById(R.id.tv_card_state);
        btn_yuyue = (Button) findViewById(R.id.btn_yuyue);
        btn_yuyue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The booking button opens the form with type "2" but no id, unlike modifyClick,
                // which also passes protocolId.
                startActivity(new Intent(sContext, ProtocolIdentFormActivity.class).putExtra("type","2"));
            }
        });
    }

    /**
     * 获取实名认证
     */
    private void getIdentification() {
        // The body holds only the uid. It is turned into JSON and DES-encrypted, and spaces are
        // stripped. The signature is the lowercase MD5 of ciphertext plus the lowercase MD5 of the
        // key.
        NetWorkStub mNetWorkStub = new NetWorkBuilder();
        Map<String, String> map = mNetWorkStub.getProtocolInfo(Utils.getUid(sContext));
        String mapJson = Utils.parseMapToJson(map);
        String desEncode = "";
        String sign = "";
        try {
            DesUtil des = new DesUtil();
            desEncode = des.ebotongEncrypto(mapJson);
            // Spaces are removed before hashing, so the signature covers exactly the string later
            // handed to getPost.
            desEncode = desEncode.replace(" ", "");
            String key = "SIGN_KEY_PLACEHOLDER";
            MD5Factory keyMD5 = new MD5Factory(key);
            keyMD5.digestStr();
            // The key is hashed on its own first; its lowercase hex digest is then appended to the
            // ciphertext as the signing suffix.
            key = keyMD5.getResult().toLowerCase();
            String baseStr = desEncode + key;
            MD5Factory baseMD5 = new MD5Factory(baseStr);
            baseMD5.digestStr();
            sign = baseMD5.getResult();
            sign = sign.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> newMap = mNetWorkStub.getPost(desEncode, sign);
        sGetProtocolBaseBean = new GsonPostRequest<>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", GetProtocolBaseBean.class, newMap, new Response.Listener<GetProtocolBaseBean>() {
            public void onResponse(GetProtocolBaseBean response) {
                mLoadingDialog.dismiss();
                try {
                    // Only an exact "1" counts as success; null or any other result shows the
                    // server's message instead.
                    if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1")) {
                        sGetProtocolBean = response.getData();
                        photo = sGetProtocolBean.getPhoto();
                        height = sGetProtocolBean.getHeight();
                        weight = sGetProtocolBean.getWeight();
                        bwh = sGetProtocolBean.getBwh();
                        name = sGetProtocolBean.getName();
                        cityName = sGetProtocolBean.getCityName();
                        sex = sGetProtocolBean.getSex();
                        age = sGetProtocolBean.getAge();
                        cardNum = sGetProtocolBean.getCardNum();
                        type = sGetProtocolBean.getType();
                        imgUrl = sGetProtocolBean.getCardFront();
                        // The image view shows the card-front URL, not the photo field, which here
                        // is only an upload flag.
                        asyncLoadImageGird(iv_img, imgUrl);
                        // Each mapping is two-way: photo "1" means 已上传, sex "1" means 男, and type
                        // "1" means 身份证; any other value, including empty, gives the alternative
                        // text.
                        tv_phone_state.setText(photo.equals("1") ? "已上传" : "未上传");
                        tv_location.setText(cityName);
                        tv_sex.setText(sex.equals("1") ? "男" : "女");
                        et_protidentprev_age.setText(age + "岁");
                        tv_card_id.setText(cardNum);
                        tv_card_state.setText(type.equals("1")?"身份证":"护照");
                        tv_name.setText(name);
                        et_protidentprev_height.setText(height + "cm");
                        et_protidentprev_weight.setText(weight + "kg");
                        et_protidentprev_body.setText(bwh);
                        protocolId = sGetProtocolBean.getId();
                        // Reports success to a caller that started this screen for a result;
                        // failures leave the result unset.
                        setResult(RESULT_OK);
                    } else {
                        Utils.toast(sContext, response.getMessage());
                    }
                } catch (Exception e) {
                    Utils.toast(sContext, "获取失败!");
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                mLoadingDialog.dismiss();
                // MyVolleyError turns the Volley error into the text shown to the user.
                MyVolleyError merror = new MyVolleyError();
                Utils.toast(sContext, merror.getError(error));
            }
        });
        sGetProtocolBaseBean.setTag(TAG_GET_PROTOCO_INFO);
        mVolleyQueue.add(sGetProtocolBaseBean);
        // The dialog is shown after queuing; Volley delivers either listener later on the main
        // thread, and both dismiss it.
        mLoadingDialog.show();
    }

    /**
     * Public with a single View parameter. It opens the form in type "2" with protocolId, which is
     * the server's id once a load has succeeded.
     */
    public void modifyClick(View v){
        startActivity(new Intent(this,ProtocolIdentFormActivity.class).putExtra("id",protocolId).putExtra("type","2"));
    }

    @Override
    protected void onDestroy() {
        if (mVolleyQueue != null) {
            // Cancels every queued request carrying this tag, so the listeners do not touch views
            // of a destroyed activity.
            mVolleyQueue.cancelAll(TAG_GET_PROTOCO_INFO);
        }
        super.onDestroy();
    }

    @TargetApi(19)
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
}
