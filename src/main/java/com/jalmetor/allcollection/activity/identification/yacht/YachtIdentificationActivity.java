/*
 * Shows a form for adding or editing a yacht's identification details, then sends it to a server.
 * onCreate calls init to bind views and then getIdentification, which posts an encrypted, signed
 * request. Its response supplies the size, passenger-limit, room and interior option lists plus a
 * phone number; setLimt, setRoom, setNeishi and addNeishi then render them as chips and icons.
 * When the intent's "type" is "2", setUpdateActivity refills the form from intent extras. Size and
 * model come back from CommonPickActivity through onActivityResult, and onClick checks the fields
 * before getSubmitIdentification posts them.
 */
package com.jalmetor.allcollection.activity.identification.yacht;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.CommonPickActivity;
import com.jalmetor.allcollection.bean.GetYachtIdentificationBaseBean;
import com.jalmetor.allcollection.bean.GetYachtIdentificationBean;
import com.jalmetor.allcollection.bean.PickBean;
import com.jalmetor.allcollection.bean.SubmitYachtIdentificationBaseBean;
import com.jalmetor.allcollection.bean.SubmitYachtIdentificationBean;
import com.jalmetor.allcollection.bean.YachtrDeployBean;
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

public class YachtIdentificationActivity extends BaseActivity implements OnClickListener {
	/**
	 * Holds this activity, so toasts, Utils calls and intents created inside anonymous listeners
	 * do not need a qualified this.
	 */
	private Context sContext;
	/**
	 * Replaced by the load response's data list; only its first element is used.
	 */
	private List<GetYachtIdentificationBean> sGetYachtIdentificationBean;
	private GetYachtIdentificationBean sYachtIdentifi;
	/**
	 * The option lists start empty in onCreate, so opening the size picker before the response
	 * arrives gives an empty list instead of failing; the response then replaces them.
	 */
	private List<YachtrDeployBean> sizeArray;
	private List<YachtrDeployBean> peopleNumArray;
	private List<YachtrDeployBean> roomArray;
	private List<YachtrDeployBean> yachtDeploy;
	/**
	 * Built in onCreate rather than fetched, with ids "1" to "4" in the order of the local type
	 * names.
	 */
	private List<YachtrDeployBean> yachtTypeBean;

	private View v_more, v_back;
	private RequestQueue mVolleyQueue;
	/**
	 * Tags set on the two requests so they can be told apart in the shared Volley queue.
	 */
	private final String TAG_GET_SUBMIT = "GET_SUBMIT";
	private final String TAG_GET_YACHTIDEN = "GET_YACHTIDEN";
	private GsonPostRequest<SubmitYachtIdentificationBaseBean> mSubmitYachtIdentificationBaseBeanRequest;
	private GsonPostRequest<GetYachtIdentificationBaseBean> mGetYachtIdentificationBaseBeanRequest;
	/**
	 * Filled from the load response; used by the top-right button to phone and passed on to the
	 * next screen after a successful submit.
	 */
	private String phoneNum = "";
	/**
	 * Comma-separated ids of the selected interior items, for example "2,9"; submitted as it is,
	 * and submitting is blocked while it is empty.
	 */
	private String yachtDeployId = "";
	// 1是添加，2是修改
	private String type = "1";

	// 功能配置
	private TextView tv_submit;
	private View layout_yacht_num;

	// 功能配置-人数限制
	private View layout_limt_line_1, layout_limt_line_2;
	private TextView tv_limt_1, tv_limt_2, tv_limt_3, tv_limt_4, tv_limt_5,
			tv_limt_6;
	/**
	 * Index i of this array shows peopleNumArray entry i, so at most six limits can be displayed.
	 */
	private TextView[] tv_limts;

	// 功能配置-客房数量
	private View layout_yacht_room_line_1, layout_yacht_room_line_2;
	private TextView tv_yacht_room_1, tv_yacht_room_2, tv_yacht_room_3,
			tv_yacht_room_4, tv_yacht_room_5, tv_yacht_room_6;
	private TextView[] tv_yacht_rooms;

