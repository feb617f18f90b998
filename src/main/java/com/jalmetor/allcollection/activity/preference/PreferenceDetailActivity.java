/*
 * Shows one promotion, picked by the "id" intent extra. On creation it binds the views, then posts
 * an encrypted, signed request. The response fills in the title, prices, hot badge, favorite
 * state, up to two reviews, a WebView page and an auto-rotating image banner. The favorite button
 * sends a second signed request and flips the local state only after the server reports success.
 * Scrolling fades in the header bar's background relative to the banner height. A single-thread
 * scheduler advances currentItem off the main thread and posts to a Handler, which moves the
 * ViewPager on the UI thread.
 */
package com.jalmetor.allcollection.activity.preference;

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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.ViewPagerActivity;
import com.jalmetor.allcollection.activity.car.CarAssessActivity;
import com.jalmetor.allcollection.bean.ActivityMealListBean;
import com.jalmetor.allcollection.bean.CarCollectBaseBean;
import com.jalmetor.allcollection.bean.EvaluateBean;
import com.jalmetor.allcollection.bean.PreferenceDetailBaseBean;
import com.jalmetor.allcollection.bean.PreferenceDetailBean;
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
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the click listener for the back, share, favorite, phone, booking and review-entry views,
 * and as the scroll listener that drives the header fade.
 */
public class PreferenceDetailActivity extends BaseActivity implements View.OnClickListener, ScrollViewListener
{
	private RequestQueue mVolleyQueue;
	/**
	 * Tag attached to the detail request before it is queued.
	 */
	private final String TAG_GET_DETAIL = "GET_DETAIL";
	private final String TAG_GET_COLLECT = "GET_COLLECT";
	private View layout_headbar;
	private View v_back;
	private View v_share;
	private TextView tv_title;
	private ImageView iv_hot;
	private TextView tv_info;
	private TextView tv_price;
	private TextView tv_old_price;
	private View layout_collect;
	private ImageView iv_collect;
	private TextView tv_collect_num;
	private View layout_phone;
	private View layout_visit;
	private Context sContext;
	private String preferenceId;
	private String serviceTel = "";
	private View layout_jiyu;
	private ObservableScrollView sv_list;

	private View layout_assess_1;
	private View layout_assess_2;
	private View v_line13;
	private View v_line14;
	private View v_line15;
	private View v_line16;
	private View v_line19;
	private View v_line20;
	private View v_line4;
	private CircleImageView civ_icon;
	private TextView tv_assess_name;
	private TextView tv_time;
	private TextView tv_content;
	private ImageView iv_img1;
	private ImageView iv_img2;
	private ImageView iv_img3;
	private ImageView iv_img4;
	private ImageView iv_img5;
	private ImageView iv_img6;
	private CircleImageView civ_icon2;
	private TextView tv_assess_name2;
	private TextView tv_time2;
	private TextView tv_content2;
	private ImageView iv_2img1;
	private ImageView iv_2img2;
	private ImageView iv_2img3;
	private ImageView iv_2img4;
	private ImageView iv_2img5;
	private ImageView iv_2img6;

