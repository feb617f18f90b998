/*
 * Shows a paged, pull-to-refresh list of offers fetched from a server with Volley, and opens a
 * detail screen when an offer is tapped. Each fetch builds the page request as JSON, encrypts it
 * with DesUtil, and signs it with two chained MD5 digests before posting it. The page counter is
 * moved forward before sending and moved back on failure, so the next "more" call retries the same
 * page. A refresh cancels pending requests and starts again from page 1, which replaces the list
 * instead of adding to it. getInstance hands out one shared fragment held in a static field, which
 * onDestroy clears.
 */
package com.jalmetor.allcollection.activity.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseFragment;
import com.jalmetor.allcollection.bean.PreferenceBaseBean;
import com.jalmetor.allcollection.bean.PreferenceBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;
import com.jalmetor.allcollection.view.PullDownView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠页面
 * 
 */
@SuppressLint("ValidFragment")
public class PreferenceFrag extends BaseFragment implements
		AdapterView.OnItemClickListener, PullDownView.OnPullDownListener {

	private Context sContext;
	private final String TAG_GET_PREFERENCE = "GET_PREFERENCE";
	private RequestQueue mVolleyQueue;
	private GsonPostRequest<PreferenceBaseBean> mPreferenceBaseBeanRequest;
	private PullDownView sPullDownView;
	private ListView sListView;
	private PreferenceListAdater sPreferenceListAdater;
	private List<PreferenceBean> sPreferenceBean;
	/**
	 * Shared instance returned by getInstance. It is reset in onDestroy so a later call builds a
	 * fresh fragment.
	 */
	private static PreferenceFrag instance = null;
	private String cityId = "1";
	public PreferenceFrag() {
	}

	public static PreferenceFrag getInstance() {
		if (instance == null) {
			instance = new PreferenceFrag();
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = getActivity();
		mVolleyQueue = MyVolley.getRequestQueue();
		sPreferenceBean = new ArrayList<PreferenceBean>();
	}

	@Override
	public void onDestroyView() {
		// Drops pending list requests by tag when the view goes away, so their callbacks are no
		// longer delivered to the released list views.
		mVolleyQueue.cancelAll(TAG_GET_PREFERENCE);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static field only if it still points at this fragment, so a newer instance
		// already stored there is kept.
		if (instance == this) {
			instance = null;
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_preference, container, false);
		init(view);
		return view;
	}

	/**
	 * 初始化视图
	 * 
	 * @param view
	 */
	private void init(View view) {
		sPreferenceListAdater = new PreferenceListAdater();
		sPullDownView = (PullDownView) view.findViewById(R.id.list_preference);
		sPullDownView.setOnPullDownListener(this);
		sListView = sPullDownView.getListView();
		// 设置listView的背景
		initListView();
	}

	/**
	 * 初始化list
	 */
	private void initListView() {
		sListView.setSelector(R.color.transplant);
		sListView.setDivider(this.getResources().getDrawable(R.color.transplant));
		sListView.setDividerHeight(0);
		sListView.setVerticalScrollBarEnabled(false);
		sPullDownView.addhead();
		// The request is asynchronous, so the adapter is attached below before any data arrives.
		// The response then calls notifyDataSetChanged.
		getCarsList();
		sListView.setAdapter(sPreferenceListAdater);
		sPullDownView.enableAutoFetchMore(true, 1);
		sPullDownView.setShowFooter();
		sPullDownView.setShowHeader();
		sListView.setOnItemClickListener(this);
	}

	private int page = 0;

	/**
	 * 获取优惠列表
	 */
	private void getCarsList() {
		// page is raised before the request. reqPage keeps the number this request was sent for,
		// because the field may change, for example through a refresh, before the response
		// arrives. Example: the first load goes from 0 to 1, and each onMore after it asks for 2,
		// 3 and so on.
		page++;
		final int reqPage = page;
		NetWorkStub stub = new NetWorkBuilder();
		String json = Utils.parseMapToJson(stub.getGetPreference(cityId, page + ""));
		String params = "";
		String signature = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			params = destDesUtil.ebotongEncrypto(json);
			// Spaces are removed before signing, so the signature is computed over exactly the
			// params string that gets posted.
			params = params.replace(" ", "");
			// The signature is the lowercase MD5 of the params followed by the lowercase MD5 of a
			// fixed key string. If anything here throws, the request is still posted with whatever
			// params and signature hold by then.
			MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_KEY");// 获得MD5工厂的实例
			md5Factory.digestStr(); // 启动digerStr过程
			String md5 = md5Factory.getResult().toLowerCase(); // 获得MD5摘要
			MD5Factory md5Factory2 = new MD5Factory(params + md5);// 获得MD5工厂的实例
			md5Factory2.digestStr(); // 启动digerStr过程
			signature = md5Factory2.getResult().toLowerCase(); // 获得MD5摘要
		} catch (Exception e) {
			e.printStackTrace();
		}
		mPreferenceBaseBeanRequest = new GsonPostRequest<PreferenceBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				PreferenceBaseBean.class,
				stub.getPost(params, signature),
				new Response.Listener<PreferenceBaseBean>() {

					@Override
					public void onResponse(PreferenceBaseBean response) {
						try {
							// Only a result of "1" counts as success. Any other result rolls page
							// back and shows the server's message.
							if (response.getResult() != null
									&& !response.getResult().equals("")
									&& response.getResult().equals("1")) {
								// Page 1 means a first load or a refresh, so the old items are
								// dropped instead of having the new page added after them.
								if (reqPage == 1) {
									sPreferenceBean.clear();
								}
								sPreferenceBean.addAll(response.getData());
								sPreferenceListAdater.notifyDataSetChanged();

								// A page shorter than 10 items is taken as the last one, so
								// automatic loading stops and the footer hides. Example: 7 items
								// turns it off, and exactly 10 keeps it on.
								if (response.getData().size() < 10) {
									sPullDownView.enableAutoFetchMore(false, 1);
									sPullDownView.setHideFooter();
								} else {
									sPullDownView.enableAutoFetchMore(true, 1);
									sPullDownView.setShowFooter();
								}
								sPullDownView.notifyDidMore();
								sPullDownView.RefreshComplete();
							} else {
								// Rolls back the increment made in getCarsList so the next onMore
								// asks for this page again.
								page--;
								Utils.toast(sContext, response.getMessage());
								sPullDownView.notifyDidMore();
								sPullDownView.RefreshComplete();
							}
						} catch (Exception e) {
							// Any exception while handling the response, such as missing data,
							// ends with a generic toast. The pull view is still told the load has
							// finished.
							Utils.toast(sContext, "获取失败!");
							sPullDownView.notifyDidMore();
							sPullDownView.RefreshComplete();
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						page--;
						sPullDownView.notifyDidMore();
						sPullDownView.RefreshComplete();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(error));
					}
				});
		mPreferenceBaseBeanRequest.setTag(TAG_GET_PREFERENCE);
		mVolleyQueue.add(mPreferenceBaseBeanRequest);
	}

	/**
	 * 优惠列表
	 */
	private class PreferenceListAdater extends BaseAdapter {

		private LayoutInflater mInflater;

		public PreferenceListAdater() {
			mInflater = LayoutInflater.from(sContext);
		}

		public int getCount() {
			return sPreferenceBean.size();
		}

		public Object getItem(int position) {
			return sPreferenceBean.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			if (convertView == null) {
				h = new Holder();
				convertView = mInflater.inflate(
						R.layout.item_list_preference, null);
				h.iv_preference_img = (ImageView) convertView
						.findViewById(R.id.iv_preference_img);
				h.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				h.tv_info = (TextView) convertView	
						.findViewById(R.id.tv_info);
				h.tv_collect = (TextView) convertView
						.findViewById(R.id.tv_collect);
				h.iv_hot = (ImageView) convertView
						.findViewById(R.id.iv_hot);
				h.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				h.tv_price_old = (TextView) convertView
						.findViewById(R.id.tv_price_old);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			asyncLoadImageGird(h.iv_preference_img, sPreferenceBean
					.get(position).getImgList());
			h.tv_title.setText(sPreferenceBean.get(position).getHeading());
			h.tv_info.setText(sPreferenceBean.get(position).getSubheading());
			h.tv_collect.setText(sPreferenceBean.get(position).getCollectNumber());
			h.tv_price.setText("￥"+sPreferenceBean.get(position).getPrice());
			h.tv_price_old.setText("￥"+sPreferenceBean.get(position).getOriginalPrice());
			// Only hotType "1" shows the hot badge. INVISIBLE keeps the badge's space in the
			// layout, so rows stay aligned.
			h.iv_hot.setVisibility(sPreferenceBean.get(position).getHotType().equals("1") ? View.VISIBLE : View.INVISIBLE);
			return convertView;
		}

		private class Holder {
			public ImageView iv_preference_img,iv_hot;
			public TextView tv_title, tv_info, tv_collect, tv_price;
			private TextView tv_price_old;
		}
	}

	/**
	 * listView的item点击事件
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// ListView positions count header rows too; subtracting one maps the tapped row onto
		// sPreferenceBean, given one header row above the data.
		startActivity(new Intent().setClass(sContext, PreferenceDetailActivity.class)
				.putExtra("id",sPreferenceBean.get(position-1).getPreferenceId()));
	}

	@Override
	public void onRefresh() {
		// Cancelling first stops a response for an older page from adding items after the reset.
		// With page set to 0, getCarsList asks for page 1, which clears the list.
		mVolleyQueue.cancelAll(TAG_GET_PREFERENCE);
		page = 0;
		getCarsList();
	}

	@Override
	public void onMore() {
		// Asks for the page after the last one requested. A failed request has already moved page
		// back, so it is retried.
		getCarsList();
	}

}
