/*
 * Shows the details of one yacht order and lets the user go on to pay for it. onCreate reads the
 * order key from the launching intent and calls init, which binds the views and then sends one
 * encrypted, signed POST for the order detail. The success listener fills the views, stores the
 * returned order number in orderId, and passes the status to the inherited order helpers. The pay
 * button does nothing until orderId has been filled. onDestroy cancels the pending request by its
 * tag.
 */
package com.jalmetor.allcollection.activity.yacht;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseOrderAcitivty1;
import com.jalmetor.allcollection.activity.BaseOrderActivity;
import com.jalmetor.allcollection.activity.PayOrderActivity;
import com.jalmetor.allcollection.bean.YachtOderDetailBaseBean;
import com.jalmetor.allcollection.bean.YachtOderDetailBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

public class YachtOrderActivity extends BaseOrderAcitivty1 {
	private View v_back, v_jindu;
	private Context sContext;
	private RequestQueue mVolleyQueue;
	private final String TAG_GET_YACHT_ODER_DETAIL = "GET_YACHT_ODER_DETAIL";
	private GsonPostRequest<YachtOderDetailBaseBean> mYachtOderDetailBaseBeanBeanRequest;
	private ImageView iv_car;
	private TextView tv_car_price, tv_car_order_num, tv_order_time,
			tv_car_state, tv_order_all_price, tv_order_people_num,
			tv_order_quan_price, tv_order_location, tv_car_name,tv_order_price;
	private Button btn_pay;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yacht_order_detail);
		sContext = this;
		// This key is sent in the detail request. The later initializer of the id field does not
		// overwrite it, because field initializers run during construction, before onCreate.
		id = getIntent().getStringExtra("orderid");
		mVolleyQueue = MyVolley.getRequestQueue();
		init();
	}

	private String id = "";

	@Override
	protected BaseOrderActivity.ORDERTYPE orderType() {
		return BaseOrderActivity.ORDERTYPE.YACHT;
	}

	private void init() {
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		v_jindu = findViewById(R.id.v_jindu);
		iv_car = (ImageView) findViewById(R.id.iv_car);
		tv_car_price = (TextView) findViewById(R.id.tv_zujin);
		tv_car_order_num = (TextView) findViewById(R.id.tv_car_order_num);
		tv_order_time = (TextView) findViewById(R.id.tv_order_time);
		tv_order_quan_price = (TextView) findViewById(R.id.tv_order_quan_price);
		tv_order_people_num = (TextView) findViewById(R.id.tv_order_people_num);
		tv_order_location = (TextView) findViewById(R.id.tv_order_location);
		btn_pay = (Button) findViewById(R.id.btn_order_pay);
		tv_car_state = (TextView) findViewById(R.id.tv_car_state);

		tv_order_all_price = (TextView) findViewById(R.id.tv_order_all_price);
		tv_car_name = (TextView) findViewById(R.id.tv_car_name);

		tv_order_price=(TextView)getViewById(R.id.tv_order_price);
		btn_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// orderId is only set by a successful detail response, so tapping pay before then
				// does nothing.
				if (!TextUtils.isEmpty(orderId)) {
					Intent intent = new Intent(YachtOrderActivity.this,
							PayOrderActivity.class);
					// The pay screen gets the order number from the response, not the id taken
					// from the intent.
					intent.putExtra("orderid", orderId);
					startActivity(intent);
				}
			}
		});
		// The request is sent last because its response listener writes to the views bound above.
		getOderDetail();
	}

	private void getOderDetail() {
		NetWorkStub stub = new NetWorkBuilder();
		// The uid and order key are built into a map by the stub and turned into JSON, which is
		// the plaintext that gets encrypted.
		String body = Utils
				.parseMapToJson(stub.getMyYachtOrderDetail(
						Utils.getUid(sContext), id));
		String cipherText = "";
		String signature = "";
		// If any step throws, the request is still sent with whatever was set. If encryption
		// fails, both the cipher text and the signature stay empty; if only hashing fails, only
		// the signature stays empty.
		try {
			DesUtil destDesUtil = new DesUtil();
			cipherText = destDesUtil.ebotongEncrypto(body);
			// Spaces are stripped before signing, so the signature covers exactly the cipher text
			// that is posted.
			cipherText = cipherText.replace(" ", "");
			// signature = md5(cipherText + md5(key))
			MD5Factory md5Factory = new MD5Factory(
					"YOUR_SIGN_KEY");
			md5Factory.digestStr();// 摘要
			String md5KeyString = md5Factory.getResult().toLowerCase();
			MD5Factory signFactory = new MD5Factory(cipherText + md5KeyString);
			signFactory.digestStr();
			signature = signFactory.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mYachtOderDetailBaseBeanBeanRequest = new GsonPostRequest<YachtOderDetailBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", YachtOderDetailBaseBean.class,
				stub.getPost(cipherText, signature),
				new Response.Listener<YachtOderDetailBaseBean>() {

					@Override
					public void onResponse(YachtOderDetailBaseBean arg0) {
						try {
							// Only a result of exactly "1" counts as success. The null check runs
							// first so that equals is never called on null. Any other result shows
							// the server's message.
							if (arg0.getResult() != null
									&& (!arg0.getResult().equals(""))
									&& (arg0.getResult().equals("1"))) {
								YachtOderDetailBean sYachtOderDetailBean = arg0.getData();
								orderId = sYachtOderDetailBean.getOrderNumber();
								asyncLoadImageGird(iv_car,
										sYachtOderDetailBean
												.getCommodityImageUrl());
								tv_car_name.setText(sYachtOderDetailBean
										.getCommondName());
								tv_car_price.setText("￥"
										+  sYachtOderDetailBean
												.getOrderAggregate());
								tv_car_order_num.setText("订单号："
										+ sYachtOderDetailBean
												.getOrderNumber());
								tv_order_time.setText("下单时间："
										+ sYachtOderDetailBean.getOrderTime());
								tv_order_quan_price
										.setText(sYachtOderDetailBean
												.getLeaseTime());
								tv_order_all_price.setText("￥"
										+ sYachtOderDetailBean
												.getOrderAggregate());
								tv_order_people_num.setText(sYachtOderDetailBean
										.getSeatingCapacity()
										+ "人");
								tv_order_location.setText(""
										+ sYachtOderDetailBean.getBoardSite());
								String status = sYachtOderDetailBean
										.getOrderStatus();
								// The raw status drives both the label text, through
								// getStatusString, and the status-dependent views built by
								// makeOrderViews.
								tv_car_state.setText(getStatusString(status));
								tv_order_price.setText( sYachtOderDetailBean.getReimbursedTime());
								makeOrderViews(status,sYachtOderDetailBean.getOrderNumber());
							} else {
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// MyVolleyError turns the network error into the text that is shown to the
						// user.
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		mYachtOderDetailBaseBeanBeanRequest
				.setTag(TAG_GET_YACHT_ODER_DETAIL);
		mVolleyQueue.add(mYachtOderDetailBaseBeanBeanRequest);
	}

	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy means Volley will not call the listeners of this
		// request, so a late reply cannot write to views of a finished activity.
		mVolleyQueue.cancelAll(TAG_GET_YACHT_ODER_DETAIL);
		super.onDestroy();
	}
}
