/*
 * Shows a city list fetched from a server, lets the user filter it by a typed keyword, and returns
 * the chosen city to the calling screen. onCreate reads the caller's extras, then setView wires
 * the search box, the side letter bar and the list to one SortAdapter before loadData posts an
 * encrypted, signed request whose response rebuilds SourceDateList. Pressing Enter fills
 * keyword_result from SourceDateList and points the adapter at it, setting is_keyword so that
 * clicks index the list actually shown. The picked name and ID are saved through Utils to either
 * the home or the not-home slot, read back, and returned with result code Utils.CITY_RESULT_CODE.
 */
package com.jalmetor.allcollection.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.adapter.SortAdapter;
import com.jalmetor.allcollection.bean.CitySearchBaseBean;
import com.jalmetor.allcollection.bean.CitySearchBean;
import com.jalmetor.allcollection.bean.SortModel;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;
import com.jalmetor.allcollection.view.AlphaView;
import com.jalmetor.allcollection.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
public class ChooseCityActivity extends BaseActivity implements View.OnKeyListener,
		View.OnClickListener {
	private ListView listView;
	private Activity sContext;
	private AlphaView sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private EditText et_city;
	/**
	 * Filled only by onKey; its indices match list positions only while is_keyword is true.
	 */
	private List<SortModel> keyword_result;// 关键字搜索结果

	private boolean is_keyword = false;// 是否通过关键字搜索
	private View v_back;
	private GsonPostRequest<CitySearchBaseBean> mCitySearchBeanRequest;
	private RequestQueue mVolleyQueue;
	private final String TAG_GET_CITY = "GET_CITY";
	/**
	 * Shared by the adapter and the response handler; after a load it holds the optional
	 * current-city row, then one combined hot-city row, then one row per remaining city.
	 */
	private List<SortModel> SourceDateList;
	private boolean ishavedata = true;
	private String local_city;// 定位城市名称
	/** 为"1"时在列表顶部显示定位城市 */
	private String local = "";
	/** 定位城市ID */
	private String local_cityid;
	/** 随选择结果一并返回的城市参数 */
	private String city = "";

	/**
	 * 是否是首页
	 */
	private boolean mishome = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_citychoose);
		keyword_result = new ArrayList<SortModel>();
		sContext = this;
		local_city = getIntent().getStringExtra("local_city");
		local_cityid = getIntent().getStringExtra("local_cityid");
		local = getIntent().getStringExtra("local");
		// Passed back unchanged in the result intent so the caller can tell which request the
		// answer belongs to.
		city = getIntent().getStringExtra("city");
		// Chooses which pair of Utils storage slots (home or not-home) receives the selection and
		// is read back for the result.
		mishome = getIntent().getBooleanExtra("ishome", false);
		mVolleyQueue = MyVolley.getRequestQueue();
		setView();
		// Runs after setView because the response handler writes into SourceDateList and the
		// adapter, both created there.
		isinitData();
	}

	/**
	 * 判断是否需要加载城市数据
	 */
	private void isinitData() {
		if (ishavedata) {
			loadData();
		}
	}

	/**
	 * 获取城市信息
	 */
	private void loadData() {
		NetWorkStub stub = new NetWorkBuilder();
		// The request body is the map from stub.getCity turned into JSON, then encrypted below.
		String str = Utils.parseMapToJson(stub.getCity());
		String encstrString = "";
		String signString = "";
		try {
			DesUtil destDesUtil = new DesUtil();
			encstrString = destDesUtil.ebotongEncrypto(str);
			// Spaces are removed before signing, so the signature covers exactly the string handed
			// to getPost.
			encstrString = encstrString.replace(" ", "");
			MD5Factory md5Factory = new MD5Factory("YOUR_APP_KEY");
			md5Factory.digestStr();
			String appKeyStr = md5Factory.getResult().toLowerCase();

			// The signature is the lowercase MD5 hex of the encrypted body followed by the
			// lowercase MD5 hex of the app key string.
			md5Factory = new MD5Factory(encstrString + appKeyStr);
			md5Factory.digestStr();
			signString = md5Factory.getResult().toLowerCase();
		} catch (Exception e) {
			// On failure both values stay empty strings and the request is still sent with them.
			e.printStackTrace();
		}
		mCitySearchBeanRequest = new GsonPostRequest<CitySearchBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com",
				CitySearchBaseBean.class, stub.getPost(
						encstrString, signString),
				new Response.Listener<CitySearchBaseBean>() {
					@Override
					public void onResponse(CitySearchBaseBean response) {
						try {
							// A missing or empty result code shows the server message and leaves
							// the current list untouched.
							if (response.getResult() == null
									|| response.getResult().equals("")) {
								Utils.toast(sContext, response.getMessage());
								return;
							}
							// Only "1" counts as success; any other code just shows the server
							// message.
							if (response.getResult().equals("1")) {
								List<CitySearchBean> cityList = response
										.getData();
								ishavedata = true;
								// Cleared first so a repeated load replaces the rows instead of
								// appending duplicates.
								SourceDateList.clear();
								if (local != null && local.equals("1")
										&& !Utils.isEmpty(local_city)) {
									SortModel model = new SortModel();
									model.setName(local_city);
									model.setId(local_cityid);
									model.setSortLetters("当前城市");
									SourceDateList.add(model);
								}
								SortModel model1 = new SortModel();
								model1.setSortLetters("热门城市");
								// 将"#"分组的热门城市名称和ID分别用逗号拼接
								for (int i = 0; i < cityList.size(); i++) {
									for (int j = 0; j < cityList.get(i)
											.getCityList().size(); j++) {
										if (cityList.get(i).getGroupName()
												.equals("#")) {
											if (model1.getName() == null
													|| model1.getName()
															.equals("")) {
												model1.setName(cityList.get(i)
														.getCityList().get(j)
														.getCityName());
												model1.setId(cityList.get(i)
														.getCityList().get(j)
														.getCityId());
											} else {
												String str = model1.getName();
												String id = model1.getId();
												model1.setName(str
														+ ","
														+ cityList.get(i)
																.getCityList()
																.get(j)
																.getCityName());
												model1.setId(id
														+ ","
														+ cityList.get(i)
																.getCityList()
																.get(j)
																.getCityId());
											}
										}
									}
								}
								// The hot-city row is added only when at least one "#" city
								// exists, so row 0 may otherwise be an ordinary city.
								if (model1.getName() != null
										&& !model1.getName().equals("")) {
									SourceDateList.add(model1);
								}
								// Second pass adds one row per city outside the "#" group,
								// labelled with its group name, in the order the server sent them;
								// nothing is sorted here.
								for (int i = 0; i < cityList.size(); i++) {
									for (int j = 0; j < cityList.get(i)
											.getCityList().size(); j++) {
										SortModel model = new SortModel();
										if (!cityList.get(i).getGroupName()
												.equals("#")) {
											model.setSortLetters(cityList
													.get(i).getGroupName());
											model.setName(cityList.get(i)
													.getCityList().get(j)
													.getCityName());
											model.setId(cityList.get(i)
													.getCityList().get(j)
													.getCityId());
											SourceDateList.add(model);
										}
									}
								}
								adapter.updateListView(SourceDateList);
							} else {
								Utils.toast(sContext, response.getMessage());
							}

						} catch (Exception e) {
							// Any exception while building the rows, such as a null city list,
							// ends in this generic message.
							Utils.toast(sContext, "获取失败!");
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(error));
					}
				});
		// The tag lets onDestroy cancel this request.
		mCitySearchBeanRequest.setTag(TAG_GET_CITY);
		mVolleyQueue.add(mCitySearchBeanRequest);
	}

	/**
	 * 初始化控件视图
	 */
	private void setView() {
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(this);
		et_city = (ClearEditText) findViewById(R.id.et_city);
		et_city.setOnKeyListener(this);
		et_city.addTextChangedListener(mTextWatcher);
		listView = (ListView) findViewById(R.id.raiders_list_choose_city_lv);
		sideBar = (AlphaView) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.empty_text);
		sideBar.setTextView(dialog);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new AlphaView.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});
		// Created before the adapter so the adapter and loadData work on the same list object.
		SourceDateList = new ArrayList<SortModel>();
		adapter = new SortAdapter(sContext, SourceDateList, mishome);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In the full list row 0, the current-city or hot-city row when present, does
				// nothing; in keyword mode every row is selectable.
				if (position != 0 || is_keyword) {
					if (is_keyword) {
						if (mishome) {
							Utils.saveSelectedCity(sContext, keyword_result
									.get(position).getName());
							Utils.saveSelectedCityId(sContext, keyword_result
									.get(position).getId());
						} else {
							Utils.saveSelectedCityNotHome(sContext,
									keyword_result.get(position).getName());
							Utils.saveSelectedCityIdNotHome(sContext,
									keyword_result.get(position).getId());
						}
					} else {
						if (mishome) {
							Utils.saveSelectedCity(sContext,
									SourceDateList.get(position).getName());
							Utils.saveSelectedCityId(sContext,
									SourceDateList.get(position).getId());
						} else {
							Utils.saveSelectedCityNotHome(sContext,
									SourceDateList.get(position).getName());
							Utils.saveSelectedCityIdNotHome(sContext,
									SourceDateList.get(position).getId());
						}
					}
					Intent intent = new Intent();
					// The returned values are read back from Utils storage, so the result matches
					// what was just saved.
					if (mishome) {
						intent.putExtra("select_cityName",
								Utils.getSelectedCity(sContext));
						intent.putExtra("select_cityId",
								Utils.getSelectedCityId(sContext));
					} else {
						intent.putExtra("select_cityName",
								Utils.getSelectedCityNotHome(sContext));
						intent.putExtra("select_cityId",
								Utils.getSelectedCityIdNotHome(sContext));
					}
					intent.putExtra("city", city);
					// The result must be set before finish so the caller receives it.
					sContext.setResult(Utils.CITY_RESULT_CODE, intent);
					sContext.finish();
					Utils.hideInput(sContext);
				}
			}
		});
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
			Utils.hideInput(sContext);// 点击回车键盘收起
			keyword_result.clear();
			// First pass: only ordinary city rows are matched against the typed text; the
			// current-city and hot-city rows are skipped.
			for (int i = 0; i < SourceDateList.size(); i++) {
				if (SourceDateList.get(i).getSortLetters().equals("当前城市")) {

				} else if (SourceDateList.get(i).getSortLetters()
						.equals("热门城市")) {

				} else {
					if (Utils.containsAny(SourceDateList.get(i).getName(),
							et_city.getText().toString())) {
						keyword_result.add(SourceDateList.get(i));
					}
				}

			}
			if (keyword_result.size() != 0) {
				adapter.updateListView(keyword_result);
				is_keyword = true;
			} else {
				// Fallback used only when no ordinary city matched: the whole combined hot-city
				// row is added if its joined names match.
				for (int i = 0; i < SourceDateList.size(); i++) {
					if (SourceDateList.get(i).getSortLetters().equals("热门城市")) {
						if (Utils.containsAny(
								SourceDateList.get(i).getName(),
								et_city.getText().toString())) {
							keyword_result.add(SourceDateList.get(i));
						}
					}
				}
				if (keyword_result.size() != 0) {
					adapter.updateListView(keyword_result);
					is_keyword = true;
				} else {
					// Nothing matched, so the full list is restored and keyword mode is turned
					// off.
					is_keyword = false;
					adapter.updateListView(SourceDateList);
					Utils.showToast(sContext, "没有您要找的城市！");
				}
			}
			break;
		}
		// Returning false lets the EditText handle the key as usual too.
		return false;
	}

	@Override
	protected void onDestroy() {
		// Cancelling pending city requests keeps the response handler from touching views after
		// the screen is gone.
		mVolleyQueue.cancelAll(TAG_GET_CITY);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
			finish();
			break;
		}
	}

	private TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only a fully emptied box restores the full list; partial edits keep the last keyword
			// results until Enter is pressed again.
			if (s.length() == 0) {
				if (is_keyword) {
					is_keyword = false;
					if (SourceDateList == null) {
						loadData();
					} else {
						adapter.updateListView(SourceDateList);
					}
					Utils.hideInput(sContext);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
