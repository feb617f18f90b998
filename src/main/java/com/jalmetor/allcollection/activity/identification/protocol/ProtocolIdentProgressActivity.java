/*
 * Loads the current user's identification progress and shows name, height, weight, measurements
 * and a photo. onCreate keeps the "phoneNum" extra and binds the views. getIdentification sends
 * the uid and protocolId as an encrypted, signed POST. A successful response stores the server's
 * id in protocolId, which the find button forwards with the phone number to the detail screen.
 * onDestroy cancels the request through the field holding it.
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
import com.jalmetor.allcollection.bean.GetProtocolIdentiBaseBean;
import com.jalmetor.allcollection.bean.GetProtocolIdentiBean;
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
 * 类型名称：实名认证进度
 */
public class ProtocolIdentProgressActivity extends BaseActivity {

    /**
     * Activity context set in onCreate and used by the anonymous listeners for intents and toasts.
     */
    private Context sContext;
    private ImageView iv_img;
    private TextView tv_protidentprogress_name;
    private TextView tv_protidentprogress_height;
    private TextView tv_protidentprogress_weight;
    private TextView tv_protidentprogress_body;
    private Button btn_find;

    private GsonPostRequest<GetProtocolBaseBean> sGetProtocolBaseBean;
    private RequestQueue mVolleyQueue;
    private GetProtocolBean sGetProtocolBean;
    private String protocolId = "";
    /**
     * Holds the one request built in getIdentification; onDestroy cancels it through this field.
     */
    private GsonPostRequest<GetProtocolIdentiBaseBean> sGetProtocolIdentiBaseBean;
    private GetProtocolIdentiBean sGetProtocolIdentiBean;
    /**
     * Set on the request as its tag; cancellation here goes through the request object instead.
     */
    private final String TAG_GET_PROTOCO_IDEN = "GET_PROTOCO_IDEN";
    private String photo = "";
    private String height = "";
    private String weight = "";
    private String bwh = "";
    private String name = "";
    /**
     * Read from the "phoneNum" extra, then forwarded to the detail screen under the different key
     * "phone".
     */
    private String phone = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protidentprogress);
        sContext = this;
        mVolleyQueue = MyVolley.getRequestQueue();
        phone = getIntent().getStringExtra("phoneNum");
        // init binds the views before the request is sent, because the success listener writes
        // into them.
        init();
        getIdentification();
    }

    private void init() {
        View v_back = findViewById(R.id.v_back);
        v_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_protidentprogress_name = (TextView) findViewById(R.id.tv_protidentprogress_name);
        tv_protidentprogress_height = (TextView) findViewById(R.id.tv_protidentprogress_height);
        tv_protidentprogress_weight = (TextView) findViewById(R.id.tv_protidentprogress_weight);
        tv_protidentprogress_body = (TextView) findViewById(R.id.tv_protidentprogress_body);
        btn_find = (Button) findViewById(R.id.btn_find);
        btn_find.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // protocolId and phone are read at click time, so a click before a successful
                // response sends protocolId's current value, not a server id.
                startActivity(new Intent().setClass(sContext, ProtocolIdentDetailActivity.class).putExtra("id", protocolId).putExtra("phone",phone));
            }
        });
    }

    /**
     * 获取实名认证
     */
    private void getIdentification() {
        NetWorkStub mNetWorkStub = new NetWorkBuilder();
        // Unlike the preview screen, the body carries both the uid and protocolId.
        Map<String, String> map = mNetWorkStub.getProtocolIdentiInfo(Utils.getUid(sContext),protocolId);
        String mapJson = Utils.parseMapToJson(map);
        String desEncode = "";
        String sign = "";
        try {
            DesUtil des = new DesUtil();
            desEncode = des.ebotongEncrypto(mapJson);
            // Spaces are stripped before signing, so the hashed string matches what getPost sends.
            desEncode = desEncode.replace(" ", "");
            String key = "SIGN_KEY_PLACEHOLDER";
            MD5Factory keyMD5 = new MD5Factory(key);
            keyMD5.digestStr();
            // The signature is the lowercase MD5 of the ciphertext followed by the lowercase MD5
            // of the key.
            key = keyMD5.getResult().toLowerCase();
            String baseStr = desEncode + key;
            MD5Factory baseMD5 = new MD5Factory(baseStr);
            baseMD5.digestStr();
            sign = baseMD5.getResult();
            sign = sign.toLowerCase();
        } catch (Exception e) {
            // If encryption or hashing throws, the request still goes out with empty ciphertext
            // and signature.
            e.printStackTrace();
        }
        Map<String, String> newMap = mNetWorkStub.getPost(desEncode, sign);
        sGetProtocolIdentiBaseBean = new GsonPostRequest<>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", GetProtocolIdentiBaseBean.class, newMap, new Response.Listener<GetProtocolIdentiBaseBean>() {
            public void onResponse(GetProtocolIdentiBaseBean response) {
                mLoadingDialog.dismiss();
                try {
                    // Success requires the result to equal "1"; anything else, including null,
                    // toasts the server's message.
                    if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1")) {
                        sGetProtocolIdentiBean = response.getData();
                        photo = sGetProtocolIdentiBean.getPhoto();
                        height = sGetProtocolIdentiBean.getHeight();
                        weight = sGetProtocolIdentiBean.getWeight();
                        bwh = sGetProtocolIdentiBean.getBwh();
                        name = sGetProtocolIdentiBean.getName();
                        // Replaces protocolId with the server's id, which the find button then
                        // forwards.
                        protocolId = sGetProtocolIdentiBean.getId();

                        // Here the photo field is passed to the image loader as its image source.
                        asyncLoadImageGird(iv_img, photo);
                        tv_protidentprogress_name.setText(name);
                        tv_protidentprogress_height.setText(height + "cm");
                        tv_protidentprogress_weight.setText(weight + "kg");
                        tv_protidentprogress_body.setText(bwh);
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
                // MyVolleyError produces the user-facing text for network or server failures.
                MyVolleyError merror = new MyVolleyError();
                Utils.toast(sContext, merror.getError(error));
            }
        });
        sGetProtocolIdentiBaseBean.setTag(TAG_GET_PROTOCO_IDEN);
        mVolleyQueue.add(sGetProtocolIdentiBaseBean);
        // Shown after queuing; each listener dismisses it when Volley delivers on the main thread.
        mLoadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops Volley from calling the listeners after destruction. This depends on
        // getIdentification having created the request in onCreate.
        sGetProtocolIdentiBaseBean.cancel();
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
