/*
 * Shows the price breakdown for one order and passes the amount to pay to the inherited payment
 * flow. onCreate reads the order id from the "orderid" extra and calls getDetail. getDetail queues
 * an encrypted, MD5-signed POST on the shared Volley queue. When the result is "1", the data is
 * stored in sPerferPayBean and setDatas fills the price views and computes finalPrice from the
 * user's level. The pay button proceeds only once sPerferPayBean is set, passing orderId, couponId
 * and finalPrice to confirmOrder; couponId is never assigned here.
 */
package com.jalmetor.allcollection.activity.preference;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BasePayActivity;
import com.jalmetor.allcollection.bean.PerferPayBaseBean;
import com.jalmetor.allcollection.bean.PerferPayBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

public class PreferencePayActivity extends BasePayActivity implements OnClickListener{

	/**
	 * Null until a successful detail response, and onClick checks it to block payment before
	 * prices are known.
	 */
	private PerferPayBean sPerferPayBean;
	private GsonPostRequest<PerferPayBaseBean> mPerferPayBaseBeanRequest;
	private RequestQueue mVolleyQueue;
	
	private Context sContext;
	
	/**最终支付金额**/
	private String finalPrice;
	/**优惠券Id **/
	private String couponId = "";
	
	private String orderId;//订单Id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discoverpay);
		sContext = PreferencePayActivity.this;
		findViewById(R.id.v_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mVolleyQueue = MyVolley.getRequestQueue();
		
		findViewById(R.id.layout_zhifubao).setOnClickListener(this);
		findViewById(R.id.layout_weixin).setOnClickListener(this);
		findViewById(R.id.layout_yinlian).setOnClickListener(this);
		findViewById(R.id.tv_pay).setOnClickListener(this);
		
		findViewById(R.id.layout_order_quan).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					
			}
		});
		orderId = getIntent().getStringExtra("orderid");
		getDetail(orderId);
	}

	
	/**
	 * The body is the DES-encrypted JSON of the request map with spaces removed. docode is the
	 * lowercase MD5 of that body followed by the lowercase MD5 of a fixed key string. If any step
	 * throws, both stay empty and the request is still sent.
	 */
	private void getDetail(String orderId) {
		NetWorkStub stub = new NetWorkBuilder();
		String json = Utils.parseMapToJson(stub.getPerferDisPay(Utils.getUid(sContext), orderId));
		String result = "";
		String docode = "";
		DesUtil destDesUtil;
		try {
			destDesUtil = new DesUtil();
			result = destDesUtil.ebotongEncrypto(json);
			result = result.replace(" ", "");
			MD5Factory md5Factory = new MD5Factory("YOUR_BODY_KEY");
			md5Factory.digestStr();
			String bodyKey = md5Factory.getResult().toLowerCase();
			MD5Factory md5Factory_F = new MD5Factory(result + bodyKey);
			md5Factory_F.digestStr();
			docode = md5Factory_F.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mPerferPayBaseBeanRequest = new GsonPostRequest<PerferPayBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", PerferPayBaseBean.class,
				stub.getPost(result, docode), new Listener<PerferPayBaseBean>() {
					@Override
					public void onResponse(PerferPayBaseBean response) {
						mLoadingDialog.dismiss();
						try {
							// Only the exact result "1" counts as success, and any other value,
							// including null, shows the server message. An exception, for example
							// from a null response, shows a generic failure toast.
							if (null != response.getResult()
									&& !response.getResult().equals("")
									&& response.getResult().equals("1")) {
								
								sPerferPayBean = response.getData();
								setDatas();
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
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext,
								aMyVolleyError.getError(error));
					}
				});
		mPerferPayBaseBeanRequest.setTag("mPerferPayBaseBeanRequest");
		mVolleyQueue.add(mPerferPayBaseBeanRequest);
		// The dialog is shown after queueing, and both listeners dismiss it.
		mLoadingDialog.show();
	}

	
	private void setDatas() {
		if(sPerferPayBean != null){
			setText(R.id.tv_price, "\uffe5" + sPerferPayBean.orderPirce);
			setText(R.id.tv_coupon, "\uffe5" + sPerferPayBean.maxDiscountPrice);
			String level = Utils.getUserLevel(sContext);//当前用户等级
			
			initMemberCard(level,"\uffe5" + sPerferPayBean.ordinMemPrice, 
								"\uffe5" + sPerferPayBean.silverMemPrice,
								"\uffe5" + sPerferPayBean.goldMemPrice);
			// finalPrice is chosen from the three member prices by level and is the amount later
			// sent to confirmOrder. The card views get the same prices with a currency sign
			// prepended.
			finalPrice = getLevelPrice(level, sPerferPayBean.ordinMemPrice, sPerferPayBean.silverMemPrice, sPerferPayBean.goldMemPrice);
			setText(R.id.tv_all_price, "\uffe5" + finalPrice);
		}
	}

	
	private void setText(int res,String content){
		TextView tv = (TextView) findViewById(res);
		tv.setText(content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_zhifubao://支付宝
			pickPayWay(PAYWAY.ALIPAY);
			break;
		case R.id.layout_weixin://微信
			pickPayWay(PAYWAY.WECHAT);
			break;
		case R.id.layout_yinlian:
			pickPayWay(PAYWAY.BANKUNION);
			break;
		case R.id.tv_pay:
			// Ignores the tap until the detail response has arrived, so confirmOrder is not called
			// before finalPrice has been computed.
			if (sPerferPayBean == null) {
				break;
			}
			confirmOrder(orderId, couponId, finalPrice, getString(R.string.app_name) + "-" + "特惠/发现项目", getString(R.string.app_name) + "-" +"特惠/发现项目");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// getDetail runs in onCreate, so the field is assigned by now. Cancelling stops Volley
		// from delivering the response to a finishing activity.
		mPerferPayBaseBeanRequest.cancel();
		super.onDestroy();
	}
}
