package com.jalmetor.allcollection.activity.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.jalmetor.allcollection.activity.BaseFragment;
import com.jalmetor.allcollection.activity.MultiImageChooserActivity;
import com.jalmetor.allcollection.activity.ServCenterActivity;
import com.jalmetor.allcollection.activity.SettingActivity;
import com.jalmetor.allcollection.activity.ShareActivity;
import com.jalmetor.allcollection.activity.TabMainActivity;
import com.jalmetor.allcollection.activity.coupon.MyCouponActivity;
import com.jalmetor.allcollection.activity.vip.MyVipActivity;
import com.jalmetor.allcollection.bean.LogoutBaseBean;
import com.jalmetor.allcollection.bean.MemberBean;
import com.jalmetor.allcollection.bean.MineBaseBean;
import com.jalmetor.allcollection.bean.PictureBean;
import com.jalmetor.allcollection.bean.UnReadMsgBaseBean;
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
import com.jalmetor.allcollection.view.CircleImageView;
import com.jalmetor.allcollection.view.ProgDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MineFrag extends BaseFragment implements View.OnClickListener, UploadUtil.OnUploadProcessListener {

    private static MineFrag instance = null;

    private View layout_collect, layout_quan, layout_vip, layout_setting,
            btn_logout;
    private ImageView iv_identity1;
    private ImageView iv_identity2;
    private ImageView iv_identity3;
    private TextView tv_no_vip;
    private TextView tv_num;
    private ImageView iv_message;
    private CircleImageView iv_user;
    private TextView tv_user;
    private LinearLayout ll_popup;
    private PopupWindow pop = null;

    private Context sContext;
    private ProgDialog sProgDialog;

    private static final int TAKE_PICTURE = 1;
    private Handler handler;
    private UploadUtil sUploadUtil = UploadUtil.getInstance();

    private View parentView;
    private static final int UPLOAD_INIT_PROCESS = 4;
    private static final int UPLOAD_IN_PROCESS = 5;
    private boolean issocketerro = false;
    protected static final int TO_UPLOAD_FILE = 1;
    protected static final int UPLOAD_FILE_DONE = 2;// 上传文件响应
    public static final int TO_SELECT_PHOTO = 3;

    // 上传返回信息
    public static final int UPLOAD_SUCCESS_CODE = 1;
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;

    private String selectfilename;
    private String icon;

    private static String fileName;

    public static MineFrag getInstance() {
        if (instance == null) {
            instance = new MineFrag();
        }
        return instance;
    }

    private final String TAG_GET_USER = "GET_USER";
    private final String TAG_GET_LOGOUT = "GET_LOGOUT";

    private RequestQueue mVolleyQueue;
    private GsonPostRequest<UnReadMsgBaseBean> mUnReadMsgBaseBeanRequest;
    private GsonPostRequest<MineBaseBean> mMineBaseBeanRequest;
    private GsonPostRequest<LogoutBaseBean> mLogoutBaseBeanRequest;
    private NicknameBroadcast sNicknameBroadcast;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = getActivity();
        mVolleyQueue = MyVolley.getRequestQueue();
        sUploadUtil.setOnUploadProcessListener(this);
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case UPLOAD_IN_PROCESS:
                        break;
                    case UPLOAD_INIT_PROCESS:
                        break;
                    case UPLOAD_FILE_DONE: // 上传完毕
                        if (!issocketerro) {
                            try {
                                if (msg.arg1 == UPLOAD_SUCCESS_CODE) {
                                    String result = msg.obj.toString();

                                    Gson gson = new Gson();
                                    PictureBean sMyMessage = gson.fromJson(
                                            result,
                                            new TypeToken<PictureBean>() {
                                            }.getType());

                                    if (sMyMessage.getResult() != null
                                            && sMyMessage.getResult().equals(
                                            "1")) {
                                        icon = sMyMessage.getData()
                                                .getImageComLookUrl();
                                        stopProgressDialog();
                                    } else {
                                        stopProgressDialog();
                                        Utils.toast(sContext, sMyMessage.getMessage());
                                    }

                                } else {
                                    stopProgressDialog();
                                    Utils.toast(sContext, "上传头像失败!");
                                }
                            } catch (Exception e) {
                                stopProgressDialog();
                                Utils.toast(sContext, "上传头像失败!");
                            }
                        }
                        break;

                    default:
                        break;

                }

                super.handleMessage(msg);
            }


        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_mine, container, false);

        sNicknameBroadcast = new NicknameBroadcast();
        sNicknameBroadcast.register();

        iv_user = (CircleImageView) view.findViewById(R.id.iv_user);
        iv_user.setOnClickListener(this);
        tv_user = (TextView) view.findViewById(R.id.tv_user);
        iv_identity1 = (ImageView) view.findViewById(R.id.iv_identity1);
        iv_identity2 = (ImageView) view.findViewById(R.id.iv_identity2);
        iv_identity3 = (ImageView) view.findViewById(R.id.iv_identity3);
        tv_no_vip = (TextView) view.findViewById(R.id.tv_no_vip);
        tv_num = (TextView) view.findViewById(R.id.tv_num);

        layout_setting = view.findViewById(R.id.layout_setting);
        layout_setting.setOnClickListener(this);

        pop = new PopupWindow(sContext);
        View popview = getActivity().getLayoutInflater().inflate(
                R.layout.item_popupwindows, null);

        parentView = view.findViewById(R.id.parentView);
        ll_popup = (LinearLayout) popview.findViewById(R.id.ll_popup);

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        pop.setBackgroundDrawable(null);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(popview);
        pop.update();

        RelativeLayout parent = (RelativeLayout) popview
                .findViewById(R.id.parent);
        Button bt1 = (Button) popview.findViewById(R.id.item_popupwindows_camera);
        Button bt2 = (Button) popview
                .findViewById(R.id.item_popupwindows_Photo);
        Button bt3 = (Button) popview
                .findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                pop.dismiss();

                ll_popup.clearAnimation();
            }
        });
        bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                photo();
                pop.dismiss();

                ll_popup.clearAnimation();
            }
        });
        bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                Intent intent_album = new Intent(sContext, MultiImageChooserActivity.class);
                intent_album.putExtra("MaxSize", 1);
                // 100: 从相册选择图片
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

        layout_vip = view.findViewById(R.id.layout_vip);
        layout_vip.setOnClickListener(this);
        layout_collect = view.findViewById(R.id.layout_collect);
        layout_collect.setOnClickListener(this);
        layout_quan = view.findViewById(R.id.layout_quan);
        layout_quan.setOnClickListener(this);
        btn_logout = view.findViewById(R.id.btn_logout);
        btn_logout.setOnClickListener(this);
        iv_message = (ImageView) view.findViewById(R.id.iv_message);

        view.findViewById(R.id.layout_service).setOnClickListener(this);
        view.findViewById(R.id.layout_friend).setOnClickListener(this);
        view.findViewById(R.id.layout_about).setOnClickListener(this);
        view.findViewById(R.id.layout_message).setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        onHiddenChanged(isHidden());
    }

    // 每次显示都加载当前登录会员的资料和未读消息
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUser();
            getUnReadMessage("1");
        }
    }

    private void getUser() {

        NetWorkStub stub = new NetWorkBuilder();
        String body = Utils.parseMapToJson(stub.getGetMine(Utils.getUid(sContext)));

        String cipherText = "";
        String signature = "";
        DesUtil destDesUtil = new DesUtil();
        try {
            cipherText = destDesUtil.ebotongEncrypto(body);
            cipherText = cipherText.replace(" ", "");
            MD5Factory md5Factory = new MD5Factory("SIGN_KEY_PLACEHOLDER");
            md5Factory.digestStr();
            String md5Body = md5Factory.getResult().toLowerCase();
            MD5Factory md5Factory1 = new MD5Factory(cipherText + md5Body);
            md5Factory1.digestStr();
            signature = md5Factory1.getResult().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mMineBaseBeanRequest = new GsonPostRequest<>(
                "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", MineBaseBean.class,
                stub.getPost(cipherText, signature),
                new Response.Listener<MineBaseBean>() {
                    @Override
                    public void onResponse(MineBaseBean response) {
                        mLoadingDialog.dismiss();
                        try {
                            if (response.getResult() != null
                                    && response.getResult().equals("1")) {
                                asyncLoadImageGird(iv_user, response.getData().getIconUrl(), R.drawable.icon_tx_mrt);
                                Utils.saveHeadUrl(sContext, response.getData().getIconUrl());
                                tv_user.setText(response.getData().getUserName());
                                Utils.saveNickName(sContext, response.getData().getUserName());
                                List<MemberBean> memberList = response.getData().getMemberList();
                                for (int i = 0; i < memberList.size(); i++) {
                                    if (memberList.get(i).getTypeId().equals("1")) {
                                        if (memberList.get(i).getTypeStatus().equals("1")) {
                                            iv_identity1.setImageResource(R.drawable.icon_wd_czrz_rz);
                                        } else {
                                            iv_identity1.setImageResource(R.drawable.icon_wd_czrz_wrz);
                                        }
                                    }
                                    if (memberList.get(i).getTypeId().equals("2")) {
                                        if (memberList.get(i).getTypeStatus().equals("1")) {
                                            iv_identity2.setImageResource(R.drawable.icon_wd_sy_ytrz_rz);
                                        } else {
                                            iv_identity2.setImageResource(R.drawable.icon_wd_sy_ytrz_wrz);
                                        }
                                    }
                                    if (memberList.get(i).getTypeId().equals("3")) {
                                        if (memberList.get(i).getTypeStatus().equals("1")) {
                                            iv_identity3.setImageResource(R.drawable.icon_wd_lbrz_rz);
                                        } else {
                                            iv_identity3.setImageResource(R.drawable.icon_wd_lbrz_wrz);
                                        }
                                    }
                                }
                                if (response.getData().getVipLevel() != null && !response.getData().getVipLevel().equals("")) {
                                    tv_no_vip.setText(response.getData().getVipLevel());
                                } else {
                                    tv_no_vip.setText(getResources().getString(R.string.mine_no_vip));
                                }
                                if (response.getData().getNum() != null && !response.getData().getNum().equals("")) {
                                    tv_num.setText(response.getData().getNum() + "张可用");
                                } else {
                                    tv_num.setText("");
                                }

                            } else {

                                Utils.toast(sContext, response.getMessage());
                            }
                        } catch (Exception e) {
                            Utils.toast(sContext, "解析失败");
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                MyVolleyError aMyVolleyError = new MyVolleyError();
                Utils.toast(sContext,
                        aMyVolleyError.getError(error));
                mLoadingDialog.dismiss();

            }

        });
        mMineBaseBeanRequest.setTag(TAG_GET_USER);
        mVolleyQueue.add(mMineBaseBeanRequest);
        mLoadingDialog.show();
    }

    private void getUnReadMessage(String type) {
        NetWorkStub stub = new NetWorkBuilder();
        String body = Utils.parseMapToJson(stub.getUnReadMsg(Utils.getUid(sContext), type));

        String cipherText = "";
        String signature = "";

        try {
            DesUtil destDesUtil = new DesUtil();
            cipherText = destDesUtil.ebotongEncrypto(body);
            cipherText = cipherText.replace(" ", "");
            MD5Factory md5Factory = new MD5Factory("SIGN_KEY_PLACEHOLDER");
            md5Factory.digestStr();
            String md5Body = md5Factory.getResult().toLowerCase();
            MD5Factory md5Factory1 = new MD5Factory(cipherText + md5Body);
            md5Factory1.digestStr();
            signature = md5Factory1.getResult().toLowerCase();

        } catch (Exception e) {
            e.printStackTrace();
        }

        mUnReadMsgBaseBeanRequest = new GsonPostRequest<>(
                "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", UnReadMsgBaseBean.class,
                stub.getPost(cipherText, signature),
                new Response.Listener<UnReadMsgBaseBean>() {

                    @Override
                    public void onResponse(UnReadMsgBaseBean response) {
                        try {
                            if (response.getResult() != null
                                    && !response.getResult().equals("")
                                    && response.getResult().equals("1")) {
                                boolean hasUnRead = "1".equals(response.getData().status);
                                int i = hasUnRead ? R.drawable.icon_wd_xxzx_xxtx : R.drawable.icon_wd_xxzx_xxtx_w;
                                iv_message.setImageResource(i);
                            } else {
                                Utils.toast(sContext, response.getMessage());
                            }
                        } catch (Exception e) {
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                MyVolleyError aMyVolleyError = new MyVolleyError();

            }

        });
        mUnReadMsgBaseBeanRequest
                .setTag("mUnReadMsgBaseBeanRequest");
        mVolleyQueue
                .add(mUnReadMsgBaseBeanRequest);

    }

    /**
     * 拍照
     */
    public void photo() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraTempFile());
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * 生成拍照保存文件
     *
     * @return Uri
     */
    private Uri getCameraTempFile() {
        File savedir = new File(FileUtils.SDPATH);

        if (!savedir.exists())
            savedir.mkdirs();

        fileName = String.valueOf(System.currentTimeMillis()) + ".PNG";
        Uri imageFileUri = Uri.fromFile(new File(FileUtils.SDPATH + fileName));

        return imageFileUri;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 选择图片拍照
        switch (requestCode) {
            case TAKE_PICTURE:
                File file = new File(FileUtils.SDPATH + fileName);
                if (file.exists()) {
                    updateGallery(FileUtils.SDPATH + fileName);
                    FileUtil.name_index = 0;
                    selectfilename = FileUtils.SDPATH + fileName;
                    toUploadFile();
                } else {
                    return;
                }
                break;
        }

        // 选择图片
        switch (resultCode) {
            case Macros.MultiImageChooserResult:
                if (null != data) {
                    selectfilename = data.getStringArrayListExtra("Files").get(0);
                    toUploadFile();
                }

            default:
                break;
        }

    }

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

    private void updateGallery(String filename) {
        MediaScannerConnection.scanFile(sContext,
                new String[]{filename}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }

    private void startProgressDialog(String title) {
        if (sProgDialog == null) {
            sProgDialog = ProgDialog.createDialog(sContext);
            sProgDialog.setMessage(title + "...");
        }
        sProgDialog.show();
    }

    private void stopProgressDialog() {
        if (sProgDialog != null) {
            sProgDialog.dismiss();
            sProgDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_collect:
                startActivity(new Intent().setClass(sContext,
                        MyCollectActivity.class));
                break;
            case R.id.layout_quan:
                startActivity(new Intent().setClass(sContext,
                        MyCouponActivity.class));
                break;
            case R.id.iv_user:
                startActivity(new Intent().setClass(sContext,
                        SettingActivity.class));
                break;
            case R.id.layout_message:
                startActivity(new Intent().setClass(sContext,
                        MessageCenterActivity.class));
                break;
            case R.id.layout_vip:
                startActivity(new Intent().setClass(sContext,
                        MyVipActivity.class));
                break;
            case R.id.layout_setting:
                startActivity(new Intent().setClass(sContext,
                        SettingActivity.class));
                break;
            case R.id.layout_friend:
                startActivity(new Intent().setClass(sContext,
                        ShareActivity.class));
                break;
            case R.id.layout_service:
                startActivity(new Intent().setClass(sContext,
                        ServCenterActivity.class));
                break;
            case R.id.layout_about:
                startActivity(new Intent().setClass(sContext,
                        AboutActivity.class));
                break;
            case R.id.btn_logout:

                new AlertDialog.Builder(getActivity())
                        .setMessage("确定退出登录吗？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {

                                        logout();
                                    }
                                }).setNegativeButton("取消", null).show();

                break;
            default:
                break;
        }
    }

    private void logout() {
        NetWorkStub stub = new NetWorkBuilder();
        String body = Utils.parseMapToJson(stub.getLogout(Utils.getUid(sContext)));

        String cipherText = "";
        String signature = "";
        DesUtil destDesUtil = new DesUtil();
        try {
            cipherText = destDesUtil.ebotongEncrypto(body);
            cipherText = cipherText.replace(" ", "");
            MD5Factory md5Factory = new MD5Factory("SIGN_KEY_PLACEHOLDER");
            md5Factory.digestStr();
            String md5Body = md5Factory.getResult().toLowerCase();
            MD5Factory md5Factory1 = new MD5Factory(cipherText + md5Body);
            md5Factory1.digestStr();
            signature = md5Factory1.getResult().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLogoutBaseBeanRequest = new GsonPostRequest<>(
                "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", LogoutBaseBean.class,
                stub.getPost(cipherText, signature),
                new Response.Listener<LogoutBaseBean>() {
                    @Override
                    public void onResponse(LogoutBaseBean response) {
                        mLoadingDialog.dismiss();
                        try {
                            if (response.getResult() != null
                                    && response.getResult().equals("1")) {

                                Utils.saveUid(sContext, "");
                                Utils.toast(sContext, "退出成功");
                                ((TabMainActivity) getActivity()).switchTab(0);
                            } else {

                                Utils.toast(sContext, response.getMessage());
                            }
                        } catch (Exception e) {
                            Utils.toast(sContext, "解析失败");
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyVolleyError aMyVolleyError = new MyVolleyError();
                Utils.toast(sContext, aMyVolleyError.getError(error));
                mLoadingDialog.dismiss();
            }
        });
        mLogoutBaseBeanRequest.setTag(TAG_GET_LOGOUT);
        mVolleyQueue.add(mLogoutBaseBeanRequest);
        mLoadingDialog.show();
    }

    // 上传文件的监听
    @Override
    public void onUploadDone(int responseCode, String message) {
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

    @Override
    public void onDestroyView() {
        mVolleyQueue.cancelAll(TAG_GET_USER);
        mVolleyQueue.cancelAll("mUnReadMsgBaseBeanRequest");
        mLoadingDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sNicknameBroadcast != null)
            sNicknameBroadcast.unregister();
        if (instance == this) {
            instance = null;
        }
    }

    private class NicknameBroadcast extends BroadcastReceiver {

        public void register() {
            IntentFilter filter = new IntentFilter("sex_receive");
            filter.addAction("nickname_receive");
            filter.addAction("img_receive");
            sContext.registerReceiver(this, filter);
        }

        public void unregister() {
            sContext.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("nickname_receive")) {
                tv_user.setText(intent.getStringExtra("nickname"));
            } else if (intent.getAction().equals("sex_receive")) {
                // 此页面不显示性别
            } else if (intent.getAction().equals("img_receive")) {
                asyncLoadImageGird(iv_user, Utils.getHeadUrl(sContext));
            }
        }
    }

}
