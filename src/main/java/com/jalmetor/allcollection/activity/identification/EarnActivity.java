/*
 * Shows the user's verification status for three services and sends taps to either an application
 * form or a progress screen, depending on that status. onCreate wires the views and then calls
 * getEarn, which posts an encrypted, signed request. Its success callback fills the three state
 * fields and the phone number, then writes a status label for each service. onClick reads those
 * same fields later, so before the reply arrives the default of "1" sends service taps to the
 * progress screens and the contact button reports that no phone number is available. The request
 * is tagged so that onDestroy can cancel it.
 */
package com.jalmetor.allcollection.activity.identification;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.WebViewActivity;
import com.jalmetor.allcollection.activity.identification.car.CarIdentificationActivity;
import com.jalmetor.allcollection.activity.identification.car.CarIdentificationHomeActivity;
import com.jalmetor.allcollection.activity.identification.protocol.ProtocolIdentFormActivity;
import com.jalmetor.allcollection.activity.identification.protocol.ProtocolIdentProgressActivity;
import com.jalmetor.allcollection.activity.identification.yacht.YachtIdentificationActivity;
import com.jalmetor.allcollection.activity.identification.yacht.YachtIdentificationHomeActivity;
import com.jalmetor.allcollection.bean.EarnBaseBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

public class EarnActivity extends BaseActivity implements View.OnClickListener {
	private Context sContext;
	private GsonPostRequest<EarnBaseBean> mEarnBaseBeanRequest;
	/**
	 * One tag value is set on the request and passed to cancelAll in onDestroy, so both places
	 * must use the same string.
	 */
	private final String TAG_GET_EARN = "GET_EARN"; 
	private RequestQueue mVolleyQueue;
	
	private View v_back;
	private View layout_service_libin;
	private View layout_service_anbao;
	private View layout_service_yuanshou;
	
	private ImageView iv_earn_money;
	private ImageView iv_contact;
	private TextView tv_state1;
	private TextView tv_state2;
	private TextView tv_state3;
	
