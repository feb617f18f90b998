/*
 * Lets the user view and edit a free-text description and save it to the server. onCreate builds
 * the views and immediately fetches the saved text, which fills the editor. The shared field info
 * holds the current text: the fetch response sets it, and so does every edit. The save button
 * posts info only when it is non-empty. Both requests build JSON, encrypt it, sign the ciphertext
 * with MD5 and post it to the same endpoint. A successful save returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.jalmetor.allcollection.activity.identification.protocol;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.bean.GetBaseBean;
import com.jalmetor.allcollection.bean.ProtocolIdentiDescBaseBean;
import com.jalmetor.allcollection.bean.ProtocolIdentiDescBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

/**
 * 摘要：
 *      其他描述
 */
public class ProtocolIdentDescActivity extends BaseActivity {

    private View v_back;
    private Button btn_save;
    private ImageView iv_hint;
    private TextView tv_hint;
    private EditText et_desc;

    /**
     * Context for toasts, the keyboard helper and the uid lookup; the anonymous listeners below
     * use it because plain this would refer to the listener.
     */
    private Context sContext;
    private GsonPostRequest<ProtocolIdentiDescBaseBean> mGetProtocolIdentiDescBaseBeanRequest;
    /**
     * Request tags; onDestroy cancels by these tags, so each request must carry its tag before it
     * is queued.
     */
    private final String TAG_GET_INFO = "GET_INFO";
    private GsonPostRequest<GetBaseBean> mSubmitRequest;
    private final String TAG_GET_SUBMIT_INFO = "GET_SUBMIT_INFO";

