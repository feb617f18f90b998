/*
 * Collects an airport VIP service booking and sends it to the server as an encrypted, signed POST.
 * onCreate loads the airport and service-type lists for the current city. Picking a city reloads
 * those lists, and picking an airport loads that airport's VIP rooms; each picker shows whatever
 * the last response stored in planeMean, serviceMean or roomMean. Every pick comes back through
 * onActivityResult, which stores the chosen id and clears the choices that depend on it.
 * submitClick checks that every required choice is set before getOrder sends the booking, and a
 * successful reply closes the screen.
 */
package com.jalmetor.allcollection.activity.increment.caudillo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.ChooseCityActivity;
import com.jalmetor.allcollection.activity.CommonPickActivity;
import com.jalmetor.allcollection.bean.GetCaudilloInfoBaseBean;
import com.jalmetor.allcollection.bean.GetCaudilloInfoBean;
import com.jalmetor.allcollection.bean.OrderCaudilloBaseBean;
import com.jalmetor.allcollection.bean.PickBean;
import com.jalmetor.allcollection.bean.PlaneMeanBean;
import com.jalmetor.allcollection.bean.RoomMeanBaseBean;
import com.jalmetor.allcollection.bean.RoomMeanBean;
import com.jalmetor.allcollection.bean.ServiceMeanBean;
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
import java.util.Map;

/**
 * 机场元帅详情页
 */
public class CaudilloFormActivity extends BaseActivity {
    /**
     * Request code for the city screen, but onActivityResult recognises its result by
     * Utils.CITY_RESULT_CODE, not by this code. The picker screens use the literal codes 101
     * (airport), 102 (service type) and 103 (room).
     */
    private static final int REQUEST_PICK_CITY = 1;
    private static final int REQUSET_PROTECT = 10002;

    private RequestQueue mVolleyQueue;

    private View v_back;
    private TextView tv_caudiloform_city;
    private TextView et_caudiloform_airport;
    private TextView et_caudiloform_vip;
    private TextView et_caudiloform_serivcetype;

    private GsonPostRequest<OrderCaudilloBaseBean> mOrderCaudilloBaseBeanRequest;
    private GsonPostRequest<GetCaudilloInfoBaseBean> mGetCaudilloInfoBaseBeanRequest;
    private GsonPostRequest<RoomMeanBaseBean> mRoomMeanBaseBeanRequest;
    private Context sContext;

    private String city = "";
    /**
     * City used for the lists request. It starts as "1" so that the first getInfo call in onCreate
     * has a city before the user picks one.
     */
    private String cityId = "1";
    private String caudilloAirportId;
    private String caudilloServiceType;

    private String roomId;
    private boolean isNamed;
    private String info;
    private EditText remarkEt;
    private String planeNum;
    private TextView peopleNumTv;
    private TextView peopleairNumTv;
    private String  planePeopleNum;
    private String  planeOtherPeopleNum;
    /**
     * Set only when the user picks a city, so submitClick refuses to book until then, even though
     * the lists were already loaded for the default cityId.
     */
    private String caudillocityId;
    
