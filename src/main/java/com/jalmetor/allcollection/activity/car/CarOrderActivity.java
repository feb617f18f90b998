/*
 * Shows the details of one car rental order and lets the user go on to pay for it. onCreate reads
 * the "orderid" extra into id and gets the shared Volley queue, then init binds the views and ends
 * by calling getOderDetail. getOderDetail builds a JSON body from the user id and id, encrypts it,
 * signs it with two rounds of MD5 and posts it. The success listener fills the views and stores
 * the returned order number in orderId, which the pay button hands to PayOrderActivity. onDestroy
 * cancels the pending request by its tag.
 */
package com.jalmetor.allcollection.activity.car;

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
import com.jalmetor.allcollection.bean.CarOderDetailBaseBean;
import com.jalmetor.allcollection.bean.CarOderDetailBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

/**
 * @describe 车订单详情
 */
public class CarOrderActivity extends BaseOrderAcitivty1{
	/**
	 * Used both when queuing the detail request and when cancelling it in onDestroy, so the two
	 * must stay the same string.
	 */
	private final String TAG_GET_CAR_ODER_DETAIL="GET_CAR_ODER_DETAIL";
	private ImageView iv_car;
	private TextView tv_car_name;
	private TextView tv_price;
	private TextView tv_car_order_time;
	private TextView tv_order_all_price,tv_price_danwei;
	private TextView tv_car_order_num;
	private TextView tv_order_time;
	private TextView tv_order_type;
	private TextView tv_order_use_time;
	private TextView tv_order_location;
	private TextView tv_car_state;
	private Context sContext;
	private RequestQueue mVolleyQueue;
	/**
	 * Order key sent to the server; onCreate replaces the empty default with the intent extra,
	 * which is null if the extra is absent.
	 */
	private String id="";
	/**
	 * Order number from a successful response; it stays null until then, so the pay button does
	 * nothing before the details arrive.
	 */
	private String orderId;
	private GsonPostRequest<CarOderDetailBaseBean> mCarOderDetailBaseBeanRequest;
	private View v_back;
	private Button btn_pay;
	/**
	 * Shown or hidden in the success handler according to the self-drive and test-drive flags.
	 */
	private View layout_self_drive,layout_order_test_drive,layout_order_self_drive,v_line5;//是否自驾，是否试驾

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_order_detail);
		sContext = this;
		id = getIntent().getStringExtra("orderid");
		// The queue must be set before init runs, because init ends by calling getOderDetail,
		// which adds the request to it.
		mVolleyQueue = MyVolley.getRequestQueue();
		init();
	}
		
	@Override
	protected BaseOrderActivity.ORDERTYPE orderType() {
		return BaseOrderActivity.ORDERTYPE.CAR;
	}
	
	private void init(){
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		iv_car = (ImageView) findViewById(R.id.iv_car);
		tv_order_all_price = (TextView) findViewById(R.id.tv_order_all_price);//总价格
		tv_price_danwei = (TextView) findViewById(R.id.tv_price_danwei);// 车价格单位
		
		tv_car_order_num = (TextView) findViewById(R.id.tv_car_order_num);//订单编号（订单号）
		tv_order_time = (TextView) findViewById(R.id.tv_order_time);//预约时间
		tv_order_type = (TextView) findViewById(R.id.tv_order_type);//用车类型
		tv_order_use_time= (TextView) findViewById(R.id.tv_order_use_time);//使用时间
		tv_order_location= (TextView) findViewById(R.id.tv_order_location);//都哪去
		tv_car_state = (TextView) findViewById(R.id.tv_car_state);//订单状态
		
		layout_self_drive =  findViewById(R.id.layout_self_drive);//自驾所需证件
		layout_order_test_drive =  findViewById(R.id.layout_order_test_drive);//试乘所需证件
		layout_order_self_drive =  findViewById(R.id.layout_order_self_drive);//驾驶证件 布局
		v_line5 =  findViewById(R.id.v_line5);//用车区域与上面需要证件之间的线
		
		btn_pay = (Button) findViewById(R.id.btn_order_pay);
		btn_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignores clicks until a successful response has set orderId.
				if(!TextUtils.isEmpty(orderId)){
					Intent intent = new Intent(CarOrderActivity.this, PayOrderActivity.class);
					// Passes the order number under the same "orderid" key this activity reads, so
					// the pay screen gets the server's order number rather than the id received
					// here.
					intent.putExtra("orderid", orderId);
					startActivity(intent);;
				}
			}
		});
		
		tv_car_name = (TextView) findViewById(R.id.tv_car_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_car_order_time = (TextView) findViewById(R.id.tv_car_order_time);
		
		// Called last so every view field is assigned before any response can be delivered.
		getOderDetail();
	}

	/*
	 * 获取订单详情
	 */
	private void getOderDetail() {
		NetWorkStub _stub = new NetWorkBuilder();
		// The stub builds the parameter map from the stored user id and the order id, and Utils
		// turns it into the JSON text that gets encrypted.
		String content = Utils.parseMapToJson(_stub.getMyCarOrderDetail(Utils.getUid(sContext), id));
		// 加密
		String encryString = "";
		String sign = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			encryString = destDesUtil.ebotongEncrypto(content);
			// Spaces are stripped from the ciphertext before it is signed and sent, so the sign
			// covers exactly the text that is posted.
			encryString = encryString.replace(" ", "");
			// The sign is the lowercase MD5 hex of the ciphertext followed by the lowercase MD5
			// hex of this fixed string. For ciphertext "XY", the second digest is taken over "XY"
			// plus that 32-character hex.
			MD5Factory md = new MD5Factory("SIGN_KEY_PLACEHOLDER");
			md.digestStr();
			String md5string = md.getResult();
			md5string = md5string.toLowerCase();
			String deest = encryString + md5string;
			MD5Factory md3 = new MD5Factory(deest);
			md3.digestStr();
			String resultfinal = md3.getResult();
			sign = resultfinal.toLowerCase();
		} catch (Exception e1) {
			// If any step throws, the request still goes out with whatever values were set so far,
			// which are empty strings if encryption itself failed.
			e1.printStackTrace();
		}
		
		// Posts the encrypted body and sign to a fixed endpoint, and Gson parses the reply into
		// CarOderDetailBaseBean.
		mCarOderDetailBaseBeanRequest = new GsonPostRequest<CarOderDetailBaseBean>(
				"http://203.0.113.1:80/SSMWeb/webApi/http/httpRequest.com",
				CarOderDetailBaseBean.class,
				_stub.getPost(encryString, sign),
				new Response.Listener<CarOderDetailBaseBean>() {

					@Override
					public void onResponse(CarOderDetailBaseBean response) {
						// Any exception while reading the bean or filling views ends in a generic
						// failure toast.
						try {
							// 判断订单获取 是否成功
							if (response.getResult() != null && !response.getResult().equals("")) {
								// A result of "1" means success; any other non-empty result, or a
								// null or empty one, shows the server's message instead.
								if (response.getResult().equals("1")) {
									// 成功进行对应处理
									CarOderDetailBean sCarOderDetailBean = response.getData();
									// 车图片
									orderId = sCarOderDetailBean.getOrderNumber();
									asyncLoadImageGird(iv_car, sCarOderDetailBean.getCommondImgUrl());
									tv_car_name.setText(sCarOderDetailBean.getCommondName());// 车名字
									tv_price.setText(sCarOderDetailBean.getCommondPrice());// 车价格
									tv_order_all_price.setText("￥"+sCarOderDetailBean.getOrderAggregate());// 订单合计：总钱数
									tv_car_order_num.setText("订单号："+sCarOderDetailBean.getOrderNumber());// 订单编号（订单号）
									tv_car_order_time.setText(sCarOderDetailBean.getOrderTime());// 下单时间
									tv_order_time.setText(sCarOderDetailBean.getReimbursedTime());//预约时间
									// Only "1" (wedding use) and "2" (business use) set the text;
									// any other value leaves the label as the layout defined it.
									if (sCarOderDetailBean.getCarRentalType().equals("1")) {// 用车类型  婚庆用车
										tv_order_type.setText("婚庆用车");
									} else if (sCarOderDetailBean.getCarRentalType().equals("2")) {// 用车类型 商务用车
										tv_order_type.setText("商务用车");
									}
									tv_order_use_time.setText(sCarOderDetailBean.getReimbursedTimeFrame());//使用时间
									tv_order_location.setText(sCarOderDetailBean.getUseCarSite()+"");//都哪去
									String status = sCarOderDetailBean.getOrderStatus();
									// The status string drives both the label text and the order
									// controls set up by makeOrderViews.
									tv_car_state.setText(getStatusString(status));// 订单状态
									makeOrderViews(status, sCarOderDetailBean.getOrderNumber());
									tv_price_danwei.setText(sCarOderDetailBean.getCommondPriceUnit());//车价格单位
									//订单是自驾还是试驾还是都可以
									if(sCarOderDetailBean.getWheTherDriving().equals("1") && sCarOderDetailBean.getWheTherTestdrive().equals("1")){//自驾、试驾
										layout_order_self_drive.setVisibility(View.VISIBLE);
										layout_self_drive.setVisibility(View.VISIBLE);
										layout_order_test_drive.setVisibility(View.VISIBLE);
										v_line5.setVisibility(View.VISIBLE);
									}else if(sCarOderDetailBean.getWheTherDriving().equals("1") && sCarOderDetailBean.getWheTherTestdrive().equals("0")){//能自驾不能试驾
										layout_order_self_drive.setVisibility(View.VISIBLE);
										layout_self_drive.setVisibility(View.VISIBLE);
										layout_order_test_drive.setVisibility(View.GONE);
										v_line5.setVisibility(View.VISIBLE);
									}else if(sCarOderDetailBean.getWheTherDriving().equals("0") && sCarOderDetailBean.getWheTherTestdrive().equals("1")){//能试驾不能自驾
										layout_order_self_drive.setVisibility(View.VISIBLE);
										layout_self_drive.setVisibility(View.GONE);
										layout_order_test_drive.setVisibility(View.VISIBLE);
										v_line5.setVisibility(View.VISIBLE);
									}else{//都不是
										layout_order_self_drive.setVisibility(View.GONE);
										v_line5.setVisibility(View.GONE);
									}
								} else {
									// The server answered but did not report success, so its
									// message is shown to the user.
									Utils.toast(sContext, response.getMessage());
								}
							} else {
								Utils.toast(sContext, response.getMessage());
							}
						} catch (Exception e) {
							e.printStackTrace();
							Utils.toast(sContext, "获取失败!");
						}
					}
				},
				new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						MyVolleyError aMyVolleyError = new MyVolleyError();
						// MyVolleyError turns the network or server failure into the text shown in
						// the toast.
						Utils.toast(sContext, aMyVolleyError.getError(error));
					}
				});
		// The tag lets onDestroy cancel this request.
		mCarOderDetailBaseBeanRequest.setTag(TAG_GET_CAR_ODER_DETAIL);
		mVolleyQueue.add(mCarOderDetailBaseBeanRequest);
	}

	@Override
	protected void onDestroy() {
		// Cancelling pending requests stops Volley from calling the listeners, which would
		// otherwise update the views of a destroyed activity.
		if (mVolleyQueue != null) {
			mVolleyQueue.cancelAll(TAG_GET_CAR_ODER_DETAIL);
		}
		super.onDestroy();
	}
	
}
