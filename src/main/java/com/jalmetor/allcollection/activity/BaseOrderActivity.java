/*
 * Gives order-detail screens their shared behaviour. On create it reads the optional "commodityId"
 * extra and takes the shared Volley queue. makeOrderViews wires the cancel and rate buttons, then
 * passes statuses 1 to 5 to subclass hooks and hides the pay area for every other status.
 * Cancelling asks for confirmation, then posts an encrypted, signed request; a result of "1" leads
 * to onCancelOrderSuccess. Rating opens RateActivity with the order id, this screen's type code
 * and the commodity id.
 */
package com.jalmetor.allcollection.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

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

@SuppressLint("ResourceAsColor")
public abstract class BaseOrderActivity extends BaseActivity {

	/**
	 * Each constant carries the server's type code, and toRatingActivity sends it as the
	 * "ordertype" extra; no constant uses code "6".
	 */
	public enum ORDERTYPE {
		CAR("1"), YACHT("2"), PROTOCOL("3"), PROTECT("4"), CAUDILLO("5"), FOUND(
				"7"), PREFERENCE("8"), MEMBERCARD("9");
		public String id;

		ORDERTYPE(String id) {
			this.id = id;
		}
	}

	// 订单状态：0., 取消订单,1. 待支付,2. 核算完成,3. 已支付定金 4. 等待服务,5. 服务评价,6.
	// 订单完成,7. 待核算

	protected ORDERTYPE orderType;
	protected String commodityId;

