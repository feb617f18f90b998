/*
 * Lists the user's coupons page by page like the plain coupon list, and adds a header row where a
 * coupon code can be typed and redeemed, plus a share icon that opens ShareActivity.
 * getCouponsList handles the first load, onRefresh and onMore, and fills the list that the inner
 * adapter renders. The redeem button reads the code and calls cash, which encrypts and signs its
 * payload the same way. A successful redemption resets the page counter and reloads from page one
 * so the new coupon shows up. Both kinds of request are tagged so onDestroy can cancel them.
 */
package com.jalmetor.allcollection.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.ShareActivity;
import com.jalmetor.allcollection.bean.CashCouponBaseBean;
import com.jalmetor.allcollection.bean.CouponBaseBean;
import com.jalmetor.allcollection.bean.CouponBean;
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
import java.util.Map;

public class MyCouponActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullDownView.OnPullDownListener, View.OnClickListener
{
	/**
	 * The two tags let onDestroy cancel list loads and redemptions separately.
	 */
	private final String TAG_GET_COUPON = "GET_COUPON";
	private final String TAG_GET_CASH = "GET_CASH";

	private RequestQueue mVolleyQueue;

	private GsonPostRequest<CouponBaseBean> mCouponBaseBeanRequest;
	private GsonPostRequest<CashCouponBaseBean> mCashCouponBaseBeanRequest;

	private Context sContext;
	private CouponListAdater sCouponListAdater;
	/**
	 * This list is shared by the response callbacks and the adapter, which reads it without a
	 * copy.
	 */
	private List<CouponBean> sCouponBean;

	private PullDownView sPullDownView;
	private ListView sListView;

	private View v_back;

	/**
	 * Number of the last page requested, where 0 means none. getCouponsList raises it before
	 * sending, and failures roll it back.
	 */
	private int page = 0;

