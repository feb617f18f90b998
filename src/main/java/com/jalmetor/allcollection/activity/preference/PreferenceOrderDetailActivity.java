/*
 * Loads one preference order, identified by the "orderid" extra, and fills the detail screen with
 * it. onCreate reads the extras, init binds views and the pay button, and getDetail sends an
 * encrypted, signed request. A successful response stores the order bean, updates state, fills the
 * views and calls makeOrderViews. The pay button opens PreferencePayActivity only once that bean
 * is stored. onDestroy cancels the request.
 */
package com.jalmetor.allcollection.activity.preference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseOrderAcitivty1;
import com.jalmetor.allcollection.activity.BaseOrderActivity;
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

public class PreferenceOrderDetailActivity extends BaseOrderAcitivty1 {

	private Context sContext;

	private RequestQueue mVolleyQueue;

	private final String TAG_GET_ORDER = "GET_ORDER";

	private String id;

	private String state;

	private View v_back;

	private TextView tv_order_title;

	private TextView tv_date_info, tv_address, tv_order_num, tv_order_time,
			tv_num, tv_company, tv_quan_num, tv_name, tv_phone, tv_people_num,
			tv_date, tv_price, tv_price_all, tv_price_state;

	private GsonPostRequest<PreferenceOrderBaseBean> mPreferenceOrderBaseBeanRequest;

