/*
 * Shows the detail page for one item, named by the "id" intent extra, and lets the user open its
 * gallery, reviews, prices, schedule, common questions and booking form. onCreate runs init to
 * bind views and click listeners, then getProtocolDetail posts a request through the shared Volley
 * queue. When the result is "1", the page is filled and getPrice is chained; the price list it
 * stores is what the price row later passes on. getProtocolDetail, getPrice and collect all build
 * their request body the same way: a parameter map becomes JSON, is encrypted by DesUtil with
 * spaces removed, and is signed with a lowercase MD5 over the ciphertext plus a lowercase MD5 of a
 * fixed key.
 */
package com.jalmetor.allcollection.activity.increment.protocol;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.jalmetor.allcollection.activity.car.CarAssessActivity;
import com.jalmetor.allcollection.bean.CarCollectBaseBean;
import com.jalmetor.allcollection.bean.GetProtocolPriceBaseBean;
import com.jalmetor.allcollection.bean.GetProtocolPriceBean;
import com.jalmetor.allcollection.bean.IssueItem;
import com.jalmetor.allcollection.bean.IssueUrlBean;
import com.jalmetor.allcollection.bean.ProtocolDetailBaseBean;
import com.jalmetor.allcollection.bean.ProtocolDetailBean;
import com.jalmetor.allcollection.bean.ServeevaluateBean;
import com.jalmetor.allcollection.bean.WorkQuoteListBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;
import com.jalmetor.allcollection.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the "id" extra is read on start and everything else comes from the server. Until the detail
 * response arrives, the click listeners see the empty lists and the empty bean created in init.
 */
public class ProtocolDetailActivity extends BaseActivity {

	/**
	 * These tags are set on the requests so onDestroy can cancel them from the queue by tag.
	 */
	private final String TAG_GET_PROTOCOL_DETAIL = "GET_PROTOCOL_DETAIL";
	private final String TAG_GET_PROTOCOL_PRICEL = "GET_PROTOCOL_PRICE";
	private final String TAG_GET_COLLECT = "GET_COLLECT";
	private Context sContext;
	/**
	 * This request code is passed to startActivityForResult when the price page is opened from the
	 * price row.
	 */
	private int REQUEST_PRICE = 1012;
	private RequestQueue mVolleyQueue;
	private GsonPostRequest<ProtocolDetailBaseBean> mProtocolDetailBaseBeanRequest;
	private GsonPostRequest<GetProtocolPriceBaseBean> mGetProtocolPriceBaseBeanRequest;
	private GsonPostRequest<CarCollectBaseBean> mCarCollectBaseBeanRequest;
	/**
	 * Starts as an empty bean so a booking or schedule click made before the response reads from a
	 * non-null object. The detail response replaces it with the first element of its data list.
	 */
	private ProtocolDetailBean sProtocolDetailBean;
	/**
	 * The view arrays group repeated widgets so the response handler can fill them by index in
	 * loops instead of one field at a time.
	 */
	private ImageView[] iv_pics;
	private TextView[] tv_tags;
	private TextView[] xuzhiTextViews;
	private View[] xuzhiViews;
	private ImageView iv_more;
	// 头
	private View v_back, v_more, layout_per_identi, layout_zp_identi;
	// 顶部大图
	private ImageView iv_protocol_detail_img;
	// 姓名、年龄、性别
	private TextView tv_name, tv_age;
	private ImageView iv_sex;
	private View layout_sex;
	// 所在地
	private TextView tv_location;
	// 标签行
	private View layout_protocol_lin1, layout_protocol_lin2, layout_protocol_lin3;
	// 标签、好评率、订单数
	private TextView tv_tag1, tv_tag2, tv_tag3, tv_tag4, tv_tag5, tv_tag6, tv_tag7, tv_tag8, tv_tag9,
			tv_percent, tv_order_num;
	// 寄语
	private TextView tv_jiyu;
	// 集锦
	private View layout_pics_view;
	// 集锦图
	private ImageView iv_pic1, iv_pic2, iv_pic3;
	// 评价
	private View layout_jiyu, layout_assess_1, layout_assess_2;
	// 评价人头像、姓名、时间、内容、图集
	private View hsv_imgs, hsv_imgs2;
	private CircleImageView civ_icon, civ_icon2;
	private TextView tv_assess_name, tv_time, tv_content, tv_assess_name2, tv_time2, tv_content2;
	private ImageView iv_img1, iv_img2, iv_img3, iv_img4, iv_img5, iv_img6, iv_2img1, iv_2img2, iv_2img3,
			iv_2img4, iv_2img5, iv_2img6;
	// 线
	private View v_line15, v_line6, v_line7, v_line8;
	// 服务日历
	private View layout_date;
	// 报价
	private View layout_baojia;
	// 注意事项
	private View layout_xuzhi_1, layout_xuzhi_2, layout_xuzhi_3, layout_xuzhi_4, layout_xuzhi_5,
			layout_xuzhi_6, layout_xuzhi_7, layout_xuzhi_8, layout_xuzhi_9, layout_xuzhi_10;
	private TextView tv_xuzhi_1, tv_xuzhi_2, tv_xuzhi_3, tv_xuzhi_4, tv_xuzhi_5, tv_xuzhi_6, tv_xuzhi_7,
			tv_xuzhi_8, tv_xuzhi_9, tv_xuzhi_10;
	// 常见问题
	private View layout_changjian;
	private TextView tv_changjian;
	// 预约
	private TextView tv_yuyue;
	private CircleImageView iv_user;
	// 参数
	private String isCollect = "0", id;
	/**
	 * These lists are created empty in init and then replaced by the bean's own lists on a
	 * successful detail response. The listeners read the fields at click time, so they always see
	 * the latest assignment.
	 */
	private List<String> serPubliImgList, guestTypeList;
	private ArrayList<String> imgList;
	private List<ServeevaluateBean> serveevaluateList;
	private List<GetProtocolPriceBean> sGetProtocolPriceBean;
	private List<WorkQuoteListBean> workQuoteList;
	private List<IssueUrlBean> issueUrl;
	private List<String> bookInformList;
	private List<String> norentDateList;

