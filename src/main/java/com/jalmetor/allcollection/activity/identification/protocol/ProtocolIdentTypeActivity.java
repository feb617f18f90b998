/*
 * Lets the user pick any number of types for the protocol whose id arrives in the "id" intent
 * extra, shown as toggle cells in a grid. onCreate wires the views, then getIdentification fetches
 * the type list. Its response replaces sGetProtocolTypeBean, the one list that TypeAdapter draws
 * and onItemClick changes. Each tap flips an item's choice between "1" and "0" and redraws the
 * grid. submitClick sends the ids of the chosen items, joined by commas, with the protocol id, and
 * a successful save sets RESULT_OK for the caller.
 */
package com.jalmetor.allcollection.activity.identification.protocol;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.bean.GetBaseBean;
import com.jalmetor.allcollection.bean.GetProtocolTypeBaseBean;
import com.jalmetor.allcollection.bean.GetProtocolTypeBean;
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

public class ProtocolIdentTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private Context sContext;
	private GridView mGridView;
	
	/**
	 * Protocol id read from the intent in onCreate and sent in both the fetch and the submit
	 * request.
	 */
	private String protocolId = "";
	/**
	 * Comma-joined ids of the chosen types, rebuilt by submitIdentification just before it is
	 * sent.
	 */
	private String typeIds = "";
	
	/**
	 * Colour resolved once in onCreate and used as the text colour of cells that are not chosen.
	 */
	private int yellow;
	
	/**
	 * Shared list behind the grid: TypeAdapter reads it on every call, onItemClick toggles its
	 * items, and submitIdentification reads their choices.
	 */
	private List<GetProtocolTypeBean> sGetProtocolTypeBean;
	
	private TypeAdapter mAdapter;
	
	private GsonPostRequest<GetProtocolTypeBaseBean> mGetProtocolTypeBaseBeanRequest;
	private final String TAG_GET_IMG = "GET_IMG";
	
	private GsonPostRequest<GetBaseBean> sGeGsonPostRequest;
	private final String TAG_GET_SUBMIT_IMG = "GET_SUBMIT_IMG";
	private RequestQueue mVolleyQueue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protidenttype);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		protocolId = getIntent().getStringExtra("id");
		yellow = getResources().getColor(R.color.yellow_f5);
		// Created before init so the adapter's getCount returns 0 rather than failing while the
		// fetch is still pending.
		sGetProtocolTypeBean = new ArrayList<GetProtocolTypeBean>();
		init();
		// Runs after init because the response listener calls mAdapter.notifyDataSetChanged.
		getIdentification();
	}
	
	private void init(){
		findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		mGridView = (GridView)findViewById(R.id.griv_protidenttype);
		mAdapter = new TypeAdapter();
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(this);
	}
	
	private void getIdentification(){
		String json = "";
		NetWorkStub urlJSon = new NetWorkBuilder();
		json = Utils.parseMapToJson(urlJSon.getProtocolType(Utils.getUid(sContext), protocolId));
		String data = "";
		String sign = "";
		try {
			DesUtil desUtil = new DesUtil();
			// The encrypted payload has every space removed before signing, so the signature
			// covers exactly the data that is posted.
			data = desUtil.ebotongEncrypto(json);
			data = data.replace(" ", "");
			// The sign is the lowercase MD5 of the data followed by the lowercase MD5 of a fixed
			// key string; for data "abc" and key digest k it is md5("abc" + k).
			MD5Factory md5Key = new MD5Factory("YOUR_API_KEY");
			md5Key.digestStr();
			String strMd5Key = md5Key.getResult().toLowerCase();
			MD5Factory md5Data = new MD5Factory(data + strMd5Key);
			md5Data.digestStr();
			sign = md5Data.getResult().toLowerCase();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		mGetProtocolTypeBaseBeanRequest = new GsonPostRequest<GetProtocolTypeBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", 
				GetProtocolTypeBaseBean.class, 
				urlJSon.getPost(data, sign),
				new Response.Listener<GetProtocolTypeBaseBean>() {

					@Override
					public void onResponse(GetProtocolTypeBaseBean arg0) {
						// Both listeners dismiss the loading dialog that is shown once the request
						// has been queued.
						mLoadingDialog.dismiss();
						try {
							// Only a result of "1" counts as success; the null check comes first
							// so equals is never called on null, and any other result shows the
							// server's message.
							if(arg0.getResult() != null && !arg0.getResult().equals("") && arg0.getResult().equals("1")){
								// Replaces the whole list; since the adapter reads the field
								// directly, notifying it is enough to show the new items.
								sGetProtocolTypeBean = arg0.getData();
								mAdapter.notifyDataSetChanged();
							}else{
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception e) {
							Utils.toast(sContext, "获取失败!");
						}
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		mGetProtocolTypeBaseBeanRequest.setTag(TAG_GET_IMG);
		mVolleyQueue.add(mGetProtocolTypeBaseBeanRequest);
		mLoadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Cancels the fetch so its listener does not touch views after the screen is gone; the
		// request always exists because onCreate creates it.
		mGetProtocolTypeBaseBeanRequest.cancel();
		super.onDestroy();
	}
	
	private void submitIdentification(){
		for (@SuppressWarnings("unused") GetProtocolTypeBean mProtocolTypeBean : sGetProtocolTypeBean) {
			
		}
		// rebuild the id list from the current choices on every submit
		typeIds = "";
		// For ids 3, 5 and 7 with choices "1", "0" and "1" this builds "3,7"; if nothing is
		// chosen, typeIds stays empty.
		for(int i = 0; i < sGetProtocolTypeBean.size(); i++){
			if(sGetProtocolTypeBean.get(i).getChoice().equals("1")){
				if(typeIds == null || typeIds.equals("")){
					typeIds = sGetProtocolTypeBean.get(i).getTypeId();
				}else{
					typeIds += "," + sGetProtocolTypeBean.get(i).getTypeId();
				}
			}
		}
		String json = "";
		NetWorkStub urlJSon = new NetWorkBuilder();
		json = Utils.parseMapToJson(urlJSon.getSubmitProtocolType(Utils.getUid(sContext), typeIds, protocolId));
		String data = "";
		String sign = "";
		try {
			DesUtil desUtil = new DesUtil();
			data = desUtil.ebotongEncrypto(json);
			data = data.replace(" ", "");
			MD5Factory md5Key = new MD5Factory("YOUR_API_KEY");
			md5Key.digestStr();
			String strMd5Key = md5Key.getResult().toLowerCase();
			MD5Factory md5Data = new MD5Factory(data + strMd5Key);
			md5Data.digestStr();
			sign = md5Data.getResult().toLowerCase();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		sGeGsonPostRequest = new GsonPostRequest<GetBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", 
				GetBaseBean.class, 
				urlJSon.getPost(data, sign),
				new Response.Listener<GetBaseBean>() {

					@Override
					public void onResponse(GetBaseBean arg0) {
						mLoadingDialog.dismiss();
						try {
							if(arg0.getResult() != null && !arg0.getResult().equals("") && arg0.getResult().equals("1")){
								Utils.toast(sContext, "保存成功");
								// Marks the result for the caller but leaves the screen open, so
								// the user may edit and save again.
								setResult(RESULT_OK);
							}else{
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception e) {
							Utils.toast(sContext, "获取失败!");
						}
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		sGeGsonPostRequest.setTag(TAG_GET_SUBMIT_IMG);
		mVolleyQueue.add(sGeGsonPostRequest);
		mLoadingDialog.show();
	}
	
	@TargetApi(19)
	private void setTranslucentStatus(boolean on){
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if(on){
			winParams.flags |= bits;
		}else{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	/**
	 * Draws one cell per type straight from the outer list, so it needs no copy of the data.
	 */
	private class TypeAdapter extends BaseAdapter{

		private LayoutInflater mInflater;

		public TypeAdapter() {
			mInflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return sGetProtocolTypeBean.size();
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
			// Inflates a cell only when no recycled view is given and keeps its TextView in a
			// Holder tag for reuse.
			if(convertView == null){
				h = new Holder();
				convertView = mInflater.inflate(R.layout.item_list_protidenttype, null);
				h.tv = (TextView)convertView.findViewById(R.id.tv_item_list_protidenttype);
				convertView.setTag(h);
			}else{
				h = (Holder)convertView.getTag();
			}
			GetProtocolTypeBean mType = sGetProtocolTypeBean.get(position);
			h.tv.setText(mType.getTypeName());
			// A chosen type is drawn with black text on a filled rectangle, any other with yellow
			// text on an outline.
			if(mType.getChoice().equals("1")){
				h.tv.setTextColor(Color.BLACK);
				h.tv.setBackgroundResource(R.drawable.yellow_rectangle_full);
			}else{
				h.tv.setTextColor(yellow);
				h.tv.setBackgroundResource(R.drawable.yellow_rectangle);
			}
			return convertView;
		}
		
		private class Holder{
			public TextView tv;
		}
	}
	
	public void submitClick(View v){
		submitIdentification();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any choice other than "1" becomes "1", so the toggle also fixes unexpected values.
		if(sGetProtocolTypeBean.get(position).getChoice().equals("1")){
			sGetProtocolTypeBean.get(position).setChoice("0");
		}else{
			sGetProtocolTypeBean.get(position).setChoice("1");
		}
		mAdapter.notifyDataSetChanged();
	}
}
