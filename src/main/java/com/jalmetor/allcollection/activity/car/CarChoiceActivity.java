/*
 * Lets the user pick car search filters (body type, colour, seat count, brand, price ceiling,
 * test-drive and self-drive flags) and hands them back to the calling screen as string extras. On
 * creation it gathers the fixed view slots into arrays, then posts an encrypted, signed request
 * for the city's colour and seat options. The response fills and shows as many colour and seat
 * slots as it has entries. Slot clicks write the chosen ids into fields, the brand arrives from
 * ChooseCarActivity through onActivityResult, and findCar packs every field into the result intent
 * and finishes.
 */
package com.jalmetor.allcollection.activity.car;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.identification.ChooseCarActivity;
import com.jalmetor.allcollection.bean.CarChoiceBaseBean;
import com.jalmetor.allcollection.bean.CarChoiceBean;
import com.jalmetor.allcollection.bean.ColourListBean;
import com.jalmetor.allcollection.bean.DayPriceBean;
import com.jalmetor.allcollection.bean.SeatListBean;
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

/**选车
 */
public class CarChoiceActivity extends BaseActivity implements OnClickListener{
	private View v_back;
	private String lowPrice = "";
	private View layout_all,layout_car,layout_suv,layout_mpv,layout_super;
	private TextView tv_car_txt;
	private ImageView iv_img1,iv_img2,iv_img3,iv_img4,iv_img5;
	/**
	 * Type icons in the same order as carsView, so index i in one array is the icon of slot i in
	 * the other.
	 */
	private ImageView[] iv_imgs;
	private TextView tv_color,tv_sit,tv_low_price;
	private View layout_color_line_1,layout_color_line_2,layout_color_line_3;
	private View layout_sit_line_1,layout_sit_line_2;
	/**
	 * Mirror the two checkboxes; they change only when a checkbox fires its change listener, and
	 * findCar turns them into "1"/"0".
	 */
	private boolean isSelfDrive = true,isSelfTest = true;
	private View layout_logo_choice,layout_color_1,layout_color_2,layout_color_3,
	layout_color_4,layout_color_5,layout_color_6,layout_color_7,layout_color_8,layout_color_9;
	private TextView tv_color_1,tv_color_2,tv_color_3,tv_color_4,tv_color_5,tv_color_6,tv_color_7,tv_color_8,tv_color_9,
	tv_sit_1,tv_sit_2,tv_sit_3,tv_sit_4,tv_sit_5,tv_sit_6;
	private CheckBox cb_self_drive,cb_self_test;
	private ImageView iv_color_1,iv_color_2,iv_color_3,iv_color_4,iv_color_5,
	iv_color_6,iv_color_7,iv_color_8,iv_color_9;
	private SeekBar seekBar;
	/**
	 * Labels of the seek bar steps; a step's position is the seek bar progress that selects it.
	 */
	private List<String> priceList;
	private TextView tv_find_car;
	private View[] carsView;
	private View[] colorsView;
	private TextView[] colorsTextView;
	private ImageView[] ivColors;
	private TextView[] sitsView;
	private String priceId = "0";
	/**
	 * Index of the selected body type slot (0 to 4) as a string, set by the type slot click
	 * handlers.
	 */
	private String carType = "0";
	private String synthesizeId = "";
	private String lowestPrice = "0";
	/**
	 * Upper price bound sent back; findCar overwrites it from the seek bar, with "999999999"
	 * meaning the last, unlimited step.
	 */
	private String highestPrice = "";
	private String carBrandId = "";
	private String colourId = "";
	private String seatId = "";
	private String testDrive = "0";
	private String selfDriving = "0";
	/**
	 * Request code for the brand picker, checked again in onActivityResult.
	 */
	private static final int REQUSET_TYPE_CAR = 1;
	
