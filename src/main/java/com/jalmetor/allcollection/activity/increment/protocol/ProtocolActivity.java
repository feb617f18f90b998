/*
 * Shows a pull-to-refresh list of protocol entries, two per row, loaded page by page from a server
 * with Volley. onCreate leads to init and initListView, which fetch page 1; onRefresh resets the
 * page counter and fetches again, and onMore fetches the next page. Each request turns the filter
 * fields into a body, DES-encrypts it, signs it with MD5 and posts it. The response callback
 * either replaces or extends the shared sProtocolBean list, and the inner adapter pairs its items
 * into rows. Requests carry a tag so that onDestroy can cancel any still pending.
 */
package com.jalmetor.allcollection.activity.increment.protocol;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.bean.ProtocolBaseBean;
import com.jalmetor.allcollection.bean.ProtocolBean;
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
 * 伴游协议列表
 */
@SuppressWarnings("deprecation")
public class ProtocolActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullDownView.OnPullDownListener, View.OnClickListener {

	/**
	 * Tag set on every request, so that onDestroy can cancel all of this screen's pending requests
	 * in one call.
	 */
	private final String TAG_GET_PROTOCOL = "GET_PROTOCOL";

	private Context sContext;

	// 下拉刷新控件
	private PullDownView sPullDownView;

	// 伴游协议列表
	private ListView sListView;

	private ProtocolListAdater sProtocolListAdater;

	// 伴游协议实体
	private List<ProtocolBean> sProtocolBean;

	/* Volley */
	private GsonPostRequest<ProtocolBaseBean> mProtocolBaseBeanRequest;
	private RequestQueue mVolleyQueue;

	/**
	 * Number of the last page requested. getCarsList raises it before sending, and each failure
	 * path lowers it again.
	 */
	private int page = 0;

	/**
	 * 筛选条件
	 */
	private String lowPrice = "", highPrice = "";
	/**
	 * Nothing in this class changes these filter values, so every request sends them as first set.
	 */
	private String sex = "0", height = "0";
	private String modelType = "";
	/**
	 * Rewritten from page just before each request.
	 */
	private String pageNum = "0";
	private View v_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();

		// Must exist before init runs, because initListView starts the first request and the
		// adapter reads this list.
		sProtocolBean = new ArrayList<ProtocolBean>();

		init();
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

	private void init() {
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Created before initListView, which attaches it to the list.
		sProtocolListAdater = new ProtocolListAdater();

		// 下拉刷新控件
		sPullDownView = (PullDownView) findViewById(R.id.list_protocols);
		sPullDownView.setOnPullDownListener(this);

		// The ListView belongs to the PullDownView, so its loading state is driven through
		// sPullDownView.
		sListView = sPullDownView.getListView();

		initListView();

	}

	private void initListView() {
		sListView.setSelector(R.color.transplant);
		sListView.setDivider(getResources().getDrawable(R.color.transplant));

		// This 8dp vertical gap matches the 8dp horizontal gaps the adapter uses when it sizes
		// each cell.
		sListView.setDividerHeight(Utils.dip2px(sContext, 8));
		sListView.setVerticalScrollBarEnabled(false);

		sPullDownView.addhead();
		// Volley delivers the response later on the main thread, so the adapter set just below is
		// in place before the data arrives.
		getCarsList();

		sListView.setAdapter(sProtocolListAdater);

		// Auto fetch starts enabled; the response handler switches it off once a page comes back
		// short.
		sPullDownView.enableAutoFetchMore(true, 1);
		sPullDownView.setShowFooter();
		sPullDownView.setShowHeader();

	}

