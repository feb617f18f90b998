/*
 * Shows the details of one security order. On creation it reads "orderid" from the launching
 * intent and posts an encrypted, signed detail request. When the result is "1", it stores the
 * returned bean and fills the views with it. The pay button opens PayOrderActivity with the loaded
 * order number and does nothing until the detail has arrived. orderType reports PROTECT to the
 * parent order class, whose makeOrderViews and getStatusString turn the order status into the
 * status text and action views.
 */
package com.jalmetor.allcollection.activity.increment.protect;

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
import com.jalmetor.allcollection.activity.BaseOrderAcitivty2;
import com.jalmetor.allcollection.activity.BaseOrderActivity;
import com.jalmetor.allcollection.activity.PayOrderActivity;
import com.jalmetor.allcollection.bean.ProtectOrderBaseBean;
import com.jalmetor.allcollection.bean.ProtectOrderBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

public class ProtectOrderActivity extends BaseOrderAcitivty2{
	private Context sContext;
	private View v_back;
	private RequestQueue mVolleyQueue;
	private GsonPostRequest<ProtectOrderBaseBean> mProtectOrderBaseBeanRequest;
	/**
	 * Stays null until a successful response arrives. The pay button and setDatas both check it
	 * before using it.
	 */
	private ProtectOrderBean sProtectOrderBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protect_order);
		mVolleyQueue = MyVolley.getRequestQueue();
		sContext = this;
		init();
	}
	
	
	
	/**
	 * The parent order class uses this to know it is showing a security order.
	 */
	@Override
	protected BaseOrderActivity.ORDERTYPE orderType() {
		return BaseOrderActivity.ORDERTYPE.PROTECT;
	}



	private void init(){
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_order_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sProtectOrderBean!=null) {
					Intent intent = new Intent(ProtectOrderActivity.this, PayOrderActivity.class);
					intent.putExtra("orderid", sProtectOrderBean.orderNumber);
					startActivity(intent);
				}
			}
		});
		// If the intent has no "orderid" extra, this is null and is passed on to the detail
		// payload unchanged.
		String orderid = getIntent().getStringExtra("orderid");
		getOrder(orderid);
	}
	
	private void getOrder(String orderId){
		
		NetWorkStub sNetWorkStub = new NetWorkBuilder();
		String InfoString = "";
		String SignString = "";
		String dataString = com.jalmetor.allcollection.common.Utils.parseMapToJson(sNetWorkStub
				.getProtectOrderDetail(com.jalmetor.allcollection.common.Utils.getUid(sContext),
						orderId));
		// The payload is encrypted and has its spaces removed. The signature is the lowercase MD5
		// of that text joined with the lowercase MD5 of a fixed key. If anything throws, both
		// strings stay empty and the request is still sent.
		try {
			DesUtil destUtil = new DesUtil();
			InfoString = destUtil.ebotongEncrypto(dataString);
			InfoString = InfoString.replace(" ", "");
			MD5Factory tempFactory = new MD5Factory("YOUR_SIGN_KEY");
			tempFactory.digestStr();
			String Md5Info = tempFactory.getResult().toLowerCase();
			MD5Factory tempFactory2 = new MD5Factory(InfoString + Md5Info);
			tempFactory2.digestStr();
			SignString = tempFactory2.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mProtectOrderBaseBeanRequest = new GsonPostRequest<ProtectOrderBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", ProtectOrderBaseBean.class,
				sNetWorkStub.getPost(InfoString, SignString),
				new Response.Listener<ProtectOrderBaseBean>() {
					@Override
					public void onResponse(ProtectOrderBaseBean response) {
						mLoadingDialog.dismiss();
						try {
							// Views are filled only when the result is exactly "1". Otherwise the
							// server message is shown, and any exception while reading gives a
							// generic failure toast.
							if (response.getResult() != null
									&& !response.getResult().equals("") && response.getResult().equals("1")) {
								sProtectOrderBean = response.getData();
								setDatas();
							} else {
								Utils.toast(sContext, response.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Every way this request can finish dismisses the loading dialog that
						// getOrder shows after queueing.
						mLoadingDialog.dismiss();
						MyVolleyError errorHelp = new MyVolleyError();
						Utils.toast(sContext, errorHelp.getError(arg0));
					}
				});
		mProtectOrderBaseBeanRequest.setTag("mProtectOrderBaseBeanRequest");
		mVolleyQueue.add(mProtectOrderBaseBeanRequest);
		mLoadingDialog.show();
	}
	
	/**
	 * The order time and the order number are shown with Chinese labels in front of them. The
	 * price is written to both the price view and the fee view. The image is loaded asynchronously
	 * from commodityImageUrl.
	 */
	private void setDatas(){
		if (sProtectOrderBean!=null) {
			setText(R.id.tv_protectorder_name_hint, sProtectOrderBean.commondName);
			setText(R.id.tv_protectorder_time, "下单时间"+sProtectOrderBean.orderTime);
			setText(R.id.tv_protectorder_sex, sProtectOrderBean.bodyguardSex);
			setText(R.id.tv_protectorder_type, sProtectOrderBean.bodyguardType);
			setText(R.id.tv_protectorder_people, sProtectOrderBean.bodyguardNum);
			setText(R.id.tv_protectorder_agerange, sProtectOrderBean.bodyguardAge);
			setText(R.id.et_protectorder_tallrange, sProtectOrderBean.bodyguardHeight);
			setText(R.id.tv_protectorder_workcity, sProtectOrderBean.city);
			setText(R.id.tv_protectorder_price, sProtectOrderBean.orderPrice);
			setText(R.id.tv_protectorder_status, getStatusString(sProtectOrderBean.orderStatus));
			makeOrderViews(sProtectOrderBean.orderStatus, sProtectOrderBean.orderNumber);
			ImageView iv = (ImageView) findViewById(R.id.iv_protectorder_img);
			asyncLoadImageGird(iv, sProtectOrderBean.commodityImageUrl);
			setText(R.id.tv_protectorder_fee, sProtectOrderBean.orderPrice);
		
			setText(R.id.tv_protectorder_orderno, "订单号："+sProtectOrderBean.orderNumber);
		}
	}
	/**
	 * Each id must refer to a TextView in activity_protect_order, or the cast or setText fails.
	 */
	private void setText(int res,String text){
		TextView tv = (TextView) findViewById(res);
		tv.setText(text);
	}

	@Override
	protected void onDestroy() {
		// Cancels the detail request so that its callbacks do not run after the screen has closed.
		mProtectOrderBaseBeanRequest.cancel();
		super.onDestroy();
	}
	
	
	/**
	 * Shows the booking confirmation toast and closes the screen without sending any request.
	 */
	public void payClick(View v){
		Utils.toast(this, "预约成功，请耐心等待审核");
		finish();
	}
	/**
	 * Sets or clears FLAG_TRANSLUCENT_STATUS in the window's flags, then writes the params back to
	 * apply them.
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
