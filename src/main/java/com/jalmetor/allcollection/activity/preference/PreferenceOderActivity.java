/*
 * Takes a buyer's name, phone, quantity and meal package, plus an experience date when type is
 * "2", and posts an order; on success it opens PreferencePayActivity with the returned order
 * number. The calling intent supplies the meal list, id, mealId, mealName and type. comboClick
 * hands these to a chooser activity, and onActivityResult writes the chosen package back.
 * submitClick checks the inputs and copies them into fields that getOrder reads. The date picker's
 * listener fills date, which submitClick requires for type "2".
 */
package com.jalmetor.allcollection.activity.preference;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.found.FoundComboChoiceActivity;
import com.jalmetor.allcollection.bean.ActivityMealListBean;
import com.jalmetor.allcollection.bean.OrderFoundBaseBean;
import com.jalmetor.allcollection.bean.OrderFoundBean;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.network.GsonPostRequest;
import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.MyVolleyError;
import com.jalmetor.allcollection.network.NetWorkBuilder;
import com.jalmetor.allcollection.network.NetWorkStub;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PreferenceOderActivity extends BaseActivity {

	private List<ActivityMealListBean> activityMealList;

	private EditText et_name;
	private EditText et_phone;

	private TextView tv_num;

	private EditText et_content;

	private TextView tv_combo;

	private TextView tv_type;

	private View v_back;

	private Context sContext;

	private RequestQueue mVolleyQueue;

	/**
	 * These start empty. init replaces id, mealId and mealName from the intent, submitClick sets
	 * the user-entered values, and the date listener sets date.
	 */
	private String name = "", mobile = "", comboType = "", buyNum = "",
			date = "", info = "", id = "", mealId = "", mealName = "";

	private GsonPostRequest<OrderFoundBaseBean> mOrderFoundBaseBeanRequest;

	private final String TAG_GET_ORDER = "GET_ORDER";

	// 已生成订单的订单号
	private String orderNum = "";

	/**
	 * Replaced by the intent's "type" extra in init. "1" hides the service-type row and sends
	 * comboClick to FoundComboChoiceActivity. Type "2" makes a date mandatory before submitting.
	 */
	private String type = "1";

	private View layout_service_type;

	private DatePickerDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preference_order);

		sContext = this;
		mVolleyQueue = MyVolley.getRequestQueue();
		activityMealList = new ArrayList<ActivityMealListBean>();
		init();
	}

	private void init() {
		// Runs after setContentView in onCreate, so the view lookups below find the inflated
		// layout.
		activityMealList = getIntent().getParcelableArrayListExtra("list");
		id = getIntent().getStringExtra("id");
		mealId = getIntent().getStringExtra("mealId");
		mealName = getIntent().getStringExtra("mealName");
		type = getIntent().getStringExtra("type");

		et_name = (EditText) getViewById(R.id.et_name);
		et_phone = (EditText) getViewById(R.id.et_phone);
		tv_num = (TextView) getViewById(R.id.tv_num);
		et_content = (EditText) getViewById(R.id.et_content);
		tv_combo = (TextView) getViewById(R.id.tv_combo);
		tv_type = (TextView) getViewById(R.id.tv_type);

		tv_combo.setText(mealName);

		v_back = getViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		layout_service_type = findViewById(R.id.layout_service_type);
		if (type.equals("1")) {
			layout_service_type.setVisibility(View.GONE);
		} else {
			layout_service_type.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 提交
	 * 
	 * @param v
	 * 
	 */
	public void submitClick(View v) {
		// Checks run in order and stop at the first failure, showing a single toast. Fields are
		// copied only after every check passes, so getOrder never reads partial input. comboType
		// is reset here but is not passed to getFoundOrder.
		if (Utils.isEmpty(et_name.getEditableText().toString())) {
			Utils.toast(sContext, "请输入姓名");
		} else if (Utils.isEmpty(et_phone.getEditableText().toString())) {
			Utils.toast(sContext, "请输入手机号");
		} else if (Utils.isEmpty(tv_num.getText().toString())) {
			Utils.toast(sContext, "请选择购买数量");
		} else if (Utils.isEmpty(mealId)) {
			Utils.toast(sContext, "请选择套餐类型");
		} else if (type.equals("2") && Utils.isEmpty(date)) {
			Utils.toast(sContext, "请选择体验日期");
		} else {
			name = et_name.getEditableText().toString();
			mobile = et_phone.getEditableText().toString();
			comboType = "";
			info = et_content.getEditableText().toString();
			buyNum = tv_num.getText().toString();
			getOrder();
		}
	}

	/**
	 * 人数减
	 * 
	 * @param v
	 * 
	 */
	public void peoplenumMinusClick(View v) {
		// Keeps the count within 1..99: "1" minus one gives 0, which is reset to 1.
		int num = Integer.valueOf(tv_num.getText().toString());
		num--;
		if (num < 1) {
			num = 1;
		}
		tv_num.setText("" + num);
	}

	/**
	 * 人员数加
	 * 
	 * @param v
	 * 
	 */
	public void peoplenumPlusClick(View v) {
		int num = Integer.valueOf(tv_num.getText().toString());
		num++;
		// "99" plus one gives 100, which is capped back to 99.
		if (num > 99) {
			num = 99;
		}
		tv_num.setText("" + num);
	}

	/**
	 * 选择套餐
	 * 
	 * @param v
	 * 
	 */
	public void comboClick(View v) {
		// Both branches send the same extras, including type "2"; only the chooser class depends
		// on this screen's type. The choice returns under REQUEST_MEAL.
		if (type.equals("1")) {
			startActivityForResult(
					new Intent()
							.setClass(sContext, FoundComboChoiceActivity.class)
							.putParcelableArrayListExtra("list",
									(ArrayList<? extends Parcelable>) activityMealList)
							.putExtra("id", id).putExtra("type", "2")
							.putExtra("mealId", mealId)
							.putExtra("mealName", mealName), REQUEST_MEAL);
		} else {
			startActivityForResult(
					new Intent()
							.setClass(sContext, ComboChoiceActivity.class)
							.putParcelableArrayListExtra("list",
									(ArrayList<? extends Parcelable>) activityMealList)
							.putExtra("id", id).putExtra("type", "2")
							.putExtra("mealId", mealId)
							.putExtra("mealName", mealName), REQUEST_MEAL);
		}
	}

	/**
	 * Builds a JSON body from the user id and the submitted fields, encrypts and signs it, then
	 * posts it. The loading dialog is shown after the request is queued and is dismissed in both
	 * callbacks.
	 */
	private void getOrder() {
		String body = "";
		String cipherText = "";
		String head = "";
		NetWorkStub stub = new NetWorkBuilder();

		body = Utils
				.parseMapToJson(stub.getFoundOrder(Utils.getUid(sContext), id,
						name, mobile, mealId, buyNum, info, type, date));

		// 加密请求体，并以密文加密钥摘要生成签名
		try {
			// The body is encrypted with DesUtil and spaces are stripped. The key is digested with
			// MD5Factory and lowercased, then cipherText plus that digest is digested again to
			// give the lowercase signature in head. If any step throws, the trace is printed and
			// the request still goes out with whatever cipherText and head held.
			DesUtil destDesUtil = new DesUtil();
			cipherText = destDesUtil.ebotongEncrypto(body);
			cipherText = cipherText.replace(" ", "");
			MD5Factory md5Factory = new MD5Factory("YOUR_SIGN_KEY");
			md5Factory.digestStr();
			String keyDigest = md5Factory.getResult().toLowerCase();
			md5Factory = new MD5Factory(cipherText + keyDigest);
			md5Factory.digestStr();
			head = md5Factory.getResult().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mOrderFoundBaseBeanRequest = new GsonPostRequest<OrderFoundBaseBean>(
				"http://203.0.113.1:80/SSMWeb/webApi/http/httpRequest.com",
				OrderFoundBaseBean.class, stub.getPost(cipherText, head),
				new Response.Listener<OrderFoundBaseBean>() {
					@Override
					public void onResponse(OrderFoundBaseBean arg0) {
						mLoadingDialog.dismiss();
						try {
							// Only a result of exactly "1" counts as success; the null check comes
							// first so equals is never called on null. Any other result shows the
							// server's message. An exception while reading the data, such as a
							// null data object, shows a generic failure toast instead.
							if (arg0.getResult() != null
									&& !arg0.getResult().equals("")
									&& arg0.getResult().equals("1")) {
								OrderFoundBean sOrderFoundBean = arg0.getData();
								orderNum = sOrderFoundBean.getOrderNumber();

								startActivity(new Intent().setClass(sContext,
										PreferencePayActivity.class).putExtra(
										"orderid", orderNum));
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
						mLoadingDialog.dismiss();
						MyVolleyError aMyVolleyError = new MyVolleyError();
						Utils.toast(sContext,
								aMyVolleyError.getError(arg0));
					}
				});
		// The tag groups this request in the queue, so it can be cancelled by tag.
		mOrderFoundBaseBeanRequest.setTag(TAG_GET_ORDER);
		mVolleyQueue.add(mOrderFoundBaseBeanRequest);
		mLoadingDialog.show();
	}

	/**
	 * The dialog opens on today's date, and its listener stores the pick in date.
	 */
	public void dateClick(View v) {
		Calendar cal = Calendar.getInstance();
		mDialog = new CustomerDatePickerDialog(sContext, onDateSetListener,
				cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));

		// show() comes first so the dialog's view tree exists before findDatePicker walks the
		// decor view.
		mDialog.show();

		DatePicker dp = findDatePicker((ViewGroup) mDialog.getWindow()
				.getDecorView());

		// Parses a fixed literal as the earliest selectable date. If parsing fails, t stays 0, the
		// epoch.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		long t = 0;
		try {
			Date date = sdf.parse("2008/10/10");
			Long tt = date.getTime();
			t = Long.parseLong(String.valueOf(tt));
		} catch (ParseException e) {
		}

		dp.setMinDate(t);

		// Reaches by index into the picker's first nested view group and makes its children at
		// index 1 and 2 visible. These indexes rely on the view layout the platform builds for the
		// picker.
		if (dp != null) {

			((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
					.getChildAt(2).setVisibility(View.VISIBLE);
			((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
					.getChildAt(1).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Depth-first search that returns the first DatePicker found. It returns null when group is
	 * null or holds none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	/**
	 * Formats year/month/day without zero padding and adds one to the zero-based month, so month
	 * 0, day 5 becomes ".../1/5". The result is shown in tv_type and sent by getOrder.
	 */
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			date = new StringBuilder().append(year).append("/")
					.append((monthOfYear + 1)).append("/").append(dayOfMonth)
					.toString();
			tv_type.setText(date);
		}
	};

	/**
	 * Mirrors each scrolled date into the dialog title in the same format. It uses the outer
	 * mDialog, which dateClick assigns before show.
	 */
	private class CustomerDatePickerDialog extends DatePickerDialog {

		public CustomerDatePickerDialog(Context context,
				OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			mDialog.setTitle(new StringBuilder().append(year).append("/")
					.append((month + 1)).append("/").append(day).toString());
		}
	}

	private static final int REQUEST_MEAL = 1011;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK updates the package; a cancelled chooser keeps the previous mealId and
		// mealName.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case REQUEST_MEAL:
				mealId = data.getStringExtra("mealId");
				mealName = data.getStringExtra("mealName");
				tv_combo.setText(mealName);
				break;

			}
		}
	}

	/**
	 * Sets or clears FLAG_TRANSLUCENT_STATUS on the window's attributes, then reapplies them so
	 * the change takes effect.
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