	private void getCarsList() {
		page++;
		// Keeps the page number this request was made for, so the callback can tell a first-page
		// response apart even if page changes in the meantime.
		final int reqPage = page;
		pageNum = String.valueOf(page);
		NetWorkStub stub = new NetWorkBuilder();

		String body = Utils.parseMapToJson(stub.getProtocol(lowPrice,
				highPrice, sex, height, modelType, pageNum)); // 加密内容
		String des = "";
		String md5Body = "";
		String md5 = "";
		try {
			// 请求体 DES 加密后，签名为 md5(密文 + md5(密钥))
			DesUtil destDesUtil = new DesUtil();
			des = destDesUtil.ebotongEncrypto(body);
			// Spaces are removed before signing, so the signature covers exactly the ciphertext
			// that is posted.
			des = des.replace(" ", "");
			MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_KEY");
			md5Factory.digestStr();
			// Both digests are lowercased, so the signature always uses one case of hex.
			md5Body = md5Factory.getResult().toLowerCase();
			MD5Factory md5Factory2 = new MD5Factory(des + md5Body);
			md5Factory2.digestStr();
			md5 = md5Factory2.getResult().toLowerCase();
		} catch (Exception e) {
			// The stack trace is printed and the request below is still built and queued.
			e.printStackTrace();
		}

		mProtocolBaseBeanRequest = new GsonPostRequest<ProtocolBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", ProtocolBaseBean.class,
				stub.getPost(des, md5),

				new Response.Listener<ProtocolBaseBean>() {
					@Override
					public void onResponse(ProtocolBaseBean response) {
						try {
							// Only the result "1" counts as success; the null check comes first so
							// that equals is never called on null.
							if (response.getResult() != null
									&& !response.getResult().equals("")
									&& response.getResult().equals("1")) {
								// Page 1 comes from a first load or a refresh, so it replaces the
								// list; later pages append to it.
								if (reqPage == 1) {
									sProtocolBean.clear();
								}
								sProtocolBean.addAll(response.getData());

								sProtocolListAdater.notifyDataSetChanged();
								// A page with fewer than 10 items is taken as the last page. For
								// example, 7 items on page 3 stop auto fetch and hide the footer.
								if (response.getData().size() < 10) {
									sPullDownView.enableAutoFetchMore(
											false, 1);
									sPullDownView.setHideFooter();
								} else {
									sPullDownView
											.enableAutoFetchMore(true, 1);
									sPullDownView.setShowFooter();
								}
								// Both calls end the footer and header loading states, whichever
								// of the two actions started the load.
								sPullDownView.notifyDidMore();
								sPullDownView.RefreshComplete();
							} else {
								// Rolls back the counter so that the next onMore asks for the same
								// page. For example, a failure on page 3 sets page to 2, and the
								// next call raises it to 3 again.
								page--;
								Utils.toast(sContext, response.getMessage());
								sPullDownView.notifyDidMore();
								sPullDownView.RefreshComplete();
							}
						} catch (Exception e) {
							page--;
							Utils.toast(sContext, "获取失败!");
							sPullDownView.notifyDidMore();
							sPullDownView.RefreshComplete();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors roll back the page the same way; MyVolleyError turns the
						// error into the toast text.
						page--;
						sPullDownView.notifyDidMore();
						sPullDownView.RefreshComplete();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext,
								aMyVolleyError.getError(error));

					}
				});

		mProtocolBaseBeanRequest.setTag(TAG_GET_PROTOCOL);
		mVolleyQueue.add(mProtocolBaseBeanRequest);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Opens ProtocolDetailActivity and passes the entry's guest id as the "id" extra.
	 */
	private void toDetail(ProtocolBean protocolBean) {
		startActivity(new Intent().setClass(sContext,
				ProtocolDetailActivity.class).putExtra("id",
				protocolBean.getGuestId()));
	}

	@Override
	public void onRefresh() {
		// Reset to 0 so that getCarsList requests page 1, whose response clears the old list.
		page = 0;
		getCarsList();
	}

	@Override
	public void onMore() {
		getCarsList();

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops Volley from delivering responses to views of an activity that is
		// already destroyed.
		mVolleyQueue.cancelAll(TAG_GET_PROTOCOL);
		super.onDestroy();
	}

	/**
	 * Each row holds two entries, so row positions do not match list indexes.
	 */
	private class ProtocolListAdater extends BaseAdapter {

		/**
		 * Ratio of cell height to width; 1 gives square cells.
		 */
		private float rate = 1;

		private final LinearLayout.LayoutParams params;

		private LayoutInflater mInflater = LayoutInflater.from(sContext);

