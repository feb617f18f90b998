/*
 * Home screen fragment. onCreateView runs init, startLocation and getHome in that order, so the
 * views exist before the response callback fills them through showHome. getHome posts an
 * encrypted, signed request for the chosen city. The ads, the package and the test-drive activity
 * from the response are kept in fields so later taps can open the matching detail screen. A city
 * picked in ChooseCityActivity returns through onActivityResult and reloads the data, and
 * onDestroyView cancels any pending request.
 */
package com.jalmetor.allcollection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.car.CarActivity;
import com.jalmetor.allcollection.activity.car.CarDetailActivity;
import com.jalmetor.allcollection.activity.found.FoundDetailActivity;
import com.jalmetor.allcollection.activity.identification.EarnActivity;
import com.jalmetor.allcollection.activity.increment.IncrementActivity;
import com.jalmetor.allcollection.activity.increment.protocol.ProtocolDetailActivity;
import com.jalmetor.allcollection.activity.preference.PreferenceDetailActivity;
import com.jalmetor.allcollection.activity.yacht.YachtActivity;
import com.jalmetor.allcollection.activity.yacht.YachtDetailActivity;
import com.jalmetor.allcollection.bean.ActBean;
import com.jalmetor.allcollection.bean.AdBean;
import com.jalmetor.allcollection.bean.HomeBaseBean;
import com.jalmetor.allcollection.bean.HomeBean;
import com.jalmetor.allcollection.bean.RecomBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：城市、广告、各业务入口、超值套餐、试驾活动
 */
public class HomeFrag extends BaseFragment implements View.OnClickListener {

	private static HomeFrag instance = null;

	private static final int REQUEST_PICK_CITY = 1;
	/**
	 * Fallback id sent by getHome when the saved city id is empty.
	 */
	private static final String DEFAULT_CITY_ID = "1";// Utils.DEFAULT_PLACE 的城市id

	private final String TAG_GET_HOME = "GET_HOME";

	private Context sContext;
	private RequestQueue mVolleyQueue;
	private GsonPostRequest<HomeBaseBean> mHomeBaseBeanRequest;
	private LocationClient mLocClient;

	private TextView city_tv;
	private ViewPager vp_banner;
	private View layout_value_pakage, layout_test_act;
	private ImageView cztc_img, sjhd_img;
	private TextView ch_name_tv, ch_price_tv, sj_name_tv, sjhd_time_tv;

	/**
	 * Backing list for BannerAdapter. showHome refills it in place, so the adapter always reads
	 * this same list object.
	 */
	private List<AdBean> sAdBeans;
	private BannerAdapter sBannerAdapter;
	/**
	 * Last received package and activity. Taps on their layouts do nothing while these are null.
	 */
	private RecomBean sRecomBean;
	private ActBean sActBean;

	/**
	 * 单例模式，获取对象
	 */
	public static HomeFrag getInstance() {
		// Creates the fragment on the first call and returns that same object until onDestroy
		// clears the field.
		if (instance == null) {
			instance = new HomeFrag();
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = getActivity();
		mVolleyQueue = MyVolley.getRequestQueue();
		sAdBeans = new ArrayList<AdBean>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_home, container, false);
		init(view);
		startLocation();
		getHome();
		return view;
	}

	private void init(View view) {
		view.findViewById(R.id.v_choice_city).setOnClickListener(this);
		city_tv = (TextView) view.findViewById(R.id.city_tv);
		city_tv.setText(getCityName());

		// 广告，放在城市栏下面
		vp_banner = new ViewPager(sContext);
		sBannerAdapter = new BannerAdapter();
		vp_banner.setAdapter(sBannerAdapter);
		// The layout root must be a ScrollView whose first child is a LinearLayout, or these casts
		// throw ClassCastException.
		LinearLayout body = (LinearLayout) ((ScrollView) view).getChildAt(0);
		// Index 1 makes the banner the body's second child. Its height is 180 dp converted to
		// pixels by Utils.dip2px.
		body.addView(vp_banner, 1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(sContext, 180)));

		view.findViewById(R.id.ycfw_img).setOnClickListener(this);
		view.findViewById(R.id.zlzq_img).setOnClickListener(this);
		view.findViewById(R.id.zzfw_img).setOnClickListener(this);
		view.findViewById(R.id.ytfw_img).setOnClickListener(this);
		view.findViewById(R.id.zpsh_img).setOnClickListener(this);

		layout_value_pakage = view.findViewById(R.id.layout_value_pakage);
		view.findViewById(R.id.layout_pakage_ad).setOnClickListener(this);
		cztc_img = (ImageView) view.findViewById(R.id.cztc_img);
		ch_price_tv = (TextView) view.findViewById(R.id.ch_price_tv);
		ch_name_tv = (TextView) view.findViewById(R.id.ch_name_tv);

