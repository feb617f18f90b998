/*
 * Shows the user's membership status and lets them buy a silver or gold card. getVip sends the
 * signed membership query. On result "1", it stores the data in mMyVipBean and vipPhone and calls
 * setData, which picks one of three layouts from the level string. The buy and upgrade buttons
 * call updateVip with a card id once mMyVipBean is loaded. A successful order yields an orderId
 * that pay opens in PayOrderActivity, and an OK result reruns getVip so the screen shows the new
 * level.
 */
package com.jalmetor.allcollection.activity.vip;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BasePayActivity;
import com.jalmetor.allcollection.activity.PayOrderActivity;
import com.jalmetor.allcollection.bean.MyVipBaseBean;
import com.jalmetor.allcollection.bean.MyVipBean;
import com.jalmetor.allcollection.bean.VipOrderBaseBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

public class MyVipActivity extends BasePayActivity implements OnClickListener{

	private View v_back;
	
	
	/**
	 * Volley tags for the two request kinds, so onDestroy can cancel by tag without keeping each
	 * request.
	 */
	private final String TAG_GET_VIP = "GET_VIP";
	private final String TAG_UPDATE_VIP = "UPDATE_VIP";
	
	
	
	private RequestQueue mVolleyQueue;
	private GsonPostRequest<MyVipBaseBean> mMyVipBaseBeanRequest;
	private GsonPostRequest<VipOrderBaseBean> mVipOrderRequest;
	private MyVipBean mMyVipBean;
	private Context sContext;
	private View v_phone;
	private TextView tv_cardno;
	private ImageView iv_card;//会员卡图标
	private TextView tv_price_gold;
	private TextView tv_price_silver;
	private TextView tv_silver_gold;
	private TextView tv_silver_info;
	private TextView tv_card_date;
	private TextView tv_vip_hint;
	private TextView tv_card_price;
	private TextView tv_card_info;
	private ImageView iv_silver;
	private ImageView iv_gold;
	private TextView tv_buy_card;
	/**
	 * Support phone from the last membership response. It is null until that response arrives and
	 * is what the phone button passes to Utils.phoneAsking.
	 */
	private String vipPhone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade_vip);
		mVolleyQueue = MyVolley.getRequestQueue();
		sContext = MyVipActivity.this;
		
		iv_card = (ImageView) findViewById(R.id.iv_card);
		tv_card_info = (TextView) findViewById(R.id.tv_card_info);
		tv_card_price = (TextView) findViewById(R.id.tv_card_price);
		tv_card_date = (TextView) findViewById(R.id.tv_card_date);
		tv_buy_card = (TextView) findViewById(R.id.tv_buy_card);
		tv_buy_card.setOnClickListener(this);
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(this);
		v_phone = findViewById(R.id.v_phone);
		v_phone.setOnClickListener(this);
		
		
		tv_price_silver = (TextView) findViewById(R.id.tv_price_silver);
		tv_silver_info = (TextView) findViewById(R.id.tv_silver_info);
		tv_price_gold = (TextView) findViewById(R.id.tv_price_gold);
		tv_silver_gold = (TextView) findViewById(R.id.tv_silver_gold);
		tv_vip_hint = (TextView) findViewById(R.id.tv_vip_hint);
		iv_card = (ImageView) findViewById(R.id.iv_card);
		iv_silver = (ImageView) findViewById(R.id.iv_silver);
		iv_gold = (ImageView) findViewById(R.id.iv_gold);
		tv_cardno = (TextView) findViewById(R.id.tv_cardno);
		
		// The query starts before the buy listeners are attached, and each listener returns early
		// while mMyVipBean is still null.
		getVip();//获取会员信息
		
		findViewById(R.id.tv_buy_silver).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMyVipBean == null) {
					return;
				}
				// tmpName and tmpPrice record the label and price of the card chosen on the latest
				// tap, before the order request is sent.
				tmpName = "购买银卡";
				tmpPrice = mMyVipBean.getSilverPrice(); 
				updateVip(mMyVipBean.getSilverId());
			
			}

		});
		
		findViewById(R.id.tv_buy_gold).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMyVipBean == null) {
					return;
				}
				tmpName = "购买金卡";
				tmpPrice = mMyVipBean.getGoldPrice(); 
				updateVip(mMyVipBean.getGoldId());
			}

		});
		
		//升级金卡
		findViewById(R.id.tv_buy_card).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMyVipBean == null) {
					return;
				}
				// This listener replaces the activity-level one attached to tv_buy_card earlier in
				// onCreate, so a tap here orders the gold card by reusing the gold id and price.
				tmpName = "升级金卡";
				tmpPrice = mMyVipBean.getGoldPrice(); 
				updateVip(mMyVipBean.getGoldId());
			}

		});
	}
	private String tmpName;
	private String tmpPrice;
	private void pay(String orderId){
		Intent it = new Intent(this,PayOrderActivity.class);
		it.putExtra("orderid", orderId);
		// Request code 1 is not checked in onActivityResult, so any RESULT_OK returned refreshes
		// membership.
		startActivityForResult(it, 1);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK triggers a reload, and a cancelled payment leaves the displayed level
		// unchanged.
		if(resultCode == RESULT_OK){
			getVip();//获取会员信息
		}
	}

	@Override
	protected void onDestroy() {
		// cancelAll by tag also covers requests that were never queued or have already finished.
		// It stops Volley delivering responses to a destroyed activity.
		mVolleyQueue.cancelAll(TAG_GET_VIP);
		mVolleyQueue.cancelAll(TAG_UPDATE_VIP);
		super.onDestroy();
	}


	/**
	 * 获取我会员信息
	 */
	private void getVip() {
		
		// The signing scheme matches updateVip. The DES-encrypted JSON with spaces stripped forms
		// the body, and docode is the lowercase MD5 of the body plus the lowercase MD5 of a fixed
		// key. If encryption throws, both stay empty and the request still goes out, but DesUtil
		// construction sits outside the try.
		NetWorkStub stub = new NetWorkBuilder();
		String json = Utils.parseMapToJson(stub.getGetMyVip(Utils.getUid(sContext)));
		String result = "";
		String docode = "";
		DesUtil destDesUtil = new DesUtil();
		try {
			result = destDesUtil.ebotongEncrypto(json);
			result = result.replace(" ", "");
			MD5Factory md5Factory = new MD5Factory("YOUR_BODY_KEY");
			md5Factory.digestStr();
			String bodyKey = md5Factory.getResult().toLowerCase();
			MD5Factory md5Factory_F = new MD5Factory(result + bodyKey);
			md5Factory_F.digestStr();
			docode = md5Factory_F.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mMyVipBaseBeanRequest = new GsonPostRequest<MyVipBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", MyVipBaseBean.class,
				stub.getPost(result, docode), new Listener<MyVipBaseBean>() {

					@Override
					public void onResponse(MyVipBaseBean response) {
						mLoadingDialog.dismiss();
						try {
							// Success means exactly "1". Any exception inside, including one from
							// setData, shows the parse-failure toast instead of propagating.
							if (null != response.getResult()&& response.getResult().equals("1")) {
								mMyVipBean = response.getData();
								vipPhone = mMyVipBean.getVipPhone();
								setData();
							} else {
								Utils.toast(sContext, response.getMessage());
							}
						} catch (Exception e) {
							Utils.toast(sContext, "解析失败");
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext,
								aMyVolleyError.getError(error));
					}
				});
		mMyVipBaseBeanRequest.setTag(TAG_GET_VIP);
		mVolleyQueue.add(mMyVipBaseBeanRequest);
		mLoadingDialog.show();
	}
	
	/**
	 * Level "2" or "3" shows the owned-card panel with that card's number, image, info, yearly
	 * price and renewal date, and hides both purchase panels. Any other level shows both purchase
	 * panels with their prices and hides the owned-card panel. A null level throws here, and the
	 * caller's catch reports it.
	 */
	private void setData(){
		if(mMyVipBean != null){
			if(mMyVipBean.getVipLevel().equals("2")){//银卡
				tv_vip_hint.setText("您当前是银卡会员，享受银卡会员优惠");
				findViewById(R.id.layout_silver).setVisibility(View.GONE);
				findViewById(R.id.layout_gold).setVisibility(View.GONE);
				findViewById(R.id.layout_updatevip).setVisibility(View.VISIBLE);
				tv_cardno.setText("编号：" + mMyVipBean.getVipNum());//会员卡号
				iv_card.setImageResource(R.drawable.ic_vip_silver);
				asyncLoadImageViewPage(iv_card,mMyVipBean.getSilverImgURL());//会员卡图标
				tv_card_info.setText("1. "+mMyVipBean.getSilverInfo());
				tv_card_price.setText("2. 年费："+"\uffe5" + mMyVipBean.getSilverPrice());
				tv_card_date.setText("3. 续费日期：" + mMyVipBean.getTime());
				
			}else if(mMyVipBean.getVipLevel().equals("3")){//金卡
				tv_vip_hint.setText("您当前是金卡会员，享受所有会员特权！");
				// Gold is the highest level handled, so the buy/upgrade area is hidden. INVISIBLE
				// keeps its space in the layout, where GONE would collapse it.
				findViewById(R.id.layout_buy_card).setVisibility(View.INVISIBLE);
				findViewById(R.id.layout_silver).setVisibility(View.GONE);
				findViewById(R.id.layout_gold).setVisibility(View.GONE);
				findViewById(R.id.layout_updatevip).setVisibility(View.VISIBLE);
				tv_cardno.setText("编号：" + mMyVipBean.getVipNum());//会员卡号
				iv_card.setImageResource(R.drawable.ic_vip_gold);
				asyncLoadImageViewPage(iv_card,mMyVipBean.getGoldImgURL());//会员卡图标
				tv_card_info.setText("1. "+mMyVipBean.getGoldInfo());
				tv_card_price.setText("2. 年费："+"\uffe5" + mMyVipBean.getGoldPrice());
				tv_card_date.setText("3. 续费日期：" + mMyVipBean.getTime());
			}else{//普通用户
				tv_vip_hint.setText("您当前当前是普通用户，暂无会员特权！");
				findViewById(R.id.layout_silver).setVisibility(View.VISIBLE);
				findViewById(R.id.layout_gold).setVisibility(View.VISIBLE);
				findViewById(R.id.layout_updatevip).setVisibility(View.GONE);
				tv_price_silver.setText("\uffe5" + mMyVipBean.getSilverPrice());
				tv_silver_info.setText(mMyVipBean.getSilverInfo());
				tv_price_gold.setText("\uffe5" + mMyVipBean.getGoldPrice());
				tv_silver_gold.setText(mMyVipBean.getGoldInfo());
				tv_card_date.setText(mMyVipBean.getTime());
				asyncLoadImageViewPage(iv_silver, mMyVipBean.getSilverImgURL());
				asyncLoadImageViewPage(iv_gold, mMyVipBean.getGoldImgURL());
			}
			
		}
	}
	
	/**
	 * 购买或升级会员卡，下单后进入支付
	 */
	private void updateVip(String vipId) {
		
		NetWorkStub stub = new NetWorkBuilder();
		String json = Utils.parseMapToJson(stub.buyVip(Utils.getUid(sContext),vipId));
		String result = "";
		String docode = "";
		DesUtil destDesUtil = new DesUtil();
		try {
			result = destDesUtil.ebotongEncrypto(json);
			result = result.replace(" ", "");
			MD5Factory md5Factory = new MD5Factory("YOUR_BODY_KEY");
			md5Factory.digestStr();
			String bodyKey = md5Factory.getResult().toLowerCase();
			MD5Factory md5Factory_F = new MD5Factory(result + bodyKey);
			md5Factory_F.digestStr();
			docode = md5Factory_F.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mVipOrderRequest = new GsonPostRequest<VipOrderBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", VipOrderBaseBean.class,
				stub.getPost(result, docode), new Listener<VipOrderBaseBean>() {

					@Override
					public void onResponse(VipOrderBaseBean response) {
						mLoadingDialog.dismiss();
						try {
							// Reads public fields instead of getters. A null data object throws
							// and ends in the parse-failure toast instead of starting payment.
							if (null != response.result && response.result.equals("1")) {
								String orderId = response.data.orderId;
								// The server-created order id goes to PayOrderActivity, and
								// membership is reread only after that activity returns RESULT_OK.
								pay(orderId);
							} else {
								Utils.toast(sContext, response.message);
							}
						} catch (Exception e) {
							Utils.toast(sContext, "解析失败");
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext,
								aMyVolleyError.getError(error));
					}
				});
		mVipOrderRequest.setTag(TAG_UPDATE_VIP);
		mVolleyQueue.add(mVipOrderRequest);
		mLoadingDialog.show();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.v_back:
			finish();
			break;
		case R.id.v_phone:
			// vipPhone is null until getVip succeeds and is passed on unchanged.
			Utils.phoneAsking(sContext,vipPhone);
			break;
		}
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// FLAG_TRANSLUCENT_STATUS requires API 19, hence the annotation. The flag is OR-ed in to
		// enable it and masked with its complement to disable it, leaving other window flags
		// intact, and setAttributes applies the change.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	

}
