/*
 * Shows a one-choice list built from one of six kinds of option beans sent in the launching
 * Intent, and hands the picked entry back to the caller. onCreate reads the "type" extra ("1" to
 * "6") and takes the matching parcelable list from the "list" extra. It copies each entry's id and
 * name into orderList as a TypeMeanBean, so the adapter and the click handler work on one uniform
 * list whatever the source kind. Tapping a row returns id, name and type with RESULT_OK and
 * finishes. Tapping layout_sex finishes without setting a result, so the caller gets the default
 * RESULT_CANCELED.
 */
package com.jalmetor.allcollection.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.bean.AgeMeanBean;
import com.jalmetor.allcollection.bean.HeightMeanBean;
import com.jalmetor.allcollection.bean.PlaneMeanBean;
import com.jalmetor.allcollection.bean.RoomMeanBean;
import com.jalmetor.allcollection.bean.ServiceMeanBean;
import com.jalmetor.allcollection.bean.TypeMeanBean;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

	private List<TypeMeanBean> typeMean;
	private List<RoomMeanBean> roomMean;
	private List<ServiceMeanBean> serviceMean;
	private List<PlaneMeanBean> planeMean;
	private List<HeightMeanBean> heightMean;
	private List<AgeMeanBean> ageMean;
	/**
	 * Holds the rows the adapter shows; the per-kind lists above are only read from to fill it.
	 */
	private List<TypeMeanBean> orderList;

	private OrderListAdater sOrderListAdater;

	private Context sContext;

	private ListView sListView;
	
	private View carTypeView;


	/**
	 * Overwritten in onCreate by the "type" extra; the value is also sent back in the result.
	 */
	private String type = "1";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_choice);
		sContext = this;
		
		carTypeView = findViewById(R.id.layout_sex);
		// The slide-in animation plays once when the screen opens.
		carTypeView.startAnimation(AnimationUtils.loadAnimation(sContext, R.anim.activity_translate_in));
		carTypeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The animation is started again just before finish().
				carTypeView.startAnimation(AnimationUtils.loadAnimation(sContext, R.anim.activity_translate_in));
				finish();
			}
		});

		// Every list starts empty; only the list for the received type is then replaced by the
		// Intent's list.
		typeMean = new ArrayList<TypeMeanBean>();
		ageMean = new ArrayList<AgeMeanBean>();
		heightMean = new ArrayList<HeightMeanBean>();
		orderList = new ArrayList<TypeMeanBean>();
		// The adapter reads orderList on each call, so building it before the list is filled still
		// shows every row once the adapter is attached below.
		sOrderListAdater = new OrderListAdater();
		planeMean = new ArrayList<PlaneMeanBean>();
		serviceMean = new ArrayList<ServiceMeanBean>();
		roomMean = new ArrayList<RoomMeanBean>();

		type = getIntent().getStringExtra("type");
		// If type is none of "1" to "6", orderList stays empty and the list shows no rows.
		if (type.equals("1")) {
			typeMean = getIntent().getParcelableArrayListExtra("list");
			// Only id and name are copied; for example, an incoming list of 3 entries yields 3
			// TypeMeanBean rows with the same ids and names in the same order.
			for (int i = 0; i < typeMean.size(); i++) {
				TypeMeanBean sTypeMeanBean = new TypeMeanBean();
				sTypeMeanBean.setId(typeMean.get(i).getId());
				sTypeMeanBean.setName(typeMean.get(i).getName());
				orderList.add(sTypeMeanBean);
			}
		} else if (type.equals("2")) {
			ageMean = getIntent().getParcelableArrayListExtra("list");
			for (int i = 0; i < ageMean.size(); i++) {
				TypeMeanBean sTypeMeanBean = new TypeMeanBean();
				sTypeMeanBean.setId(ageMean.get(i).getId());
				sTypeMeanBean.setName(ageMean.get(i).getName());
				orderList.add(sTypeMeanBean);
			}
		} else if (type.equals("3")) {
			heightMean = getIntent().getParcelableArrayListExtra("list");
			for (int i = 0; i < heightMean.size(); i++) {
				TypeMeanBean sTypeMeanBean = new TypeMeanBean();
				sTypeMeanBean.setId(heightMean.get(i).getId());
				sTypeMeanBean.setName(heightMean.get(i).getName());
				orderList.add(sTypeMeanBean);
			}
		} else if (type.equals("4")) {
			planeMean = getIntent().getParcelableArrayListExtra("list");
			for (int i = 0; i < planeMean.size(); i++) {
				TypeMeanBean sTypeMeanBean = new TypeMeanBean();
				sTypeMeanBean.setId(planeMean.get(i).getId());
				sTypeMeanBean.setName(planeMean.get(i).getName());
				orderList.add(sTypeMeanBean);
			}
		} else if (type.equals("5")) {
			serviceMean = getIntent().getParcelableArrayListExtra("list");
			for (int i = 0; i < serviceMean.size(); i++) {
				TypeMeanBean sTypeMeanBean = new TypeMeanBean();
				sTypeMeanBean.setId(serviceMean.get(i).getId());
				sTypeMeanBean.setName(serviceMean.get(i).getName());
				orderList.add(sTypeMeanBean);
			}
		} else if (type.equals("6")) {
			roomMean = getIntent().getParcelableArrayListExtra("list");
			for (int i = 0; i < roomMean.size(); i++) {
				TypeMeanBean sTypeMeanBean = new TypeMeanBean();
				sTypeMeanBean.setId(roomMean.get(i).getId());
				sTypeMeanBean.setName(roomMean.get(i).getName());
				orderList.add(sTypeMeanBean);
			}
		}

		sListView = (ListView) findViewById(R.id.time_list);
		// The transparent selector and the zero-height divider leave each row's own layout as the
		// only visual separation.
		sListView.setSelector(R.color.transplant);
		sListView.setDivider(getResources().getDrawable(R.color.transplant));
		sListView.setDividerHeight(0);
		sListView.setVerticalScrollBarEnabled(false);
		sListView.setAdapter(sOrderListAdater);
		
		sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent();
				// arg2 is the row position, which indexes orderList directly because the adapter
				// maps rows to list entries one to one.
				intent.putExtra("id", orderList.get(arg2).getId());
				intent.putExtra("name", orderList.get(arg2).getName());
				// type is echoed back so the receiver can tell which of the six kinds the id
				// belongs to.
				intent.putExtra("type", type);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * 设置通知栏透明
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Only the translucent-status flag is touched: OR sets it and AND with its complement
		// clears it, leaving every other window flag as it was.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		// Changes to winParams apply only once they are passed back through setAttributes.
		win.setAttributes(winParams);
	}

	/**
	 * Adapter over orderList; getItemId returns the position, so item ids are not the beans' ids.
	 */
	private class OrderListAdater extends BaseAdapter {

		private LayoutInflater mInflater;

		public OrderListAdater() {
			mInflater = LayoutInflater.from(sContext);
		}

		@Override
		public int getCount() {
			return orderList.size();
		}

		@Override
		public Object getItem(int position) {
			return orderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			// Recycled rows keep their Holder in the view tag, which avoids repeating findViewById
			// for each row.
			if (convertView == null) {
				h = new Holder();
				convertView = mInflater.inflate(R.layout.item_list_time, null);
				h.title = (TextView) convertView.findViewById(R.id.tv_type);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			// Only the name is displayed; the id is used only when a row is tapped.
			h.title.setText(orderList.get(position).getName());

			return convertView;
		}

		private class Holder {
			public TextView title;
		}
	}
}
