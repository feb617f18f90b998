/*
 * Shows the car verification records for the uid from Utils.getUid in a pull-to-refresh list, and
 * lets the user open one record or start adding another car. onCreate reads the phone number extra
 * and wires the views, then initListView creates the adapter and queues getCarsList. getCarsList
 * encrypts and signs the request body and posts it through the shared Volley queue. Its response
 * callback refills the list that CarListAdater reads for every row, and both the success and
 * failure paths end the refresh so the header can be pulled again. Pulling down runs onRefresh,
 * which repeats the same request, and onDestroy cancels a pending request by its tag.
 */
package com.jalmetor.allcollection.activity.identification.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.bean.GetCarIdentiListBaseBean;
import com.jalmetor.allcollection.bean.GetCarIdentiListBean;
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
 * @功能:汽车认证首页
 **/

public class CarIdentificationHomeActivity extends BaseActivity implements PullDownView.OnPullDownListener {
	
	private View v_back;
	private View v_more;
	private PullDownView sPullDownView;
	private ListView sListView;
	
	//网络请求
	private GsonPostRequest<GetCarIdentiListBaseBean> mGetCarIdentiListBaseBeanRequest;
	/**
	 * Tag shared by setTag in getCarsList and cancelAll in onDestroy, so an unfinished list
	 * request is dropped when the screen closes.
	 */
	private final String TAG_GET_CAR_IDENTI_LIST = "TAG_GET_CAR_IDENTI_LIST";
	private RequestQueue mVolleyQueue;
	
	/**
	 * Backing list owned by the activity; the adapter reads it directly and the success callback
	 * clears and refills it in place, so the adapter keeps the same list reference.
	 */
	private List<GetCarIdentiListBean> sGetCarIdentiListBeans;
	private CarListAdater sCarListAdater;
	
	private Context sContext;
	
