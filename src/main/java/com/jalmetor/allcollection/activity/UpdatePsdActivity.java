/*
 * Lets a user change their password using their phone number and a verification code. Each of the
 * five inputs has a text watcher that stores its text, updates a validity flag and calls
 * setConfirm. setConfirm enables the finish button once all five fields hold text. The code button
 * calls startCount, which starts a 60-second CheckCountDown lockout and posts a code request; the
 * finish button checks the flags and calls update. Both requests build a parameter map with
 * NetWorkBuilder, DES-encrypt its JSON, attach an MD5 signature and post it on the shared Volley
 * queue, with a progress dialog shown until the response arrives. canGetCode is shared by the
 * phone watcher and the countdown, so typing cannot re-enable the code button while the lockout
 * runs.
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

public class UpdatePsdActivity extends BaseActivity implements
		View.OnClickListener {
	private Context sContext;
	private View backView;
	private Button btn_finish;
	private Button getCodeBtn;

	// 手机号码 验证码输出框
	private EditText phoneEdt;
	private EditText codeEdt;
	private EditText et_psd1;
	private EditText et_psd2;
	private EditText et_psd3;

	// 录入内容
	private String phone = "";
	/**
	 * Current text of each field, refreshed by its watcher; they start as empty strings so
	 * setConfirm can call length() before anything is typed.
	 */
	private String code = "";
	private String psd = "";
	private String psd2 = "";
	private String psd3 = "";

	// 标示输入是否有效
	private boolean isPhone;
	/**
	 * isPhone means exactly 11 characters, isCode means non-empty, and the three password flags
	 * mean a length of 6 to 18 inclusive; onClick checks these flags, while setConfirm checks only
	 * for emptiness.
	 */
	private boolean isCode;
	private boolean isPsd;
	private boolean isPsd2;
	private boolean isPsd3;
	// 控制60s内不可重复获取验证码
	private boolean canGetCode = true;

	/**
	 * Created lazily by startCount and set to null by stopCount, so a cancelled countdown is
	 * replaced by a new one on the next request.
	 */
	private CheckCountDown mCountDown;
	/**
	 * A 60000 ms lockout; with the 1000 ms tick used in startCount, the button shows the remaining
	 * whole seconds.
	 */
	private static final long INTERVAL = (60 * 1000);
	private RequestQueue mVolleyQueue;
	private GsonPostRequest<GetBaseBean> mBaseBeanRequest;
	private final String TAG_GET_CODE = "GET_CODE";
	private final String TAG_GET_UPDATE = "GET_UPDATE";
	private ProgDialog sProgDialog;
	private String type = "2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_psd);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		backView = findViewById(R.id.v_back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				Utils.hideInput(sContext);

			}
		});
		initView();
	}

	private void initView() {
		phoneEdt = (EditText) findViewById(R.id.et_phone_num);
		codeEdt = (EditText) findViewById(R.id.et_code);
		et_psd1 = (EditText) findViewById(R.id.et_psd1);
		et_psd2 = (EditText) findViewById(R.id.et_psd2);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		getCodeBtn = (Button) findViewById(R.id.btn_get_code);
		et_psd3 = (EditText) findViewById(R.id.et_psd3);
		btn_finish.setOnClickListener(this);

		getCodeBtn.setOnClickListener(this);
		// Both buttons start disabled; the watchers enable them once input appears.
		btn_finish.setEnabled(false);
		getCodeBtn.setEnabled(false);

		phoneEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				phone = phoneEdt.getEditableText().toString();
				// While a countdown holds canGetCode false, typing in the phone field must not
				// re-enable the code button.
				if (canGetCode) {
					if (phone.length() > 0) {
						getCodeBtn.setEnabled(true);
					} else {
						getCodeBtn.setEnabled(false);
					}

				}
				// Only the length is checked, so any 11 characters mark the number valid, while 10
				// or 12 clear isPhone.
				if (phone != null && phone.length() == 11) {
					isPhone = true;
				} else {
					isPhone = false;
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
				// The bounds are inclusive: 6 or 18 characters set isPsd, while 5 or 19 clear it.
				if (psd != null && psd.length() >= 6 && psd.length() <= 18) {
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
				if (psd2 != null && psd2.length() >= 6 && psd2.length() <= 18) {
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
		et_psd3.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				psd3 = et_psd3.getEditableText().toString();
				if (psd3 != null && psd3.length() >= 6 && psd3.length() <= 18) {
					isPsd3 = true;
				} else {
					isPsd3 = false;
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
	 * Depends only on emptiness, not on the validity flags: a 3-character password still enables
	 * the button, and onClick then rejects it with the 6–18 message.
	 */
	private void setConfirm() {
		if (phone.length() > 0 && code.length() > 0 && psd3.length() > 0
				&& psd2.length() > 0 && psd.length() > 0) {
			btn_finish.setEnabled(true);
			btn_finish.setBackgroundResource(R.anim.corners_code);
		} else {
			btn_finish.setEnabled(false);
			btn_finish.setBackgroundResource(R.anim.corners_login);

		}

	}

	// 监听
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_get_code:
			// Without a valid phone number the code request is not sent; only a toast is shown.
			if (!isPhone) {
				Utils.toast(sContext,
						getResources().getString(R.string.input_phone_num));
				break;
			}
			getCodeBtn.setBackgroundResource(R.anim.corners_code);
			Utils.hideInput(sContext);
			startCount();
			break;
		case R.id.btn_finish:
			// Checks run in order phone, code, password lengths, then match, so only the first
			// failing rule is reported.
			if (!isPhone) {
				Utils.toast(sContext,
						getResources().getString(R.string.input_phone_num));
			} else if (!isCode) {
				Utils.toast(sContext,
						getResources().getString(R.string.input_right_code));
			} else if (isPsd && isPsd2 && isPsd3) {
				// Only the second and third passwords must match: "abc123" and "abc124" are
				// rejected. The first password is not compared with them.
				if (psd2.equals(psd3)) {
					update();
				} else {
					Utils.toast(sContext,
							getResources().getString(R.string.input_right_psd));
				}
			} else {
				Utils.toast(sContext,
						getResources().getString(R.string.input_6_18_psd));
			}
			break;

		default:
			break;
		}

	}

	/**
	 * The countdown starts before the request so the button locks at once. On a result other than
	 * "1", or on a network error, the callbacks call stopCount and restore the button themselves,
	 * because a cancelled timer never reaches onFinish.
	 */
	private void startCount() {
		if (mCountDown == null) {
			mCountDown = new CheckCountDown(INTERVAL, 1000);
		}
		mCountDown.start();
		NetWorkStub stub = new NetWorkBuilder();
		startProgressDialog("发送中");

		// getCode builds the request map, and parseMapToJson turns it into the JSON text that is
		// then encrypted.
		String jsonResult = Utils.parseMapToJson(stub.getCode(phone, type));
		String desString = "";
		String signText = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			desString = destDesUtil.ebotongEncrypto(jsonResult);
			// Spaces are removed from the cipher text before it is both hashed and posted, so the
			// signature covers exactly the posted string.
			desString = desString.replace(" ", "");
			String key = "YOUR_SIGN_KEY";

			// The signature is the lowercase MD5 of the cipher text followed by the lowercase MD5
			// of the key.
			MD5Factory md5Factory = new MD5Factory(key);
			md5Factory.digestStr();
			String md5Result = md5Factory.getResult().toLowerCase();

			MD5Factory md5Factory01 = new MD5Factory(desString + md5Result);
			md5Factory01.digestStr();
			String md5S = md5Factory01.getResult().toLowerCase();
			signText = md5S;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// getPost wraps the cipher text and the signature into the post parameters.
		mBaseBeanRequest = new GsonPostRequest<GetBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				GetBaseBean.class, stub.getPost(desString, signText),
				new Response.Listener<GetBaseBean>() {
					@Override
					public void onResponse(GetBaseBean arg0) {
						stopProgressDialog();
						try {
							// The null check comes first because calling equals on a null result
							// would throw; only the string "1" counts as success.
							if (arg0.getResult() != null
									&& !arg0.getResult().equals("")
									&& arg0.getResult().equals("1")
									) {
								Utils.toast(sContext, "获取验证码请求已发送，请查看短信！");
							} else {
								// On failure the lockout is cancelled and the button text, state
								// and canGetCode are restored, so the user can ask again at once.
								stopCount();
								Utils.toast(sContext, arg0.getMessage());
								getCodeBtn.setText("获取验证");
								getCodeBtn.setEnabled(true);
								canGetCode = true;
								getCodeBtn.setBackgroundResource(R.anim.corners_code);
								getCodeBtn.setClickable(true);
							}
						} catch (Exception e) {
							Utils.toast(sContext, "验证码获取失败,请重试!");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						stopProgressDialog();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
						stopCount();
						getCodeBtn.setText("获取验证");
						getCodeBtn.setEnabled(true);
						canGetCode = true;
						getCodeBtn.setBackgroundResource(R.anim.corners_code);
						getCodeBtn.setClickable(true);
					}
				});
		mBaseBeanRequest.setTag(TAG_GET_UPDATE);
		mVolleyQueue.add(mBaseBeanRequest);
	}

	/**
	 * Sends the phone, code, first and second passwords with the same encrypt-and-sign scheme as
	 * startCount. On result "1" it shows a toast and closes the activity; otherwise it shows the
	 * server message and leaves the form open for another try.
	 */
	private void update() {

		NetWorkStub stub = new NetWorkBuilder();
		startProgressDialog("发送中");
		String jsonResult = Utils.parseMapToJson(stub.getUpdatePwd(phone, code,
				psd, psd2));
		String desString = "";
		String signText = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			desString = destDesUtil.ebotongEncrypto(jsonResult);
			desString = desString.replace(" ", "");
			String key = "YOUR_SIGN_KEY";

			MD5Factory md5Factory = new MD5Factory(key);
			md5Factory.digestStr();
			String md5Result = md5Factory.getResult().toLowerCase();

			MD5Factory md5Factory01 = new MD5Factory(desString + md5Result);
			md5Factory01.digestStr();
			String md5S = md5Factory01.getResult().toLowerCase();
			signText = md5S;
		} catch (Exception e) {
			e.printStackTrace();
		}

		mBaseBeanRequest = new GsonPostRequest<GetBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				GetBaseBean.class, stub.getPost(desString, signText),
				new Response.Listener<GetBaseBean>() {
					@Override
					public void onResponse(GetBaseBean arg0) {
						stopProgressDialog();
						try {
							if (arg0.getResult() != null
									&& !arg0.getResult().equals("")
									&& arg0.getResult().equals("1")
									) {
								Utils.toast(sContext, "修改成功！");
								finish();

							} else {
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception e) {
							Utils.toast(sContext, "验证码获取失败,请重试!");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						stopProgressDialog();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		mBaseBeanRequest.setTag(TAG_GET_UPDATE);
		mVolleyQueue.add(mBaseBeanRequest);
	}

	// 大于60S后响应点击 按钮点击
	private class CheckCountDown extends CountDownTimer {

		public CheckCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Runs only after the full 60 seconds; it restores the code button and sets canGetCode so
		 * the phone watcher may enable or disable the button again.
		 */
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
			// Only the first tick disables the button and clears canGetCode; later ticks just
			// update the label. Integer division shows whole seconds, so 59800 ms displays "59".
			if (getCodeBtn.isEnabled()) {
				canGetCode = false;
				getCodeBtn.setEnabled(false);
			}
			getCodeBtn.setText(millisUntilFinished / 1000 + "");
		}
	}

	/**
	 * Does nothing when no timer exists, so the callbacks and onDestroy can call it at any time.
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
		// Cancelling here stops the timer's callbacks from touching the button after the activity
		// is destroyed.
		stopCount();
		super.onDestroy();
	}

	/**
	 * A dialog is created and given its message only when none exists. stopProgressDialog sets it
	 * to null, so each later call builds a new dialog with the given message.
	 */
	private void startProgressDialog(String pString) {
		if (sProgDialog == null) {
			sProgDialog = ProgDialog.createDialog(this);
			sProgDialog.setMessage(pString + "...");
		}

		sProgDialog.show();

	}

	private void stopProgressDialog() {
		if (sProgDialog != null) {
			sProgDialog.dismiss();
			sProgDialog = null;
		}
	}

}
