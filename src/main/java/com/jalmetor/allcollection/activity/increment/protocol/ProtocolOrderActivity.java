/*
 * Loads one protocol order's details from the server and fills the order screen with them.
 * onCreate reads the order id from the launching intent and calls getOrder. getOrder builds the
 * request body, encrypts and signs it, and queues a Volley POST while a loading dialog shows. On a
 * result code of "1" the response data is kept in sProtocolOrderBean and setDatas writes its
 * fields into the views. The pay button and onClickLocation do nothing until that field is set,
 * and onDestroy cancels the queued request.
 */
package com.jalmetor.allcollection.activity.increment.protocol;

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
import com.jalmetor.allcollection.activity.BaseOrderAcitivty1;
import com.jalmetor.allcollection.activity.BaseOrderActivity;
import com.jalmetor.allcollection.activity.PayOrderActivity;
import com.jalmetor.allcollection.activity.ShowLocationActivity;
import com.jalmetor.allcollection.bean.ProtocolOrderBaseBean;
import com.jalmetor.allcollection.bean.ProtocolOrderBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

public class ProtocolOrderActivity extends BaseOrderAcitivty1 {

	private RequestQueue mVolleyQueue;

	private Context sContext;

	/**
	 * Stays null until a successful response arrives, so every reader checks it first.
	 */
	private ProtocolOrderBean sProtocolOrderBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol_pay);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();

		findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//去支付
		findViewById(R.id.btn_order_pay).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps made before the details load are ignored, because the order number passed
				// to the payment screen comes from the response.
				if(sProtocolOrderBean != null){
					Intent intent = new Intent(ProtocolOrderActivity.this,PayOrderActivity.class);
					intent.putExtra("orderid", sProtocolOrderBean.orderNumber);
					startActivity(intent);
				} 
			}
		});
		
		// getStringExtra returns null when the "orderid" extra is absent, and that null is handed
		// to getOrder as is.
		String id = getIntent().getStringExtra("orderid");
		getOrder(id);
	}

	/**
	 * Overrides the base class hook so that the base class treats this screen as a PROTOCOL order.
	 */
	@Override
	protected BaseOrderActivity.ORDERTYPE orderType(){
		return BaseOrderActivity.ORDERTYPE.PROTOCOL;
	}
	
	/**
	 * 获取订单数据
	 * @param id
	 */
	private void getOrder(String id) {
		NetWorkStub stub = new NetWorkBuilder();
		String body = Utils.parseMapToJson(stub
				.getMyProtocolOrderDetail(Utils.getUid(sContext), id));

		// Both start empty, so if encryption or hashing throws, the request is still sent with an
		// empty string for each value not yet reached.
		String encrypto = "";
		String sign = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			encrypto = destDesUtil.ebotongEncrypto(body);
			// Spaces are stripped before signing, so the signature covers exactly the string that
			// is posted.
			encrypto = encrypto.replace(" ", "");
			// The signature is lower-case MD5 of the cipher text concatenated with the lower-case
			// MD5 of a fixed key string.
			MD5Factory md5Factory = new MD5Factory("YOUR_MD5_KEY");
			md5Factory.digestStr();
			String MD5CKEY = md5Factory.getResult().toLowerCase();
			MD5Factory md5Factory2 = new MD5Factory(encrypto + MD5CKEY);
			md5Factory2.digestStr();
			sign = md5Factory2.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mProtocolOrderBaseBeanRequest = new GsonPostRequest<ProtocolOrderBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", ProtocolOrderBaseBean.class,
				stub.getPost(encrypto, sign),
				new Response.Listener<ProtocolOrderBaseBean>() {

					@Override
					public void onResponse(ProtocolOrderBaseBean arg0) {
						// The dialog shown when the request was queued is dismissed on both the
						// success path and the error path.
						mLoadingDialog.dismiss();

						try {
							// Only a result of "1" counts as success, and the null and empty
							// checks guard the comparison. Any other value shows the server's
							// message instead.
							if (arg0.getResult() != null
									&& !arg0.getResult().equals("")
									&& arg0.getResult().equals("1")) {

								sProtocolOrderBean = arg0.getData();
								setDatas();
							} else {
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception e) {
							// Any exception while reading the response or filling the views ends
							// here with a generic failure toast, for example a null data object
							// reaching setDatas.
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						mLoadingDialog.dismiss();
						// Turns the Volley error into a message text for the toast.
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		mProtocolOrderBaseBeanRequest.setTag("");
		mVolleyQueue.add(mProtocolOrderBaseBeanRequest);
		// Volley delivers responses on the main thread, which is the thread running this method,
		// so no callback can dismiss the dialog before this show call.
		mLoadingDialog.show();

	}
	
	
	/**
	 * Must run only after sProtocolOrderBean is set, since every line reads it.
	 */
	private void setDatas() {
		ImageView iv = (ImageView) findViewById(R.id.iv_protocol);
		asyncLoadImageGird(iv, sProtocolOrderBean.commodityImageUrl);

		setText(R.id.tv_protocol_name, sProtocolOrderBean.commondName);
		setText(R.id.tv_price, sProtocolOrderBean.commondPrice);
		setText(R.id.tv_age, sProtocolOrderBean.age);
		String status = sProtocolOrderBean.orderStatus;
		setText(R.id.tv_status, getStatusString(status));
		// makeOrderViews gets the raw status code and the order number, while the status label
		// shows the text from getStatusString.
		makeOrderViews(status, sProtocolOrderBean.orderNumber);
		setText(R.id.tv_order_time, "下单时间："+sProtocolOrderBean.orderTime);
		setText(R.id.tv_protocol_name, sProtocolOrderBean.commondName);
		setText(R.id.tv_protocol_name, sProtocolOrderBean.commondName);
		setText(R.id.tv_protocol_name, sProtocolOrderBean.commondName);

		ImageView iv_sex = (ImageView) findViewById(R.id.iv_sex);
		View sexbg = findViewById(R.id.layout_sex);
		Utils.makeSex(sProtocolOrderBean.sex, iv_sex, sexbg);
		setText(R.id.tv_time, sProtocolOrderBean.workDate);
		setText(R.id.tv_type, sProtocolOrderBean.workDays+"个工作日");
		setText(R.id.tv_num, sProtocolOrderBean.workCategory);
		setText(R.id.tv_car_order_num, "订单号：" + sProtocolOrderBean.orderNumber);
		setText(R.id.tv_order_all_price, "￥" + sProtocolOrderBean.commondPrice);
		setText(R.id.tv_location, ""+sProtocolOrderBean.workSite);
		// Only the exact string "1" shows the interview notice. Null or any other value hides it,
		// but INVISIBLE still keeps its layout space.
		findViewById(R.id.tv_need_interview).setVisibility("1".equals(sProtocolOrderBean.isInterview) ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Throws if the id is not in the current layout, because findViewById then returns null.
	 */
	private void setText(int res, String text) {
		TextView tv = (TextView) findViewById(res);
		tv.setText(text);
	}
	
	

	private GsonPostRequest<ProtocolOrderBaseBean> mProtocolOrderBaseBeanRequest;
	
	/**
	 * It is public with a single View parameter, the signature Android requires for a click
	 * handler named in a layout's onClick attribute.
	 */
	public void onClickLocation(View v){
		if (sProtocolOrderBean == null) {
			return;
		}
		Intent intent = new Intent(this,ShowLocationActivity.class);
		intent.putExtra("lat", sProtocolOrderBean.workSiteLatitude);
		intent.putExtra("lng", sProtocolOrderBean.workSiteLongitude);
		intent.putExtra("place", sProtocolOrderBean.workSite);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops Volley from delivering this request's callbacks to the finished
		// activity.
		mProtocolOrderBaseBeanRequest.cancel();
		super.onDestroy();
	}

	/**
	 * Sets or clears the translucent status bar flag on the window. The flag exists only from API
	 * 19.
	 */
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
