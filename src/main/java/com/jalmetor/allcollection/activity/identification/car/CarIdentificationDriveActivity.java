/*
 * Lets the user attach two photos to the car entry whose id arrives in the intent's "id" extra,
 * shows them, and submits them. At start the activity registers for upload callbacks, wires the
 * buttons and a bottom popup, and fetches the stored photo URLs with an encrypted, signed POST.
 * Tapping a slot sets imgType, the popup opens the camera or an image chooser, onActivityResult
 * uploads the chosen file through the UploadUtil instance, and the handler stores the returned
 * display and submit URLs for that slot. Save sends both submit URLs and only goes ahead once both
 * slots have been uploaded on this screen.
 */
package com.jalmetor.allcollection.activity.identification.car;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.MultiImageChooserActivity;
import com.jalmetor.allcollection.bean.GetBaseBean;
import com.jalmetor.allcollection.bean.GetDrivePhotoBaseBean;
import com.jalmetor.allcollection.bean.GetDrivePhotoBean;
import com.jalmetor.allcollection.bean.PictureBean;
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
import com.jalmetor.allcollection.network.UploadUtil.OnUploadProcessListener;
import com.jalmetor.allcollection.view.ProgDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 驾驶认证界面
 */
public class CarIdentificationDriveActivity extends BaseActivity implements OnClickListener, OnUploadProcessListener {

    private Context sContext;
    /**
     * Shared Volley queue that both the fetch and the save requests are added to.
     */
    private RequestQueue mVolleyQueue;// 网络请求队列
    private ProgDialog sProgDialog;
    private ImageView iv_jiashi, iv_xingshi;

    private View v_back, v_save;
    private View v_add_img1, v_add_img2;
    /**
     * Replaced in onCreate by the "id" extra; getStringExtra returns null when that extra is
     * absent, so this empty default does not survive in that case.
     */
    private String carId = "";

    private GsonPostRequest<GetDrivePhotoBaseBean> mGetDrivePhotoBaseBeanRequest;
    private final String TAG_GET_DRIVE_IMG = "GET_DRIVE_IMG";
    private final String TAG_GET_SUBMIT_DRIVE_IMG = "GET_SUBMIT_DRIVE_IMG";
    private GetDrivePhotoBean sGetDrivePhotoBean;
    private GsonPostRequest<GetBaseBean> sGeGsonPostRequest;
    /**
     * Selects the slot a finished upload fills: 1 for the first image (iv_jiashi), 2 for the
     * second (iv_xingshi); set by onClick before the popup opens.
     */
    private int imgType = 1;
    /**
     * topImg and bottomImg are display URLs, filled either from the initial fetch or from an
     * upload, and drive setPic.
     */
    private String topImg = "";
    private String bottomImg = "";
    /**
     * Submit URLs are filled only by a successful upload in the handler, never by the initial
     * fetch, so photos already on the server must be uploaded again before save is accepted.
     */
    private String submitTopImg = "";
    private String submitBottomImg = "";


    /**
     * Built once in init and reused for every showPop call.
     */
    private PopupWindow pop = null;
    private LinearLayout ll_popup;