	/**
	 * Order matters here: the layout must be set before init looks up views, and sContext,
	 * mVolleyQueue and id must be set before getProtocolDetail uses them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol_detail);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		id = getIntent().getStringExtra("id");
		init();
		getProtocolDetail();
	}

	/**
	 * Creates the empty lists and bean first, then looks up every view, wires the click listeners
	 * and builds the index arrays. The arrays are used by the response handler, so init must run
	 * before any response is handled.
	 */
	private void init() {
		serPubliImgList = new ArrayList<String>();
		guestTypeList = new ArrayList<String>();
		imgList = new ArrayList<String>();
		serveevaluateList = new ArrayList<ServeevaluateBean>();
		workQuoteList = new ArrayList<WorkQuoteListBean>();
		issueUrl = new ArrayList<IssueUrlBean>();
		bookInformList = new ArrayList<String>();
		norentDateList = new ArrayList<String>();
		sGetProtocolPriceBean = new ArrayList<GetProtocolPriceBean>();
		sProtocolDetailBean = new ProtocolDetailBean();
		v_back = findViewById(R.id.v_back);
		v_more = findViewById(R.id.v_more);
		iv_more = (ImageView) getViewById(R.id.iv_more);
		v_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		v_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the current state; collect sends the opposite flag to the server.
				collect(isCollect);
			}
		});
		iv_protocol_detail_img = (ImageView) findViewById(R.id.iv_protocol_detail_img);
		// The header image fills the width and gets a height of 1.775 times the screen width. For
		// a 1080 px wide screen this gives (int)(1080 × 1.775) = 1917 px.
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		relativeParams.height = (int) (screenWidth * 1.775f);
		iv_protocol_detail_img.setLayoutParams(relativeParams);
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_sex = (ImageView) findViewById(R.id.iv_sex);
		layout_sex = findViewById(R.id.layout_sex);
		tv_age = (TextView) findViewById(R.id.tv_age);
		layout_per_identi = findViewById(R.id.layout_per_identi);
		layout_zp_identi = findViewById(R.id.layout_zp_identi);
		tv_location = (TextView) findViewById(R.id.tv_location);
		layout_protocol_lin1 = findViewById(R.id.layout_protocol_lin1);
		layout_protocol_lin2 = findViewById(R.id.layout_protocol_lin2);
		layout_protocol_lin3 = findViewById(R.id.layout_protocol_lin3);
		tv_tag1 = (TextView) findViewById(R.id.tv_tag1);
		tv_tag2 = (TextView) findViewById(R.id.tv_tag2);
		tv_tag3 = (TextView) findViewById(R.id.tv_tag3);
		tv_tag4 = (TextView) findViewById(R.id.tv_tag4);
		tv_tag5 = (TextView) findViewById(R.id.tv_tag5);
		tv_tag6 = (TextView) findViewById(R.id.tv_tag6);
		tv_tag7 = (TextView) findViewById(R.id.tv_tag7);
		tv_tag8 = (TextView) findViewById(R.id.tv_tag8);
		tv_tag9 = (TextView) findViewById(R.id.tv_tag9);
		// Only tags 4 to 9 hold guest types, so at most six are shown. Tags 1 to 3 receive the
		// height, weight and measurements text in the response handler.
		tv_tags = new TextView[]{tv_tag4, tv_tag5, tv_tag6, tv_tag7, tv_tag8, tv_tag9};
		tv_percent = (TextView) findViewById(R.id.tv_percent);
		tv_order_num = (TextView) findViewById(R.id.tv_order_num);
		tv_jiyu = (TextView) findViewById(R.id.tv_jiyu);
		layout_pics_view = findViewById(R.id.layout_pics_view);
		layout_pics_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProtocolDetailActivity.this,
						ProtocolPictureActivity.class);
				// Sends the whole gallery list as it stands at click time, which is the empty list
				// from init if no response has arrived yet.
				intent.putExtra("list", imgList);
				startActivity(intent);

			}
		});
		iv_pic1 = (ImageView) findViewById(R.id.iv_pic1);
		iv_pic2 = (ImageView) findViewById(R.id.iv_pic2);
		iv_pic3 = (ImageView) findViewById(R.id.iv_pic3);
		iv_pics = new ImageView[]{iv_pic1, iv_pic2, iv_pic3};
		layout_jiyu = findViewById(R.id.layout_jiyu);
		layout_jiyu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the full review list for this id with the fixed tag "3".
				startActivity(new Intent().setClass(sContext, CarAssessActivity.class)
						.putExtra("id", id).putExtra("tag", "3"));
			}
		});
		layout_assess_1 = findViewById(R.id.layout_assess_1);
		layout_assess_2 = findViewById(R.id.layout_assess_2);
		civ_icon = (CircleImageView) findViewById(R.id.civ_icon);
		tv_assess_name = (TextView) findViewById(R.id.tv_assess_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		hsv_imgs = findViewById(R.id.hsv_imgs);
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
		hsv_imgs2 = findViewById(R.id.hsv_imgs2);
		iv_2img1 = (ImageView) findViewById(R.id.iv_2img1);
		iv_2img2 = (ImageView) findViewById(R.id.iv_2img2);
		iv_2img3 = (ImageView) findViewById(R.id.iv_2img3);
		iv_2img4 = (ImageView) findViewById(R.id.iv_2img4);
		iv_2img5 = (ImageView) findViewById(R.id.iv_2img5);
		iv_2img6 = (ImageView) findViewById(R.id.iv_2img6);
		v_line15 = findViewById(R.id.v_line15);
		v_line6 = findViewById(R.id.v_line6);
		v_line7 = findViewById(R.id.v_line7);
		v_line8 = findViewById(R.id.v_line8);
		layout_date = findViewById(R.id.layout_date);
		layout_baojia = findViewById(R.id.layout_baojia);
		layout_baojia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// Passes the price list as parcelables. It stays the empty list from init until a
				// getPrice response with result "1" replaces it.
				intent.putParcelableArrayListExtra("price",
						(ArrayList<? extends Parcelable>) sGetProtocolPriceBean);
				intent.setClass(sContext, ProtocolPriceActivity.class);
				startActivityForResult(intent, REQUEST_PRICE);
			}
		});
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
		tv_changjian = (TextView) findViewById(R.id.tv_changjian);
		tv_yuyue = (TextView) findViewById(R.id.tv_yuyue);
		tv_yuyue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 先登陆
				String uid = Utils.getUid(sContext);
				// An empty uid from Utils.getUid means no user is logged in, so the login page
				// opens instead of the booking form.
				if (uid.equals("")) {
					startActivity(new Intent(sContext, LoginActivity.class));
				} else {
					Intent intent = new Intent()
							.setClass(sContext, ProtocolFormActivity.class);
					intent.putExtra("id", id);
					// The first public image is sent as the form's picture; with no images an
					// empty string is sent.
					String img = "";
					List<String> list = sProtocolDetailBean.getSerPubliImgList();
					if (list != null && list.size() > 0) {
						img = list.get(0);
					}
					intent.putExtra("img", img);
					// The form gets the provider's name, age, sex, approval flags, order count and
					// rating read from the bean at click time. Before the response these come from
					// the empty bean.
					intent.putExtra("name", sProtocolDetailBean.getServerName());
					intent.putExtra("age", sProtocolDetailBean.getServerAge());
					intent.putExtra("sex", sProtocolDetailBean.getServerSex());
					intent.putExtra("person", sProtocolDetailBean.getPersonApprove());
					intent.putExtra("zhongpin", sProtocolDetailBean.getzPApprove());
					intent.putExtra("order", sProtocolDetailBean.getOrderNum());
					intent.putExtra("haoping", sProtocolDetailBean.getFavorableRate());
					startActivity(intent);
				}
			}
		});
		iv_user = (CircleImageView) findViewById(R.id.iv_user);
		// The ten notice rows and their ten text views share indexes, so slot i of both arrays
		// shows booking notice i.
		xuzhiViews = new View[]{layout_xuzhi_1, layout_xuzhi_2, layout_xuzhi_3, layout_xuzhi_4,
				layout_xuzhi_5, layout_xuzhi_6, layout_xuzhi_7, layout_xuzhi_8, layout_xuzhi_9,
				layout_xuzhi_10};
		xuzhiTextViews = new TextView[]{tv_xuzhi_1, tv_xuzhi_2, tv_xuzhi_3, tv_xuzhi_4, tv_xuzhi_5,
				tv_xuzhi_6, tv_xuzhi_7, tv_xuzhi_8, tv_xuzhi_9, tv_xuzhi_10};
		layout_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Converts the bean's no-lease date list with ScheduleActivity's static helper and
				// passes it as "datelist". The bean is read when the row is clicked.
				startActivity(new Intent().setClass(sContext, ScheduleActivity.class)
						.putExtra(
								"datelist",
								ScheduleActivity.fuckConvertor(sProtocolDetailBean
										.getNoLeaseDateList())));
			}
		});
		findViewById(R.id.layout_changjian).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds one IssueItem per entry from its name and URL, in list order, each time
				// the row is clicked.
				ArrayList<IssueItem> issueItems = new ArrayList<>();
				for (IssueUrlBean issueUrlBean : issueUrl) {
					issueItems.add(new IssueItem(issueUrlBean.getIssueName(), issueUrlBean.getIssueUrl()));
				}
				IssueActivity.start(ProtocolDetailActivity.this, issueItems);
			}
		});
	}

	/**
	 * 设置状态栏为透明
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean enabled) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (enabled) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		// The changed flags take effect only once the attributes are written back to the window.
		win.setAttributes(winParams);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sends the detail request with the user's uid and the item id. The success listener fills
	 * every section of the page and then starts getPrice.
	 */
	private void getProtocolDetail() {
		NetWorkStub manager = new NetWorkBuilder();
		String json = Utils.parseMapToJson(manager.getProtocolDetail(Utils.getUid(sContext), id));
		String encrypto = "";
		String sign = "";
		try {
			DesUtil util = new DesUtil();
			// Spaces are removed from the ciphertext before it is signed, so the signature covers
			// exactly the string that is sent.
			encrypto = util.ebotongEncrypto(json);
			encrypto = encrypto.replace(" ", "");
			// The token is the lowercase MD5 hex of a fixed key, and the sign is the lowercase MD5
			// of the ciphertext followed by that token. Any exception here is only printed, and
			// the request still goes out with the values reached so far, which default to empty
			// strings.
			MD5Factory factory = new MD5Factory("YOUR_SIGN_KEY");
			factory.digestStr();
			String token = factory.getResult().toLowerCase();
			MD5Factory factory2 = new MD5Factory(encrypto + token);
			factory2.digestStr();
			sign = factory2.getResult().toLowerCase();
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		// Posts the ciphertext and sign as body parameters and lets Gson parse the reply into
		// ProtocolDetailBaseBean.
		mProtocolDetailBaseBeanRequest = new GsonPostRequest<>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				ProtocolDetailBaseBean.class, manager.getPost(encrypto, sign),
				new Response.Listener<ProtocolDetailBaseBean>() {

					@Override
					public void onResponse(ProtocolDetailBaseBean response) {
						try {
							// The null check comes before equals so a missing result cannot throw.
							// Any result other than "1" toasts the server's message.
							if (response.getResult() != null && !response.getResult().equals("")
									&& response.getResult().equals("1")) {
								// An empty data list throws here and lands in the catch below,
								// which shows the generic failure toast.
								sProtocolDetailBean = response.getData().get(0);
								serPubliImgList = sProtocolDetailBean.getSerPubliImgList();
								guestTypeList = sProtocolDetailBean.getGuestTypeList();
								imgList = sProtocolDetailBean.getImgList();
								serveevaluateList = sProtocolDetailBean.getServeEvaluateList();
								workQuoteList = sProtocolDetailBean.getWorkQuoteList();
								issueUrl = sProtocolDetailBean.getIssueUrl();
								bookInformList = sProtocolDetailBean.getBookInformList();
								norentDateList = sProtocolDetailBean.getNoLeaseDateList();
								asyncLoadImageGird(iv_user,
										sProtocolDetailBean.getSerSmaHeadUrl(),
										R.drawable.icon_tx_mrt);
								tv_name.setText(sProtocolDetailBean.getServerName());
								Utils.makeSex(sProtocolDetailBean.getServerSex(), iv_sex,
										layout_sex);
								tv_age.setText(sProtocolDetailBean.getServerAge());
								// An approval flag of exactly "1" shows the badge, and any other
								// value hides it.
								if (sProtocolDetailBean.getzPApprove().equals("1")) {
									layout_zp_identi.setVisibility(View.VISIBLE);
								} else {
									layout_zp_identi.setVisibility(View.GONE);
								}
								if (sProtocolDetailBean.getPersonApprove().equals("1")) {
									layout_per_identi.setVisibility(View.VISIBLE);
								} else {
									layout_per_identi.setVisibility(View.GONE);
								}
								tv_location.setText(sProtocolDetailBean.getSite());
								tv_tag1.setText("身高：" + sProtocolDetailBean.getHeight());
								tv_tag2.setText("体重：" + sProtocolDetailBean.getWeight());
								tv_tag3.setText("三围：" + sProtocolDetailBean.getMeasurements());
								// The rating is shown with "%" appended, so "98" is displayed as
								// "98%".
								tv_percent.setText(sProtocolDetailBean.getFavorableRate() + "%");
								tv_order_num.setText(sProtocolDetailBean.getOrderNum());
								tv_jiyu.setText(sProtocolDetailBean.getMessage());
								// With no reviews, both review blocks, their divider lines and the
								// layout_jiyu row that opens the full list are hidden. With one
								// review only the first block is filled. With two or more, the
								// first two are filled and the rest are not shown. The one-review
								// case leaves layout_jiyu as the layout declares it.
								if (serveevaluateList == null || serveevaluateList.equals("")
										|| serveevaluateList.size() == 0) {
									layout_assess_1.setVisibility(View.GONE);
									layout_assess_2.setVisibility(View.GONE);
									v_line15.setVisibility(View.GONE);
									v_line6.setVisibility(View.GONE);
									v_line7.setVisibility(View.GONE);
									layout_jiyu.setVisibility(View.GONE);
								} else if (serveevaluateList.size() == 1) {
									layout_assess_1.setVisibility(View.VISIBLE);
									layout_assess_2.setVisibility(View.GONE);
									v_line7.setVisibility(View.GONE);
									v_line15.setVisibility(View.VISIBLE);
									v_line6.setVisibility(View.VISIBLE);
									asyncLoadImageGird(civ_icon, serveevaluateList.get(0)
											.getAppraiseHead(), R.drawable.icon_tx_mrt);
									tv_assess_name.setText(serveevaluateList.get(0)
											.getAppraiserName());
									tv_time.setText(serveevaluateList.get(0).getAppraiseDate());
									tv_content.setText(serveevaluateList.get(0)
											.getAppraiseContent());
								} else if (serveevaluateList.size() >= 2) {
									layout_assess_1.setVisibility(View.VISIBLE);
									layout_assess_2.setVisibility(View.VISIBLE);
									v_line15.setVisibility(View.VISIBLE);
									v_line6.setVisibility(View.VISIBLE);
									v_line7.setVisibility(View.VISIBLE);
									asyncLoadImageGird(civ_icon, serveevaluateList.get(0)
											.getAppraiseHead(), R.drawable.icon_tx_mrt);
									tv_assess_name.setText(serveevaluateList.get(0)
											.getAppraiserName());
									tv_time.setText(serveevaluateList.get(0).getAppraiseDate());
									tv_content.setText(serveevaluateList.get(0)
											.getAppraiseContent());
									asyncLoadImageGird(civ_icon2, serveevaluateList.get(1)
											.getAppraiseHead(), R.drawable.icon_tx_mrt);
									tv_assess_name2.setText(serveevaluateList.get(1)
											.getAppraiserName());
									tv_time2.setText(serveevaluateList.get(1).getAppraiseDate());
									tv_content2.setText(serveevaluateList.get(1)
											.getAppraiseContent());
								}

								// 预约须知
								for (int i = 0; i < xuzhiViews.length; i++) {
									if (i < bookInformList.size()) {
										xuzhiViews[i].setVisibility(View.VISIBLE);
										xuzhiTextViews[i].setVisibility(View.VISIBLE);
										xuzhiTextViews[i].setText(bookInformList.get(i));
									} else {
										xuzhiViews[i].setVisibility(View.GONE);
										xuzhiTextViews[i].setVisibility(View.GONE);
									}
								}
								// 集锦
								if (imgList.size() > 0) {
									layout_pics_view.setVisibility(View.VISIBLE);
									for (int i = 0; i < iv_pics.length; i++) {
										if (i < imgList.size()) {
											iv_pics[i].setVisibility(View.VISIBLE);
											asyncLoadImageGird(iv_pics[i], imgList.get(i));
										} else {
											iv_pics[i].setVisibility(View.GONE);
										}
									}
								} else {
									layout_pics_view.setVisibility(View.GONE);
								}
								// TAG
								for (int i = 0; i < tv_tags.length; i++) {
									if (i < guestTypeList.size()) {
										tv_tags[i].setVisibility(View.VISIBLE);
										tv_tags[i].setText(guestTypeList.get(i));
									} else {
										// INVISIBLE rather than GONE keeps an unused tag's space,
										// so the filled tags stay in their grid positions.
										tv_tags[i].setVisibility(View.INVISIBLE);
									}
								}
								// 控制特长标签的高度
								if (guestTypeList.size() == 0) {
									layout_protocol_lin1.setVisibility(View.VISIBLE);
									layout_protocol_lin2.setVisibility(View.GONE);
									layout_protocol_lin3.setVisibility(View.GONE);
								} else if (guestTypeList.size() <= 3) {
									layout_protocol_lin1.setVisibility(View.VISIBLE);
									layout_protocol_lin2.setVisibility(View.VISIBLE);
									layout_protocol_lin3.setVisibility(View.GONE);
								} else if (guestTypeList.size() <= 6) {
									layout_protocol_lin1.setVisibility(View.VISIBLE);
									layout_protocol_lin2.setVisibility(View.VISIBLE);
									layout_protocol_lin3.setVisibility(View.VISIBLE);
								} else {
									layout_protocol_lin1.setVisibility(View.GONE);
									layout_protocol_lin2.setVisibility(View.GONE);
									layout_protocol_lin3.setVisibility(View.GONE);
								}
								// The header shows the first public image. With none, the header
								// view keeps whatever the layout gave it.
								if (sProtocolDetailBean.getSerPubliImgList() != null
										&& sProtocolDetailBean.getSerPubliImgList().size() > 0) {
									asyncLoadImageGird(iv_protocol_detail_img, sProtocolDetailBean
											.getSerPubliImgList().get(0));
								}
								// The price request is chained here, so it runs only after a
								// detail response with result "1".
								getPrice();
							} else {
								Utils.toast(sContext, response.getMessage());
							}
						} catch (Exception e) {
							// Any exception while filling the page, such as a null list or a null
							// flag, ends here with one generic failure toast. Views filled before
							// the exception keep their new values.
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// MyVolleyError turns the transport error into the text shown in the
						// toast.
						MyVolleyError e = new MyVolleyError();
						Utils.toast(sContext, e.getError(error));
					}
				});
		mProtocolDetailBaseBeanRequest.setTag(TAG_GET_PROTOCOL_DETAIL);
		mVolleyQueue.add(mProtocolDetailBaseBeanRequest);
	}

	/**
	 * Builds and signs its body the same way as getProtocolDetail, sending only the id. A result
	 * of "1" replaces the price list that the price row sends; any other outcome leaves the
	 * previous list in place.
	 */
	private void getPrice() {
		NetWorkStub manager = new NetWorkBuilder();
		String json = Utils.parseMapToJson(manager.getProtocolPrice(id));
		String encrypto = "";
		String sign = "";
		try {
			DesUtil util = new DesUtil();
			encrypto = util.ebotongEncrypto(json);
			encrypto = encrypto.replace(" ", "");
			MD5Factory factory = new MD5Factory("YOUR_SIGN_KEY");
			factory.digestStr();
			String token = factory.getResult().toLowerCase();
			MD5Factory factory2 = new MD5Factory(encrypto + token);
			factory2.digestStr();
			sign = factory2.getResult().toLowerCase();
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		mGetProtocolPriceBaseBeanRequest = new GsonPostRequest<>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				GetProtocolPriceBaseBean.class, manager.getPost(encrypto, sign),
				new Response.Listener<GetProtocolPriceBaseBean>() {

					@Override
					public void onResponse(GetProtocolPriceBaseBean response) {
						try {
							if (response.getResult() != null && !response.getResult().equals("")
									&& response.getResult().equals("1")) {
								sGetProtocolPriceBean = response.getData();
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
						MyVolleyError e = new MyVolleyError();
						Utils.toast(sContext, e.getError(error));
					}
				});
		mGetProtocolPriceBaseBeanRequest.setTag(TAG_GET_PROTOCOL_PRICEL);
		mVolleyQueue.add(mGetProtocolPriceBaseBeanRequest);
	}

	@Override
	protected void onDestroy() {
		// Cancelling by tag stops Volley from delivering pending detail and price responses to
		// listeners that would touch views of a destroyed activity.
		mVolleyQueue.cancelAll(TAG_GET_PROTOCOL_DETAIL);
		mVolleyQueue.cancelAll(TAG_GET_PROTOCOL_PRICEL);
		super.onDestroy();
	}

	/**
	 * Receives the current state and sends the opposite, so with isCollect at "0" the server gets
	 * "1". The id and uid are sent with it.
	 */
	private void collect(final String type) {
		NetWorkStub manager = new NetWorkBuilder();
		String json = Utils.parseMapToJson(manager.getProtocolCollect(id, type.equals("1") ? "0" : "1",
				Utils.getUid(sContext)));
		String encrypto = "";
		String sign = "";
		try {
			DesUtil util = new DesUtil();
			encrypto = util.ebotongEncrypto(json);
			encrypto = encrypto.replace(" ", "");
			MD5Factory factory = new MD5Factory("YOUR_SIGN_KEY");
			factory.digestStr();
			String token = factory.getResult().toLowerCase();
			MD5Factory factory2 = new MD5Factory(encrypto + token);
			factory2.digestStr();
			sign = factory2.getResult().toLowerCase();
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		mCarCollectBaseBeanRequest = new GsonPostRequest<>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				CarCollectBaseBean.class, manager.getPost(encrypto, sign),
				new Response.Listener<CarCollectBaseBean>() {

					@Override
					public void onResponse(CarCollectBaseBean response) {
						// The dialog is dismissed before parsing in both listeners, so it closes
						// whatever the outcome.
						mLoadingDialog.dismiss();
						try {
							if (response.getResult() != null && !response.getResult().equals("")
									&& response.getResult().equals("1")) {
								// The toast depends on the state captured when collect was called,
								// while the flip below reads the field at response time.
								if (type.equals("0")) {
									Utils.toast(sContext, "收藏成功!");
								} else {
									Utils.toast(sContext, "取消收藏成功!");
								}
								// The field and the icon flip together only on result "1". A
								// failure keeps both as they were.
								if (isCollect.equals("1")) {
									isCollect = "0";
									iv_more.setBackgroundResource(R.drawable.ic_found_uncollect);
								} else {
									iv_more.setBackgroundResource(R.drawable.ic_found_collect);
									isCollect = "1";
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
						MyVolleyError e = new MyVolleyError();
						Utils.toast(sContext, e.getError(error));
					}
				});
		mCarCollectBaseBeanRequest.setTag(TAG_GET_COLLECT);
		mVolleyQueue.add(mCarCollectBaseBeanRequest);
		// Volley delivers responses later on the main thread, so the dismiss in either listener
		// runs after this show.
		mLoadingDialog.show();
	}

}