	// 功能配置-船内饰
	private View layout_neishi_line_1, layout_neishi_line_2,
			layout_neishi_line_3, layout_neishi_line_4;
	private ImageView iv_ns_1, iv_ns_2, iv_ns_3, iv_ns_4, iv_ns_5, iv_ns_6,
			iv_ns_7, iv_ns_8, iv_ns_9, iv_ns_10, iv_ns_11, iv_ns_12;
	/**
	 * Twelve icon slots, while neishiStr has eleven names; slot i shows yachtDeploy item i.
	 */
	private ImageView[] iv_ns;
	/**
	 * The split form of yachtDeployId, re-split after every change so addNeishi and setCheck see
	 * the current selection.
	 */
	private String[] deployId;
	/**
	 * Each yachtDeploy item's name is matched exactly against these strings; the matching index j
	 * picks its icons from neishiNormal and neishiClick, so all three arrays must keep the same
	 * order and length.
	 */
	private String[] neishiStr = { "卡拉ok", "空调", "音响", "电视", "沙发", "热水器", "炉灶",
			"微波炉", "药箱", "茶几", "冰箱" };
	/**
	 * Unselected icon for each neishiStr entry.
	 */
	private int[] neishiNormal = {
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_klok_wx,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_kt_wx,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_yx_wx,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_ds_wx,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_sf_wx,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_rsq_wx,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_lz_wx,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_wbl_wx,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_yaox_wx,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_cj_wx,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_bx_wx };
	/**
	 * Selected icon for each neishiStr entry.
	 */
	private int[] neishiClick = {
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_klok_xz,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_kt_xz,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_yx_xz,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_ds_xz,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_sf_xz,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_rsq_xz,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_lz_xz,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_wbl_xz,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_yaox_xz,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_cj_xz,
			R.drawable.icon_sy_zlzq_ytrz_tx_ns_bx_xz, };

