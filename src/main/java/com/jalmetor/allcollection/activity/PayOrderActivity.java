/*
 * Loads one order's details from the server and lets the user pick a payment way and confirm
 * payment. onCreate reads "orderid" and calls getOrderDetail, which encrypts the request JSON,
 * signs it with an MD5 digest and posts it through Volley. A response with result "1" stores
 * mOrderDetailBean and fills the screen through setDatas. The payment-way rows and the pay button
 * go through onClick to pickPayWay and confirmOrder. The pay button does nothing until the details
 * have arrived. Any started activity that returns RESULT_OK causes an "update_order_list"
 * broadcast and closes this screen.
 */
package com.jalmetor.allcollection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.bean.OrderDetailBaseBean;
import com.jalmetor.allcollection.bean.OrderDetailBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

/**
 * 支付订单、确认支付
 */
public class PayOrderActivity extends BasePayActivity implements View.OnClickListener {

	private Context mContext;

	/**
	 * Null until the detail request succeeds; onClick checks it before paying.
	 */
	private OrderDetailBean mOrderDetailBean;

	/** 优惠券ID */
	private String couponId;

	private GsonPostRequest<OrderDetailBaseBean> mOrderDetailBaseBeanRequest;
	private RequestQueue mVolleyQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payorder);
		mContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String orderId = getIntent().getStringExtra("orderid");
		getOrderDetail(orderId);

		findViewById(R.id.layout_zhifubao).setOnClickListener(this);
		findViewById(R.id.layout_weixin).setOnClickListener(this);
		findViewById(R.id.layout_yinlian).setOnClickListener(this);

		findViewById(R.id.tv_pay).setOnClickListener(this);
		// 没有订单券链接
		findViewById(R.id.layout_order_quan).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

	}

	private void setDatas() {
		setText(R.id.tv_order_name, mOrderDetailBean.orderName);
		// The displayed price is orderPrice, while the amount shown as payable below is earnest.
		setText(R.id.tv_price, "￥" + mOrderDetailBean.orderPrice);
		setText(R.id.tv_total_price, "订单价格：" + mOrderDetailBean.orderPrice);
		setText(R.id.tv_order_no, "订单号：" + mOrderDetailBean.orderId);
		setText(R.id.tv_order_time, "下单时间：" + mOrderDetailBean.orderCreatDate);
		setText(R.id.tv_sub_price, "￥" + mOrderDetailBean.earnest);
		setText(R.id.tv_order_quan_price, mOrderDetailBean.couponMoney);
		setText(R.id.tv_money, mOrderDetailBean.earnest);
		ImageView iv = (ImageView) findViewById(R.id.iv_item);
		asyncLoadImageGird(iv, mOrderDetailBean.orderImgUrl);

		// Kept apart from the bean so confirmOrder receives it as its own argument.
		couponId = mOrderDetailBean.couponId;
	}

	private void setText(int res, String text) {
		((TextView) findViewById(res)).setText(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_zhifubao:
			pickPayWay(PAYWAY.ALIPAY);
			break;
		case R.id.layout_weixin:
			pickPayWay(PAYWAY.WECHAT);
			break;
		case R.id.layout_yinlian:
			pickPayWay(PAYWAY.BANKUNION);
			break;
		case R.id.tv_pay:
			if (mOrderDetailBean == null) {
				break;
			}
			// The amount sent is earnest, not orderPrice; both description arguments are the app
			// name and the order name joined by "-", for example "<app name>-Sofa" for an order
			// named Sofa.
			confirmOrder(mOrderDetailBean.orderId, couponId, mOrderDetailBean.earnest, getString(R.string.app_name) + "-" + mOrderDetailBean.orderName,
					getString(R.string.app_name) + "-" + mOrderDetailBean.orderName);
			break;
		default:
			break;
		}
	}

	private void getOrderDetail(String orderId) {
		NetWorkStub stub = new NetWorkBuilder();
		// The request map holds the stored user id and the order id and is serialized to JSON
		// before encryption.
		String json = Utils.parseMapToJson(stub.getOrderDetail(Utils.getUid(mContext), orderId));
		String jsonbody = "";
		String signbody = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			jsonbody = destDesUtil.ebotongEncrypto(json);
			// Spaces are removed before signing, so the signature is computed over exactly the
			// body that is sent.
			jsonbody = jsonbody.replace(" ", "");
			// The signature is the lowercase MD5 of the body followed by the lowercase MD5 of the
			// key string.
			MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_KEY");
			md5Factory.digestStr();
			String keyDigest = md5Factory.getResult().toLowerCase();
			MD5Factory md5Factory1 = new MD5Factory(jsonbody + keyDigest);
			md5Factory1.digestStr();
			signbody = md5Factory1.getResult().toLowerCase();
		} catch (Exception e) {
			// On failure the request is still sent with whatever body and signature values were
			// set by then.
			e.printStackTrace();
		}
		mOrderDetailBaseBeanRequest = new GsonPostRequest<OrderDetailBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", OrderDetailBaseBean.class,
				stub.getPost(jsonbody, signbody), new Response.Listener<OrderDetailBaseBean>() {

					@Override
					public void onResponse(OrderDetailBaseBean arg0) {
						mLoadingDialog.dismiss();
						try {
							// Only a result of "1" counts as success; any other value shows the
							// server's message.
							if (arg0.getResult() != null && !arg0.getResult().equals("") && arg0.getResult().equals("1")) {
								mOrderDetailBean = arg0.getData();
								setDatas();
							} else {
								mLoadingDialog.dismiss();
								Utils.toast(mContext, arg0.getMessage());
							}
						} catch (Exception e) {
							mLoadingDialog.dismiss();
							Utils.toast(mContext, "请求失败");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(mContext, aMyVolleyError.getError(arg0));
					}
				});
		mOrderDetailBaseBeanRequest.setTag("mOrderDetailBaseBeanRequest");
		mVolleyQueue.add(mOrderDetailBaseBeanRequest);
		// The dialog is shown after queuing, and every response path dismisses it.
		mLoadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps Volley from delivering a response to this activity after it is
		// destroyed.
		mOrderDetailBaseBeanRequest.cancel();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Other screens can refresh their order lists by listening for this action.
			sendBroadcast(new Intent().setAction("update_order_list"));
			finish();
		}
	};
}