	private PreferenceOrderBean sPreferenceOrderBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preference_order_detail);

		mVolleyQueue = MyVolley.getRequestQueue();
		sContext = this;

		id = getIntent().getStringExtra("orderid");
		// Only a starting value; a successful response overwrites it with the order's own status.
		state = getIntent().getStringExtra("state");

		init();
		getDetail();
	}

	/**
	 * Tells the base class that this screen shows a PREFERENCE order.
	 */
	@Override
	protected BaseOrderActivity.ORDERTYPE orderType() {
		return BaseOrderActivity.ORDERTYPE.PREFERENCE;
	}

	private void init() {
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		tv_order_title = (TextView) getViewById(R.id.tv_order_title);
		tv_date_info = (TextView) getViewById(R.id.tv_date_info);
		tv_address = (TextView) getViewById(R.id.tv_address);
		tv_order_num = (TextView) getViewById(R.id.tv_order_num);
		tv_order_time = (TextView) getViewById(R.id.tv_order_time);
		tv_num = (TextView) getViewById(R.id.tv_num);
		tv_company = (TextView) getViewById(R.id.tv_company);
		tv_quan_num = (TextView) getViewById(R.id.tv_quan_num);
		tv_name = (TextView) getViewById(R.id.tv_name);
		tv_phone = (TextView) getViewById(R.id.tv_phone);
		tv_people_num = (TextView) getViewById(R.id.tv_people_num);
		tv_date = (TextView) getViewById(R.id.tv_date);
		tv_price = (TextView) getViewById(R.id.tv_price);
		tv_price_all = (TextView) getViewById(R.id.tv_price_all);
		tv_price_state = (TextView) getViewById(R.id.tv_price_state);

		findViewById(R.id.btn_order_pay).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The bean stays null until a successful response arrives, so taps before
						// then do nothing.
						if (sPreferenceOrderBean != null) {
							Intent intent = new Intent(
									PreferenceOrderDetailActivity.this,
									PreferencePayActivity.class);
							intent.putExtra("orderid",
									sPreferenceOrderBean.getOrderNumber());
							startActivity(intent);
						}

					}
				});
	}

	private void getDetail() {
		String body = "";
		String cipherText = "";
		String head = "";
		NetWorkStub stub = new NetWorkBuilder();

		// The body carries the user id, the order id and the literal "2". It is encrypted and
		// signed the same way as the order submission.
		body = Utils
				.parseMapToJson(stub.getPreferenceOrderDetail(
						Utils.getUid(sContext), id, "2"));

		// 加密请求体，并以密文加密钥摘要生成签名
		try {
			// Encrypts the body and strips spaces. Then it digests the key, lowercases it, appends
			// it to the ciphertext and digests again for the lowercase signature. On an exception
			// the trace is printed and the request still goes out with whatever cipherText and
			// head held.
			DesUtil destDesUtil = new DesUtil();
			cipherText = destDesUtil.ebotongEncrypto(body);
			cipherText = cipherText.replace(" ", "");
			MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_KEY");
			md5Factory.digestStr();
			String keyDigest = md5Factory.getResult().toLowerCase();
			md5Factory = new MD5Factory(cipherText + keyDigest);
			md5Factory.digestStr();
			head = md5Factory.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mPreferenceOrderBaseBeanRequest = new GsonPostRequest<PreferenceOrderBaseBean>(
				"http://203.0.113.1:80/SSMWeb/webApi/http/httpRequest.com",
				PreferenceOrderBaseBean.class, stub
						.getPost(cipherText, head),
				new Response.Listener<PreferenceOrderBaseBean>() {
					@Override
					public void onResponse(PreferenceOrderBaseBean arg0) {
						mLoadingDialog.dismiss();
						try {
							// Success requires a result of exactly "1". Otherwise the server's
							// message is shown, and exceptions while filling views show a generic
							// failure toast.
							if (arg0.getResult() != null
									&& !arg0.getResult().equals("")
									&& arg0.getResult().equals("1")) {
								// This local shadows the field; the next line copies it into the
								// field so the pay button can use it.
								PreferenceOrderBean sPreferenceOrderBean = arg0
										.getData();

								PreferenceOrderDetailActivity.this.sPreferenceOrderBean = sPreferenceOrderBean;

								tv_order_title
										.setText(sPreferenceOrderBean
												.getCommondName());
								tv_date_info
										.setText(sPreferenceOrderBean
												.getStateDate() + "至" + sPreferenceOrderBean
												.getEndDate());
								tv_address.setText(sPreferenceOrderBean
										.getAddress());
								tv_order_num
										.setText("订单号："
												+ sPreferenceOrderBean
														.getOrderNumber());
								tv_order_time
										.setText("下单时间："
												+ sPreferenceOrderBean
														.getOrderTime());
								tv_num.setText(sPreferenceOrderBean
										.getTicketsNum());
								tv_company.setText(sPreferenceOrderBean
										.getTicketsName());
								tv_quan_num.setText(sPreferenceOrderBean
										.getTicketsNum());
								tv_name.setText(sPreferenceOrderBean
										.getVisitName());
								tv_phone.setText(sPreferenceOrderBean
										.getPhoneNum());
								tv_people_num.setText(sPreferenceOrderBean
										.getOrderNum());
								tv_date.setText(sPreferenceOrderBean
										.getUseTime());
								tv_price.setText("\uffe5"
										+ sPreferenceOrderBean
												.getCommondPrice());
								tv_price_all.setText("\uffe5"
										+ sPreferenceOrderBean.getPrice() + "(");
								// The server's status replaces the intent's state and drives both
								// the status label and makeOrderViews.
								state = sPreferenceOrderBean.getOrderStatus();
								tv_price_state
										.setText(BaseOrderActivity.getStatusString(state));

								makeOrderViews(state,
										sPreferenceOrderBean.getOrderNumber());
							} else {
								Utils.toast(sContext, arg0.getMessage());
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
		mPreferenceOrderBaseBeanRequest.setTag(TAG_GET_ORDER);
		mVolleyQueue.add(mPreferenceOrderBaseBeanRequest);
		mLoadingDialog.show();
	}

	/**
	 * Cancelling the request stops Volley from delivering a response to a listener that would
	 * touch this destroyed screen's views.
	 */
	@Override
	protected void onDestroy() {
		mPreferenceOrderBaseBeanRequest.cancel();
		super.onDestroy();
	}

}
