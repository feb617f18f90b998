/*
 * Shows a pull-to-refresh, paged list of the user's orders and opens a detail screen for the
 * tapped order. initList builds the list and adapter, then calls getMessage for the first page.
 * getMessage encrypts and signs the request body, posts it through the shared Volley queue, and on
 * success puts the results into sOrdersList, which the inner adapter reads directly. onRefresh and
 * onMore both go through getMessage, so the page counter, sOrdersList and the footer state are
 * shared by every request path. onDestroy cancels pending requests by their tag.
 */
package com.jalmetor.allcollection.activity.order;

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
import com.jalmetor.allcollection.activity.BaseOrderActivity;
import com.jalmetor.allcollection.activity.car.CarOrderActivity;
import com.jalmetor.allcollection.activity.found.FoundOrderDetailActivity;
import com.jalmetor.allcollection.activity.increment.caudillo.CaudilloOrderActivity;
import com.jalmetor.allcollection.activity.increment.protect.ProtectOrderActivity;
import com.jalmetor.allcollection.activity.increment.protocol.ProtocolOrderActivity;
import com.jalmetor.allcollection.activity.preference.PreferenceOrderDetailActivity;
import com.jalmetor.allcollection.activity.yacht.YachtOrderActivity;
import com.jalmetor.allcollection.bean.OrderBasebean;
import com.jalmetor.allcollection.bean.OrderBean;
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

