/*
 * A fragment that lists found items from a server, page by page, with pull-to-refresh and
 * automatic load-more. getCarsList builds the body for the next page, encrypts it with DesUtil and
 * signs it with a two-step MD5. It then posts the body through Volley with a tag, so onDestroyView
 * can cancel pending calls. On success the response is appended to sFoundBean, which is cleared
 * first for page 1, and the adapter renders that list. onRefresh restarts at page 1, onMore asks
 * for the next page, and tapping a row opens FoundDetailActivity with the item's id.
 */
package com.jalmetor.allcollection.activity.found;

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
import com.jalmetor.allcollection.bean.FoundBaseBean;
import com.jalmetor.allcollection.bean.FoundBean;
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

@SuppressLint("ValidFragment")
public class FoundFrag extends BaseFragment implements AdapterView.OnItemClickListener,
		PullDownView.OnPullDownListener
{

	private ListView sListView;
	private Context sContext;
	private PullDownView sPullDownView;

	private List<FoundBean> sFoundBean;

	private FoundListAdater sFoundListAdater;

	/**
	 * Shared instance that getInstance creates on its first call.
	 */
	private static FoundFrag instance = null;

	private final String TAG_GET_CAR = "GET_CAR";

	private GsonPostRequest<FoundBaseBean> mFoundBaseBeanRequest;
	private RequestQueue mVolleyQueue;

	/**
	 * The last page number requested. It is incremented before each request and decremented again
	 * on a failed result or a network error, so the next call asks for the same page.
	 */
	private int page = 0;

	/**
	 * 单例模式，获取对象
	 */
	public static FoundFrag getInstance()
	{
		if (instance == null)
		{
			instance = new FoundFrag();
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		sContext = getActivity();
		mVolleyQueue = MyVolley.getRequestQueue();
		sFoundBean = new ArrayList<FoundBean>();
	}

	@Override
	public void onDestroyView()
	{
		mVolleyQueue.cancelAll(TAG_GET_CAR);
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The static field is cleared only while it still points at this fragment, so a newer
		// instance stored there is kept.
		if (instance == this)
		{
			instance = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_found, container, false);
		init(view);
		return view;
	}

	private void init(View view)
	{
		sFoundListAdater = new FoundListAdater();
		sPullDownView = (PullDownView) view.findViewById(R.id.list_cars);
		sPullDownView.setOnPullDownListener(this);
		sListView = sPullDownView.getListView();
		initListView();
	}

	private void initListView()
	{
		sListView.setSelector(R.color.transplant);
		sListView.setDivider(getResources().getDrawable(R.color.transplant));
		sListView.setDividerHeight(0);
		sListView.setVerticalScrollBarEnabled(false);
		sPullDownView.addhead();
		// The first page is queued before the adapter is attached. The response arrives later
		// through Volley, so the adapter is in place by the time notifyDataSetChanged runs.
		getCarsList();
		sListView.setAdapter(sFoundListAdater);

		sPullDownView.enableAutoFetchMore(true, 1);
		sPullDownView.setShowFooter();
		sPullDownView.setShowHeader();

		sListView.setOnItemClickListener(this);
	}

	private void getCarsList()
	{
		page++;
		// reqPage keeps the page number at send time, so the response handler can tell a
		// first-page load even if page changes before the reply arrives.
		final int reqPage = page;
		NetWorkStub stub = new NetWorkBuilder();// 获取参数
		String bodyString;
		String reqBody = "";
		String reqSign = "";

		bodyString = Utils.parseMapToJson(stub.getGetFound(page + ""));
		try
		{
			DesUtil destDesUtil = new DesUtil();
			MD5Factory md5Factory;

			reqBody = destDesUtil.ebotongEncrypto(bodyString);
			// Spaces are stripped from the ciphertext before it is sent or signed.
			reqBody = reqBody.replace(" ", "");

			// The sign is lowercase md5(reqBody + lowercase md5(key)). If any step throws, the
			// trace is printed and the request still goes out with whatever body and sign were set
			// before the failure.
			md5Factory = new MD5Factory("YOUR_SIGN_KEY");

			md5Factory.digestStr();
			String md5Str = md5Factory.getResult().toLowerCase();

			md5Factory = new MD5Factory(reqBody + md5Str);

			md5Factory.digestStr();

			reqSign = md5Factory.getResult().toLowerCase();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		mFoundBaseBeanRequest = new GsonPostRequest<FoundBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", FoundBaseBean.class, stub.getPost(reqBody,
						reqSign), new Response.Listener<FoundBaseBean>()
				{

					@Override
					public void onResponse(FoundBaseBean arg0)
					{
						try
						{
							// Any result other than "1" counts as failure: the page is rolled
							// back, the server message is shown, and both pull indicators are
							// stopped.
							if (arg0.getResult() == null
									|| arg0.getResult().equals("")
									|| !arg0.getResult().equals("1"))
							{
								page--;
								Utils.toast(sContext, arg0.getMessage());
								sPullDownView.notifyDidMore();
								sPullDownView.RefreshComplete();
							}
							else
							{
								// Page 1 means a refresh, so old rows are dropped instead of kept.
								if (reqPage == 1)
								{
									sFoundBean.clear();
								}

								sFoundBean.addAll(arg0.getData());
								sFoundListAdater.notifyDataSetChanged();

								// A page with fewer than 10 items is treated as the last one. For
								// example, 7 items on page 3 turns off auto-fetch and hides the
								// footer, while exactly 10 keeps paging on.
								if (arg0.getData().size() < 10)
								{
									sPullDownView.enableAutoFetchMore(false, 1);
									sPullDownView.setHideFooter();
								}
								else
								{
									sPullDownView.enableAutoFetchMore(true, 1);
									sPullDownView.setShowFooter();
								}
								sPullDownView.notifyDidMore();
								sPullDownView.RefreshComplete();
							}
						}
						catch (Exception e)
						{
							// Any exception while handling a reply still stops both indicators, so
							// the list is never left spinning.
							Utils.toast(sContext, "获取失败!");
							sPullDownView.notifyDidMore();
							sPullDownView.RefreshComplete();
						}
					}
				}, new Response.ErrorListener()
				{

					@Override
					public void onErrorResponse(VolleyError arg0)
					{
						// On a network error the page is rolled back, the indicators are stopped,
						// and MyVolleyError turns the error into the toast text.
						page--;
						sPullDownView.notifyDidMore();
						sPullDownView.RefreshComplete();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		// The tag is what lets onDestroyView cancel this request.
		mFoundBaseBeanRequest.setTag(TAG_GET_CAR);
		mVolleyQueue.add(mFoundBaseBeanRequest);
	}

	/**
	 * Rows are recycled through a Holder tag, and each bound row reads its fields straight from
	 * sFoundBean at that position.
	 */
	private class FoundListAdater extends BaseAdapter
	{

		private class Holder
		{
			public TextView tv_title, tv_collect, tv_price, tv_date, tv_place;
			public ImageView iv_found_img;
		}

		private LayoutInflater mInflater;

		public FoundListAdater()
		{
			mInflater = LayoutInflater.from(sContext);
		}

		@Override
		public int getCount()
		{
			return sFoundBean.size();
		}

		@Override
		public Object getItem(int position)
		{
			return sFoundBean.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Holder h = null;
			if (convertView == null)
			{
				h = new Holder();
				convertView = mInflater.inflate(R.layout.item_list_found, null);
				h.iv_found_img = (ImageView) convertView
						.findViewById(R.id.iv_found_img);
				h.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				h.tv_collect = (TextView) convertView
						.findViewById(R.id.tv_collect);
				h.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				h.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				h.tv_place = (TextView) convertView
						.findViewById(R.id.tv_place);
				convertView.setTag(h);
			}
			else
			{
				h = (Holder) convertView.getTag();
			}
			asyncLoadImageGird(h.iv_found_img, sFoundBean.get(position).getFindImg());
			h.tv_title.setText(sFoundBean.get(position).getFindTile());
			h.tv_collect.setText(sFoundBean.get(position).getFindCollectNum());
			h.tv_price.setText(sFoundBean.get(position).getPirce() + "元起");
			h.tv_date.setText(sFoundBean.get(position).getLastEfficDate());
			h.tv_place.setText(sFoundBean.get(position).getSite());
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		// The list has a header row, so positions are offset by one
		if (arg2 - 1 < 0 || arg2 - 1 >= sFoundBean.size())
		{
			return;
		}
		startActivity(new Intent().setClass(sContext, FoundDetailActivity.class).putExtra("id",
				sFoundBean.get(arg2 - 1).getFindId()));
	}

	@Override
	public void onRefresh()
	{
		// Resetting to 0 makes getCarsList request page 1, which also clears the old rows on
		// success.
		this.page = 0;
		getCarsList();
	}

	@Override
	public void onMore()
	{
		// Asks for the page after the last one requested; the response handler decides whether
		// further load-more stays enabled.
		getCarsList();
	}

}
