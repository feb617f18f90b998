/*
 * Builds an order for one person, whose key arrives as the "id" intent extra. onCreate seeds the
 * location from Utils, binds the views and listeners, and then sends two signed POST requests: one
 * fills in the profile, the rating stars and the member prices, and the other stores the work-type
 * options that the type picker later receives. The user sets the work date, days, type and site
 * through a date dialog and three child activities, whose results come back through
 * onActivityResult. The submit button checks that all four fields are set, posts the order and
 * opens the pay screen with the returned order id. totalPrice, which the profile response sets, is
 * the per-day price used each time the total is recomputed from the day count.
 */
package com.jalmetor.allcollection.activity.increment.protocol;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BasePayActivity;
import com.jalmetor.allcollection.activity.CommonPickActivity;
import com.jalmetor.allcollection.activity.LocationMapActivity;
import com.jalmetor.allcollection.activity.PayOrderActivity;
import com.jalmetor.allcollection.bean.GetProtocolPriceBaseBean;
import com.jalmetor.allcollection.bean.GetProtocolPriceBean;
import com.jalmetor.allcollection.bean.OrderProtocolNumBaseBean;
import com.jalmetor.allcollection.bean.OrderProtocolNumBean;
import com.jalmetor.allcollection.bean.PickBean;
import com.jalmetor.allcollection.bean.ProtocolPayInfoBaseBean;
import com.jalmetor.allcollection.bean.ProtocolPayInfoBean;
import com.jalmetor.allcollection.bean.YachtrDeployBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;
import com.jalmetor.allcollection.view.DateTimePickDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 协程单
 */
public class ProtocolFormActivity extends BasePayActivity {

	/**
	 * Request code for LocationMapActivity; its result carries the "lng", "lat" and "address"
	 * extras that set the work site.
	 */
	private static final int REQUEST_PICK_CITY = 10015;

	/**
	 * Holds this activity as the Context for toasts, intents and the Utils lookups.
	 */
	private Context sContext;
	private ImageView iv_protocol, img_plevel1, img_plevel2, img_plevel3,
			img_plevel4, img_plevel5;
	private ImageView iv_sex;
	private TextView tv_protocol_name, tv_age, tv_price, tv_scan_num,
			tv_collect_num, tv_location_num, tv_location, tv_all_price;
	private View layout_per_identi, layout_zp_identi;
	private View layout_sex;
	private CheckBox cb_self_driving;
	private TextView tv_time, tv_type, tv_assess_num, tv_num;
	private TextView tv_price_normal, tv_price_silver, tv_price_gold;

	private View v_back;

	/**
	 * Key of the person being ordered, read from the "id" extra and sent in all three requests.
	 */
	private String id = "";
	private RequestQueue mVolleyQueue;
	/**
	 * Starts as an empty list so the type picker can open before getPrice answers; a successful
	 * price response replaces it with the response data.
	 */
	private List<GetProtocolPriceBean> sGetProtocolPriceBean;
	private GsonPostRequest<GetProtocolPriceBaseBean> mGetProtocolPriceBaseBeanRequest;
	private GsonPostRequest<ProtocolPayInfoBaseBean> mProtocolPayInfoBaseBeanRequest;
	private GsonPostRequest<OrderProtocolNumBaseBean> mOrderProtocolNumBaseBeanRequest;
	/**
	 * These tags let onDestroy cancel pending requests through RequestQueue.cancelAll.
	 */
	private final String TAG_GET_PROTOCOL_PRICEL = "GET_PROTOCOL_PRICE2";
	private final String TAG_GET_PROTOCOL_NUM = "GET_PROTOCOL_NUM";
	private final String TAG_GET_PROTOCOL_PAY_INFO = "GET_PROTOCOL_PAY_INFO";

