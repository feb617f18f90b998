/*
 * FAQ list screen. start() passes an ArrayList of IssueItem as a serializable extra. onCreate
 * shows each item's name in a simple list, and a tap opens that item's url in WebViewActivity
 * under its name.
 */
package com.jalmetor.allcollection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.bean.IssueItem;

import java.util.ArrayList;

/**
 * 常见问题列表，点击打开对应网页
 */
public class IssueActivity extends BaseActivity {

	private ArrayList<IssueItem> mIssueList;

	public static void start(Context context, ArrayList<IssueItem> list) {
		Intent intent = new Intent(context, IssueActivity.class);
		// The list travels by serialization, so the IssueItem elements must be Serializable for
		// the extra to be written.
		intent.putExtra("list", list);
		context.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_issue);

		findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mIssueList = (ArrayList<IssueItem>) getIntent().getSerializableExtra("list");
		// A missing extra gives an empty list, so the screen shows no rows rather than throwing on
		// the loop below.
		if (mIssueList == null) {
			mIssueList = new ArrayList<IssueItem>();
		}
		ArrayList<String> names = new ArrayList<String>();
		// names is built in the same order as mIssueList, so a row's position indexes the matching
		// item in the click handler.
		for (IssueItem item : mIssueList) {
			names.add(item.name);
		}
		ListView lv_item = (ListView) findViewById(R.id.lv_item);
		lv_item.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		lv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				IssueItem item = mIssueList.get(position);
				Intent intent = new Intent(IssueActivity.this, WebViewActivity.class);
				intent.putExtra("title", item.name);
				intent.putExtra("url", item.url);
				startActivity(intent);
			}
		});
	}
}
