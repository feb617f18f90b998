/*
 * Shows the detail page for one discovery item whose id arrives in the "id" intent extra. onCreate
 * binds the views, then getDetail posts an encrypted, signed request through the shared Volley
 * queue. Its success listener fills the title, price, time, organizer, sign-up avatars, up to two
 * reviews, the collect state and a WebView of activity details. The image carousel is built only
 * after that response, because inintData sizes its pages from findImageUrl; a single-thread
 * scheduler then advances currentItem and posts to a main-thread Handler that turns the ViewPager.
 * Clicks go through onClick to the collect, phone, review, booking and login screens, and
 * scrolling fades the header bar according to the pager's height.
 */
package com.jalmetor.allcollection.activity.found;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseFragmentActivity;
import com.jalmetor.allcollection.activity.LoginActivity;
import com.jalmetor.allcollection.activity.ViewPagerActivity;
import com.jalmetor.allcollection.activity.car.CarAssessActivity;
import com.jalmetor.allcollection.bean.ActivityMealListBean;
import com.jalmetor.allcollection.bean.ApplyListBean;
import com.jalmetor.allcollection.bean.CarCollectBaseBean;
import com.jalmetor.allcollection.bean.EvaluateListBean;
import com.jalmetor.allcollection.bean.FoundDetailBaseBean;
import com.jalmetor.allcollection.bean.FoundDetailBean;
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
 * The activity is the click listener for the header, collect, phone, visit, place and review
 * views, and the scroll listener for sv_list.
 */