	/**
	 * Comes from the launcher's "phoneNum" extra and is handed to Utils.phoneAsking by the more
	 * button; it is null if the extra was not sent.
	 */
	private String phoneNum = "";
	private String carId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_identification_home);
		sContext = this;
		
		mVolleyQueue = MyVolley.getRequestQueue();
		
		sGetCarIdentiListBeans = new ArrayList<GetCarIdentiListBean>();
		
		phoneNum = getIntent().getStringExtra("phoneNum");
		
		init();
		initListView();
	}
	
	private void init(){

		v_back = findViewById(R.id.v_back);
		v_more = findViewById(R.id.v_more);
		v_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		v_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.phoneAsking(sContext, phoneNum);
			}
		});
		
		sPullDownView = (PullDownView)findViewById(R.id.list_cars);
		// With the activity registered as listener, pulling down calls onRefresh and a load-more
		// calls onMore.
		sPullDownView.setOnPullDownListener(this);
		sListView = sPullDownView.getListView();
	}
	
	private void initListView(){
		sListView.setSelector(R.color.transplant);
		sListView.setDivider(getResources().getDrawable(R.color.transplant));  
		sListView.setDividerHeight(0);  
		sListView.setVerticalScrollBarEnabled(false);  
		
		sPullDownView.addhead();		
		
		// 初始化适配器
		sCarListAdater = new CarListAdater();
		
		//获取汽车列表数据
		getCarsList();
		
		// The request is only queued above, and its callback runs later on the main thread, so the
		// adapter is attached before notifyDataSetChanged can be called on it.
		sListView.setAdapter(sCarListAdater);

		// Shows the refresh header and turns auto load-more off with the footer hidden, because
		// one request returns the whole list and onMore does nothing.
		sPullDownView.setShowHeader();
		sPullDownView.enableAutoFetchMore(false, 1);
		sPullDownView.setHideFooter();
	}
	
	private void getCarsList() {
		
		NetWorkStub stub = new NetWorkBuilder();
		// The builder turns the uid into a parameter map, which is serialised to JSON as the
		// plaintext body.
		String model = Utils.parseMapToJson(stub.getCarIdentiList(Utils.getUid(sContext)));
				
		String postData = "";
		String signData = "";
		try {
			//内容 DES
			DesUtil destDesUtil= new DesUtil();  
			postData = destDesUtil.ebotongEncrypto(model);
			// Spaces are stripped from the ciphertext before signing, so the signature is computed
			// over exactly the body that is posted.
			postData = postData.replace(" ", "");
			//签名
			final String secretKey = "YOUR_SIGN_KEY";
			String secretKey_digest = null;
			// The sign is the lowercase MD5 hex of the encrypted body followed by the lowercase
			// MD5 hex of the key; for a body "AbC" and key digest d, signData is md5("AbC" + d) in
			// lowercase.
			MD5Factory md5 = new MD5Factory(secretKey);
			md5.digestStr();
			secretKey_digest = md5.getResult().toLowerCase();
			MD5Factory md51 = new MD5Factory(postData + secretKey_digest);
			md51.digestStr();
			signData = md51.getResult().toLowerCase();

		} catch (Exception e) {
			// If encryption or hashing throws, only the stack trace is printed and the request is
			// still sent with whatever postData and signData hold at that point, possibly the
			// empty strings they started with.
			e.printStackTrace();
		}
		
		mGetCarIdentiListBaseBeanRequest = new GsonPostRequest<GetCarIdentiListBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				GetCarIdentiListBaseBean.class, stub.getPost(postData, signData),
				new Response.Listener<GetCarIdentiListBaseBean>() {
					@Override
					public void onResponse(GetCarIdentiListBaseBean response) {
						mLoadingDialog.dismiss();
						try {
							// Only a result of exactly "1" counts as success; the null check keeps
							// equals from running on null, and any other result shows the server's
							// message.
							if(response.getResult()!=null&&!response.getResult().equals("")&&response.getResult().equals("1")){
								
								sGetCarIdentiListBeans.clear();
								// Replacing the contents rather than appending means each refresh
								// shows the latest full list without repeating earlier rows.
								sGetCarIdentiListBeans.addAll(response.getData());
								sCarListAdater.notifyDataSetChanged();
								sPullDownView.enableAutoFetchMore(false, 1);
								sPullDownView.setHideFooter();
								sPullDownView.notifyDidMore();
								// Resetting both the more and refresh states lets the header
								// trigger another pull.
								sPullDownView.RefreshComplete();
								
							}else{
								Utils.toast(sContext, response.getMessage());
								sPullDownView.notifyDidMore();
								sPullDownView.RefreshComplete();
							}
						} catch (Exception e) {
							// Reached when handling the response throws, for example addAll
							// receiving a null data list, and shows a generic "fetch failed" toast
							// while still ending the refresh.
							Utils.toast(sContext, "获取失败!");
							sPullDownView.notifyDidMore();
							sPullDownView.RefreshComplete();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mLoadingDialog.dismiss();
						sPullDownView.notifyDidMore();
						sPullDownView.RefreshComplete();
						MyVolleyError aMyVolleyError  = new MyVolleyError();
						// MyVolleyError turns the Volley error into the message text shown in the
						// toast.
						Utils.toast(sContext, aMyVolleyError.getError(error));
					}
				});
		mGetCarIdentiListBaseBeanRequest.setTag(TAG_GET_CAR_IDENTI_LIST);
		mVolleyQueue.add(mGetCarIdentiListBaseBeanRequest);
		// Shown after queueing; both callbacks dismiss it, and they run later on the main thread,
		// so show always comes before dismiss.
		mLoadingDialog.show();
	
	}

	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy keeps a late response from updating views of a
		// finished activity.
		mVolleyQueue.cancelAll(TAG_GET_CAR_IDENTI_LIST);
		super.onDestroy();
	}
	
	@Override
	public void onRefresh() {
		getCarsList();
	}
	

	@Override
	public void onMore() {

	}
		
	/**
	 * Adapter over sGetCarIdentiListBeans; its size and positions follow that list directly, and
	 * the item id is just the position.
	 */
	private class CarListAdater extends BaseAdapter {

		private LayoutInflater mInflater;

		public CarListAdater() {
			mInflater = LayoutInflater.from(sContext);
		}

		@Override
		public int getCount() {
			return sGetCarIdentiListBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return sGetCarIdentiListBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			// Inflates and caches child views only for a new row; a recycled row reuses the holder
			// stored in its tag.
			if (convertView == null) {
				holder = new Holder();
				convertView = mInflater.inflate(R.layout.item_car_identifi_list, null);
				holder.iv_car_img = (ImageView) convertView.findViewById(R.id.iv_car_img);
				holder.tv_car_name = (TextView) convertView.findViewById(R.id.tv_car_name);
				holder.tv_car_num = (TextView) convertView.findViewById(R.id.tv_car_num);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				holder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
				holder.btn_add_car = (Button) convertView.findViewById(R.id.btn_add_car);
				holder.layout_item = convertView.findViewById(R.id.layout_item);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			// Every field is rebound from the list entry at this position, so a recycled view
			// shows none of its previous row's data.
			asyncLoadImageGird(holder.iv_car_img, sGetCarIdentiListBeans.get(position).getCarImgUrl());
			holder.tv_car_name.setText(sGetCarIdentiListBeans.get(position).getCarName());
			holder.tv_car_num.setText(sGetCarIdentiListBeans.get(position).getCarNum());
			holder.tv_price.setText(sGetCarIdentiListBeans.get(position).getPrice());
			
			// Maps the state code to text: "1" under review, "2" approved, "3" review failed; any
			// other code keeps the default under review, so "5" also shows under review.
			String state = "审核中";
			if (sGetCarIdentiListBeans.get(position).getState().equals("1")) {
				state = "审核中";
			}else if (sGetCarIdentiListBeans.get(position).getState().equals("2")) {
				state = "审核通过";
			}else if (sGetCarIdentiListBeans.get(position).getState().equals("3")) {
				state = "审核失败";
			}
			holder.tv_state.setText(state);
			holder.tv_location.setText(sGetCarIdentiListBeans.get(position).getAddress());
			
			// Only the last row shows the add button, so with 3 records position 2 shows it and
			// positions 0 and 1 hide it; GONE must be set explicitly because recycled views may
			// still carry VISIBLE, and an empty list shows no add button at all.
			if(sGetCarIdentiListBeans.size()-1 == position){
				holder.btn_add_car.setVisibility(View.VISIBLE);
			}else{
				holder.btn_add_car.setVisibility(View.GONE);
			}
			
			final int pos = position;
			// Listeners are reassigned on every bind so they refer to this row's position and not
			// to the row the view was first created for.
			holder.layout_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passes the record id, image URL and car number (used as the title) to the
					// detail screen.
					startActivity(new Intent().setClass(sContext, CarIdentificationInfoActivity.class).putExtra("id", sGetCarIdentiListBeans.get(pos).getId())
							.putExtra("img", sGetCarIdentiListBeans.get(pos).getCarImgUrl()).putExtra("title", sGetCarIdentiListBeans.get(pos).getCarNum()));
				}
			});
			
			holder.btn_add_car.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(sContext, CarIdentificationActivity.class);
					// Opens CarIdentificationActivity with type "3" and no car id.
					intent.putExtra("type", "3");
					startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Cache of one row's child views, stored in the row's tag so findViewById runs once per
		 * inflated row.
		 */
		private class Holder {
            public ImageView iv_car_img;
            public TextView tv_car_name;
            public TextView tv_car_num;
            public TextView tv_price;
            public TextView tv_state;
            public TextView tv_location;
            public Button btn_add_car;
            private View layout_item;
		}
	}
}
