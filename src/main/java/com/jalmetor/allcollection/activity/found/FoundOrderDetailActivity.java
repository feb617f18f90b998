/*
 * Loads one order's details from the server and shows them. onCreate reads the order extras from
 * the intent, init finds the views and wires the back and pay buttons, and getDetail sends an
 * encrypted, MD5-signed POST through the shared Volley queue while a loading dialog is shown. On
 * success the response listener fills every text view, keeps the order number for the pay button
 * and passes the server's status to makeOrderViews in the base class. Until a successful response
 * arrives, orderId stays unset and the pay button does nothing.
 */
package com.jalmetor.allcollection.activity.found;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseOrderAcitivty1;
import com.jalmetor.allcollection.activity.BaseOrderActivity;
import com.jalmetor.allcollection.activity.preference.PreferencePayActivity;
import com.jalmetor.allcollection.bean.PreferenceOrderBaseBean;
import com.jalmetor.allcollection.bean.PreferenceOrderBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

import java.util.Map;

public class FoundOrderDetailActivity extends BaseOrderAcitivty1 {
	private Context sContext;
	private RequestQueue mVolleyQueue;
	private String id = "";
	private String state = "";
	/**
	 * Tag set on the detail request so it can be found in the shared Volley queue by tag.
	 */
	private final String TAG_GET_ORDER = "GET_ORDER";
	private GsonPostRequest<PreferenceOrderBaseBean> mPreferenceOrderBaseBeanRequest;
	private View v_back;
	private TextView tv_order_num, tv_order_time, tv_num, tv_company,
			tv_quan_num, tv_name, tv_phone, tv_people_num, tv_date, tv_price,
			tv_price_all,tv_price_state;
	private TextView tv_order_title,tv_date_info,tv_address,tv_baoming_date;
	/**
	 * Order number from the last successful response; it stays null before that, so the pay
	 * button's isEmpty guard blocks navigation.
	 */
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found_order_detail);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		this.id = getIntent().getStringExtra("orderid");
		this.state = getIntent().getStringExtra("state");
		// init must run before getDetail because the response listener writes into the views that
		// init looks up; reversed, the listener would hit null fields.
		this.init();
		this.getDetail();
	}

	/**
	 * Reports the FOUND order kind to the base order activity.
	 */
	@Override
	protected BaseOrderActivity.ORDERTYPE orderType() {
		return BaseOrderActivity.ORDERTYPE.FOUND;
	}

	private void init() {
		this.v_back = this.findViewById(R.id.v_back);
		this.v_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FoundOrderDetailActivity.this.finish();
			}
		});

		tv_order_title=(TextView) this.getViewById(R.id.tv_order_title);
		tv_date_info=(TextView) this.getViewById(R.id.tv_date_info);
		tv_address=(TextView) this.getViewById(R.id.tv_address);
		tv_order_num = (TextView) this.getViewById(R.id.tv_order_num);
		tv_baoming_date=(TextView) this.getViewById(R.id.tv_baoming_date);
		tv_order_time = (TextView) this.getViewById(R.id.tv_order_time);
		tv_num = (TextView) this.getViewById(R.id.tv_num);
		tv_company = (TextView) this.getViewById(R.id.tv_company);
		tv_quan_num = (TextView) this.getViewById(R.id.tv_quan_num);
		tv_name = (TextView) this.getViewById(R.id.tv_name);
		tv_phone = (TextView) this.getViewById(R.id.tv_phone);
		tv_people_num = (TextView) this.getViewById(R.id.tv_people_num);
		tv_date = (TextView) this.getViewById(R.id.tv_date);
		tv_price = (TextView) this.getViewById(R.id.tv_price);
		tv_price_all = (TextView) this.getViewById(R.id.tv_price_all);
		tv_price_state=(TextView) this.getViewById(R.id.tv_price_state);
		this.findViewById(R.id.btn_order_pay).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Opens the pay screen only once a response has supplied an order number, passing
				// it under the same "orderid" key this screen reads.
				if (!TextUtils.isEmpty(orderId)) {
					Intent info = new Intent(FoundOrderDetailActivity.this,PreferencePayActivity.class);
					info.putExtra("orderid", orderId);
					startActivity(info);
				}	
			}
		});
	}

	private void getDetail() {
		NetWorkStub mNetWorkBuilder = new NetWorkBuilder();
		// The detail request is built from the stored user id, the order id extra and the literal
		// "1".
		Map<String, String> req = mNetWorkBuilder.getPreferenceOrderDetail(Utils.getUid(sContext),id, "1");
		String json = Utils.parseMapToJson(req);
		String sRequest = "";
		String sign = "";
		try {
			DesUtil des = new DesUtil();
			// 加密
			sRequest = des.ebotongEncrypto(json);
			// 替换请求体中的空格
			sRequest = sRequest.replace(" ", "");
			// md5加密密钥
			MD5Factory md5_key = new MD5Factory("SIGN_KEY_PLACEHOLDER");
			md5_key.digestStr();
			String key = md5_key.getResult();
			// The key's digest is lowercased so the final sign is the lowercase MD5 of the
			// encrypted body followed by that lowercase key digest.
			sign = key.toLowerCase();
			// md5签名
			MD5Factory md5 = new MD5Factory(sRequest + sign);
			md5.digestStr();
			String result = md5.getResult();
			sign = result.toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// getPost wraps the encrypted body and its sign into the POST parameters, and Gson parses
		// the reply into PreferenceOrderBaseBean.
		this.mPreferenceOrderBaseBeanRequest = new GsonPostRequest<PreferenceOrderBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", PreferenceOrderBaseBean.class,
				mNetWorkBuilder.getPost(sRequest, sign),
				new Response.Listener<PreferenceOrderBaseBean>() {

					@Override
					public void onResponse(
							PreferenceOrderBaseBean arg0) {
						// Dismissed before any parsing, so the dialog closes even when the code
						// below throws.
						FoundOrderDetailActivity.this.mLoadingDialog.dismiss();
						try {
							// Only a result of exactly "1" counts as success; null is checked
							// first, and any other value shows the server's message instead.
							if (arg0.getResult() != null
									&& !arg0.getResult().equals("")
									&& arg0.getResult().equals("1")) {
								 PreferenceOrderBean sPreferenceOrderBean = arg0.getData();
								 orderId=sPreferenceOrderBean.getOrderNumber();
								 tv_order_title.setText(sPreferenceOrderBean.getCommondName());
								 tv_date_info.setText(sPreferenceOrderBean.getStateDate()+"至"+sPreferenceOrderBean.getEndDate());
								 tv_address.setText(sPreferenceOrderBean.getAddress());
								 tv_order_num.setText("订单号："+sPreferenceOrderBean.getOrderNumber());
								 tv_order_time.setText("下单时间："+sPreferenceOrderBean.getOrderTime());
								 tv_num.setText(sPreferenceOrderBean.getTicketsNum());
								 tv_company.setText(sPreferenceOrderBean.getTicketsName());
								 tv_quan_num.setText(sPreferenceOrderBean.getTicketsNum());
								 tv_name.setText(sPreferenceOrderBean.getVisitName());
								 tv_phone.setText(sPreferenceOrderBean.getPhoneNum());
								 tv_people_num.setText(sPreferenceOrderBean.getOrderNum());
								 // With no use time, both the label and the value are hidden, so
								 // the row collapses rather than showing an empty date.
								 if (!Utils.isEmpty(sPreferenceOrderBean.getUseTime())) {
									 tv_baoming_date.setVisibility(View.VISIBLE);
									 tv_date.setVisibility(View.VISIBLE);
									 tv_date.setText(sPreferenceOrderBean.getUseTime());
								}else {
									tv_baoming_date.setVisibility(View.GONE);
									tv_date.setVisibility(View.GONE);
								}
								 // Prefixes the fullwidth currency sign, so a commodity price of
								 // "88" shows as "￥88".
								 tv_price.setText("\uffe5"+sPreferenceOrderBean.getCommondPrice());
								 tv_price_all.setText("\uffe5"+sPreferenceOrderBean.getPrice()+"(");
								 // The server's status replaces the state read from the intent, so
								 // the label and order views follow the latest server value.
								 state=sPreferenceOrderBean.getOrderStatus();
								 tv_price_state.setText(BaseOrderActivity.getStatusString(state));
								 makeOrderViews(state,sPreferenceOrderBean.getOrderNumber());
							} else {
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception e) {
							Utils.toast(sContext, "获取失败!");
						}
					}}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						FoundOrderDetailActivity.this.mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		mPreferenceOrderBaseBeanRequest.setTag(this.TAG_GET_ORDER);
		this.mVolleyQueue.add(mPreferenceOrderBaseBeanRequest);
		// Shown after the request is queued; the success and error listeners each dismiss it.
		mLoadingDialog.show();
	}

}
