/*
 * Shows a read-only list of applicants that the launching screen passes in as the serializable
 * "applyList" extra. onCreate wires a back view that finishes the screen, reads the list and then
 * attaches an inner adapter. The adapter reads the activity's applyList field directly, so the
 * list must be assigned before the adapter is set. Each row shows a round head image loaded
 * asynchronously, a name and a sex label.
 */
package com.jalmetor.allcollection.activity.found;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.bean.ApplyListBean;
import com.jalmetor.allcollection.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ApplyActivity extends BaseActivity
{
	private List<ApplyListBean> applyList;
	private ListView lv_apply;
	private Context sContext;
	private SizeListAdater sSizeListAdater;
	private View v_back;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);
		sContext = this;
		v_back = getViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		applyList = new ArrayList<ApplyListBean>();
		// Whatever the intent carries replaces the empty list made on the line above; getCount
		// calls size() on this field.
		applyList = (List<ApplyListBean>) getIntent().getSerializableExtra("applyList");
		lv_apply = (ListView) findViewById(R.id.lv_apply);
		sSizeListAdater = new SizeListAdater();
		lv_apply.setAdapter(sSizeListAdater);
	}

	/**
	 * Count, items and ids all come from applyList, and the row position doubles as the item id.
	 */
	private class SizeListAdater extends BaseAdapter
	{
		private class Holder
		{
			public CircleImageView civ_apply;
			public TextView tv_name, tv_sex;
		}

		private LayoutInflater mInflater;

		public SizeListAdater()
		{
			mInflater = LayoutInflater.from(sContext);
		}

		@Override
		public int getCount()
		{
			return applyList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return applyList.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			Holder h = null;
			// A row is inflated and its child views are cached in a Holder tag only when no
			// recycled view is offered; a recycled row just reads its tag back.
			if (convertView == null)
			{
				h = new Holder();
				convertView = mInflater.inflate(R.layout.item_list_apply, null);
				h.civ_apply = (CircleImageView) convertView.findViewById(R.id.civ_apply);
				h.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				h.tv_sex = (TextView) convertView.findViewById(R.id.tv_sex);
				convertView.setTag(h);
			}
			else
			{
				h = (Holder) convertView.getTag();
			}
			asyncLoadImageGird(h.civ_apply, applyList.get(position).getHeadPortraitUrl());
			h.tv_name.setText(applyList.get(position).getName());
			// A sex code of "1" selects the first label, and any other value selects the second.
			h.tv_sex.setText(applyList.get(position).getSex().equals("1") ? "男" : "女");
			return convertView;
		}

	}
}