	/**
	 * Stays empty until a successful reply. The contact button checks for the empty string to
	 * choose between an error toast and a call.
	 */
	private String phone = "";
	/**
	 * Each of these state codes comes from the server. "1", "2" and "3" pick the three labels in
	 * onResponse, and "4" makes onClick open the application form. The initial "1" means a tap
	 * before the reply opens the progress screen.
	 */
	private String carState = "1";
	private String yachtState = "1";
	private String protocolState = "1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earn);
		// The queue is fetched before getEarn runs, because getEarn adds its request to it.
		mVolleyQueue = MyVolley.getRequestQueue();
		sContext = this;
		init();
		getEarn();
	}
	
	private void init(){
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		layout_service_libin = findViewById(R.id.layout_service_libin);
		layout_service_anbao = findViewById(R.id.layout_service_anbao);
		layout_service_yuanshou = findViewById(R.id.layout_service_yuanshou);
		layout_service_libin.setOnClickListener(this);
		layout_service_anbao.setOnClickListener(this);
		layout_service_yuanshou.setOnClickListener(this);
		
		iv_earn_money =(ImageView) findViewById(R.id.iv_earn_money);
		iv_earn_money.setOnClickListener(this);
		iv_contact =(ImageView) findViewById(R.id.iv_contact);
		iv_contact.setOnClickListener(this);
		
		tv_state1 = (TextView) findViewById(R.id.tv_state1);
		tv_state2 = (TextView) findViewById(R.id.tv_state2);
		tv_state3 = (TextView) findViewById(R.id.tv_state3);
	}

	private void getEarn() {
		NetWorkStub stub = new NetWorkBuilder();
		// The request parameters are keyed by the stored user id and turned into the JSON
		// plaintext that is encrypted below.
		String json = Utils.parseMapToJson(stub.getGetEarn(Utils.getUid(sContext)));
		
		String encryData = "";
		String MD5My = "";
		DesUtil destDesUtil = new DesUtil();
		try {
			// The JSON is encrypted and spaces are stripped from the ciphertext. The signature is
			// the lowercase MD5 of the salt, appended to the ciphertext, and that whole string is
			// hashed again in lowercase. For example, ciphertext "abc" and salt hash "h" give
			// MD5("abch").
			encryData = destDesUtil.ebotongEncrypto(json);
			encryData = encryData.replace(" ", "");
			MD5Factory my3 = new MD5Factory("YOUR_SIGN_SALT");
			my3.digestStr();
			String u = my3.getResult().toLowerCase();
			MD5Factory my2 = new MD5Factory(encryData+u);
			my2.digestStr();
			MD5My = my2.getResult().toLowerCase();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// getPost wraps the ciphertext and the signature as the POST parameters, and the reply is
		// parsed by Gson into EarnBaseBean.
		mEarnBaseBeanRequest = new GsonPostRequest<EarnBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				EarnBaseBean.class, stub.getPost(encryData, MD5My),
				new Response.Listener<EarnBaseBean>() {

					@Override
					public void onResponse(EarnBaseBean earnBaseBean) {
						// The dialog is dismissed before anything else, so it closes on every
						// outcome, including the parse failures caught below.
						mLoadingDialog.dismiss();
						// Any exception while reading the bean, such as a missing data object,
						// falls to the catch block and shows the generic parse-failure toast.
						try {
							if (earnBaseBean.getResult() != null
									&& earnBaseBean.getResult().equals("1")) {
								// These values are stored in fields rather than only displayed,
								// because onClick decides navigation from them later.
								carState = earnBaseBean.getData().getCarAuthentication();
								yachtState = earnBaseBean.getData().getShipAuthentication();
								protocolState = earnBaseBean.getData().getModAuthentication();
								phone = earnBaseBean.getData().getPhoneNum();
								// Only codes "1" to "3" change a label. Any other code, including
								// "4", leaves the text as the layout set it. The same rule repeats
								// for the yacht and protocol labels.
								if(carState.equals("1")){
									tv_state1.setText("审核中…");
								}else if(carState.equals("2")){
									tv_state1.setText("审核失败");
								}else if(carState.equals("3")){
									tv_state1.setText("已认证");
								}
								if(yachtState.equals("1")){
									tv_state2.setText("审核中…");
								}else if(yachtState.equals("2")){
									tv_state2.setText("审核失败");
								}else if(yachtState.equals("3")){
									tv_state2.setText("已认证");
								}
								if(protocolState.equals("1")){
									tv_state3.setText("审核中…");
								}else if(protocolState.equals("2")){
									tv_state3.setText("审核失败");
								}else if(protocolState.equals("3")){
									tv_state3.setText("已认证");
								}
							}else{
								// When the result is anything but "1", the server's own message is
								// shown and the state fields keep their defaults.
								Utils.toast(sContext, earnBaseBean.getMessage());
							}
						} catch (Exception e) {
							Utils.toast(sContext, "解析失败");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		mEarnBaseBeanRequest.setTag(TAG_GET_EARN);
		mVolleyQueue.add(mEarnBaseBeanRequest);
		// The dialog is shown after the request is queued, and both listeners dismiss it.
		mLoadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Volley drops the response of a cancelled request, so neither callback touches the views
		// of a destroyed activity.
		mVolleyQueue.cancelAll(TAG_GET_EARN);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_earn_money:
			Intent intent1 = new Intent(EarnActivity.this, WebViewActivity.class);
			intent1.putExtra("title", "赚钱流程");
			intent1.putExtra("url", "http://203.0.113.10:80/SSMWeb/web/getWebApp.com?id=22");
			startActivity(intent1);
			break;
		case R.id.layout_service_libin:
			// State "4" opens the new application form with type "1". States "1" to "3" open the
			// status screen with the phone number. Any other code makes the tap do nothing. The
			// yacht and protocol branches follow the same pattern.
			if(carState.equals("4")){
				startActivity(new Intent(EarnActivity.this, CarIdentificationActivity.class).putExtra("type", "1"));
			}else if(carState.equals("1")||carState.equals("2")||carState.equals("3")){
				startActivity(new Intent(EarnActivity.this, CarIdentificationHomeActivity.class).putExtra("phoneNum", phone));
			}
			break;
		case R.id.layout_service_anbao:
			if(yachtState.equals("4")){
				startActivity(new Intent(EarnActivity.this, YachtIdentificationActivity.class).putExtra("type", "1"));
			}else if(yachtState.equals("1")||yachtState.equals("2")||yachtState.equals("3")){
				startActivity(new Intent(EarnActivity.this, YachtIdentificationHomeActivity.class).putExtra("phoneNum", phone));
			}
			break;
		case R.id.layout_service_yuanshou:
			if(protocolState.equals("4")){
				startActivity(new Intent(EarnActivity.this, ProtocolIdentFormActivity.class).putExtra("type", "1").putExtra("phoneNum", phone));
			}else if(protocolState.equals("1")||protocolState.equals("2")||protocolState.equals("3")){
				startActivity(new Intent(EarnActivity.this, ProtocolIdentProgressActivity.class).putExtra("phoneNum", phone));
			}
			break;
		case R.id.iv_contact:
			// The phone number is empty until a successful reply, so tapping before then, or after
			// a failed request, only shows a toast.
			if(phone.equals("")){
				Utils.toast(sContext, "电话获取失败！");
			}else{
				Utils.phoneAsking(sContext, phone);
			}
			break;
		default:
			break;
		}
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
