/*
 * Shows a titled list of PickBean names passed in by the caller and returns the tapped item's id
 * and name with RESULT_OK. Callers open it through toPick, which checks the request code and puts
 * the list and the title into the intent extras that onCreate reads back.
 */
package com.jalmetor.allcollection.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.bean.PickBean;

import java.util.ArrayList;

public class CommonPickActivity extends BaseActivity {
	public static final String TITLE = "title";
	private ListView pickLv;
	private ArrayList<PickBean> itemList;
	private Context sContext;
	private View v_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picklist);
		sContext = this;
		itemList = new ArrayList<PickBean>();
		// The list comes entirely from the "list" extra; the empty list created on the line above
		// is replaced.
		itemList = (ArrayList<PickBean>) getIntent().getSerializableExtra(
				"list");
		pickLv = (ListView) findViewById(R.id.lv_picklist_size);
		pickLv.setAdapter(new PickAdater());
		pickLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int location, long id) {
				// Adapter rows map one-to-one onto itemList, so the click position indexes it
				// directly.
				PickBean pb = itemList.get(location);
				Intent data = new Intent();
				data.putExtra("pick_id", pb.id);
				data.putExtra("pick_name", pb.name);
				CommonPickActivity.this.setResult(Activity.RESULT_OK,
						data);
				CommonPickActivity.this.finish();
			}
		});
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommonPickActivity.this.finish();

			}
		});
		// toPick always supplies this extra, using "属性选择" when the given title is empty.
		String title = getIntent().getExtras().getString(TITLE);
		((TextView) findViewById(R.id.tv_title)).setText(title);
	}

	/**
	 * Shows each PickBean's name in one TextView per row, reading itemList from the enclosing
	 * activity.
	 */
	private class PickAdater extends BaseAdapter {
		private LayoutInflater mInflater;

		public PickAdater() {
			mInflater = LayoutInflater.from(sContext);
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int location) {
			return itemList.get(location);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id, since PickBean ids are only passed back in
			// the result.
			return position;
		}

		@Override
		public View getView(int location, View convertView, ViewGroup parent) {
			Holder hold;
			// A new row is inflated only when no recycled view is offered; its Holder is stored as
			// the tag so reused rows skip findViewById.
			if (convertView == null) {
				hold = new Holder();
				convertView = mInflater.inflate(R.layout.item_list_pick, null);
				hold.tv = (TextView) convertView.findViewById(R.id.tv_item);
				convertView.setTag(hold);
			} else {
				hold = (Holder) convertView.getTag();
			}
			hold.tv.setText(itemList.get(location).name);
			return convertView;
		}

		private class Holder {
			public TextView tv;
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
	 * 打开通用选择列表页
	 * 
	 * @param actv
	 * @param REQUEST_iD
	 *            请求码，必须为正数
	 * @param list
	 * @param title
	 *            为空时使用默认标题
	 */
	public static void toPick(Activity actv, int REQUEST_iD,
			ArrayList<PickBean> list, String title) {
		if (REQUEST_iD <= 0) {
			throw new IllegalArgumentException("REQUEST_ID必须为正数");
		}
		Intent intent = new Intent(actv, CommonPickActivity.class);
		// Sent as a Serializable extra under the same key that onCreate reads.
		intent.putExtra("list", list);
		intent.putExtra(TITLE, TextUtils.isEmpty(title) ? "属性选择" : title);
		// The picked id and name reach the caller's onActivityResult under this request code.
		actv.startActivityForResult(intent, REQUEST_iD);
	}
}
