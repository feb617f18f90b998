/*
 * Shows the signed-in user's orders as a paged list fetched from a server, with pull-to-refresh,
 * automatic loading of more pages, and a tap that opens a detail screen chosen by the order's type
 * code. Each load goes through getMessage, which advances the shared page counter, encrypts and
 * signs the request parameters, and posts them through the Volley queue. The response either
 * replaces the list (page 1) or appends to it, then redraws it through the adapter. A failed load
 * steps the page counter back so the same page is asked for again. An "update_order_list"
 * broadcast, a pull-down and the first view creation all restart loading from page 1.
 */
package com.jalmetor.allcollection.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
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
import com.jalmetor.allcollection.view.PullDownView.OnPullDownListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List fragment that acts as the pull-down listener, so onRefresh and onMore are called back by
 * the PullDownView set up in initList.
 */
public class OrderUseFragment extends BaseFragment implements OnPullDownListener {
	
	/**
	 * Host activity, captured in onCreate and used by the adapter, toasts, intents and receiver
	 * registration.
	 */
	private Context sContext;
	
	private GsonPostRequest<OrderBasebean> mOrderBasebeanRequest;
	private RequestQueue mVolleyQueue ;
	
	private PullDownView sPullDownView ;
	private ListView sListView ;
	private MessageListAdater sMessageListAdater ;
	private List<OrderBean> sOrdersList ;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it stays active for the fragment's
	 * whole life, not only while its view exists.
	 */
	private RegisteBroadcast sRegisteBroadcast;
	
	/**
	 * Tag set on every list request so onDestroy can cancel all pending ones in one call.
	 */
	private final String TAG_GET_ACTION = "GET_ACTION";
	/**
	 * 当前页
	 */
	private int page = 0;
	
