/*
 * Shows a letter-indexed list of car brands and returns the chosen one to the calling screen.
 * onCreate reads the intent extras, setView builds the list, side letter bar and adapter around
 * SourceDateList, then loadData sends an encrypted, signed POST for the brand groups. The response
 * flattens each group's brands into SortModel rows that carry the group name as their section
 * letter. Tapping a row returns its name and id with result code 4002 and closes the screen.
 * onDestroy cancels the pending request by its tag.
 */
package com.jalmetor.allcollection.activity.identification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.adapter.CarTypeAdapter;
import com.jalmetor.allcollection.bean.CarBrandBean;
import com.jalmetor.allcollection.bean.CarChooseBaseBean;
import com.jalmetor.allcollection.bean.CarChooseBean;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车系名称
 * 
 */
public class ChooseCarActivity extends BaseActivity implements View.OnClickListener {

	private TextView dialog;
	private CarTypeAdapter adapter;
	private AlphaView sideBar;
	private ListView listView;
	private Activity sContext;
	private View v_back;

	private boolean is_keyword = false;
	private List<SortModel> keyword_result;
	/**
	 * Checked by isinitData before loadData runs.
	 */
	private boolean ishavedata = true;
	private String local_city, local_cityid;
	private String local = "";
	private String city = "";
	private boolean mishome = false;
	/**
	 * Shared by the adapter and the click handler, so a clicked list position indexes this list
	 * directly.
	 */
	private List<SortModel> SourceDateList;

	private final String TAG_GET_CAR_CHOOSE = "GET_CAR_CHOOSE";
	private GsonPostRequest<CarChooseBaseBean> mCarChooseBaseBeanRequest;
	private RequestQueue mVolleyQueue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carchoose);
		keyword_result = new ArrayList<SortModel>();
		sContext = this;
		this.local_city = getIntent().getStringExtra("local_city");
		this.local_cityid = getIntent().getStringExtra("local_cityid");
		this.local = getIntent().getStringExtra("local");
		this.city = getIntent().getStringExtra("city");
		this.mishome = getIntent().getBooleanExtra("ishome", false);

		this.mVolleyQueue = MyVolley.getRequestQueue();
		// setView must run before isinitData, because the response listener clears SourceDateList
		// and updates the adapter, and both are created in setView.
		setView();
		isinitData();
	}

	@Override
	protected void onDestroy() {
		// Cancels the outstanding request so no listener fires after the activity is gone.
		this.mVolleyQueue.cancelAll(this.TAG_GET_CAR_CHOOSE);
		super.onDestroy();
	}

	private void isinitData() {
		if (ishavedata) {
			loadData();
		}
	}

	private void loadData() {

		NetWorkStub mNetWorkBuilder = new NetWorkBuilder();
		Map<String, String> req = mNetWorkBuilder.getGetCarChoose();
		String json = Utils.parseMapToJson(req);
		String sRequest = "";
		String sign = "";
		try {
			DesUtil des = new DesUtil();
			// 加密
			sRequest = des.ebotongEncrypto(json);
			// 替换请求体中的空格
			sRequest = sRequest.replace(" ", "");
			// md5加密密钥
			MD5Factory md5_key = new MD5Factory("SIGN_KEY_PLACEHOLDER");
			md5_key.digestStr();
			String key = md5_key.getResult();
			// Signing follows the same steps as other requests: the lowercase MD5 of the encrypted
			// body plus the lowercase key digest.
			sign = key.toLowerCase();
			// md5签名
			MD5Factory md5 = new MD5Factory(sRequest + sign);
			md5.digestStr();
			String result = md5.getResult();
			sign = result.toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.mCarChooseBaseBeanRequest = new GsonPostRequest<CarChooseBaseBean>(
				"http://203.0.113.10:80/SSMWeb/webApi/http/httpRequest.com", CarChooseBaseBean.class, mNetWorkBuilder.getPost(sRequest, sign),
				new Response.Listener<CarChooseBaseBean>() {

					@Override
					public void onResponse(CarChooseBaseBean arg0) {
						// Dismissed first so the dialog closes on every path, including
						// exceptions.
						ChooseCarActivity.this.mLoadingDialog.dismiss();
						try {
							if (arg0.getResult() != null
									&& !arg0.getResult().equals("")
									&& arg0.getResult().equals("1")) {
								List<CarChooseBean> carList = arg0.getData();
								ChooseCarActivity.this.ishavedata = true;
								// Clearing first keeps a repeated load from duplicating rows.
								ChooseCarActivity.this.SourceDateList.clear();
								// Flattens the groups into rows. For example, a group "A" with two
								// brands and a group "B" with one brand give three rows, with sort
								// letters A, A, B.
								for (int i = 0; i < carList.size(); i++) {
									for (int k = 0; k < carList.get(i).getBrandList().size(); k++) {
										SortModel mSortModel = new SortModel();
										mSortModel.setSortLetters(carList
												.get(i).getGroupName());
										mSortModel.setName(((CarBrandBean) carList.get(i)
												.getBrandList().get(k))
												.getBrandName());
										mSortModel.setId(((CarBrandBean) carList.get(i)
												.getBrandList().get(k))
												.getBrandId());
										ChooseCarActivity.this.SourceDateList
												.add(mSortModel);
									}

								}
								// Refreshes the adapter so the list and the side bar lookup
								// reflect the new rows.
								adapter.updateListView(SourceDateList);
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
						ChooseCarActivity.this.mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext, aMyVolleyError.getError(arg0));
					}
				});

		this.mCarChooseBaseBeanRequest.setTag(this.TAG_GET_CAR_CHOOSE);
		this.mVolleyQueue.add(mCarChooseBaseBeanRequest);
		mLoadingDialog.show();

	}

	private void setView() {

		v_back = this.findViewById(R.id.v_back);
		v_back.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.raiders_list_choose_city_lv);
		sideBar = (AlphaView) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.empty_text);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new AlphaView.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first character of the touched letter is used; -1 means no row has that
				// section, so the scroll position stays unchanged.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position);
				}
			}
		});

		SourceDateList = new ArrayList<SortModel>();
		adapter = new CarTypeAdapter(sContext, SourceDateList,
				mishome);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				intent.putExtra("carType", SourceDateList.get(arg2).getName());
				intent.putExtra("carId", SourceDateList.get(arg2).getId());
				// The caller reads the "carType" and "carId" extras when it receives result code
				// 4002.
				sContext.setResult(4002, intent);
				sContext.finish();
				Utils.hideInput(sContext);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
			ChooseCarActivity.this.finish();
			break;
		}
	}
}