	// 基本信息
	private View layout_logo_choice;
	private TextView tv_logo_txt, tv_limit_num, tv_yacht_room, tv_yacht_num;
	private EditText tv_yacht_price;
	/**
	 * Empty when the intent has no "id"; sent with both the load and the submit, and replaced by
	 * the id the submit returns.
	 */
	private String yachtId = "";
	/**
	 * Replaced by the model picker's name or by the "name" extra in edit mode; submitting is
	 * blocked if it is empty.
	 */
	private String yachtName = "蓝翔";
	// 默认游艇
	private String yachtType = "1";
	/**
	 * peopleNum and room hold option ids, which are what is submitted; the name fields are only
	 * for display.
	 */
	private String peopleNum = "";
	private String peopleNumName = "";
	private String room = "";
	private String roomName = "";
	// 默认是大连
	private String place = "大连";
	private String size = "";
	private String sizeName = "";
	/**
	 * Read once in onCreate and sent as String.valueOf text, e.g. 0.0 becomes "0.0".
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;
	private String cityId = "1";
	/**
	 * Read from the price EditText only when submit is tapped.
	 */
	private String price = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yacht_identification);
		sContext = this;
		// Both requests go into this shared queue, which the Volley helper provides.
		mVolleyQueue = MyVolley.getRequestQueue();
		sGetYachtIdentificationBean = new ArrayList<GetYachtIdentificationBean>();
		yachtTypeBean = new ArrayList<YachtrDeployBean>();
		// Each type gets id i + 1 as text: i = 0 gives id "1" with the first name, and i = 3 gives
		// id "4".
		String[] typeName = { "游艇", "帆船", "双体帆船", "游轮" };
		for (int i = 0; i < 4; i++) {
			YachtrDeployBean sYachtrDeployBean = new YachtrDeployBean();
			sYachtrDeployBean.setId((i + 1) + "");
			sYachtrDeployBean.setName(typeName[i]);
			yachtTypeBean.add(sYachtrDeployBean);
		}
		sYachtIdentifi = new GetYachtIdentificationBean();
		yachtDeploy = new ArrayList<YachtrDeployBean>();
		sizeArray = new ArrayList<YachtrDeployBean>();
		peopleNumArray = new ArrayList<YachtrDeployBean>();
		roomArray = new ArrayList<YachtrDeployBean>();
		// Only yachtId gets a fallback for a missing extra; type keeps whatever the intent
		// carries.
		yachtId = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		longitude = Utils.getLon(sContext);
		latitude = Utils.getLat(sContext);
		if (yachtId == null) {
			yachtId = "";
		}
		// init must run first because the load response writes into the views it looks up.
		init();
		getIdentification();
	}

	private void init() {
		v_more = findViewById(R.id.v_more);
		v_back = findViewById(R.id.v_back);

		// The back view only finishes the activity; no result is set.
		v_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		v_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Uses phoneNum, which stays empty until the load response arrives.
				Utils.phoneAsking(sContext, phoneNum);
			}
		});

		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(this);

		layout_yacht_num = findViewById(R.id.layout_yacht_num);
		layout_yacht_num.setOnClickListener(this);
		// 功能配置-人数限制
		layout_limt_line_1 = findViewById(R.id.layout_limt_line_1);
		layout_limt_line_2 = findViewById(R.id.layout_limt_line_2);
		tv_limt_1 = (TextView) findViewById(R.id.tv_limt_1);
		tv_limt_2 = (TextView) findViewById(R.id.tv_limt_2);
		tv_limt_3 = (TextView) findViewById(R.id.tv_limt_3);
		tv_limt_4 = (TextView) findViewById(R.id.tv_limt_4);
		tv_limt_5 = (TextView) findViewById(R.id.tv_limt_5);
		tv_limt_6 = (TextView) findViewById(R.id.tv_limt_6);
		tv_limts = new TextView[] { tv_limt_1, tv_limt_2, tv_limt_3,
				tv_limt_4, tv_limt_5, tv_limt_6 };

		// 功能配置-客房数量
		layout_yacht_room_line_1 = findViewById(R.id.layout_yacht_room_line_1);
		layout_yacht_room_line_2 = findViewById(R.id.layout_yacht_room_line_2);
		tv_yacht_room_1 = (TextView) findViewById(R.id.tv_yacht_room_1);
		tv_yacht_room_2 = (TextView) findViewById(R.id.tv_yacht_room_2);
		tv_yacht_room_3 = (TextView) findViewById(R.id.tv_yacht_room_3);
		tv_yacht_room_4 = (TextView) findViewById(R.id.tv_yacht_room_4);
		tv_yacht_room_5 = (TextView) findViewById(R.id.tv_yacht_room_5);
		tv_yacht_room_6 = (TextView) findViewById(R.id.tv_yacht_room_6);
		tv_yacht_rooms = new TextView[] { tv_yacht_room_1, tv_yacht_room_2,
				tv_yacht_room_3, tv_yacht_room_4, tv_yacht_room_5,
				tv_yacht_room_6 };

		// 功能配置-船内饰
		layout_neishi_line_1 = findViewById(R.id.layout_neishi_line_1);
		layout_neishi_line_2 = findViewById(R.id.layout_neishi_line_2);
		layout_neishi_line_3 = findViewById(R.id.layout_neishi_line_3);
		layout_neishi_line_4 = findViewById(R.id.layout_neishi_line_4);
		iv_ns_1 = (ImageView) findViewById(R.id.iv_ns_1);
		iv_ns_2 = (ImageView) findViewById(R.id.iv_ns_2);
		iv_ns_3 = (ImageView) findViewById(R.id.iv_ns_3);
		iv_ns_4 = (ImageView) findViewById(R.id.iv_ns_4);
		iv_ns_5 = (ImageView) findViewById(R.id.iv_ns_5);
		iv_ns_6 = (ImageView) findViewById(R.id.iv_ns_6);
		iv_ns_7 = (ImageView) findViewById(R.id.iv_ns_7);
		iv_ns_8 = (ImageView) findViewById(R.id.iv_ns_8);
		iv_ns_9 = (ImageView) findViewById(R.id.iv_ns_9);
		iv_ns_10 = (ImageView) findViewById(R.id.iv_ns_10);
		iv_ns_11 = (ImageView) findViewById(R.id.iv_ns_11);
		iv_ns_12 = (ImageView) findViewById(R.id.iv_ns_12);
		iv_ns = new ImageView[] { iv_ns_1, iv_ns_2, iv_ns_3, iv_ns_4, iv_ns_5,
				iv_ns_6, iv_ns_7, iv_ns_8, iv_ns_9, iv_ns_10, iv_ns_11,
				iv_ns_12 };

		// 基本信息
		tv_limit_num = (TextView) findViewById(R.id.tv_limit_num);
		tv_yacht_room = (TextView) findViewById(R.id.tv_yacht_room);
		tv_logo_txt = (TextView) findViewById(R.id.tv_logo_txt);
		tv_yacht_num = (TextView) findViewById(R.id.tv_yacht_num);

		// The logo row opens the model picker through onClick; the price field is read there as
		// well.
		layout_logo_choice = getViewById(R.id.layout_logo_choice);
		layout_logo_choice.setOnClickListener(this);
		tv_yacht_price = (EditText) getViewById(R.id.tv_yacht_price);
	}

	private void getIdentification() {
		NetWorkStub s = new NetWorkBuilder();
		// The request map is built from the user id and yachtId and turned into JSON before it is
		// encrypted.
		String data = Utils.parseMapToJson(s.getYachtIdentiInfo(
				Utils.getUid(sContext), yachtId));
		String content = "";
		String sign = "";
		try {
			DesUtil des = new DesUtil();
			// The JSON is encrypted, spaces are removed, and the signature is the lowercase MD5 of
			// the content joined with the lowercase MD5 of a fixed key string. If any step throws,
			// the trace is printed and the request still goes out with whatever content and sign
			// hold.
			content = des.ebotongEncrypto(data);
			content = content.replace(" ", "");
			MD5Factory milk = new MD5Factory("YOUR_APP_SECRET");
			milk.digestStr();
			String tempSignText = milk.getResult().toLowerCase();
			MD5Factory soyBeans = new MD5Factory(content + tempSignText);
			soyBeans.digestStr();
			sign = soyBeans.getResult().toLowerCase();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		mGetYachtIdentificationBaseBeanRequest = new GsonPostRequest<GetYachtIdentificationBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				GetYachtIdentificationBaseBean.class,
				s.getPost(content, sign),
				new Listener<GetYachtIdentificationBaseBean>() {
					@Override
					public void onResponse(GetYachtIdentificationBaseBean arg0) {
						// Dismissed before parsing so the loading dialog closes whatever the
						// outcome.
						mLoadingDialog.dismiss();
						try {
							// Only a result of "1" counts as success; any other result shows the
							// server's message.
							if (arg0.getResult() != null
									&& !arg0.getResult().equals("")
									&& arg0.getResult().equals("1")) {
								sGetYachtIdentificationBean = arg0.getData();
								// An empty data list leaves the form as it is, with no toast.
								if (sGetYachtIdentificationBean.size() > 0) {
									sYachtIdentifi = sGetYachtIdentificationBean
											.get(0);
									// 渲染界面
									yachtDeploy = sYachtIdentifi
											.getYachtDeploy();
									sizeArray = sYachtIdentifi.getSizeArray();
									peopleNumArray = sYachtIdentifi
											.getPeopleNumArray();
									roomArray = sYachtIdentifi.getRoomArray();
									phoneNum = sYachtIdentifi.getPhone();
									yachtDeployId = sYachtIdentifi
											.getYachtDeployId();
									// Split here so addNeishi can draw the already selected items
									// with their selected icons.
									deployId = yachtDeployId.split(",");
									// setNeishi shows rows and slots before addNeishi sets icons
									// and listeners; setLimt and setRoom also pick the first
									// option as the default.
									setLimt();
									setRoom();
									setNeishi();
									addNeishi();
									// 当是1的时候就是第一次添加，是2的时候是修改
									if (type.equals("2")) {
										setUpdateActivity();
									}
								}

							} else {
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception ex) {
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						MyVolleyError error = new MyVolleyError();
						Utils.toast(sContext, error.getError(arg0));
						mLoadingDialog.dismiss();
					}
				});
		mGetYachtIdentificationBaseBeanRequest.setTag(TAG_GET_YACHTIDEN);
		mVolleyQueue.add(mGetYachtIdentificationBaseBeanRequest);
		// Shown after the request is queued; each of the two listeners dismisses it.
		mLoadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Cancelling the load request keeps its listener from touching views after the activity is
		// destroyed.
		mGetYachtIdentificationBaseBeanRequest.cancel();
		super.onDestroy();
	}

	private void setUpdateActivity() {
		// In edit mode the chosen limit, room, size name, name and interior ids come from the
		// intent that opened the screen.
		peopleNum = getIntent().getStringExtra("peopleNum");
		room = getIntent().getStringExtra("room");
		sizeName = getIntent().getStringExtra("sizeName");
		yachtName = getIntent().getStringExtra("name");
		// The server's interior selection is kept unless the intent carries its own "yachtDeploy"
		// list.
		if (getIntent().getStringExtra("yachtDeploy") != null) {
			yachtDeployId = getIntent().getStringExtra("yachtDeploy");
		}
		deployId = yachtDeployId.split(",");
		// size and yachtType come from the server record, so size is set here without a trip
		// through the picker.
		size = sYachtIdentifi.getSize();
		yachtType = sYachtIdentifi.getYachtType();
		tv_logo_txt.setText(yachtName);
		tv_yacht_num.setText(sizeName);
		// Called again so the icons show the selection that may have come from the intent.
		addNeishi();
		// Highlights the limit whose id matches the extra; if none matches, the first-option
		// default from setLimt stays.
		for (int i = 0; i < peopleNumArray.size(); i++) {
			if (peopleNumArray.get(i).getId().equals(peopleNum)) {
				changePeopleNum(i);
				tv_limit_num.setText(peopleNumArray.get(i).getName());
			}
		}
		// Works the same way for rooms: a matching id is highlighted and shown, and with no match
		// the default from setRoom stays.
		for (int i = 0; i < roomArray.size(); i++) {
			if (roomArray.get(i).getId().equals(room)) {
				changeRoom(i);
				tv_yacht_room.setText(roomArray.get(i).getName());
			}
		}

	}

	private void getSubmitIdentification() {
		NetWorkStub s = new NetWorkBuilder();
		// Every form value goes into the request map in the parameter order of
		// getSubmitYachtIdenti, with the coordinates turned into text.
		String data = Utils.parseMapToJson(s.getSubmitYachtIdenti(
				Utils.getUid(sContext), yachtId, yachtName, yachtType, size,
				peopleNum, room, place, String.valueOf(longitude),
				String.valueOf(latitude), cityId, yachtDeployId, price));
		String content = "";
		String sign = "";
		// Uses the same encrypt-and-sign steps as getIdentification.
		try {
			DesUtil des = new DesUtil();
			content = des.ebotongEncrypto(data);
			content = content.replace(" ", "");
			MD5Factory milk = new MD5Factory("YOUR_APP_SECRET");
			milk.digestStr();
			String tempSignText = milk.getResult().toLowerCase();
			MD5Factory soyBeans = new MD5Factory(content + tempSignText);
			soyBeans.digestStr();
			sign = soyBeans.getResult().toLowerCase();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		mSubmitYachtIdentificationBaseBeanRequest = new GsonPostRequest<SubmitYachtIdentificationBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				SubmitYachtIdentificationBaseBean.class,
				s.getPost(content, sign),
				new Listener<SubmitYachtIdentificationBaseBean>() {
					@Override
					public void onResponse(
							SubmitYachtIdentificationBaseBean arg0) {
						mLoadingDialog.dismiss();
						try {
							if (arg0.getResult() != null
									&& !arg0.getResult().equals("")
									&& arg0.getResult().equals("1")) {
								SubmitYachtIdentificationBean sSubmitYachtIdentificationBean = arg0
										.getData();
								// The returned id is stored, then the home screen opens with
								// phoneNum and this screen finishes.
								yachtId = sSubmitYachtIdentificationBean
										.getYachtId();
								startActivity(new Intent(sContext,
										YachtIdentificationHomeActivity.class)
										.putExtra("phoneNum", phoneNum));
								finish();
							} else {
								// A result other than "1" keeps the user on the form with the
								// server's message.
								Utils.toast(sContext, arg0.getMessage());
							}
						} catch (Exception ex) {
							Utils.toast(sContext, "获取失败!");
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						mLoadingDialog.dismiss();
						MyVolleyError error = new MyVolleyError();
						Utils.toast(sContext, error.getError(arg0));
					}
				});
		mSubmitYachtIdentificationBaseBeanRequest.setTag(TAG_GET_SUBMIT);
		mVolleyQueue.add(mSubmitYachtIdentificationBaseBeanRequest);
		mLoadingDialog.show();
	}

	// ------------------------配置界面----------------------------------
	// 设置内饰
	private void setNeishi() {
		// The icons sit in rows of three, so the row count is ceil(size / 3): 7 items show rows
		// one to three. Above 12 no branch matches and the rows keep their previous visibility.
		if (yachtDeploy.size() > 0 && yachtDeploy.size() <= 3) {
			layout_neishi_line_1.setVisibility(View.VISIBLE);
			layout_neishi_line_2.setVisibility(View.GONE);
			layout_neishi_line_3.setVisibility(View.GONE);
			layout_neishi_line_4.setVisibility(View.GONE);
		} else if (yachtDeploy.size() > 3 && yachtDeploy.size() <= 6) {
			layout_neishi_line_1.setVisibility(View.VISIBLE);
			layout_neishi_line_2.setVisibility(View.VISIBLE);
			layout_neishi_line_3.setVisibility(View.GONE);
			layout_neishi_line_4.setVisibility(View.GONE);
		} else if (yachtDeploy.size() > 6 && yachtDeploy.size() <= 9) {
			layout_neishi_line_1.setVisibility(View.VISIBLE);
			layout_neishi_line_2.setVisibility(View.VISIBLE);
			layout_neishi_line_3.setVisibility(View.VISIBLE);
			layout_neishi_line_4.setVisibility(View.GONE);
		} else if (yachtDeploy.size() > 9 && yachtDeploy.size() <= 12) {
			layout_neishi_line_1.setVisibility(View.VISIBLE);
			layout_neishi_line_2.setVisibility(View.VISIBLE);
			layout_neishi_line_3.setVisibility(View.VISIBLE);
			layout_neishi_line_4.setVisibility(View.VISIBLE);
		} else if (yachtDeploy.size() <= 0) {
			layout_neishi_line_1.setVisibility(View.GONE);
			layout_neishi_line_2.setVisibility(View.GONE);
			layout_neishi_line_3.setVisibility(View.GONE);
			layout_neishi_line_4.setVisibility(View.GONE);
		}
		// Slots past the item count become INVISIBLE rather than GONE, so the icons in a partly
		// filled row keep their positions.
		for (int i = 0; i < iv_ns.length; i++) {
			if (i < yachtDeploy.size()) {
				iv_ns[i].setVisibility(View.VISIBLE);
			} else {
				iv_ns[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	// 添加内饰
	private void addNeishi() {
		// For each item i, the inner loop finds its name in neishiStr; items with no matching name
		// get no icon change and no click listener.
		for (int i = 0; i < yachtDeploy.size(); i++) {
			final int x = i;
			for (int j = 0; j < neishiStr.length; j++) {
				final int y = j;
				if (neishiStr[j].equals(yachtDeploy.get(i).getName())) {
					iv_ns[i].setImageResource(neishiNormal[j]);
					// Starts with the normal icon and swaps in the selected icon if the item's id
					// is in deployId.
					for (int a = 0; a < deployId.length; a++) {
						if (deployId[a].equals(yachtDeploy.get(i).getId())) {
							iv_ns[x].setImageResource(neishiClick[j]);
						}
					}
					// The listener captures x and y, so a tap toggles that item's id and uses the
					// icon pair found for it.
					iv_ns[i].setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							setCheck(yachtDeploy.get(x).getId(), x, y);
						}
					});
				}

			}
		}
	}

	// 切换内饰的选中状态，并更新逗号分隔的 yachtDeployId
	private void setCheck(String id, int i, int y) {
		// Toggles id in yachtDeployId. Removing "5" from "2,5,9" marks it "-1" in ["2","-1","9"]
		// and rebuilds "2,9"; adding "4" to "2,5" gives "2,5,4".
		if (!yachtDeployId.equals("")) {
			deployId = yachtDeployId.split(",");
			boolean found = false;
			for (int j = 0; j < deployId.length; j++) {
				if (deployId[j].equals(id)) {
					found = true;
					deployId[j] = "-1";
					iv_ns[i].setImageResource(neishiNormal[y]);
				}
			}
			if (found) {
				yachtDeployId = "";
				boolean firstRemoved = false;
				// If the first entry was removed, the list restarts at index 1: removing "2" from
				// "2,5" gives "5", and removing the only id gives "".
				if (deployId[0].equals("-1")) {
					firstRemoved = true;
				} else {
					yachtDeployId = deployId[0];
				}
				// When the first entry was the removed one, the later entries are copied
				// unchanged.
				for (int j = 1; j < deployId.length; j++) {
					if (firstRemoved) {
						if (j == 1) {
							yachtDeployId = deployId[j];
						} else {
							yachtDeployId += "," + deployId[j];
						}
					} else {
						if (!deployId[j].equals("-1")) {
							yachtDeployId += "," + deployId[j];
						}
					}
				}
			} else {
				yachtDeployId += "," + id;
				iv_ns[i].setImageResource(neishiClick[y]);
			}
		} else {
			yachtDeployId = id;
			iv_ns[i].setImageResource(neishiClick[y]);
		}
		// Re-split so deployId always matches the updated string; an empty string splits to a
		// single empty entry.
		deployId = yachtDeployId.split(",");
	}

	// 设置人数限制
	private void setLimt() {
		// Same row rule as the icons, with two rows of three chips.
		if (peopleNumArray.size() > 0 && peopleNumArray.size() <= 3) {
			layout_limt_line_1.setVisibility(View.VISIBLE);
			layout_limt_line_2.setVisibility(View.GONE);
		} else if (peopleNumArray.size() > 3 && peopleNumArray.size() <= 6) {
			layout_limt_line_1.setVisibility(View.VISIBLE);
			layout_limt_line_2.setVisibility(View.VISIBLE);
		} else if (peopleNumArray.size() <= 0) {
			layout_limt_line_1.setVisibility(View.GONE);
			layout_limt_line_2.setVisibility(View.GONE);
		}
		for (int i = 0; i < tv_limts.length; i++) {
			final int j = i;
			if (i < peopleNumArray.size()) {
				tv_limts[i].setVisibility(View.VISIBLE);
				tv_limts[i].setText(peopleNumArray.get(i).getName());
			} else {
				tv_limts[i].setVisibility(View.INVISIBLE);
			}
			// 默认
			if (j == 0 && peopleNumArray.size() > 0) {
				tv_limit_num.setText(peopleNumArray.get(0).getName());
				peopleNum = peopleNumArray.get(j).getId();
				peopleNumName = peopleNumArray.get(j).getName();
				changePeopleNum(0);
			}
			// Each chip's listener captures its own index j, so a tap selects peopleNumArray entry
			// j.
			tv_limts[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					changePeopleNum(j);
					peopleNum = peopleNumArray.get(j).getId();
					tv_limit_num.setText(peopleNumArray.get(j).getName());
				}
			});
		}
	}

	// 选择人数之后恢复状态
	private void changePeopleNum(int type) {
		for (int i = 0; i < tv_limts.length; i++) {
			if (i == type) {
				tv_limts[i].setBackgroundResource(R.anim.corners_sits_bg);
				tv_limts[i].setTextColor(getResources().getColor(
						R.color.gary_line_horizontal));
			} else {
				tv_limts[i].setBackgroundResource(R.anim.corners_color_bg);
				tv_limts[i].setTextColor(getResources().getColor(
						R.color.search_letter_color_normal));
			}
		}
	}

	// 设置配置房间显示
	private void setRoom() {
		if (roomArray.size() > 0 && roomArray.size() <= 3) {
			layout_yacht_room_line_1.setVisibility(View.VISIBLE);
			layout_yacht_room_line_2.setVisibility(View.GONE);
		} else if (roomArray.size() > 3 && roomArray.size() <= 6) {
			layout_yacht_room_line_1.setVisibility(View.VISIBLE);
			layout_yacht_room_line_2.setVisibility(View.VISIBLE);
		} else if (roomArray.size() <= 0) {
			layout_yacht_room_line_1.setVisibility(View.GONE);
			layout_yacht_room_line_2.setVisibility(View.GONE);
		}
		for (int i = 0; i < tv_yacht_rooms.length; i++) {
			final int j = i;
			if (i < roomArray.size()) {
				tv_yacht_rooms[i].setVisibility(View.VISIBLE);
				tv_yacht_rooms[i].setText(roomArray.get(i).getName());
			} else {
				tv_yacht_rooms[i].setVisibility(View.INVISIBLE);
			}
			// 默认
			if (j == 0 && roomArray.size() > 0) {
				room = roomArray.get(0).getId();
				roomName = roomArray.get(0).getName();
				tv_yacht_room.setText(roomArray.get(0).getName());
				changeRoom(0);
			}
			tv_yacht_rooms[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					changeRoom(j);
					room = roomArray.get(j).getId();
					tv_yacht_room.setText(roomArray.get(j).getName());
				}
			});
		}
	}

	// 选择房间之后恢复原状
	private void changeRoom(int type) {
		for (int i = 0; i < tv_yacht_rooms.length; i++) {
			if (i == type) {
				tv_yacht_rooms[i].setBackgroundResource(R.anim.corners_sits_bg);
				tv_yacht_rooms[i].setTextColor(getResources().getColor(
						R.color.gary_line_horizontal));
			} else {
				tv_yacht_rooms[i].setBackgroundResource(R.anim.corners_color_bg);
				tv_yacht_rooms[i].setTextColor(getResources().getColor(
						R.color.search_letter_color_normal));
			}
		}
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

	/**
	 * Request codes that let onActivityResult tell a size pick from a model pick.
	 */
	private final static int REQUSET_SIZE = 10010;
	private final static int REQUSET_TYPE = 10011;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit:
			price = tv_yacht_price.getEditableText().toString();
			// Checks run in this order and only the first failing one shows a toast; the price is
			// checked only for being empty.
			if (size.equals("")) {
				Utils.toast(sContext, "请选择游艇尺寸");
			} else if (yachtDeployId.equals("")) {
				Utils.toast(sContext, "请选择游艇内饰配置");
			} else if (yachtName.equals("")) {
				Utils.toast(sContext, "请选择游艇品牌");
			} else if (price.equals("")) {
				Utils.toast(sContext, "请填写游艇价格");
			} else {
				getSubmitIdentification();
			}
			break;
		case R.id.layout_yacht_num:
			// Both pickers get their lists as PickBean copies and a title.
			CommonPickActivity.toPick(YachtIdentificationActivity.this,
					REQUSET_SIZE, convertPickList(sizeArray), "游艇尺寸");
			break;
		case R.id.layout_logo_choice:
			CommonPickActivity.toPick(YachtIdentificationActivity.this,
					REQUSET_TYPE, convertPickList(yachtTypeBean), "游艇型号");
			break;
		}
	}

	/**
	 * Copies id and name into the PickBean form that CommonPickActivity takes; an empty list gives
	 * an empty result.
	 */
	private ArrayList<PickBean> convertPickList(List<YachtrDeployBean> beans) {
		ArrayList<PickBean> res = new ArrayList<>();
		for (YachtrDeployBean bean : beans) {
			PickBean pick = new PickBean();
			pick.id = bean.getId();
			pick.name = bean.getName();
			res.add(pick);
		}
		return res;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled pick leaves the current values. The picked id is
		// what gets submitted, and the name is shown.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUSET_SIZE) {
				size = data.getStringExtra("pick_id");
				sizeName = data.getStringExtra("pick_name");
				tv_yacht_num.setText(sizeName);
			} else if (requestCode == REQUSET_TYPE) {
				yachtType = data.getStringExtra("pick_id");
				yachtName = data.getStringExtra("pick_name");
				tv_logo_txt.setText(yachtName);
			}
		}
	}
}