    private RequestQueue mVolleyQueue;
    /**
     * Latest description text, kept in step with the editor by the text watcher; the save button
     * checks it before submitting.
     */
    private String info = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protidentdesc);
        sContext = this;
        mVolleyQueue = MyVolley.getRequestQueue();
        init();
        // Runs after init because the response callback writes into et_desc and the hint views,
        // which must already be found.
        getInfo();
    }

    private void init() {
        v_back = findViewById(R.id.v_back);
        v_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string shows a prompt instead of sending an empty description.
                if(!info.equals("")) {
                    submitInfo();
                    Utils.hideInput(sContext);
                }
                else{
                    Utils.toast(sContext,"请输入描述内容");
                }

            }
        });
        iv_hint = (ImageView) findViewById(R.id.iv_hint);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        et_desc = (EditText) findViewById(R.id.et_desc);
        et_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Keeps info equal to the editor text on every change, including changes made by
               // setText in the fetch callback.
               info = et_desc.getText().toString();
                // The placeholder icon and text show only while the editor is empty, e.g. "" shows
                // them and "a" hides them.
                if(et_desc.getText().toString().equals("")) {
                    iv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setVisibility(View.VISIBLE);
                }
                else{
                    iv_hint.setVisibility(View.GONE);
                    tv_hint.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets or clears only the translucent-status bit: OR adds it, AND with the inverted mask
     * removes it, and every other window flag is kept.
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

    /**
     * 获取信息
     */
    private void getInfo() {
        // Builds the request JSON for the current uid, encrypts it, then signs the ciphertext.
        NetWorkStub stub = new NetWorkBuilder();
        String jsonString = Utils.parseMapToJson(stub.getProtocolDes(Utils.getUid(sContext)));
        String cipherText = "";
        String sign = "";
        try {
            DesUtil destDesUtil = new DesUtil();
            cipherText = destDesUtil.ebotongEncrypto(jsonString);
            // Spaces are stripped before signing, so the posted text and the signed text are the
            // same string.
            cipherText = cipherText.replace(" ", "");
            // The sign takes two MD5 passes: first the lowercase hex digest of the fixed secret,
            // then the digest of ciphertext plus that first digest, also lowercase.
            MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_SECRET");
            md5Factory.digestStr();
            String sign1 = md5Factory.getResult().toLowerCase();
            MD5Factory md5Factory1 = new MD5Factory(cipherText + sign1);
            md5Factory1.digestStr();
            sign = md5Factory1.getResult().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGetProtocolIdentiDescBaseBeanRequest = new GsonPostRequest<ProtocolIdentiDescBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", ProtocolIdentiDescBaseBean.class, stub.getPost(cipherText, sign), new Response.Listener<ProtocolIdentiDescBaseBean>() {

            @Override
            public void onResponse(ProtocolIdentiDescBaseBean response) {
                mLoadingDialog.dismiss();
                try {
                    // Only a result of exactly "1" counts as success; any other value, such as
                    // "0", shows the server's message.
                    if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1")) {
                        ProtocolIdentiDescBean sInfoBean = response.getData();
                        info = sInfoBean.getPersonDes();
                        // A null or empty stored description leaves the placeholder visible.
                        if(info == null || info.equals("")){
                            iv_hint.setVisibility(View.VISIBLE);
                            tv_hint.setVisibility(View.VISIBLE);
                        }
                        else{
                            iv_hint.setVisibility(View.GONE);
                            tv_hint.setVisibility(View.GONE);
                        }
                        // setText fires the text watcher, which copies the editor text back into
                        // info and sets the hint views again.
                        et_desc.setText(info);
                    } else {
                        Utils.toast(sContext, response.getMessage());
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, such as getData() returning null,
                    // ends here with a generic failure toast.
                    Utils.toast(sContext, "获取失败!");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadingDialog.dismiss();
                MyVolleyError volleyError = new MyVolleyError();
                Utils.toast(sContext, volleyError.getError(error));
            }
        });

        mGetProtocolIdentiDescBaseBeanRequest.setTag(TAG_GET_INFO);
        mVolleyQueue.add(mGetProtocolIdentiDescBaseBeanRequest);
        // The loading dialog is shown after queuing; both callbacks dismiss it.
        mLoadingDialog.show();
    }

    /**
     * 提交信息
     */
    private void submitInfo() {
        NetWorkStub stub = new NetWorkBuilder();
        // Same encrypt-and-sign steps as getInfo, but the payload also carries the current info
        // text.
        String jsonString = Utils.parseMapToJson(stub.getSubmitProtocolDes(Utils.getUid(sContext),info));
        String cipherText = "";
        String sign = "";
        try {
            DesUtil destDesUtil = new DesUtil();
            cipherText = destDesUtil.ebotongEncrypto(jsonString);
            cipherText = cipherText.replace(" ", "");
            MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_SECRET");
            md5Factory.digestStr();
            String sign1 = md5Factory.getResult().toLowerCase();
            MD5Factory md5Factory1 = new MD5Factory(cipherText + sign1);
            md5Factory1.digestStr();
            sign = md5Factory1.getResult().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSubmitRequest = new GsonPostRequest<GetBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", GetBaseBean.class, stub.getPost(cipherText, sign), new Response.Listener<GetBaseBean>() {

            @Override
            public void onResponse(GetBaseBean response) {
                mLoadingDialog.dismiss();
                try {
                    if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1")) {
                        Utils.toast(sContext,"提交成功");
                        // RESULT_OK tells the launching screen that the description was saved.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Utils.toast(sContext, response.getMessage());
                    }
                } catch (Exception e) {
                    Utils.toast(sContext, "获取失败!");
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadingDialog.dismiss();
                MyVolleyError volleyError = new MyVolleyError();
                Utils.toast(sContext, volleyError.getError(error));
            }
        });

        mSubmitRequest.setTag(TAG_GET_SUBMIT_INFO);
        mVolleyQueue.add(mSubmitRequest);
        mLoadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag stops Volley from delivering either callback after the activity is
        // gone.
        mVolleyQueue.cancelAll(TAG_GET_INFO);
        mVolleyQueue.cancelAll(TAG_GET_SUBMIT_INFO);
        super.onDestroy();
    }
}
