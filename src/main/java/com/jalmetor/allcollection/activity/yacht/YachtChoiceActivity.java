/*
 * Builds a yacht search filter and hands it back to the calling activity as result extras. The
 * filter covers yacht type, price cap, city, passenger limit and room standard. onCreate binds the
 * views, then posts a signed, encrypted request for the current city's options. The response sets
 * the price range and fills up to six passenger buttons and six room buttons, each preselecting
 * its first entry. Choosing another city cancels any pending request tagged TAG_GET_CHOICE and
 * asks again. The chosen values live in string fields shared by the click handlers and findCar,
 * which packages them and finishes.
 */
package com.jalmetor.allcollection.activity.yacht;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.ChooseCityActivity;
import com.jalmetor.allcollection.bean.DayPriceBean;
import com.jalmetor.allcollection.bean.LmitPopleNumListBean;
import com.jalmetor.allcollection.bean.YachtChoiceBaseBean;
import com.jalmetor.allcollection.bean.YachtChoiceBean;
import com.jalmetor.allcollection.bean.YchtNrmsListBean;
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

public class YachtChoiceActivity extends BaseActivity implements OnClickListener {
	private TextView tv_low_price, tv_high_price, tv_logo_txt, tv_find_car;
	private TextView tv_limt_1, tv_limt_2, tv_limt_3, tv_limt_4,
			tv_limt_5, tv_limt_6,tv_yacht_room;
	/**
	 * Passenger buttons in display order, so button i always shows entry i of lmitPopleNumList.
	 */
	private TextView[] tv_limts;
	private TextView tv_yacht_room_1, tv_yacht_room_2, tv_yacht_room_3,
			tv_yacht_room_4, tv_yacht_room_5, tv_yacht_room_6;
	/**
	 * Room buttons in display order, so button i shows entry i of ychtNrmsList.
	 */
	private TextView[] tv_yacht_rooms;
	private TextView tv_limit_num;
	private TextView tv_car_txt;
	private ImageView iv_img1, iv_img2, iv_img3, iv_img4, iv_img5;
	/**
	 * Parallel to carsView and to the two image arrays in changeCar: one index names the same type
	 * in all of them.
	 */
	private ImageView[] iv_imgs;
	private SeekBar seekBar;
	private View layout_limt_line_1,layout_limt_line_2,layout_yacht_room_line_1,layout_yacht_room_line_2;
	/** 标题栏返回元素 */
	private View v_back;
	/** 地址UI */
	private View layout_logo_choice;
	/** 车型 */
	private View layout_all, layout_car, layout_suv, layout_mpv, layout_super;
	/**
	 * The position in this array is the yacht type code that is stored in carType.
	 */
	private View[] carsView;
	/** volley请求队列 */
	private RequestQueue mVolleyQueue;
	private Context sContext;
	/**
	 * Passed to startActivityForResult; onActivityResult checks the result code, not this value.
	 */
	private static final int REQUEST_PICK_CITY = 1;
	// 近期最低价
	private DayPriceBean dayPrice;
	private List<String> priceList;

	/**
	 * Filter state read by findCar. carType "0" is the first type, and lowestPrice stays "0" until
	 * a response arrives.
	 */
	private String carType = "0",// 类型:全部，小型，中型，豪华，超级
			lowestPrice = "0",// 起始价格
			highestPrice = "",// 最高价
			cityId = "1",// 城市
			peopleNum = "",// 人数限制
			peopleNumName = "",
			room = "",// 房间标准
			roomName = "",
			cityName = "";