	/**
	 * Order fields checked by the submit handler; init sets workDay to "1", and the pickers fill
	 * the others.
	 */
	private String workDate = "", workDay = "", workType = "", workSite = "";
	/**
	 * Sent as "1" or "0" from the checkbox; it stays "1" until the checkbox reports a change.
	 */
	private String interview = "1";
	/**
	 * Seeded from Utils in onCreate and overwritten by the location picker; both are sent as
	 * decimal strings in the pay-info and order requests.
	 */
	private double latitude = 0d;
	private double longitude = 0d;
	/**
	 * REQUSET_DATE, REQUEST_PRICE and REQUEST_PICK_CITY have distinct values, so onActivityResult
	 * can tell which picker returned.
	 */
	private final static int REQUSET_DATE = 1014;
	private final static int REQUEST_PRICE = 1013;
	private String orderId = "";
	/**
	 * totalPrice is set only by the pay-info response and stays null until then; onActivityResult
	 * skips recomputing the total while it is empty.
	 */
	private String totalPrice, allPrice = "", name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol_order);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		id = getIntent().getStringExtra("id");
		sGetProtocolPriceBean = new ArrayList<GetProtocolPriceBean>();
		longitude = Utils.getLon(sContext);
		latitude = Utils.getLat(sContext);
		// init must run before getPayInfo because it sets workDay to "1"; the response parses
		// workDay with Integer.parseInt, and an empty string would throw and end in the failure
		// toast.
		init();
		onClick();
		getPayInfo();
		getPrice();
	}

	private void init() {
		v_back = getViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		iv_protocol = (ImageView) findViewById(R.id.iv_protocol);
		tv_protocol_name = (TextView) findViewById(R.id.tv_protocol_name);
		iv_sex = (ImageView) findViewById(R.id.iv_sex);
		layout_sex = findViewById(R.id.layout_sex);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_price = (TextView) findViewById(R.id.tv_price);
		layout_per_identi = findViewById(R.id.layout_per_identi);
		layout_zp_identi = findViewById(R.id.layout_zp_identi);

		tv_scan_num = (TextView) findViewById(R.id.tv_scan_num);
		tv_collect_num = (TextView) findViewById(R.id.tv_collect_num);
		tv_location_num = (TextView) findViewById(R.id.tv_location_num);

		tv_location = (TextView) findViewById(R.id.tv_location);
		cb_self_driving = (CheckBox) findViewById(R.id.cb_self_driving);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_type = (TextView) findViewById(R.id.tv_type);
		img_plevel1 = (ImageView) findViewById(R.id.img_plevel1);
		img_plevel2 = (ImageView) findViewById(R.id.img_plevel2);
		img_plevel3 = (ImageView) findViewById(R.id.img_plevel3);
		img_plevel4 = (ImageView) findViewById(R.id.img_plevel4);
		img_plevel5 = (ImageView) findViewById(R.id.img_plevel5);
		tv_assess_num = (TextView) findViewById(R.id.tv_assess_num);

		tv_price_normal = (TextView) findViewById(R.id.tv_price_normal);
		tv_price_silver = (TextView) findViewById(R.id.tv_price_silver);
		tv_price_gold = (TextView) findViewById(R.id.tv_price_gold);
		tv_all_price = (TextView) findViewById(R.id.tv_all_price);

		// Defaults to one day so the first total can be computed and the days check passes before
		// the user picks a value.
		workDay = "1";
		tv_type.setText(workDay + "天");
	}

	private void onClick() {
		findViewById(R.id.tv_submit_order).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The date is read back from the text view because the date dialog writes
						// its choice into tv_time rather than returning a result.
						workDate = tv_time.getText().toString();
						if (Utils.isEmpty(workDate)) {
							Utils.toast(sContext, "请选择工作时间");
						} else if (Utils.isEmpty(workDay)) {
							Utils.toast(sContext, "请选择工作天数");
						} else if (Utils.isEmpty(workType)) {
							Utils.toast(sContext, "请选择工作类别");
						} else if (Utils.isEmpty(workSite)) {
							Utils.toast(sContext, "请选择工作地点");
						} else {
							// The order is sent only when date, days, type and site are all
							// non-empty; the first empty one is reported and nothing is sent.
							getOrder();
						}
					}
				});

		cb_self_driving.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The checkbox state is kept as "1"/"0" because the order request takes string
				// parameters.
				interview = isChecked ? "1" : "0";
			}
		});
	}

	/**
	 * 选择工作时间
	 */
	public void onClickDay(View v) {
		DateTimePickDialog dateTimePicKDialog = new DateTimePickDialog(this,
				tv_time.getText().toString());
		// The dialog is handed tv_time as its target, so the chosen date appears there and
		// onActivityResult is not involved.
		dateTimePicKDialog.dateTimePicKDialog(tv_time);

	}

	/**
	 * 选择工作天数
	 */
	public void onClickDate(View v) {

		List<YachtrDeployBean> sizeArray = new ArrayList<YachtrDeployBean>();

		// Offers 1 to 100 days; the id is the bare number, e.g. "7", which onActivityResult
		// parses, and the name adds the day unit, e.g. "7天".
		for (int i = 1; i < 101; i++) {
			YachtrDeployBean sYachtrDeployBean = new YachtrDeployBean();
			sYachtrDeployBean.setId("" + i);
			sYachtrDeployBean.setName("" + i + "天");
			sizeArray.add(sYachtrDeployBean);
		}
		CommonPickActivity.toPick(ProtocolFormActivity.this, REQUSET_DATE,
				convertPickList(sizeArray), "工作天数");
	}

	/**
	 * Copies id and name into PickBean one by one, keeping the order, because
	 * CommonPickActivity.toPick takes a PickBean list.
	 */
	private ArrayList<PickBean> convertPickList(List<YachtrDeployBean> beans) {
		ArrayList<PickBean> list = new ArrayList<PickBean>();
		for (YachtrDeployBean bean : beans) {
			PickBean pick = new PickBean();
			pick.id = bean.getId();
			pick.name = bean.getName();
			list.add(pick);
		}
		return list;
	}

	/**
	 * 选择工作类别
	 */
	public void onCLickType(View v) {
		Intent intent = new Intent();
		// Passes whatever getPrice has stored so far, so the picker gets an empty list if that
		// request has not succeeded.
		intent.putParcelableArrayListExtra("price",
				(ArrayList) sGetProtocolPriceBean);
		intent.setClass(sContext, ProtocolPriceActivity.class);
		startActivityForResult(intent, REQUEST_PRICE);
	}

	/**
	 * 选择地址
	 */
	public void onClickLocation(View v) {
		Intent intent = new Intent(sContext, LocationMapActivity.class);
		startActivityForResult(intent, REQUEST_PICK_CITY);
	}

	/**
	 * Fetches the person's profile and prices for the current location and fills the header,
	 * badges, counts, stars and member price card.
	 */
	private void getPayInfo() {

		NetWorkStub stub = new NetWorkBuilder();
		Map<String, String> map = stub.getProtocolPayInfo(Utils.getUid(sContext), id, 
				longitude + "", latitude + "");
		// Signing scheme shared by all three requests: the JSON map is encrypted with DesUtil and
		// spaces are stripped, then sign is the lowercase MD5 of that text followed by the
		// lowercase MD5 of the sign key. If any step throws, the trace is printed and the request
		// is still sent with whatever params and sign were set.
		String result = Utils.parseMapToJson(map);
		String parmas = "";
		String sign = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			parmas = destDesUtil.ebotongEncrypto(result);
			// Spaces are stripped before hashing so the signed text matches the params that are
			// sent.
			parmas = parmas.replace(" ", "");
			MD5Factory md5Factory = new MD5Factory(
					"YOUR_SIGN_KEY");
			md5Factory.digestStr();
			String md5_key = md5Factory.getResult().toLowerCase();
			MD5Factory md5Factory1 = new MD5Factory(parmas + md5_key);
			md5Factory1.digestStr();
			sign = md5Factory1.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mProtocolPayInfoBaseBeanRequest = new GsonPostRequest<ProtocolPayInfoBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				ProtocolPayInfoBaseBean.class,
				stub.getPost(parmas, sign),
				new Response.Listener<ProtocolPayInfoBaseBean>() {

					@Override
					public void onResponse(ProtocolPayInfoBaseBean response) {
						// The dialog is dismissed before any parsing, so it also closes when
						// parsing fails or an error toast is shown.
						mLoadingDialog.dismiss();
						try {
							if (response.getResult() != null
									&& !response.getResult().equals("")) {

								if (response.getResult().equals("1")) {
									// Only the first data entry is used; an empty list throws and
									// is caught into the "获取失败!" toast.
									ProtocolPayInfoBean sProtocolPayInfoBean = response
											.getData().get(0);
									asyncLoadImageGird(iv_protocol,
											sProtocolPayInfoBean.getGuestImg());

									name = sProtocolPayInfoBean.getGuestName();
									tv_protocol_name.setText(name);
									Utils.makeSex(
											sProtocolPayInfoBean.getGuestSex(),
											iv_sex, layout_sex);
									tv_age.setText(sProtocolPayInfoBean
											.getGuestAge());
									tv_price.setText(sProtocolPayInfoBean.getPirce());
									// Each badge is shown only for the exact value "1"; any other
									// value hides it.
									if(sProtocolPayInfoBean.getPersonApprove().equals("1")){
										layout_per_identi.setVisibility(View.VISIBLE);
									}else{
										layout_per_identi.setVisibility(View.GONE);
									}
									if(sProtocolPayInfoBean.getzPApprove().equals("1")){
										layout_zp_identi.setVisibility(View.VISIBLE);
									}else{
										layout_zp_identi.setVisibility(View.GONE);
									}

									String orderStr = sProtocolPayInfoBean
											.getBargOrderNum();//扫单数
									// Empty counts are shown as "0"; the distance is shown as
									// sent.
									tv_scan_num
											.setText(TextUtils.isEmpty(orderStr) ? "0"
													: orderStr);

									String favorite = sProtocolPayInfoBean
											.getCollectNum();//收藏数
									tv_collect_num
											.setText(TextUtils.isEmpty(favorite) ? "0"
													: favorite);
									tv_location_num
											.setText(sProtocolPayInfoBean.getDistance());
									// An empty rate leaves level at 0, so no star images are
									// changed.
									float level = 0f;
									if (!Utils.isEmpty(sProtocolPayInfoBean.getFavorableRate())) {
										level = Float.parseFloat(sProtocolPayInfoBean.getFavorableRate());
									}
									ImageView[] plevel = {
											img_plevel1, img_plevel2,
											img_plevel3, img_plevel4,
											img_plevel5 };
									// 好评率是百分比：每 20% 一颗星，余下满 10% 半颗
									for (int i = 0; i < (int) level / 20; i++) {
										plevel[i]
												.setImageResource(R.drawable.icon_sy_ytfu_wx);
									}
									if (level % 20 >= 10) {
										plevel[(int) level / 20]
												.setImageResource(R.drawable.icon_sy_ytfu_yb);
									}
									tv_assess_num
											.setText(level + "");
									
									//会员等级
									String grade = Utils
											.getUserLevel(sContext);
									// num is the current day count: "1" from init unless the user
									// has already picked days.
									int num = Integer
											.parseInt(workDay);
									//获取价格
									String price1 = sProtocolPayInfoBean
											.getOrdinMemPirce();
									String price2 = sProtocolPayInfoBean
											.getSilverMemPirce();
									String price3 = sProtocolPayInfoBean
											.getGoldMemPirce();
									//自定义价格
									String p1 = Utils
											.parseDouble("" + num
													* Float
															.parseFloat(price1))
											+ "";
									String p2 = Utils
											.parseDouble("" + num
													* Float
															.parseFloat(price2))
											+ "";
									String p3 = Utils
											.parseDouble("" + num
													* Float
															.parseFloat(price3))
											+ "";

									String price4 = "￥" + p1 + "/天";
									String price5 = "￥" + p2 + "/天";
									String price6 = "￥" + p3 + "/天";
									//显示会员信息
									initMemberCard(grade, price4, price5,
											price6);

									//协程单计算出来的总价的总价格
									totalPrice = getLevelPrice(grade, price1, price2, price3);
									String tPrice = "￥"
											+ Utils.parseDouble("" + num
													* Float
															.parseFloat(totalPrice));
									tv_all_price
											.setText(tPrice);
								} else {
									Utils.toast(sContext,
											response.getMessage());
								}
							} else {
								Utils.toast(sContext,
										response.getMessage());
							}
						} catch (Exception e) {
							// Any exception in parsing, including an empty data list or a
							// non-numeric price or day count, ends here with a generic failure
							// toast.
							e.printStackTrace();
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// MyVolleyError turns the Volley error into the toast text.
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext,aMyVolleyError.getError(error));
					}
				});

		mProtocolPayInfoBaseBeanRequest.setTag(TAG_GET_PROTOCOL_PAY_INFO);
		mVolleyQueue.add(mProtocolPayInfoBaseBeanRequest);
		// The loading dialog is shown after queuing and closed by either listener.
		mLoadingDialog.show();
	}

	/**
	 * 生成协程单
	 */
	private void getOrder() {

		// Sends the order with every collected field, the interview flag and the coordinates,
		// signed the same way as getPayInfo.
		NetWorkStub stub = new NetWorkBuilder();
		Map<String, String> map = stub.getProtocolOrderNum(
				Utils.getUid(sContext), id, workDate, workDay, workType,
				workSite, interview, longitude + "", latitude + "");
		String result = Utils.parseMapToJson(map);
		String parmas = "";
		String sign = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			parmas = destDesUtil.ebotongEncrypto(result);
			parmas = parmas.replace(" ", "");
			MD5Factory md5Factory = new MD5Factory(
					"YOUR_SIGN_KEY");
			md5Factory.digestStr();
			String md5_key = md5Factory.getResult().toLowerCase();
			MD5Factory md5Factory1 = new MD5Factory(parmas + md5_key);
			md5Factory1.digestStr();
			sign = md5Factory1.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mOrderProtocolNumBaseBeanRequest = new GsonPostRequest<OrderProtocolNumBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				OrderProtocolNumBaseBean.class,
				stub.getPost(parmas, sign),
				new Response.Listener<OrderProtocolNumBaseBean>() {

					@Override
					public void onResponse(OrderProtocolNumBaseBean response) {
						mLoadingDialog.dismiss();
						try {
							if (response.getResult() != null
									&& !response.getResult().equals("")) {

								if (response.getResult().equals("1")) {
									OrderProtocolNumBean sOrderProtocolNumBean = response
											.getData();
									// The returned order id is kept in orderId and passed to
									// PayOrderActivity as the "orderid" extra; this screen stays
									// open underneath.
									orderId = sOrderProtocolNumBean
											.getOrderId();
									startActivity(new Intent()
											.setClass(sContext,
													PayOrderActivity.class)
											.putExtra("orderid", orderId));
								} else {
									Utils.toast(sContext,
											response.getMessage());
								}
							} else {
								Utils.toast(sContext,
										response.getMessage());
							}
						} catch (Exception e) {
							// Unlike getPayInfo, this failure path shows the toast without
							// printing the trace.
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext,aMyVolleyError.getError(error));
					}
				});

		mOrderProtocolNumBaseBeanRequest.setTag(TAG_GET_PROTOCOL_NUM);
		mVolleyQueue.add(mOrderProtocolNumBaseBeanRequest);
		mLoadingDialog.show();
	}

	private void getPrice() {

		// Loads the work-type options silently, with no loading dialog; success only replaces the
		// stored list.
		NetWorkStub stub = new NetWorkBuilder();
		Map<String, String> map = stub.getProtocolPrice(id);
		String result = Utils.parseMapToJson(map);
		String parmas = "";
		String sign = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			parmas = destDesUtil.ebotongEncrypto(result);
			parmas = parmas.replace(" ", "");
			MD5Factory md5Factory = new MD5Factory(
					"YOUR_SIGN_KEY");
			md5Factory.digestStr();
			String md5_key = md5Factory.getResult().toLowerCase();
			MD5Factory md5Factory1 = new MD5Factory(parmas + md5_key);
			md5Factory1.digestStr();
			sign = md5Factory1.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mGetProtocolPriceBaseBeanRequest = new GsonPostRequest<GetProtocolPriceBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				GetProtocolPriceBaseBean.class,
				stub.getPost(parmas, sign),
				new Response.Listener<GetProtocolPriceBaseBean>() {

					@Override
					public void onResponse(GetProtocolPriceBaseBean response) {
						try {
							if (response.getResult() != null
									&& !response.getResult().equals("")) {

								if (response.getResult().equals("1")) {
									// Replaces the list outright, so the next type picker opening
									// receives the server's options.
									sGetProtocolPriceBean = response.getData();
								} else {
									Utils.toast(sContext,
											response.getMessage());
								}
							} else {
								Utils.toast(sContext,
										response.getMessage());
							}
						} catch (Exception e) {
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext,aMyVolleyError.getError(error));
					}
				});

		mGetProtocolPriceBaseBeanRequest
				.setTag(TAG_GET_PROTOCOL_PRICEL);
		mVolleyQueue.add(mGetProtocolPriceBaseBeanRequest);
	}

	@Override
	protected void onDestroy() {
		// Cancels the pay-info and price requests so their callbacks are dropped once the activity
		// is destroyed.
		mVolleyQueue.cancelAll(TAG_GET_PROTOCOL_PAY_INFO);
		mVolleyQueue.cancelAll(TAG_GET_PROTOCOL_PRICEL);
		super.onDestroy();
	}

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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers return a result other than RESULT_OK and leave every field unchanged.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_PRICE) {
				tv_num.setText(data.getStringExtra("type"));
				// The type picker returns a display label as "type" and the value sent with the
				// order as "id".
				workType = data.getStringExtra("id");

			} else if (requestCode == REQUSET_DATE) {
				// For example, pick_id "7" shows "7天" and, once totalPrice is known, sets the
				// total to 7 × totalPrice formatted by Utils.parseDouble.
				workDay = data.getStringExtra("pick_id");
				tv_type.setText(workDay + "天");
				if (!TextUtils.isEmpty(totalPrice)) {
					String tPrice = "￥"
							+ Utils.parseDouble("" + Integer.valueOf(workDay).intValue()
									* Float.parseFloat(totalPrice));
					tv_all_price.setText(tPrice);
				}
			}else if(requestCode == REQUEST_PICK_CITY){
				// Falls back to -1 for each coordinate if the picker omits it; the address becomes
				// workSite, which the submit check requires.
				longitude = data.getDoubleExtra("lng", -1);
				latitude = data.getDoubleExtra("lat", -1);
				workSite = data.getStringExtra("address");
				tv_location.setText(workSite);
			}

		}
	}
}