	/*获取选车条件*/
	private final String TAG_GET_CHOICE = "GET_CHOICE";
	private Context sContext;
	private RequestQueue mVolleyQueue;
	private GsonPostRequest<CarChoiceBaseBean> mCarChoiceBaseBeanRequest;
	/**
	 * Whole response data list; only its first element's colour and seat lists are used.
	 */
	private List<CarChoiceBean> sCarChoiceBean;
	private List<ColourListBean> colourList;
	private List<SeatListBean> seatList;
	
	/**
	 * City sent in the choice request; nothing in this class changes it.
	 */
	private String cityId = "1";
	private DayPriceBean dayPrice;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_choice);
		sContext = this;
		// The lists start empty so the slot handlers and loops have lists to check before the
		// response arrives.
		mVolleyQueue = MyVolley.getRequestQueue();
		sCarChoiceBean = new ArrayList<CarChoiceBean>();
		colourList = new ArrayList<ColourListBean>();
		seatList = new ArrayList<SeatListBean>();
		// init starts the network request; the price fields set afterwards don't affect it,
		// because the request carries only the city.
		init();
		lowestPrice = "0";
		highestPrice = "999999999";
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops Volley from delivering a late response that would touch views of a
		// finished activity. init always creates the request, so it is set by now.
		mCarChoiceBaseBeanRequest.cancel();
		super.onDestroy();
	}
	
	/**
	 * Sets or clears the translucent status bar flag on the window; the other window flags keep
	 * their values.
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
	
	/**
	 * Binds the views, groups them into arrays, attaches listeners and starts the choice request,
	 * which is why it must run after setContentView.
	 */
	private void init(){
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(this);
		tv_car_txt = (TextView) findViewById(R.id.tv_car_txt);
		tv_color = (TextView) findViewById(R.id.tv_color);
		tv_sit = (TextView) findViewById(R.id.tv_sit);
		tv_low_price = (TextView) findViewById(R.id.tv_low_price);
		layout_logo_choice = findViewById(R.id.layout_logo_choice);
		layout_logo_choice.setOnClickListener(this);
		
		
		layout_all = findViewById(R.id.layout_all);
		layout_car = findViewById(R.id.layout_car);
		layout_suv = findViewById(R.id.layout_suv);
		layout_mpv = findViewById(R.id.layout_mpv);
		layout_super = findViewById(R.id.layout_super);
		iv_img1 = (ImageView) findViewById(R.id.iv_img1);
		iv_img2 = (ImageView) findViewById(R.id.iv_img2);
		iv_img3 = (ImageView) findViewById(R.id.iv_img3);
		iv_img4 = (ImageView) findViewById(R.id.iv_img4);
		iv_img5 = (ImageView) findViewById(R.id.iv_img5);
		// Array order matches the order of carsView and of the drawable arrays in changeCar.
		iv_imgs = new ImageView[]{iv_img1,iv_img2,iv_img3,iv_img4,iv_img5};
		layout_color_line_1 = findViewById(R.id.layout_color_line_1);
		layout_color_line_2 = findViewById(R.id.layout_color_line_2);
		layout_color_line_3 = findViewById(R.id.layout_color_line_3);
		layout_sit_line_1 = findViewById(R.id.layout_sit_line_1);
		layout_sit_line_2 = findViewById(R.id.layout_sit_line_2);
		
		layout_color_1 = findViewById(R.id.layout_color_1);
		layout_color_2 = findViewById(R.id.layout_color_2);
		layout_color_3 = findViewById(R.id.layout_color_3);
		layout_color_4 = findViewById(R.id.layout_color_4);
		layout_color_5 = findViewById(R.id.layout_color_5);
		layout_color_6 = findViewById(R.id.layout_color_6);
		layout_color_7 = findViewById(R.id.layout_color_7);
		layout_color_8 = findViewById(R.id.layout_color_8);
		layout_color_9 = findViewById(R.id.layout_color_9);
		
		tv_color_1 = (TextView) findViewById(R.id.tv_color_1);
		tv_color_2 = (TextView) findViewById(R.id.tv_color_2);
		tv_color_3 = (TextView) findViewById(R.id.tv_color_3);
		tv_color_4 = (TextView) findViewById(R.id.tv_color_4);
		tv_color_5 = (TextView) findViewById(R.id.tv_color_5);
		tv_color_6 = (TextView) findViewById(R.id.tv_color_6);
		tv_color_7 = (TextView) findViewById(R.id.tv_color_7);
		tv_color_8 = (TextView) findViewById(R.id.tv_color_8);
		tv_color_9 = (TextView) findViewById(R.id.tv_color_9);
		
		tv_sit_1 = (TextView) findViewById(R.id.tv_sit_1);
		tv_sit_2 = (TextView) findViewById(R.id.tv_sit_2);
		tv_sit_3 = (TextView) findViewById(R.id.tv_sit_3);
		tv_sit_4 = (TextView) findViewById(R.id.tv_sit_4);
		tv_sit_5 = (TextView) findViewById(R.id.tv_sit_5);
		tv_sit_6 = (TextView) findViewById(R.id.tv_sit_6);
		
		cb_self_drive = (CheckBox) findViewById(R.id.cb_self_drive);
		cb_self_test = (CheckBox) findViewById(R.id.cb_self_test);
		iv_color_1 = (ImageView) findViewById(R.id.iv_color_1);
		iv_color_2 = (ImageView) findViewById(R.id.iv_color_2);
		iv_color_3 = (ImageView) findViewById(R.id.iv_color_3);
		iv_color_4 = (ImageView) findViewById(R.id.iv_color_4);
		iv_color_5 = (ImageView) findViewById(R.id.iv_color_5);
		iv_color_6 = (ImageView) findViewById(R.id.iv_color_6);
		iv_color_7 = (ImageView) findViewById(R.id.iv_color_7);
		iv_color_8 = (ImageView) findViewById(R.id.iv_color_8);
		iv_color_9 = (ImageView) findViewById(R.id.iv_color_9);
		
		seekBar = (SeekBar) findViewById(R.id.sb_low_price);
		// Sets up the seek bar before any listener could read it.
		initSeekbar();
		
		// Colour check marks indexed like colorsView, so changeColor can use one index for both.
		ivColors = new ImageView[]{
			iv_color_1,iv_color_2,iv_color_3,iv_color_4,iv_color_5,iv_color_6,iv_color_7,iv_color_8,
			iv_color_9
		};
		
		// Only change events update the flag, so the field keeps its default true until the user
		// toggles the box.
		cb_self_drive.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				isSelfDrive = isChecked;
			}
		});
		
		cb_self_test.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				isSelfTest = isChecked;
			}
		});
		
		
		tv_find_car = (TextView) findViewById(R.id.tv_find_car);
		tv_find_car.setOnClickListener(this);
			
		carsView = new View[]{
				layout_all,layout_car,layout_suv,layout_mpv,layout_super
		};
		
		colorsView = new View[]{
				layout_color_1,layout_color_2,layout_color_3,layout_color_4,
				layout_color_5,layout_color_6,layout_color_7,layout_color_8,
				layout_color_9
		};
		
		colorsTextView = new TextView[]{
				tv_color_1,tv_color_2,tv_color_3,tv_color_4,
				tv_color_5,tv_color_6,tv_color_7,tv_color_8,
				tv_color_9
		};
		
		sitsView = new TextView[]{
				tv_sit_1,tv_sit_2,tv_sit_3,tv_sit_4,
				tv_sit_5,tv_sit_6
		};
		
		// Each handler captures its own copy j of the loop index, so a click always refers to the
		// slot it was attached to.
		for (int i = 0; i < carsView.length; i++) {
			final int j = i;
			carsView[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					changeCar(j);
					carType = j+"";
					// Display names for the five type slots, in the same order as carsView: all,
					// sedan, SUV, MPV, supercar.
					String[] type = new String[]{"全部","轿车","SUV","MPV","超跑"};
					tv_car_txt.setText(type[j]);
				}
			});
		}

		// Colour slot j maps to colourList entry j. Slots beyond the list are made invisible by
		// the response handler, and invisible views get no clicks.
		for (int i = 0; i < colorsView.length; i++) {
			final int j = i;
			colorsView[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					changeColor(j);
					// Stores the server id for the result and shows the colour name in the summary
					// text.
					colourId = colourList.get(j).getColourId();
					tv_color.setText(colourList.get(j).getColourName());
				}
			});
		}
		
		
		// Seat slot j maps to seatList entry j, in the same way as colours.
		for (int i = 0; i < sitsView.length; i++) {
			final int j = i;
			sitsView[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					changeSits(j);
					seatId = seatList.get(j).getSeatId();
					tv_sit.setText(seatList.get(j).getSeatName());
				}
			});
		}
		
		changeSits(0);
		
		// Loads the colour and seat options; the loading dialog stays up until a response or error
		// arrives.
		getChoice();
	}
	
	/**
	 * Six steps give max 5, and progress starts at 5, so the default ceiling is the last,
	 * unlimited step.
	 */
	private void initSeekbar(){
		priceList = new ArrayList<String>();
		priceList.add("100");
		priceList.add("500");
		priceList.add("1000");
		priceList.add("3000");
		priceList.add("5000");
		priceList.add("不限");
		int max = priceList.size()-1;
		seekBar.setMax(max);
		seekBar.setProgress(max);
	}
	
	
	/**切换汽车类型*/
	private void changeCar(int index){
		int[] normalImgs = new int[]{
				R.drawable.ic_type_all,R.drawable.ic_type_car,R.drawable.ic_type_suv,
				R.drawable.ic_type_mpv,R.drawable.ic_type_syper
		};
		int[] clickImgs = new int[]{
				R.drawable.ic_type_all_choice,R.drawable.ic_type_car_choice,R.drawable.ic_type_suv_choice,
				R.drawable.ic_type_mpv_choice,R.drawable.ic_type_syper_choice
		};
		// Only the slot at index gets its highlighted drawable; each other slot is reset to its
		// normal icon, so exactly one looks selected.
		for (int i = 0; i < carsView.length; i++) {
			if(i == index){
				iv_imgs[i].setImageResource(clickImgs[i]);
			}else{
				iv_imgs[i].setImageResource(normalImgs[i]);
			}
		}
	}
	
	/**
	 * 切换颜色
	 * @param index
	 */
	private void changeColor(int index){
		// Shows the check mark only on the chosen colour.
		for (int i = 0; i < colorsView.length; i++) {
			// Slots without a colour entry are left untouched.
			if(i< colourList.size()){
				if(i == index){
					ivColors[i].setVisibility(View.VISIBLE);
				}else{
					ivColors[i].setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * 切换座位
	 * @param index
	 */
	private void changeSits(int index){
		// The chosen seat gets black text and the highlighted background, and the others get
		// yellow text and the plain background. Slots past seatList.size() keep their look.
		for (int i = 0; i < sitsView.length; i++) {
			if(i<seatList.size()){
				if(i == index){
					sitsView[i].setTextColor(Color.BLACK);
					sitsView[i].setBackgroundResource(R.anim.corners_sits_bg);
				}else{
					sitsView[i].setTextColor(getResources().getColor(R.color.yellow_f9));
					sitsView[i].setBackgroundResource(R.anim.corners_color_bg);
				}
			}
		}
	}
	
	/**获取选车条件*/
	private void getChoice(){
		// Builds the JSON body for the city, encrypts it and signs it before sending.
		NetWorkStub stub = new NetWorkBuilder();
		String body = Utils.parseMapToJson(stub.getChoice(cityId));
		String cipherText = "";
		String signature = ""; 
		try {
			// If encryption or hashing throws, the exception is only printed, and the request is
			// still sent with whatever cipher text and signature were reached.
			DesUtil destDesUtil = new DesUtil();
			cipherText = destDesUtil.ebotongEncrypto(body);
			// Spaces are removed before signing, so the signature is computed over the exact text
			// that is sent.
			cipherText = cipherText.replace(" ", "");
			// First hash: lowercase MD5 hex of a fixed key string, used as a salt.
			MD5Factory md5Factory = new MD5Factory("YOUR_MD5_KEY");
			md5Factory.digestStr();
			String md5Body = md5Factory.getResult().toLowerCase();
			// Signature = lowercase MD5 of cipherText followed by the salt hash; the server can
			// recompute it from the same two parts.
			md5Factory = new MD5Factory(cipherText+md5Body);
			md5Factory.digestStr();
			signature = md5Factory.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Volley posts the cipher text and signature and parses the reply into CarChoiceBaseBean
		// with Gson. Both callbacks run on the main thread, so they may touch views.
		mCarChoiceBaseBeanRequest = new GsonPostRequest<CarChoiceBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", CarChoiceBaseBean.class,stub.getPost(cipherText, signature),
				new Response.Listener<CarChoiceBaseBean>() {
					
					@Override
					public void onResponse(CarChoiceBaseBean arg0) {
						// The dialog is dismissed first, so it closes even if parsing below
						// throws.
						mLoadingDialog.dismiss();
						try {
							// Only a result of "1" counts as success; any other result shows the
							// server's message instead.
							if(arg0.getResult()!=null && !arg0.getResult().equals("") && 
									arg0.getResult().equals("1")){
								sCarChoiceBean = arg0.getData();
								// An empty data list makes get(0) throw, which the catch below
								// turns into a failure toast.
								colourList = sCarChoiceBean.get(0).getColourList();
								seatList = sCarChoiceBean.get(0).getSeatList();
								int strokeWidth = 1; // 按钮的线宽
								int roundRadius = 52; // 按钮的圆角半径
								// Fills up to nine colour slots. For 5 colours, slots 0 to 4 are
								// shown and styled, and slots 5 to 8 become invisible.
								for (int i = 0; i < colorsView.length; i++) {
									if(i<colourList.size()){
										colorsView[i].setVisibility(View.VISIBLE);
										Drawable drawable = getResources().getDrawable(R.anim.corners_color_bg);
										drawable.setColorFilter(Color.parseColor("#"+colourList.get(i).getColourVal()), PorterDuff.Mode.SRC_OVER);
										// Server colours are hex without '#'; a malformed value
										// makes parseColor throw, which falls to the failure
										// toast.
										int strokeColor = Color.parseColor("#"+colourList.get(i).getColourVal());
										int fillColor = Color.parseColor("#"+colourList.get(i).getColourVal());
										GradientDrawable gd = new GradientDrawable();// 创建drawable
										gd.setColor(fillColor);
										gd.setCornerRadius(roundRadius);
										gd.setStroke(strokeWidth, strokeColor);
										colorsView[i].setBackgroundDrawable(gd);
										colorsTextView[i].setTextColor(Color.parseColor("#"+colourList.get(i).getFontColurVal()));
										colorsTextView[i].setText(colourList.get(i).getColourName());
										// Runs on every visible slot but always picks entry 0, so
										// the first colour and first seat become the default
										// selection.
										colourId = colourList.get(0).getColourId();
										if(!seatList.isEmpty()){
											seatId = seatList.get(0).getSeatId();
											
											tv_sit.setText(seatList.get(0).getSeatName());
										}
										tv_color.setText(colourList.get(0).getColourName());
									}else{
										// INVISIBLE rather than GONE keeps the remaining slots of
										// a row in their grid positions.
										colorsView[i].setVisibility(View.INVISIBLE);
									}
								}
								
								// Up to six seat slots, shown or hidden the same way as the
								// colours.
								for (int j = 0; j < sitsView.length; j++) {
									if(j < seatList.size()){
										sitsView[j].setVisibility(View.VISIBLE);
										sitsView[j].setText(seatList.get(j).getSeatName());
									}else{
										sitsView[j].setVisibility(View.INVISIBLE);
									}
								}
								

								
								// Colour rows hold three slots each. For example, 7 to 9 colours
								// show three rows and 4 to 6 show two. With no colours, no branch
								// matches and the rows keep their layout state.
								if(colourList.size() > 6){
									layout_color_line_1.setVisibility(View.VISIBLE);
									layout_color_line_2.setVisibility(View.VISIBLE);
									layout_color_line_3.setVisibility(View.VISIBLE);
								}else if(colourList.size() > 3 && colourList.size() <=6 ){
									layout_color_line_1.setVisibility(View.VISIBLE);
									layout_color_line_2.setVisibility(View.VISIBLE);
									layout_color_line_3.setVisibility(View.GONE);
								}else if(colourList.size() > 0 && colourList.size() <=3){
									layout_color_line_1.setVisibility(View.VISIBLE);
									layout_color_line_2.setVisibility(View.GONE);
									layout_color_line_3.setVisibility(View.GONE);
								}
								
								// Seat rows also hold three each; 4 or more seats need both rows.
								if(seatList.size() > 3){
									layout_sit_line_1.setVisibility(View.VISIBLE);
									layout_sit_line_2.setVisibility(View.VISIBLE);
								}else if(seatList.size() > 0 && seatList.size() <=3){
									layout_sit_line_1.setVisibility(View.VISIBLE);
									layout_sit_line_2.setVisibility(View.GONE);
								}
								
							}else{
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception e) {
							// Any runtime failure in handling the response ends here and shows the
							// user a generic fetch-failed toast.
							e.printStackTrace();
							Utils.toast(sContext, "获取失败!");
						}
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						// Network or HTTP errors also close the dialog; MyVolleyError supplies the
						// text shown.
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});
		
		// The tag identifies the request in the queue; the request is then queued, and the dialog
		// is shown until a callback closes it.
		mCarChoiceBaseBeanRequest.setTag(TAG_GET_CHOICE);
		mVolleyQueue.add(mCarChoiceBaseBeanRequest);
		// 显示
		mLoadingDialog.show();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The brand picker signals a choice with result code 4002; data is read without a null
		// check, so that result must carry an intent.
		if(requestCode == REQUSET_TYPE_CAR && resultCode == 4002){
			carBrandId = data.getStringExtra("carId");
			String bandName = data.getStringExtra("carType");
			((TextView)findViewById(R.id.tv_logo_txt)).setText(bandName);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Routes clicks for back, find and the brand picker; the type, colour and seat slots have
		// their own listeners.
		switch (v.getId()) {
		case R.id.v_back:
			finish();
			break;
		case R.id.tv_find_car:
			findCar();
			break;
		case R.id.layout_logo_choice:
			startActivityForResult(new Intent(sContext, ChooseCarActivity.class), REQUSET_TYPE_CAR);
			break;	
		default:
			break;
		}
	}
	
	/**找车回传至上个页面*/
	private void findCar(){
		// Checkbox flags become the "1"/"0" strings the caller expects.
		if(isSelfTest){
			testDrive = "1";
		}else{
			testDrive = "0";
		}
		
		if(isSelfDrive){
			selfDriving = "1";
		}else{
			selfDriving = "0";
		}
		
		// Progress maps directly to priceList. Progress 2 gives "1000", while the last step (5)
		// gives "999999999" instead of its label.
		int index = seekBar.getProgress();
		highestPrice = index == priceList.size()-1 ? "999999999": priceList.get(index);
		
		// Every filter goes back under its own key with result code Utils.GET_CHOICE_FOR_RESULT;
		// unset fields keep their initial values.
		setResult(Utils.GET_CHOICE_FOR_RESULT, new Intent()
		.putExtra("priceId", priceId)
		.putExtra("carType", carType)
		.putExtra("synthesizeId", synthesizeId)
		.putExtra("lowestPrice", lowestPrice)
		.putExtra("carBrandId", carBrandId)
		.putExtra("colourId", colourId)
		.putExtra("seatId", seatId)
		.putExtra("testDrive", testDrive)
		.putExtra("selfDriving", selfDriving)
		.putExtra("highestPrice", highestPrice)
		);
		// Closing right after setResult delivers the filters to the screen that opened this one.
		finish();
	}
	
}
