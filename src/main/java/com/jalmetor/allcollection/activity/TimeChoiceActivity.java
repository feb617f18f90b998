/*
 * Shows a list of the two time strings passed in the param1 and param2 extras and returns the
 * tapped one as the time extra with RESULT_OK. onCreate reads the extras, fills sTimeList through
 * addTime, and binds it to the ListView through TimeListAdater, which reads sTimeList directly. A
 * tap on the outer layout closes the screen without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.jalmetor.allcollection.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetor.allcollection.R;

import java.util.ArrayList;
import java.util.List;

public class TimeChoiceActivity extends Activity {
	private Context sContext;						//上下文信息
	private String param1 = "";
	private String param2 = "";
	private List<String> sTimeList;
	private ListView sListView;					// 表列
	private TimeListAdater sTimeListAdater;		// 表列适配器
	
	private View carTypeView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_choice);
		sContext = TimeChoiceActivity.this;
		carTypeView = findViewById(R.id.layout_sex);
		carTypeView.startAnimation(AnimationUtils.loadAnimation(sContext,R.anim.activity_translate_in));
		carTypeView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				carTypeView.startAnimation(AnimationUtils.loadAnimation(sContext,R.anim.activity_translate_in));
				finish();
			}
		});
		// getStringExtra returns null for a missing extra, so the list can hold null entries.
		this.param1 = this.getIntent().getStringExtra("param1");
		this.param2 = this.getIntent().getStringExtra("param2");
		sTimeList = new ArrayList<String>();
		sTimeListAdater = new TimeListAdater();
		// Must follow the extra reads and the adapter creation, since addTime uses both.
		addTime();
		
		sListView = (ListView)findViewById(R.id.time_list);
		// Transparent selector and divider with zero height leave rows with no highlight and no
		// separators.
		sListView.setSelector(R.color.transplant);
		sListView.setDivider(this.getResources().getDrawable(R.color.transplant));
		sListView.setDividerHeight(0);
		sListView.setVerticalScrollBarEnabled(false);
		sListView.setAdapter(sTimeListAdater);
		sListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent();
				// sTimeList changes only in addTime, which adds two entries, so the list is
				// non-empty here and arg2 is 0 or 1.
				intent.putExtra("time", (sTimeList != null && sTimeList.size() > 0) ? sTimeList.get(arg2):"");
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	/**
	 * 添加时间
	 */
	private void addTime() {
		// Insertion order sets row order: param1 first, param2 second.
		sTimeList.add(param1);
		sTimeList.add(param2);
		sTimeListAdater.notifyDataSetChanged();
	}
	
	/**
	 * 列表适配器
	 */
	private class TimeListAdater extends BaseAdapter {
		private LayoutInflater mInflater;
		public TimeListAdater() {
			mInflater = LayoutInflater.from(sContext);
		}
		
		@Override
		public int getCount() {
			return sTimeList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return sTimeList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// Rows have no ids of their own, so the position is used.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// A new row view is inflated only when none is recycled; its TextView is kept in a
			// Holder tag so reused rows skip the lookup.
			if (convertView == null) {
				holder = new Holder();
				convertView = mInflater.inflate(R.layout.item_list_time, null);
				holder.title = (TextView) convertView.findViewById(R.id.tv_type);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.title.setText(sTimeList.get(position));
			return convertView;
		}
		
		private class Holder {
			public TextView title;
		}
	}
	
	/**
    * 通知栏透明
    * @param on
    */
   @TargetApi(Build.VERSION_CODES.KITKAT)
   private void setTranslucentStatus(boolean on) {
       // Toggles only the translucent-status bit and writes the params back so the window applies
       // them.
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
