/*
 * Shows a car-rental order form and turns the user's choices into a priced order. onCreate reads
 * the car id and four duration labels from the launching Intent, and init binds the views and
 * calls getOrder. getOrder posts an encrypted, signed request and fills the header views and the
 * per-tier price beans from the reply. setPrice works out the price from rent type, duration label
 * and member level, and runs again whenever a pick screen returns through onActivityResult.
 * onClick checks the form, then submit posts the order with the same encrypt-and-sign steps and
 * opens PayOrderActivity with the returned order id.
 */
package com.jalmetor.allcollection.activity.car;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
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
import com.jalmetor.allcollection.bean.BusinessPriceBean;
import com.jalmetor.allcollection.bean.CarPriceBaseBean;
import com.jalmetor.allcollection.bean.CarPriceBean;
import com.jalmetor.allcollection.bean.MakeOrderBaseBean;
import com.jalmetor.allcollection.bean.MakeOrderBean;
import com.jalmetor.allcollection.bean.MarryPriceBean;
import com.jalmetor.allcollection.bean.PickBean;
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

/**
 * 汽车租赁订单提交页面
 *
 */
public class CarOrderFormActivity extends BasePayActivity implements View.OnClickListener {

	/**
	 * Request code kept apart from the three pick request codes 10000 to 10002 declared before
	 * onClick.
	 */
	private final static int PAY_RESULT = 10003;

	/**
	 * Holds the activity itself so the anonymous Volley listeners, where this means the listener,
	 * can still pass a Context to toasts and Intents.
	 */
	private Context sContext;

	private TextView tv_submit_order;
	private View v_back;
	private View layout_time;
	private View layout_type;
	private View layout_num;

	// 界面传来的值
	private String carId;
	/**
	 * Price strings read from the Intent alongside their duration labels; setPrice takes its
	 * amounts from the downloaded tier beans instead.
	 */
	private String price1;
	/**
	 * Duration labels: price1 and price2 belong to rent type "1", price3 and price4 to type "2".
	 * setPrice compares rentDurationDate against these exact strings to choose a first or second
	 * price.
	 */
	private String price1_distance;
	private String price2;
	private String price2_distance;
	private String price3;
	private String price3_distance;
	private String price4;
	private String price4_distance;
	/**
	 * Stays empty until the submit click copies tv_time's text; an empty value blocks submission.
	 */
	private String time = "";
	/**
	 * "1" selects the wedding prices and "2" the business prices, matching the ids offered in
	 * onClick; the default "1" agrees with the price1_distance label shown by init.
	 */
	private String rentType = "1";
	/**
	 * Set only by setPrice from the member level and sent as the order price.
	 */
	private String price = "";
	/**
	 * Must equal one of the duration labels for setPrice to pick a price; an empty value blocks
	 * submission.
	 */
	private String rentDurationDate = "";
	/**
	 * Default use site sent with the order until LocationMapActivity returns an address.
	 */
	private String usecarSite = "大连";
	/**
	 * "1" or "0", recomputed from isSelfDrive each time submit runs.
	 */
	private String selfDriving = "0";

	/**
	 * 网络请求类
	 */
	private DatePickerDialog mDialog;
	private RequestQueue mVolleyQueue;
	private GsonPostRequest<CarPriceBaseBean> mCarPriceBaseBeanRequest;
	private GsonPostRequest<MakeOrderBaseBean> mMakeOrderBaseBeanRequest;
	/**
	 * Tags let onDestroy cancel each kind of request separately.
	 */
	private final String TAG_GET_CAR_PRICE = "GET_CAR_PRICE";
	private final String TAG_GET_MAKE_ORDER = "GET_MAKE_ORDER";

	private ImageView img_plevel1;
	private ImageView img_plevel2;
	private ImageView img_plevel3;
	private ImageView img_plevel4;
	private ImageView img_plevel5;
	private ImageView[] imgs;
	private TextView tv_assess_num, tv_car_name, tv_price, tv_scan_num, tv_collect_num, tv_location_num;
	private TextView tv_time, tv_type, tv_num, tv_danwei, tv_all_price;
	private ImageView iv_car;
	private String imgUrl;
	/**
	 * Null until the first successful price reply; setPrice and submit do nothing while it is
	 * null.
	 */
	private CarPriceBean carPriceBean;
	/**
	 * Created empty in onCreate and then replaced by the beans from the price reply.
	 */
	private MarryPriceBean commonMarry;
	private MarryPriceBean silverMarry;
	private MarryPriceBean goldMarry;
	private BusinessPriceBean commonCar;
	private BusinessPriceBean silverCar;
	private BusinessPriceBean goldCar;
	private ImageView iv_pay_silver;
	private ImageView iv_pay_gold;

