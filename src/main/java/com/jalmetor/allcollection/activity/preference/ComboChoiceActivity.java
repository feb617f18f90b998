/*
 * Shows a bottom panel listing meal packages passed in through the launching Intent, lets the user
 * mark exactly one, and hands the pick onward. Taps in the adapter write the chosen id and name
 * into the activity fields mealId and mealName and refresh the header texts; the confirm button
 * later reads those same fields. The "type" extra picks the exit path: "1" opens
 * PreferenceOderActivity with the list and pick, and "2" returns the pick to the caller as the
 * activity result. In mode "2" the previous pick arrives in the Intent and is pre-selected.
 */
package com.jalmetor.allcollection.activity.preference;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.bean.ActivityMealListBean;
import com.jalmetor.allcollection.common.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐选择页面
 * 
 */
public class ComboChoiceActivity extends BaseActivity {

	private Context sContext;
	private ListView sListView;
	private TimeListAdater sTimeListAdater;
	private View carTypeView;
	private View layout_close;
	private List<ActivityMealListBean> activityMealList;
	/**
	 * Id of the current pick; it stays "" until a row is tapped or mode "2" supplies one, and
	 * confirm refuses to go on while it is empty.
	 */
	private String mealId = "";
	private String mealName = "";
	private String id = "";
	/**
	 * Overwritten from the Intent in onCreate; only "1" and "2" lead anywhere when confirm is
	 * pressed, and any other value leaves confirm doing nothing after the empty check.
	 */
	private String type = "1";	
	private TextView tv_combo_name,tv_combo_price;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_combo_choice);
		sContext = ComboChoiceActivity.this;
		carTypeView = findViewById(R.id.layout_sex);
		carTypeView.startAnimation(AnimationUtils.loadAnimation(sContext,
				R.anim.activity_translate_in));
		// A click listener, even an empty one, makes the panel consume its own taps so they are
		// not passed to views underneath it.
		carTypeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		layout_close = findViewById(R.id.layout_close);
		layout_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plays the panel's opening slide animation again, then closes the screen.
				carTypeView.startAnimation(AnimationUtils.loadAnimation(
						sContext, R.anim.activity_translate_in));
				finish();
			}
		});	
		// The adapter reads the activityMealList field on every call, so reassigning the field
		// from the Intent below still reaches the already attached adapter.
		activityMealList = new ArrayList<ActivityMealListBean>();
        sTimeListAdater = new TimeListAdater();
		sListView = (ListView) findViewById(R.id.time_list);
		sListView.setSelector(R.color.transplant);
		sListView.setDivider(this.getResources().getDrawable(R.color.transplant));
		sListView.setDividerHeight(0);
		sListView.setVerticalScrollBarEnabled(false);
		sListView.setAdapter(sTimeListAdater);	
		activityMealList = getIntent().getParcelableArrayListExtra("list");
		id  = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		tv_combo_name = (TextView) findViewById(R.id.tv_combo_name);
		tv_combo_price = (TextView) findViewById(R.id.tv_combo_price);
		// Mode "2" re-opens an earlier choice: the header shows the name and price of the meal
		// whose id matches the incoming mealId. If several share that id, the last one wins.
		if(type.equals("2")){
		mealId = getIntent().getStringExtra("mealId");
		mealName = getIntent().getStringExtra("mealName");
		id  = getIntent().getStringExtra("id");
		for(int i=0;i<activityMealList.size();i++){
			if(activityMealList.get(i).getMealId().equals(mealId)){
				tv_combo_name.setText(activityMealList.get(i).getMealDescribe());
				tv_combo_price.setText("￥"+activityMealList.get(i).getMealPrice());
				}
			}
		}
		// Runs in every mode and sets the checked flag that getView turns into the selected icon.
		// In mode "1" mealId still holds its initial value here.
		for(int i=0;i<activityMealList.size();i++){
			if(activityMealList.get(i).getMealId().equals(mealId)){
				activityMealList.get(i).setChecked("1");
			}
		}
		findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Utils.isEmpty(mealId)){
					Utils.toast(sContext, "请选择套餐");
					return;
				}
				// Mode "1" passes on the same list, whose items now carry the checked flags, plus
				// the pick and id, and tags the next screen as mode "2". Finishing removes this
				// panel from the back stack.
				if(type.equals("1")){
					startActivity(new Intent()
					.setClass(sContext, PreferenceOderActivity.class)
					.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) activityMealList)
					.putExtra("mealName", mealName)
					.putExtra("mealId", mealId)
					.putExtra("type", "2")
					.putExtra("id", id));
					finish();
				}else if(type.equals("2")){
					// Mode "2" sends only mealId, mealName and type back through setResult; the
					// list itself is not returned.
					Intent sendIntent = new Intent(); 
					sendIntent.putExtra("mealId", mealId); 
					sendIntent.putExtra("mealName", mealName); 
					sendIntent.putExtra("type", "2");
					ComboChoiceActivity.this.setResult(RESULT_OK, sendIntent); //设置要返回的码
					finish();
				}
			}
		});
	}

    /**
     * 套餐列表
     */
	private class TimeListAdater extends BaseAdapter {

		private LayoutInflater mInflater;

		public TimeListAdater() {
			mInflater = LayoutInflater.from(sContext);
		}

		public int getCount() {
			return activityMealList.size();
		}

		public Object getItem(int position) {
			return activityMealList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through a Holder kept in the view tag, so every field and the click
		 * listener are set again on each bind. That keeps a reused row tied to its current
		 * position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder h;
			if (convertView == null) {
				h = new Holder();
				convertView = mInflater.inflate(
						R.layout.item_list_combo, null);
				h.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				h.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				h.tv_info = (TextView) convertView
						.findViewById(R.id.tv_info);
				h.cb_combo = (ImageView) convertView
						.findViewById(R.id.cb_combo);
				h.v_line = (View) convertView
						.findViewById(R.id.v_line);
				h.layout_item = (View) convertView
						.findViewById(R.id.layout_item);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			h.tv_price.setText("￥"+activityMealList.get(position).getMealPrice());
			h.tv_name.setText(activityMealList.get(position).getMealDescribe());
			// A null, empty or "0" flag shows the unselected icon. Any other value, such as "1",
			// shows the selected one.
			if (activityMealList.get(position).getChecked() == null
					|| activityMealList.get(position).getChecked().equals("")
					|| activityMealList.get(position).getChecked().equals("0")) {
				h.cb_combo.setImageResource(R.drawable.icon_th_tcxq_tc_dg_wx);
			} else {
				h.cb_combo.setImageResource(R.drawable.icon_th_tcxq_tc_dg_xz);
			}
			h.tv_info.setText(activityMealList.get(position).getMealInfo());
			h.layout_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clears every flag first so only one meal stays selected. Example: three rows
					// with row 0 checked, tap row 2, and the flags become 0, 0, 1.
					for(int i=0;i<activityMealList.size();i++){
						activityMealList.get(i).setChecked("0");
					}
					activityMealList.get(position).setChecked("1");
					// These fields are what the confirm button later reads and sends on.
					mealId = activityMealList.get(position).getMealId();
					mealName = activityMealList.get(position).getMealDescribe();
					tv_combo_name.setText(activityMealList.get(position).getMealDescribe());
					tv_combo_price.setText("￥"+activityMealList.get(position).getMealPrice());
					// Redraws all rows so the icon of the previously selected row switches back to
					// unselected.
					sTimeListAdater.notifyDataSetChanged();
				}
			});
			
			return convertView;
		}

		private class Holder {
			public TextView tv_price,tv_name,tv_info;
			public ImageView cb_combo;
			public View v_line,layout_item;
		}
	}

	/**
	 * @param on
	 * 沉浸式
	 */
	// 透明状态栏
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		// Toggles only the translucent-status bit, so other window flags are kept as they are.
		// setAttributes must be called again for the window to apply the change.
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
