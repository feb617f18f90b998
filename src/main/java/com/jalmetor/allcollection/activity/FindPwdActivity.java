/*
 * Runs the forgot-password screen: four text watchers copy the phone, code and both password
 * fields into strings and validity flags, and setConfirm enables the finish button once all four
 * are non-empty. Tapping get-code with an 11-character phone starts a 60-second CheckCountDown and
 * posts a verification-code request. Tapping finish checks the flags again, requires both
 * passwords to match, and posts the reset through update. Both requests build their body the same
 * way: JSON, then DesUtil encryption, then an MD5 signature. The bl flag and the timer decide
 * whether typing in the phone field may re-enable the get-code button.
 */
package com.jalmetor.allcollection.activity;

import android.content.Context;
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
  * 忘记密码页
 * 
  */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Activity context used for toasts and for hiding the soft keyboard.
	 */
	private Context sContext;

	private EditText phoneEdt; // 手机号
	private EditText codeEdt; // 输入验证码的文本框
	private EditText et_psd1; // 密码1
	private EditText et_psd2; // 密码2
	private Button btn_finish; // 确定按钮
	private Button getCodeBtn; // 获取验证码的按钮

	/**
	 * Set only when the phone text has exactly 11 characters; both click branches refuse to
	 * proceed without it.
	 */
	private boolean isPhone; // 手机号是否有效
	private boolean isCode;
	/**
	 * Each is true only when its password field holds 6 to 18 characters.
	 */
	private boolean isPsd,isPsd2;

	/**
	 * Stays null until the first get-code tap, and stopCount sets it back to null so a later tap
	 * builds a fresh timer.
	 */
	private CheckCountDown mCountDown;
	private String phone = ""; // 手机号
	private String code = ""; // 验证码
	private String psd = ""; // 密码
	private String psd2 = ""; // 密码
	/**
	 * Cleared by the first onTick and set back to true by onFinish and by both failure handlers of
	 * the code request.
	 */
	private boolean bl=true; //点击获取验证码，验证码发送成功前，不给点击验证码
	private View backView; // 返回键


	private ProgDialog sProgDialog;
	private RequestQueue mVolleyQueue;
	private final String TAG_GET_CODE = "GET_CODE";
	private final String TAG_GET_UPDATE = "GET_UPDATE";
	private GsonPostRequest<GetBaseBean> mBaseBeanRequest;

	private String type="2";
	/** 倒计时总时长 */
	private static final long INTERVAL = 60000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById looks up views in it.
		setContentView(R.layout.activity_find_pwd);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();

		backView = findViewById(R.id.v_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Utils.hideInput(sContext);
			}
		});

		initView();
	}

	private void initView(){

		phoneEdt = (EditText)findViewById(R.id.et_phone_num);
		codeEdt = (EditText)findViewById(R.id.et_code);
		et_psd1 = (EditText)findViewById(R.id.et_psd1);
		et_psd2 = (EditText)findViewById(R.id.et_psd2);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		getCodeBtn = (Button) findViewById(R.id.btn_get_code);


		btn_finish.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		// Both buttons start disabled; only the text watchers below enable them.
		btn_finish.setEnabled(false);
		getCodeBtn.setEnabled(false);
		phoneEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The value is read from the view rather than from s, so the field is never null
				// and starts as an empty string.
				phone = phoneEdt.getEditableText().toString();
				// While a countdown runs, bl is false, so editing the phone cannot re-enable the
				// locked get-code button.
				if (bl) {
					if (phone.length() > 0) {
						getCodeBtn.setEnabled(true);
					} else {
						getCodeBtn.setEnabled(false);
					}
				}
				// Ten digits leaves isPhone false, so a get-code tap only shows the
				// input_phone_num toast.
				if (phone != null && phone.length() == 11 ) {
					isPhone = true;
				} else {
					isPhone = false;
				}
				// Every watcher ends with setConfirm, so the finish button follows all four
				// fields.
				setConfirm();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		codeEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				code = codeEdt.getEditableText().toString();

				if (code != null && code.length() > 0) {
					isCode = true;
				} else {
					isCode = false;
				}
				setConfirm();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_psd1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				psd = et_psd1.getEditableText().toString();

				// "12345" (5 chars) gives false, "123456" gives true, and a 19-character entry
				// gives false.
				if (psd != null && psd.length()>=6 && psd.length()<=18) {
					isPsd = true;
				} else {
					isPsd = false;
				}
				setConfirm();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		et_psd2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				psd2 = et_psd2.getEditableText().toString();

				if (psd2 != null && psd2.length()>=6 && psd2.length()<=18) {
					isPsd2 = true;
				} else {
					isPsd2 = false;
				}
				setConfirm();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	/**
	 * 设置确认创建按钮的状态
	 */
	private void setConfirm() {
		// Only non-emptiness is checked here; phone length, code, password length and matching are
		// enforced in onClick.
		if (phone.length() > 0 && code.length() > 0 && psd2.length() > 0 && psd.length()>0) {
			btn_finish.setEnabled(true);
			btn_finish.setBackgroundResource(R.anim.corners_code);
		} else {
			btn_finish.setEnabled(false);
			btn_finish.setBackgroundResource(R.anim.corners_login);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_get_code:// 获取验证码

				// With an invalid phone, the toast is the only effect: no timer starts and no
				// request is sent.
				if (!isPhone) {
					Utils.toast(sContext, getResources().getString(R.string.input_phone_num));
					break;
				}
				getCodeBtn.setBackgroundResource(R.anim.corners_code);
				Utils.hideInput(sContext);
				// startCount both locks the button through the timer and sends the request.
				startCount();
				break;
			case R.id.btn_finish:// 确定
				// The checks run in order (phone, code, password length, match), and the first
				// failure shows its toast and returns, so only one message appears.
				if(!isPhone){
					Utils.toast(sContext, getResources().getString(R.string.input_phone_num));
					return;
				}
				if(!isCode){
					Utils.toast(sContext, getResources().getString(R.string.input_right_code));
					return;
				}
				if (!isPsd || !isPsd2) {
					Utils.toast(sContext, getResources().getString(R.string.input_6_18_psd));
					return;
				}
				// "abc123" and "abc124" both pass the length check but fail here with
				// input_right_psd.
				if (!psd.equals(psd2)) {
					Utils.toast(sContext, getResources().getString(R.string.input_right_psd));
					return;
				}

				update();
				break;

			default:
				break;
		}
	}

	/**
	 * 开始倒计时并获取验证码
	 */
	private void startCount() {
		// Reuses the existing timer instance; it is rebuilt only after stopCount has cleared it.
		if (mCountDown == null) {
			mCountDown = new CheckCountDown(INTERVAL, 1000);
		}
		// The timer starts before the request is sent, so the button is locked at once; the
		// failure handlers stop it again.
		mCountDown.start();

		NetWorkStub stub = new NetWorkBuilder();
		startProgressDialog("发送中");
		String Request = Utils.parseMapToJson(stub.getCode(phone, type));
		String Sign="";
		String data="";
		try {
			DesUtil mDes = new DesUtil();

			data = mDes.ebotongEncrypto(Request);

			// Spaces are removed before signing so the signature covers exactly the string that is
			// posted.
			data = data.replace(" ", "");
			MD5Factory mMd5 = new MD5Factory("YOUR_APP_SECRET");
			mMd5.digestStr();
			String mAppSecret = mMd5.getResult().toLowerCase();
			String mc = data + mAppSecret;
			MD5Factory mMDC = new MD5Factory(mc);
			mMDC.digestStr();
			// Sign is the lowercase MD5 of the data followed by the lowercase MD5 of the secret;
			// for data "abc", it hashes "abc" plus that 32-character hex digest.
			Sign = mMDC.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// stub.getPost wraps data and Sign as the POST parameters, and the reply is parsed into
		// GetBaseBean.
		mBaseBeanRequest = new GsonPostRequest<GetBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",GetBaseBean.class, stub.getPost(data,Sign),
			new Response.Listener<GetBaseBean>() {

				@Override
				public void onResponse(GetBaseBean response) {
					stopProgressDialog();
					try{
					// Only a result of exactly "1" counts as success; any other value, including
					// null, takes the failure branch.
					if(response.getResult()!=null && !response.getResult().equals("") && response.getResult().equals("1")){
						Utils.toast(sContext, "获取验证码请求已发送，请查看短信！");

					} else {
						// On failure the countdown is stopped and the button is restored the same
						// way onFinish does it, so the user can retry at once.
						stopCount();
						Utils.toast(sContext, response.getMessage());
						getCodeBtn.setText("获取验证");
						getCodeBtn.setEnabled(true);
						bl=true;
						getCodeBtn.setBackgroundResource(R.anim.corners_code);
						getCodeBtn.setClickable(true);
					}
					} catch (Exception e){
							Utils.toast(sContext, "验证码获取失败,请重试!");
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					stopProgressDialog();
					// MyVolleyError turns the Volley error into the text shown in the toast.
					MyVolleyError aMyVolleyError = new MyVolleyError();
					Utils.toast(sContext, aMyVolleyError.getError(error));
					stopCount();
					getCodeBtn.setText("获取验证");
					getCodeBtn.setEnabled(true);
					bl=true;
					getCodeBtn.setBackgroundResource(R.anim.corners_code);
					getCodeBtn.setClickable(true);

				}
			});
		mBaseBeanRequest.setTag(TAG_GET_UPDATE);
		mVolleyQueue.add(mBaseBeanRequest);

	}

	/**
	 * 更新密码
	 */
	private void update() {
		NetWorkStub stub = new NetWorkBuilder();
		startProgressDialog("发送中");
		// Only psd is sent; psd2 is used only for the match check in onClick.
		String Request = Utils.parseMapToJson(stub.getFindPwd(phone, code, psd));
		String Sign="";
		String data="";
		try {
			DesUtil mDes = new DesUtil();

			data = mDes.ebotongEncrypto(Request);

			data = data.replace(" ", "");
			MD5Factory mMd5 = new MD5Factory("YOUR_APP_SECRET");
			mMd5.digestStr();
			String mAppSecret = mMd5.getResult().toLowerCase();
			String mc = data + mAppSecret;
			MD5Factory mMDC = new MD5Factory(mc);
			mMDC.digestStr();
			Sign = mMDC.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mBaseBeanRequest = new GsonPostRequest<GetBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",GetBaseBean.class, stub.getPost(data,Sign),
				new Response.Listener<GetBaseBean>() {

					@Override
					public void onResponse(GetBaseBean response) {
						stopProgressDialog();
						try{
							if(response.getResult()!=null && !response.getResult().equals("") && response.getResult().equals("1")){
								Utils.toast(sContext, "修改成功！");
								// The screen closes only on result "1"; otherwise the server
								// message is shown and the form stays open.
								finish();
							} else {
								Utils.toast(sContext, response.getMessage());
							}
						} catch (Exception e){
							Utils.toast(sContext, "验证码获取失败,请重试!");
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				stopProgressDialog();
				MyVolleyError aMyVolleyError = new MyVolleyError();
				Utils.toast(sContext, aMyVolleyError.getError(error));

			}
		});
		mBaseBeanRequest.setTag(TAG_GET_UPDATE);
		mVolleyQueue.add(mBaseBeanRequest);

	}

	/**
	 * Cancelling stops further onTick and onFinish calls; clearing the field makes the next
	 * startCount build a new timer.
	 */
	private void stopCount() {
		if (mCountDown != null) {
			mCountDown.cancel();
			mCountDown = null;
		}

	}

	@Override
	public void onStop() {
		if (mVolleyQueue != null) {
			mVolleyQueue.cancelAll(TAG_GET_CODE);
		}

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The timer is stopped here so its callbacks stop changing getCodeBtn after the screen is
		// gone.
		stopCount();
		super.onDestroy();
	}

	/**
	 * Ticks once per second over INTERVAL, counting the remaining seconds down on the get-code
	 * button.
	 */
	private class CheckCountDown extends CountDownTimer {
		public CheckCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The label, enabled state, bl and background are restored so the phone watcher
			// controls the button again.
			getCodeBtn.setText("获取验证");
			getCodeBtn.setEnabled(true);
			bl=true;
			getCodeBtn.setBackgroundResource(R.anim.corners_code);
			getCodeBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Only the first tick finds the button enabled; it disables the button and clears bl,
			// and later ticks just update the text.
			if (getCodeBtn.isEnabled()) {
				bl=false;
				getCodeBtn.setEnabled(false);
			}
			// 59400 ms remaining shows "59".
			getCodeBtn.setText((int) (millisUntilFinished / 1000) + "");
		}
	}

	/**
	 * 启动加载动画进度框
	 */
	private void startProgressDialog(String str) {
		// The dialog and its message are created only when none exists; because stopProgressDialog
		// clears the field, each request gets a new dialog.
		if (sProgDialog == null) {
			sProgDialog = ProgDialog.createDialog(this);
			sProgDialog.setMessage(str + "...");
		}
		sProgDialog.show();
	}

	/**
	 * 停止加载动画进度框
	 */
	private void stopProgressDialog() {
		if (sProgDialog != null) {
			sProgDialog.dismiss();
			sProgDialog = null;
		}
	}
}
