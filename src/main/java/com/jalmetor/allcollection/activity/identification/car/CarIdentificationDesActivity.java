/*
 * Loads and edits a free-text description for one car record, identified by the "id" extra.
 * onCreate reads the id, wires the views and calls getInfo, which posts an encrypted, signed
 * request and puts the returned intro into the edit box. A TextWatcher keeps the info field in
 * step with the box and shows the hint whenever the box is empty. The save button sends info
 * through submitInfo, and the activity finishes once the server reports success. onDestroy cancels
 * whichever of the two requests has been created.
 */
package com.jalmetor.allcollection.activity.identification.car;

import android.annotation.TargetApi;
import android.content.Context;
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
import com.jalmetor.allcollection.bean.InfoBaseBean;
import com.jalmetor.allcollection.bean.InfoBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

public class CarIdentificationDesActivity extends BaseActivity {
	private Context sContext;
	private View v_back;
	private Button btn_save;
	
	private ImageView iv_hint;
	private TextView tv_hint;
	private EditText et_desc;
	
	private String carId = "";
	
	private GsonPostRequest<InfoBaseBean> mGetInfoBaseBeanRequest;
	private RequestQueue mVolleyQueue;
	private final String TAG_GET_INFO = "GET_INFO"; 
	
	private GsonPostRequest<GetBaseBean> mSubmitRequest;
	private final String TAG_GET_SUBMIT_INFO = "GET_SUBMIT_INFO"; 
	
	
	/**
	 * Holds the current description. It is set both from the server reply and from every edit, and
	 * the save button reads it.
	 */
	private String info = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_identification_des);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		// getStringExtra returns null when the extra is absent. That value is passed unchanged
		// into both requests.
		carId = getIntent().getStringExtra("id");
		init();
		getInfo();
	}

	private void init() {
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is hidden before leaving, so it does not stay open over the
				// previous screen.
				Utils.hideInput(sContext);
				finish();
			}
		});
		
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only the exact empty string blocks a save, so text made only of spaces is
				// submitted. Because info starts as "", tapping save before loading or typing
				// shows the prompt toast.
				if(!info.equals("")){
					submitInfo();
					Utils.hideInput(sContext);
				}else{
					Utils.toast(sContext, "请输入描述内容");
				}
			}
		});
		
		iv_hint = (ImageView) findViewById(R.id.iv_hint);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		et_desc = (EditText) findViewById(R.id.et_desc);
		et_desc.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// info is refreshed on every change, so it always matches the box. The hint is
				// shown only while the box is empty.
				info = et_desc.getText().toString();
				if(et_desc.getText().toString().equals("")){
					iv_hint.setVisibility(View.VISIBLE);
					tv_hint.setVisibility(View.VISIBLE);
				}else{
					iv_hint.setVisibility(View.GONE);
					tv_hint.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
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
	
	private void getInfo() {
		NetWorkStub stub = new NetWorkBuilder();
		// The request carries the user id and the car id, and is encrypted and signed the same way
		// as the submit request below.
		String json = Utils.parseMapToJson(stub.getCarInfo(Utils.getUid(sContext),carId));
		
		String encryData = "";
		String MD5My = "";
		try {
			DesUtil destDesUtil = new DesUtil();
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
		mGetInfoBaseBeanRequest = new GsonPostRequest<InfoBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				InfoBaseBean.class, stub.getPost(encryData, MD5My),
				new Response.Listener<InfoBaseBean>() {

					@Override
					public void onResponse(InfoBaseBean infoBaseBean) {
						mLoadingDialog.dismiss();
						try {
							if (infoBaseBean.getResult() != null
									&& !infoBaseBean.getResult().equals("")
									&& infoBaseBean.getResult().equals("1")) {
								InfoBean sInfoBean = infoBaseBean.getData();
								// The hint is shown when the intro is null or empty, and hidden
								// otherwise.
								info = sInfoBean.getIntro();
								if(info!=null&&!info.equals("")){
									iv_hint.setVisibility(View.GONE);
									tv_hint.setVisibility(View.GONE);
								}else{
									iv_hint.setVisibility(View.VISIBLE);
									tv_hint.setVisibility(View.VISIBLE);
								}
								// setText fires the TextWatcher, which copies the box text back
								// into info and applies the same hint rule again.
								et_desc.setText(info);
							}else{
								Utils.toast(sContext, infoBaseBean.getMessage());
							}
						} catch (Exception e) {
							// Any exception while reading the reply, such as missing data, ends
							// here with a generic failure toast.
							Utils.toast(sContext, "获取失败!");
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
		mGetInfoBaseBeanRequest.setTag(TAG_GET_INFO);
		mVolleyQueue.add(mGetInfoBaseBeanRequest);
		mLoadingDialog.show();
	}
	
	private void submitInfo() {
		NetWorkStub stub = new NetWorkBuilder();
		// The submitted payload adds the current info text to the same user id and car id.
		String json = Utils.parseMapToJson(stub.getSubmitCarInfo(Utils.getUid(sContext),carId,info));
		
		String encryData = "";
		String MD5My = "";
		try {
			DesUtil destDesUtil = new DesUtil();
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
		mSubmitRequest = new GsonPostRequest<GetBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				GetBaseBean.class, stub.getPost(encryData, MD5My),
				new Response.Listener<GetBaseBean>() {

					@Override
					public void onResponse(GetBaseBean getBaseBean) {
						mLoadingDialog.dismiss();
						try {
							if (getBaseBean.getResult() != null
									&& !getBaseBean.getResult().equals("")
									&& getBaseBean.getResult().equals("1")) {
								// On success the screen closes, and the user returns to whatever
								// activity started it.
								Utils.toast(sContext, "提交成功");
								finish();
							}else{
								Utils.toast(sContext, getBaseBean.getMessage());
							}
						} catch (Exception e) {
							Utils.toast(sContext, "获取失败!");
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
		mSubmitRequest.setTag(TAG_GET_SUBMIT_INFO);
		mVolleyQueue.add(mSubmitRequest);
		mLoadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Each request exists only after its method has run, and submitInfo runs only after a save
		// tap, so both are checked for null before cancelling.
		if (mGetInfoBaseBeanRequest != null) {
			mGetInfoBaseBeanRequest.cancel();
		}
		if (mSubmitRequest != null) {
			mSubmitRequest.cancel();
		}
		super.onDestroy();
	}
}
