/*
 * Shows the signed-in user's collected items in a pull-down list, loaded page by page from one
 * signed, encrypted POST endpoint. init builds the list and adapter and fires the first
 * getMessage; later loads come from the PullDownView through onRefresh and onMore. Each response
 * appends to sMyCollectList, which the adapter draws and the click handler reads to open a detail
 * screen chosen by the item's type code. The page counter is shared by all of these: it is
 * advanced before each request and stepped back when a request fails.
 */
package com.jalmetor.allcollection.activity.mine;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.car.CarDetailActivity;
import com.jalmetor.allcollection.activity.found.FoundDetailActivity;
import com.jalmetor.allcollection.activity.increment.protocol.ProtocolDetailActivity;
import com.jalmetor.allcollection.activity.preference.PreferenceDetailActivity;
import com.jalmetor.allcollection.activity.yacht.YachtDetailActivity;
import com.jalmetor.allcollection.bean.MyCollectBaseBean;
import com.jalmetor.allcollection.bean.MyCollectBean;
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

public class MyCollectActivity extends BaseActivity implements PullDownView.OnPullDownListener {
	
	private MessageListAdater sMessageListAdater;
	
	private ListView sListView;
	private PullDownView sPullDownView;
	/**
	 * Backing data for the adapter and the item click handler; it grows with each loaded page and
	 * is cleared only when a page-1 response succeeds.
	 */
	private List<MyCollectBean> sMyCollectList;
	private Context sContext;
	
	private final String TAG_GET_COLLECT = "GET_COLLECT";
	private GsonPostRequest<MyCollectBaseBean> mMyCollectBaseBeanRequest;
	private RequestQueue mVolleyQueue;
	
	/**
	 * Number of the last requested page, where 0 means none requested yet; getMessage increments
	 * it before building the request, so the first request asks for page 1.
	 */
	private int page = 0;
	
	private View v_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		
		sContext = this;
		
		mVolleyQueue = MyVolley.getRequestQueue();
		
