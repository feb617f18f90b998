/*
 * Lists the question entries for one id fetched from the server and opens a chosen entry's url in
 * WebViewActivity. start() builds the launching Intent with "id" and "title". onCreate shows the
 * title and an empty list, then calls getQAList. getQAList encrypts and signs the request body and
 * posts it through Volley. On a result of "1" the server's list replaces itemList and a new
 * adapter is attached so the rows appear. Tapping a row passes its name and url to the web view.
 */
package com.jalmetor.allcollection.activity;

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
import com.jalmetor.allcollection.bean.ServCenterBaseBean;
import com.jalmetor.allcollection.bean.ServCenterBean;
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

public class QAListActivity extends BaseActivity {

	private List<ServCenterBean> itemList;
	private ListView listView;
	
	private Context sContext;
	
	private GsonPostRequest<ServCenterBaseBean> mServCenterBaseBeanRequest;
	private RequestQueue mVolleyQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qalist);
		
		sContext=this;
		mVolleyQueue = MyVolley.getRequestQueue();
		
		findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View arg0) { finish(); }
		});
		// Starts empty so the adapter reports zero rows until the response arrives.
		itemList=new ArrayList<ServCenterBean>();
		listView=(ListView) findViewById(R.id.lv_item);
		listView.setAdapter(new PickAdater());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes itemList, the same list the current adapter reads.
				ServCenterBean item = itemList.get(position);
				Intent intent=new Intent(QAListActivity.this, WebViewActivity.class);
				intent.putExtra("title", item.name);
				intent.putExtra("url", item.url);
				startActivity(intent);
			}
		});
		String oaId = getIntent().getStringExtra("id");
		getQAList(oaId);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
	}

	private void getQAList(String oaId) {
		NetWorkStub stub = new NetWorkBuilder();
		// The request map is built from the id alone, with no user id.
		String json = Utils.parseMapToJson(stub.getQAList(oaId));
		String jsonbody = "";
		String signbody = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			jsonbody = destDesUtil.ebotongEncrypto(json);
			// Spaces are removed before signing, so the signature matches the body actually sent.
			jsonbody = jsonbody.replace(" ", "");
			// The signature is the lowercase MD5 of the body followed by the lowercase MD5 of the
			// key string.
			MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_KEY");
			md5Factory.digestStr();
			String keyDigest = md5Factory.getResult().toLowerCase();
			MD5Factory md5Factory1 = new MD5Factory(jsonbody + keyDigest);
			md5Factory1.digestStr();
			signbody = md5Factory1.getResult().toLowerCase();
		} catch (Exception e) {
			// If encryption or signing fails, the request still goes out with the values set so
			// far.
			e.printStackTrace();
		}
		mServCenterBaseBeanRequest = new GsonPostRequest<ServCenterBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", ServCenterBaseBean.class, stub.getPost(jsonbody, signbody), new Response.Listener<ServCenterBaseBean>() {

			@Override
			public void onResponse(ServCenterBaseBean arg0) {
				mLoadingDialog.dismiss();
				try {
					if (arg0.getResult() != null && !arg0.getResult().equals("") && arg0.getResult().equals("1")) {
						// Attaching a fresh adapter makes the ListView query the new itemList and
						// redraw all of its rows.
						itemList = arg0.getData();
						listView.setAdapter(new PickAdater());
					} else {
						Utils.toast(sContext, arg0.getMessage());
					}
				} catch (Exception e) {
					// Covers errors raised while reading the response or refreshing the list.
					Utils.toast(sContext, "获取失败!");
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				mLoadingDialog.dismiss();
				MyVolleyError aMyVolleyError = new MyVolleyError();
				Utils.toast(sContext, aMyVolleyError.getError(arg0));
			}
		});
		mServCenterBaseBeanRequest.setTag("mServCenterBaseBeanRequest");
		mVolleyQueue.add(mServCenterBaseBeanRequest);
		// The dialog is shown after queuing and is dismissed in both the success and the error
		// listener.
		mLoadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps a late response from touching this activity after it is destroyed.
		mServCenterBaseBeanRequest.cancel();
		super.onDestroy();
	}
	
	/**
	 * Launches this screen with the "id" used for the request and the "title" shown in the header.
	 */
	public static void start(Context context, String id, String title) {
		Intent intent=new Intent(context, QAListActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		context.startActivity(intent);
	}
	
	/**
	 * Adapter that reads the outer itemList field on each call, so it always reflects the list
	 * currently assigned.
	 */
	private class PickAdater extends BaseAdapter {

		private LayoutInflater mInflater;

		public PickAdater() {
			mInflater = LayoutInflater.from(QAListActivity.this);
		}

		@Override public int getCount() { return itemList.size(); }
		@Override public Object getItem(int position) { return itemList.get(position); }
		@Override public long getItemId(int position) { return position; }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			// Recycled rows keep their Holder in the view tag, which avoids a repeated
			// findViewById.
			if (convertView == null) {
				h = new Holder();
				convertView = mInflater.inflate(R.layout.item_list_pick, null);
				h.tv = (TextView) convertView.findViewById(R.id.tv_item);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			// Only the entry name is shown; the url is read when the row is tapped.
			h.tv.setText(itemList.get(position).name);
			return convertView;
		}

		private class Holder {
			public TextView tv;
		}
	}
}
