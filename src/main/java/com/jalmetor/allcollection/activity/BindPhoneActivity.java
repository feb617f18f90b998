/*
 * Lets a user enter an 11-digit phone number, request an SMS verification code and then submit the
 * phone and code to bind the number to the user id passed in the launching intent. Text watchers
 * on the two fields keep flags and the enabled state of the two buttons in step, and the click
 * handler checks those flags before either network call. Each request turns a parameter map into
 * JSON, encrypts it with DesUtil, signs it with a two-stage MD5 and posts it through the shared
 * Volley queue. A one-minute countdown locks the get-code button, and a successful check hands the
 * phone back to the caller with RESULT_OK and finishes. A "register_receive" broadcast also closes
 * the page.
 */
package com.jalmetor.allcollection.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.bean.GetBaseBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;
import com.jalmetor.allcollection.view.ProgDialog;

/**
 * 绑定手机号Activity
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private RequestQueue mVolleyQueue;
    private EditText phoneEdt, codeEdt;
    private Button nextBtn, getCodeBtn;
    private GsonPostRequest<GetBaseBean> mBaseBeanRequest;
    /**
     * isPhone is true only when the phone text has exactly 11 characters, and isCode when the code
     * text is non-empty; they gate the clicks, while button enabling uses looser non-empty checks.
     */
    private boolean isPhone, isCode;
    /**
     * Both start empty so setConfirm can call length() before the user types; the watchers then
     * overwrite them with the field text.
     */
    private String phone = "", code = "";
    private Context context;
    private RegisteBroadcast registeBroadcast;
    private ProgDialog progDialog;   // 进度条对话框


    /**
     * Cleared by the countdown's first tick and set again when it finishes or a code request
     * fails; while false, the phone watcher leaves the get-code button alone, so typing cannot
     * re-enable it mid-countdown.
     */
    private boolean canGetCode = true;// 判断当前是否可执行获取验证码


    private final String TAG_GET_CODE = "GET_CODE";// 获取验证码请求TAG
    private final String TAG_GET_CHECK = "GET_CHECK";// 验证验证码请求TAG
    /**
     * 60000 ms, ticked every 1000 ms, so the button label starts near 60 and drops by one each
     * second.
     */
    private final static long INTERVAL = 1 * 60000;// 间隔时间为1分钟

    /**
     * Created lazily in startCount and set to null by stopCount, so a cancelled timer is replaced
     * by a new one on the next request.
     */
    private CheckCountDown mCountDown;// 验证码倒计时类

    /**
     * Sent as the type with every code request and not changed in this class.
     */
    private String type = "1";// 类型
    /**
     * Filled from the "uid" intent extra in onCreate; getStringExtra gives null if the extra is
     * absent.
     */
    private String uid = "";// 用户id
    private View backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Kept so the anonymous listeners and callbacks can show toasts and hide the keyboard.
        context = this;
        mVolleyQueue = MyVolley.getRequestQueue();
        registeBroadcast = new RegisteBroadcast();
        // Paired with unregister in onDestroy so the receiver lives exactly as long as the
        // activity.
        registeBroadcast.register();
        backView = findViewById(R.id.v_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                Utils.hideInput(context);
            }
        });

        uid = getIntent().getStringExtra("uid");
        initView();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        phoneEdt = (EditText) findViewById(R.id.et_phone_num);
        codeEdt = (EditText) findViewById(R.id.et_code);
        nextBtn = (Button) findViewById(R.id.btn_login);
        getCodeBtn = (Button) findViewById(R.id.btn_get_code);
        nextBtn.setOnClickListener(this);
        getCodeBtn.setOnClickListener(this);

        // Both buttons stay disabled until the watchers see text.
        nextBtn.setEnabled(false);
        getCodeBtn.setEnabled(false);
        phoneEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone = phoneEdt.getEditableText().toString();
                if (canGetCode) {
                    if (phone.length() > 0) {
                        getCodeBtn.setEnabled(true);
                    } else {
                        getCodeBtn.setEnabled(false);
                    }
                }
                // A 10-digit entry still enables the get-code button above, but isPhone stays
                // false, so clicking it only shows the input_phone_num toast.
                if (phone != null && phone.length() == 11) {
                    isPhone = true;
                } else {
                    isPhone = false;
                }
                setConfirm();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                code = codeEdt.getEditableText().toString();
                if (code != null && code.length() > 0) {
                    isCode = true;
                } else {
                    isCode = false;
                }
                setConfirm();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 判断是否可以确定
     */
    private void setConfirm() {
        // Enables the button for any non-empty phone and code, not only 11 digits; onClick
        // re-checks isPhone and isCode before sending anything.
        if (phone.length() > 0 && code.length() > 0) {
            nextBtn.setEnabled(true);
            nextBtn.setBackgroundResource(R.anim.corners_code);

        } else {
            nextBtn.setEnabled(false);
            nextBtn.setBackgroundResource(R.anim.corners_login);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                if (!isPhone) {
                    Utils.toast(context, getResources().getString(R.string.input_phone_num));
                    break;
                }
                // The countdown starts before the request is sent, so the button locks at once
                // rather than after the reply.
                getCodeBtn.setBackgroundResource(R.anim.corners_code);
                Utils.hideInput(context);
                startCount();
                break;
            case R.id.btn_login:
                if (!isPhone) {
                    Utils.toast(context, getResources().getString(R.string.input_phone_num));
                } else if (!isCode) {
                    Utils.toast(context, getResources().getString(R.string.input_right_code));
                } else {
                    checkCode();
                }
                break;
        }
    }

    /**
     * 验证验证码
     */
    private void checkCode() {
        final NetWorkStub netWorkStub = new NetWorkBuilder();
        startProgressDialog("发送中");
        // The update request carries phone, code and uid in one map, which becomes the JSON that
        // is encrypted.
        String params = Utils.parseMapToJson(netWorkStub.getUpdatePhone(phone, code, uid));
        String des = "";
        String sign = "";
        // If encryption or hashing throws, the stack trace is printed and des and sign stay empty
        // strings; the request is still built and sent with them.
        try {
            DesUtil desUtil = new DesUtil();
            des = desUtil.ebotongEncrypto(params);

            // Spaces are removed from the ciphertext before signing, so the signature covers
            // exactly the string that is posted.
            des = des.replace(" ", "");

            // The sign is lowercase MD5(des + lowercase MD5(key)): the key digest is computed
            // first, appended to the ciphertext, and the combined string is digested again.
            MD5Factory md5FactoryA = new MD5Factory("YOUR_SIGN_KEY");
            md5FactoryA.digestStr();
            String md5A = md5FactoryA.getResult().toLowerCase();
            MD5Factory md5FactoryB = new MD5Factory(des + md5A);
            md5FactoryB.digestStr();
            String md5B = md5FactoryB.getResult().toLowerCase();
            sign = md5B;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBaseBeanRequest = new GsonPostRequest<GetBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
                GetBaseBean.class, netWorkStub.getPost(des, sign), new Response.Listener<GetBaseBean>() {

            @Override
            public void onResponse(GetBaseBean getBaseBean) {
                // Both the inherited loading dialog and the progDialog from startProgressDialog
                // are closed, because both are shown for this request.
                mLoadingDialog.dismiss();
                stopProgressDialog();
                try {
                    // Only a result of exactly "1" counts as success; null, empty or any other
                    // value shows the server's message and keeps the page open.
                    if (getBaseBean.getResult() == null || getBaseBean.getResult().equals("") || !getBaseBean.getResult().equals("1")) {
                        Utils.toast(context, getBaseBean.getMessage().toString());
                    } else {
                        // The caller reads the bound number from the "phone" extra of the
                        // RESULT_OK intent.
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("phone",phone);
                        setResult(RESULT_OK,resultIntent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.toast(context, "数据格式异常");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLoadingDialog.dismiss();
                stopProgressDialog();
                MyVolleyError myVolleyError = new MyVolleyError();
                Utils.toast(context, myVolleyError.getError(volleyError));
            }
        });
        // The tag lets onDestroy cancel queued requests of a given kind through cancelAll.
        mBaseBeanRequest.setTag(TAG_GET_CHECK);
        mVolleyQueue.add(mBaseBeanRequest);
        mLoadingDialog.show();
    }

    /**
     * 开始获取验证码
     */
    private void startCount() {
        // Reuses a timer that is still held; after stopCount it is null, so a new one is made.
        if (mCountDown == null) {
            mCountDown = new CheckCountDown(INTERVAL, 1000);
        }

        mCountDown.start();
        NetWorkStub netWorkStub = new NetWorkBuilder();
        startProgressDialog("发送中");
        String params = Utils.parseMapToJson(netWorkStub.getCode(phone, type));
        String des = "";
        String sign = "";
        try {
            DesUtil desUtil = new DesUtil();
            des = desUtil.ebotongEncrypto(params);

            des = des.replace(" ", "");

            MD5Factory md5FactoryA = new MD5Factory("YOUR_SIGN_KEY");
            md5FactoryA.digestStr();
            String md5A = md5FactoryA.getResult().toLowerCase();
            MD5Factory md5FactoryB = new MD5Factory(des + md5A);
            md5FactoryB.digestStr();
            String md5B = md5FactoryB.getResult().toLowerCase();
            sign = md5B;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBaseBeanRequest = new GsonPostRequest<GetBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
                GetBaseBean.class, netWorkStub.getPost(des, sign), new Response.Listener<GetBaseBean>() {

            @Override
            public void onResponse(GetBaseBean getBaseBean) {
                mLoadingDialog.dismiss();
                stopProgressDialog();
                try {
                    // A rejected request cancels the countdown and restores the button exactly as
                    // onFinish would, so the user can retry at once.
                    if (getBaseBean.getResult() == null || getBaseBean.getResult().equals("") || !getBaseBean.getResult().equals("1")) {
                        stopCount();
                        Utils.toast(context, getBaseBean.getMessage());
                        getCodeBtn.setText("获取验证");
                        getCodeBtn.setEnabled(true);
                        canGetCode = true;
                        getCodeBtn.setBackgroundResource(R.anim.corners_code);
                        getCodeBtn.setClickable(true);
                    } else {
                        Utils.toast(context, "获取验证码请求已发送，请查看短信！");
                    }
                } catch (Exception e) {
                    // Any exception while reading the reply, such as a null bean, ends here; the
                    // countdown keeps running.
                    Utils.toast(context, "验证码获取失败,请重试!");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mLoadingDialog.dismiss();
                stopProgressDialog();
                MyVolleyError myVolleyError = new MyVolleyError();
                Utils.toast(context, myVolleyError.getError(volleyError));
                // A network failure restores the button in the same way as a server rejection.
                stopCount();
                getCodeBtn.setText("获取验证");
                getCodeBtn.setEnabled(true);
                canGetCode = true;
                getCodeBtn.setBackgroundResource(R.anim.corners_code);
                getCodeBtn.setClickable(true);
            }
        });
        mBaseBeanRequest.setTag(TAG_GET_CODE);
        mVolleyQueue.add(mBaseBeanRequest);
        mLoadingDialog.show();
    }

    /**
     * 取消获取验证码
     */
    private void stopCount() {
        if (mCountDown != null) {
            // cancel stops further ticks and onFinish, so the button is restored only by the code
            // that called stopCount.
            mCountDown.cancel();
            mCountDown = null;
        }
    }

    @Override
    public void onDestroy() {
        // Requests still queued under the code tag are dropped so their callbacks do not touch a
        // destroyed activity.
        if (mVolleyQueue != null) {
            mVolleyQueue.cancelAll(TAG_GET_CODE);
        }
        mLoadingDialog.dismiss();
        stopProgressDialog();
        // Cancels the timer so its ticks stop writing to the button after the page closes.
        stopCount();
        if (registeBroadcast != null) {
            registeBroadcast.unregister();
        }
        super.onDestroy();
    }

    /**
     * 显示进度条对话框
     */
    private void startProgressDialog(String str) {
        // The message is set only when the dialog is created; since stopProgressDialog nulls the
        // field, each new request gets a fresh dialog with its own text.
        if (progDialog == null) {
            progDialog = ProgDialog.createDialog(this);
            progDialog.setMessage(str + "...");
        }
        progDialog.show();
    }

    /**
     * 关闭进度条对话框
     */
    private void stopProgressDialog() {
        if (progDialog != null) {
            progDialog.dismiss();
            progDialog = null;
        }
    }

    /**
     * 验证码倒计时
     */
    private class CheckCountDown extends CountDownTimer {

        public CheckCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeBtn.setText("获取验证");
            getCodeBtn.setEnabled(true);
            canGetCode = true;
            getCodeBtn.setBackgroundResource(R.anim.corners_code);
            getCodeBtn.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Only the first tick finds the button enabled; it clears canGetCode and disables the
            // button, and later ticks just update the label.
            if (getCodeBtn.isEnabled()) {
                canGetCode = false;
                getCodeBtn.setEnabled(false);
            }
            // Integer division drops the remainder, so 42500 ms left shows "42".
            getCodeBtn.setText((int) (millisUntilFinished / 1000) + "");
        }
    }

    /**
     * 注册广播，收到后关闭页面
     */
    private class RegisteBroadcast extends BroadcastReceiver {
        public void register() {
            // Any broadcast with the "register_receive" action finishes this activity.
            IntentFilter intentFilter = new IntentFilter("register_receive");
            registerReceiver(this, intentFilter);
        }

        public void unregister() {
            unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the page without setting a result, so the caller gets the default cancelled
            // result.
            finish();
        }

    }

}