	private View mHeadView;
	private EditText et_content;
	private Button btn_cash;
	/**
	 * Holds the code typed when the redeem button was pressed. cash reads this field rather than
	 * the text box, so onClick must set it first.
	 */
	private String code = "";
	private ImageView iv_share;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		sCouponBean = new ArrayList<CouponBean>();
		init();
	}

	private void init()
	{
		sCouponListAdater = new CouponListAdater();
		sPullDownView = (PullDownView) findViewById(R.id.list_coupon);
		sPullDownView.setOnPullDownListener(this);
		sListView = sPullDownView.getListView();

		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(this);

		iv_share = (ImageView)findViewById(R.id.iv_share);
		iv_share.setOnClickListener(this);
		
		initListView();
	}

	private void initListView()
	{
		mHeadView = LayoutInflater.from(sContext).inflate(R.layout.activity_coupon_top, null);
		btn_cash = (Button) mHeadView.findViewById(R.id.btn_cash);
		et_content = (EditText) mHeadView.findViewById(R.id.et_content);

		sListView.setSelector(R.color.transplant);
		sListView.setDivider(getResources().getDrawable(R.color.transplant));
		sListView.setDividerHeight(0);
		sListView.setVerticalScrollBarEnabled(false);

		sPullDownView.addhead();
		// The header is added before setAdapter, because older ListView versions only accept
		// header views before an adapter is set.
		sListView.addHeaderView(mHeadView);
		getCouponsList();
		sListView.setAdapter(sCouponListAdater);
		sPullDownView.enableAutoFetchMore(true, 1);
		sPullDownView.setShowFooter();
		sPullDownView.setShowHeader();

		sListView.setOnItemClickListener(this);
		btn_cash.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

	}

	private void getCouponsList()
	{
		page++;
		// The callback uses this captured page number to decide whether to replace the list (page
		// 1) or append to it.
		final int reqPage = page;

		NetWorkStub stub = new NetWorkBuilder();

		Map<String, String> map = stub.getCouponList(Utils.getUid(sContext), page + "");
		String parseMapToJson = Utils.parseMapToJson(map);

		String data = "";
		String signature = "";

		try
		{
			DesUtil desDesUtil = new DesUtil();
			data = desDesUtil.ebotongEncrypto(parseMapToJson);
			// Spaces are stripped so that the signed string and the posted string are the same.
			data = data.replace(" ", "");

			MD5Factory mf = new MD5Factory("YOUR_APP_KEY");
			mf.digestStr();
			String appKey = mf.getResult().toLowerCase();

			// The signature is the lowercase MD5 of the encrypted payload followed by the
			// lowercase MD5 of the app key.
			MD5Factory mf1 = new MD5Factory(data + appKey);
			mf1.digestStr();
			signature = mf1.getResult().toLowerCase();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		mCouponBaseBeanRequest = new GsonPostRequest<CouponBaseBean>("http://203.0.113.1:80/SSMWeb/webApi/http/httpRequest.com", CouponBaseBean.class, stub.getPost(data, signature),
				new Response.Listener<CouponBaseBean>()
				{
					@Override
					public void onResponse(CouponBaseBean response)
					{
						try
						{
							// Only a result of "1" counts as success. Any other value shows the
							// server's message and rolls back the page.
							if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1"))
							{
								if (reqPage == 1)
									sCouponBean.clear();
								sCouponBean.addAll(response.getData());
								sCouponListAdater.notifyDataSetChanged();

								// Fewer than 10 items means no more pages. For example, 4 items
								// hide the footer and turn auto-fetch off, while 10 keep it on.
								if (response.getData().size() < 10)
								{
									sPullDownView.enableAutoFetchMore(false, 1);
									sPullDownView.setHideFooter();
								}
								else
								{
									sPullDownView.enableAutoFetchMore(true, 1);
									sPullDownView.setShowFooter();
								}
								// Both indicator calls are made on every path so neither the
								// refresh nor the load-more spinner keeps running.
								sPullDownView.notifyDidMore();
								sPullDownView.RefreshComplete();
							}
							else
							{
								page--;
								Utils.toast(sContext, response.getMessage());
								sPullDownView.notifyDidMore();
								sPullDownView.RefreshComplete();
							}
						}
						catch (Exception e)
						{
							Utils.toast(sContext, "获取失败!");
							sPullDownView.notifyDidMore();
							sPullDownView.RefreshComplete();
						}
					}
				}, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						sPullDownView.notifyDidMore();
						sPullDownView.RefreshComplete();
						page--;
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(error));
					}
				});
		mCouponBaseBeanRequest.setTag(TAG_GET_COUPON);
		mVolleyQueue.add(mCouponBaseBeanRequest);
	}

	/**
	 * 兑换优惠券
	 */
	private void cash()
	{
		// Unlike getCouponsList, this does not touch page before sending. The counter changes only
		// after a successful redemption.
		NetWorkStub stub = new NetWorkBuilder();

		Map<String, String> map = stub.getCashCoupon(Utils.getUid(sContext), code);
		String parseMapToJson = Utils.parseMapToJson(map);

		String data = "";
		String signature = "";

		try
		{
			DesUtil desDesUtil = new DesUtil();
			data = desDesUtil.ebotongEncrypto(parseMapToJson);
			// The payload is encrypted and signed exactly as for the list request, so the server
			// can check both kinds in the same way.
			data = data.replace(" ", "");

			MD5Factory mf = new MD5Factory("YOUR_APP_KEY");
			mf.digestStr();
			String appKey = mf.getResult().toLowerCase();

			MD5Factory mf1 = new MD5Factory(data + appKey);
			mf1.digestStr();
			signature = mf1.getResult().toLowerCase();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		mCashCouponBaseBeanRequest = new GsonPostRequest<CashCouponBaseBean>("http://203.0.113.1:80/SSMWeb/webApi/http/httpRequest.com", CashCouponBaseBean.class, stub.getPost(data,
				signature), new Response.Listener<CashCouponBaseBean>()
		{
			@Override
			public void onResponse(CashCouponBaseBean response)
			{
				try
				{
					if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1"))
					{
						Utils.toast(sContext, "兑换成功");
						// Setting page to 0 makes getCouponsList ask for page 1, which clears and
						// refills the list so the new coupon appears.
						page = 0;
						getCouponsList();
					}
					else
					{
						// On a failed redemption the list and page counter are left unchanged and
						// only the server's message is shown.
						Utils.toast(sContext, response.getMessage());
					}
				}
				catch (Exception e)
				{
					Utils.toast(sContext, "获取失败!");
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// A network or parse failure only shows the text MyVolleyError derives from the
				// error. No list state changes.
				MyVolleyError aMyVolleyError = new MyVolleyError();
				Utils.toast(sContext, aMyVolleyError.getError(error));
			}
		});
		mCashCouponBaseBeanRequest.setTag(TAG_GET_CASH);
		mVolleyQueue.add(mCashCouponBaseBeanRequest);
	}

	@Override
	public void onRefresh()
	{
		page = 0;
		getCouponsList();
	}

	@Override
	public void onMore()
	{
		getCouponsList();
	}

	@Override
	protected void onDestroy()
	{
		// Both kinds of pending request are cancelled so no callback runs against the destroyed
		// activity.
		mVolleyQueue.cancelAll(TAG_GET_COUPON);
		mVolleyQueue.cancelAll(TAG_GET_CASH);
		super.onDestroy();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.v_back:
				finish();
				break;
			case R.id.iv_share:
				startActivity(new Intent().setClass(sContext, ShareActivity.class));
				break;
			case R.id.btn_cash:
				// The code is checked with Utils.isEmpty first, so an empty box shows a prompt
				// instead of sending a request.
				code = et_content.getEditableText().toString();
				if (Utils.isEmpty(code))
					Utils.toast(sContext, "请输入优惠券");
				else
					cash();
				break;
			default:
				break;
		}
	}

	private class CouponListAdater extends BaseAdapter
	{
		private LayoutInflater mInflater;

		public CouponListAdater()
		{
			mInflater = LayoutInflater.from(sContext);
		}

		public int getCount()
		{
			return sCouponBean.size();
		}

		public Object getItem(int position)
		{
			return sCouponBean.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			Holder h;
			// New rows are inflated once and their views cached in a Holder. Recycled rows get the
			// Holder back from the tag.
			if (convertView == null)
			{
				h = new Holder();
				convertView = mInflater.inflate(R.layout.item_list_coupon, null);
				h.iv_coupon_bg = (ImageView) convertView.findViewById(R.id.iv_coupon_bg);
				h.iv_coupon_bg_used = (ImageView) convertView.findViewById(R.id.iv_coupon_bg_used);
				h.iv_coupon_used_cover = (ImageView) convertView.findViewById(R.id.iv_coupon_used_cover);

				h.tv_coupon_title = (TextView) convertView.findViewById(R.id.tv_coupon_title);

				h.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				h.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				h.tv_time_limt = (TextView) convertView.findViewById(R.id.tv_time_limt);

				convertView.setTag(h);
			}
			else
			{
				h = (Holder) convertView.getTag();
			}

			h.tv_coupon_title.setText(sCouponBean.get(position).getCouponName());
			h.tv_price.setText("￥" + sCouponBean.get(position).getCouponMoney());

			// INVISIBLE hides the time text but keeps its space in the row.
			h.tv_time.setVisibility(View.INVISIBLE);

			// Calling equals on the constant means a null overdue flag simply takes the
			// not-overdue branch. Both branches set both overlays, so recycled rows do not carry
			// over the previous state.
			if ("1".equals(sCouponBean.get(position).getIsOverdue()))
			{// 是否过期
				h.iv_coupon_used_cover.setVisibility(View.VISIBLE);
				h.iv_coupon_bg_used.setVisibility(View.VISIBLE);
			}
			else
			{
				// 该优惠卷未过期
				h.iv_coupon_used_cover.setVisibility(View.GONE);
				h.iv_coupon_bg_used.setVisibility(View.GONE);
			}

			// The validity date is placed between the prefix and suffix characters, whatever
			// format the server sent it in.
			h.tv_time_limt.setText("限" + sCouponBean.get(position).getValidDate() + "使用");
			return convertView;
		}

		private class Holder
		{
			public ImageView iv_coupon_bg;
			public ImageView iv_coupon_bg_used;
			public ImageView iv_coupon_used_cover;

			public TextView tv_coupon_title;

			public TextView tv_price;
			public TextView tv_time;

			public TextView tv_time_limt;
		}
	}

}
