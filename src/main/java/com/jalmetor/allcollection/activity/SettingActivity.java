/*
 * Runs the account settings screen. It shows the stored phone, nickname, sex and avatar, and opens
 * the separate editing screens. It refreshes the nickname and sex labels when matching broadcasts
 * arrive. An avatar change starts in the bottom popup (camera or a single-image album pick), then
 * goes through onActivityResult into toUploadFile, which hands the file path to UploadUtil.
 * UploadUtil's callbacks post messages to a main-thread Handler, which on a good file upload
 * stores the two returned image URLs and calls upload() to send an encrypted, MD5-signed profile
 * request through Volley; the fields selectfilename, imgSubmit and imgHttp carry the state between
 * these steps, so they must run in that order.
 */
package com.jalmetor.allcollection.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.jalmetor.allcollection.activity.mine.NickNameActivity;
import com.jalmetor.allcollection.activity.mine.UpdateSexActivity;
import com.jalmetor.allcollection.bean.GetBaseBean;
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
import com.jalmetor.allcollection.view.ProgDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements
        View.OnClickListener, UploadUtil.OnUploadProcessListener {
    /**
     * Tag set on the profile-image request so the Volley queue can cancel it by tag.
     */
    private final String TAG_GET_ORDER = "GET_ORDER";
    private final String TAG_GET_TOP_IMG = "GET_TOP_IMG";
    private View v_back;
    private View layout_phone;
    private View layout_pwd;
    private TextView tv_phone;
    private ImageView iv_user;
    private View layout_nickname;
    private View layout_sex;
    private TextView tv_sex;
    private RequestQueue mVolleyQueue;
    private Context sContext;
    protected static final int TO_UPLOAD_FILE = 1;
    protected static final int UPLOAD_FILE_DONE = 2; // 上传文件响应
    private static final int UPLOAD_INIT_PROCESS = 4;
    private static final int UPLOAD_IN_PROCESS = 5; // 上传中
    public static final int TO_SELECT_PHOTO = 3;// 选择照片上传
    private static final int TAKE_PICTURE = 0x000001;// 拍照
    /**
     * Name of the latest camera output file. getCameraTempFile sets it and it is static, so
     * onActivityResult can rebuild the same path FileUtils.SDPATH + fileName after the camera
     * returns.
     */
    private static String fileName;
    private GsonPostRequest<GetBaseBean> mBaseBeanRequest;
    /**
     * Image path returned by the file upload and sent in the profile request; imgHttp is the
     * viewable URL that is shown and saved once that request succeeds.
     */
    private String imgSubmit;
    private String imgHttp;
    private GsonPostRequest<GetBaseBean> mUpImgRequest;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private View parentView;
    private ProgDialog sProgDialog;
    private TextView et_nickname;
    private NicknameBroadcast sNicknameBroadcast;

    private UploadUtil sUploadUtil = UploadUtil.getInstance();
    // 上传文件的本地路径
    private String selectfilename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        sContext = this;
        sNicknameBroadcast = new NicknameBroadcast();
        // Registered here and unregistered in onDestroy, so label updates from the nickname and
        // sex screens arrive for as long as this activity exists.
        sNicknameBroadcast.register();
        mVolleyQueue = MyVolley.getRequestQueue();
        sUploadUtil.setOnUploadProcessListener(this); //设置监听器监听上传状态
        v_back = findViewById(R.id.v_back); // 返回
        v_back.setOnClickListener(this);
        layout_pwd = findViewById(R.id.layout_pwd); // 密码
        layout_phone = findViewById(R.id.layout_phone); // 手机号
        layout_phone.setOnClickListener(this);
        layout_sex = findViewById(R.id.layout_sex); // 性别
        layout_sex.setOnClickListener(this);
        layout_pwd.setOnClickListener(this);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setText(Utils.getPhone(sContext));
        iv_user = (ImageView) findViewById(R.id.iv_user);
        iv_user.setOnClickListener(this);
        layout_nickname = findViewById(R.id.layout_nickname);
        layout_nickname.setOnClickListener(this);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        et_nickname = (TextView) findViewById(R.id.et_nickname);
        // The nickname label keeps its layout text unless a non-empty nickname is stored.
        if (!Utils.isEmpty(Utils.getNickName(sContext))) {
            et_nickname.setText(Utils.getNickName(sContext));
        }
        // Sex code "2" shows 女; any other stored value, including an empty one, shows 男.
        tv_sex.setText("2".equals(Utils.getSex(sContext))?"女":"男");
        /**
         * 相册或拍照
         */

        pop = new PopupWindow(sContext);

        View popview = this.getLayoutInflater().inflate(
                R.layout.item_popupwindows, null);

        parentView = findViewById(R.id.parentView);

        ll_popup = (LinearLayout) popview.findViewById(R.id.ll_popup);

        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);

        pop.setBackgroundDrawable(null);

        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(popview);// 设置要显示的view
        // 刷新状态
        pop.update();

        // 点击外部关闭
        RelativeLayout parent = (RelativeLayout) popview
                .findViewById(R.id.parent);
        // 重拍
        Button bt1 = (Button) popview.findViewById(R.id.item_popupwindows_camera);
        // 从相册中选择
        Button bt2 = (Button) popview.findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) popview
                .findViewById(R.id.item_popupwindows_cancel);// 取消

        // Tapping the popup's parent layout closes it. Every close path also clears the slide-in
        // animation started by showPop.
        parent.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });

        bt1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Camera path: photo() launches the camera with TAKE_PICTURE, and the result is
                // handled in onActivityResult.
                photo();
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent_album = new Intent(sContext, MultiImageChooserActivity.class);
                // MaxSize 1 limits the chooser to one image, which onActivityResult relies on when
                // it reads files.get(0). The result is matched there by its result code, not by
                // request code 100.
                intent_album.putExtra("MaxSize", 1);
                startActivityForResult(intent_album, 100);
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        bt3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Shows the avatar URL that the last successful profile update saved.
        asyncLoadImageGird(iv_user, Utils.getHeadUrl(sContext));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back: // 关闭
                finish();
                break;
            case R.id.layout_sex: // 性别
                startActivity(new Intent().setClass(sContext,UpdateSexActivity.class));
                break;
            case R.id.layout_nickname: // 昵称
                startActivity(new Intent()
                        .setClass(sContext, NickNameActivity.class));
                break;
            case R.id.layout_phone: // 手机号
                // Request code 1003. onActivityResult re-reads the stored phone number when the
                // result code is 1003.
                startActivityForResult(new Intent().setClass(sContext,
                        UpdatePhoneActivity.class), 1003);
                break;
            case R.id.iv_user:// 上传头像
                showPop();
                break;
            case R.id.layout_pwd: // 修改密码
                startActivity(new Intent().setClass(sContext,UpdatePsdActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Second step of an avatar change, called by the handler after the file upload succeeds. It
     * builds the image-update map from the uid and imgSubmit, converts it to JSON, encrypts and
     * signs it, then posts both through Volley. If encryption or hashing throws, the stack trace
     * is printed and the request still goes out with whatever psdJson and sign were reached; both
     * start as empty strings.
     */
    private void upload() {
        NetWorkStub stub = new NetWorkBuilder();
        String json = Utils.parseMapToJson(stub.getUpImg(Utils.getUid(sContext), imgSubmit));
        String psdJson = "";
        String sign = "";
        try {
            DesUtil destDesUtil = new DesUtil();

            psdJson = destDesUtil.ebotongEncrypto(json);

            // Spaces are removed before signing, so the signature covers exactly the text that is
            // sent.
            psdJson = psdJson.replace(" ", "");
            // The sign is the lowercase MD5 hex of the encrypted text followed by the lowercase
            // MD5 hex of the sign key: for ciphertext C and key K it is lower(md5(C +
            // lower(md5(K)))).
            MD5Factory mmt = new MD5Factory("YOUR_SIGN_KEY");
            mmt.digestStr();
            String keyMD5 = mmt.getResult().toLowerCase();

            MD5Factory mmm = new MD5Factory(psdJson + keyMD5);
            mmm.digestStr();
            sign = mmm.getResult().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mBaseBeanRequest = new GsonPostRequest<GetBaseBean>(
                "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", GetBaseBean.class,
                stub.getPost(psdJson, sign),
                new Response.Listener<GetBaseBean>() {
                    @Override
                    public void onResponse(GetBaseBean sMyMessage) {
                        // The dialog opened by toUploadFile stays up through both requests and is
                        // closed here on every response.
                        stopProgressDialog();
                        try {
                            // Only result "1" counts as success. The header image is then reloaded
                            // and the URL saved for later launches. An "img_receive" broadcast
                            // carrying headUrl informs other registered receivers.
                            if (sMyMessage.getResult() != null && !sMyMessage.getResult().equals("") && sMyMessage.getResult().equals("1")) {
                                Utils.toast(sContext, "提交成功");
                                asyncLoadImageGird(iv_user, imgHttp);
                                Utils.saveHeadUrl(sContext, imgHttp);
                                Intent intent = new Intent();
                                intent.putExtra("headUrl", imgHttp);
                                intent.setAction("img_receive");
                                sendBroadcast(intent);
                            }else {
                                Utils.toast(sContext, sMyMessage.getMessage().toString());
                            }

                        }catch (Exception e){
                            // A null message or any other failure while reading the response ends
                            // here and shows a format error.
                            Utils.toast(sContext, "数据格式异常");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
                // MyVolleyError turns the Volley error into the text shown to the user.
                MyVolleyError volleyError = new MyVolleyError();
                Utils.toast(sContext, volleyError.getError(error));
            }
        });
        mBaseBeanRequest.setTag(TAG_GET_ORDER);
        mVolleyQueue.add(mBaseBeanRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera case checks for the output file rather than the result code. A capture that
        // wrote no file returns early, which skips the result-code switch and
        // super.onActivityResult.
        switch (requestCode) {
            case TAKE_PICTURE:
                    File f = new File(FileUtils.SDPATH + fileName);
                    if (f.exists()) {
                        updateGallery(FileUtils.SDPATH + fileName);
                        FileUtil.name_index = 0;
                        selectfilename = FileUtils.SDPATH + fileName;
                        toUploadFile();
                    } else {
                        return;
                    }

				break;
        }
        // This second switch runs after the first one, and keys on the result code rather than the
        // request code.
        switch (resultCode) {
            case Macros.MultiImageChooserResult://picture

                if (data != null) {
                    ArrayList<String> files = data.getStringArrayListExtra("Files");
                    // Only the first chosen path is used; an empty list would throw here.
                    selectfilename = files.get(0);
                    toUploadFile();
                }
                break;
            case 1003://update phone
                tv_phone.setText(Utils.getPhone(sContext));
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示popupwindow
     */
    private void showPop() {
        // Animates the popup content in and anchors the popup at the bottom of the screen's root
        // view.
        Animation animation = AnimationUtils.loadAnimation(sContext,
                R.anim.activity_translate_in);
        ll_popup.startAnimation(animation);
        pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     *传递照片的URI给系统照相机
     */
    public void photo() {
        // EXTRA_OUTPUT makes the camera write the full image to the file URI from
        // getCameraTempFile.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 将拍照结果保存至该Uri中
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * 用当前时间戳作为文件名 将从相机的到的数据存到相册
     */
    private Uri getCameraTempFile() {

        File savedir = new File(FileUtils.SDPATH);
        // Creates the directory tree first so the camera has somewhere to write.
        if (!savedir.exists()) {
            savedir.mkdirs();
        }

        // Timestamp name: for example, millis 123456 gives "123456.PNG". It also replaces the
        // static fileName that onActivityResult reads.
        fileName = String.valueOf(System.currentTimeMillis()) + ".PNG";
        File file = new File(FileUtils.SDPATH + fileName);
        Uri image = Uri.fromFile(file);
        return image;
    }

    /**
     * 上传文件
     */
    private void toUploadFile() {
        // The dialog stays open until the profile request finishes or an upload failure closes it.
        // The message is set only when a new dialog is created.
        startProgressDialog("上传头像");
        // Clears the flag the handler checks before it reads an upload result.
        issocketerro = false;
        ArrayList<String> afiles = new ArrayList<String>();
        afiles.add(selectfilename);
        String fileKey = "file";
        NetWorkStub stub = new NetWorkBuilder();
        // UploadUtil receives a one-item list under the form key "file", plus the extra parameters
        // from getUpPic. Progress and the result come back through the three listener callbacks
        // below.
        sUploadUtil.uploadFilePath(afiles, fileKey,
                "http://203.0.113.10:80/SSMWeb/uploadApp/uploadFile.com", stub.getUpPic("9"));

    }

    /**
     * 通知相册更新拍照的图片
     * @param filenm
     */
    private void updateGallery(String filenm) {
        // Asks the media scanner to index the new photo so gallery apps list it; the completion
        // callback does nothing.
        MediaScannerConnection.scanFile(sContext, new String[] { filenm }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * 开启load dialog
     * @param s
     */
    private void startProgressDialog(String s) {
        // An open dialog is reused. Because stopProgressDialog clears the field, the next call
        // builds a fresh dialog with the new message.
        if (sProgDialog == null) {
            sProgDialog = ProgDialog.createDialog(sContext);
            sProgDialog.setMessage(s + "...");
        }
        sProgDialog.show();
    }

    /**
     * 关闭load dialog
     */
    private void stopProgressDialog() {
        if (sProgDialog != null) {
            sProgDialog.dismiss();
            sProgDialog = null;
        }
    }

    private boolean issocketerro = false;
    /**
     * 上传服务器响应回调
     */
    public void onUploadDone(int responseCode, String message) {
        // The callbacks only package their values into pooled Messages, so all handling runs on
        // the thread that owns handler.
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * 上传中回调
     */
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
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_FILE_DONE:// 上传完成
                    if(!issocketerro){
                        try {
                        // arg1 carries the upload response code; only code 1 has its body parsed
                        // as PictureBean JSON.
                        if(msg.arg1 == 1){
                            String jobj = msg.obj.toString();
                            Gson mGson = new Gson();
                            PictureBean sMyMessage = mGson.fromJson(jobj, new TypeToken<PictureBean>(){}.getType());
                            if (sMyMessage.getResult() != null && sMyMessage.getResult().equals("1")) {
                                // Keeps both returned URLs for upload(), which sends imgSubmit and
                                // shows imgHttp on success.
                                imgSubmit = sMyMessage.getData().getImagePrimFormUrl();
                                imgHttp = sMyMessage.getData().getImageComLookUrl();
                                upload();
                            }else {
                                stopProgressDialog();
                                Utils.toast(sContext, sMyMessage.getMessage());
                            }
                        } else {
                            stopProgressDialog();
                            Utils.toast(sContext, "上传头像失败!");
                        }
                        }catch (Exception e){
                            stopProgressDialog();
                            Utils.toast(sContext, "上传头像失败!");
                        }

                    }

                    break;
            }
            super.handleMessage(msg);
        }
    };

    private class NicknameBroadcast extends BroadcastReceiver {

        public void register() {
            // One receiver handles both actions. It is registered on the activity context, so
            // onDestroy must unregister it.
            IntentFilter filter = new IntentFilter("sex_receive");
            filter.addAction("nickname_receive");
            sContext.registerReceiver(this, filter);
        }

        public void unregister() {
            sContext.unregisterReceiver(this);
        }
        @Override
        public void onReceive(Context mContext, Intent intent)
        {
            // The nickname comes from the broadcast extra. The sex label instead re-reads the
            // stored value, using the same "2" mapping as onCreate.
            if (intent.getAction().equals("nickname_receive")) {
                et_nickname.setText(intent.getStringExtra("nickname"));
            }else if (intent.getAction().equals("sex_receive")){
                tv_sex.setText("2".equals(Utils.getSex(sContext))?"女":"男");
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sNicknameBroadcast != null) {
            sNicknameBroadcast.unregister();
        }
    }
}