		init();
	}

	private void init() {
		
		v_back = getViewById(R.id.v_back);
		
		v_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		sPullDownView = (PullDownView)findViewById(R.id.list_my_collect);
        sPullDownView.setOnPullDownListener(this);
        sListView = sPullDownView.getListView();
        sMyCollectList = new ArrayList<MyCollectBean>();
        
        sListView.setSelector(R.color.transplant);
        sListView.setDivider(new ColorDrawable(getResources().getColor(R.color.white_line)));
        sListView.setDividerHeight(Utils.dip2px(this, 0.5f));
        sListView.setVerticalScrollBarEnabled(false);
        
        sPullDownView.addhead();
        
        sMessageListAdater = new MessageListAdater();
        sListView.setAdapter(sMessageListAdater);
        
        // The first load runs before auto-fetch is enabled, taking page from 0 to 1.
        getMessage();
        
        sPullDownView.enableAutoFetchMore(true, 1);
        sPullDownView.setShowFooter();
        sPullDownView.setShowHeader();
        
        sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Items are read at position-1, so row positions are taken to be one ahead of list
				// indices. A null type makes the click do nothing.
				if(sMyCollectList.get(position-1).getType() == null) return;
				// Codes 1, 2, 3, 7 and 8 each open a detail screen with the shop id as "id". Codes
				// 4 and 5 have labels in the adapter but no branch here, so tapping them does
				// nothing.
				if(sMyCollectList.get(position-1).getType() != null && sMyCollectList.get(position-1).getType().equals("1")){
					startActivity(new Intent().setClass(sContext, CarDetailActivity.class).putExtra("id", 
							sMyCollectList.get(position-1).getShopId()));
				}else if(sMyCollectList.get(position-1).getType().equals("2")){
					startActivity(new Intent().setClass(sContext, YachtDetailActivity.class).putExtra("id", 
							sMyCollectList.get(position-1).getShopId()));
				}else if(sMyCollectList.get(position-1).getType().equals("3")){
					startActivity(new Intent().setClass(sContext, ProtocolDetailActivity.class).putExtra("id", 
							sMyCollectList.get(position-1).getShopId()));
				}else if(sMyCollectList.get(position-1).getType().equals("7")){
					startActivity(new Intent().setClass(sContext, FoundDetailActivity.class).putExtra("id", 
							sMyCollectList.get(position-1).getShopId()));
				}else if(sMyCollectList.get(position-1).getType().equals("8")){
					startActivity(new Intent().setClass(sContext, PreferenceDetailActivity.class).putExtra("id", 
							sMyCollectList.get(position-1).getShopId()));
				}
			}
		});
	}
	
	/**
	 * Requests the next page and wires listeners that merge the result into the list and reset the
	 * pull-down state. On success or failure, both listeners dismiss the loading dialog and call
	 * notifyDidMore and RefreshComplete.
	 */
	private void getMessage() {
		page++;
		// Captures the page this request is for, because page may be reset or stepped again before
		// the response arrives. The success branch then checks reqPage, not page, to decide
		// whether to clear.
		final int reqPage = page;

		NetWorkStub stub = new NetWorkBuilder();
		String jsonString = Utils.parseMapToJson(stub
				.getMyCollect(Utils.getUid(sContext), page+""));
		String info = "", sign = "";
		try {
			DesUtil dese = new DesUtil();
			info = dese.ebotongEncrypto(jsonString);
			// Spaces are stripped before signing, so the signature is computed over the exact
			// cipher text that is posted.
			info = info.replace(" ", "");

			// Signature: md5(cipher text + md5(key)), both in lower case
			MD5Factory factory = new MD5Factory("YOUR_SIGN_KEY");
			factory.digestStr();
			String originMd5 = factory.getResult();
			String originMd51 = originMd5.toLowerCase();

			// sign = lowercase md5(info + lowercase md5(key)). If info is "abc" and the key digest
			// is "k1", the input digested here is "abck1".
			MD5Factory factory02 = new MD5Factory(info+originMd51);
			factory02.digestStr();
			String nextMd5 = factory02.getResult();
			String nextMd52 = nextMd5.toLowerCase();
			sign = nextMd52;

		} catch (Exception e) {
			// An exception is only printed, and the request is still sent with whatever info and
			// sign hold at that point.
			e.printStackTrace();
		}

		String url = "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com";
		Response.Listener<MyCollectBaseBean> rightListener = new Response.Listener<MyCollectBaseBean>() {

			@Override
			public void onResponse(MyCollectBaseBean aMessageBaseBean) {
				mLoadingDialog.dismiss();
				try {
					// Only a result of exactly "1" counts as success. Any other value, including
					// null, goes to the else branch, which shows the server message.
					if (aMessageBaseBean.getResult() != null&& !aMessageBaseBean.getResult().equals("")
							&& aMessageBaseBean.getResult().equals("1")) {
						// Page 1 replaces the list, so a refresh (page reset to 0, then 1) drops
						// stale items. Later pages append.
						if(reqPage == 1) sMyCollectList.clear();
						sMyCollectList.addAll(aMessageBaseBean.getData());
						sMessageListAdater.notifyDataSetChanged();
						// A page with fewer than 10 items is treated as the last one. For example,
						// 7 items turns auto-fetch off and hides the footer, while 10 items keeps
						// it on so that onMore can ask for the next page.
						if(aMessageBaseBean.getData().size() < 10){
							sPullDownView.enableAutoFetchMore(false, 1);
							sPullDownView.setHideFooter();
						}else{
							sPullDownView.enableAutoFetchMore(true, 1);
							sPullDownView.setShowFooter();
						}
						sPullDownView.notifyDidMore();
						sPullDownView.RefreshComplete();
					}else{
						// Rolls the counter back so the next onMore retries the same page number
						// instead of skipping it.
						page--;
						Utils.toast(sContext, aMessageBaseBean.getMessage());
						sPullDownView.notifyDidMore();
						sPullDownView.RefreshComplete();
					}
				} catch (Exception e) {
					// Any exception while handling the body, such as getData returning null, is
					// handled like a failed page.
					page--;
					Utils.toast(sContext, "获取失败!");
					sPullDownView.notifyDidMore();
					sPullDownView.RefreshComplete();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				mLoadingDialog.dismiss();
				MyVolleyError aMyVolleyError = new MyVolleyError();
				Utils.toast(sContext, aMyVolleyError.getError(arg0));
				// A transport failure also rolls page back, so the page number is retried on the
				// next load.
				page--;
				sPullDownView.notifyDidMore();
				sPullDownView.RefreshComplete();
			}
		};

		mMyCollectBaseBeanRequest = new GsonPostRequest<MyCollectBaseBean>(
				url, MyCollectBaseBean.class, stub.getPost(info, sign),
				rightListener, errorListener);
		// The tag lets this request be found among others in the shared queue.
		mMyCollectBaseBeanRequest.setTag(TAG_GET_COLLECT);
		mVolleyQueue.add(mMyCollectBaseBeanRequest);
		// The dialog opens after enqueueing, and each listener dismisses it.
		mLoadingDialog.show();

	}
	
	@Override
	public void onRefresh() {
		// Resetting to 0 makes getMessage request page 1, which clears the list when it succeeds.
		page = 0;
		getMessage();
	}
	
	@Override
	public void onMore() {
		getMessage();
	}

	@Override
	public void onDestroy() {
		if (mMyCollectBaseBeanRequest != null) {
			// Cancelling stops Volley from delivering the response to listeners that would touch
			// this finished activity's views. Only the most recent request is held here.
			mMyCollectBaseBeanRequest.cancel();
		}
		mLoadingDialog.dismiss();
		super.onDestroy();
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
	
	/**
	 * Adapter over sMyCollectList. Positions here are direct list indices, with no offset.
	 */
	private class MessageListAdater extends BaseAdapter { 

        private LayoutInflater mInflater;

        private class Holder{
            public TextView tv_title;
            public TextView tv_tag_car;
            public TextView tv_time;
        }

        public MessageListAdater() {
        	mInflater = LayoutInflater.from(sContext);
        }

        @Override
        public int getCount() {
            return sMyCollectList.size();
        }

        @Override
        public Object getItem(int position) {
            return sMyCollectList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h = null;
            
            // Rows are inflated once and reused; the Holder kept in the view's tag saves repeated
            // findViewById calls.
            if(convertView == null){
                h = new Holder();
                
                convertView = mInflater.inflate(R.layout.item_collect_list, null);
                
                h.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
                h.tv_tag_car = (TextView)convertView.findViewById(R.id.tv_tag_car);
                
                convertView.setTag(h);
                
            }else{
                h = (Holder)convertView.getTag();
            }
            h.tv_title.setText(sMyCollectList.get(position).getShopName());
            if(sMyCollectList.get(position).getType() == null) return convertView;
            // Maps the type code to a background and label on the tag view. Codes outside 1 to 5,
            // 7 and 8 set nothing here.
            if(sMyCollectList.get(position).getType() != null && sMyCollectList.get(position).getType().equals("1")){
            	h.tv_tag_car.setBackgroundResource(R.anim.corners_order_tag_car);
            	h.tv_tag_car.setText("用车");
            }else if(sMyCollectList.get(position).getType().equals("2")){
            	h.tv_tag_car.setBackgroundResource(R.anim.corners_order_tag_yacht);
            	h.tv_tag_car.setText("游艇");
            }else if(sMyCollectList.get(position).getType().equals("3")){
            	h.tv_tag_car.setBackgroundResource(R.anim.corners_order_tag_service);
            	h.tv_tag_car.setText("礼宾");
            }else if(sMyCollectList.get(position).getType().equals("4")){
            	h.tv_tag_car.setBackgroundResource(R.anim.corners_order_tag_protect);
            	h.tv_tag_car.setText("安保");
            }else if(sMyCollectList.get(position).getType().equals("5")){
            	h.tv_tag_car.setBackgroundResource(R.anim.corners_order_tag_plane);
            	h.tv_tag_car.setText("元首");
            }else if(sMyCollectList.get(position).getType().equals("7")){
            	h.tv_tag_car.setBackgroundResource(R.anim.corners_order_tag_found);
            	h.tv_tag_car.setText("发现");
            }else if(sMyCollectList.get(position).getType().equals("8")){
            	h.tv_tag_car.setBackgroundResource(R.anim.corners_order_tag_order);
            	h.tv_tag_car.setText("特惠");
            }
            
            return convertView;
        }
    }
}
