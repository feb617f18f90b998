/*
 * Lets the user pick one work type and price from a list passed in as the "price" extra and
 * returns the choice to the caller. The adapter reads sizeList for each row and shows the type
 * with a starting price. A tap puts the chosen item's id, price and type into a result intent with
 * RESULT_OK. The back button finishes without setting a result.
 */
package com.jalmetor.allcollection.activity.increment.protocol;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.bean.GetProtocolPriceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择工种界面
 *
 */
public class ProtocolPriceActivity extends BaseActivity {
	private ListView lv_yacht_size;
	private List<GetProtocolPriceBean> sizeList;
	private SizeListAdater sSizeListAdater;
	private View v_back;
    private int REQUEST_PRICE = 1012;
	private Context sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yacht_size);
		sContext = this;
		sizeList = new ArrayList<GetProtocolPriceBean>();
		// sizeList ends up as the list from the "price" extra, which must hold
		// GetProtocolPriceBean items. The adapter reads it directly.
		sizeList = getIntent().getParcelableArrayListExtra("price");
		lv_yacht_size = (ListView) findViewById(R.id.lv_yacht_size);
		sSizeListAdater = new SizeListAdater();
		lv_yacht_size.setAdapter(sSizeListAdater);

		lv_yacht_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent();
				// arg2 is the tapped row position, which is also the index into sizeList, because
				// getItem and getItemId both use the position.
				intent.putExtra("id", sizeList.get(arg2).getId());
				intent.putExtra("price", sizeList.get(arg2).getWorkPrice());
				intent.putExtra("type", sizeList.get(arg2).getWorkType());
				// The caller gets these extras in onActivityResult. Leaving through back gives
				// Android's default RESULT_CANCELED with no data.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		
	}

	/**
	 * Sets or clears the translucent status bar flag. The flag exists only from API 19.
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

	private class SizeListAdater extends BaseAdapter {

		private LayoutInflater mInflater;

		public SizeListAdater() {
			this.mInflater = LayoutInflater.from(sContext);

		}

		@Override
		public int getCount() {
			return sizeList.size();
		}

		@Override
		public Object getItem(int position) {
			return sizeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			// Row views are looked up once per inflated row and cached in a Holder tag, so
			// recycled rows skip findViewById.
			if (convertView == null) {
				h = new Holder();

				convertView = mInflater.inflate(R.layout.item_list_price, null);
				h.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
				h.tv_length = (TextView) convertView
						.findViewById(R.id.tv_length);
				convertView.setTag(h);
			} else {
				h = (Holder) convertView.getTag();
			}
			h.tv_size.setText(sizeList.get(position).getWorkType());
			// For example, a price of 200 shows as "￥200起", marking it as the lowest price.
			h.tv_length.setText("￥" + sizeList.get(position).getWorkPrice()+"起");
			return convertView;
		}

		private class Holder {
			public TextView tv_size;
			public TextView tv_length;
		}
	}
}