	/**
	 * Sent to the server as the order-type filter and also read by the adapter: 1 or 2 hide each
	 * row's delete area, other values show it.
	 */
	private int ORDER_TYPE = 2;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = getActivity();
		mVolleyQueue = MyVolley.getRequestQueue() ;
		sRegisteBroadcast = new RegisteBroadcast();
		sRegisteBroadcast.register();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_order_pay, container, false);
		initList(view);
		return view;
	}

	private void initList(View view) {
		sPullDownView = (PullDownView) view.findViewById(R.id.list_order);
		sPullDownView.setOnPullDownListener(this);
		sListView = sPullDownView.getListView();
		// Created before the adapter is attached, because getCount reads it straight away.
		sOrdersList = new ArrayList<OrderBean>();
		sListView.setSelector(R.color.transplant);
		sListView.setDivider(getResources().getDrawable(R.color.transplant));
		sListView.setDividerHeight(0);
		sListView.setVerticalScrollBarEnabled(false);
		sPullDownView.addhead();
		sMessageListAdater = new MessageListAdater();
		sListView.setAdapter(sMessageListAdater);

		// First load: page goes from 0 to 1, so the response clears and fills the list.
		getMessage();

		sPullDownView.enableAutoFetchMore(true, 1);
		sPullDownView.setShowFooter();
		sPullDownView.setShowHeader();

		
		sListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				// Positions are shifted by one against the list, so position 1 maps to sOrdersList
				// index 0. A null type ignores the tap, and codes other than 1, 2, 3, 4, 5, 7 and
				// 8 also do nothing; every matched branch passes the same three extras.
				if(sOrdersList.get(arg2 - 1).getOrderType() == null) return;
				if(sOrdersList.get(arg2 - 1).getOrderType().equals("1")){
					startActivity(new Intent().setClass(sContext, CarOrderActivity.class)
							.putExtra("orderid", sOrdersList.get(arg2 - 1).getOrderId())
							.putExtra("commodityId", sOrdersList.get(arg2 - 1).getCommodityId())
							.putExtra("state", sOrdersList.get(arg2 - 1).getOrderState()));
				}else if(sOrdersList.get(arg2 - 1).getOrderType().equals("2")){
					startActivity(new Intent().setClass(sContext, YachtOrderActivity.class)
							.putExtra("orderid", sOrdersList.get(arg2 - 1).getOrderId())
							.putExtra("commodityId", sOrdersList.get(arg2 - 1).getCommodityId())
							.putExtra("state", sOrdersList.get(arg2 - 1).getOrderState()));
				}else if(sOrdersList.get(arg2 - 1).getOrderType().equals("3")){
					startActivity(new Intent().setClass(sContext, ProtocolOrderActivity.class)
							.putExtra("orderid", sOrdersList.get(arg2 - 1).getOrderId())
							.putExtra("commodityId", sOrdersList.get(arg2 - 1).getCommodityId())
							.putExtra("state", sOrdersList.get(arg2 - 1).getOrderState()));
				}else if(sOrdersList.get(arg2 - 1).getOrderType().equals("4")){
					startActivity(new Intent().setClass(sContext, ProtectOrderActivity.class)
							.putExtra("orderid", sOrdersList.get(arg2 - 1).getOrderId())
							.putExtra("commodityId", sOrdersList.get(arg2 - 1).getCommodityId())
							.putExtra("state", sOrdersList.get(arg2 - 1).getOrderState()));
				}else if(sOrdersList.get(arg2 - 1).getOrderType().equals("5")){
					startActivity(new Intent().setClass(sContext, CaudilloOrderActivity.class)
							.putExtra("orderid", sOrdersList.get(arg2 - 1).getOrderId())
							.putExtra("commodityId", sOrdersList.get(arg2 - 1).getCommodityId())
							.putExtra("state", sOrdersList.get(arg2 - 1).getOrderState()));
				}else if(sOrdersList.get(arg2 - 1).getOrderType().equals("7")){
					startActivity(new Intent().setClass(sContext, FoundOrderDetailActivity.class)
							.putExtra("orderid", sOrdersList.get(arg2 - 1).getOrderId())
							.putExtra("commodityId", sOrdersList.get(arg2 - 1).getCommodityId())
							.putExtra("state", sOrdersList.get(arg2 - 1).getOrderState()));
				}else if(sOrdersList.get(arg2 - 1).getOrderType().equals("8")){
					startActivity(new Intent().setClass(sContext, PreferenceOrderDetailActivity.class)
							.putExtra("orderid", sOrdersList.get(arg2 - 1).getOrderId())
							.putExtra("commodityId", sOrdersList.get(arg2 - 1).getCommodityId())
							.putExtra("state", sOrdersList.get(arg2 - 1).getOrderState()));
				}
			}
		});
	}
	
	private void getMessage() {
		
		// The counter is advanced before the request and copied into reqPage so the callback knows
		// which page it answers even if page changes meanwhile.
		page++;
		final int reqPage = page;

		NetWorkStub mStub = new NetWorkBuilder();
		// Parameters are the user id, ORDER_TYPE and the page number, all as strings, turned into
		// one JSON string.
		String cardParam = Utils.parseMapToJson(mStub.getMyOrder(Utils.getUid(sContext),ORDER_TYPE+"",page + ""));
		String card = "";
		String sign = "";
		// If encryption or hashing throws, card and sign stay empty and the request is still sent
		// with them.
		try {
			DesUtil desutil = new DesUtil();
			card = desutil.ebotongEncrypto(cardParam);
			// Spaces are stripped before signing, so the signature is computed over exactly the
			// body that is posted.
			card = card.replace(" ", "");
			// sign = md5(encrypted body + md5(key)), both lower case
			MD5Factory md5Fact = new MD5Factory("API_SIGN_KEY_PLACEHOLDER");
			md5Fact.digestStr();
			String keyMd5 = md5Fact.getResult().toLowerCase();
			MD5Factory md5 = new MD5Factory(card + keyMd5);
			md5.digestStr();
			sign = md5.getResult().toLowerCase();
		} catch (Exception e) {e.printStackTrace();}
		
		mOrderBasebeanRequest = new GsonPostRequest<OrderBasebean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				OrderBasebean.class,
				mStub.getPost(card, sign),
				new Listener<OrderBasebean>(){
					@Override
					public void onResponse(OrderBasebean arg0) {
						// The loading dialog is closed on every outcome, success or failure.
						mLoadingDialog.dismiss();
						try {
							// Only a result of "1" counts as success; anything else shows the
							// server's message.
							if(arg0.getResult()!=null && !arg0.getResult().equals("") && arg0.getResult().equals("1")){
								// Page 1 means a fresh load (first view, pull-down or broadcast),
								// so old rows are dropped before the new ones are added.
								if (reqPage == 1) {
									sOrdersList.clear();
								}
								sOrdersList.addAll(arg0.getData());
								sMessageListAdater.notifyDataSetChanged();

								// Fewer than 10 rows is taken as the last page: e.g. 7 rows on
								// page 3 stops auto-fetching and hides the footer. A full page of
								// 10 keeps it on, so the next request may come back empty.
								if (arg0.getData().size() < 10) {
									sPullDownView.enableAutoFetchMore(false, 1);
									sPullDownView.setHideFooter();
								} else {
									sPullDownView.enableAutoFetchMore(true, 1);
									sPullDownView.setShowFooter();
								}
								
								// Both calls end the pull-down and load-more states, and are
								// repeated on every path so neither indicator stays spinning.
								sPullDownView.notifyDidMore();
								sPullDownView.RefreshComplete();
							} else {
								// Rolls the counter back so the next onMore asks for the same
								// page: with page 2 shown, a failed page 3 returns page to 2 and
								// the retry asks for 3 again.
								page--;
								Utils.toast(sContext, arg0.getMessage());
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
				},
				new Response.ErrorListener(){
					@Override
					public void onErrorResponse(VolleyError arg0) {
						mLoadingDialog.dismiss();
						MyVolleyError error = new MyVolleyError();
						Utils.toast(sContext, error.getError(arg0));
						// Network or HTTP errors roll back the page counter just as a rejected
						// result does.
						page--;
						sPullDownView.notifyDidMore();
						sPullDownView.RefreshComplete();
					}
				});
		mOrderBasebeanRequest.setTag(TAG_GET_ACTION);
		mVolleyQueue.add(mOrderBasebeanRequest);
		// The dialog is shown for every load, including pull-down and load-more.
		mLoadingDialog.show();
	}

	@Override
	public void onRefresh() {
		// Resetting to 0 makes getMessage request page 1, so the response replaces the list.
		page = 0;
		getMessage();
	}

	@Override
	public void onMore() {
		// Keeps the current counter, so getMessage requests the following page and the response is
		// appended.
		getMessage();
	}

	/**
	 * Reads sOrdersList directly, so any change to that list must be followed by
	 * notifyDataSetChanged, as the response handler does.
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
		public Object getItem(int arg0) {
			return sOrdersList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// The row position doubles as the item id.
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			Holder h = null;
			// New rows are inflated once and their child views cached in a Holder on the view's
			// tag; recycled rows reuse that Holder.
			if (arg1 == null) {
				h = new Holder();
				arg1 = mInflater.inflate(R.layout.item_order_pay, null);
				h.iv_order_img = (ImageView) arg1.findViewById(R.id.iv_order_img);
				h.tv_title = (TextView) arg1.findViewById(R.id.tv_title);
				h.tv_tag_car = (TextView) arg1.findViewById(R.id.tv_tag_car);
				h.tv_price = (TextView) arg1.findViewById(R.id.tv_price);
				h.iv_money = (ImageView) arg1.findViewById(R.id.iv_money);
				h.tv_order_num = (TextView) arg1.findViewById(R.id.tv_order_num);
				h.tv_order_time = (TextView) arg1.findViewById(R.id.tv_order_time);
				h.tv_order_state = (TextView) arg1.findViewById(R.id.tv_order_state);
				h.layout_delete = (View) arg1.findViewById(R.id.layout_delete);
				arg1.setTag(h);
			} else {
				h = (Holder) arg1.getTag();
			}
			
			asyncLoadImageGird(h.iv_order_img, sOrdersList.get(arg0).getServeImageUrl());
			h.tv_title.setText(sOrdersList.get(arg0).getServeName());
			h.tv_price.setText("￥" + sOrdersList.get(arg0).getServePrice());
			h.tv_order_num.setText("订单号："+sOrdersList.get(arg0).getOrderNumber());
			h.tv_order_time.setText("下单时间："+sOrdersList.get(arg0).getOrderTime());
			h.tv_order_state.setText(BaseOrderActivity.getStatusString(sOrdersList.get(arg0).getOrderState()));
			
			// Visibility is set on every bind, since a recycled row may carry the other state.
			if(ORDER_TYPE == 1 || ORDER_TYPE == 2){
				h.layout_delete.setVisibility(View.GONE);
			} else {
				h.layout_delete.setVisibility(View.VISIBLE);
			}
			
			// Rows without a type return here without setting the tag's background or text.
			if(sOrdersList.get(arg0).getOrderType() == null) return arg1;
			if(sOrdersList.get(arg0).getOrderType().equals("1")){
				h.tv_tag_car.setBackgroundResource(R.anim.corners_order_tag_car);
				h.tv_tag_car.setText("用车");
			}else if(sOrdersList.get(arg0).getOrderType().equals("2")){
				h.tv_tag_car.setBackgroundResource(R.anim.corners_order_tag_yacht);
				h.tv_tag_car.setText("游艇");
			}else if(sOrdersList.get(arg0).getOrderType().equals("3")){
				h.tv_tag_car.setBackgroundResource(R.anim.corners_order_tag_service);
				h.tv_tag_car.setText("礼宾");
			}else if(sOrdersList.get(arg0).getOrderType().equals("4")){
				h.tv_tag_car.setBackgroundResource(R.anim.corners_order_tag_protect);
				h.tv_tag_car.setText("安保");
			}else if(sOrdersList.get(arg0).getOrderType().equals("5")){
				h.tv_tag_car.setBackgroundResource(R.anim.corners_order_tag_plane);
				h.tv_tag_car.setText("元首");
			}else if(sOrdersList.get(arg0).getOrderType().equals("7")){
				h.tv_tag_car.setBackgroundResource(R.anim.corners_order_tag_found);
				h.tv_tag_car.setText("发现");
			}else if(sOrdersList.get(arg0).getOrderType().equals("8")){
				h.tv_tag_car.setBackgroundResource(R.anim.corners_order_tag_order);
				h.tv_tag_car.setText("特惠");
			}
			
			return arg1;
		}

		private class Holder {
			public ImageView iv_order_img;
			public TextView tv_title;
			public TextView tv_price;
			public TextView tv_order_num;
			public TextView tv_order_time;
			public TextView tv_order_state;
			public TextView tv_tag_car;
			public ImageView iv_money;
			public View layout_delete;
		}

	}

	private class RegisteBroadcast extends BroadcastReceiver {
		public void register() {
			// Listens only for the "update_order_list" action.
			IntentFilter filter = new IntentFilter("update_order_list");
			sContext.registerReceiver(this, filter);
		}

		public void unregister() {
			sContext.unregisterReceiver(this);
		}

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Any matching broadcast reloads from page 1, replacing the current rows.
			page = 0;
			getMessage();
		}
	}
	
	@Override
	public void onDestroy() {
		// Cancels outstanding list requests so their callbacks do not touch the list or dialog
		// after the fragment is destroyed.
		if (mVolleyQueue != null) {
			mVolleyQueue.cancelAll(TAG_GET_ACTION);
		}
		mLoadingDialog.dismiss();
		super.onDestroy();
		// Pairs with the registration done in onCreate.
		if (sRegisteBroadcast != null) {
			sRegisteBroadcast.unregister();
		}
	}
}