public class FoundDetailActivity extends BaseFragmentActivity implements
		OnClickListener, ScrollViewListener {
	private Context sContext;
	/**
	 * Tags mark each request type in the shared queue so requests of one kind can be told apart.
	 */
	private final String TAG_GET_DETAIL = "GET_DETAIL";
	private final String TAG_GET_COLLECT = "GET_COLLECT";
	private RequestQueue mVolleyQueue;
	private GsonPostRequest<FoundDetailBaseBean> mFoundDetailBaseBeanRequest;
	private GsonPostRequest<CarCollectBaseBean> mCarCollectBaseBeanRequest;
	/**
	 * "1" means the item is collected and any other value means it is not; the detail response
	 * sets it, each successful collect call flips it, and onClick passes it to collect as the
	 * current state.
	 */
	private String isCollect = "0";
	private CircleImageView civ_icon, civ_icon2;
	private WebView webview;
	private ObservableScrollView sv_list;
	private TextView tv_title, tv_price, tv_rili, tv_place, tv_baoming_num,
			tv_assess_name, tv_assess_name2, tv_time, tv_content, tv_time2,
			tv_content2,tv_collect_num;
	private View layout_headbar, layout_place,
			layout_baoming_renshu, layout_jiyu, layout_phone,
			layout_collect, layout_visit,
			layout_assess_1, layout_assess_2, v_back, v_share;
	private ImageView iv_collect;
	private View v_line3, v_line4, v_line13, v_line14, v_line15, v_line16,
			v_line19, v_line20;
	private CircleImageView civ_user1, civ_user2, civ_user3, civ_user4,
			civ_user5;
	private ImageView iv_img1, iv_img2, iv_img3, iv_img4, iv_img5, iv_img6,
			iv_2img1, iv_2img2, iv_2img3, iv_2img4, iv_2img5, iv_2img6;
	private View hsv_imgs, hsv_imgs2;

	/**
	 * The fixed slot arrays let loops show the first n avatars or review images and hide the rest:
	 * five avatar slots and six image slots for each of the two reviews.
	 */
	private CircleImageView[] usersCIV;
	private ImageView[] iv_imgsImageViews1;
	private ImageView[] iv_imgsImageViews2;
	
	private List<EvaluateListBean> evaluateList;

	private String findId;
	//报名人
	private List<ApplyListBean> applyList;

	// 商家问询
	private String serviceTel;
	
	private List<String> findImageUrl;
	
	// 活动详情
	private String activityParticularsUrl;

	/**
	 * Raw collect count from the server; num holds it as an int so it can be stepped up or down
	 * after collect calls, and num stays 0 when this string is empty.
	 */
	private String collectNum = "";
	
	//活动套餐List
	private List<ActivityMealListBean> activityMealList;
	// 多张图
	private LinearLayout mview;
	/**
	 * Read in inintData before initViewPager, which needs it for the pager height, so it must be
	 * set before addPagerHader runs.
	 */
	private int screenWidth;
	//页面滚动控制
	private int pagerYTemp = 0;
	/**
	 * Full opacity value; onScrollChanged scales it by scroll distance to get the header
	 * background alpha between 0 and 255.
	 */
	private float alpha = 255;

	/**
	 * 轮播图的指示点
	 */
	private List<View> dots;
	/**
	 * 轮播图片
	 */
	private List<ImageView> imageViews;
	/**
	 * Int copy of collectNum, changed by one on each successful collect or uncollect.
	 */
	private int num = 0;

	/** 当前图片的索引号 */
	private int currentItem = 0;
	/** 定义一个Viewpager */
	private ViewPager viewPager;

	private HomeImageAdapter imageAdapter;
	
	//定时器
	private ScheduledExecutorService scheduledExecutorService;
	
	// 切换到当前图片
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// The Handler is created during activity construction on the main thread, so this runs on
		// the UI thread, where the ViewPager may be changed; it shows whatever index ScrollTask
		// last stored.
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentItem);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found_detail);
		// sContext is used later by listeners and requests as the Context for toasts, intents and
		// the stored uid.
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		init();
		v_back = findViewById(R.id.v_back);
		v_share = findViewById(R.id.v_share);
		v_back.setOnClickListener(this);
		v_share.setOnClickListener(this);
		
		// findId must be read before getDetail, which puts it in the request; collect and the
		// click handlers reuse it.
		findId = getIntent().getStringExtra("id");
		// Lists start empty so clicks made before the response arrive pass empty lists instead of
		// null; the response then replaces them.
		applyList = new ArrayList<ApplyListBean>();
		findImageUrl = new ArrayList<String>();
		evaluateList = new ArrayList<EvaluateListBean>();
		
		activityMealList = new ArrayList<ActivityMealListBean>();

		// Loads all page data; the carousel and review blocks stay unfilled until this request
		// succeeds.
		getDetail();
	}

	private void init() {
		layout_headbar = getViewById(R.id.layout_headbar);
		sv_list = (ObservableScrollView) getViewById(R.id.sv_list);
		// The pager is looked up only after the detail arrives, which is why onScrollChanged
		// checks viewPager for null.
		sv_list.setScrollViewListener(this);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_price = (TextView) findViewById(R.id.tv_price);
		layout_place = findViewById(R.id.layout_place);
		layout_place.setOnClickListener(this);
		tv_rili = (TextView) findViewById(R.id.tv_rili);
		tv_place = (TextView) findViewById(R.id.tv_place);
		layout_baoming_renshu = findViewById(R.id.layout_baoming_renshu);
		v_line3 = getViewById(R.id.v_line3);
		civ_user1 = (CircleImageView) findViewById(R.id.civ_user1);
		civ_user2 = (CircleImageView) findViewById(R.id.civ_user2);
		civ_user3 = (CircleImageView) findViewById(R.id.civ_user3);
		civ_user4 = (CircleImageView) findViewById(R.id.civ_user4);
		civ_user5 = (CircleImageView) findViewById(R.id.civ_user5);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		tv_collect_num = (TextView) findViewById(R.id.tv_collect_num);
		layout_phone = findViewById(R.id.layout_phone);
		layout_collect = findViewById(R.id.layout_collect);
		layout_collect.setOnClickListener(this);
		layout_phone.setOnClickListener(this);
		layout_visit = findViewById(R.id.layout_visit);
		layout_visit.setOnClickListener(this);
		tv_baoming_num = (TextView) findViewById(R.id.tv_baoming_num);

		usersCIV = new CircleImageView[] { civ_user1, civ_user2, civ_user3,
				civ_user4, civ_user5 };

		layout_jiyu = findViewById(R.id.layout_jiyu);
		layout_jiyu.setOnClickListener(this);
		layout_assess_1 = findViewById(R.id.layout_assess_1);
		layout_assess_2 = findViewById(R.id.layout_assess2);
		v_line13 = findViewById(R.id.v_line13);
		v_line14 = findViewById(R.id.v_line14);
		v_line15 = findViewById(R.id.v_line15);
		v_line16 = findViewById(R.id.v_line16);
		v_line19 = findViewById(R.id.v_line19);
		v_line20 = findViewById(R.id.v_line20);
		v_line4 = findViewById(R.id.v_line4);
		civ_icon = (CircleImageView) findViewById(R.id.civ_icon);
		tv_assess_name = (TextView) findViewById(R.id.tv_assess_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		iv_img1 = (ImageView) findViewById(R.id.iv_img1);
		iv_img2 = (ImageView) findViewById(R.id.iv_img2);
		iv_img3 = (ImageView) findViewById(R.id.iv_img3);
		iv_img4 = (ImageView) findViewById(R.id.iv_img4);
		iv_img5 = (ImageView) findViewById(R.id.iv_img5);
		iv_img6 = (ImageView) findViewById(R.id.iv_img6);

		civ_icon2 = (CircleImageView) findViewById(R.id.civ_icon2);
		tv_assess_name2 = (TextView) findViewById(R.id.tv_assess_name2);
		tv_time2 = (TextView) findViewById(R.id.tv_time2);
		tv_content2 = (TextView) findViewById(R.id.tv_content2);
		iv_2img1 = (ImageView) findViewById(R.id.iv_2img1);
		iv_2img2 = (ImageView) findViewById(R.id.iv_2img2);
		iv_2img3 = (ImageView) findViewById(R.id.iv_2img3);
		iv_2img4 = (ImageView) findViewById(R.id.iv_2img4);
		iv_2img5 = (ImageView) findViewById(R.id.iv_2img5);
		iv_2img6 = (ImageView) findViewById(R.id.iv_2img6);
		hsv_imgs = findViewById(R.id.hsv_imgs);
		hsv_imgs2 = findViewById(R.id.hsv_imgs2);

		iv_imgsImageViews1 = new ImageView[] { iv_img1, iv_img2, iv_img3,
				iv_img4, iv_img5, iv_img6 };
		iv_imgsImageViews2 = new ImageView[] { iv_2img1, iv_2img2, iv_2img3,
				iv_2img4, iv_2img5, iv_2img6 };

		// The list goes out through the Serializable overload of putExtra, so the raw cast needs
		// applyList to really be an ArrayList at click time, both the initial empty one and
		// whatever the response assigned.
		layout_baoming_renshu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// 传值.
				@SuppressWarnings({ "rawtypes", "unchecked" })
				ArrayList<ApplyListBean> list = (ArrayList) applyList;
				intent.putExtra("applyList", list);
				intent.setClass(sContext, ApplyActivity.class);
				startActivity(intent);

			}
		});

		webview = (WebView) findViewById(R.id.wb_preference);
		WebSettings webSettings = webview.getSettings();// 获取WebSetting对象
		// JavaScript is on so the activity details page loaded into this WebView from the response
		// can run its scripts.
		webSettings.setJavaScriptEnabled(true);// 如需要执行JavaScript语句，需要设置支持JavaScript
	}

	/**
	 * 发现详情信息
	 */
	private void getDetail() {
		// The request map holds the stored uid and findId; it is turned into JSON and then
		// encrypted, never sent as plain JSON.
		NetWorkStub stub = new NetWorkBuilder();
		String data = Utils.parseMapToJson(stub.getFoundDetail(Utils.getUid(sContext), findId));

		// des加密数据
		String dapiStr = "";
		String md5Sign = "";
		try {
			// Signing steps: DES-encrypt the JSON and strip spaces, take the lowercase MD5 of the
			// agent secret, then sign = lowercase MD5 of (cipher + that hash); for example a
			// cipher "AB C" becomes "ABC" and sign = md5("ABC" + md5(secret)).
			DesUtil dapiDes = new DesUtil();
			dapiStr = dapiDes.ebotongEncrypto(data);
			dapiStr = dapiStr.replace(" ", "");
			MD5Factory dapiMD5 = new MD5Factory("YOUR_AGENT_SECRET");
			dapiMD5.digestStr();
			String md5Str = dapiMD5.getResult().toLowerCase();
			MD5Factory sigmd5 = new MD5Factory(dapiStr + md5Str);
			sigmd5.digestStr();
			md5Sign = sigmd5.getResult().toLowerCase();
		} catch (Exception e) {
			// If encryption or hashing throws, both strings stay empty and the request below is
			// still built and sent with them.
			e.printStackTrace();
		}
		// 请求
		mFoundDetailBaseBeanRequest = new GsonPostRequest<FoundDetailBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", FoundDetailBaseBean.class, stub.getPost(dapiStr, md5Sign),
				new Listener<FoundDetailBaseBean>() {

					@Override
					public void onResponse(FoundDetailBaseBean arg0) {
						// Dismissed first so the loading dialog closes on every outcome, including
						// exceptions thrown while filling the views.
						mLoadingDialog.dismiss();
						try {
							// Only the result "1" counts as success; the null check keeps the
							// equals calls from throwing.
							if (arg0.getResult() != null
									&& !arg0.getResult().equals("")
									&& arg0.getResult().equals("1")) {
								// Uses only the first element of data; a null or empty list throws
								// here and ends in the catch toast below.
								FoundDetailBean bean = arg0.getData().get(0);
								// findImageUrl has to be set before inintData, because the
								// carousel creates one page and one dot per URL.
								findImageUrl = bean.getFindImageUrl();
								inintData();
								tv_title.setText(bean.getFindTitle());
								tv_price.setText("\uffe5" + bean.getPrice());
								tv_rili.setText(bean.getActivityTime());
								tv_place.setText(bean.getActivityOrganizers());
								tv_baoming_num.setText(bean.getPeopleNum());

								applyList = bean.getApplyList();
								// Shows one avatar per applicant up to five; with three applicants
								// slots 0 to 2 load photos and slots 3 and 4 are hidden, and with
								// more than five only the first five appear.
								for (int i = 0; i < usersCIV.length; i++) {
									if (applyList != null && i < applyList.size()) {
										usersCIV[i].setVisibility(View.VISIBLE);
										asyncLoadImageGird(
												usersCIV[i],
												applyList.get(i)
														.getHeadPortraitUrl(),
												R.drawable.icon_tx_mrt);

									} else {
										usersCIV[i].setVisibility(View.GONE);
									}
								}
								// The sign-up row and its divider appear only when someone has
								// signed up.
								if (applyList != null && applyList.size() > 0) {
									layout_baoming_renshu
											.setVisibility(View.VISIBLE);
									v_line3.setVisibility(View.VISIBLE);
								} else {
									layout_baoming_renshu
											.setVisibility(View.GONE);
									v_line3.setVisibility(View.GONE);
								}

								collectNum = bean.getFindCollectNum();
								// A non-numeric count throws NumberFormatException, which skips
								// the rest of this fill and shows the catch toast.
								if(!collectNum.equals("")){
								num = Integer.parseInt(collectNum);
								}
								tv_collect_num.setText(collectNum);

								serviceTel = bean.getServiceTel();

								evaluateList = bean.getEvaluateList();
								// setServiceConsult reads the evaluateList field, so the field
								// must be assigned on the line above first.
								setServiceConsult();

								activityMealList = bean.getActivityMealList();
								
								// The server's favorite flag sets the starting state that collect
								// later flips.
								isCollect = bean.getGavorite();
								if(isCollect.equals("1")){
									iv_collect.setImageResource(R.drawable.ic_found_collect);
								}else{
									iv_collect.setImageResource(R.drawable.ic_found_uncollect);
								}

								activityParticularsUrl = bean.getActivityParticularsUrl();
								webview.loadUrl(activityParticularsUrl);
								
							} else {
								// For a non-success result the server's own message is shown and
								// no view changes.
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception e) {
							// Any exception while reading the bean or filling views ends here,
							// leaving the views partly filled.
							Utils.toast(sContext,"获取失败!");
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Network and parse failures are turned into text by MyVolleyError before
						// being shown.
						mLoadingDialog.dismiss();
						MyVolleyError error = new MyVolleyError();
						Utils.toast(sContext, error.getError(arg0));
					}
				});
		mFoundDetailBaseBeanRequest.setTag(TAG_GET_DETAIL);
		mVolleyQueue.add(mFoundDetailBaseBeanRequest);
		// Shown after enqueuing; Volley delivers responses on the main thread later, so the
		// dismiss in the listeners always comes after this show.
		mLoadingDialog.show();
	}
	
	/**
	 * 收藏/取消 收藏
	 */
	private void collect(final String type) {
		NetWorkStub stub = new NetWorkBuilder();
		// The third value is the requested new state: a current type of "1" sends "0" (uncollect)
		// and anything else sends "1" (collect).
		String data = Utils.parseMapToJson(stub.getFoundCollect(findId, "1", type.equals("1")?"0":"1", Utils.getUid(sContext)));

		// des加密数据
		String dapiStr = "";
		String md5Sign = "";
		// Same DES encryption and MD5 signing as getDetail, with empty strings sent if it throws.
		try {
			DesUtil dapiDes = new DesUtil();
			dapiStr = dapiDes.ebotongEncrypto(data);
			dapiStr = dapiStr.replace(" ", "");
			MD5Factory dapiMD5 = new MD5Factory("YOUR_AGENT_SECRET");
			dapiMD5.digestStr();
			String md5Str = dapiMD5.getResult().toLowerCase();
			MD5Factory sigmd5 = new MD5Factory(dapiStr + md5Str);
			sigmd5.digestStr();
			md5Sign = sigmd5.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 请求
		mCarCollectBaseBeanRequest = new GsonPostRequest<CarCollectBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", CarCollectBaseBean.class, stub.getPost(dapiStr, md5Sign),
				new Listener<CarCollectBaseBean>() {

					@Override
					public void onResponse(CarCollectBaseBean arg0) {
						mLoadingDialog.dismiss();
						try {
							if (arg0.getResult() != null
									&& !arg0.getResult().equals("")
									&& arg0.getResult().equals("1")) {
								// type is the state before the call, so "0" means this call just
								// collected the item.
								if(type.equals("0")){
									Utils.toast(sContext, "收藏成功!");
								}else{
									Utils.toast(sContext, "取消收藏成功!");
								}
								// Flips the local state from isCollect, not from type; the two
								// match because onClick passes isCollect, so a count of 12 becomes
								// 13 on collect and 11 on uncollect.
								if(isCollect.equals("1")){
									isCollect = "0";
									iv_collect.setImageResource(R.drawable.ic_found_uncollect);
									tv_collect_num.setText((--num)+"");
								}else{
									isCollect = "1";
									iv_collect.setImageResource(R.drawable.ic_found_collect);
									tv_collect_num.setText((++num)+"");
								}
							} else {
								// On a non-success result the icon, state and count stay
								// unchanged.
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception e) {
							Utils.toast(sContext,"获取失败!");
						}
					}
				}, new ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						mLoadingDialog.dismiss();
						MyVolleyError error = new MyVolleyError();
						Utils.toast(sContext, error.getError(arg0));
					}
				});
		// Tagged separately from the detail request in the shared queue.
		mCarCollectBaseBeanRequest.setTag(TAG_GET_COLLECT);
		mVolleyQueue.add(mCarCollectBaseBeanRequest);
		mLoadingDialog.show();
	}
	
	/**
	 * 设置评论数据
	 */
	private void setServiceConsult() {
		// Picks a layout by review count: none hides both review blocks, the review entry row and
		// their dividers; one shows the first block; two or more show two blocks, and any further
		// reviews are not displayed here.
		if (evaluateList == null || evaluateList.equals("")||evaluateList.size() == 0) {
			v_line4.setVisibility(View.GONE);
			layout_assess_1.setVisibility(View.GONE);
			layout_assess_2.setVisibility(View.GONE);

			v_line15.setVisibility(View.GONE);
			v_line16.setVisibility(View.GONE);
			v_line19.setVisibility(View.GONE);
			v_line20.setVisibility(View.GONE);
			
			layout_jiyu.setVisibility(View.GONE);
			v_line13.setVisibility(View.GONE);
			v_line14.setVisibility(View.GONE);
		} else if (evaluateList.size() == 1) {
			// Only the first block and the dividers around it are shown; the second block's
			// dividers stay hidden.
			v_line4.setVisibility(View.VISIBLE);
			layout_assess_1.setVisibility(View.VISIBLE);
			layout_assess_2.setVisibility(View.GONE);

			v_line15.setVisibility(View.GONE);
			v_line16.setVisibility(View.GONE);
			v_line19.setVisibility(View.VISIBLE);
			v_line20.setVisibility(View.VISIBLE);

			asyncLoadImageGird(civ_icon, evaluateList.get(0).getEvaluateImg(),
					R.drawable.icon_tx_mrt);
			tv_assess_name.setText(evaluateList.get(0).getEvaluateName());
			tv_time.setText(evaluateList.get(0).getEvaluateDate());
			tv_content.setText(evaluateList.get(0).getEvaluateContent());

			// Loads the image strip for the first review after its text is set.
			consultImg1();
		} else if (evaluateList.size() >= 2) {
			// With two or more reviews both blocks and all their dividers show; the other branches
			// leave layout_jiyu as it is.
			v_line4.setVisibility(View.VISIBLE);
			layout_assess_1.setVisibility(View.VISIBLE);
			layout_assess_2.setVisibility(View.VISIBLE);

			v_line15.setVisibility(View.VISIBLE);
			v_line16.setVisibility(View.VISIBLE);
			v_line19.setVisibility(View.VISIBLE);
			v_line20.setVisibility(View.VISIBLE);

			asyncLoadImageGird(civ_icon, evaluateList.get(0).getEvaluateImg(),
					R.drawable.icon_tx_mrt);
			tv_assess_name.setText(evaluateList.get(0).getEvaluateName());
			tv_time.setText(evaluateList.get(0).getEvaluateDate());
			tv_content.setText(evaluateList.get(0).getEvaluateContent());
			
			asyncLoadImageGird(civ_icon2, evaluateList.get(1).getEvaluateImg(),
					R.drawable.icon_tx_mrt);
			tv_assess_name2.setText(evaluateList.get(1).getEvaluateName());
			tv_time2.setText(evaluateList.get(1).getEvaluateDate());
			tv_content2.setText(evaluateList.get(1).getEvaluateContent());

			consultImg1();
			// The second strip needs evaluateList.get(1), which exists only in this branch.
			consultImg2();
		}

	}

	/**
	 * 评论图片1
	 */
	private void consultImg1() {

		// Fills up to six image slots for the first review; with two images slots 0 and 1 load and
		// slots 2 to 5 are hidden, and a seventh image or more is not shown.
		for (int i = 0; i < iv_imgsImageViews1.length; i++) {
			if (i < evaluateList.get(0).getEvaluateImgPri().size()) {
				iv_imgsImageViews1[i].setVisibility(View.VISIBLE);
				asyncLoadImageGird(iv_imgsImageViews1[i], evaluateList.get(0)
						.getEvaluateImgPri().get(i));
			} else {
				iv_imgsImageViews1[i].setVisibility(View.GONE);
			}

			// The whole strip is hidden when the review has no images, so no empty row is left.
			if (evaluateList.get(0).getEvaluateImgPri().size() == 0) {
				hsv_imgs.setVisibility(View.GONE);
			} else {
				hsv_imgs.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 评论图片2
	 */
	private void consultImg2() {

		// Same slot filling as consultImg1 for the second review, with a separate strip and image
		// array.
		for (int i = 0; i < iv_imgsImageViews2.length; i++) {
			if (i < evaluateList.get(1).getEvaluateImgPri().size()) {
				iv_imgsImageViews2[i].setVisibility(View.VISIBLE);
				asyncLoadImageGird(iv_imgsImageViews2[i], evaluateList.get(1)
						.getEvaluateImgPri().get(i));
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

	/**
	 * 多张图
	 */
	private void inintData() {
		// Must come before addPagerHader, because initViewPager sizes the pager from screenWidth.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		
		addPagerHader();
		// imageViews has one view per URL, so index i is valid in both lists.
		for (int i = 0; i < imageViews.size() ; i++) {
			imageViews.get(i).setBackgroundColor(getResources().getColor(R.color.white));
			imageViews.get(i).setScaleType(ScaleType.CENTER_CROP);
			// Loads each image at screen width by 0.38165 of it; on a 1080-pixel-wide screen that
			// is 1080 by 412, while the pager itself is 607 high.
			HackyImageViewAware aImageAware = new HackyImageViewAware(
					imageViews.get(i), screenWidth,(int)(screenWidth*0.38165));
			asyncLoadImageViewPage(aImageAware,findImageUrl.get(i));
		}
        // 自动翻转
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 4,
				TimeUnit.SECONDS);
		// Tells the pager the page set changed now that imageViews is filled.
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs on the scheduler thread, so it only changes currentItem and sends a message; the pager
	 * itself is moved by the Handler on the main thread.
	 */
	private class ScrollTask implements Runnable {

		public void run() {
			synchronized (viewPager) {
				// With no images this returns early, which also avoids a modulo by zero below.
				if (imageViews.size() == 0) {
					return;
				}
				// Wraps to the first page; with three images the index goes 0, 1, 2, 0.
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}
	
	
	/**
	 * viewpager头部广告布局
	 */
	private void addPagerHader() {
		// Order matters: initViewPager creates imageViews and dots, which the adapter set up in
		// initPager reads.
		initViewPager();
		initPager();
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.home_view_pager);
		mview = (LinearLayout) findViewById(R.id.home_view_ly);
		//强制改变viewpager的高度
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.5625));
		viewPager.setLayoutParams(lp2);
		imageViews = new ArrayList<ImageView>();
		// One ImageView per image URL; views are kept and reused by position, not created in the
		// adapter.
		for (int i = 0; i < findImageUrl.size(); i++) {
			ImageView imageView = new ImageView(sContext);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
		// Ten dot views are fixed in the layout, so at most ten pages can have a dot.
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
		// Shows the first min(n, 10) dots; with 12 URLs all ten show and pages 10 and 11 have
		// none, which is why MyPageChangeListener checks bounds.
		for (int i = 0; i < findImageUrl.size(); i++) {
			if(i<dots.size())dots.get(i).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 初始化
	 */
	private void initPager() {
		imageAdapter = new HomeImageAdapter();
		// The adapter is set only after imageViews is built, because getCount and instantiateItem
		// depend on it.
		viewPager.setAdapter(imageAdapter);
		imageAdapter.notifyDataSetChanged();
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
	}

	/**
	 * The page count comes from findImageUrl and the views from imageViews; both were built from
	 * the same list, so their sizes match.
	 */
	private class HomeImageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return findImageUrl.size();
		}

		@Override
		public Object instantiateItem(View arg0, final int arg1) {
			((ViewPager) arg0).addView(imageViews.get(arg1));
			// Tapping a page opens the full-screen viewer with all URLs and starts it at this
			// page's index.
			imageViews.get(arg1).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent_photo = new Intent();
					intent_photo.setClass(sContext, ViewPagerActivity.class);
					// The cast requires findImageUrl to be an ArrayList, as the bean returns it.
					intent_photo.putStringArrayListExtra("image_urls", (ArrayList<String>) findImageUrl);
					intent_photo.putExtra("Name", "");
					intent_photo.putExtra("position", arg1);
					startActivity(intent_photo);

				}
			});
			return imageViews.get(arg1);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is the view itself, so a plain reference comparison is
			// enough.
			return arg0 == arg1;
		}
	}

	private class MyPageChangeListener implements OnPageChangeListener {
		/**
		 * Index of the highlighted dot, starting at the first page.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageSelected(int position) {
			// Syncing currentItem with manual swipes makes the next automatic step move on from
			// the page the user picked.
			currentItem = position;
			// Both checks skip pages beyond the ten dots without throwing.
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

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
			this.finish();
			break;
			
		case R.id.layout_jiyu:
			startActivity(new Intent().setClass(sContext, CarAssessActivity.class).putExtra("id", findId).putExtra("tag", "7"));
			break;
			
		case R.id.layout_collect:
			// Passes the current state; collect then asks the server for the opposite one.
			collect(isCollect);
			break;
			
		case R.id.layout_phone:
			// Uses the service phone number from the detail response, which is null until the
			// response arrives.
			Utils.phoneAsking(sContext, serviceTel);
			break;
			
		case R.id.layout_visit:
			// An empty stored uid means no login, so the user is sent to the login screen instead
			// of booking.
			if (Utils.getUid(sContext).equals("")) {
				startActivity(new Intent(sContext, LoginActivity.class));
			} else {
				// Passes the meal list, item id and type "1"; putParcelableArrayListExtra needs
				// activityMealList to be an ArrayList.
				startActivity(new Intent().setClass(sContext,
						FoundComboChoiceActivity.class)
						.putParcelableArrayListExtra(
								"list", (ArrayList<? extends Parcelable>) activityMealList)
						.putExtra("id", findId)
						.putExtra("type", "1"));
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling the detail request keeps its listener from touching views after the activity
		// is gone.
		mFoundDetailBaseBeanRequest.cancel();
		if (scheduledExecutorService != null) {
			// Stops the slide timer; it exists only if the detail loaded and built the carousel.
			scheduledExecutorService.shutdownNow();
		}
		// Drops any pending slide messages so the Handler does not move the pager after
		// destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// viewPager is null until the detail response builds the carousel, so scrolling before
		// then does nothing.
		if (viewPager != null) {
			int[] pager = new int[2];
			int[] search = new int[2];
			viewPager.getLocationOnScreen(pager);//获得在整个屏幕的坐标
			int pagerY = pager[1];
			if(pagerYTemp == 0){
				pagerYTemp = pagerY;
			}
			int pagerHeight = viewPager.getHeight();
			layout_headbar.getLocationOnScreen(search);
			int searchHeight = layout_headbar.getHeight();
			// The color is set again on each scroll, and then its drawable's alpha is changed, so
			// each call starts from an opaque background.
			layout_headbar
					.setBackgroundColor(getResources().getColor(R.color.gary_dark_head_bg));
			
			// Alpha = y × 255 / max(pager height − header height, y), with negative y counted as
			// 0; for a 607 pager and a 120 header, y = 200 gives 200 × 255 / 487 = 104, and y =
			// 600 gives full 255.
			int cMax = pagerHeight - searchHeight ;
			cMax = cMax < y ? y : cMax;
			int cMin = y < 0 ? 0 : y;
			int temp = (int)((cMin*alpha)/cMax);
			layout_headbar
					.getBackground().setAlpha(temp);
		}
	}

}
