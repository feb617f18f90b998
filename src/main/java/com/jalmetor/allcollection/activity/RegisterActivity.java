/*
 * Runs the first registration step, where the user enters a phone number, asks for an SMS
 * verification code and then has it checked before moving on to SetPsdActivity. Text watchers copy
 * both fields into the phone and code fields and set the validity flags, and setConfirm turns the
 * next button on or off from them. A get-code click starts a 60-second countdown and posts a
 * DES-encrypted, MD5-signed request. A next click posts a check request the same way. The phone
 * watcher and the countdown timer share the getCodeEnabled flag, and a broadcast receiver closes
 * the screen from outside.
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
 * Register main activity
 * 
 *
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Length of the resend countdown: 60 * 1000 = 60000 ms, counted down in ticks of 1000 ms.
	 */
	private static final long INTERVAL = 60 *1000;

	private Context sContext;
	private RequestQueue mVolleyQueue;
	private RegisteBroadcast sRegisteBroadcast;
	private ProgDialog sProgDialog;
	private View backView;
	
	private EditText phoneEdt;	//phone num edittext
	private EditText codeEdt;	//identify code edittext
	private Button nextBtn;		//next step button
	private Button getCodeBtn;	//get identify code button
	
	private String phone = "";
	private String code = "";
	
	private CheckCountDown mCountDown;
	/**
	 * Set to false while the countdown runs, so the phone watcher does not turn the get-code
	 * button back on during that time.
	 */
	private boolean getCodeEnabled = true; 
	private boolean isPhone;
	private boolean isCode;
	
	private final String TAG_GET_CODE = "GET_CODE";
	private final String TAG_GET_CHECK = "GET_CHECK";
	/**
	 * Each request overwrites this field, so it only refers to the request sent most recently.
	 */
	private GsonPostRequest<GetBaseBean> mBaseBeanRequest;
	
	/**
	 * Sent as the type parameter in both the get-code request and the check request.
	 */
	private String type = "1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		sRegisteBroadcast = new RegisteBroadcast();
		sRegisteBroadcast.register();
		
		backView = findViewById(R.id.v_back);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// The screen is finished first, and then the soft keyboard is hidden.
				Utils.hideInput(sContext);
			}
		});
		
		initView();
	}
	
	/**
	 * Both buttons start disabled; the text watchers below are what enable them later.
	 */
	private void initView() {
		//edittext
		phoneEdt = (EditText) findViewById(R.id.et_phone_num);
		codeEdt = (EditText) findViewById(R.id.et_code);
		//button
		nextBtn = (Button) findViewById(R.id.btn_login);
		getCodeBtn = (Button) findViewById(R.id.btn_get_code);
		nextBtn.setOnClickListener(this);
		getCodeBtn.setOnClickListener(this);
		nextBtn.setEnabled(false);
		getCodeBtn.setEnabled(false);
		
		//phonenum edittext change listener
		phoneEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				phone = phoneEdt.getEditableText().toString();
				// The get-code button is enabled for any non-empty number, but onClick still
				// rejects numbers that are not 11 characters long.
				if (getCodeEnabled) {
					if (phone.length() > 0) {
						getCodeBtn.setEnabled(true);
					} else {
						getCodeBtn.setEnabled(false);
					}
				}
				
				// Only a number of exactly 11 characters counts as valid; for example, 10 or 12
				// digits leave isPhone false.
				if (phone != null && phone.length() == 11) {
					isPhone = true;
				} else {
					isPhone = false;
				}
				setConfirm();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
			
		});
		//identify code edittext change listener
		codeEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				code = codeEdt.getEditableText().toString();
				if (code != null && code.length() > 0) {
					isCode = true;
				} else {
					isCode = false;
				}
				setConfirm();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
			
		});
	}
	
	/*
	 * set next step btn can click or not
	 */
	private void setConfirm() {
		// Checks only that both fields are non-empty, not the isPhone or isCode flags; onClick
		// checks those flags before sending anything.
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
			// A phone number that is not valid only shows a toast, and no countdown or request is
			// started.
			if (!isPhone) {
				Utils.toast(sContext, getResources().getString(R.string.input_phone_num));
				break;
			}
			getCodeBtn.setBackgroundResource(R.anim.corners_code);
			Utils.hideInput(sContext);
			startCount();
			break;
			
		case R.id.btn_login:
			if (!isPhone) {
				Utils.toast(sContext, getResources().getString(R.string.input_phone_num));
				return;
			}
			
			if (!isCode) {
				Utils.toast(sContext, getResources().getString(R.string.input_right_code));
				return;
			}
			checkCode();	
			break;
		default:
			break;
		}
	}
	
	/*
	 * identify the code
	 */
	private void checkCode() {
		// Builds the parameter map from phone, code and type and turns it into JSON. The JSON is
		// DES-encrypted and its spaces are removed. The signature is the lowercase MD5 of that
		// ciphertext followed by the lowercase MD5 of the signing key. If any of these steps
		// throws, all and signature stay as empty strings and the request is still sent.
		NetWorkStub stub = new NetWorkBuilder();

		startProgressDialog("发送中");
		// to json
		String jsonCheckCode = Utils.parseMapToJson(stub.getCheckCode(phone, code, type));

		String all = "";
		String signature = "";
		try {
			// case to des encrypted
			DesUtil destDesUtil = new DesUtil();
			all = destDesUtil.ebotongEncrypto(jsonCheckCode);
			all = all.replace(" ", "");
			
			/// MD5 signature
			String keyMd5 = "";
			MD5Factory keyFactroy = new MD5Factory("YOUR_SIGN_KEY");
			keyFactroy.digestStr();
			keyMd5 = keyFactroy.getResult().toLowerCase();
			
			MD5Factory mD5Factory = new MD5Factory(all + keyMd5);
			mD5Factory.digestStr();
			signature = mD5Factory.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// start request
		mBaseBeanRequest = new GsonPostRequest<GetBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", GetBaseBean.class,
				stub.getPost(all, signature), new Response.Listener<GetBaseBean>() {

					@Override
					public void onResponse(GetBaseBean response) {
						stopProgressDialog();
						try {
							// Success is only a result of exactly "1". On success the phone and
							// code are passed to SetPsdActivity. If getMessage returns null,
							// toString throws, and the catch shows a generic format toast instead.
							if (response.getResult() == null
									|| response.getResult().equals("") 
									|| !response.getResult().equals("1")) {
								Utils.toast(sContext, response.getMessage().toString());
							} else {
								startActivity(new Intent().
										setClass(sContext, SetPsdActivity.class)
										.putExtra("phone", phone)
										.putExtra("code", code));
							}
						} catch (Exception e) {
							Utils.toast(sContext, "数据格式异常");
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
		mBaseBeanRequest.setTag(TAG_GET_CHECK);
		mVolleyQueue.add(mBaseBeanRequest);
	}
	
	/*
	 * start count 60s
	 */
	private void startCount() {
		// The timer is reused while it exists. stopCount sets it to null, so the next request
		// after a stop creates a new one.
		if (mCountDown == null) {
			mCountDown = new CheckCountDown(INTERVAL, 1000);
		}
		// The countdown starts before the request is sent, so the button is locked even while the
		// request is still in flight.
		mCountDown.start();
		
		//net request 
		NetWorkStub stub = new NetWorkBuilder();

		startProgressDialog("发送中");
		// to json
		String jsonGetCode = Utils.parseMapToJson(stub.getCode(phone, type));

		String all = "";
		String signature = "";
		try {
			// case to des encrypted
			DesUtil destDesUtil = new DesUtil();
			all = destDesUtil.ebotongEncrypto(jsonGetCode);
			all = all.replace(" ", "");
			
			/// MD5 signature
			String keyMd5 = "";
			MD5Factory keyFactroy = new MD5Factory("YOUR_SIGN_KEY");
			keyFactroy.digestStr();
			keyMd5 = keyFactroy.getResult().toLowerCase();
			
			MD5Factory mD5Factory = new MD5Factory(all + keyMd5);
			mD5Factory.digestStr();
			signature = mD5Factory.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// start request
		mBaseBeanRequest = new GsonPostRequest<GetBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", GetBaseBean.class,
				stub.getPost(all, signature), new Response.Listener<GetBaseBean>() {

					@Override
					public void onResponse(GetBaseBean response) {
						stopProgressDialog();
						try {
							// A result that is not "1" stops the countdown and puts the button
							// back the same way onFinish does, so the user can ask again right
							// away. An exception in this block only shows a toast and leaves the
							// countdown running.
							if (response.getResult() == null
									|| response.getResult().equals("") 
									|| !response.getResult().equals("1")) {
								stopCount();
								Utils.toast(sContext, response.getMessage());
								
								getCodeBtn.setText("获取验证");
								getCodeBtn.setEnabled(true);
								getCodeEnabled = true;
								getCodeBtn.setBackgroundResource(R.anim.corners_code);
								getCodeBtn.setClickable(true);
							} else {
								Utils.toast(sContext, "获取验证码请求已发送，请查看短信！");
							}
						} catch (Exception e) {
							Utils.toast(sContext, "验证码获取失败,请重试!");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// A network failure also cancels the countdown and unlocks the get-code
						// button.
						stopProgressDialog();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(error));
						stopCount();
						getCodeBtn.setText("获取验证");
						getCodeBtn.setEnabled(true);
						getCodeEnabled = true;
						getCodeBtn.setBackgroundResource(R.anim.corners_code);
						getCodeBtn.setClickable(true);
					}
				});
		mBaseBeanRequest.setTag(TAG_GET_CODE);
		mVolleyQueue.add(mBaseBeanRequest);
	}
	
	/**
	 * Setting the field to null makes sure a later startCount builds a new timer.
	 */
	private void stopCount() {
		if (mCountDown != null) {
			mCountDown.cancel();
			mCountDown = null;
		}
	}
	
	@Override
	public void onDestroy() {
		// Pending get-code requests are cancelled by their tag before the dialog, timer and
		// receiver are released.
		if (mVolleyQueue != null) {
			mVolleyQueue.cancelAll(TAG_GET_CODE);
		}
		stopProgressDialog();
		stopCount();
		
		if (sRegisteBroadcast != null) {
			// Matches the register call in onCreate. Unregistering a receiver that is not
			// registered throws IllegalArgumentException.
			sRegisteBroadcast.unregister();
		}
		
		super.onDestroy();
	}
	
	
	/**
	 * Its callbacks run on the thread that started it, which is the click handler on the UI
	 * thread, so they can change the button directly.
	 */
	private class CheckCountDown extends CountDownTimer {

		public CheckCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeBtn.setText("获取验证");
			getCodeBtn.setEnabled(true);
			getCodeEnabled = true;
			getCodeBtn.setBackgroundResource(R.anim.corners_code);
			getCodeBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Only the first tick disables the button and clears getCodeEnabled; later ticks just
			// update the text. Integer division floors the value, so 45300 ms left shows "45".
			if (getCodeBtn.isEnabled()) {
				getCodeEnabled = false;
				getCodeBtn.setEnabled(false);
			}
			getCodeBtn.setText(millisUntilFinished / 1000 + "");
		}

	}
	
	/**
	 * Register broadcast used for finish this activity when it is received
	 *
	 */
	private class RegisteBroadcast extends BroadcastReceiver {

		public void register() {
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
	
	/**
	 * The message is only set when the dialog is created. A second call made before
	 * stopProgressDialog keeps the old text.
	 */
	private void startProgressDialog(String fix) {
		if (sProgDialog == null) {
			sProgDialog = ProgDialog.createDialog(this);
			sProgDialog.setMessage(fix + "...");
		}
		sProgDialog.show();
	}

	/**
	 * Setting the field to null makes the next startProgressDialog create a new dialog.
	 */
	private void stopProgressDialog() {
		if (sProgDialog != null) {
			sProgDialog.dismiss();
			sProgDialog = null;
		}
	}
}