	private View hsv_imgs;
	private View hsv_imgs2;
	private GsonPostRequest<PreferenceDetailBaseBean> mPreferenceDetailBaseBeanRequest;
	private GsonPostRequest<CarCollectBaseBean> mCarCollectBaseBeanRequest;
	private ImageView[] iv_imgsImageViews1;
	private ImageView[] iv_imgsImageViews2;
	private List<EvaluateBean> evaluateList;
	/**
	 * "1" means favorited; any other value means not. It is set from the server response, then
	 * flipped locally after each successful toggle.
	 */
	private String isCollect = "0";
	/**
	 * Raw favorite count from the server; num holds its parsed value for local increments.
	 */
	private String collectNum = "0";
	private WebView mWebView;
	private String eventDetailsUrl;
	private String shareAddress;
	private String thoughtsUrl;
	/**
	 * Favorite count that collect adjusts by one on each successful toggle, so the label updates
	 * without refetching. It keeps its previous value when the server count is empty.
	 */
	private int num = 0;
	private List<ActivityMealListBean> activityMealList;
	private int screenWidth;
	/**
	 * Banner image URLs; their count sets the adapter page count, the number of ImageViews created
	 * and how many dots are shown.
	 */
	private List<String> preferenImgList;
	private ViewPager viewPager;
	private LinearLayout mview;
	private List<View> dots;
	private List<ImageView> imageViews;
	private HomeImageAdapter imageAdapter;
	private ScheduledExecutorService scheduledExecutorService;
	private int pagerYTemp = 0;// viewPager距离上方位置
	private float alpha = 255;// 透明度
	/**
	 * Written by ScrollTask on the scheduler thread and by the page listener on the main thread;
	 * read by the handler when it moves the pager.
	 */
	private int currentItem = 0;
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's Looper and
	 * its handleMessage runs there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{

		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg)
		{
			// Moves to the index ScrollTask just computed; after the last page it wraps back to
			// page 0.
			viewPager.setCurrentItem(currentItem);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preference_detail);
		// The lists are created before init because init starts the fetch, whose response later
		// replaces them.
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		// getStringExtra returns null when the caller set no "id"; the value is passed to the
		// request builders unchanged.
		preferenceId = getIntent().getStringExtra("id");
		activityMealList = new ArrayList<ActivityMealListBean>();
		preferenImgList = new ArrayList<>();
		evaluateList = new ArrayList<EvaluateBean>();
		init();
	}

	/**
	 * Binds every view, then starts the fetch last, because the response callback writes into
	 * these fields.
	 */
	private void init()
	{
		layout_headbar = getViewById(R.id.layout_headbar);
		sv_list = (ObservableScrollView) getViewById(R.id.sv_list);
		sv_list.setScrollViewListener(this);
		v_back = findViewById(R.id.v_back);
		v_share = findViewById(R.id.v_share);
		v_back.setOnClickListener(this);
		v_share.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_hot = (ImageView) findViewById(R.id.iv_hot);
		tv_info = (TextView) findViewById(R.id.tv_info);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_old_price = (TextView) findViewById(R.id.tv_old_price);
		layout_collect = findViewById(R.id.layout_collect);
		layout_collect.setOnClickListener(this);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		tv_collect_num = (TextView) findViewById(R.id.tv_collect_num);
		layout_phone = findViewById(R.id.layout_phone);
		layout_visit = findViewById(R.id.layout_visit);
		layout_visit.setOnClickListener(this);
		layout_phone.setOnClickListener(this);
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
		// The six thumbnails of each review card, in display order, so consultImg1 and consultImg2
		// can fill slot i with picture i.
		iv_imgsImageViews1 = new ImageView[] { iv_img1, iv_img2, iv_img3, iv_img4, iv_img5, iv_img6 };
		iv_imgsImageViews2 = new ImageView[] { iv_2img1, iv_2img2, iv_2img3, iv_2img4, iv_2img5, iv_2img6 };
		mWebView = (WebView) findViewById(R.id.wb_preference);
		final WebSettings webSettings = mWebView.getSettings();
		// The promotion page shown in the WebView runs with JavaScript enabled.
		webSettings.setJavaScriptEnabled(true);
		getDetail();

	}

	/**
	 * Builds the parameter map, serializes it to JSON, encrypts it and removes spaces. The
	 * signature is the lowercase MD5 of that body followed by the lowercase MD5 of the key. For a
	 * body B and key digest K, the signature is md5(B + K) in lowercase. If any step throws, the
	 * request still goes out with whatever was computed before the failure, starting from empty
	 * strings.
	 */
	private void getDetail()
	{
		NetWorkStub stub = new NetWorkBuilder();
		Map<String, String> map = stub.getPreferenceDetail(Utils.getUid(sContext), preferenceId);
		String body = Utils.parseMapToJson(map);
		String demoBody = "";
		String demoSignature = "";
		try
		{
			DesUtil destDesUtil = new DesUtil();
			demoBody = destDesUtil.ebotongEncrypto(body);
			// The signature is computed over the space-stripped body, and the same stripped body
			// is posted.
			demoBody = demoBody.replace(" ", "");
			String url = "YOUR_SIGN_KEY";
			// The key is hashed on its own first, and its lowercase hex digest is appended to the
			// body before the second hash.
			MD5Factory md5Factory = new MD5Factory(url);
			md5Factory.digestStr();
			String result = md5Factory.getResult();
			result = result.toLowerCase();

			url = demoBody + result;
			md5Factory = new MD5Factory(url);
			md5Factory.digestStr();
			result = md5Factory.getResult();
			demoSignature = result.toLowerCase();

		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// Volley delivers both callbacks below on the main thread, so they may touch views
		// directly.
		mPreferenceDetailBaseBeanRequest = new GsonPostRequest<PreferenceDetailBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				PreferenceDetailBaseBean.class, stub.getPost(demoBody, demoSignature),
				new Response.Listener<PreferenceDetailBaseBean>() {

					@Override
					public void onResponse(PreferenceDetailBaseBean response)
					{
						// Dismissed before parsing, so the dialog closes on every path, including
						// exceptions.
						mLoadingDialog.dismiss();

						try
						{
							// Only a result of exactly "1" counts as success; null, empty or any
							// other value shows the server message.
							if (response.getResult() != null && !response.getResult().equals("")
									&& response.getResult().equals("1"))
							{
								// Only the first data entry is used. An empty list throws here,
								// and the catch below shows the failure toast.
								PreferenceDetailBean preferenceDetailBean = response.getData().get(0);
								//限时优惠图片网址
								preferenImgList = preferenceDetailBean.getPreferenImgList();
								//更新图片
								inintData();
								//标题
								tv_title.setText(preferenceDetailBean.getPreferenTitle());
								//简介
								tv_info.setText(preferenceDetailBean.getPreferenTitleVice());
								//热门
								if (preferenceDetailBean.getHotType() != null
										&& preferenceDetailBean.getHotType().equals("1"))
								{
									iv_hot.setVisibility(View.VISIBLE);
								} else
								{
									iv_hot.setVisibility(View.GONE);
								}
								//优惠价格
								tv_price.setText("￥" + preferenceDetailBean.getPrice());
								//原价
								tv_old_price.setText("￥" + preferenceDetailBean.getOriginalPrice());
								//分享的网页
								shareAddress = preferenceDetailBean.getShareAddress();
								//心得的网页
								thoughtsUrl = preferenceDetailBean.getThoughtsUrl();
								//收藏数
								tv_collect_num.setText(preferenceDetailBean.getCollectNum());
								//电话
								serviceTel = preferenceDetailBean.getServiceTel();
								//车友点评
								evaluateList = preferenceDetailBean.getEvaluateList();
								// setServiceConsult reads the evaluateList field, so the field
								// must be assigned first.
								setServiceConsult();
								//套餐推荐
								activityMealList = preferenceDetailBean.getActivityMealList();
								//是否收藏
								isCollect = preferenceDetailBean.getGavorite();
								// A null favorite flag throws here and falls through to the
								// failure toast.
								if (isCollect.equals("1"))
								{
									iv_collect.setImageResource(R.drawable.ic_found_collect);
								} else
								{
									iv_collect.setImageResource(R.drawable.ic_found_uncollect);
								}
								//收藏数量
								collectNum = preferenceDetailBean.getCollectNum();
								tv_collect_num.setText(collectNum);
								// An empty count leaves num unchanged. A non-numeric count throws,
								// so the page URL below is then not loaded.
								if (!collectNum.equals(""))
								{
									num = Integer.parseInt(collectNum);
								}
								//网页地址
								eventDetailsUrl = preferenceDetailBean.getEventDetailsUrl();
								// Loaded last, after all the text fields and the banner are in
								// place.
								mWebView.loadUrl(eventDetailsUrl);

							} else
							{
								Utils.toast(sContext, response.getMessage());
							}
						} catch (Exception ex)
						{
							// Catches null fields or bad data anywhere in the success branch.
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error)
					{
						mLoadingDialog.dismiss();
						// Turns the Volley error into the text shown in the toast.
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(error));
					}
				});

		// The request is kept in a field so onDestroy can cancel it.
		mPreferenceDetailBaseBeanRequest.setTag(TAG_GET_DETAIL);
		mVolleyQueue.add(mPreferenceDetailBaseBeanRequest);
		// Shown after queuing; the response is delivered later on the main thread, so its dismiss
		// always follows this show.
		mLoadingDialog.show();

	}

	//收藏
	private void collect(final String type)
	{
		NetWorkStub stub = new NetWorkBuilder();

		Map<String, String> map = stub.getFoundCollect(preferenceId, "2", type.equals("1") ? "0" : "1",
				Utils.getUid(sContext));
		String body = Utils.parseMapToJson(map);
		String demoBody = "";
		String demoSignature = "";
		try
		{
			DesUtil destDesUtil = new DesUtil();
			demoBody = destDesUtil.ebotongEncrypto(body);
			demoBody = demoBody.replace(" ", "");
			String url = "YOUR_SIGN_KEY";
			MD5Factory md5Factory = new MD5Factory(url);
			md5Factory.digestStr();
			String result = md5Factory.getResult();
			result = result.toLowerCase();

			url = demoBody + result;
			md5Factory = new MD5Factory(url);
			md5Factory.digestStr();
			result = md5Factory.getResult();
			demoSignature = result.toLowerCase();

		} catch (Exception e)
		{
			e.printStackTrace();
		}

		mCarCollectBaseBeanRequest = new GsonPostRequest<CarCollectBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", CarCollectBaseBean.class,
				stub.getPost(demoBody, demoSignature), new Response.Listener<CarCollectBaseBean>() {

					@Override
					public void onResponse(CarCollectBaseBean response)
					{
						mLoadingDialog.dismiss();
						try
						{
							if (response.getResult() != null && !response.getResult().equals("")
									&& response.getResult().equals("1"))
							{
								// type "0" means the item was just added, so the added message is
								// shown; any other value shows the removed message.
								if (type.equals("0"))
								{
									Utils.toast(sContext, "收藏成功!");
								} else
								{
									Utils.toast(sContext, "取消收藏成功!");
								}
								// Flips based on the isCollect field. For example, isCollect "1"
								// with num 5 becomes "0" with the label showing 4.
								if (isCollect.equals("1"))
								{
									isCollect = "0";
									iv_collect.setImageResource(R.drawable.ic_found_uncollect);
									tv_collect_num.setText(--num + "");
								} else
								{
									isCollect = "1";
									iv_collect.setImageResource(R.drawable.ic_found_collect);
									tv_collect_num.setText(++num + "");
								}
							} else
							{
								Utils.toast(sContext, response.getMessage());
							}
						} catch (Exception ex)
						{
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error)
					{
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(error));
					}
				});

		// Each tap builds and queues a new request under this tag.
		mCarCollectBaseBeanRequest.setTag(TAG_GET_COLLECT);
		mVolleyQueue.add(mCarCollectBaseBeanRequest);
		mLoadingDialog.show();
	}

	/**
	 * Chooses among three layouts by review count. None hides the whole review section, including
	 * the entry to the full list. One shows the first card. Two or more show the first two cards,
	 * and the rest are not displayed.
	 */
	private void setServiceConsult()
	{
		// The null check comes first, so size() is never called on null.
		if (evaluateList == null || evaluateList.equals("") || evaluateList.size() == 0)
		{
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
		} else if (evaluateList.size() == 1)
		{
			v_line4.setVisibility(View.VISIBLE);
			layout_assess_1.setVisibility(View.VISIBLE);
			layout_assess_2.setVisibility(View.GONE);
			v_line15.setVisibility(View.GONE);
			v_line16.setVisibility(View.GONE);
			v_line19.setVisibility(View.VISIBLE);
			v_line20.setVisibility(View.VISIBLE);
			asyncLoadImageGird(civ_icon, evaluateList.get(0).getEvaluateImg(), R.drawable.icon_tx_mrt);
			tv_assess_name.setText(evaluateList.get(0).getEvaluateName());
			tv_time.setText(evaluateList.get(0).getEvaluateDate());
			tv_content.setText(evaluateList.get(0).getEvaluateContent());
			// Fills the thumbnail strip of the first card only; the second card stays hidden in
			// this branch.
			consultImg1();
		} else if (evaluateList.size() >= 2)
		{
			v_line4.setVisibility(View.VISIBLE);
			layout_assess_1.setVisibility(View.VISIBLE);
			layout_assess_2.setVisibility(View.VISIBLE);
			v_line15.setVisibility(View.VISIBLE);
			v_line16.setVisibility(View.VISIBLE);
			v_line19.setVisibility(View.VISIBLE);
			v_line20.setVisibility(View.VISIBLE);
			asyncLoadImageGird(civ_icon, evaluateList.get(0).getEvaluateImg(), R.drawable.icon_tx_mrt);
			tv_assess_name.setText(evaluateList.get(0).getEvaluateName());
			tv_time.setText(evaluateList.get(0).getEvaluateDate());
			tv_content.setText(evaluateList.get(0).getEvaluateContent());
			asyncLoadImageGird(civ_icon2, evaluateList.get(1).getEvaluateImg(), R.drawable.icon_tx_mrt);
			tv_assess_name2.setText(evaluateList.get(1).getEvaluateName());
			tv_time2.setText(evaluateList.get(1).getEvaluateDate());
			tv_content2.setText(evaluateList.get(1).getEvaluateContent());
			consultImg1();
			consultImg2();
		}

	}

	/**
	 * For each of the six slots, shows and loads picture i if the first review has more than i
	 * pictures, and hides the slot otherwise. Three pictures leave slots 0–2 visible and 3–5 gone;
	 * pictures past the sixth are not shown. A null picture list throws, which the caller's try
	 * block catches.
	 */
	private void consultImg1()
	{
		for (int i = 0; i < iv_imgsImageViews1.length; i++)
		{
			if (i < evaluateList.get(0).getEvaluateImgPri().size())
			{
				iv_imgsImageViews1[i].setVisibility(View.VISIBLE);
				asyncLoadImageGird(iv_imgsImageViews1[i], evaluateList.get(0).getEvaluateImgPri().get(i));
			} else
			{
				iv_imgsImageViews1[i].setVisibility(View.GONE);
			}

			// Gives the same result on every pass: the whole strip is hidden when the review has
			// no pictures.
			if (evaluateList.get(0).getEvaluateImgPri().size() == 0)
			{
				hsv_imgs.setVisibility(View.GONE);
			} else
			{
				hsv_imgs.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Same slot logic as consultImg1, applied to the second review's pictures and the second
	 * strip.
	 */
	private void consultImg2()
	{
		for (int i = 0; i < iv_imgsImageViews2.length; i++)
		{
			if (i < evaluateList.get(1).getEvaluateImgPri().size())
			{
				iv_imgsImageViews2[i].setVisibility(View.VISIBLE);
				asyncLoadImageGird(iv_imgsImageViews2[i], evaluateList.get(1).getEvaluateImgPri().get(i));
			} else
			{
				iv_imgsImageViews2[i].setVisibility(View.GONE);
			}

			if (evaluateList.get(1).getEvaluateImgPri().size() == 0)
			{
				hsv_imgs2.setVisibility(View.GONE);
			} else
			{
				hsv_imgs2.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Reads the screen width before building the pager, because initViewPager sizes the pager from
	 * it. Each banner image is then loaded at the screen width by 0.38165 of it (1080 px gives 412
	 * px). Finally the auto-scroll starts: the first advance comes after 1 second, then one every
	 * 4 seconds.
	 */
	private void inintData()
	{
		screenWidth = getResources().getDisplayMetrics().widthPixels;

		addPagerHader();

		// imageViews was built with one entry per URL, so index i matches preferenImgList.get(i).
		for (int i = 0; i < imageViews.size(); i++)
		{
			imageViews.get(i).setBackgroundColor(getResources().getColor(R.color.white));
			imageViews.get(i).setScaleType(ImageView.ScaleType.CENTER_CROP);
			HackyImageViewAware aImageAware = new HackyImageViewAware(imageViews.get(i), screenWidth,
					(int) (screenWidth * 0.38165));
			asyncLoadImageViewPage(aImageAware, preferenImgList.get(i));
		}

		// A new scheduler is created each time this method runs.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 每四秒钟切换一次图片显示
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 4, TimeUnit.SECONDS);

		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * The order matters: initViewPager creates imageViews and dots, and the adapter and listener
	 * set up in initPager read both.
	 */
	private void addPagerHader()
	{
		// 滚动图片
		initViewPager();
		initPager();
	}

	/**
	 * 初始化viewPage
	 */

	private void initViewPager()
	{
		viewPager = (ViewPager) findViewById(R.id.home_view_pager);
		mview = (LinearLayout) findViewById(R.id.home_view_ly);

		// 设置viewPager的大小
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (screenWidth * 0.5625));
		viewPager.setLayoutParams(lp2);

		// 设置图片
		imageViews = new ArrayList<ImageView>();
		int i;
		for (i = 0; i < preferenImgList.size(); i++)
		{
			ImageView imageView = new ImageView(sContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}

		// 设置底部dot

		dots = new ArrayList<View>();
		// The layout holds ten fixed dots. Only the first min(image count, 10) are made visible;
		// images past the tenth have no dot.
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

		for (i = 0; i < preferenImgList.size() && i < dots.size(); i++)
		{
			dots.get(i).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 初始化viewpage加载图片
	 */

	private void initPager()
	{
		// The adapter reads preferenImgList and imageViews, so it is created only after
		// initViewPager has filled them.
		imageAdapter = new HomeImageAdapter();
		viewPager.setAdapter(imageAdapter);
		imageAdapter.notifyDataSetChanged();
		// Keeps currentItem in step with manual swipes, so the auto-scroll continues from the page
		// the user chose.
		viewPager.setOnPageChangeListener(new MyPageChangeListener());

	}

	/**
	 * 填充ViewPager的页面适配器
	 */
	private class HomeImageAdapter extends PagerAdapter
	{

		/**
		 * 获取要滑动的控件的数量，即图片的数量
		 */
		@Override
		public int getCount()
		{
			return preferenImgList.size();
		}

		/**
		 * 来判断显示的是否是同一张图片，这里我们将两个参数相比较返回即可
		 */
		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}

		/**
		 * 将要显示的ImageView加入到ViewPager中，然后作为返回值返回
		 */
		@Override
		public Object instantiateItem(View view, final int position)
		{
			((ViewPager) view).addView(imageViews.get(position));
			// Each page reuses the same ImageView from imageViews. A tap opens the full-screen
			// viewer with the whole URL list and the tapped index.
			imageViews.get(position).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view)
				{
					Intent intent_photo = new Intent();
					intent_photo.setClass(sContext, ViewPagerActivity.class);
					intent_photo.putStringArrayListExtra("image_urls", (ArrayList<String>) preferenImgList);
					intent_photo.putExtra("Name", "");
					intent_photo.putExtra("position", position);
					startActivity(intent_photo);
				}
			});
			return imageViews.get(position);
		}

		/**
		 * 销毁图片
		 */
		@Override
		public void destroyItem(View view, int position, Object object)
		{
			((ViewPager) view).removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0)
		{
		}

		@Override
		public Parcelable saveState()
		{
			// Nothing is persisted; the pages are rebuilt from freshly fetched data.
			return null;
		}

		@Override
		public void startUpdate(View arg0)
		{
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1)
		{
		}
	}

	/**
	 * 轮播切换任务
	 */
	private class ScrollTask implements Runnable
	{

		/**
		 * Runs on the scheduler thread and only computes the next index; the message hands the
		 * page change to the main thread. With three images, 2 wraps to 0. An empty image list
		 * makes the modulo throw ArithmeticException, and the scheduler does not run a task again
		 * after it throws.
		 */
		@Override
		public void run()
		{
			synchronized (viewPager)
			{
				currentItem = (currentItem + 1) % imageViews.size();
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * viewpage滚动图片滚动时间监听
	 */

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener
	{
		/**
		 * The dot highlighted before the current selection, so it can be reset when the page
		 * changes.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0)
		{

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{

		}

		@Override
		public void onPageSelected(int position)
		{
			// Keeps the auto-scroll in step with the page the user selected.
			currentItem = position;
			// Both indexes are checked against the ten dots, because a banner can hold more images
			// than there are dots.
			if (oldPosition < dots.size())
			{
				dots.get(oldPosition).setBackgroundResource(R.drawable.icon_sy_banner_tsd_wx);
			}
			if (position < dots.size())
			{
				dots.get(position).setBackgroundResource(R.drawable.icon_sy_banner_tsd_xz);
			}
			oldPosition = position;
		}

	}

	@Override
	protected void onDestroy()
	{
		// Cancelling stops Volley from delivering the detail callback to a destroyed activity.
		mPreferenceDetailBaseBeanRequest.cancel();
		// The scheduler exists only after a successful response, hence the null check.
		if (scheduledExecutorService != null)
		{
			scheduledExecutorService.shutdownNow();
		}
		// Drops any page-change message already posted by ScrollTask, so none runs after
		// destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Sets or clears only the translucent status bar bit, keeping all other window flags
	 * unchanged.
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on)
	{
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on)
		{
			winParams.flags |= bits;
		} else
		{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.v_back:
			finish();
			break;
		case R.id.layout_jiyu:
			startActivity(new Intent().setClass(sContext, CarAssessActivity.class).putExtra("id", preferenceId).putExtra("tag", "8"));
			break;
		case R.id.layout_collect:
			// Passes the current state; collect then requests the opposite one.
			collect(isCollect);
			break;
		case R.id.layout_phone:
			// serviceTel stays "" until the detail response sets it.
			Utils.phoneAsking(sContext, serviceTel);
			break;
		case R.id.layout_visit:
			// Passes the package list from the detail response along with the promotion id.
			startActivity(new Intent().setClass(sContext, ComboChoiceActivity.class).putParcelableArrayListExtra("list", (ArrayList) activityMealList).putExtra("id", preferenceId).putExtra("type", "1"));
			break;
		default:
			break;
		}

	}

	/**
	 * Fades in the header bar: its background alpha is 255 × y / (pager height − header height),
	 * capped at 255. With a 607 px pager, a 120 px header and y = 243: 255 × 243 / 487 = 127. Once
	 * y exceeds that span, base becomes y, so the ratio is 1 and the bar is fully opaque.
	 */
	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy)
	{
		// The pager is created only when the detail response arrives, so scrolling before that
		// does nothing.
		if (viewPager != null)
		{

			int[] pagerLocation = new int[2];
			int[] searchLocation = new int[2];
			viewPager.getLocationOnScreen(pagerLocation);
			int pagerY = pagerLocation[1];
			// The first callback records the pager's starting screen Y, and later calls measure
			// against it.
			if (pagerYTemp == 0)
			{
				pagerYTemp = pagerY;
			}
			int pagerHeight = viewPager.getHeight();
			layout_headbar.getLocationOnScreen(searchLocation);
			int searchHeight = layout_headbar.getHeight();
			// The color is set on every call, before the alpha below is applied to the background.
			layout_headbar.setBackgroundColor(getResources().getColor(R.color.gary_dark_head_bg));
			int changeY = Math.abs(pagerY - pagerYTemp);
			int base = pagerHeight - searchHeight;

			// 滚动超过图片高度后标题栏完全不透明
			if (base < y)
			{
				base = y;
			}
			// Overscroll can report a negative y; clamping it to 0 keeps the bar transparent. When
			// base and y are both 0, the float division gives NaN, and the int cast turns it into
			// 0.
			if (y < 0)
			{
				y = 0;
			}

			layout_headbar.getBackground().setAlpha((int) (alpha * y / base));

		}
	}

}