		layout_test_act = view.findViewById(R.id.layout_test_act);
		view.findViewById(R.id.layout_sj).setOnClickListener(this);
		sjhd_img = (ImageView) view.findViewById(R.id.sjhd_img);
		sj_name_tv = (TextView) view.findViewById(R.id.sj_name_tv);
		sjhd_time_tv = (TextView) view.findViewById(R.id.sjhd_time_tv);
	}

	private String getCityName() {
		String city = Utils.getSelectedCity(sContext);
		// Falls back to Utils.DEFAULT_PLACE when Utils.isEmpty judges the saved name empty.
		// getCityId does the same with DEFAULT_CITY_ID.
		return Utils.isEmpty(city) ? Utils.DEFAULT_PLACE : city;
	}

	private String getCityId() {
		String cityId = Utils.getSelectedCityId(sContext);
		return Utils.isEmpty(cityId) ? DEFAULT_CITY_ID : cityId;
	}

	/**
	 * 定位，保存当前经纬度
	 */
	private void startLocation() {
		// The client and its listener are built only once. Later calls just restart the client, so
		// a second onCreateView does not register a second listener.
		if (mLocClient == null) {
			mLocClient = new LocationClient(sContext);
			mLocClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					if (location == null) {
						return;
					}
					int locType = location.getLocType();
					// Only GPS, network, offline and cached fixes are saved. Any other result type
					// stops the client without saving, so the previously stored coordinates stay.
					if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
							&& locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation) {
						mLocClient.stop();
						return;
					}
					Utils.saveLon(sContext, location.getLongitude());
					Utils.saveLat(sContext, location.getLatitude());
					// Stopping after the first good fix means each start() saves at most one
					// position.
					mLocClient.stop();
				}
			});
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			mLocClient.setLocOption(option);
		}
		mLocClient.start();
	}

	/**
	 * 获取首页数据
	 */
	private void getHome() {
		NetWorkStub stub = new NetWorkBuilder();
		String bodyString = Utils.parseMapToJson(stub.getGetHome(getCityId()));
		String reqBody = "";
		String reqSign = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			reqBody = destDesUtil.ebotongEncrypto(bodyString);
			// Spaces are removed from the ciphertext before signing, so the sign covers exactly
			// the body that is sent.
			reqBody = reqBody.replace(" ", "");
			// Signing takes two steps. First the lowercased MD5Factory result of a fixed key is
			// appended to the encrypted body. Then the lowercased digest of that joined string
			// becomes reqSign.
			MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_KEY");
			md5Factory.digestStr();
			String md5Str = md5Factory.getResult().toLowerCase();
			md5Factory = new MD5Factory(reqBody + md5Str);
			md5Factory.digestStr();
			reqSign = md5Factory.getResult().toLowerCase();
		} catch (Exception e) {
			// If any step fails, reqBody and reqSign keep their initial values and the request is
			// still sent with them.
			e.printStackTrace();
		}

		// stub.getPost wraps the encrypted body and the sign into the POST parameters, and the
		// reply is typed as HomeBaseBean.
		mHomeBaseBeanRequest = new GsonPostRequest<HomeBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", HomeBaseBean.class,
				stub.getPost(reqBody, reqSign), new Response.Listener<HomeBaseBean>() {

					@Override
					public void onResponse(HomeBaseBean response) {
						mLoadingDialog.dismiss();
						try {
							// Only a result of "1" counts as success; any other result shows the
							// server's message. The catch turns exceptions thrown while filling
							// the views, such as a null data object, into a generic toast.
							if (response.getResult() != null && response.getResult().equals("1")) {
								showHome(response.getData());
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
						// Both callbacks dismiss the dialog first, so it closes on success and on
						// error alike.
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(error));
					}
				});
		mHomeBaseBeanRequest.setTag(TAG_GET_HOME);
		// Volley posts its callbacks to the main thread later, so the show below always comes
		// before the dismiss in a callback.
		mVolleyQueue.add(mHomeBaseBeanRequest);
		mLoadingDialog.show();
	}

	private void showHome(HomeBean home) {
		// 广告
		sAdBeans.clear();
		if (home.getAdwareList() != null) {
			sAdBeans.addAll(home.getAdwareList());
		}
		// BannerAdapter returns POSITION_NONE, so this call rebuilds every page from the new list.
		sBannerAdapter.notifyDataSetChanged();
		vp_banner.setVisibility(sAdBeans.size() > 0 ? View.VISIBLE : View.GONE);

		// 超值套餐
		sRecomBean = home.getRecomMeal();
		// A missing package or activity hides its whole block, so content from an earlier city
		// does not stay on screen.
		if (sRecomBean != null) {
			layout_value_pakage.setVisibility(View.VISIBLE);
			asyncLoadImageGird(cztc_img, sRecomBean.getMealImg());
			ch_name_tv.setText(sRecomBean.getMealName());
			ch_price_tv.setText("￥" + sRecomBean.getMealPrice());
		} else {
			layout_value_pakage.setVisibility(View.GONE);
		}

		// 试驾活动
		sActBean = home.getAct();
		if (sActBean != null) {
			layout_test_act.setVisibility(View.VISIBLE);
			asyncLoadImageGird(sjhd_img, sActBean.getActImg());
			sj_name_tv.setText(sActBean.getActName());
			sjhd_time_tv.setText(sActBean.getActTime());
		} else {
			layout_test_act.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击广告，按类型进入对应详情
	 */
	private void openAd(AdBean ad) {
		String type = ad.getAdwareType();
		Intent intent = new Intent();
		// Types 1, 2, 3, 7 and 8 open the matching detail screen with the link passed as its id.
		// Any other type with a non-empty link opens the link in WebViewActivity: for example,
		// type "5" with a link shows that page, titled with the ad name. With no link, the tap
		// does nothing.
		if ("1".equals(type)) {
			intent.setClass(sContext, CarDetailActivity.class).putExtra("id", ad.getAdwareLink());
		} else if ("2".equals(type)) {
			intent.setClass(sContext, YachtDetailActivity.class).putExtra("id", ad.getAdwareLink());
		} else if ("3".equals(type)) {
			intent.setClass(sContext, ProtocolDetailActivity.class).putExtra("id", ad.getAdwareLink());
		} else if ("7".equals(type)) {
			intent.setClass(sContext, FoundDetailActivity.class).putExtra("id", ad.getAdwareLink());
		} else if ("8".equals(type)) {
			intent.setClass(sContext, PreferenceDetailActivity.class).putExtra("id", ad.getAdwareLink());
		} else if (!Utils.isEmpty(ad.getAdwareLink())) {
			intent.setClass(sContext, WebViewActivity.class);
			intent.putExtra("title", ad.getAdwareName());
			intent.putExtra("url", ad.getAdwareLink());
		} else {
			return;
		}
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_choice_city:
			// The result comes back in onActivityResult under REQUEST_PICK_CITY.
			startActivityForResult(new Intent(sContext, ChooseCityActivity.class).putExtra("ishome", true),
					REQUEST_PICK_CITY);
			break;
		case R.id.ycfw_img:
			startActivity(new Intent(sContext, CarActivity.class));
			break;
		case R.id.ytfw_img:
			startActivity(new Intent(sContext, YachtActivity.class));
			break;
		case R.id.zzfw_img:
			startActivity(new Intent(sContext, IncrementActivity.class));
			break;
		// The earn screen needs a signed-in user. An empty stored uid sends the user to
		// LoginActivity instead.
		case R.id.zlzq_img:
			// 先登陆
			if (Utils.getUid(sContext).equals("")) {
				startActivity(new Intent(sContext, LoginActivity.class));
			} else {
				startActivity(new Intent(sContext, EarnActivity.class));
			}
			break;
		case R.id.zpsh_img:
			startActivity(new Intent(sContext, AllShopsActivity.class));
			break;
		case R.id.layout_pakage_ad:
			// Does nothing until a response has set the package; the activity layout below behaves
			// the same way with sActBean.
			if (sRecomBean != null) {
				startActivity(new Intent(sContext, PreferenceDetailActivity.class).putExtra("id",
						sRecomBean.getMealId()));
			}
			break;
		case R.id.layout_sj:
			if (sActBean != null) {
				startActivity(new Intent(sContext, FoundDetailActivity.class).putExtra("id",
						sActBean.getActId()));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 选取城市界面返回
		if (requestCode == REQUEST_PICK_CITY && resultCode == Utils.CITY_RESULT_CODE && data != null) {
			// All three conditions must hold, so a cancel or any other result code leaves the city
			// and data unchanged. The shown name comes from the returned extra, while getHome
			// reads the city id from Utils again.
			city_tv.setText(data.getStringExtra("select_cityName"));
			getHome();
		}
	}

	@Override
	public void onDestroyView() {
		// Cancelling keeps Volley from delivering the response to views that are about to be
		// released.
		mVolleyQueue.cancelAll(TAG_GET_HOME);
		mLoadingDialog.dismiss();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
		// Clears the singleton only when it still points to this fragment, so a newer instance
		// created by getInstance is kept.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Each banner page is a plain ImageView created for its position and returned as its own key,
	 * which is why isViewFromObject compares by identity.
	 */
	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return sAdBeans.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final AdBean ad = sAdBeans.get(position);
			ImageView iv = new ImageView(sContext);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			asyncLoadImageGird(iv, ad.getAdwareImg());
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openAd(ad);
				}
			});
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager destroy and recreate every page on
			// notifyDataSetChanged. Without it, the pages would keep showing the images of the
			// previous ad list.
			return POSITION_NONE;
		}
	}
}
