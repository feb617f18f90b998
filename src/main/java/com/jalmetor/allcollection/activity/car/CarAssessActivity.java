/*
 * Shows a pull-to-refresh, paged list of evaluations for the item whose id and tag arrive in the
 * launching intent. onCreate reads those extras and builds the list, and initListView fires the
 * first getAssess; after that, onMore fetches later pages and onRefresh reloads from the start,
 * both through the PullDownView listener. getAssess encrypts and signs the request parameters,
 * posts them on the shared Volley queue under one tag, and its callbacks append to sCarAssessList,
 * which the inner adapter renders. The page counter is shared state: it is advanced before each
 * request and rolled back when one fails.
 */
package com.jalmetor.allcollection.activity.car;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.bean.CarAssessBaseBean;
import com.jalmetor.allcollection.bean.CarAssessBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;
import com.jalmetor.allcollection.view.CircleImageView;
import com.jalmetor.allcollection.view.PullDownView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车评论列表
 */
public class CarAssessActivity extends BaseActivity implements
		PullDownView.OnPullDownListener {

	private Context sContext;
	private ListView sListView;
	private List<CarAssessBean> sCarAssessList;
	private CarListAdater sCarListAdater;
	private PullDownView sPullDownView;
	/**
	 * Number of the most recently requested page; 0 means none yet, so the next getAssess asks for
	 * page 1.
	 */
	private int page = 0;
	private RequestQueue mVolleyQueue;
	private String id;
	private GsonPostRequest<CarAssessBaseBean> mCarAssessBaseBeanRequest;
	/**
	 * Set on every list request so onRefresh and onDestroy can cancel all pending ones at once.
	 */
	private final String TAG_GET_ASSESS = "GET_ASSESS";
	private String tag = "1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assess);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		id = getIntent().getStringExtra("id");
		// Replaces the default "1"; the value goes unchanged into the request parameters.
		tag = getIntent().getStringExtra("tag");
		initView();
		initListView();
	}

	private void initView() {
		sCarAssessList = new ArrayList<CarAssessBean>();
		sCarListAdater = new CarListAdater();
		sPullDownView = (PullDownView) findViewById(R.id.list_assess);
		sPullDownView.setOnPullDownListener(this);
		sListView = sPullDownView.getListView();
	}

	private void initListView() {
		sListView.setSelector(R.color.transplant);
		sListView.setDivider(getResources().getDrawable(R.color.transplant));
		sListView.setDividerHeight(0);
		sListView.setVerticalScrollBarEnabled(false);
		sPullDownView.addhead();
		sCarListAdater = new CarListAdater();
		// The request is asynchronous, so the adapter set on the next line is in place before any
		// response adds rows.
		getAssess();
		sListView.setAdapter(sCarListAdater);
		// Auto-fetch starts on; a short first page turns it off again in the response handler.
		sPullDownView.enableAutoFetchMore(true, 1);
		sPullDownView.setShowFooter();
		sPullDownView.setShowHeader();
	}

	/**
	 * Reads sCarAssessList directly, so rows reflect the list as of the last notifyDataSetChanged.
	 */
	private class CarListAdater extends BaseAdapter {
		private Holder holder;
		private LayoutInflater mInflater = LayoutInflater.from(sContext);

		@Override
		public int getCount() {
			return sCarAssessList.size();
		}

		@Override
		public Object getItem(int position) {
			return sCarAssessList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated once and its views are cached in a Holder kept as the view's
			// tag; a recycled row reuses that Holder.
			if (convertView == null) {
				holder = new Holder();
				convertView = mInflater.inflate(R.layout.item_list_assess, null);
				holder.civ_icon = (CircleImageView) convertView
						.findViewById(R.id.civ_icon);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.iv_img1 = (ImageView) convertView
						.findViewById(R.id.iv_img1);
				holder.iv_img2 = (ImageView) convertView
						.findViewById(R.id.iv_img2);
				holder.iv_img3 = (ImageView) convertView
						.findViewById(R.id.iv_img3);
				holder.iv_img4 = (ImageView) convertView.findViewById(R.id.iv_img4);
				holder.iv_img5 = (ImageView) convertView.findViewById(R.id.iv_img5);
				holder.iv_img6 = (ImageView) convertView.findViewById(R.id.iv_img6);
				holder.hsv_imgs = convertView.findViewById(R.id.hsv_imgs);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			asyncLoadImageGird(holder.civ_icon, sCarAssessList.get(position).getEvaluateImg());
			// Six fixed picture slots: with 2 picture URLs, slots 0 and 1 are shown and loaded and
			// slots 2 to 5 are hidden, and URLs past the sixth are not shown.
			ImageView [] imageViews = {holder.iv_img1,holder.iv_img2,holder.iv_img3,holder.iv_img4,holder.iv_img5,holder.iv_img6};
			if (sCarAssessList.get(position).getEvaluateImgPri()!=null && sCarAssessList.get(position).getEvaluateImgPri().size()>0) {
				holder.hsv_imgs.setVisibility(View.VISIBLE);
				List<String> evaluateImgPri = sCarAssessList.get(position).getEvaluateImgPri();
				for (int i=0;i<imageViews.length;i++) {
					if (i<evaluateImgPri.size()) {
						imageViews[i].setVisibility(View.VISIBLE);
						asyncLoadImageGird(imageViews[i], evaluateImgPri.get(i));
					}else {
						imageViews[i].setVisibility(View.GONE);
					}
				}
				if (evaluateImgPri.size() == 0) {
					holder.hsv_imgs.setVisibility(View.GONE);
				}
			} else {
				// a recycled row may still show the previous item's pictures
				holder.hsv_imgs.setVisibility(View.GONE);
			}
			holder.tv_name.setText(sCarAssessList.get(position).getEvaluateName());
			holder.tv_time.setText(sCarAssessList.get(position).getEvaluateDate());
			holder.tv_content.setText(sCarAssessList.get(position).getEvaluateContent());
			return convertView;
		}

		private class Holder {
			public CircleImageView civ_icon;
			public TextView tv_name;
			public TextView tv_time;
			public TextView tv_content;
			public ImageView iv_img1;
			public ImageView iv_img2;
			public ImageView iv_img3;
			public ImageView iv_img4;
			public ImageView iv_img5;
			public ImageView iv_img6;
			public View hsv_imgs;

		}
	}

	/**
	 * Requests the next page: page goes from 0 to 1 on first load or refresh, and each onMore
	 * moves it on by one. requestPage pins the number for the callbacks, so a failure resets page
	 * to requestPage - 1; if page 3 fails, page returns to 2 and the next onMore asks for 3 again.
	 */
	private void getAssess() {
		page++;
		final int requestPage = page;
		NetWorkStub netWorkStub = new NetWorkBuilder();
		String jsonString = Utils.parseMapToJson(netWorkStub.getAssess(Utils.getUid(sContext), id, tag, page+""));

		String data_DES = "";
		String data_MD5 = "";
		try {
			DesUtil util = new DesUtil();
			// The parameter JSON is DES-encrypted and spaces are removed before signing, so the
			// signature covers exactly the string that is posted.
			data_DES = util.ebotongEncrypto(jsonString);
			data_DES = data_DES.replace(" ","");
			String key = "YOUR_SIGN_KEY";
			MD5Factory factory = new MD5Factory(key);
			factory.digestStr();
			key = (String) factory.getResult().toLowerCase();
			// The signature is the lowercase MD5 of the encrypted data followed by the lowercase
			// MD5 of the key.
			MD5Factory factory_last = new MD5Factory(data_DES+key);
			factory_last.digestStr();
			data_MD5 = (String) factory_last.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mCarAssessBaseBeanRequest = new GsonPostRequest<CarAssessBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", CarAssessBaseBean.class, netWorkStub.getPost(data_DES,data_MD5), new Response.Listener<CarAssessBaseBean>() {
			@Override
			public void onResponse(CarAssessBaseBean response) {
				try {
					if (response.getResult()!=null && !response.getResult().equals("") && response.getResult().equals("1")) {
						// Only page 1 replaces the list, which drops stale rows after a refresh;
						// later pages append.
						if (requestPage == 1) {
							sCarAssessList.clear();
						}
						sCarAssessList.addAll(response.getData());
						sCarListAdater.notifyDataSetChanged();
						// A page with fewer than 10 entries is taken as the last one, so
						// auto-fetch and the footer are turned off; a full page keeps them on.
						if (response.getData().size() < 10) {
							sPullDownView.enableAutoFetchMore(false, 1);
							sPullDownView.setHideFooter();
						} else {
							sPullDownView.enableAutoFetchMore(true, 1);
							sPullDownView.setShowFooter();
						}
						// Both loading indicators are finished on every outcome, so neither is
						// left showing.
						sPullDownView.notifyDidMore();
						sPullDownView.RefreshComplete();
					}else {
						// Any result other than "1" counts as a failure: the page is rolled back
						// and the server's message is shown.
						page = requestPage - 1;
						Utils.toast(sContext, response.getMessage());
						sPullDownView.notifyDidMore();
						sPullDownView.RefreshComplete();
					}
				} catch (Exception e) {
					// Reached if handling the response throws, for example on missing data; it is
					// treated like a failed request.
					page = requestPage - 1;
					Utils.toast(sContext, "获取失败!");
					sPullDownView.notifyDidMore();
					sPullDownView.RefreshComplete();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				sPullDownView.notifyDidMore();
				sPullDownView.RefreshComplete();
				MyVolleyError myVolleyError = new MyVolleyError();
				// The rollback lets the same page be requested again on the next onMore.
				page = requestPage - 1;
				Utils.toast(sContext,myVolleyError.getError(error));
			}
		});
		mCarAssessBaseBeanRequest.setTag(TAG_GET_ASSESS);
		mVolleyQueue.add(mCarAssessBaseBeanRequest);
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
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

	@Override
	public void onDestroy() {
		// Cancelling pending list requests keeps their callbacks from touching this activity's
		// views after it is destroyed.
		if (mVolleyQueue != null) {
			mVolleyQueue.cancelAll(TAG_GET_ASSESS);
		}
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// Resetting to 0 makes getAssess ask for page 1, whose success clears the list. Cancelling
		// first keeps an older page still in flight from being appended after the reload.
		page = 0;
		mVolleyQueue.cancelAll(TAG_GET_ASSESS);
		getAssess();
	}

	@Override
	public void onMore() {
		// Fetches the page after the last requested one; a failure rolls page back so the same
		// page is retried.
		getAssess();
	}
	
}