    private View parentView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_identi_drive);
        sContext = this;
        mVolleyQueue = MyVolley.getRequestQueue();

        // sUploadUtil is initialised by its field initializer when the activity object is
        // constructed, so it is already set here even though it is declared further down.
        sUploadUtil.setOnUploadProcessListener(this);
        carId = getIntent().getStringExtra("id");
        init();
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener stops the UploadUtil instance from calling back into this
        // finished activity.
        sUploadUtil.setOnUploadProcessListener(null);
        super.onDestroy();
    }

    private void init() {
        v_back = (View) findViewById(R.id.v_back);
        v_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        v_save = (View) findViewById(R.id.v_save);
        v_save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both submit URLs must be non-empty; otherwise a toast names the first missing
                // one, checking the top image first, so with both empty only the first message
                // appears.
                if (!submitTopImg.equals("") && !submitBottomImg.equals("")) {
                    uploadImg();
                } else {
                    if (submitTopImg.equals("")) {
                        Utils.toast(sContext, "\u8bf7\u4e0a\u4f20\u9a7e\u9a76\u7167\u7247");
                    } else {
                        if (submitBottomImg.equals("")) {
                            Utils.toast(sContext, "\u8bf7\u4e0a\u4f20\u884c\u9a76\u7167\u7247");
                        }
                    }
                }
            }
        });

        v_add_img1 = (View) findViewById(R.id.v_add_img1);
        v_add_img2 = (View) findViewById(R.id.v_add_img2);

        v_add_img1.setOnClickListener(this);
        v_add_img2.setOnClickListener(this);


        iv_jiashi = (ImageView) findViewById(R.id.iv_jiashi);
        iv_xingshi = (ImageView) findViewById(R.id.iv_xingshi);


        // The popup has a null background and is both focusable and outside-touchable, so it takes
        // focus while shown and touches outside it can dismiss it.
        pop = new PopupWindow(sContext);
        LayoutInflater inflater = getLayoutInflater();
        View popview = inflater.inflate(R.layout.item_popupwindows, null);
        parentView = findViewById(R.id.parentView);
        ll_popup = (LinearLayout) popview.findViewById(R.id.ll_popup);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(null);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(popview);
        pop.update();
        RelativeLayout parent = (RelativeLayout) pop.getContentView()
                .findViewById(R.id.parent);
        Button bt1 = (Button) pop.getContentView().findViewById(
                R.id.item_popupwindows_camera);
        Button bt2 = (Button) pop.getContentView().findViewById(
                R.id.item_popupwindows_Photo);
        Button bt3 = (Button) pop.getContentView().findViewById(
                R.id.item_popupwindows_cancel);

        // Tapping the popup's root area dismisses it; clearAnimation stops any slide-in still
        // running on the panel.
        parent.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //拍照
        bt1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        //选择图片
        bt2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent_album = new Intent(sContext,
                        MultiImageChooserActivity.class);
                // A limit of one file matches onActivityResult, which reads only index 0 of the
                // returned list.
                intent_album.putExtra("MaxSize", 1);
                startActivityForResult(intent_album, 100);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        // Called last because a successful response calls setPic, which needs the image views
        // found above.
        getIdentification();
    }

    /**
     * Loads the photo URLs stored for this user and carId and shows them through setPic.
     */
    private void getIdentification() {
        NetWorkStub stub = new NetWorkBuilder();
        String data = Utils.parseMapToJson(stub.getDriveIdentiImg(Utils.getUid(sContext), carId));
        String cipherText = "";
        String signture = "";
        try {
            DesUtil desUtil = new DesUtil();
            // Envelope used by both requests: the JSON is encrypted with DesUtil, spaces are
            // removed, then the signature is the lowercase MD5 of (cipher text + lowercase MD5 of
            // the secret string).
            cipherText = desUtil.ebotongEncrypto(data);//加密
            cipherText = cipherText.replace(" ", "");
            MD5Factory md5 = new MD5Factory("YOUR_SIGN_SECRET");
            md5.digestStr();
            String l = md5.getResult().toLowerCase();
            md5 = new MD5Factory(cipherText + l);
            md5.digestStr();
            signture = md5.getResult().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGetDrivePhotoBaseBeanRequest = new GsonPostRequest<GetDrivePhotoBaseBean>("http://203.0.113.1:80/SSMWeb/webApi/http/httpRequest.com",
                GetDrivePhotoBaseBean.class, stub.getPost(cipherText, signture),
                new Response.Listener<GetDrivePhotoBaseBean>() {

                    @Override
                    public void onResponse(GetDrivePhotoBaseBean arg0) {
                        mLoadingDialog.dismiss();
                        try {
                            // A result of "1" is success; any other value, empty or null, shows
                            // the server's message instead, and any exception while reading the
                            // bean shows a generic failure toast.
                            if (arg0.getResult() != null && !arg0.getResult().equals("")) {
                                if (arg0.getResult().equals("1")) {
                                    sGetDrivePhotoBean = arg0.getData();
                                    topImg = sGetDrivePhotoBean.getDriveFrontUrl();
                                    bottomImg = sGetDrivePhotoBean.getDriveOppositeUrl();
                                    setPic();
                                } else {
                                    Utils.toast(sContext, arg0.getMessage());
                                }
                            } else {
                                Utils.toast(sContext, arg0.getMessage());
                            }
                        } catch (Exception e) {
                            Utils.toast(sContext, "\u83b7\u53d6\u5931\u8d25!");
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
        mGetDrivePhotoBaseBeanRequest.setTag(TAG_GET_DRIVE_IMG);
        mVolleyQueue.add(mGetDrivePhotoBaseBeanRequest);
        // Volley delivers responses on the main thread after this method returns, so the dismiss
        // in the listeners always follows this show.
        mLoadingDialog.show();
    }

    /**
     * 提交认证
     */
    private void uploadImg() {
        // Sends both submit URLs for this carId in the same encrypted, signed envelope as
        // getIdentification; the progress dialog opened here is closed by either listener.
        startProgressDialog("\u4fdd\u5b58\u4e2d");
        NetWorkStub stub = new NetWorkBuilder();
        String data = Utils.parseMapToJson(stub.getSubmitDriveIdentiImg(Utils.getUid(sContext)
                , carId, submitTopImg, submitBottomImg));
        String cipherText = "";
        String signture = "";
        try {
            DesUtil desUtil = new DesUtil();
            cipherText = desUtil.ebotongEncrypto(data);//加密
            cipherText = cipherText.replace(" ", "");
            MD5Factory md5 = new MD5Factory("YOUR_SIGN_SECRET");
            md5.digestStr();
            String l = md5.getResult().toLowerCase();
            md5 = new MD5Factory(cipherText + l);
            md5.digestStr();
            signture = md5.getResult().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sGeGsonPostRequest = new GsonPostRequest<GetBaseBean>("http://203.0.113.1:80/SSMWeb/webApi/http/httpRequest.com",
                GetBaseBean.class, stub.getPost(cipherText, signture),
                new Response.Listener<GetBaseBean>() {

                    @Override
                    public void onResponse(GetBaseBean arg0) {
                        // Both the loading dialog and the progress dialog are closed on every
                        // response, before the result is examined.
                        mLoadingDialog.dismiss();
                        stopProgressDialog();
                        try {
                            if (arg0.getResult() != null && !arg0.getResult().equals("")) {
                                if (arg0.getResult().equals("1")) {
                                    stopProgressDialog();
                                    Utils.toast(sContext, "\u4fdd\u5b58\u6210\u529f");
                                } else {
                                    Utils.toast(sContext, arg0.getMessage());
                                }
                            } else {
                                Utils.toast(sContext, arg0.getMessage());
                            }
                        } catch (Exception e) {
                            Utils.toast(sContext, "\u83b7\u53d6\u5931\u8d25!");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                mLoadingDialog.dismiss();
                stopProgressDialog();
                MyVolleyError aMyVolleyError = new MyVolleyError();
                Utils.toast(sContext, aMyVolleyError.getError(arg0));
            }
        });
        sGeGsonPostRequest.setTag(TAG_GET_SUBMIT_DRIVE_IMG);
        mVolleyQueue.add(sGeGsonPostRequest);
        mLoadingDialog.show();
    }

    /**
     * Always reloads both images from the current display URLs, whichever slot changed, each with
     * its own drawable resource id.
     */
    private void setPic() {
        asyncLoadImageGird(iv_jiashi, topImg, R.drawable.icon_sy_zlzq_czrz_jsrz_jszp_jszyt);
        asyncLoadImageGird(iv_xingshi, bottomImg, R.drawable.icon_sy_zlzq_czrz_jsrz_xszp_xszyt);
    }

    //实现沉浸式状态栏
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

    /**
     * 显示底部面板动画
     */
    private void showPop() {
        // The slide-in animation is started on the panel before the popup is shown at the bottom
        // of parentView.
        ll_popup.startAnimation(AnimationUtils.loadAnimation(sContext, R.anim.activity_translate_in));
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 拍照
     */
    public void photo() {
        // EXTRA_OUTPUT makes the camera app write the photo to the file from getCameraTempFile, so
        // onActivityResult finds it on disk rather than in the result intent.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
        startActivityForResult(openCameraIntent, TAKE_PICTURE);//resultCode==	RESULT_CANCELED	为取消拍照
    }

    /**
     * Creates FileUtils.SDPATH if needed and names the file from the current time in milliseconds,
     * e.g. 12345.PNG; fileName is static, so the name outlives this activity instance within the
     * same process and is read back in onActivityResult.
     */
    private Uri getCameraTempFile() {
        File savedir = new File(FileUtils.SDPATH);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }
        // 照片的命名，目标文件夹下，以当前时间数字串为名称，即可确保每张照片名称不相同。
        fileName = String.valueOf(System.currentTimeMillis()) + ".PNG";
        return Uri.fromFile(new File(FileUtils.SDPATH + fileName));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For a camera result the file's existence, not resultCode, decides success: a cancelled
        // capture leaves no file and the method returns, which also skips the chooser check below.
        switch (requestCode) {

            case TAKE_PICTURE:
                // 拍照回来后，需要把拍照的文件传到服务器，然后重置照片路径为服务器的照片路径
                // 并且需要把其更新到图库中
                File f = new File(FileUtils.SDPATH + fileName);
                if (f.exists() == false) {
                    return;
                } else {
                    // The new photo is added to the media store first, then its path becomes the
                    // single file to upload.
                    updateGallery(FileUtils.SDPATH + fileName);
                    FileUtil.name_index = 0;
                    selectfilename = FileUtils.SDPATH + fileName;
                    toUploadFile();
                }
        }
        // The chooser result is matched by resultCode alone, whatever requestCode was used to
        // start it.
        switch (resultCode) {
            case Macros.MultiImageChooserResult:
                if (data != null) {
                    // Takes the first path from the "Files" list, the only one given the MaxSize
                    // of 1.
                    selectfilename = data.getStringArrayListExtra("Files").get(0);
                    toUploadFile();
                }
                break;
        }

    }

    /**
     * Uploads the one file in selectfilename under the form key "file"; the outcome arrives later
     * through onUploadDone and the handler.
     */
    private void toUploadFile() {
        startProgressDialog("\u4e0a\u4f20\u5934\u50cf");
        // Cleared before each upload because the handler processes a finished upload only while
        // this flag is false.
        issocketerro = false;
        ArrayList<String> afiles = new ArrayList<String>();
        afiles.add(selectfilename);
        String fileKey = "file";
        NetWorkStub stub = new NetWorkBuilder();
        sUploadUtil.uploadFilePath(afiles, fileKey, "http://203.0.113.1:80/SSMWeb/uploadApp/uploadFile.com",
                stub.getUpPic("9"));
    }

    /**
     * Asks the media scanner to index the file so it shows up in the device's gallery; the
     * completion callback does nothing.
     */
    private void updateGallery(String filename) {
        MediaScannerConnection.scanFile(sContext,
                new String[]{filename}, null,
                new OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(final String path,
                                                final Uri uri) {

                    }
                });
    }


    /**
     * 启动加载条
     */
    private void startProgressDialog(String s) {
        // The message is set only when a dialog is created; if one already exists it is shown
        // again with its old text.
        if (sProgDialog == null) {
            sProgDialog = ProgDialog.createDialog(sContext);
            sProgDialog.setMessage(s + "...");
        }
        sProgDialog.show();

    }

    /**
     * Dropping the reference makes the next startProgressDialog build a new dialog carrying its
     * own message.
     */
    private void stopProgressDialog() {
        if (sProgDialog != null) {
            sProgDialog.dismiss();
            sProgDialog = null;
        }
    }

    private UploadUtil sUploadUtil = UploadUtil.getInstance();
    protected static final int TO_UPLOAD_FILE = 1;
    protected static final int UPLOAD_FILE_DONE = 2;
    /**
     * Message codes for the upload callbacks; only UPLOAD_FILE_DONE leads to any work in the
     * handler.
     */
    private static final int UPLOAD_INIT_PROCESS = 4;
    private static final int UPLOAD_IN_PROCESS = 5;
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private static final int TAKE_PICTURE = 1;
    public static final int TO_SELECT_PHOTO = 3;
    private static String fileName;
    private String selectfilename;

    private boolean issocketerro = false;

    @Override
    public void onUploadDone(int responseCode, String message) {
        // Each upload callback becomes a Message on the handler, so the view and dialog updates
        // run on the handler's thread; Message.obtain reuses pooled instances.
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);

    }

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

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Start and progress messages are received but ignored.
                case UPLOAD_INIT_PROCESS:
                    break;
                case UPLOAD_IN_PROCESS:
                    break;
                case UPLOAD_FILE_DONE:
                    if (!issocketerro) {
                        try {
                            // arg1 of 1 means the upload succeeded and obj holds the JSON reply,
                            // parsed into PictureBean.
                            if (msg.arg1 == 1) { // 1成功
                                String res = msg.obj.toString();

                                Gson gson = new Gson();
                                PictureBean sMyMessage = gson.fromJson(res, new TypeToken<PictureBean>() {
                                }.getType());
                                // On result "1" the slot chosen by imgType receives a display URL
                                // and a submit URL; for example, after tapping the second slot
                                // (imgType 2), bottomImg gets the display URL and submitBottomImg
                                // gets the submit URL, leaving the first slot untouched.
                                if (sMyMessage.getResult() != null && sMyMessage.getResult().equals("1")) {
                                    //将返回结果显示在界面上
                                    if (imgType == 1) {
                                        topImg = sMyMessage.getData().getImageComLookUrl();
                                        submitTopImg = sMyMessage.getData().getImagePrimFormUrl();
                                    } else {
                                        if (imgType == 2) {
                                            bottomImg = sMyMessage.getData().getImageComLookUrl();
                                            submitBottomImg = sMyMessage.getData().getImagePrimFormUrl();
                                        }
                                    }
                                    setPic();
                                    stopProgressDialog();

                                } else {
                                    stopProgressDialog();
                                    Utils.toast(sContext, sMyMessage.getMessage());
                                }
                            } else {
                                // Any other response code, a non-"1" result, or a parse error
                                // closes the progress dialog and shows a failure toast.
                                stopProgressDialog();
                                Utils.toast(sContext, "\u4e0a\u4f20\u5934\u50cf\u5931\u8d25!");
                            }
                        } catch (Exception e) {
                            stopProgressDialog();
                            Utils.toast(sContext, "\u4e0a\u4f20\u5934\u50cf\u5931\u8d25!");
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        // Both slots share one popup; only the stored imgType tells the later upload which slot to
        // fill.
        switch (v.getId()) {
            case R.id.v_add_img1:
                imgType = 1;
                showPop();
                break;
            case R.id.v_add_img2:
                imgType = 2;
                showPop();
                break;
        }
    }
}