	/** POST请求 */
	private GsonPostRequest<YachtChoiceBaseBean> mYachtChoiceBaseBeanRequest;
	private List<YachtChoiceBean> sYachtChoiceBean;
	private List<LmitPopleNumListBean> lmitPopleNumList;
	private List<YchtNrmsListBean> ychtNrmsList;
	private final String TAG_GET_CHOICE = "GET_CHOICE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yacht_choice);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		// Empty lists are created here so the lists are never null before the first response
		// replaces them.
		sYachtChoiceBean = new ArrayList<YachtChoiceBean>();
		lmitPopleNumList = new ArrayList<LmitPopleNumListBean>();
		ychtNrmsList = new ArrayList<YchtNrmsListBean>();
		// init must run before getChoice, because the response callback writes into the views that
		// init looks up.
		init();
		getChoice();
	}

	/**
	 * Turns only the translucent status-bar flag on or off, using OR or AND-NOT; all other window
	 * flags keep their values.
	 */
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
	private void init(){
		 v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(this);
		tv_car_txt = (TextView) findViewById(R.id.tv_car_txt);
		// 精确最低价格
		tv_low_price = (TextView) findViewById(R.id.tv_low_price);
		// 精确最高价格
		tv_high_price = (TextView) findViewById(R.id.tv_high_price);

		// 所在城市
		layout_logo_choice = findViewById(R.id.layout_logo_choice);
		layout_logo_choice.setOnClickListener(this);

		// 车型选择
		layout_all = findViewById(R.id.layout_all);
		layout_car = findViewById(R.id.layout_car);
		layout_suv = findViewById(R.id.layout_suv);
		layout_mpv = findViewById(R.id.layout_mpv);
		layout_super = findViewById(R.id.layout_super);
		// 模糊最高价
		seekBar = (SeekBar) findViewById(R.id.sb_low_price);
		// 游艇地址
		tv_logo_txt = (TextView) findViewById(R.id.tv_logo_txt);
		// 初始化seekBar;
		initSeekbar();

		// 各个车型标识
		iv_img1 = (ImageView) findViewById(R.id.iv_img1);
		iv_img2 = (ImageView) findViewById(R.id.iv_img2);
		iv_img3 = (ImageView) findViewById(R.id.iv_img3);
		iv_img4 = (ImageView) findViewById(R.id.iv_img4);
		iv_img5 = (ImageView) findViewById(R.id.iv_img5);
		iv_imgs = new ImageView[] { iv_img1, iv_img2, iv_img3, iv_img4,
				iv_img5 };
		// 寻找游艇
		tv_find_car = (TextView) findViewById(R.id.tv_find_car);
		tv_find_car.setOnClickListener(this);
		// 车型
		carsView = new View[] { layout_all, layout_car, layout_suv, layout_mpv,
				layout_super };
		for (int i = 0; i < carsView.length; i++) {
			// A final copy of i is captured so that each listener keeps its own index.
			final int j = i;
			carsView[i].setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 改变车型按钮
					changeCar(j);
					// 记录当前车型
					carType = j + "";
					String[] type = { "全部", "小型", "中型", "豪华", "超级" };
					tv_car_txt.setText(type[j]);
				}
			});
		}
		
		// 乘坐人数外层布局
		layout_limt_line_1 = findViewById(R.id.layout_limt_line_1);
		layout_limt_line_2 = findViewById(R.id.layout_limt_line_2);
		// 乘坐人数
		tv_limt_1 = (TextView) findViewById(R.id.tv_limt_1);
		tv_limt_2 = (TextView) findViewById(R.id.tv_limt_2);
		tv_limt_3 = (TextView) findViewById(R.id.tv_limt_3);
		tv_limt_4 = (TextView) findViewById(R.id.tv_limt_4);
		tv_limt_5 = (TextView) findViewById(R.id.tv_limt_5);
		tv_limt_6 = (TextView) findViewById(R.id.tv_limt_6);
		tv_limts = new TextView[] { tv_limt_1, tv_limt_2, tv_limt_3, tv_limt_4,
				tv_limt_5, tv_limt_6 };
		
		// 房间标准外层布局
		layout_yacht_room_line_1 = findViewById(R.id.layout_yacht_room_line_1);
		layout_yacht_room_line_2 = findViewById(R.id.layout_yacht_room_line_2);
		// 房间标准
		tv_yacht_room_1 = (TextView) findViewById(R.id.tv_yacht_room_1);
		tv_yacht_room_2 = (TextView) findViewById(R.id.tv_yacht_room_2);
		tv_yacht_room_3 = (TextView) findViewById(R.id.tv_yacht_room_3);
		tv_yacht_room_4 = (TextView) findViewById(R.id.tv_yacht_room_4);
		tv_yacht_room_5 = (TextView) findViewById(R.id.tv_yacht_room_5);
		tv_yacht_room_6 = (TextView) findViewById(R.id.tv_yacht_room_6);
		tv_yacht_rooms = new TextView[] { tv_yacht_room_1, tv_yacht_room_2,
				tv_yacht_room_3, tv_yacht_room_4,
				tv_yacht_room_5, tv_yacht_room_6 };

		// 实际乘坐人数
		tv_limit_num = (TextView) findViewById(R.id.tv_limit_num);
		// 实际房间标准
		tv_yacht_room = (TextView) findViewById(R.id.tv_yacht_room);
	
	
		
	}
	/**
	 * 初始化seek
	 */
	private void initSeekbar() {
		priceList = new ArrayList<String>();
		priceList.add("100");
		priceList.add("500");
		priceList.add("1000");
		priceList.add("3000");
		priceList.add("5000");
		priceList.add("不限");
		// 设置进度条最大值，默认选中"不限"
		int max = priceList.size() - 1;
		seekBar.setMax(max);
		seekBar.setProgress(max);
	}

	/**
	 * 改变车型选择
	 * 
	 * @param index
	 */
	private void changeCar(int index) {
		// 5种车型
		int[] normalImgs = { R.drawable.ic_yacht_all, R.drawable.ic_yacht_small,
				R.drawable.ic_yacht_normal, R.drawable.ic_yacht_big,
				R.drawable.ic_yacht_lardge };
		int[] clickImgs = { R.drawable.ic_yacht_all_choice,
				R.drawable.ic_yacht_small_choice,
				R.drawable.ic_yacht_normal_choice,
				R.drawable.ic_yacht_big_choice,
				R.drawable.ic_yacht_lardge_choice };

		// Assumes iv_imgs and both drawable arrays have as many entries as carsView (five). Only
		// the chosen index gets its highlighted image.
		for (int i = 0; i < carsView.length; i++) {
			if (i == index) {
				this.iv_imgs[i].setImageResource(clickImgs[i]);
			} else {
				this.iv_imgs[i].setImageResource(normalImgs[i]);
			}
		}

	}

	/**
	 * 获取选择项
	 */
	private void getChoice() {
		// Serialises the request for cityId, encrypts it, signs it and queues a POST. The
		// callbacks then update the filter state and the views.
		NetWorkStub stub = new NetWorkBuilder();
		// 通信json参数
		String body = Utils.parseMapToJson(stub.getYachtChoice(cityId));
		String cipherText = "";
		String signature = "";
		try {
			// 签名密钥
			String signKey = "YOUR_SIGN_KEY";
			// body
			DesUtil destDesUtil = new DesUtil();
			cipherText = destDesUtil.ebotongEncrypto(body);
			// 去掉空格
			cipherText = cipherText.replace(" ", "");
			// 获取md5签名秘钥
			MD5Factory md5Factory = new MD5Factory(signKey);
			// The signature is the lowercase MD5 of the ciphertext followed by the lowercase MD5
			// of the sign key. If any step throws, the exception is printed and the request still
			// goes out with empty strings.
			md5Factory.digestStr();
			String md5Body = md5Factory.getResult().toLowerCase();
			// 签名
			MD5Factory md5Factory1 = new MD5Factory(cipherText + md5Body);
			md5Factory1.digestStr();
			signature = md5Factory1.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		  mYachtChoiceBaseBeanRequest = new GsonPostRequest<YachtChoiceBaseBean>(
		  "http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", //提交的网络访问地址Url
		  YachtChoiceBaseBean.class,//响应数据解析类
		    stub.getPost(cipherText, signature),//提交的参数
		    //以下为网络请求成功的回调接口
		    new Listener<YachtChoiceBaseBean>() {
              @Override
              public void onResponse(YachtChoiceBaseBean arg0) {
                try {
                  // Only result "1" counts as success. The null check stops the equals call from
                  // throwing, and any other result shows the server's message.
                  if (arg0.getResult() != null
                      && !arg0.getResult().equals("")
                      && arg0.getResult().equals("1")) {
                      // 操作数据
                    	sYachtChoiceBean = arg0.getData();
                    	// 价格区间
                		dayPrice = sYachtChoiceBean.get(0).getDayPrice();
                		lowestPrice = dayPrice.getDayLowest();
                		highestPrice = dayPrice.getDayHighest();
                		tv_low_price.setText(lowestPrice);
                		tv_high_price.setText(highestPrice);
                		lmitPopleNumList = sYachtChoiceBean.get(0).getLmitPopleNumList();
                		ychtNrmsList = sYachtChoiceBean.get(0).getYchtNrmsList();
                		// These calls come after both lists are replaced, because they size and
                		// label the buttons from those lists.
                		setLimt();
                		setRoom();
                  } else {
                    Utils.toast(sContext, arg0.getMessage());
                  }
                } catch (Exception e) {
                  Utils.toast(sContext, "获取失败!");
                }
              }
            }, new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError arg0) {
                // Turns the Volley error into text for the toast.
                MyVolleyError aMyVolleyError = new MyVolleyError();
                Utils.toast(sContext, aMyVolleyError.getError(arg0));
              }
            });
		// The tag lets onActivityResult and onDestroy cancel this request with cancelAll.
		mYachtChoiceBaseBeanRequest.setTag(TAG_GET_CHOICE);
		mVolleyQueue.add(mYachtChoiceBaseBeanRequest);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
			finish();
			break;
		case R.id.layout_logo_choice:
			// Opens the city picker. Its answer arrives in onActivityResult.
			Intent intent = new Intent(sContext, ChooseCityActivity.class);
	        startActivityForResult(intent, REQUEST_PICK_CITY);
			break;
		case R.id.tv_find_car:
			findCar();
			break;
		default:
			break;
		}
	}

	private void findCar() {
		// Maps the bar position to a price cap. For example, progress 2 gives "1000", and progress
		// 5 gives "999999999".
		int index = seekBar.getProgress();
		highestPrice = index == priceList.size() - 1 ? "999999999" : priceList
				.get(index);// "不限"时用9位数作为最高价
		// Each filter field goes out as a string extra. lowestPrice is the server's day lowest, or
		// "0" if no response has arrived.
		setResult(
				Utils.GET_CHOICE_FOR_RESULT,
				new Intent().putExtra("cityId", cityId)
						.putExtra("yachtTypeId", carType)
						.putExtra("price", lowestPrice)
						.putExtra("limitNum", peopleNum)
						.putExtra("yachtNormsId", room)
						.putExtra("highestPrice", highestPrice));
		finish();

	}
	/**
	 * 乘坐人数
	 */
	private void setLimt() {
		// One to three entries show only the first row, four to six show both rows, and none hides
		// both.
		if(lmitPopleNumList.size()>0&&lmitPopleNumList.size()<=3){
			layout_limt_line_1.setVisibility(View.VISIBLE);
			layout_limt_line_2.setVisibility(View.GONE);
		}else if(lmitPopleNumList.size()>3&&lmitPopleNumList.size()<=6){
			layout_limt_line_1.setVisibility(View.VISIBLE);
			layout_limt_line_2.setVisibility(View.VISIBLE);
		}else if(lmitPopleNumList.size()<=0){
			layout_limt_line_1.setVisibility(View.GONE);
			layout_limt_line_2.setVisibility(View.GONE);
		}
		for(int i=0;i<tv_limts.length;i++){
	
			// Buttons past the end of the list become INVISIBLE rather than GONE, so the row keeps
			// its spacing.
			if(i<lmitPopleNumList.size()){
				tv_limts[i].setVisibility(View.VISIBLE);
				tv_limts[i].setText(lmitPopleNumList.get(i).getLmitName());
			}else{
				tv_limts[i].setVisibility(View.INVISIBLE);
			}
			final int j=i;
			// 默认选中第一项
			if(!lmitPopleNumList.isEmpty()){
				tv_limit_num.setText(lmitPopleNumList.get(0).getLmitName());
				peopleNum = lmitPopleNumList.get(0).getLmitId();
				peopleNumName = lmitPopleNumList.get(0).getLmitName();
				changePeopleNum(0);
			}
			// Every one of the six buttons gets a listener, and each listener reads list entry j.
			tv_limts[i].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					changePeopleNum(j);
					peopleNum = lmitPopleNumList.get(j).getLmitId();
					tv_limit_num.setText(lmitPopleNumList.get(j).getLmitName());
					
					
				}
			});
		
		}
	}
	/**改变人数设置*/
	private void changePeopleNum(int type){
		for(int i=0;i<tv_limts.length;i++){
			if(i==type){
				// The chosen button gets corners_sits_bg and its text colour; all the others are
				// reset to corners_color_bg.
				tv_limts[i].setBackgroundResource(R.anim.corners_sits_bg);
				tv_limts[i].setTextColor(getResources().getColor(R.color.gary_line_horizontal));
			}else{
				tv_limts[i].setBackgroundResource(R.anim.corners_color_bg);
				tv_limts[i].setTextColor(getResources().getColor(R.color.search_letter_color_normal));
			}
		}
	}
	
	/**
	 * 房间标准
	 */
	private void setRoom() {
		// Same row rule as setLimt: one to three entries show the first row only, four to six show
		// both, and zero hides both.
		if(ychtNrmsList.size()>0&&ychtNrmsList.size()<=3){
			layout_yacht_room_line_1.setVisibility(View.VISIBLE);
			layout_yacht_room_line_2.setVisibility(View.GONE);
		}else if(ychtNrmsList.size()>3&&ychtNrmsList.size()<=6){
			layout_yacht_room_line_1.setVisibility(View.VISIBLE);
			layout_yacht_room_line_2.setVisibility(View.VISIBLE);
		}else if(ychtNrmsList.size()<=0){
			layout_yacht_room_line_1.setVisibility(View.GONE);
			layout_yacht_room_line_2.setVisibility(View.GONE);
		}
		for(int i =0;i<tv_yacht_rooms.length;i++){
		
			if(i<ychtNrmsList.size()){
				tv_yacht_rooms[i].setVisibility(View.VISIBLE);
				tv_yacht_rooms[i].setText(ychtNrmsList.get(i).getYachtNormsName());
			}else{
				// Unused room slots stay in the layout but are not shown.
				tv_yacht_rooms[i].setVisibility(View.INVISIBLE);
			}
			final int j=i;
			// 默认选中第一项
			if(!ychtNrmsList.isEmpty()){
				room = ychtNrmsList.get(0).getYachtNormsId();
				roomName = ychtNrmsList.get(0).getYachtNormsName();
				tv_yacht_room.setText(ychtNrmsList.get(0).getYachtNormsName());
				changeRoom(0);
			}
			// Tapping slot j stores that standard's id in room and shows its name.
			tv_yacht_rooms[i].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					changeRoom(j);
					room = ychtNrmsList.get(j).getYachtNormsId();
					tv_yacht_room.setText(ychtNrmsList.get(j).getYachtNormsName());
					
				}
			});
		
		}
		
	}
	/**改变房间标准*/
	private void changeRoom(int type){
		for(int i=0;i<tv_yacht_rooms.length;i++){
			if(i==type){
				// Styles the chosen room button and resets the rest, in the same way as
				// changePeopleNum.
				tv_yacht_rooms[i].setBackgroundResource(R.anim.corners_sits_bg);
				tv_yacht_rooms[i].setTextColor(getResources().getColor(R.color.gary_line_horizontal));
			}else{
				tv_yacht_rooms[i].setBackgroundResource(R.anim.corners_color_bg);
				tv_yacht_rooms[i].setTextColor(getResources().getColor(R.color.search_letter_color_normal));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, so any child activity that returns CITY_RESULT_CODE updates the
		// city.
		switch(resultCode) {
		case Utils.CITY_RESULT_CODE:
			// 选择城市
			cityId = data.getStringExtra("select_cityId");
			cityName = data.getStringExtra("select_cityName");
			tv_logo_txt.setText(cityName);
			// Cancels the pending request before asking again, so a slower reply for the old city
			// cannot overwrite the new options.
			mVolleyQueue.cancelAll(TAG_GET_CHOICE);
			getChoice();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels before super.onDestroy so no response callback writes into views after the
		// activity is gone.
		mVolleyQueue.cancelAll(TAG_GET_CHOICE);
		super.onDestroy();
	}
	
}