	private CheckBox cb_self_driving;
	/**
	 * Follows the checkbox through its listener and is read only in submit.
	 */
	private boolean isSelfDrive = true;// 默认选择自驾游

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The Intent extras are read before init because init shows price1_distance and getOrder
		// sends carId.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_order);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		carId = getIntent().getStringExtra("id");
		price1 = getIntent().getStringExtra("price1");
		price1_distance = getIntent().getStringExtra("price1_distance");
		price2 = getIntent().getStringExtra("price2");
		price2_distance = getIntent().getStringExtra("price2_distance");
		price3 = getIntent().getStringExtra("price3");
		price3_distance = getIntent().getStringExtra("price3_distance");
		price4 = getIntent().getStringExtra("price4");
		price4_distance = getIntent().getStringExtra("price4_distance");

		commonMarry = new MarryPriceBean();
		silverMarry = new MarryPriceBean();
		goldMarry = new MarryPriceBean();
		commonCar = new BusinessPriceBean();
		silverCar = new BusinessPriceBean();
		goldCar = new BusinessPriceBean();

		init();
	}

	/**
	 * Binds and wires the views, then calls getOrder last, so every view the reply handler writes
	 * to already exists.
	 */
	private void init() {
		iv_pay_silver = (ImageView) findViewById(R.id.iv_pay_silver);
		iv_pay_gold = (ImageView) findViewById(R.id.iv_pay_gold);
		iv_pay_silver.setOnClickListener(this);
		iv_pay_gold.setOnClickListener(this);
		tv_submit_order = (TextView) findViewById(R.id.tv_submit_order);
		tv_submit_order.setOnClickListener(this);
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(this);
		layout_time = findViewById(R.id.layout_time);
		layout_time.setOnClickListener(this);
		tv_time = (TextView) findViewById(R.id.tv_time);
		img_plevel1 = (ImageView) findViewById(R.id.img_plevel1);
		img_plevel2 = (ImageView) findViewById(R.id.img_plevel2);
		img_plevel3 = (ImageView) findViewById(R.id.img_plevel3);
		img_plevel4 = (ImageView) findViewById(R.id.img_plevel4);
		img_plevel5 = (ImageView) findViewById(R.id.img_plevel5);
		// Order matters: setRating fills these from index 0, so the leftmost star must come first.
		imgs = new ImageView[] { img_plevel1, img_plevel2, img_plevel3, img_plevel4, img_plevel5 };
		tv_assess_num = (TextView) findViewById(R.id.tv_assess_num);
		iv_car = (ImageView) findViewById(R.id.iv_car);
		tv_car_name = (TextView) findViewById(R.id.tv_car_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_scan_num = (TextView) findViewById(R.id.tv_scan_num);
		tv_collect_num = (TextView) findViewById(R.id.tv_collect_num);
		tv_location_num = (TextView) findViewById(R.id.tv_location_num);
		layout_type = findViewById(R.id.layout_type);
		layout_type.setOnClickListener(this);
		tv_type = (TextView) findViewById(R.id.tv_type);

		// 自驾游移动单选
		cb_self_driving = (CheckBox) findViewById(R.id.cb_self_driving);
		cb_self_driving.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isSelfDrive = isChecked;
			}
		});

		layout_num = findViewById(R.id.layout_num);
		layout_num.setOnClickListener(this);
		tv_num = (TextView) findViewById(R.id.tv_num);
		// Shows the first wedding label, which matches the default rentType of "1".
		tv_num.setText(price1_distance);
		tv_danwei = (TextView) findViewById(R.id.tv_danwei);
		tv_all_price = (TextView) findViewById(R.id.tv_all_price);
		findViewById(R.id.layout_location).setOnClickListener(this);
		getOrder();
	}

	private void getOrder() {
		// Request parameters come from the stub as a map and are turned into JSON before
		// encryption.
		NetWorkStub stub = new NetWorkBuilder();
		String json = Utils.parseMapToJson(stub.getCarPriceDetail(Utils.getUid(sContext), carId));
		// 对提交参数进行des加密
		String encryptedJson = "";
		String secretKey = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			// The JSON is DES-encrypted and spaces are stripped, so the signature below covers
			// exactly the ciphertext that is posted.
			encryptedJson = destDesUtil.ebotongEncrypto(json);
			encryptedJson = encryptedJson.replace(" ", "");
			// The fixed key is hashed to lowercase hex and appended to the ciphertext; an MD5 of
			// that joined string becomes secretKey. If any step throws, the empty strings declared
			// above are sent instead.
			MD5Factory md5Factory = new MD5Factory("MD5_KEY_PLACEHOLDER");
			md5Factory.digestStr();
			// 32 hex digits Key
			String md5Key = md5Factory.getResult().toLowerCase();
			// 进行密钥加密
			MD5Factory md5Factory1 = new MD5Factory(encryptedJson + md5Key);
			md5Factory1.digestStr();
			secretKey = md5Factory1.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mCarPriceBaseBeanRequest = new GsonPostRequest<CarPriceBaseBean>("http://203.0.113.1:80/SSMWeb/webApi/http/httpRequest.com",
				CarPriceBaseBean.class, stub.getPost(encryptedJson, secretKey),
				new Response.Listener<CarPriceBaseBean>() {

					@Override
					public void onResponse(CarPriceBaseBean response) {
						// Either listener dismisses the loading dialog shown after enqueueing, so
						// it closes on success and on error.
						mLoadingDialog.dismiss();
						try {
							// Success means the result string is exactly "1". The null test runs
							// first so equals is never called on null; any other result shows the
							// server's message.
							if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1")) {
								// Only the first data element is used, cast to CarPriceBean. An
								// empty list or a wrong type throws and ends in the generic
								// failure toast.
								CarPriceBean sCarPriceBean = (CarPriceBean) response.getData().get(0);
								carPriceBean = sCarPriceBean;
								float rating = 0;
								// An empty evaluate leaves the rating at 0; a non-numeric one
								// throws NumberFormatException, which the catch below turns into a
								// toast.
								if (!sCarPriceBean.getEvaluate().equals("")) {
									rating = Float.parseFloat(sCarPriceBean.getEvaluate());
								}
								setRating(rating);
								tv_assess_num.setText(rating + "");
								imgUrl = sCarPriceBean.getCarImgUrl();
								asyncLoadImageGird(iv_car, sCarPriceBean.getCarImgUrl());
								tv_car_name.setText(sCarPriceBean.getCarName());
								tv_price.setText(sCarPriceBean.getCarPrice());
								tv_scan_num.setText(sCarPriceBean.getTurnoverNum());
								tv_collect_num.setText(sCarPriceBean.getCollectNum());
								tv_location_num.setText(sCarPriceBean.getCarSite());
								tv_danwei.setText(sCarPriceBean.getCarPriceUnit());
								commonMarry = sCarPriceBean.getCommonMarry();
								silverMarry = sCarPriceBean.getSilverMarry();
								goldMarry = sCarPriceBean.getGoldMarry();
								commonCar = sCarPriceBean.getCommonCar();
								silverCar = sCarPriceBean.getSilverCar();
								goldCar = sCarPriceBean.getGoldCar();
								// Resets the duration to the first wedding label before setPrice,
								// so its first branch matches.
								rentDurationDate = price1_distance;
								setPrice();
							} else {
								Utils.toast(sContext, response.getMessage());
							}
						} catch (Exception e) {
							// Any exception while reading the reply shows one generic failure
							// message.
							Utils.toast(sContext, "获取失败!");
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						// MyVolleyError turns the VolleyError into the text shown to the user.
						Utils.toast(sContext, aMyVolleyError.getError(error));
					}
				});
		mCarPriceBaseBeanRequest.setTag(TAG_GET_CAR_PRICE);
		mVolleyQueue.add(mCarPriceBaseBeanRequest);
		mLoadingDialog.show();
	}

	/**
	 * Chooses the tier prices for the current type and duration. Example: rentType "1" with
	 * rentDurationDate equal to price2_distance reads the second wedding price of all three tiers;
	 * getLevelPrice picks one by level, and initMemberCard gets all three as hourly labels. If the
	 * label matches neither option, price keeps its old value.
	 */
	private void setPrice() {
		if (carPriceBean == null) {
			return;
		}
		// The member level decides which tier price is charged.
		String level = carPriceBean.getMemberAuth();
		if (rentType.equals("1")) {
			if (rentDurationDate.equals(price1_distance)) {
				String normalPrice = commonMarry.getMarryFirstPrice();
				String silverPrice = silverMarry.getMarryFirstPrice();
				String goldPrice = goldMarry.getMarryFirstPrice();
				price = getLevelPrice(level, normalPrice, silverPrice, goldPrice);
				initMemberCard(level, "￥" + normalPrice + "/小时", "￥" + silverPrice + "/小时", "￥" + goldPrice + "/小时");
			} else if (rentDurationDate.equals(price2_distance)) {
				String normalPrice = commonMarry.getMarrySecondPrice();
				String silverPrice = silverMarry.getMarrySecondPrice();
				String goldPrice = goldMarry.getMarrySecondPrice();
				price = getLevelPrice(level, normalPrice, silverPrice, goldPrice);
				initMemberCard(level, "￥" + normalPrice + "/小时", "￥" + silverPrice + "/小时", "￥" + goldPrice + "/小时");
			}
		} else {
			if (rentDurationDate.equals(price3_distance)) {
				String normalPrice = commonCar.getBusinessFirstPrice();
				String silverPrice = silverCar.getBusinessFirstPrice();
				String goldPrice = goldCar.getBusinessFirstPrice();
				price = getLevelPrice(level, normalPrice, silverPrice, goldPrice);
				initMemberCard(level, "￥" + normalPrice + "/小时", "￥" + silverPrice + "/小时", "￥" + goldPrice + "/小时");
			} else if (rentDurationDate.equals(price4_distance)) {
				String normalPrice = commonCar.getBusinessSecondPrice();
				String silverPrice = silverCar.getBusinessSecondPrice();
				String goldPrice = goldCar.getBusinessSecondPrice();
				price = getLevelPrice(level, normalPrice, silverPrice, goldPrice);
				initMemberCard(level, "￥" + normalPrice + "/小时", "￥" + silverPrice + "/小时", "￥" + goldPrice + "/小时");
			}
		}
		// Runs even when no branch matched, so the total shows whatever price was last set.
		tv_all_price.setText(price);
	}

	private void submit() {
		// Pressing submit before the price reply arrives does nothing, since there is no price to
		// send.
		if (carPriceBean != null) {
			if (isSelfDrive) {
				selfDriving = "1";
			} else {
				selfDriving = "0";
			}
			NetWorkStub stub = new NetWorkBuilder();
			// The order carries user id, car, date, type, computed price, duration label, site and
			// self-drive flag, all encrypted and signed as in getOrder.
			String json = Utils.parseMapToJson(stub.getMakeOrder(Utils.getUid(sContext), carId, time, rentType, price,
					rentDurationDate, usecarSite, selfDriving));
			// 对提交参数进行des加密
			String encryptedJson = "";
			String secretKey = "";
			try {
				DesUtil destDesUtil = new DesUtil();
				encryptedJson = destDesUtil.ebotongEncrypto(json);
				encryptedJson = encryptedJson.replace(" ", "");
				MD5Factory md5Factory = new MD5Factory("MD5_KEY_PLACEHOLDER");
				md5Factory.digestStr();
				// 32 hex digits Key
				String md5Key = md5Factory.getResult().toLowerCase();
				// 进行密钥加密
				MD5Factory md5Factory1 = new MD5Factory(encryptedJson + md5Key);
				md5Factory1.digestStr();
				secretKey = md5Factory1.getResult().toLowerCase();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mMakeOrderBaseBeanRequest = new GsonPostRequest<MakeOrderBaseBean>("http://203.0.113.1:80/SSMWeb/webApi/http/httpRequest.com",
					MakeOrderBaseBean.class, stub.getPost(encryptedJson, secretKey),
					new Response.Listener<MakeOrderBaseBean>() {

						@Override
						public void onResponse(MakeOrderBaseBean response) {
							mLoadingDialog.dismiss();
							try {
								if (response.getResult() != null && !response.getResult().equals("")
										&& response.getResult().equals("1")) {
									MakeOrderBean bean = response.getData();
									String orderId = bean.getOrderId();
									// Opens the payment screen only when an order id came back; a
									// success with an empty id leaves the user on this form.
									if (!TextUtils.isEmpty(orderId)) {
										Intent intent = new Intent(sContext, PayOrderActivity.class);
										intent.putExtra("orderid", orderId);
										startActivity(intent);
									}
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
							Utils.toast(sContext, aMyVolleyError.getError(error));
						}
					});
			mMakeOrderBaseBeanRequest.setTag(TAG_GET_MAKE_ORDER);
			mVolleyQueue.add(mMakeOrderBaseBeanRequest);
			mLoadingDialog.show();
		}
	}

	/**
	 * Maps a 0 to 10 rating onto five stars: each 2 points fill one full star, and an odd whole
	 * rating adds a half star at the next index. Example: 7 gives full stars at indexes 0 to 2, j
	 * becomes 3, and 7 % 2 == 1 puts a half star at index 3. A rating of 1 skips the loop and puts
	 * a half star at index 0. A fractional rating such as 7.5 gets no half star.
	 */
	private void setRating(float rating) {
		int j = 0;
		for (int i = 0; i < (int) (rating / 2); i++) {
			j = i + 1;
			imgs[i].setImageResource(R.drawable.icon_sy_ytfu_wx);
		}
		if (rating % 2 == 1) {
			imgs[j].setImageResource(R.drawable.icon_sy_ytfu_yb);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels both request kinds so their listeners do not update views or start activities
		// after the activity is gone.
		mVolleyQueue.cancelAll(TAG_GET_CAR_PRICE);
		mVolleyQueue.cancelAll(TAG_GET_MAKE_ORDER);
		super.onDestroy();
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		android.view.WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Request codes that onActivityResult uses to tell which pick screen replied.
	 */
	private final static int REQUSET_CARTYPE = 10000;
	private final static int REQUSET_TIME = 10001;
	private final static int REQUSET_LOCATION = 10002;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
			finish();
			break;
		case R.id.layout_type:
			// The ids "1" and "2" come back as pick_id and become rentType.
			ArrayList<PickBean> typeList = new ArrayList<PickBean>();
			typeList.add(new PickBean("1", "婚庆用车"));
			typeList.add(new PickBean("2", "商务用车"));
			CommonPickActivity.toPick(this, REQUSET_CARTYPE, typeList, "用车类型");
			break;
		case R.id.layout_location:
			startActivityForResult(new Intent().setClass(sContext, LocationMapActivity.class), REQUSET_LOCATION);
			break;
		case R.id.layout_time:
			// The dialog starts from the date already shown and writes its result straight into
			// tv_time.
			DateTimePickDialog dateTimePicKDialog = new DateTimePickDialog(this, tv_time.getText().toString());
			dateTimePicKDialog.dateTimePicKDialog(tv_time);
			break;
		case R.id.layout_num:
			// The duration choices depend on rentType, and the chosen label text comes back as
			// pick_name. That is why setPrice compares labels, not ids.
			ArrayList<PickBean> timeList = new ArrayList<PickBean>();
			if (rentType.equals("1")) {
				timeList.add(new PickBean("1", price1_distance));
				timeList.add(new PickBean("2", price2_distance));
			} else {
				timeList.add(new PickBean("1", price3_distance));
				timeList.add(new PickBean("2", price4_distance));
			}
			CommonPickActivity.toPick(this, REQUSET_TIME, timeList, "租用时段");
			break;
		case R.id.tv_submit_order:
			// Checks run in form order; the first empty field shows its toast and stops the
			// submission.
			time = tv_time.getText().toString();
			if (time.equals("")) {
				Utils.toast(sContext, "请选择租用日期");
				break;
			}
			if (rentType.equals("")) {
				Utils.toast(sContext, "请选择用车类型");
				break;
			}
			if (rentDurationDate.equals("")) {
				Utils.toast(sContext, "请选择租用时段");
				break;
			}
			if (usecarSite.equals("")) {
				Utils.toast(sContext, "请选择用车地点");
				break;
			}
			submit();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled pick leaves every field as it was.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUSET_CARTYPE) {
				rentType = data.getStringExtra("pick_id");
				// Changing the type resets the duration to that type's first label; a label from
				// the other type would match no branch in setPrice.
				if (rentType.equals("1")) {
					tv_type.setText("婚庆用车");
					rentDurationDate = price1_distance;
				} else {
					tv_type.setText("商务用车");
					rentDurationDate = price3_distance;
				}
				tv_num.setText(rentDurationDate);
				setPrice();
			} else if (requestCode == REQUSET_TIME) {
				// The label text itself becomes the duration sent with the order.
				rentDurationDate = data.getStringExtra("pick_name");
				tv_num.setText(rentDurationDate);
				setPrice();
			} else if (requestCode == REQUSET_LOCATION) {
				// The returned address replaces the default site and is shown in the location row.
				usecarSite = data.getStringExtra("address");
				((TextView) findViewById(R.id.tv_location)).setText(usecarSite);
			}
		}
	}

}
