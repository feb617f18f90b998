/*
 * Collects a security-service booking and posts it as an order. Three toggle buttons choose a
 * category index, and three rows open a shared picker filled with option lists that the server
 * returns for the current city. A fourth row opens a city chooser. Creation fetches those options
 * through getInfo, and choosing a city clears the chosen type and fetches again. Submitting checks
 * that type, age, height and city are set, then reads the free text and people count and calls
 * getOrder. Both requests build a JSON payload, encrypt it, sign it, post it through the shared
 * Volley queue and treat a result of "1" as success.
 */
package com.jalmetor.allcollection.activity.increment.protect;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.ChooseCityActivity;
import com.jalmetor.allcollection.activity.CommonPickActivity;
import com.jalmetor.allcollection.bean.AgeMeanBean;
import com.jalmetor.allcollection.bean.GetProtectInfoBaseBean;
import com.jalmetor.allcollection.bean.GetProtectInfoBean;
import com.jalmetor.allcollection.bean.HeightMeanBean;
import com.jalmetor.allcollection.bean.PickBean;
import com.jalmetor.allcollection.bean.ProtectPreBaseBean;
import com.jalmetor.allcollection.bean.TypeMeanBean;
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

/**
 * Each picker's chosen id is held in protectType, age and height, and the city chooser fills city
 * and cityId. The request codes 101, 102 and 103 link each picker row to its branch in
 * onActivityResult.
 */
public class ProtectFormActivity extends BaseActivity{
	private Context sContext;
	private static final int REQUEST_PICK_CITY = 1;
	public static final int MAX_PEOPLE = 99;
	public static final int MIN_PEOPLE = 1;
	private static final int REQUSET_PROTECT = 10000;
	/** 0局部安保 1男安保 2女安保 */
	private TextView[] typeButtons = new TextView[3];
	/**
	 * Index of the highlighted type button. getOrder sends it as a string alongside the picked
	 * ids.
	 */
	private int typeIndex = 0;
	
	/**
	 * cityId starts at "1", so the first getInfo call in onCreate asks for that city's options
	 * before the user picks one. submitClick overwrites peopleNum and info just before the order
	 * is sent.
	 */
	private String protectType = "",age = "",height = "",city = "",info = "",peopleNum = "0",cityId = "1";
	private EditText et_content;
	private TextView peopleNumTv;
	/**
	 * Text colour for unselected type buttons. onCreate loads it before init runs selectItem, so
	 * the first highlight pass already has it.
	 */
	private int yellow;

	private View v_back;
	
	private RequestQueue mVolleyQueue;
	
	private GsonPostRequest<ProtectPreBaseBean> mProtectOrderBaseBeanRequest;
	private GsonPostRequest<GetProtectInfoBaseBean> mGetProtectInfoBaseBeanRequest;
	private final String TAG_GET_ORDER = "GET_ORDER";
	private final String TAG_GET_PROTECT_INFO = "GET_PROTECT_INFO";
	
