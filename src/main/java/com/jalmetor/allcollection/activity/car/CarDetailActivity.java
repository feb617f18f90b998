/*
 * Shows the details of one rental car and lets the user book it, mark it as a favourite or open
 * related screens. onCreate reads the car id from the launching intent, and init binds every view
 * before getDetail sends an encrypted, MD5-signed POST through the shared Volley queue. The
 * success callback fills the views and also caches prices, coordinates, blocked dates, the collect
 * flag and issue links in fields that onClick later forwards to other activities. The same
 * callback builds an image carousel: a single-thread scheduler advances currentItem every four
 * seconds and posts to a main-thread Handler that switches the ViewPager page. Scrolling the page
 * fades in the header bar's background, and collect sends a second signed request that toggles the
 * favourite flag.
 */
package com.jalmetor.allcollection.activity.car;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.IssueActivity;
import com.jalmetor.allcollection.activity.LoginActivity;
import com.jalmetor.allcollection.activity.ScheduleActivity;
import com.jalmetor.allcollection.activity.ShowLocationActivity;
import com.jalmetor.allcollection.activity.ViewPagerActivity;
import com.jalmetor.allcollection.bean.CarCollectBaseBean;
import com.jalmetor.allcollection.bean.CarDeployBean;
import com.jalmetor.allcollection.bean.CarDetailBaseBean;
import com.jalmetor.allcollection.bean.CarDetailBean;
import com.jalmetor.allcollection.bean.EvaluateBean;
import com.jalmetor.allcollection.bean.IssueItem;
import com.jalmetor.allcollection.bean.QABean;
import com.jalmetor.allcollection.bean.QAInfoBean;
import com.jalmetor.allcollection.bean.RentCarMainBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.inter.ScrollViewListener;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;
import com.jalmetor.allcollection.view.CircleImageView;
import com.jalmetor.allcollection.view.HackyImageViewAware;
import com.jalmetor.allcollection.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 租车详情
 *
 */