public class OrderFinishFragment extends BaseFragment implements
		PullDownView.OnPullDownListener {

	private final String TAG_GET_ACTION = "GET_ACTION";
	private List<OrderBean> sOrdersList;
	private PullDownView sPullDownView;
	private ListView sListView;
	private MessageListAdater sMessageListAdater;
	private Context sContext;
	private RequestQueue mVolleyQueue;
	private GsonPostRequest<OrderBasebean> mOrderBasebeanRequest;
	/**
	 * Number of the last requested page: 0 before any request, raised by getMessage before sending
	 * and lowered again whenever that request fails.
	 */
	private int page = 0;
	/**
	 * Sent as the order-type argument of getMyOrder, and also read by the adapter to decide
	 * whether the delete area is shown.
	 */
	private int ORDER_TYPE = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = getActivity();
		// The queue is kept in a field so onDestroy can cancel this fragment's requests by tag.
		mVolleyQueue = MyVolley.getRequestQueue();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_order_pay, container,
				false);
		initList(view);
		return view;
	}

	/***
	 * 创建列表
	 */
	private void initList(View view) {
		sPullDownView = (PullDownView) view.findViewById(R.id.list_order);
		sPullDownView.setOnPullDownListener(this);
		sListView = sPullDownView.getListView();
		// The list must exist before the adapter is set and before getMessage runs, because both
		// read it.
		sOrdersList = new ArrayList<OrderBean>();
		sListView.setSelector(R.color.transplant);
		sListView.setDivider(getResources().getDrawable(R.color.transplant));
		sListView.setDividerHeight(0);
		sListView.setVerticalScrollBarEnabled(false);
		sPullDownView.addhead();
		sMessageListAdater = new MessageListAdater();
		sListView.setAdapter(sMessageListAdater);
		// First request: page goes from 0 to 1, so a successful response replaces the list rather
		// than appending.
		getMessage();
		// Auto-fetch starts enabled; the response handler turns it off once a page comes back with
		// fewer than 10 orders.
		sPullDownView.enableAutoFetchMore(true, 1);
		sPullDownView.setShowFooter();
		sPullDownView.setShowHeader();

		sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The item index is position - 1, so a click at position 1 reads
				// sOrdersList.get(0), in line with the header added by addhead(). Orders without a
				// type are ignored.
				if (sOrdersList.get(position - 1).getOrderType() == null) return;
				// Each recognised type opens its own activity with the same three extras: orderid,
				// commodityId and state. A type outside 1–5, 7 and 8, such as "6", opens nothing.
				if (sOrdersList.get(position - 1).getOrderType().equals("1")) {
					startActivity(new Intent()
							.setClass(sContext, CarOrderActivity.class)
							.putExtra("orderid",
									sOrdersList.get(position - 1).getOrderId())
							.putExtra(
									"commodityId",
									sOrdersList.get(position - 1)
											.getCommodityId())
							.putExtra(
									"state",
									sOrdersList.get(position - 1)
											.getOrderState()));
				} else if (sOrdersList.get(position - 1).getOrderType()
						.equals("2")) {
					startActivity(new Intent()
							.setClass(sContext, YachtOrderActivity.class)
							.putExtra("orderid",
									sOrdersList.get(position - 1).getOrderId())
							.putExtra(
									"commodityId",
									sOrdersList.get(position - 1)
											.getCommodityId())
							.putExtra(
									"state",
									sOrdersList.get(position - 1)
											.getOrderState()));
				} else if (sOrdersList.get(position - 1).getOrderType()
						.equals("3")) {
					startActivity(new Intent()
							.setClass(sContext, ProtocolOrderActivity.class)
							.putExtra("orderid",
									sOrdersList.get(position - 1).getOrderId())
							.putExtra(
									"commodityId",
									sOrdersList.get(position - 1)
											.getCommodityId())
							.putExtra(
									"state",
									sOrdersList.get(position - 1)
											.getOrderState()));
				} else if (sOrdersList.get(position - 1).getOrderType()
						.equals("4")) {
					startActivity(new Intent()
							.setClass(sContext, ProtectOrderActivity.class)
							.putExtra("orderid",
									sOrdersList.get(position - 1).getOrderId())
							.putExtra(
									"commodityId",
									sOrdersList.get(position - 1)
											.getCommodityId())
							.putExtra(
									"state",
									sOrdersList.get(position - 1)
											.getOrderState()));
				} else if (sOrdersList.get(position - 1).getOrderType()
						.equals("5")) {
					startActivity(new Intent()
							.setClass(sContext, CaudilloOrderActivity.class)
							.putExtra("orderid",
									sOrdersList.get(position - 1).getOrderId())
							.putExtra(
									"commodityId",
									sOrdersList.get(position - 1)
											.getCommodityId())
							.putExtra(
									"state",
									sOrdersList.get(position - 1)
											.getOrderState()));
				} else if (sOrdersList.get(position - 1).getOrderType()
						.equals("7")) {
					startActivity(new Intent()
							.setClass(sContext, FoundOrderDetailActivity.class)
							.putExtra("orderid",
									sOrdersList.get(position - 1).getOrderId())
							.putExtra(
									"commodityId",
									sOrdersList.get(position - 1)
											.getCommodityId())
							.putExtra(
									"state",
									sOrdersList.get(position - 1)
											.getOrderState()));
				} else if (sOrdersList.get(position - 1).getOrderType()
						.equals("8")) {
					startActivity(new Intent()
							.setClass(sContext,
									PreferenceOrderDetailActivity.class)
							.putExtra("orderid",
									sOrdersList.get(position - 1).getOrderId())
							.putExtra(
									"commodityId",
									sOrdersList.get(position - 1)
											.getCommodityId())
							.putExtra(
									"state",
									sOrdersList.get(position - 1)
											.getOrderState()));
				}
			}
		});
	}

	/***
	 * 获取列表
	 */
	private void getMessage() {

		// page is raised before the request and copied into the final reqPage, so the callback
		// knows which page it is answering even if page changes in the meantime.
		page++;
		final int reqPage = page;

		NetWorkStub builder = new NetWorkBuilder();

		// 业务数据
		String json = Utils.parseMapToJson(builder.getMyOrder(
				Utils.getUid(sContext), ORDER_TYPE + "", page + ""));
		// Both stay empty if encryption or hashing throws; the request is still built and sent
		// with these values.
		String params = "";
		String sign = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			// DES加密
			params = destDesUtil.ebotongEncrypto(json);
			// Spaces are removed from the ciphertext before signing, so the sign is computed over
			// exactly the params string that is posted.
			params = params.replace(" ", "");

			// md5secret
			String secret = "YOUR_SIGN_SECRET";
			// sign is the lower-case MD5 of params followed by the lower-case MD5 of the secret;
			// the secret's hash is computed here first.
			MD5Factory md5 = new MD5Factory(secret);
			md5.digestStr();
			String md5secret = md5.getResult().toLowerCase();

			MD5Factory md52 = new MD5Factory(params + md5secret);
			md52.digestStr();
			sign = md52.getResult().toLowerCase();

		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com";

		// The response is parsed into OrderBasebean, and the body comes from builder.getPost with
		// the encrypted params and the sign.
		mOrderBasebeanRequest = new GsonPostRequest<OrderBasebean>(
				url,
				OrderBasebean.class,
				builder.getPost(params, sign),
				new Response.Listener<OrderBasebean>() {

					@Override
					public void onResponse(OrderBasebean response) {
						mLoadingDialog.dismiss();
						try {
							// Only a result of "1" counts as success; null, empty or any other
							// value takes the else branch and shows the server's message.
							if (response.getResult() != null
									&& !response.getResult().equals("")
									&& response.getResult().equals("1")) {
								// Page 1 (first load or refresh) replaces the list; later pages
								// are appended.
								if (reqPage == 1) {
									sOrdersList.clear();
								}
								sOrdersList.addAll(response.getData());
								sMessageListAdater.notifyDataSetChanged();
								// A short page marks the end: for example, 7 orders turn
								// auto-fetch off and hide the footer, while 10 keep it on.
								if (response.getData().size() < 10) {
									sPullDownView.enableAutoFetchMore(
											false, 1);
									sPullDownView.setHideFooter();
								} else {
									sPullDownView
											.enableAutoFetchMore(true, 1);
									sPullDownView.setShowFooter();
								}
								// Both calls are made on every path, so whichever of refresh or
								// load-more started the request is ended.
								sPullDownView.notifyDidMore();
								sPullDownView.RefreshComplete();
							} else {
								// Undoing the increment makes the next onMore ask for the same
								// page again: if page 3 fails, page goes back to 2 and the next
								// call requests 3.
								page--;
								Utils.toast(sContext,
										response.getMessage());
								sPullDownView.notifyDidMore();
								sPullDownView.RefreshComplete();
							}

						} catch (Exception e) {
							// Any exception in handling, such as a null data list, is treated like
							// a rejected result: page is rolled back and a failure toast is shown.
							page--;
							Utils.toast(sContext, "获取失败!");
							sPullDownView.notifyDidMore();
							sPullDownView.RefreshComplete();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mLoadingDialog.dismiss();
						page--;
						sPullDownView.notifyDidMore();
						sPullDownView.RefreshComplete();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext,
								aMyVolleyError.getError(error));
					}
				});
		// The tag lets onDestroy cancel this request if it is still pending.
		mOrderBasebeanRequest.setTag(TAG_GET_ACTION);
		mVolleyQueue.add(mOrderBasebeanRequest);
		mLoadingDialog.show();
	}

	@Override
	public void onRefresh() {
		// Setting page to 0 makes getMessage request page 1, which clears the list on success.
		page = 0;
		getMessage();
	}

	@Override
	public void onMore() {
		getMessage();
	}

	@Override
	public void onDestroy() {
		if (mVolleyQueue != null) {
			// Cancelling pending requests by tag means none of this fragment's callbacks run after
			// it is destroyed.
			mVolleyQueue.cancelAll(TAG_GET_ACTION);
		}
		mLoadingDialog.dismiss();
		super.onDestroy();
	}

	/***
	 * 列表适配器
	 */
	private class MessageListAdater extends BaseAdapter {

		private LayoutInflater mInflater;

		public MessageListAdater() {
			mInflater = LayoutInflater.from(sContext);
		}

		@Override
		public int getCount() {
			return sOrdersList.size();
		}

		@Override
		public Object getItem(int position) {
			return sOrdersList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder = null;
			// Row views are inflated once and their children cached in a Holder tag; recycled
			// views reuse that holder.
			if (convertView == null) {
				holder = new Holder();
				convertView = mInflater.inflate(R.layout.item_order_pay, null);
				holder.iv_order_img = (ImageView) convertView
						.findViewById(R.id.iv_order_img);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_tag_car = (TextView) convertView
						.findViewById(R.id.tv_tag_car);
				holder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.iv_money = (ImageView) convertView
						.findViewById(R.id.iv_money);
				holder.tv_order_num = (TextView) convertView
						.findViewById(R.id.tv_order_num);
				holder.tv_order_time = (TextView) convertView
						.findViewById(R.id.tv_order_time);
				holder.tv_order_state = (TextView) convertView
						.findViewById(R.id.tv_order_state);
				holder.layout_delete = convertView
						.findViewById(R.id.layout_delete);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			asyncLoadImageGird(
					holder.iv_order_img,
					sOrdersList.get(position).getServeImageUrl());

			holder.tv_title.setText(sOrdersList.get(position).getServeName());
			holder.tv_price.setText("￥"
					+ sOrdersList.get(position).getServePrice());
			holder.tv_order_num.setText("订单号："
					+ sOrdersList.get(position).getOrderNumber());
			holder.tv_order_time.setText("下单时间："
					+ sOrdersList.get(position).getOrderTime());
			holder.tv_order_state.setText(BaseOrderActivity
					.getStatusString(sOrdersList.get(position).getOrderState()));

			// With ORDER_TYPE at 4, the else branch runs and the delete area is shown.
			if (ORDER_TYPE == 1 || ORDER_TYPE == 2) {
				holder.layout_delete.setVisibility(View.GONE);
			} else {
				holder.layout_delete.setVisibility(View.VISIBLE);
			}

			holder.layout_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			// A null type returns before the tag label is set. Types outside the listed ones also
			// leave tv_tag_car untouched.
			if (sOrdersList.get(position).getOrderType() == null) return convertView;
			if (sOrdersList.get(position).getOrderType().equals("1")) {
				holder.tv_tag_car
						.setBackgroundResource(R.anim.corners_order_tag_car);
				holder.tv_tag_car.setText("用车");
			} else if (sOrdersList.get(position).getOrderType().equals("2")) {
				holder.tv_tag_car
						.setBackgroundResource(R.anim.corners_order_tag_yacht);
				holder.tv_tag_car.setText("游艇");
			} else if (sOrdersList.get(position).getOrderType().equals("3")) {
				holder.tv_tag_car
						.setBackgroundResource(R.anim.corners_order_tag_service);
				holder.tv_tag_car.setText("礼宾");
			} else if (sOrdersList.get(position).getOrderType().equals("4")) {
				holder.tv_tag_car
						.setBackgroundResource(R.anim.corners_order_tag_protect);
				holder.tv_tag_car.setText("安保");
			} else if (sOrdersList.get(position).getOrderType().equals("5")) {
				holder.tv_tag_car
						.setBackgroundResource(R.anim.corners_order_tag_plane);
				holder.tv_tag_car.setText("元首");
			} else if (sOrdersList.get(position).getOrderType().equals("7")) {
				holder.tv_tag_car
						.setBackgroundResource(R.anim.corners_order_tag_found);
				holder.tv_tag_car.setText("发现");
			} else if (sOrdersList.get(position).getOrderType().equals("8")) {
				holder.tv_tag_car
						.setBackgroundResource(R.anim.corners_order_tag_order);
				holder.tv_tag_car.setText("特惠");
			}

			return convertView;
		}

		private class Holder {
			public ImageView iv_order_img;
			public TextView tv_title;
			public TextView tv_tag_car;
			public TextView tv_price;
			public ImageView iv_money;
			public TextView tv_order_num;
			public TextView tv_order_time;
			public TextView tv_order_state;
			public View layout_delete;
		}
	}

}
