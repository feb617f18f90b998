/*
 * Runs a payment screen from picking a pay way to a result. pickPayWay stores the way and marks
 * its icon. confirmOrder posts an encrypted, signed confirmation, and on a result of "1" payOrder
 * sends the user to PayActivity with a "pay" code of 2, 3 or 1 for ALIPAY, WECHAT or BANKUNION.
 * BANKUNION first fetches a tn and WECHAT first fetches an order bean from the server; both are
 * cached in fields so a later attempt in the same activity reuses them. A RESULT_OK for
 * REQUEST_PAY ends in onPaySuccess. Separate helpers show member-card prices by level.
 */
package com.jalmetor.allcollection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.vip.MyVipActivity;
import com.jalmetor.allcollection.bean.GetBaseBean;
import com.jalmetor.allcollection.bean.WechatOrderBaseBean;
import com.jalmetor.allcollection.bean.WechatOrderBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BasePayActivity extends BaseActivity {

	/**
	 * The request code for every PayActivity launch here; onActivityResult acts only on this code.
	 */
	public static final int REQUEST_PAY = 909;

	/**
	 * The id is sent as the pay-way field of the order confirmation.
	 */
	public enum PAYWAY {
		ALIPAY("1"), WECHAT("2"), BANKUNION("3");
		public String id;

		PAYWAY(String id) {
			this.id = id;
		}
	}

	// 当前选择的支付方式
	protected PAYWAY payway = PAYWAY.ALIPAY;

	private Context mContext;

	/**
	 * Resolved once in onCreate; setText uses yellow for the current level's price and gray for
	 * the rest.
	 */
	private int yellow;
	private int gray;

	private GsonPostRequest<GetBaseBean> mBaseBeanRequest;
	private RequestQueue mVolleyQueue;
	private GsonPostRequest<WechatOrderBaseBean> mWechatOrderBaseBeanRequest;

	private String tn;// 银联流水号
	/**
	 * Cached order data for WECHAT; while it is non-null, toWechatPay skips the network.
	 */
	private WechatOrderBean wechatOrderBean;
	private String orderName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mVolleyQueue = MyVolley.getRequestQueue();
		mContext = this;
		// Clearing both caches makes each new activity instance fetch its own tn and order bean.
		tn = null;
		wechatOrderBean = null;
		yellow = getResources().getColor(R.color.yellow_f5);
		gray = getResources().getColor(R.color.gray_7e);
	}

	/**
	 * Exactly one of the three tag icons shows the chosen image after each call, and the layout
	 * must contain all three ids.
	 */
	protected void pickPayWay(PAYWAY payway) {
		this.payway = payway;
		switch (payway) {
		case ALIPAY:
			setImage(R.id.iv_zhifubao_tag, R.drawable.ic_zhifu_choice);
			setImage(R.id.iv_weixin_tag, R.drawable.ic_zhifu_unchoice);
			setImage(R.id.iv_yinlian_tag, R.drawable.ic_zhifu_unchoice);
			break;
		case WECHAT:
			setImage(R.id.iv_zhifubao_tag, R.drawable.ic_zhifu_unchoice);
			setImage(R.id.iv_weixin_tag, R.drawable.ic_zhifu_choice);
			setImage(R.id.iv_yinlian_tag, R.drawable.ic_zhifu_unchoice);
			break;
		case BANKUNION:
			setImage(R.id.iv_zhifubao_tag, R.drawable.ic_zhifu_unchoice);
			setImage(R.id.iv_weixin_tag, R.drawable.ic_zhifu_unchoice);
			setImage(R.id.iv_yinlian_tag, R.drawable.ic_zhifu_choice);
			break;
		}
	}

	private void setImage(int id, int res) {
		((ImageView) findViewById(id)).setImageResource(res);
	}

	private String orderDesc;

	/**
	 * The earnest is formatted by Utils.parseDouble2 for the request but kept raw for payOrder.
	 * There Float.valueOf runs inside the response try, so a non-numeric earnest is caught and
	 * shown as "请求失败".
	 */
	protected void confirmOrder(final String orderId, String couponId,final String earnest,
			String orderName, String orderDesc) {
		// Kept in fields because payOrder runs later, from the response callback, and the ALIPAY
		// branch needs them.
		this.orderName = orderName;
		this.orderDesc = orderDesc;
		NetWorkStub stub = new NetWorkBuilder();
		String body = Utils.parseMapToJson(stub.orderConfirm(Utils.getUid(mContext), orderId,payway.id,couponId,Utils.parseDouble2(BasePayActivity.this, earnest)));
		String parameterStr = "";
		String signature = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			parameterStr = destDesUtil
					.ebotongEncrypto(body);

			parameterStr=parameterStr.replace(" ", "");

			// Same signing scheme as order cancellation: MD5 of the parameter string plus the
			// lowercase MD5 of the key, lowercased.
			MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_KEY");
			md5Factory.digestStr();
			String md5Body = md5Factory.getResult().toLowerCase();
			MD5Factory md5Factory1 = new MD5Factory(parameterStr + md5Body);
			md5Factory1.digestStr();
			signature = md5Factory1.getResult().toLowerCase();

		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		mBaseBeanRequest = new GsonPostRequest<GetBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				GetBaseBean.class,stub.getPost(parameterStr,signature), new Response.Listener<GetBaseBean>() {
					@Override
					public void onResponse(GetBaseBean response) {
						mLoadingDialog.dismiss();

						try {
							if (response.getResult() == null || response.getResult().equals("")){
								mLoadingDialog.dismiss();
								Utils.toast(mContext, response.getMessage());
								return;
							}

							// Only "1" continues to payment; any other result shows the server
							// message and stops.
							if (!response.getResult().equals("1")) {
								mLoadingDialog.dismiss();
								Utils.toast(mContext, response.getMessage());
								return;
							}
							payOrder(orderId,earnest);
						}catch (Exception e){
							mLoadingDialog.dismiss();
							Utils.toast(mContext, "请求失败");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(mContext, aMyVolleyError.getError(error));
					}
				});
		mBaseBeanRequest.setTag("mBaseBeanRequest");
		mVolleyQueue.add(mBaseBeanRequest);

		mLoadingDialog.show();
	}

	/**
	 * The same earnest string drives every way; for example "12.5" becomes 12.5f. The ALIPAY
	 * detail gets the fixed prefix in front of orderDesc.
	 */
	private void payOrder(String orderId,String earnest) {
		switch (payway) {
		case ALIPAY:
			toAlipayPay(orderId,orderName,"众品会-" + orderDesc, Float.valueOf(earnest));
			break;
		case WECHAT:
			toWechatPay(orderId, Float.valueOf(earnest));
			break;
		case BANKUNION:
			toBankUnionPay(orderId,Float.valueOf(earnest));
			break;
		default:
			break;
		}
	}

	/**
	 * "pay" 2 selects this way in PayActivity, and the price goes as the float's string form, so
	 * 12.5f becomes "12.5".
	 */
	protected void toAlipayPay(String orderId, String title, String detail,
			float price) {
		Intent intent = new Intent(BasePayActivity.this, PayActivity.class);
		intent.putExtra("pay", 2);
		intent.putExtra("name", title);
		intent.putExtra("detail", detail);
		intent.putExtra("orderid", orderId);
		intent.putExtra("price", String.valueOf(price));
		startActivityForResult(intent, REQUEST_PAY);
	}

	/**
	 * A cached tn goes straight to PayActivity. Otherwise the tn is fetched with form parameters
	 * carrying the price in cents, where for example 12.34f times 100 rounds to "1234".
	 */
	protected void toBankUnionPay(final String orderNo, final float orderPrice) {

		if (!TextUtils.isEmpty(tn)) {
			gotoBankUnionPay();
		} else {
			StringRequest sr = new StringRequest(Request.Method.POST,
					"http://203.0.113.10:80/SSMWeb/unionPay/pay.com",
					new Response.Listener<String>() {

						@Override
						public void onResponse(String s) {
							mLoadingDialog.dismiss();
							try {
								JSONObject object = new JSONObject(s);
								// Failure covers a result other than "1" and an empty tn. A
								// missing "data" object makes getJSONObject throw, which the catch
								// also shows as failure.
								if (!"1".equals(object.optString("result"))) {
									Utils.toast(BasePayActivity.this, "请求失败");
								} else {
									String tn = object.getJSONObject("data")
											.optString("tn");
									if (TextUtils.isEmpty(tn)) {
										Utils.toast(BasePayActivity.this, "请求失败");
									} else {
										// The local tn shadows the field, so the field is set
										// explicitly here to cache it for the next attempt.
										BasePayActivity.this.tn = tn;
										// The launch is posted to the UI thread, and the tn field
										// is already set when it runs.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												gotoBankUnionPay();
											}
										});
									}
								}
							} catch (JSONException e) {
								Utils.toast(BasePayActivity.this, "请求失败");
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError volleyError) {
							mLoadingDialog.dismiss();
							MyVolleyError aMyVolleyError = new MyVolleyError();
							Utils.toast(BasePayActivity.this,
									aMyVolleyError.getError(volleyError));
						}
					}) {
				// Volley calls this when it builds the form body, so the price conversion happens
				// at send time.
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					String price = String
							.valueOf(Math.round(orderPrice * 100.0F));
					NetWorkStub stub = new NetWorkBuilder();
					return stub.getBankUnionTn(orderNo, price);
				}
			};
			mVolleyQueue.add(sr);
			mLoadingDialog.show();
		}
	}

	/**
	 * "pay" 1 with the tn; this is only reached after tn is known to be non-empty.
	 */
	private void gotoBankUnionPay() {
		Intent intent = new Intent(this, PayActivity.class);
		intent.putExtra("pay", 1);
		intent.putExtra("tn", tn);
		startActivityForResult(intent, REQUEST_PAY);
	}

	/**
	 * As with BANKUNION, a cached bean skips the request, and the amount goes in cents using the
	 * same rounding.
	 */
	protected void toWechatPay(final String orderNo, final float orderPrice) {
		if (wechatOrderBean != null) {
			gotoWechatPay();
		} else {
			NetWorkStub stub = new NetWorkBuilder();
			String body = Utils.parseMapToJson(stub.getWechatOrder(
					orderNo,
					String.valueOf(Math.round(orderPrice * 100.0F))
					));
			String parameterStr = "";
			String signature = "";
			try {
				DesUtil destDesUtil = new DesUtil();
				parameterStr = destDesUtil
						.ebotongEncrypto(body);

				parameterStr=parameterStr.replace(" ", "");

				MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_KEY");
				md5Factory.digestStr();
				String md5Body = md5Factory.getResult().toLowerCase();
				MD5Factory md5Factory1 = new MD5Factory(parameterStr + md5Body);
				md5Factory1.digestStr();
				signature = md5Factory1.getResult().toLowerCase();

			} catch (Exception e) {
				e.printStackTrace();
			}
			mWechatOrderBaseBeanRequest = new GsonPostRequest<WechatOrderBaseBean>(
					"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
					WechatOrderBaseBean.class,stub.getPost(parameterStr,signature),
					new Response.Listener<WechatOrderBaseBean>() {

						@Override
						public void onResponse(WechatOrderBaseBean response) {
							mLoadingDialog.dismiss();
							try {
								if (response.getResult() == null || response.getResult().equals("")){
									Utils.toast(BasePayActivity.this,
											response.getMessage());
									return;
								}
								if(!response.getResult().equals("1")){
									Utils.toast(BasePayActivity.this,
											response.getMessage());
									return;
								}
								// Caching the bean here makes a repeated toWechatPay launch
								// without a new request.
								BasePayActivity.this.wechatOrderBean = response
										.getData();
								gotoWechatPay();
							}catch (Exception e){
								Utils.toast(BasePayActivity.this, "生成订单失败!");
							}
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							mLoadingDialog.dismiss();
							MyVolleyError aMyVolleyError = new MyVolleyError();
							Utils.toast(BasePayActivity.this,
									aMyVolleyError.getError(error));
						}
					});
			// A tag of its own, so this request can be cancelled apart from the confirmation
			// request.
			mWechatOrderBaseBeanRequest.setTag("GET_WECHAT_PAY_ORDER");
			mVolleyQueue.add(mWechatOrderBaseBeanRequest);

			mLoadingDialog.show();
		}
	}

	/**
	 * wechatOrderBean must be non-null here; both callers ensure that, by the null check or by
	 * assigning it just before. "pay" 3 selects this way in PayActivity.
	 */
	private void gotoWechatPay() {
		Intent intent = new Intent(this, PayActivity.class);
		intent.putExtra("pay", 3);
		intent.putExtra("appid", wechatOrderBean.appid);
		intent.putExtra("partnerid", wechatOrderBean.partnerid);
		intent.putExtra("prepayid", wechatOrderBean.prepayid);
		intent.putExtra("pkg", wechatOrderBean.pkg);
		intent.putExtra("noncestr", wechatOrderBean.noncestr);
		intent.putExtra("timestamp", wechatOrderBean.timestamp);
		intent.putExtra("sign", wechatOrderBean.sign);
		startActivityForResult(intent, REQUEST_PAY);
	}

	/**
	 * A cancelled or failed payment, or any other request code, leaves this screen open with no
	 * message.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
			onPaySuccess();
		}
	}

	/**
	 * RESULT_OK is set before finish so whoever started this screen sees the success.
	 */
	protected void onPaySuccess() {
		setResult(RESULT_OK);
		Utils.toast(this, "支付成功！");
		finish();
	}

	// 显示各等级会员卡价格及购买状态
	protected void initMemberCard(String level, String normalPrice,
			String silverPrice, String goldPrice) {
		// Levels up to and including the current one are marked bought, and higher ones become buy
		// buttons. For example "2" marks normal and silver bought and leaves gold to buy. Any
		// level other than "1", "2" or "3", including null, changes nothing.
		if ("1".equals(level)) {
			setText(R.id.tv_price_normal, normalPrice, true);
			setText(R.id.tv_price_silver, silverPrice, false);
			setText(R.id.tv_price_gold, goldPrice, false);
			bought(R.id.iv_pay_normal);
			needBuy(R.id.iv_pay_silver);
			needBuy(R.id.iv_pay_gold);
		} else if ("2".equals(level)) {
			setText(R.id.tv_price_normal, normalPrice, false);
			setText(R.id.tv_price_silver, silverPrice, true);
			setText(R.id.tv_price_gold, goldPrice, false);
			bought(R.id.iv_pay_normal);
			bought(R.id.iv_pay_silver);
			needBuy(R.id.iv_pay_gold);
		} else if ("3".equals(level)) {
			setText(R.id.tv_price_normal, normalPrice, false);
			setText(R.id.tv_price_silver, silverPrice, false);
			setText(R.id.tv_price_gold, goldPrice, true);
			bought(R.id.iv_pay_normal);
			bought(R.id.iv_pay_silver);
			bought(R.id.iv_pay_gold);
		}
	}

	/**
	 * "2" picks the silver price and "3" the gold price; "1", null and any other value fall back
	 * to the normal price.
	 */
	protected String getLevelPrice(String level, String normalPrice,
			String silverPrice, String goldPrice) {
		String result = normalPrice;
		if (!"1".equals(level)) {
			if ("2".equals(level)) {
				result = silverPrice;
			} else if ("3".equals(level)) {
				result = goldPrice;
			}
		}
		return result;
	}

	/**
	 * Shows the buy icon, and a tap opens MyVipActivity.
	 */
	private void needBuy(int res) {
		setImage(res, R.drawable.ic_pay_shop);
		findViewById(res).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BasePayActivity.this,
						MyVipActivity.class));
			}
		});
	}

	private void bought(int res) {
		setImage(res, R.drawable.ic_pay_choice);
		// Clearing the listener removes any buy action an earlier needBuy call attached to this
		// view.
		findViewById(res).setOnClickListener(null);
	}

	/**
	 * The view must be a TextView; the colour marks whether this is the current level's price.
	 */
	private void setText(int res, String text, boolean isCurrent) {
		TextView tv = (TextView) findViewById(res);
		tv.setText(text);
		tv.setTextColor(isCurrent ? yellow : gray);
	}
}
