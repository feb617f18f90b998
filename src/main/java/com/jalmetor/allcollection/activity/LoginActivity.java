/*
 * Lets a user sign in either with a phone number and password or through QQ, WeChat or Sina Weibo,
 * then saves the returned member data and broadcasts "login_receive" before closing. Both paths
 * build a parameter map, turn it into JSON, encrypt and MD5-sign it, and post it on the shared
 * Volley queue, where a result of "1" leads to loginSuccess. Text watchers keep the phone and
 * password fields and their flags current and gate the login button. A "register_receive"
 * broadcast fills in credentials and logs in at once. A third-party account without a bound phone
 * goes through BindPhoneActivity and finishes in onActivityResult.
 */
package com.jalmetor.allcollection.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.bean.LoginBaseBean;
import com.jalmetor.allcollection.bean.LoginThirdBaseBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {
	/**
	 * Request tags, so that onDestroy can cancel any request of either kind still in the queue.
	 */
	private final String TAG_GET_LOGIN = "GET_LOGIN";
	private final String TAG_GET_LOGIN_THIRD = "GET_LOGIN_THIRD";
	private View v_regist;
	private View v_forget;
	private Button btn_login;
	private Context sContext;
	private ImageView iv_qq, iv_weixin, iv_sina;
	private EditText et_phone_num, et_psd;
	/**
	 * Current field contents, kept in step by the text watchers and overwritten by the
	 * registration broadcast or the bind-phone result; login() sends these values.
	 */
	private String phone = "", psd = "";
	private RequestQueue mVolleyQueue;
	private GsonPostRequest<LoginBaseBean> mLoginBaseBeanRequest;
	private GsonPostRequest<LoginThirdBaseBean> mLoginThirdBaseBeanRequest;
	private RegisteBroadcast sRegisteBroadcast;
	/**
	 * True when the matching field is non-empty; setBtn enables login only when both are true.
	 */
	private boolean isPhone = false, isPwd = false;
	private String type = "", token = "", uid = "", shareNum = "";
	private String userLevel = "";
	/**
	 * Set only when a login is started by the registration broadcast, so loginSuccess skips its
	 * own success toast.
	 */
	private boolean isResiter = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		this.findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		sRegisteBroadcast = new RegisteBroadcast();
		// The receiver is registered here and unregistered in onDestroy, so the two must stay
		// paired.
		sRegisteBroadcast.register();

		v_regist = findViewById(R.id.v_regist);
		v_regist.setOnClickListener(this);
		v_forget = findViewById(R.id.v_forget);
		v_forget.setOnClickListener(this);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		iv_qq = (ImageView) findViewById(R.id.iv_qq);
		iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
		iv_sina = (ImageView) findViewById(R.id.iv_sina);
		iv_qq.setOnClickListener(this);
		iv_weixin.setOnClickListener(this);
		iv_sina.setOnClickListener(this);
		et_phone_num = (EditText) findViewById(R.id.et_phone_num);
		et_psd = (EditText) findViewById(R.id.et_psd);
		et_phone_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// Reads the editable rather than the callback argument, so the field always holds
				// the whole current text; setBtn then re-evaluates the button after every edit.
				phone = et_phone_num.getEditableText().toString();
				isPhone = phone.length() > 0;
				setBtn();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		et_psd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				psd = et_psd.getEditableText().toString();
				isPwd = psd.length() > 0;
				setBtn();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		ShareSDK.initSDK(this);
		// The button starts disabled because no watcher has fired yet and both fields are empty.
		btn_login.setEnabled(false);
	}

	/**
	 * Swaps both the enabled state and the background together, so the look always matches whether
	 * a tap will do anything.
	 */
	private void setBtn() {
		if (isPhone && isPwd) {
			btn_login.setEnabled(true);
			btn_login.setBackgroundResource(R.anim.corners_code);
		} else {
			btn_login.setEnabled(false);
			btn_login.setBackgroundResource(R.anim.corners_login);
		}
	}

	private void login() {
		NetWorkStub mNetWork = new NetWorkBuilder();
		// The token field is sent here with whatever value it holds.
		Map<String, String> mInfo = mNetWork.getLogin(phone, psd, token);
		String mJson = Utils.parseMapToJson(mInfo);
		String mEncryptStr = "";
		String mSign = "";
		// Signing steps: the encrypted JSON has its spaces stripped, a key is the lowercase MD5
		// hex of a fixed string, and the sign is the lowercase MD5 of the stripped ciphertext
		// followed by that key. If any step throws, the request is still built with whatever of
		// mEncryptStr and mSign was set before the failure, possibly empty.
		try {
			DesUtil mDesUtil;
			mDesUtil = new DesUtil();
			mEncryptStr = mDesUtil.ebotongEncrypto(mJson);
			mEncryptStr = mEncryptStr.replace(" ", "");
			MD5Factory mMD5 = new MD5Factory("YOUR_SIGN_KEY");
			mMD5.digestStr();
			String key = mMD5.getResult().toLowerCase();
			mMD5 = new MD5Factory(mEncryptStr + key);
			mMD5.digestStr();
			mSign = mMD5.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mLoginBaseBeanRequest = new GsonPostRequest<LoginBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", LoginBaseBean.class, mNetWork.getPost(mEncryptStr, mSign), new Response.Listener<LoginBaseBean>() {

			@Override
			public void onResponse(LoginBaseBean response) {
				// Every outcome, success, server-side failure or a thrown exception while reading
				// the data, dismisses the dialog shown after the request was queued.
				mLoadingDialog.dismiss();
				try {
					// Only the exact result "1" counts as success; any other value shows the
					// server's message instead.
					if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1")) {
						uid = response.getData().getMemberId();
						shareNum = response.getData().getNum();
						userLevel=response.getData().getUserLevel();
						loginSuccess();
					} else {
						Utils.toast(sContext, response.getMessage());
					}
				} catch (Exception e) {
					// Reached when, for example, getData() returns null on a "1" result, so the
					// user gets a generic failure toast instead of a crash.
					Utils.toast(sContext, "获取失败!");
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadingDialog.dismiss();
				MyVolleyError myError = new MyVolleyError();
				Utils.toast(sContext, myError.getError(error));
			}
		});
		mLoginBaseBeanRequest.setTag(TAG_GET_LOGIN);
		mVolleyQueue.add(mLoginBaseBeanRequest);
		// The dialog is shown after queueing; both listeners dismiss it, so it stays up until a
		// response or error arrives.
		mLoadingDialog.show();
	}

	/**
	 * Persists uid, phone, share count and user level, then broadcasts "login_receive" so other
	 * screens can refresh, and finishes this screen. It is reached from both login responses and
	 * from onActivityResult.
	 */
	private void loginSuccess() {
		Utils.saveUid(sContext, uid);
		Utils.savePhone(sContext, phone);
		Utils.saveShareNum(sContext, shareNum);
		Utils.saveUserLevel(sContext, userLevel);
		if (!isResiter) {
			Utils.toast(sContext, "登录成功！");
		}
		Intent intent = new Intent();
		// The intent carries no extras; receivers must read the saved values back through Utils.
		intent.setAction("login_receive");
		sendBroadcast(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_regist:
			// 注册
			Utils.hideInput(sContext);
			startActivity(new Intent().setClass(sContext, RegisterActivity.class));
			break;
		case R.id.v_forget:
			// 忘记密码
			Utils.hideInput(sContext);
			startActivity(new Intent().setClass(sContext, FindPwdActivity.class));
			break;
		case R.id.btn_login:
			// 登录
			login();
			break;
		case R.id.iv_qq:
			qqlogin();
			break;
		case R.id.iv_weixin:
			wechatLogin();
			break;
		case R.id.iv_sina:
			sinaLogin();
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Cancelling by tag stops any pending response from reaching listeners that touch this
		// finished activity's views and dialog.
		sRegisteBroadcast.unregister();
		mVolleyQueue.cancelAll(TAG_GET_LOGIN);
		mVolleyQueue.cancelAll(TAG_GET_LOGIN_THIRD);
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	private void qqlogin() {
		authorize(new QQ(this));
	}

	private void wechatLogin() {
		authorize(new Wechat(this));
	}

	private void sinaLogin() {
		authorize(new SinaWeibo(this));
	}

	/**
	 * If the SDK already holds a valid authorization with a non-empty user id, the stored name,
	 * icon and token go straight to the server and no authorization screen appears. Otherwise this
	 * activity becomes the listener, SSO is enabled, and showUser runs authorization, with the
	 * result arriving in onComplete or onError.
	 */
	private void authorize(Platform plat) {
		if (plat.isValid()) {
			String userId = plat.getDb().getUserId();
			if (!TextUtils.isEmpty(userId)) {
				// The platform token is passed as the openId argument of thirdPartyLogin.
				thirdPartyLogin(plat.getDb().getUserName(), plat.getDb().getUserIcon(), plat.getDb().getToken(), getType(plat));
				return;
			}
		}
		plat.setPlatformActionListener(this);
		plat.SSOSetting(true);
		plat.showUser(null);// 授权并获取用户信息
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// 8: user info action of showUser
		if (action == 8) {
			// Both this path and the cached path in authorize end in thirdPartyLogin with the same
			// values read from the platform's stored data.
			Utils.toast(this, plat.getName() + "登录成功");
			thirdPartyLogin(plat.getDb().getUserName(), plat.getDb().getUserIcon(), plat.getDb().getToken(), getType(plat));
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == 8) {
			Utils.toast(this, "登录失败");
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	/**
	 * Maps the platform to the server's login type: QQ gives "1", WeChat "2" and Sina Weibo "3".
	 * Any other platform gives an empty string.
	 */
	public String getType(Platform platform) {
		String type = "";
		String pname = platform.getName();
		if (QQ.NAME.equals(pname)) {
			type = "1";
		} else if (Wechat.NAME.equals(pname)) {
			type = "2";
		} else if (SinaWeibo.NAME.equals(pname)) {
			type = "3";
		}
		return type;
	}

	/**
	 * Uses the same encrypt, sign and post steps as login(), but with third-party fields and its
	 * own tag and request field.
	 */
	private void thirdPartyLogin(String nickName, String headPhotoUrl, String openId, String type) {
		NetWorkStub mNetWork = new NetWorkBuilder();
		Map<String, String> mInfo = mNetWork.getLoginThird(nickName, headPhotoUrl, openId, type);
		String mJson = Utils.parseMapToJson(mInfo);
		String mEncryptStr = "";
		String mSign = "";
		try {
			DesUtil mDesUtil;
			mDesUtil = new DesUtil();
			mEncryptStr = mDesUtil.ebotongEncrypto(mJson);
			mEncryptStr = mEncryptStr.replace(" ", "");
			MD5Factory mMD5 = new MD5Factory("YOUR_SIGN_KEY");
			mMD5.digestStr();
			String key = mMD5.getResult().toLowerCase();
			mMD5 = new MD5Factory(mEncryptStr + key);
			mMD5.digestStr();
			mSign = mMD5.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mLoginThirdBaseBeanRequest = new GsonPostRequest<LoginThirdBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", LoginThirdBaseBean.class, mNetWork.getPost(mEncryptStr, mSign), new Response.Listener<LoginThirdBaseBean>() {

			@Override
			public void onResponse(LoginThirdBaseBean response) {
				mLoadingDialog.dismiss();
				try {
					if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1")) {
						uid = response.getData().getMemberId();
						shareNum = response.getData().getNum();
						userLevel=response.getData().getUserLevel();
						// A bind status of exactly "1" means a phone is bound. Anything else,
						// including null, sends the user to BindPhoneActivity with the uid and
						// waits for its result before login can finish.
						boolean isBindPhone = "1".equals(response.getData().getBindStatus());
						if (isBindPhone) {
							loginSuccess();
						} else {
							Utils.toast(LoginActivity.this, "请绑定手机号");
							Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
							intent.putExtra("uid", uid);
							// Request code 1 is not checked in onActivityResult, which acts on any
							// RESULT_OK.
							startActivityForResult(intent,1);
						}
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
				MyVolleyError myError = new MyVolleyError();
				Utils.toast(sContext, myError.getError(error));
			}
		});
		mLoginThirdBaseBeanRequest.setTag(TAG_GET_LOGIN_THIRD);
		mVolleyQueue.add(mLoginThirdBaseBeanRequest);
		mLoadingDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On RESULT_OK, the phone number comes from the returned intent and loginSuccess saves it
		// together with the uid, share count and level set by the third-party response. Any other
		// result leaves the user on this screen.
		if (resultCode == RESULT_OK) {
			phone = data.getStringExtra("phone");
			loginSuccess();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;

	/**
	 * Listens for "register_receive" while this activity exists, so a registration finished on
	 * another screen logs in here directly.
	 */
	private class RegisteBroadcast extends BroadcastReceiver {

		public void register() {
			IntentFilter intentFilter = new IntentFilter("register_receive");
			registerReceiver(this, intentFilter);
		}

		public void unregister() {
			unregisterReceiver(this);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != intent) {
				// 收到广播
				phone = intent.getStringExtra("phone");
				psd = intent.getStringExtra("psd");
				// setText fires the text watchers, which refresh phone, psd and the button. The
				// flags below are then forced true whatever the extras held.
				et_phone_num.setText(phone);
				et_psd.setText(psd);
				isPhone = true;
				isPwd = true;
				isResiter = true;
				// Starts a normal login; because isResiter is now true, loginSuccess will skip its
				// success toast for this and every later login on this screen.
				login();
			}
		}
	}
}