		public ProtocolListAdater() {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Screen width minus three 8dp gaps (left, middle, right), split in two. For example,
			// 1080px at density 3 gives (1080 - 72) / 2 = 504px.
			float width = (dm.widthPixels - Utils.dip2px(sContext, 8) * 3) / 2;
			float height = width * rate;
			// A zero width with weight 1 makes the two cells share the row equally, while the
			// height stays fixed.
			params = new LinearLayout.LayoutParams(0, (int) height, 1);
		}

		// 每行显示两项
		@Override
		public int getCount() {
			int s = sProtocolBean.size();
			// Rounds up, so an odd last item still gets a row. For example, 5 items give 3 rows.
			return s % 2 == 0 ? s / 2 : s / 2 + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			// Inflates a new row only when there is none to reuse; reused rows bring their Holder
			// back through the view tag.
			if (convertView == null) {
				h = new Holder();
				convertView = mInflater.inflate(R.layout.item_list_protocol2,
						null);

				h.item1 = convertView.findViewById(R.id.item_list_protocol1);
				h.img1 = (ImageView) convertView
						.findViewById(R.id.iv_protocol_img1);
				h.item1.setLayoutParams(params);
				h.name1 = (TextView) convertView
						.findViewById(R.id.tv_protocol_item_name1);
				h.sex_root1 = convertView
						.findViewById(R.id.layout_protocol_item_sex1);
				h.sex1 = (ImageView) convertView
						.findViewById(R.id.iv_protocol_item_sex1);
				h.age1 = (TextView) convertView
						.findViewById(R.id.tv_protocol_item_age1);
				h.desc1 = (TextView) convertView
						.findViewById(R.id.tv_protocol_item_desc1);

				h.item2 = convertView.findViewById(R.id.item_list_protocol2);
				h.img2 = (ImageView) convertView
						.findViewById(R.id.iv_protocol_img2);
				h.item2.setLayoutParams(params);
				h.name2 = (TextView) convertView
						.findViewById(R.id.tv_protocol_item_name2);
				h.sex_root2 = convertView
						.findViewById(R.id.layout_protocol_item_sex2);
				h.sex2 = (ImageView) convertView
						.findViewById(R.id.iv_protocol_item_sex2);
				h.age2 = (TextView) convertView
						.findViewById(R.id.tv_protocol_item_age2);
				h.desc2 = (TextView) convertView
						.findViewById(R.id.tv_protocol_item_desc2);

				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			// Row p shows items 2p and 2p+1. For example, row 2 shows items 4 and 5.
			int index = position * 2;
			final ProtocolBean item1 = sProtocolBean.get(index);
			asyncLoadImageGird(h.img1, item1.getServerImg());
			h.name1.setText(item1.getServerName());
			Utils.makeSex(item1.getServerSex(), h.sex1, h.sex_root1);
			h.age1.setText(item1.getServerAge());
			h.desc1.setText(item1.getHeight() + "cm · " + item1.getWeight()
					+ "kg · " + item1.getPlace());
			// The listener is set again on every bind, because a reused row still carries the
			// listener of its previous item.
			h.item1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toDetail(item1);
				}
			});

			// The second cell is filled only if the item exists. For example, with 5 items, row 2
			// has index 4, and 5 < 5 is false.
			if (index + 1 < sProtocolBean.size()) {
				h.item2.setVisibility(View.VISIBLE);
				final ProtocolBean item2 = sProtocolBean.get(index + 1);
				asyncLoadImageGird(h.img2, item2.getServerImg());
				h.name2.setText(item2.getServerName());
				Utils.makeSex(item2.getServerSex(), h.sex2, h.sex_root2);
				h.age2.setText(sProtocolBean.get(index + 1).getServerAge());
				h.desc2.setText(item2.getHeight() + "cm · " + item2.getWeight()
						+ "kg · " + item2.getPlace());
				h.item2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toDetail(item2);
					}
				});
			} else {
				// INVISIBLE rather than GONE keeps the cell's space, so the first cell stays at
				// half width.
				h.item2.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		private class Holder {
			public View item1, item2;

			public View sex_root1, sex_root2;
			public ImageView img1, img2, sex1, sex2;
			public TextView name1, name2, age1, age2, desc1, desc2;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		
		}
	}

}