	/**
	 * These lists start empty. A successful getInfo replaces the three option lists, and the
	 * pickers build their choices from them at click time.
	 */
	private List<GetProtectInfoBean> protectList;
	private List<TypeMeanBean> typeMean;
	private List<AgeMeanBean> ageMean;
	private List<HeightMeanBean> heightMean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protect);
		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		yellow = getResources().getColor(R.color.search_letter_color_normal);
		protectList = new ArrayList<GetProtectInfoBean>();
		typeMean = new ArrayList<TypeMeanBean>();
		ageMean = new ArrayList<AgeMeanBean>();
		heightMean = new ArrayList<HeightMeanBean>();
		init();
		getInfo();
	}
	
	private TextView tv_type, tv_age_num, tv_height_num, tv_location;

	private void init() {
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		typeButtons[0] = (TextView) findViewById(R.id.tv_limit);
		typeButtons[1] = (TextView) findViewById(R.id.tv_male);
		typeButtons[2] = (TextView) findViewById(R.id.tv_female);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_age_num = (TextView) findViewById(R.id.tv_age_num);
		tv_height_num = (TextView) findViewById(R.id.tv_height_num);
		et_content = (EditText) findViewById(R.id.et_content);
		tv_location = (TextView) findViewById(R.id.tv_location);
		peopleNumTv = (TextView) findViewById(R.id.tv_num);
		
		// The index is copied into a final local because the anonymous listener needs a fixed
		// value for each button.
		for (int i = 0; i < typeButtons.length; i++) {
			final int index = i;
			typeButtons[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectItem(index);
				}
			});
		}
		// Applies the starting highlight, so button 0 shows as selected before any click.
		selectItem(typeIndex);
		
		findViewById(R.id.layout_service_type).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If getInfo has not succeeded yet, the list is empty and the picker opens with no
				// choices.
				ArrayList<PickBean> list = new ArrayList<PickBean>();
				for (TypeMeanBean item : typeMean) {
					list.add(new PickBean(item.getId(),item.getName()));
				}
				CommonPickActivity.toPick(ProtectFormActivity.this, 101, list, "安保类型");
			}
		});
		
		findViewById(R.id.layout_age).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<PickBean> list = new ArrayList<PickBean>();
				for (AgeMeanBean item : ageMean) {
					list.add(new PickBean(item.getId(),item.getName()));
				}
				CommonPickActivity.toPick(ProtectFormActivity.this, 102, list, "年龄范围");
			}
		});
		
		findViewById(R.id.layout_height).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<PickBean> list = new ArrayList<PickBean>();
				for (HeightMeanBean item : heightMean) {
					list.add(new PickBean(item.getId(),item.getName()));
				}
				CommonPickActivity.toPick(ProtectFormActivity.this, 103, list, "身高范围");
			}
		});
		
		findViewById(R.id.layout_city).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(sContext, ChooseCityActivity.class);
				// The chooser's reply is matched in onActivityResult by its result code,
				// Utils.CITY_RESULT_CODE, rather than by this request code.
				startActivityForResult(intent, REQUEST_PICK_CITY);
			}
		});
		
	}

	/**
	 * Only the button at index gets the "choice" background and the grey-line text colour. The
	 * others get the "unchoice" background and the yellow colour.
	 */
	private void selectItem(int index) {
		typeIndex = index;
		for (int i = 0; i < typeButtons.length; i++) {
			typeButtons[i].setBackgroundResource((i == index) ? R.anim.corners_protect_choice : R.anim.corners_protect_unchoice);
			typeButtons[i].setTextColor((i == index) ? this.getResources().getColor(R.color.gary_line_horizontal): yellow);
		}
	}
	
	/**
	 * The count view must hold an integer text, or Integer.valueOf throws. For example, "1"
	 * becomes 0, which is below MIN_PEOPLE, so 1 is shown again.
	 */
	public void peoplenumMinusClick(View v){
		int num = Integer.valueOf(peopleNumTv.getText().toString());
		if (--num < MIN_PEOPLE) {
			num = MIN_PEOPLE;
		}
		peopleNumTv.setText(num + "");
	}
	
	/**
	 * For example, "99" becomes 100, which is above MAX_PEOPLE, so 99 is shown again.
	 */
	public void peoplenumPlusClick(View v){
		int num = Integer.valueOf(peopleNumTv.getText().toString());
		if (++num > MAX_PEOPLE) {
			num = MAX_PEOPLE;
		}
		peopleNumTv.setText(num + "");
	}

	/**
	 * The checks run in the order type, age, height, city. The first empty one shows its toast and
	 * stops, so at most one prompt appears per tap.
	 */
	public void submitClick(View v) {
		if (Utils.isEmpty(protectType)) {
			Utils.toast(sContext, "请选择服务类型");
			return;
		}
		if (Utils.isEmpty(age)) {
			Utils.toast(sContext, "请选择年龄范围");
			return;
		}
		if (Utils.isEmpty(height)) {
			Utils.toast(sContext, "请选择身高范围");
			return;
		}
		if (Utils.isEmpty(city)) {
			Utils.toast(sContext, "请选择工作城市");
			return;
		}
		info = et_content.getEditableText().toString();
		peopleNum = peopleNumTv.getText().toString();
		getOrder();
	}
	
	
	
	
	/**
	 * 获取项目信息
	 */
	private void getInfo() {
		// A failure inside the try leaves InfoString and SignString as empty strings, and the
		// request is still posted with them.
		NetWorkStub api = new NetWorkBuilder();
			String dataString = Utils.parseMapToJson(api.getProtectinfo(cityId));
			String InfoString = "";
			String SignString = "";
			try {
				DesUtil destUtil = new DesUtil();
				// The encrypted text has its spaces removed before signing. The signature is the
				// lowercase MD5 of that text joined with the lowercase MD5 of a fixed key.
				InfoString = destUtil.ebotongEncrypto(dataString);
				InfoString = InfoString.replace(" ", "");
				MD5Factory tempFactory = new MD5Factory("YOUR_SIGN_KEY");
				tempFactory.digestStr();
				String Md5Info = tempFactory.getResult().toLowerCase();
				MD5Factory tempFactory2 = new MD5Factory(InfoString + Md5Info);
				tempFactory2.digestStr();
				SignString = tempFactory2.getResult().toLowerCase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		

		mGetProtectInfoBaseBeanRequest = new GsonPostRequest<GetProtectInfoBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", GetProtectInfoBaseBean.class, api.getPost(InfoString,
						SignString),
				new Response.Listener<GetProtectInfoBaseBean>() {
					@Override
					public void onResponse(GetProtectInfoBaseBean response) {
						// The null and empty checks come before equals("1"). Only the first data
						// entry supplies the three option lists. An empty or null list leaves the
						// previous options unchanged.
						try {
							if (response.getResult() != null
									&& !response.getResult().equals("") && response.getResult().equals("1")) {
								protectList = response.getData();
								if (protectList != null
										&& protectList.size() > 0) {
									typeMean = protectList.get(0).getTypeMean();
									ageMean = protectList.get(0).getAgeMean();
									heightMean = protectList.get(0).getHeightMean();
								}									
							} else {
								// 返回失败													
								Utils.toast(sContext, response.getMessage());								
							}
						} catch (Exception e) {
							// Any exception while reading the response, such as a null response,
							// ends here with a generic failure toast.
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MyVolleyError errorHelp = new MyVolleyError();
						Utils.toast(sContext, errorHelp.getError(error));
					}
				});
		mGetProtectInfoBaseBeanRequest.setTag(TAG_GET_PROTECT_INFO);
		mVolleyQueue.add(mGetProtectInfoBaseBeanRequest);
	}

	private void getOrder() {
		NetWorkStub api = new NetWorkBuilder();
			// The payload is built from the state that submitClick has just checked and refreshed,
			// plus the stored uid and the button index.
			String dataString = Utils.parseMapToJson(api.getOrderProtect(Utils.getUid(sContext), typeIndex+"", protectType, peopleNum, age, height, cityId, info));
			String InfoString = "";
			String SignString = "";
			try {
				DesUtil destUtil = new DesUtil();
				InfoString = destUtil.ebotongEncrypto(dataString);
				InfoString = InfoString.replace(" ", "");
				MD5Factory tempFactory = new MD5Factory("YOUR_SIGN_KEY");
				tempFactory.digestStr();
				String Md5Info = tempFactory.getResult().toLowerCase();
				MD5Factory tempFactory2 = new MD5Factory(InfoString + Md5Info);
				tempFactory2.digestStr();
				SignString = tempFactory2.getResult().toLowerCase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		

		mProtectOrderBaseBeanRequest = new GsonPostRequest<ProtectPreBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", ProtectPreBaseBean.class, api.getPost(InfoString,
						SignString),
				new Response.Listener<ProtectPreBaseBean>() {
					@Override
					public void onResponse(ProtectPreBaseBean response) {
						// The loading dialog shown at the end of getOrder is dismissed on both the
						// success path and the error path.
						mLoadingDialog.dismiss();
						try {
							if (response.getResult() != null
									&& !response.getResult().equals("") && response.getResult().equals("1")) {
								// The toast uses the activity as its context after finish has been
								// called.
								finish();
								Utils.toast(ProtectFormActivity.this, "预约成功，请耐心等待审核");
							} else {
								// 返回失败													
								Utils.toast(sContext, response.getMessage());								
							}
						} catch (Exception e) {
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mLoadingDialog.dismiss();
						MyVolleyError errorHelp = new MyVolleyError();
						Utils.toast(sContext, errorHelp.getError(error));
					}
				});
		mProtectOrderBaseBeanRequest.setTag(TAG_GET_ORDER);
		mVolleyQueue.add(mProtectOrderBaseBeanRequest);
		// The dialog is shown after the request is queued. The callbacks arrive later on the main
		// thread, so they dismiss it only after this line has run.
		mLoadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Only the request held in this field is cancelled, which is the one from the latest
		// getInfo call, because each city change replaces it. The order request is not cancelled
		// here.
		mGetProtectInfoBaseBeanRequest.cancel();
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a picker returns OK, the branch stores its id for submission and shows its trimmed
		// name.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101:
				protectType = data.getStringExtra("pick_id");
				tv_type.setText(data.getStringExtra("pick_name").trim());
				break;
			case 102:
				age = data.getStringExtra("pick_id");
				tv_age_num.setText(data.getStringExtra("pick_name").trim());
				break;
			case 103:
				height = data.getStringExtra("pick_id");
				tv_height_num.setText(data.getStringExtra("pick_name").trim());
				break;
			default:
				break;
			}
		}
		// This check is separate from the RESULT_OK branch and uses the result code alone. It
		// clears protectType because type options depend on the city, but age and height are kept.
		// It then reloads the options for the new cityId.
		if (resultCode == Utils.CITY_RESULT_CODE) {//城市
			city = data.getStringExtra("select_cityName");
			cityId = data.getStringExtra("select_cityId");
			tv_location.setText(city);
			protectType = "";
			tv_type.setText("");
			getInfo();
		}
	}
	
	/**
	 * Sets or clears FLAG_TRANSLUCENT_STATUS in the window's layout flags with a bitwise OR or an
	 * AND-NOT, then writes the params back to apply them.
	 */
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

}