    private final String TAG_GET_ORDER = "GET_ORDER_INFO";
    private final String TAG_GET_PROTECT_INFO = "GET_PROTECT_INFO";
    private final String TAG_GET_ROOM = "GET_ROOM";
    private List<PlaneMeanBean> planeMean;
    private List<ServiceMeanBean> serviceMean;
    private List<RoomMeanBean> roomMean;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caudillo_form);

        sContext = this;
        mVolleyQueue = MyVolley.getRequestQueue();
        
        planeMean = new ArrayList<PlaneMeanBean>();
        serviceMean = new ArrayList<ServiceMeanBean>();
        roomMean = new ArrayList<RoomMeanBean>();
        init();
        getInfo();
    }

    /**
     * 初始化视图
     */
    private void init() {
        v_back = findViewById(R.id.v_back);
        v_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        peopleNumTv = (TextView) findViewById(R.id.tv_caudiloform_people_num);
        peopleairNumTv = (TextView) findViewById(R.id.tv_caudiloform_airpeople_num);

        // isNamed starts true; isNamedClick flips it and getOrder sends it as "1" or "0".
        isNamed = true;

        tv_caudiloform_city = (TextView) findViewById(R.id.tv_caudiloform_city);
        
        remarkEt = (EditText) findViewById(R.id.et_caudiloform_remark);
        et_caudiloform_vip = (TextView) findViewById(R.id.et_caudiloform_vip);
        et_caudiloform_serivcetype = (TextView) findViewById(R.id.et_caudiloform_serivcetype);

        et_caudiloform_airport = (TextView) findViewById(R.id.et_caudiloform_airport);

        // 选择城市
        findViewById(R.id.layout_city).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(sContext, ChooseCityActivity.class);
                startActivityForResult(intent, REQUEST_PICK_CITY);
            }
        });
        // 选择贵宾室
        findViewById(R.id.layout_room).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	// Rooms depend on the airport: getRoom fills roomMean after an airport pick.
            	// Without an airport id the picker is not opened and the user gets a hint instead.
            	if(!Utils.isEmpty(caudilloAirportId)){
            		ArrayList<PickBean> list = new ArrayList<PickBean>();
            		for(RoomMeanBean item: roomMean){
            			list.add(new PickBean(item.getId(),item.getName()));
            		}
            		CommonPickActivity.toPick(CaudilloFormActivity.this,103,list,"贵宾室");
            	}else{
            		Utils.toast(sContext, "请先选择机场");
            	}
            }
        });
        // 选择机场
        findViewById(R.id.layout_airplane).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	// Builds the picker entries from planeMean as it is at click time, so if getInfo
            	// has not answered yet the list is the empty one created in onCreate.
            	ArrayList<PickBean> list = new ArrayList<PickBean>();
        		for(PlaneMeanBean item: planeMean){
        			list.add(new PickBean(item.getId(),item.getName()));
        		}
        		CommonPickActivity.toPick(CaudilloFormActivity.this,101,list,"机场");
            }
        });
        // 选择服务类型
        findViewById(R.id.layout_service_type).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	ArrayList<PickBean> list = new ArrayList<PickBean>();
        		for(ServiceMeanBean item: serviceMean){
        			list.add(new PickBean(item.getId(),item.getName()));
        		}
        		CommonPickActivity.toPick(CaudilloFormActivity.this,102,list,"服务类型");
            }
        });

    }
    
    
    /**
     * Requests the airport and service-type lists for cityId. The JSON body is encrypted with
     * DesUtil and its spaces are removed. The signature is the lowercase MD5 of the sign key,
     * appended to the ciphertext and hashed again, then lowercased; getPost carries both values.
     * No loading dialog is shown for this call.
     */
    private void getInfo() {
		NetWorkStub aNetWorkStub = new NetWorkBuilder();
		Map<String, String> map = aNetWorkStub.getCaudilloInfo(cityId);
		String json = Utils.parseMapToJson(map);
		String aInterStr = "";
		String aValicode = "";
		try {
			DesUtil aDesUtil = new DesUtil();
			aInterStr = aDesUtil.ebotongEncrypto(json);
			aInterStr = aInterStr.replace(" ", "");

			MD5Factory md5 = new MD5Factory("YOUR_SIGN_KEY");
			md5.digestStr();
			String sourceStr = md5.getResult();
			aValicode = sourceStr.toLowerCase();

			MD5Factory md5All = new MD5Factory(aInterStr + aValicode);
			md5All.digestStr();
			aValicode = md5All.getResult().toLowerCase();

		} catch (Exception e) {
			e.printStackTrace();
		}
		mGetCaudilloInfoBaseBeanRequest = new GsonPostRequest<GetCaudilloInfoBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", GetCaudilloInfoBaseBean.class,
				aNetWorkStub.getPost(aInterStr, aValicode), new Response.Listener<GetCaudilloInfoBaseBean>() {
					@Override
					public void onResponse(GetCaudilloInfoBaseBean response) {
						try {
							// Result "1" marks success. Any other value shows the server's
							// message, and an exception while reading the payload shows a generic
							// failure toast.
							if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1")) {
								GetCaudilloInfoBean sGetCaudilloInfoBean = response.getData();
								// Replaces the lists outright, so airport and service-type pickers
								// opened after this point list the new city's entries.
								planeMean = sGetCaudilloInfoBean.getPlaneMean();
								serviceMean = sGetCaudilloInfoBean.getServiceMean();
							} else {
								Utils.toast(sContext, response.getMessage());
							}
						} catch (Exception e) {
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MyVolleyError aMyVolley = new MyVolleyError();
						Utils.toast(sContext, aMyVolley.getError(error));
					}
				});
		// onDestroy cancels this request through the field, so only the most recent lists request
		// is cancelled there.
		mGetCaudilloInfoBaseBeanRequest.setTag(TAG_GET_PROTECT_INFO);
		mVolleyQueue.add(mGetCaudilloInfoBaseBeanRequest);
	}
    
    /**
     * Loads the VIP rooms for caudilloAirportId with the same encryption and signature steps as
     * getInfo. The loading dialog is shown after the request is queued and is dismissed in both
     * the success and the error listener.
     */
    private void getRoom() {
		NetWorkStub aNetWorkStub = new NetWorkBuilder();
		Map<String, String> map = aNetWorkStub.getRoom(caudilloAirportId);
		String json = Utils.parseMapToJson(map);
		String aInterStr = "";
		String aValicode = "";
		try {
			DesUtil aDesUtil = new DesUtil();
			aInterStr = aDesUtil.ebotongEncrypto(json);
			aInterStr = aInterStr.replace(" ", "");

			MD5Factory md5 = new MD5Factory("YOUR_SIGN_KEY");
			md5.digestStr();
			String sourceStr = md5.getResult();
			aValicode = sourceStr.toLowerCase();

			MD5Factory md5All = new MD5Factory(aInterStr + aValicode);
			md5All.digestStr();
			aValicode = md5All.getResult().toLowerCase();

		} catch (Exception e) {
			e.printStackTrace();
		}
		mRoomMeanBaseBeanRequest = new GsonPostRequest<RoomMeanBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", RoomMeanBaseBean.class,
				aNetWorkStub.getPost(aInterStr, aValicode), new Response.Listener<RoomMeanBaseBean>() {
					@Override
					public void onResponse(RoomMeanBaseBean response) {
						mLoadingDialog.dismiss();
						try {
							if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1")) {
								// Stores the rooms the room picker lists the next time it opens.
								// roomId was already cleared when the airport changed, so an old
								// room cannot be submitted with the new airport.
								roomMean = response.data.roomMean;
							} else {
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
						MyVolleyError aMyVolley = new MyVolleyError();
						Utils.toast(sContext, aMyVolley.getError(error));
					}
				});
		// Tagged so that onDestroy can cancel every pending room request at once, however many
		// airport picks started one.
		mRoomMeanBaseBeanRequest.setTag(TAG_GET_ROOM);
		mVolleyQueue.add(mRoomMeanBaseBeanRequest);
		mLoadingDialog.show();
	}
    /**
     * Sends the booking with the user id from Utils.getUid and the values gathered by submitClick
     * and the pickers, encrypted and signed like the other requests.
     */
    private void getOrder() {
		NetWorkStub aNetWorkStub = new NetWorkBuilder();

		Map<String, String> map = aNetWorkStub.getOrderCaudillo(Utils.getUid(sContext),caudillocityId, caudilloAirportId,planeNum,caudilloServiceType,planePeopleNum,planeOtherPeopleNum,roomId,isNamed?"1":"0",info);
		String json = Utils.parseMapToJson(map);
		String aInterStr = "";
		String aValicode = "";
		try {
			DesUtil aDesUtil = new DesUtil();
			aInterStr = aDesUtil.ebotongEncrypto(json);
			aInterStr = aInterStr.replace(" ", "");

			MD5Factory md5 = new MD5Factory("YOUR_SIGN_KEY");
			md5.digestStr();
			String sourceStr = md5.getResult();
			aValicode = sourceStr.toLowerCase();

			MD5Factory md5All = new MD5Factory(aInterStr + aValicode);
			md5All.digestStr();
			aValicode = md5All.getResult().toLowerCase();

		} catch (Exception e) {
			e.printStackTrace();
		}
		mOrderCaudilloBaseBeanRequest = new GsonPostRequest<OrderCaudilloBaseBean>("http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", OrderCaudilloBaseBean.class,
				aNetWorkStub.getPost(aInterStr, aValicode), new Response.Listener<OrderCaudilloBaseBean>() {
					@Override
					public void onResponse(OrderCaudilloBaseBean response) {
						mLoadingDialog.dismiss();
						try {
							if (response.getResult() != null && !response.getResult().equals("") && response.getResult().equals("1")) {
								// A successful booking closes the form. Failures leave it open so
								// the user can change the inputs and submit again.
								finish();
								Utils.toast(CaudilloFormActivity.this, "预约成功，请耐心等待审核");
							} else {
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
						MyVolleyError aMyVolley = new MyVolleyError();
						Utils.toast(sContext, aMyVolley.getError(error));
					}
				});
		mOrderCaudilloBaseBeanRequest.setTag(TAG_GET_ORDER);
		mVolleyQueue.add(mOrderCaudilloBaseBeanRequest);
		mLoadingDialog.show();
	}

    /**
     * Reads the text fields into the order fields first, then checks the required choices in a
     * fixed order: city, airport, flight number, service type, room. Only the first missing one is
     * reported, and getOrder runs only when all are set. The two passenger counts and the remark
     * are not checked.
     */
    public void submitClick(View v) {
    	planePeopleNum = peopleNumTv.getText().toString();
    	planeOtherPeopleNum = peopleairNumTv.getText().toString();
    	info = remarkEt.getText().toString();
    	planeNum = ((TextView) findViewById(R.id.et_caudiloform_airline)).getText().toString();
        if (Utils.isEmpty(caudillocityId)) {
            Utils.toast(sContext, "请选择城市");
        } else if (Utils.isEmpty(caudilloAirportId)) {
            Utils.toast(sContext, "请选择机场");
        } else if (Utils.isEmpty(planeNum)) {
            Utils.toast(sContext, "请输入航班");
        } else if (Utils.isEmpty(caudilloServiceType)) {
            Utils.toast(sContext, "请选择服务类型");
        } else if (Utils.isEmpty(roomId)) {
            Utils.toast(sContext, "请选择贵宾室");
        } else {
            getOrder();
        }
    }

    /**
     * Lowers the passenger count with a floor of 1: text "1" gives 0, which is clamped back to 1.
     * Integer.valueOf throws NumberFormatException if the view does not hold a decimal integer.
     */
    public void peoplenumMinusClick(View v) {
    	int num = Integer.valueOf(peopleNumTv.getText().toString());
        if (--num < 1) {
        	num = 1;
        }
        peopleNumTv.setText(""+num);
    }

    /**
     * Raises the count with a ceiling of 99: "99" becomes 100 and is clamped back to 99.
     */
    public void peoplenumPlusClick(View v) {
    	int num = Integer.valueOf(peopleNumTv.getText().toString());
        if (++num > 99) {
        	num = 99;
        }
        peopleNumTv.setText(""+num);
    }
    
    /**
     * Unlike the first count, this one may drop to 0: "0" gives -1 and is clamped to 0.
     */
    public void peopleairnumMinusClick(View v) {
    	int num = Integer.valueOf(peopleairNumTv.getText().toString());
        if (--num < 0) {
        	num = 0;
        }
        peopleairNumTv.setText(""+num);
    }

    public void peopleairnumPlusClick(View v) {
    	int num = Integer.valueOf(peopleairNumTv.getText().toString());
        if (++num > 99) {
        	num = 99;
        }
        peopleairNumTv.setText(""+num);
    }

	/**
	 * Toggles the flag and swaps the switch icon to match, so after a tap the icon shows the value
	 * getOrder will send.
	 */
	public void isNamedClick(View v) {
        isNamed = !isNamed;
        ((ImageView) findViewById(R.id.iv_caudiloform_named)).setImageResource(isNamed ? R.drawable.icon_open : R.drawable.icon_close);
    }

    @Override
    protected void onDestroy() {
        // getInfo sets the info request field during onCreate, so this call has a target. Room
        // requests are cancelled by tag instead.
        mGetCaudilloInfoBaseBeanRequest.cancel();
        mVolleyQueue.cancelAll(TAG_GET_ROOM);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results arrive only with RESULT_OK and carry pick_id and pick_name; the request
        // code says which choice they fill.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 101:
            	String airId = data.getStringExtra("pick_id");
				String airName = data.getStringExtra("pick_name");
				caudilloAirportId = airId;
				// A new airport invalidates the chosen room, so the room id and its text are
				// cleared before getRoom loads the new airport's rooms.
				roomId = null;
				et_caudiloform_vip.setText("");
				et_caudiloform_airport.setText(airName);
				getRoom();
            	break;
            case 102:
            	String serviceId = data.getStringExtra("pick_id");
				String serviceName = data.getStringExtra("pick_name");
				caudilloServiceType = serviceId;
				et_caudiloform_serivcetype.setText(serviceName);
            	break;
            case 103:
            	String roomsId = data.getStringExtra("pick_id");
				String roomsName = data.getStringExtra("pick_name");
				roomId = roomsId;
				et_caudiloform_vip.setText(roomsName);
            	break;
            }
        }
        // 城市选择页返回的结果码
        if (resultCode == Utils.CITY_RESULT_CODE) {
            city = data.getStringExtra("select_cityName");
            caudillocityId = cityId = data.getStringExtra("select_cityId");
            tv_caudiloform_city.setText(city);
            caudilloAirportId = null;
            roomId = null;
            et_caudiloform_airport.setText("");
            et_caudiloform_vip.setText("");
            getInfo();
        }

    }

    /**
     * Sets or clears only the translucent-status flag bit, then writes the attributes back so the
     * window applies it.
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