public class CarDetailActivity extends BaseActivity implements
		View.OnClickListener, ScrollViewListener {
	private View v_back;
	private ImageView iv_collect, iv_share, iv_advice, iv_img1, iv_img2,
			iv_img3, iv_img4, iv_img5, iv_img6, iv_2img1, iv_2img2, iv_2img3,
			iv_2img4, iv_2img5, iv_2img6;
	/**
	 * Slots for up to six pictures of the first and second shown review, filled in init;
	 * consultImg1 and consultImg2 index them in step with each review's picture URL list.
	 */
	private ImageView[] iv_imgsImageViews1, iv_imgsImageViews2;
	private CircleImageView civ_user, civ_icon, civ_icon2;
	private TextView tv_name, tv_distance1, tv_distance2, tv_distance3,
			tv_distance4, tv_price1, tv_price2, tv_price3, tv_price4,
			tv_detail_name, tv_dan, tv_percent, tv_detail_info1,
			tv_detail_info2, tv_detail_info3, tv_detail_info4,
			tv_detail_info5, tv_detail_info6, tv_car_num, tv_jiyu,
			tv_assess_name, tv_assess_name2;
	private TextView tv_time, tv_time2, tv_content, tv_content2, tv_place,
			tv_test_drive, tv_self_drive, tv_yuyue,
			tv_xuzhi_1, tv_xuzhi_2, tv_xuzhi_3, tv_xuzhi_4, tv_xuzhi_5,
			tv_xuzhi_6, tv_xuzhi_7, tv_xuzhi_8, tv_xuzhi_9, tv_xuzhi_10;
	private ImageView iv_per, iv_zongpin, iv_test_drive, iv_self_drive;
	private View  layout_date, hsv_imgs2,
			hsv_imgs;
	private View v_line13, v_line14, v_line15, v_line16, v_line19, v_line20;
	private View layout_drive, layout_matou, layout_changjian, layout_jiyu,
			layout_xuzhi_1, layout_xuzhi_2, layout_xuzhi_3, layout_xuzhi_4,
			layout_xuzhi_5, layout_xuzhi_6, layout_xuzhi_7, layout_xuzhi_8,
			layout_xuzhi_9, layout_xuzhi_10;
	/**
	 * Parallel arrays of the ten rental-notes rows and their texts; index i of both refers to the
	 * same row, so at most ten notes can be shown.
	 */
	private View[] xuzhiViews;
	private TextView[] xuzhiTextViews;
	private View layout_assess_1, layout_assess_2, layout_headbar;
	private ObservableScrollView sv_list;

	private Context sContext;
	/**
	 * Replaced in onCreate by the "id" extra and then sent with the detail request, the collect
	 * request and the order and assessment intents.
	 */
	private String carId = "";
	/**
	 * Only the value "1" is treated as collected by the checks below; collect sends the opposite
	 * state and flips this after the server confirms.
	 */
	private String isCollect = "0";// 0未收藏，1已收藏
	/**
	 * Cached from the detail response so that the booking click can forward them; they stay null
	 * until that response arrives.
	 */
	private String price1, price1_distance, price2, price2_distance, price3,
			price3_distance, price4, price4_distance;
	/**
	 * Kept as text and parsed to double only when the location row is clicked, so bad values fail
	 * there rather than in the response callback.
	 */
	private String siteLongitude;
	private String siteLatitude;
	private GsonPostRequest<CarDetailBaseBean> mCarDetailBaseBeanRequest;
	private GsonPostRequest<CarCollectBaseBean> mCarCollectBaseBeanRequest;
	private RequestQueue mVolleyQueue;
	/**
	 * Tags put on the two requests before they are added to the queue, so they can be identified
	 * there.
	 */
	private final String TAG_GET_DETAIL = "GET_DETAIL";
	private final String TAG_GET_COLLECT = "GET_COLLECT";

	private CarDeployBean carDeploy;// 车辆配置
	private List<EvaluateBean> evaluateList;
	private List<QABean> issueUrl;
	private List<QAInfoBean> issueInfo;
	/**
	 * Dates the car cannot be rented, taken from the detail response and handed to
	 * ScheduleActivity when the date row is clicked.
	 */
	private ArrayList<String> norentDateList;
	private List<RentCarMainBean> rentcarMainList;
	private List<String> carImageUrlList;

	private String shareUrl = "";
	private ViewPager viewPager;
	private LinearLayout mview;
	/**
	 * Read in inintData before the pager is built, because the pager height and the image load
	 * size are both derived from it.
	 */
	private int screenWidth;
	/**
	 * On-screen Y of the pager captured on the first scroll callback; zero means it has not been
	 * captured yet.
	 */
	private int pagerYTemp = 0;// viewpager初始Y坐标
	/**
	 * Ten fixed indicator views looked up by id; their count does not follow the number of images.
	 */
	private List<View> dots;
	private List<ImageView> imageViews;// 滑动的图片集合
	private HomeImageAdapter imageAdapter;
	/**
	 * Created when the detail response builds the carousel and shut down in onDestroy.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Full opacity, scaled in onScrollChanged by how far the page has scrolled relative to the
	 * pager.
	 */
	private float alpha = 255;// 透明度变化尺度
	/**
	 * Written by ScrollTask on the scheduler thread and by the page listener on the main thread,
	 * and read by the handler to select the page.
	 */
	private int currentItem = 0; // 当前图片的索引号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;

		setContentView(R.layout.activity_car_detail);
		// Both requests of this screen go into this one queue from MyVolley.
		mVolleyQueue = MyVolley.getRequestQueue();

		Intent intent = getIntent();
		carId = intent.getStringExtra("id");
		// The lists start empty so that code reading them before the response arrives, such as the
		// issue click, loops over nothing.
		issueUrl = new ArrayList<QABean>();
		issueInfo = new ArrayList<QAInfoBean>();
		evaluateList = new ArrayList<EvaluateBean>();
		carImageUrlList = new ArrayList<String>();
		rentcarMainList = new ArrayList<RentCarMainBean>();
		// Must come after setContentView, because init looks up views in that layout.
		init();
	}

	/**
	 * 得到控件
	 */
	private void init() {
		layout_headbar = getViewById(R.id.layout_headbar);
		sv_list = (ObservableScrollView) getViewById(R.id.sv_list);// 监听scrollview滚动距离
		// Registers this activity so that onScrollChanged receives the scroll position that drives
		// the header fade.
		sv_list.setScrollViewListener(this);

		v_back = (View) findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {// 返回

					@Override
					public void onClick(View v) {
						CarDetailActivity.this.finish();
					}
				});

		iv_collect = (ImageView) findViewById(R.id.iv_collect);// 点击收藏
		iv_collect.setOnClickListener(this);
		tv_name = (TextView) findViewById(R.id.tv_name);// 详情的名字
		iv_advice = (ImageView) findViewById(R.id.iv_advice);// 是否推荐

		iv_share = (ImageView) findViewById(R.id.iv_share);// 分享
		iv_share.setOnClickListener(this);

		tv_price1 = (TextView) findViewById(R.id.tv_price1);// 租车价格1
		tv_price2 = (TextView) findViewById(R.id.tv_price2);
		tv_price3 = (TextView) findViewById(R.id.tv_price3);
		tv_price4 = (TextView) findViewById(R.id.tv_price4);

		tv_distance1 = (TextView) findViewById(R.id.tv_distance1);// 里程
		tv_distance2 = (TextView) findViewById(R.id.tv_distance2);
		tv_distance3 = (TextView) findViewById(R.id.tv_distance3);
		tv_distance4 = (TextView) findViewById(R.id.tv_distance4);

		civ_user = (CircleImageView) findViewById(R.id.civ_user);// 车主头像
		tv_detail_name = (TextView) findViewById(R.id.tv_detail_name);
		iv_per = (ImageView) findViewById(R.id.iv_per);// 车主是否认证
		iv_zongpin = (ImageView) findViewById(R.id.iv_zongpin);// 车主是否是官方认证的车主
		tv_percent = (TextView) findViewById(R.id.tv_percent);// 综合好评率
		tv_dan = (TextView) findViewById(R.id.tv_dan);// 完成交易单的数量
		tv_car_num = (TextView) findViewById(R.id.tv_car_num);// 车牌号
		tv_detail_info1 = (TextView) findViewById(R.id.tv_detail_info1);// 车辆配置参数
		tv_detail_info2 = (TextView) findViewById(R.id.tv_detail_info2);
		tv_detail_info3 = (TextView) findViewById(R.id.tv_detail_info3);
		tv_detail_info4 = (TextView) findViewById(R.id.tv_detail_info4);
		tv_detail_info5 = (TextView) findViewById(R.id.tv_detail_info5);
		tv_detail_info6 = (TextView) findViewById(R.id.tv_detail_info6);
		tv_jiyu = (TextView) findViewById(R.id.tv_jiyu);// 车主己语
		civ_icon = (CircleImageView) findViewById(R.id.civ_icon);// 评论头像1
		tv_assess_name = (TextView) findViewById(R.id.tv_assess_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		iv_img1 = (ImageView) findViewById(R.id.iv_img1);// 评论1的图片
		iv_img2 = (ImageView) findViewById(R.id.iv_img2);// 评论1的图片
		iv_img3 = (ImageView) findViewById(R.id.iv_img3);// 评论1的图片
		iv_img4 = (ImageView) findViewById(R.id.iv_img4);// 评论1的图片
		iv_img5 = (ImageView) findViewById(R.id.iv_img5);// 评论1的图片
		iv_img6 = (ImageView) findViewById(R.id.iv_img6);// 评论1的图片
		civ_icon2 = (CircleImageView) findViewById(R.id.civ_icon2);// 评论头像2
		tv_assess_name2 = (TextView) findViewById(R.id.tv_assess_name2);
		tv_time2 = (TextView) findViewById(R.id.tv_time2);
		tv_content2 = (TextView) findViewById(R.id.tv_content2);
		iv_2img1 = (ImageView) findViewById(R.id.iv_2img1);// 评论2的图片
		iv_2img2 = (ImageView) findViewById(R.id.iv_2img2);// 评论2的图片
		iv_2img3 = (ImageView) findViewById(R.id.iv_2img3);// 评论2的图片
		iv_2img4 = (ImageView) findViewById(R.id.iv_2img4);// 评论2的图片
		iv_2img5 = (ImageView) findViewById(R.id.iv_2img5);// 评论2的图片
		iv_2img6 = (ImageView) findViewById(R.id.iv_2img6);// 评论2的图片
		hsv_imgs = findViewById(R.id.hsv_imgs);
		hsv_imgs2 = findViewById(R.id.hsv_imgs2);
		// Array order matches picture order: slot i shows the i-th URL of the review's picture
		// list.
		iv_imgsImageViews1 = new ImageView[] { iv_img1, iv_img2, iv_img3,
				iv_img4, iv_img5, iv_img6 };
		iv_imgsImageViews2 = new ImageView[] { iv_2img1, iv_2img2, iv_2img3,
				iv_2img4, iv_2img5, iv_2img6 };

		layout_date = findViewById(R.id.layout_date);// 预约日期选择
		layout_matou = findViewById(R.id.layout_matou);// 码头地点选择

		tv_place = (TextView) findViewById(R.id.tv_place);// 码头的名字
		iv_test_drive = (ImageView) findViewById(R.id.iv_test_drive);
		iv_self_drive = (ImageView) findViewById(R.id.iv_self_drive);
		tv_test_drive = (TextView) findViewById(R.id.tv_test_drive);
		tv_self_drive = (TextView) findViewById(R.id.tv_self_drive);
		layout_drive = findViewById(R.id.layout_drive);// 是否可自驾/可试驾
		tv_xuzhi_1 = (TextView) findViewById(R.id.tv_xuzhi_1);
		tv_xuzhi_2 = (TextView) findViewById(R.id.tv_xuzhi_2);
		tv_xuzhi_3 = (TextView) findViewById(R.id.tv_xuzhi_3);
		tv_xuzhi_4 = (TextView) findViewById(R.id.tv_xuzhi_4);
		tv_xuzhi_5 = (TextView) findViewById(R.id.tv_xuzhi_5);
		tv_xuzhi_6 = (TextView) findViewById(R.id.tv_xuzhi_6);
		tv_xuzhi_7 = (TextView) findViewById(R.id.tv_xuzhi_7);
		tv_xuzhi_8 = (TextView) findViewById(R.id.tv_xuzhi_8);
		tv_xuzhi_9 = (TextView) findViewById(R.id.tv_xuzhi_9);
		tv_xuzhi_10 = (TextView) findViewById(R.id.tv_xuzhi_10);
		layout_xuzhi_1 = findViewById(R.id.layout_xuzhi_1);
		layout_xuzhi_2 = findViewById(R.id.layout_xuzhi_2);
		layout_xuzhi_3 = findViewById(R.id.layout_xuzhi_3);
		layout_xuzhi_4 = findViewById(R.id.layout_xuzhi_4);
		layout_xuzhi_5 = findViewById(R.id.layout_xuzhi_5);
		layout_xuzhi_6 = findViewById(R.id.layout_xuzhi_6);
		layout_xuzhi_7 = findViewById(R.id.layout_xuzhi_7);
		layout_xuzhi_8 = findViewById(R.id.layout_xuzhi_8);
		layout_xuzhi_9 = findViewById(R.id.layout_xuzhi_9);
		layout_xuzhi_10 = findViewById(R.id.layout_xuzhi_10);

		layout_changjian = findViewById(R.id.layout_changjian);
		layout_changjian.setOnClickListener(this);

		tv_yuyue = (TextView) findViewById(R.id.tv_yuyue);// 预约
		tv_yuyue.setOnClickListener(this);
		layout_jiyu = findViewById(R.id.layout_jiyu);// 跳转车主自语页面
		layout_jiyu.setOnClickListener(this);
		layout_assess_1 = findViewById(R.id.layout_assess_1);// 评论1的父布局
		layout_assess_2 = findViewById(R.id.layout_assess2);// 评论2的父布局
		v_line13 = findViewById(R.id.v_line13);
		v_line14 = findViewById(R.id.v_line14);
		v_line15 = findViewById(R.id.v_line15);
		v_line16 = findViewById(R.id.v_line16);
		v_line19 = findViewById(R.id.v_line19);
		v_line20 = findViewById(R.id.v_line20);
		// Both arrays must keep the same order, because the response loop pairs xuzhiViews[i] with
		// xuzhiTextViews[i].
		xuzhiViews = new View[] { layout_xuzhi_1, layout_xuzhi_2,
				layout_xuzhi_3, layout_xuzhi_4, layout_xuzhi_5, layout_xuzhi_6,
				layout_xuzhi_7, layout_xuzhi_8, layout_xuzhi_9, layout_xuzhi_10 };
		xuzhiTextViews = new TextView[] { tv_xuzhi_1, tv_xuzhi_2, tv_xuzhi_3,
				tv_xuzhi_4, tv_xuzhi_5, tv_xuzhi_6, tv_xuzhi_7, tv_xuzhi_8,
				tv_xuzhi_9, tv_xuzhi_10 };

		layout_date.setOnClickListener(this);
		layout_matou.setOnClickListener(this);
		
		// Called last, after every view field is bound, because the response callback writes to
		// nearly all of them.
		getDetail();// 得到车辆详情
	}

	/**
	 * 得到车辆详情
	 */
	private void getDetail() {
		NetWorkStub stub = new NetWorkBuilder();
		// Request parameters built from the stored user id and carId and turned into a JSON
		// string.
		String targetJsonStr = Utils.parseMapToJson(stub.getCarDetail(
				Utils.getUid(sContext), carId));
		String resultStr = "";
		String sign = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			// The JSON is encrypted, and the spaces are removed from the result before it is
			// signed, so the signature covers exactly the string that is sent.
			resultStr = destDesUtil.ebotongEncrypto(targetJsonStr);
			resultStr = resultStr.replace(" ", "");

			// The sign is the lowercased digest of the cleaned cipher text followed by the
			// lowercased digest of the sign key.
			MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_KEY");
			md5Factory.digestStr();
			String keyMd5 = md5Factory.getResult().toLowerCase();
			MD5Factory md5Factory1 = new MD5Factory(resultStr + keyMd5);
			md5Factory1.digestStr();
			sign = md5Factory1.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// POST to the fixed API endpoint; the body comes from stub.getPost and Gson parses the
		// reply into CarDetailBaseBean.
		mCarDetailBaseBeanRequest = new GsonPostRequest<CarDetailBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				CarDetailBaseBean.class,
				stub.getPost(resultStr, sign),
				new Response.Listener<CarDetailBaseBean>() {

					@Override
					public void onResponse(CarDetailBaseBean response) {
						// Dismisses the loading dialog shown after the request was queued; the
						// error path does the same.
						mLoadingDialog.dismiss();
						try {
							// Only a result of "1" counts as success; null, empty or any other
							// value shows the server message and leaves the views as they were.
							if (response.getResult() == null
									|| response.getResult().equals("")
									|| !response.getResult().equals("1")) {
								Utils.toast(sContext, response.getMessage());
								return;
							}
							// Only the first element of the data list describes this car.
							CarDetailBean carDetail = response.getData().get(0);

							// The image list must be replaced before inintData runs, because the
							// carousel's page count, views and image loads all come from it.
							carImageUrlList = (List<String>) carDetail
									.getCarImageUrlList();
							inintData();

							norentDateList = (ArrayList<String>) carDetail
									.getNorentDateList();

							siteLongitude = carDetail.getSiteLongitude();// 经度
							siteLatitude = carDetail.getSiteLatitude();// 纬度

							// The flag sets which collect icon is shown and is later passed to
							// collect on click.
							isCollect = carDetail.getCollect();// 是否收藏，0否1是
							if (isCollect.equals("1")) {// 已收藏
								iv_collect
										.setBackgroundResource(R.drawable.ic_detail_collected);
							} else {
								iv_collect
										.setBackgroundResource(R.drawable.ic_detail_collect);
							}

							if (carDetail.getRecommend().equals("1")) {// 是否推荐，0否1是
								iv_advice.setVisibility(View.VISIBLE);
							} else {
								iv_advice.setVisibility(View.GONE);
							}
							tv_name.setText(carDetail.getCarName());
							// Each price gets a yuan sign prefixed, so "300" is shown as "￥300";
							// the raw strings are kept below for the booking screen.
							tv_price1.setText("￥" + carDetail.getMarryFirstPrice());
							tv_distance1.setText(carDetail
									.getMarryFirstUnit());
							tv_price2.setText("￥" + carDetail.getMarrySecondPrice());
							tv_distance2.setText(carDetail
									.getMarrySecondUnit());
							tv_price3.setText("￥" + carDetail.getBusinessFirstPrice());
							tv_distance3.setText(carDetail
									.getBusinessFirstUnit());
							tv_price4.setText("￥" + carDetail.getBusinessSecondPrice());
							tv_distance4.setText(carDetail
									.getBusinessSecondUnit());

							price1 = carDetail.getMarryFirstPrice();
							price1_distance = carDetail.getMarryFirstUnit();
							price2 = carDetail.getMarrySecondPrice();
							price2_distance = carDetail.getMarrySecondUnit();
							price3 = carDetail.getBusinessFirstPrice();
							price3_distance = carDetail.getBusinessFirstUnit();
							price4 = carDetail.getBusinessSecondPrice();
							price4_distance = carDetail
									.getBusinessSecondUnit();

							shareUrl = carDetail.getShareUrl();// 分享链接
							asyncLoadImageGird(civ_user,
									carDetail.getOwnerImgUrl(),
									R.drawable.icon_tx_mrt); // 车主头像
							tv_detail_name.setText(carDetail.getOwnerName());// 车主名字
							if (carDetail.getApprove().equals("1")) {// 是否认证，0否1是
								iv_per.setVisibility(View.VISIBLE);
							} else {
								iv_per.setVisibility(View.INVISIBLE);
							}
							if (carDetail.getOfficial().equals("1")) {// 是否是官方认证的车主，0否1是
								iv_zongpin.setVisibility(View.VISIBLE);
							} else {
								iv_zongpin.setVisibility(View.INVISIBLE);
							}
							// The rating gets a percent sign appended, so "98" is shown as "98%",
							// and the deal count gets the 单 suffix, so "12" becomes "12单".
							tv_percent
									.setText(carDetail.getEvaluate() + "%");// 综合评分
							tv_dan.setText(carDetail.getTurnoverNum() + "单");
							tv_car_num.setText(carDetail.getPlateNum());// 车牌号

							carDeploy = carDetail.getCarDeploy();
							tv_detail_info1.setText(carDeploy.getDisplacement());// 排量
							tv_detail_info2.setText(carDeploy.getGears());// 档位
							tv_detail_info3.setText(carDeploy.getSeats());// 座位数
							tv_detail_info4.setText(carDeploy.getPrice());// 车辆购入价
							tv_detail_info5.setText(carDeploy.getSkylight());// 天窗
							tv_detail_info6.setText(carDeploy.getCourse());// 安装导航
							tv_jiyu.setText(carDetail.getOwnerSelfhood());// 车主己语
							// Must be assigned before setServiceConsult runs below, since that
							// method reads this field to decide which review blocks to show.
							evaluateList = (List<EvaluateBean>) carDetail
									.getEvaluateList();// 服务评论
					

							String city = carDetail.getRentCarSite();// 租车地
							tv_place.setText(city);

							// For both the self-drive and test-drive flags, "1" shows the label
							// and its icon and any other value removes both from the layout.
							if (carDetail.getSelfDriving().equals("1")) {// 是否可自行驾驶，0否1是
								tv_self_drive.setVisibility(View.VISIBLE);
								iv_self_drive.setVisibility(View.VISIBLE);
							} else {
								tv_self_drive.setVisibility(View.GONE);
								iv_self_drive.setVisibility(View.GONE);
							}

							if (carDetail.getTestDrive().equals("1")) {// 是否可试驾，0否1是
								tv_test_drive.setVisibility(View.VISIBLE);
								iv_test_drive.setVisibility(View.VISIBLE);
							} else {
								tv_test_drive.setVisibility(View.GONE);
								iv_test_drive.setVisibility(View.GONE);
							}
							setServiceConsult();

							rentcarMainList = (List<RentCarMainBean>) carDetail
									.getRentCarMainList();// 租车注意事项列表
							// With three notes, rows 0 to 2 are shown with their content and rows
							// 3 to 9 are gone; notes beyond the tenth are not shown.
							for (int i = 0; i < xuzhiViews.length; i++) {
								if (i < rentcarMainList.size()) {
									xuzhiViews[i].setVisibility(View.VISIBLE);
									xuzhiTextViews[i].setVisibility(View.VISIBLE);
									xuzhiTextViews[i].setText(rentcarMainList
											.get(i).getContent());
								} else {
									xuzhiViews[i].setVisibility(View.GONE);
									xuzhiTextViews[i].setVisibility(View.GONE);
								}
							}
							// Kept for the common-questions click, which turns issueUrl into
							// IssueItem entries.
							issueUrl = (List<QABean>) carDetail.getIssueUrl();// 常见问题url
							issueInfo = (List<QAInfoBean>) carDetail.getIssueInfo();// 常见问题question
																					// answer

						} catch (Exception e) {
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// MyVolleyError turns the VolleyError into message text for the toast.
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(error));
					}
				});

		// The request is tagged and queued, and only then is the loading dialog shown; both
		// callbacks dismiss it.
		mCarDetailBaseBeanRequest.setTag(TAG_GET_DETAIL);
		mVolleyQueue.add(mCarDetailBaseBeanRequest);
		mLoadingDialog.show();
	}

	/**
	 * 服务评论
	 */
	private void setServiceConsult() {
		// Three cases: no reviews hides both review blocks, the owner-words entry and their
		// separators; one review shows only the first block; two or more show the first two and
		// ignore the rest.
		if (evaluateList == null || evaluateList.equals("")
				|| evaluateList.size() == 0) {// 没有评论
			layout_assess_1.setVisibility(View.GONE);
			layout_assess_2.setVisibility(View.GONE);
			v_line15.setVisibility(View.GONE);
			v_line16.setVisibility(View.GONE);
			v_line19.setVisibility(View.GONE);
			v_line20.setVisibility(View.GONE);
			layout_jiyu.setVisibility(View.GONE);
			v_line13.setVisibility(View.GONE);
			v_line14.setVisibility(View.GONE);
		} else {
			if (evaluateList.size() == 1) {// 有一条评论
				layout_assess_1.setVisibility(View.VISIBLE);
				layout_assess_2.setVisibility(View.GONE);
				v_line15.setVisibility(View.GONE);
				v_line16.setVisibility(View.GONE);
				v_line19.setVisibility(View.VISIBLE);
				v_line20.setVisibility(View.VISIBLE);
				asyncLoadImageGird(civ_icon, evaluateList.get(0)
						.getEvaluateImg(), R.drawable.icon_tx_mrt);
				tv_assess_name.setText(evaluateList.get(0).getEvaluateName());
				tv_time.setText(evaluateList.get(0).getEvaluateDate());
				tv_content.setText(evaluateList.get(0).getEvaluateContent());
				// Reads evaluateList.get(0), so it is called only in branches where at least one
				// review exists.
				consultImg1();
			} else if (evaluateList.size() >= 2) {// 有两条评论
				layout_assess_1.setVisibility(View.VISIBLE);
				layout_assess_2.setVisibility(View.VISIBLE);
				v_line15.setVisibility(View.VISIBLE);
				v_line16.setVisibility(View.VISIBLE);
				v_line19.setVisibility(View.VISIBLE);
				v_line20.setVisibility(View.VISIBLE);
				asyncLoadImageGird(civ_icon, evaluateList.get(0)
						.getEvaluateImg(), R.drawable.icon_tx_mrt);
				tv_assess_name.setText(evaluateList.get(0).getEvaluateName());
				tv_time.setText(evaluateList.get(0).getEvaluateDate());
				tv_content.setText(evaluateList.get(0).getEvaluateContent());
			
				
				asyncLoadImageGird(civ_icon2, evaluateList.get(1)
						.getEvaluateImg(), R.drawable.icon_tx_mrt);
				tv_assess_name2.setText(evaluateList.get(1).getEvaluateName());
				tv_time2.setText(evaluateList.get(1).getEvaluateDate());
				tv_content2.setText(evaluateList.get(1).getEvaluateContent());
				consultImg1();
				// consultImg2 reads the second review, so it is called only when the list holds
				// two or more.
				consultImg2();
			}
		}

	}

	private void consultImg1() {

		// For a review with four pictures, slots 0 to 3 are shown and loaded and slots 4 and 5 are
		// gone; pictures past the sixth are not shown.
		for (int i = 0; i < iv_imgsImageViews1.length; i++) {
			if (i < evaluateList.get(0).getEvaluateImgPri().size()) {
				iv_imgsImageViews1[i].setVisibility(View.VISIBLE);
				asyncLoadImageGird(iv_imgsImageViews1[i], evaluateList
                        .get(0).getEvaluateImgPri().get(i));
			} else {
				iv_imgsImageViews1[i].setVisibility(View.GONE);
			}
			// The whole strip is hidden when the review has no pictures; this check gives the same
			// result on every loop pass.
			if (evaluateList.get(0).getEvaluateImgPri().size() == 0) {
				hsv_imgs.setVisibility(View.GONE);
			} else {
				hsv_imgs.setVisibility(View.VISIBLE);
			}
		}
	}

	private void consultImg2() {
		for (int i = 0; i < iv_imgsImageViews2.length; i++) {

			// Same slot rule as consultImg1, applied to the second review and its strip hsv_imgs2.
			if (i < evaluateList.get(1).getEvaluateImgPri().size()) {
				iv_imgsImageViews2[i].setVisibility(View.VISIBLE);
				asyncLoadImageGird(iv_imgsImageViews2[i], evaluateList
                        .get(1).getEvaluateImgPri().get(i));
			} else {

				iv_imgsImageViews2[i].setVisibility(View.GONE);

			}
			if (evaluateList.get(1).getEvaluateImgPri().size() == 0) {
				hsv_imgs2.setVisibility(View.GONE);
			} else {
				hsv_imgs2.setVisibility(View.VISIBLE);
			}
		}

	}

	private void inintData() {
		// The width must be read before addPagerHader, whose pager height is derived from it.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		addPagerHader();
		// Page i loads carImageUrlList[i]; each load is sized screenWidth by screenWidth*0.38165,
		// so a 1080-pixel screen asks for 1080 by 412.
		for (int i = 0; i < imageViews.size(); i++) {
			imageViews.get(i).setBackgroundColor(
					getResources().getColor(R.color.white));
			imageViews.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);
			HackyImageViewAware aImageAware = new HackyImageViewAware(
					imageViews.get(i), screenWidth,
					(int) (screenWidth * 0.38165));
			asyncLoadImageViewPage(aImageAware, carImageUrlList.get(i));
		}
		// First tick after one second and then one every four seconds; each tick runs ScrollTask,
		// which advances the page through the handler.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 4,
				TimeUnit.SECONDS);

		imageAdapter.notifyDataSetChanged();

	}

	/**
	 * 初始化图片轮播
	 */
	private void addPagerHader() {
		// initViewPager must run first, because the adapter made in initPager serves the
		// ImageViews it creates.
		initViewPager();
		initPager();
	}

	/**
	 * 初始化viewpager
	 */
	private void initViewPager() {
		// 初始化控件
		viewPager = (ViewPager) findViewById(R.id.home_view_pager);
		mview = (LinearLayout) findViewById(R.id.home_view_ly);
		// Pager height is 0.5625 of the width, a 16:9 frame; a 1080-pixel screen gives 607 pixels.
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.5625));
		viewPager.setLayoutParams(lp2);
		// 初始化引导图片列表
		imageViews = new ArrayList<ImageView>();
		// 放入item
		for (int i = 0; i < carImageUrlList.size(); i++) {
			ImageView imageView = new ImageView(sContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
		// 初始化小圆点
		dots = new ArrayList<View>();
		dots.add(mview.findViewById(R.id.v_dot0));
		dots.add(mview.findViewById(R.id.v_dot1));
		dots.add(mview.findViewById(R.id.v_dot2));
		dots.add(mview.findViewById(R.id.v_dot3));
		dots.add(mview.findViewById(R.id.v_dot4));
		dots.add(mview.findViewById(R.id.v_dot5));
		dots.add(mview.findViewById(R.id.v_dot6));
		dots.add(mview.findViewById(R.id.v_dot7));
		dots.add(mview.findViewById(R.id.v_dot8));
		dots.add(mview.findViewById(R.id.v_dot9));

		// Only the first min(image count, 10) dots are made visible; the others keep the
		// visibility set in the layout.
		for (int i = 0; i < carImageUrlList.size(); i++) {
			if (i < dots.size()) {
				dots.get(i).setVisibility(View.VISIBLE);
			} 
		}
	}

	/**
	 * 设置adapter
	 */
	private void initPager() {
		// The adapter serves the imageViews list built above, and its count comes from
		// carImageUrlList.
		imageAdapter = new HomeImageAdapter();
		viewPager.setAdapter(imageAdapter);
		imageAdapter.notifyDataSetChanged();
		// The listener moves the highlighted dot and syncs currentItem when the page changes.
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_yuyue:// 预约
			/** 预约 **/
			if (!Utils.getUid(sContext).equals("")) {
				startActivity(new Intent().setClass(sContext,
						CarOrderFormActivity.class)
						.putExtra("id", carId)
						.putExtra("price1", price1)
						.putExtra("price1_distance", price1_distance)
						.putExtra("price2", price2)
						.putExtra("price2_distance", price2_distance)
						.putExtra("price3", price3)
						.putExtra("price3_distance", price3_distance)
						.putExtra("price4", price4)
						.putExtra("price4_distance", price4_distance));
			} else {
				startActivity(new Intent(sContext, LoginActivity.class));
			}
			break;

		case R.id.iv_collect:// 收藏
			/** 收藏 **/
			collect(isCollect);
			break;
		case R.id.layout_jiyu:
			// Opens the assessment screen for this car with tag "1".
			startActivity(new Intent().setClass(sContext,
					CarAssessActivity.class).putExtra("id", carId).putExtra("tag","1"));
			break;

		case R.id.layout_date:// 预约日期选择
			Intent intent = new Intent(sContext, ScheduleActivity.class);
			// The blocked dates go through ScheduleActivity's static converter before being put in
			// the intent.
			intent.putExtra("datelist",
					ScheduleActivity.fuckConvertor(norentDateList));
			startActivity(intent);
			break;

		case R.id.layout_matou:// 码头选择
			try {
				// Null or malformed coordinates make Double.valueOf throw; the catch then prints
				// it and no map screen opens.
				double lat = Double.valueOf(siteLatitude);
				double lng = Double.valueOf(siteLongitude);

				startActivity(new Intent().setClass(sContext,
						ShowLocationActivity.class)
						.putExtra("place", tv_place.getText().toString())
						.putExtra("lat", lat).putExtra("lng", lng));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		case R.id.layout_changjian:// 常见问题
			// Each QABean becomes an IssueItem of name and URL; issueInfo is not passed on here.
			ArrayList<IssueItem> list = new ArrayList<IssueItem>();
			for (QABean item : issueUrl) {
				list.add(new IssueItem(item.getName(), item.getUrl()));
			}
			IssueActivity.start(this, list);
			break;

		default:
			break;
		}
	}

	private void collect(final String type) {
		NetWorkStub stub = new NetWorkBuilder();
		String targetJsonStr = Utils.parseMapToJson(stub.getCarCollect(carId,
				type.equals("1") ? "0" : "1", Utils.getUid(sContext)));
		String resultStr = "";
		String sign = "";
		// Same encrypt-then-sign steps as getDetail, applied to the collect parameters.
		try {
			DesUtil destDesUtil = new DesUtil();
			resultStr = destDesUtil.ebotongEncrypto(targetJsonStr);
			resultStr = resultStr.replace(" ", "");

			MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_KEY");
			md5Factory.digestStr();
			String keyMd5 = md5Factory.getResult().toLowerCase();
			MD5Factory md5Factory1 = new MD5Factory(resultStr + keyMd5);
			md5Factory1.digestStr();
			sign = md5Factory1.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mCarCollectBaseBeanRequest = new GsonPostRequest<CarCollectBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				CarCollectBaseBean.class,
				stub.getPost(resultStr, sign),
				new Response.Listener<CarCollectBaseBean>() {

					@Override
					public void onResponse(CarCollectBaseBean response) {
						mLoadingDialog.dismiss();
						try {
							if (response.getResult() == null
									|| response.getResult().equals("")
									|| !response.getResult().equals("1")) {
								Utils.toast(sContext, response.getMessage());
								return;
							}
							// The message is chosen from the state before the request: "0" means
							// the car has just been collected, and anything else means it was
							// removed.
							if (type.equals("0")) {
								Utils.toast(sContext, "收藏成功!");
							} else {
								Utils.toast(sContext, "取消收藏成功!");
							}
							// The local flag and icon change only after the server confirms, so a
							// failed request leaves them as they were.
							if (isCollect.equals("1")) {
								isCollect = "0";
								iv_collect
										.setBackgroundResource(R.drawable.ic_detail_collect);
							} else {
								iv_collect
										.setBackgroundResource(R.drawable.ic_detail_collected);
								isCollect = "1";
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

		mCarCollectBaseBeanRequest.setTag(TAG_GET_COLLECT);
		mVolleyQueue.add(mCarCollectBaseBeanRequest);
		mLoadingDialog.show();
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// viewPager stays null until the detail response builds the carousel, so scrolling before
		// that changes nothing.
		if (viewPager != null) {

			// 获取数据中心位置
			int[] pagerLocation = new int[2];
			int[] searchLocation = new int[2];

			viewPager.getLocationOnScreen(pagerLocation);
			int pagerY = pagerLocation[1];

			// 第一次进入时
			if (pagerYTemp == 0) {
				pagerYTemp = pagerY;
			}
			int pagerHeight = viewPager.getHeight();
			layout_headbar.getLocationOnScreen(searchLocation);
			int searchHeight = layout_headbar.getHeight();
			layout_headbar.setBackgroundColor(getResources().getColor(
					R.color.gary_dark_head_bg));

			@SuppressWarnings("unused")
			int a = 0;

			a = (int) Math.abs(pagerY - pagerYTemp);

			// Alpha is y*255/b with b the pager height minus the header height; b is raised to y
			// once y passes it, so the ratio stops at 1. With a pager of 607, a header of 120 and
			// y 200: 200*255/487 = 104; with y 600, alpha is 255.
			int b = pagerHeight - searchHeight;
			if (b < y) {// 限定超过0-255范围
				b = y;
			}
			// A negative scroll value is clamped to zero, which gives alpha 0.
			if (y < 0) {
				y = 0;
			}
			layout_headbar.getBackground().setAlpha((int) (y * alpha / b));

		}
	}

	/**
	 * Remembers the previous page so that its dot can be reset; both indexes are checked because
	 * only ten dots exist while there may be more images.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Syncing currentItem makes the auto-advance continue from the page the user swiped
			// to.
			currentItem = position;
			if (oldPosition < dots.size()) {
				dots.get(oldPosition).setBackgroundResource(
						R.drawable.icon_sy_banner_tsd_wx);
			}
			if (position < dots.size()) {
				dots.get(position).setBackgroundResource(
						R.drawable.icon_sy_banner_tsd_xz);
			}
			oldPosition = position;
		}
	}

	/**
	 * Pages are the prebuilt ImageViews: added to the pager on instantiate, removed on destroy,
	 * and matched to their keys by identity.
	 */
	private class HomeImageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return carImageUrlList.size();
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			((ViewPager) container).addView(imageViews.get(position));
			imageViews.get(position).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 浏览车辆图片
							Intent intent_photo = new Intent();
							intent_photo.setClass(sContext,
									ViewPagerActivity.class);
							intent_photo.putStringArrayListExtra("image_urls",
									(ArrayList<String>) carImageUrlList);

							intent_photo.putExtra("Name", "");
							intent_photo.putExtra("position", position);
							startActivity(intent_photo);
						}
					});
			// The view itself is returned as the page key, which is what isViewFromObject
			// compares.
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels the detail request, stops the carousel ticks and drops queued page-switch
		// messages, so that nothing reaches the pager after the activity is gone.
		mCarDetailBaseBeanRequest.cancel();
		super.onDestroy();
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdownNow();
		}
		handler.removeCallbacksAndMessages(null);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);// 切换到当前页
		}
	};

	/**
	 * 自动轮播任务
	 */
	private class ScrollTask implements Runnable {
		@Override
		public void run() {

			// Wraps around the image count: with three images and currentItem at 2, (2+1)%3 gives
			// 0, then an empty message makes the handler show that page.
			synchronized (viewPager) {
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}

}
