/*
 * Runs the set-password and nickname step of registration, using the phone and code passed in by
 * the launching Intent. Three text watchers keep the field strings and validity flags current, and
 * they toggle the confirm button. A click checks the flags in order and then calls regist().
 * regist() DES-encrypts the JSON body, signs it with a two-stage MD5 and posts it through the
 * shared Volley queue. On success it broadcasts "register_receive", which the inner receiver
 * registered in onCreate also answers by finishing; onDestroy cancels the tagged request,
 * dismisses the dialog and unregisters that receiver.
 */
package com.jalmetor.allcollection.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.bean.LoginBaseBean;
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
 * 设置密码界面
 * 
 */
public class SetPsdActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 返回
	 */
	private View backView;
	
	/**
	 * 设置密码EditText
	 */
	private EditText et_psd1;
	
	/**
	 * 确认密码
	 */
	private EditText et_psd2;
	
	/**
	 * 输入昵称
	 */
	private EditText et_nickname;

	/**
	 * 确定按钮
	 */
	private Button nextBtn;

	/**
	 * Latest text of each field, rewritten by the watchers on every edit; phone and code are
	 * replaced from the Intent in onCreate.
	 */
	private String phone="";
	private String code="";
	private String psd="";
	private String psd2="";
	private String nickname="";
	
	/**
	 * 上下文
	 */
	private Context sContext;
	
	/**
	 * 注册接收监听
	 */
	private RegisteBroadcast sRegisteBroadcast;

	/**
	 * Validity flags set by the watchers: both passwords need 6 to 18 characters and the nickname
	 * needs at least one.
	 */
	private boolean isPsd;
	private boolean isPsd2;
	private boolean isNickname;
	
	/**
	 * 请求队列
	 */
	private RequestQueue mVolleyQueue;

	/**
	 * 注册请求
	 */
	private GsonPostRequest<LoginBaseBean> mBaseBeanRequest;

	/**
	 * 请求注册信息请求标签
	 */
	private final String TAG_GET_REGISTER = "GET_REGISTER";
	
	/**
	 * 提示信息
	 */
	private ProgDialog sProgDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_psd);

		sContext = this;
		
		mVolleyQueue=MyVolley.getRequestQueue();
		
		sRegisteBroadcast=new RegisteBroadcast();
		sRegisteBroadcast.register();
		
		backView = findViewById(R.id.v_back);
		// 返回点击事件
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				Utils.hideInput(sContext);
			}
		});
		
		// getStringExtra returns null when the extra is absent, so phone and code lose their ""
		// defaults in that case.
		phone=getIntent().getStringExtra("phone");
		code=getIntent().getStringExtra("code");
		
		initView();
	}

	private void initView() {
		this.et_psd1 = (EditText) findViewById(R.id.et_psd1);
		this.et_psd2 = (EditText) findViewById(R.id.et_psd2);
		this.et_nickname = (EditText) findViewById(R.id.et_nickname);
		this.nextBtn = (Button) findViewById(R.id.btn_login);
		this.nextBtn.setOnClickListener(SetPsdActivity.this);
		// Stays disabled until setConfirm sees all three fields non-empty.
		this.nextBtn.setEnabled(false);

		// 设置密码
		et_psd1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				psd = et_psd1.getEditableText().toString();
				// Bounds are inclusive: "abc12" (5 chars) fails, "abc123" (6) passes and a
				// 19-character entry fails.
				if (psd == null || psd.length() < 6 || psd.length() > 18) {
					isPsd = false;
				} else {
					isPsd = true;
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

		// 确认密码
		et_psd2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				psd2 = et_psd2.getEditableText().toString();
				if (psd2 == null || psd2.length() < 6 || psd2.length() > 18) {
					isPsd2 = false;
				} else {
					isPsd2 = true;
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
		
		// 输入昵称
		et_nickname.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				nickname = et_nickname.getEditableText().toString();
				if (nickname == null || nickname.length() <=0) {
					isNickname = false;
				} else {
					isNickname = true;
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

	private void setConfirm() {
		// Enabling only needs non-empty text; the 6 to 18 length rule and the match are enforced
		// later in onClick, so a 3-character password still enables the button.
		if (psd.length()>0 && psd2.length()>0 && nickname.length()>0) {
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
		case R.id.btn_login:
			// Checks run in the order password, nickname, confirmation, match, and only the first
			// failure is shown because each one breaks out of the switch.
			if (!isPsd) {
				Utils.toast(sContext, getResources().getString(R.string.input_6_18_psd));
				break;
			}
			if (!isNickname) {
				Utils.toast(sContext,getResources().getString(R.string.input_nickname));
				break;
			}
			if (!isPsd2) {
				Utils.toast(sContext, getResources().getString(R.string.input_6_18_psd));
				break;
			}
			if (!psd.equals(psd2)) {
				Utils.toast(sContext, getResources().getString(R.string.input_right_psd));
				break;
			}
			regist();
			break;
		}
	}
	
	/**
	 * 注册
	 */
	private void regist(){
		NetWorkStub stub=new NetWorkBuilder();
		startProgressDialog("\u53d1\u9001\u4e2d");
		// The map holds phone, code, password and nickname and is serialised to JSON before
		// encryption.
		String jsonString=Utils.parseMapToJson(stub.getRegister(phone,code, psd,nickname));
		String post="";
		String sign="";
		try {
			DesUtil destDesUtil=new DesUtil();
			post=destDesUtil.ebotongEncrypto(jsonString);
			
			// Spaces are stripped before signing, so the signed text is identical to the post
			// value sent below.
			post=post.replace(" ", "");
			
			// Signature = lowercase MD5 of (post + lowercase MD5 of the key string), so for a
			// fixed key only post changes the result.
			MD5Factory md5Factory=new MD5Factory("YOUR_SIGN_KEY");
			md5Factory.digestStr();
			String middlesign=md5Factory.getResult().toLowerCase();
			MD5Factory md5Factory2=new MD5Factory(post+middlesign);
			md5Factory2.digestStr();
			sign=md5Factory2.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mBaseBeanRequest=new GsonPostRequest<LoginBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", LoginBaseBean.class, stub.getPost(post, sign),
				new Response.Listener<LoginBaseBean>() {
					@Override
					public void onResponse(LoginBaseBean response) {
						stopProgressDialog();
						try {
							// Only a result of exactly "1" counts as success; any other value,
							// including null, shows the server's message instead.
							if(response.getResult()!=null&&!response.getResult().equals("")&&response.getResult().equals("1")){
								//发送注册成功广播
								Intent intent=new Intent();
								intent.setAction("register_receive");
								// setPackage limits delivery of the broadcast to receivers in this
								// app's own package.
								intent.setPackage(getPackageName());
								intent.putExtra("phone", phone);
								intent.putExtra("psd", psd);
								sendBroadcast(intent);
								finish();
								Utils.toast(sContext,"\u6ce8\u518c\u6210\u529f\uff01");
								Utils.hideInput(sContext);
							}else{
								Utils.toast(sContext, response.getMessage());
							}
						} catch (Exception e) {
							// An exception thrown while handling the response shows a generic
							// failure toast instead of crashing the callback.
							Utils.toast(sContext, "\u6ce8\u518c\u5931\u8d25");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						stopProgressDialog();
						MyVolleyError aMyVolleyError=new MyVolleyError();
						// MyVolleyError turns the Volley error into the text shown to the user.
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		// The tag lets onDestroy cancel this request; Volley does not deliver responses for
		// cancelled requests.
		mBaseBeanRequest.setTag(TAG_GET_REGISTER);
		mVolleyQueue.add(mBaseBeanRequest);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		if (mVolleyQueue != null) {
			// Cancelling first stops a late response from calling finish or showing a toast on a
			// destroyed activity.
			mVolleyQueue.cancelAll(TAG_GET_REGISTER);
		}
		stopProgressDialog();
		if(sRegisteBroadcast!=null){
			sRegisteBroadcast.unregister();
		}
		super.onDestroy();
	}
	
	/**
	 * 注册成功广播接收，收到后关闭界面
	 * 
	 */
	private class RegisteBroadcast extends BroadcastReceiver{
		/**
		 * 注册广播
		 */
		public void register(){
			// Listens for the same action regist() sends, so this screen also closes when it
			// receives that broadcast.
			IntentFilter filter=new IntentFilter("register_receive");
			registerReceiver(RegisteBroadcast.this, filter);
		}
		
		/**
		 * 取消广播
		 */
		public void unregister(){
			unregisterReceiver(RegisteBroadcast.this);
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
	
	// 进度条
	private void startProgressDialog(String message) {
		// The dialog is created and its message set only when none exists, and "..." is appended
		// to the message; stopProgressDialog nulls the field, so the next call builds a new dialog
		// with the new message.
		if (sProgDialog == null) {
			sProgDialog = ProgDialog.createDialog(this);
			sProgDialog.setMessage(message + "...");
		}
		sProgDialog.show();
	}

	// 取消进度条
	private void stopProgressDialog() {
		if (sProgDialog != null) {
			sProgDialog.dismiss();
			sProgDialog = null;
		}
	}
}
