/*
 * Shows a paged, pull-to-refresh list of the current user's messages and marks a message as read
 * when it is opened. Each page request turns a parameter map into JSON, encrypts it with DesUtil,
 * signs it with a two-step MD5 and posts it through the shared Volley queue. The response listener
 * then replaces or extends the message list that the inner adapter draws from. The page counter
 * moves forward before each request and back on failure, so refresh resets it to zero and
 * load-more just asks for the next page. Tapping a row sends the mark-read request and opens a web
 * view showing that message.
 */
package com.jalmetor.allcollection.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.WebViewActivity;
import com.jalmetor.allcollection.bean.GetBaseBean;
import com.jalmetor.allcollection.bean.MessageCenterBaseBean;
import com.jalmetor.allcollection.bean.MessageCenterBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;
import com.jalmetor.allcollection.view.ProgDialog;
import com.jalmetor.allcollection.view.PullDownView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息查看界面
 */
public class MessageCenterActivity extends BaseActivity implements PullDownView.OnPullDownListener,
		AdapterView.OnItemClickListener {
	private View backView;// 点击退出
	private Context sContext;// 上下文对象
	private TypeTopListAdater sTypeTopListAdater;// listview的数据适配器
	private GsonPostRequest<MessageCenterBaseBean> mMessageCenterBaseBeanRequest; // 消息列表请求
	private GsonPostRequest<GetBaseBean> mMakeMsgReadRequest; // 设置已读状态请求
	private RequestQueue mVolleyQueue; // 请求队列
	/**
	 * onDestroy cancels page requests by this tag; the mark-read request uses a different tag and
	 * is not cancelled there.
	 */
	private final String TAG_GET_MESSAGE = "GET_MESSAGE";

	/**
	 * Shared by the adapter and the page-request callbacks; it must exist before initListView
	 * starts the first request.
	 */
	private List<MessageCenterBean> sMessageCenterBean;// 消息列表集合

	/**
	 * Holds the last page requested, not the last page loaded; it is 0 before the first request,
	 * so the first call asks for page 1.
	 */
	private int page = 0; // 页码

	private ListView sListView;
	private PullDownView sPullDownView;
	private ProgDialog sProgDialog; // 加载dialog

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);

		backView = findViewById(R.id.v_back);
		sContext = this;
		// 初始化消息队列
		mVolleyQueue = MyVolley.getRequestQueue();
		// 返回按钮
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sMessageCenterBean = new ArrayList<MessageCenterBean>();
		init();
		initListView();
	}

	/**
	 * 初始化控件对象
	 */
	private void init() {
		sPullDownView = (PullDownView) findViewById(R.id.list_cars);
		sPullDownView.setOnPullDownListener(this);
		sListView = sPullDownView.getListView();

	}

	/** 初始化列表 ListView */
	private void initListView() {
		// 初始化listView
		sListView.setSelector(R.color.transplant);
		sListView.setDivider(getResources().getDrawable(R.color.transplant)); // 去掉分隔线
		sListView.setDividerHeight(0);
		sListView.setVerticalScrollBarEnabled(false);
		sPullDownView.addhead();
		sTypeTopListAdater = new TypeTopListAdater();
		// The adapter already exists here, so the callback can notify it even though setAdapter
		// runs after the request is queued.
		getMessage();
		// 为listview设置适配器
		sListView.setAdapter(sTypeTopListAdater);
		sPullDownView.enableAutoFetchMore(true, 1);
		sPullDownView.setShowFooter();
		sPullDownView.setShowHeader();
		sListView.setOnItemClickListener(this);
	}

	/**
	 * 请求下一页消息列表
	 */
	private void getMessage() {
		page++;
		// The callback compares against this copy because page may change again before the
		// response arrives.
		final int reqPage = page;
		NetWorkStub stub = new NetWorkBuilder();
		startProgressDialog("发送中");
		String sign = "";
		String params = "";
		// 将bean 转成json string
		String paramsUnBase64 = Utils.parseMapToJson(stub.getMessageCenter(Utils.getUid(sContext), page + ""));
		try {
			// params
			DesUtil destDesUtil1 = new DesUtil();
			// The encrypted JSON has its spaces stripped, and the sign below is computed over this
			// exact string.
			params = destDesUtil1.ebotongEncrypto(paramsUnBase64);
			params = params.replace(" ", "");

			MD5Factory md5 = new MD5Factory("YOUR_SIGN_KEY");
			md5.digestStr();
			String str1 = md5.getResult().toLowerCase();
			// sign
			MD5Factory md5Result = new MD5Factory(params + str1);
			md5Result.digestStr();
			sign = md5Result.getResult().toLowerCase();
		} catch (Exception e) {
			// 加密异常
			e.printStackTrace();
		}
		mMessageCenterBaseBeanRequest = new GsonPostRequest<MessageCenterBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				MessageCenterBaseBean.class, stub.getPost(params, sign),
				new Response.Listener<MessageCenterBaseBean>() {
					@Override
					public void onResponse(MessageCenterBaseBean response) {
						stopProgressDialog();
						try {
							if (response.getResult() != null && !response.getResult().equals("")
									&& response.getResult().equals("1")) {
								// Only the first page replaces the list, so a refresh (page reset
								// to 0, then 1) clears old rows while load-more pages are
								// appended.
								if (reqPage == 1) {
									sMessageCenterBean.clear();
								}
								// 数据赋值
								sMessageCenterBean.addAll(response.getData());
								sTypeTopListAdater.notifyDataSetChanged();

								// Fewer than 10 rows is taken as the last page: auto fetch stops
								// and the footer is hidden, while a full page of 10 keeps both on.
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
								// Rolling back lets the next load-more ask for the same page
								// again; for example, after page 2 loads, a failed page 3 returns
								// page to 2, so the next onMore asks for 3 again.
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
						// This is the same rollback as in the result-code branch, applied to
						// network-level errors.
						page--;
						stopProgressDialog();
						sPullDownView.notifyDidMore();
						sPullDownView.RefreshComplete();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(error));
					}
				});
		mMessageCenterBaseBeanRequest.setTag(TAG_GET_MESSAGE);
		mVolleyQueue.add(mMessageCenterBaseBeanRequest);
	}

	/** 调用接口将该消息设置为已读 */
	private void makeMessageRead(String newId) {
		NetWorkStub stub = new NetWorkBuilder();
		String sign = "";
		String params = "";
		// 将bean 转成json string
		String paramsUnBase64 = Utils.parseMapToJson(stub.makeMsgRead(Utils.getUid(sContext), newId, "", "1"));
		try {
			// params
			DesUtil destDesUtil1 = new DesUtil();
			params = destDesUtil1.ebotongEncrypto(paramsUnBase64);
			params = params.replace(" ", "");

			MD5Factory md5 = new MD5Factory("YOUR_SIGN_KEY");
			md5.digestStr();
			String str1 = md5.getResult().toLowerCase();
			// sign
			MD5Factory md5Result = new MD5Factory(params + str1);
			md5Result.digestStr();
			sign = md5Result.getResult().toLowerCase();
		} catch (Exception e) {
			// 加密异常
			e.printStackTrace();
		}
		mMakeMsgReadRequest = new GsonPostRequest<GetBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", GetBaseBean.class, stub.getPost(
				params, sign), new Response.Listener<GetBaseBean>() {
			@Override
			public void onResponse(GetBaseBean response) {
				try {
					// A success result needs no action; any other result shows the server's
					// message.
					if (response.getResult() == null || response.getResult().equals("")
							|| !response.getResult().equals("1")) {
						Utils.toast(sContext, response.getMessage());
					}
				} catch (Exception e) {
					Utils.toast(sContext, "获取失败!");
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// This also resets the pull-down header and footer, even though this request does
				// not load list pages.
				sPullDownView.notifyDidMore();
				sPullDownView.RefreshComplete();
				MyVolleyError aMyVolleyError = new MyVolleyError();
				Utils.toast(sContext, aMyVolleyError.getError(error));
			}
		});
		mMakeMsgReadRequest.setTag("mMakeMsgReadRequest");
		mVolleyQueue.add(mMakeMsgReadRequest);
	}

	/** listVew的适配器 */
	private class TypeTopListAdater extends BaseAdapter {

		/**
		 * The inflater is created once per adapter from the activity context, which is set before
		 * the adapter is built.
		 */
		private LayoutInflater mInflater = LayoutInflater.from(sContext);

		public TypeTopListAdater() {
		}

		@Override
		public int getCount() {
			return sMessageCenterBean.size();
		}

		@Override
		public Object getItem(int position) {
			return sMessageCenterBean.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id because the beans have no numeric id here.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder h;
			// A fresh row view and holder are inflated only when there is no recycled view;
			// recycled rows reuse the holder stored in their tag.
			if (convertView == null) {
				h = new Holder();
				// 获取试图
				convertView = mInflater.inflate(R.layout.item_list_message_center, null);
				h.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				h.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				// 将ViewHolder保存在View的Tag
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}

			h.tv_name.setText(sMessageCenterBean.get(position).getNewTitle());
			h.tv_time.setText(sMessageCenterBean.get(position).getNewTime());
			return convertView;
		}

		private class Holder {
			public TextView tv_name;
			public TextView tv_time;
		}
	}

	/** 提供给pulldownview用 */
	@Override
	public void onRefresh() {
		// This resets to 0 so that getMessage increments it to 1, which takes the
		// clear-and-replace branch.
		page = 0;
		getMessage();
	}

	@Override
	public void onMore() {
		getMessage();
	}

	/**
	 * The clicked position is shifted down by one to index the message list. The read request is
	 * fire-and-forget, so the web view opens without waiting for it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击对应的消息 设置为已读
		MessageCenterBean aMessageCenterBean = sMessageCenterBean.get(position -1);
		// 已读接口
		makeMessageRead(aMessageCenterBean.getNewId());
		// 打开web界面 显示消息内容
		Intent intent = new Intent(MessageCenterActivity.this, WebViewActivity.class);
		intent.putExtra("title", aMessageCenterBean.getNewTitle());
		// The message content is passed as the url extra for the web view.
		intent.putExtra("url", aMessageCenterBean.getNewContent());
		startActivity(intent);

	}

	private void startProgressDialog(String msg) {
		// The dialog is built, and its message set, only when none exists; a later call with
		// different text reuses the same dialog until stopProgressDialog clears it.
		if (sProgDialog == null) {
			sProgDialog = ProgDialog.createDialog(sContext);
			sProgDialog.setMessage(msg + "...");
		}
		sProgDialog.show();
	}

	private void stopProgressDialog() {
		if (sProgDialog != null) {
			sProgDialog.dismiss();
			// Clearing the reference makes the next start build a new dialog.
			sProgDialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Pending page requests are cancelled so their callbacks do not touch views after the
		// activity is gone.
		mVolleyQueue.cancelAll(TAG_GET_MESSAGE);
		stopProgressDialog();
		super.onDestroy();
	}


}