	private Context sContext;
	private GsonPostRequest<GetBaseBean> mBaseBeanRequest;
	private RequestQueue mVolleyQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// sContext and mVolleyQueue are set here because the request callbacks in cancelOrder use
		// them, so cancelOrder must not run before onCreate.
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		try {
			// getStringExtra gives null when the extra is absent, so commodityId can be null and
			// is then forwarded to RateActivity as null.
			commodityId = getIntent().getStringExtra("commodityId");
		} catch (Exception e) {
		}
	}

	/**
	 * Comparing with the literal first means a null status falls through every branch and returns
	 * the default "未知", as does any code outside 0 to 7.
	 */
	public static String getStatusString(String status) {
		String statusString = "未知";
		if ("0".equals(status)) {
			statusString = "取消订单";
		} else if ("1".equals(status)) {
			statusString = "待支付";
		} else if ("2".equals(status)) {
			statusString = "核算完成";
		} else if ("3".equals(status)) {
			statusString = "已支付定金";
		} else if ("4".equals(status)) {
			statusString = "等待服务";
		} else if ("5".equals(status)) {
			statusString = "服务评价";
		} else if ("6".equals(status)) {
			statusString = "订单完成";
		} else if ("7".equals(status)) {
			statusString = "待核算";
		}
		return statusString;
	}

	/**
	 * Must run after the layout holding these ids is set, because the cancel and rate buttons get
	 * listeners on every status. Only statuses "1" to "5" reach a subclass hook; for example "3"
	 * calls orderStatus3, while "0", "6", "7", null or anything else just hide the pay layout.
	 */
	protected void makeOrderViews(String status, String orderId) {
		View payLayout = findViewById(R.id.layout_pay);
		Button payButton = (Button) findViewById(R.id.btn_order_pay);
		Button cancelButton = (Button) findViewById(R.id.btn_order_cancel);
		setOrderCancelClick(cancelButton, orderId);
		Button rateButton = (Button) findViewById(R.id.btn_order_rate);
		setOrderRateClick(rateButton, orderId);
		if ("0".equals(status)) {
			payLayout.setVisibility(View.GONE);
		} else if ("1".equals(status)) {
			orderStatus1(payLayout, payButton, cancelButton, rateButton);
		} else if ("2".equals(status)) {
			orderStatus2(payLayout, payButton, cancelButton, rateButton);
		} else if ("3".equals(status)) {
			orderStatus3(payLayout, payButton, cancelButton, rateButton);
		} else if ("4".equals(status)) {
			orderStatus4(payLayout, payButton, cancelButton, rateButton);
		} else if ("5".equals(status)) {
			orderStatus5(payLayout, payButton, cancelButton, rateButton);
		} else if ("6".equals(status)) {
			payLayout.setVisibility(View.GONE);
		} else if ("7".equals(status)) {
			payLayout.setVisibility(View.GONE);
		} else {
			payLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Supplies the type code that toRatingActivity puts into the rating intent.
	 */
	protected abstract ORDERTYPE orderType();

	/**
	 * Each orderStatusN hook receives the pay area and its three buttons and sets their visibility
	 * and state for that status; the base class does nothing more for those statuses.
	 */
	protected abstract void orderStatus1(View payLayout, Button payButton,
                                         Button cancelButton, Button rateButton);

	protected abstract void orderStatus2(View payLayout, Button payButton,
                                         Button cancelButton, Button rateButton);

	protected abstract void orderStatus3(View payLayout, Button payButton,
                                         Button cancelButton, Button rateButton);

	protected abstract void orderStatus4(View payLayout, Button payButton,
                                         Button cancelButton, Button rateButton);

	protected abstract void orderStatus5(View payLayout, Button payButton,
                                         Button cancelButton, Button rateButton);

	/**
	 * Nothing is sent until the positive dialog button is pressed; the negative button has no
	 * listener and only closes the dialog.
	 */
	private void setOrderCancelClick(View v, final String id) {
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(BaseOrderActivity.this)
						.setMessage("确定取消订单吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										cancelOrder(id);
									}
								}).setNegativeButton("取消", null).show();
			}
		});
	}
	protected void setOrderRateClick(View v, final String id) {
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toRatingActivity(id);
			}
		});
	}
	
	protected void enablePay(Button payButton) {
	}

	/**
	 * Changes both the look and the behaviour: the disabled colour comes from resources, and
	 * setEnabled(false) stops clicks from reaching any listener.
	 */
	protected void disablePay(Button payButton) {
		payButton.setBackgroundColor(getResources().getColor(R.color.btn_yellow_disabled));
		payButton.setEnabled(false);
	}

	/**
	 * The signature is the lowercase MD5 of the encrypted parameters plus the lowercase MD5 of the
	 * sign key. If encryption or hashing throws, the trace is printed and whatever was assigned
	 * before the failure is still posted.
	 */
	private void cancelOrder(final String orderId) {
		NetWorkStub stub = new NetWorkBuilder();
		String body = Utils.parseMapToJson(stub.cancelOrder(Utils.getUid(sContext), orderId));
		String parameterStr = "";
		String signature = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			parameterStr = destDesUtil
					.ebotongEncrypto(body);
			// Spaces are removed before signing so the signed string is exactly the parameter
			// string that is sent.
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
		 
		// Only a result of exactly "1" counts as success. A null, empty or other result shows the
		// server message, and any exception while reading the response, such as a null message,
		// shows a generic format-error toast.
		mBaseBeanRequest = new GsonPostRequest<GetBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				GetBaseBean.class,stub.getPost(parameterStr,signature), new Response.Listener<GetBaseBean>() {
					@Override
					public void onResponse(GetBaseBean response) {
						mLoadingDialog.dismiss();

						try {
							if (response.getResult() == null || response.getResult().equals("")){
								Utils.toast(sContext,response.getMessage().toString());
								return;
							}
							if(!response.getResult().equals("1")){
								Utils.toast(sContext,response.getMessage().toString());
								return;
							}
							onCancelOrderSuccess();
						}catch (Exception e){
							Utils.toast(sContext, "数据格式异常");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(error));
					}
				});
		// The tag lets the shared queue cancel this request by name.
		mBaseBeanRequest.setTag("mBaseBeanRequest");
		mVolleyQueue.add(mBaseBeanRequest);

		// The dialog is shown after enqueueing, and both the success and error callbacks dismiss
		// it.
		mLoadingDialog.show();
	}

	/**
	 * Subclasses may override this. The UPDATE_ORDER_LIST broadcast lets list screens refresh
	 * before this screen closes.
	 */
	protected void onCancelOrderSuccess() {
		Utils.toast(this, "订单取消成功！");
		sendBroadcast(new Intent(Utils.UPDATE_ORDER_LIST));
		finish();
	}
	
	/**
	 * The intent carries three extras: "orderid", "ordertype" from orderType() and "commodityid",
	 * which may be null.
	 */
	protected void toRatingActivity(String orderId) {
		Intent intent = new Intent(this, RateActivity.class);
		intent.putExtra("orderid", orderId);
		intent.putExtra("ordertype", orderType().id);
		intent.putExtra("commodityid", commodityId);
		startActivity(intent);
	}
}
