/*
 * Lets the user replace the stored phone number by requesting an SMS code and then submitting the
 * number together with that code. Two text watchers copy the phone and code fields into fields and
 * decide which buttons are enabled. The code button starts a sixty-second countdown and sends the
 * code request; the confirm button sends the update request. Both requests turn a map from
 * NetWorkBuilder into JSON, encrypt it with DesUtil, sign it with a double MD5 and post it through
 * the shared Volley queue. A successful update saves the number, sets result 1003 and finishes.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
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

public class UpdatePhoneActivity extends BaseActivity implements OnClickListener {

	private View backView;

	private Context sContext;
	/**
	 * Registered in onCreate and unregistered in onDestroy; any broadcast it receives closes this
	 * screen.
	 */
	private RegisteBroadcast sRegisteBroadcast;

	private EditText phoneEdt, codeEdt;
	private Button nextBtn, getCodeBtn;

	/**
	 * Copies of the two fields, kept current by the watchers; they start as empty strings so
	 * setConfirm can call length() before any typing.
	 */
	private String phone = "", code = "";

	/**
	 * The countdown's first tick clears this flag, so phone edits cannot re-enable the code button
	 * mid-countdown; it is set back to true when the countdown ends or the code request fails.
	 */
	private boolean allowCodeBtnToggle = true;
	/**
	 * isPhone needs exactly 11 characters and isCode at least one; onClick checks these, not the
	 * looser length tests used to enable buttons.
	 */
	private boolean isPhone , isCode;
	private final String TAG_GET_CODE = "GET_CODE", TAG_GET_CHECK = "GET_CHECK";
	private String type = "1";
	private RequestQueue mVolleyQueue;

	private CheckCountDown mCountDown;
	/**
	 * Countdown length in milliseconds: 60 * 1000 = 60000, with one tick per second.
	 */
	private static final long INTERVAL = 60 * 1000;

	private ProgDialog sProgDialog;

	/**
	 * Holds whichever request was built last; checkCode and startCount both overwrite it.
	 */
	private GsonPostRequest<GetBaseBean> mBaseBeanRequest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		sContext = this;
		
		mVolleyQueue = MyVolley.getRequestQueue();

		sRegisteBroadcast = new RegisteBroadcast();
		sRegisteBroadcast.register();
		
		backView = findViewById(R.id.v_back);
		backView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Utils.hideInput(sContext);
			}
		});
		initView();
	}

	private void initView() {

		phoneEdt = (EditText) findViewById(R.id.et_phone_num);
		codeEdt = (EditText) findViewById(R.id.et_code);
		nextBtn = (Button) findViewById(R.id.btn_login);
		getCodeBtn = (Button) findViewById(R.id.btn_get_code);
		
		nextBtn.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		
		// Both buttons start disabled until the watchers see text.
		nextBtn.setEnabled(false);
		getCodeBtn.setEnabled(false);
		phoneEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				phone = phoneEdt.getEditableText().toString();
				
				// While the countdown runs this flag is false, so typing leaves the locked code
				// button disabled.
				if (allowCodeBtnToggle) {
					if (phone.length()>0) {
						getCodeBtn.setEnabled(true);
					}else {
						getCodeBtn.setEnabled(false);
					}
				}
				// A 7-character entry enables the code button because its length is above zero,
				// but clicking it still shows the enter-phone toast because isPhone stays false.
				if (phone !=null && phone.length() == 11) {
					isPhone =true;
				}else {
					isPhone =false;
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
				// An empty field clears isCode.
				if (code != null && code.length() >0) {
					isCode = true;
				}else {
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
	 * Enables confirm as soon as both fields hold any text and swaps its background to match; the
	 * length-11 check waits until onClick.
	 */
	private void setConfirm() {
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
			// The countdown and request start only after the 11-character check passes.
			if (!isPhone) {
				Utils.toast(sContext, getResources().getString(R.string.input_phone_num));
				break;
			}
			getCodeBtn.setBackgroundResource(R.anim.corners_code);
			Utils.hideInput(sContext);
			startCount();
			break;
		case R.id.btn_login:
			// The phone is checked before the code, and the first failure is shown as a toast.
			if (!isPhone) {
				Utils.toast(sContext, getResources().getString(R.string.input_phone_num));
				break;
			}
			if (!isCode) {
				Utils.toast(sContext, getResources().getString(R.string.input_right_code));
				break;
			}
			checkCode();
			break;
		default:

			break;
		}
	}

	/**
	 * Sends the phone, the entered code and the user id from Utils.getUid; either listener
	 * dismisses the progress dialog shown here.
	 */
	private void checkCode(){
		NetWorkStub stub = new NetWorkBuilder();
		startProgressDialog("发送中");
		String body = Utils
				.parseMapToJson(stub.getUpdatePhone(phone, code, Utils.getUid(sContext)));
		String cipherText = "";
		String signature = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			cipherText = destDesUtil.ebotongEncrypto(body);
			// Spaces are stripped before signing, so the signature covers exactly the ciphertext
			// passed to getPost.
			cipherText = cipherText.replace(" ", "");

			// signature = md5(cipherText + md5(appKey))
			MD5Factory md5Factory = new MD5Factory("YOUR_APP_KEY");
			md5Factory.digestStr();
			String md5Body = md5Factory.getResult().toLowerCase();
			// Both digests are lowercased, so the signature does not depend on the hex case
			// MD5Factory returns.
			MD5Factory md5Factory1 = new MD5Factory(cipherText + md5Body);
			md5Factory1.digestStr();
			signature = md5Factory1.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mBaseBeanRequest = new GsonPostRequest<GetBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				GetBaseBean.class, stub.getPost(cipherText, signature),
				new Listener<GetBaseBean>() {

					@Override
					public void onResponse(GetBaseBean arg0) {
						stopProgressDialog();
						try {
							// Only a result of exactly "1" counts as success; null and empty
							// results fail before equals("1") is reached.
							if (arg0.getResult() !=null && 
									!arg0.getResult().equals("") && 
										arg0.getResult().equals("1")) {
								
								Utils.savePhone(sContext, phone);
								
								// Result code 1003 is delivered to the caller before finishing.
								setResult(1003);
								finish();
							}else {
								// A null message makes toString() throw, and the catch below turns
								// that into the generic format toast.
								Utils.toast(sContext, arg0.getMessage().toString());
							}
						} catch (Exception e) {
							Utils.toast(sContext, "数据格式异常");
						}

					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						stopProgressDialog();
						// MyVolleyError turns the Volley failure into the text shown.
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));

					}
				});
		// Uses a tag separate from code requests.
		mBaseBeanRequest.setTag(TAG_GET_CHECK);
		mVolleyQueue.add(mBaseBeanRequest);
	}

	/**
	 * Starts the countdown before the request goes out, so the button is locked while waiting; an
	 * existing timer is reused, and start() runs it again from 60 seconds.
	 */
	private void startCount() {
		if (mCountDown == null) {
			mCountDown = new CheckCountDown(INTERVAL, 1000);
		}

		mCountDown.start();

		NetWorkStub stub = new NetWorkBuilder();
		startProgressDialog("发送中");
		String body = Utils
				.parseMapToJson(stub.getCode(phone, type));
		String cipherText = "";
		String signature = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			cipherText = destDesUtil.ebotongEncrypto(body);
			cipherText = cipherText.replace(" ", "");

			// signature = md5(cipherText + md5(appKey))
			MD5Factory md5Factory = new MD5Factory("YOUR_APP_KEY");
			md5Factory.digestStr();
			String md5Body = md5Factory.getResult().toLowerCase();
			MD5Factory md5Factory1 = new MD5Factory(cipherText + md5Body);
			md5Factory1.digestStr();
			signature = md5Factory1.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mBaseBeanRequest = new GsonPostRequest<GetBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				GetBaseBean.class, stub.getPost(cipherText, signature),
				new Listener<GetBaseBean>() {

					@Override
					public void onResponse(GetBaseBean arg0) {
						stopProgressDialog();
						try {
							if (arg0.getResult() !=null && 
									!arg0.getResult().equals("") && 
										arg0.getResult().equals("1")) {
								Utils.toast(sContext, "获取验证码请求已发送，请查看短信！");
							}else {
								// On rejection the countdown is cancelled and the button is
								// restored to the state onFinish would give, so the user can ask
								// again at once.
								stopCount();
								Utils.toast(sContext, arg0.getMessage());
								getCodeBtn.setText("获取验证");
								getCodeBtn.setEnabled(true);
								allowCodeBtnToggle = true;
								getCodeBtn.setBackgroundResource(R.anim.corners_code);
								getCodeBtn.setClickable(true);
							}
						} catch (Exception e) {
							Utils.toast(sContext, "验证码获取失败,请重试!");
						}

					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						stopProgressDialog();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
						// Network failures restore the button the same way rejections do.
						stopCount();
						getCodeBtn.setText("获取验证");
						getCodeBtn.setEnabled(true);
						allowCodeBtnToggle = true;
						getCodeBtn.setBackgroundResource(R.anim.corners_code);
						getCodeBtn.setClickable(true);

					}
				});
		// onDestroy cancels pending requests with this tag.
		mBaseBeanRequest.setTag(TAG_GET_CODE);
		mVolleyQueue.add(mBaseBeanRequest);
	
	}

	/**
	 * Nulling the timer makes the next startCount build a fresh one.
	 */
	private void stopCount() {
		if (mCountDown != null) {
			mCountDown.cancel();
			mCountDown = null;
		}
	}
	
	@Override
	public void onDestroy() {
		// Only requests tagged TAG_GET_CODE are cancelled here.
		if (mVolleyQueue != null) {
			mVolleyQueue.cancelAll(TAG_GET_CODE);
		}
		stopProgressDialog();
		// Cancelling the timer stops further onTick and onFinish calls from touching the button
		// after destruction.
		stopCount();
		if (sRegisteBroadcast != null) {
			sRegisteBroadcast.unregister();
		}
		super.onDestroy();

	}

	/**
	 * The message is set only when the dialog is created; stopProgressDialog discards the dialog,
	 * so each new start shows its own message.
	 */
	private void startProgressDialog(String msg) {
		if (sProgDialog == null) {
			sProgDialog = ProgDialog.createDialog(this);
			sProgDialog.setMessage(msg + "...");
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
	 * Drives the countdown shown on the code button, with the length and step that startCount
	 * passes in.
	 */
	private class CheckCountDown extends CountDownTimer {

		public CheckCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeBtn.setText("获取验证");
			getCodeBtn.setEnabled(true);
			allowCodeBtnToggle = true;
			getCodeBtn.setBackgroundResource(R.anim.corners_code);
			getCodeBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Only the first tick finds the button enabled, so the disable and the flag change
			// happen once per run.
			if (getCodeBtn.isEnabled()) {
				allowCodeBtnToggle = false;
				getCodeBtn.setEnabled(false);
			}

			// Shows the whole seconds left, truncated: 42800 ms displays "42".
			getCodeBtn.setText((int)(millisUntilFinished / 1000) + "");
		}

	}



	private class RegisteBroadcast extends BroadcastReceiver {

		public void register() {
			// Matches only the "register_receive" action.
			IntentFilter filter = new IntentFilter("register_receive");
			registerReceiver(this, filter);
		}

		public void unregister() {
			unregisterReceiver(this);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}

	}
	
}
