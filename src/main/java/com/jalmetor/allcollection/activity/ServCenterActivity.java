/*
 * Service center screen. It shows a fixed list of four question categories, each a PickBean
 * holding an id and a name, through TopicAdapter. Tapping one opens QAListActivity with that
 * category's id and name.
 */
package com.jalmetor.allcollection.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.bean.PickBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务中心：问题分类，点击进入该分类的问答列表
 */
public class ServCenterActivity extends BaseActivity {

	/**
	 * Built once in onCreate and never changed, so the adapter's count and positions stay stable.
	 */
	private List<PickBean> itemList;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_servcenter);

		findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 问题分类（id 即问答列表请求的 problemId）
		itemList = new ArrayList<PickBean>();
		// The ids "1" to "4" are passed to QAListActivity as they are, so renumbering them changes
		// the id that screen receives.
		itemList.add(new PickBean("1", "用车问题"));
		itemList.add(new PickBean("2", "游艇问题"));
		itemList.add(new PickBean("3", "增值服务问题"));
		itemList.add(new PickBean("4", "支付问题"));

		listView = (ListView) findViewById(R.id.lv_item);
		listView.setAdapter(new TopicAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PickBean item = itemList.get(position);
				// position indexes itemList directly because the adapter shows the list in the
				// same order.
				QAListActivity.start(ServCenterActivity.this, item.id, item.name);
			}
		});
	}

	/**
	 * Row adapter over itemList. getItemId returns the position because the items carry no numeric
	 * id.
	 */
	private class TopicAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public TopicAdapter() {
			mInflater = LayoutInflater.from(ServCenterActivity.this);
		}

		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			// The TextView is looked up once per inflated row and stored in the tag, so recycled
			// rows skip findViewById.
			if (convertView == null) {
				h = new Holder();
				convertView = mInflater.inflate(R.layout.item_list_servcenter, null);
				h.tv = (TextView) convertView.findViewById(R.id.tv_item);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			h.tv.setText(itemList.get(position).name);
			return convertView;
		}

		private class Holder {
			public TextView tv;
		}
	}
}
