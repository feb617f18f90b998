/*
 * Shows a list of picture URLs, passed in as the "list" extra, in a two-column grid and opens a
 * full-screen pager at the tapped picture. onCreate stores the list, then init wires the back
 * button and attaches the adapter. The adapter reads picList directly for its count and its URLs.
 * Cell size is computed once, in the adapter's constructor, from the screen width.
 */
package com.jalmetor.allcollection.activity.increment.protocol;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.ViewPagerActivity;
import com.jalmetor.allcollection.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class ProtocolPictureActivity extends BaseActivity {

	private GridView gridView;
	private ProtocolListAdater adapter;
	private List<String> picList;
	
	private Context sContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocolpic);

		sContext = this;
		
		// The cast expects the extra to hold an ArrayList of strings. The list must be in place
		// before init attaches the adapter that reads it.
		picList = (ArrayList<String>)getIntent().getSerializableExtra("list");

		init();
	}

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

	private void init() {
		View back = findViewById(R.id.v_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		gridView = (GridView) findViewById(R.id.list_protocols);
		adapter = new ProtocolListAdater();
		gridView.setAdapter(adapter);
	}
	
	private class ProtocolListAdater extends BaseAdapter {
		
		/**
		 * Height-to-width ratio applied to every cell.
		 */
		private float rate = 1.2418301f;
		
		private LinearLayout.LayoutParams params;

		private LayoutInflater mInflater;

		public ProtocolListAdater() {
			this.mInflater = LayoutInflater.from(sContext);
			DisplayMetrics dm = ProtocolPictureActivity.this.getResources().getDisplayMetrics();
			
			// two columns with three 8dp gaps
			float width = (dm.widthPixels - (Utils.dip2px(sContext, 8) * 3)) / 2;
			// Example: on a 1080 px screen where 8dp is 24 px, width is (1080 - 72) / 2 = 504 and
			// height is (int)(504 × 1.2418301) = 625.
			float height = (int) (width * rate);
			// A width of 0 with weight 1.0 makes a LinearLayout parent give the image the free
			// width, while the height stays fixed.
			params = new LinearLayout.LayoutParams(0, (int) height,1.0f);
		}

		@Override
		public int getCount() {
			return picList.size();
		}

		@Override
		public Object getItem(int position) {
			// Cells look up their URL in picList by position, not through this method.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			// A new cell has its image view looked up, sized and cached in a Holder tag. A
			// recycled cell reuses that holder.
			if (convertView == null) {
				h = new Holder();

				convertView = mInflater.inflate(R.layout.item_list_proto_pic,
						null);
				h.pic = (ImageView) convertView
						.findViewById(R.id.iv_item_list_proto_pic);
				h.pic.setLayoutParams(params);
				convertView.setTag(h);
			} else {
				h = (Holder)convertView.getTag();
			}

			String url = picList.get(position);
		
			// The image is loaded again on every bind, recycled cells included, so each cell shows
			// the URL for its current position.
			asyncLoadImageGird(h.pic, url);

			// Copied into a final local so the listener can capture it. The listener is replaced
			// on each bind.
			final int pos = position;
			h.pic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent_photo = new Intent();
					intent_photo.setClass(sContext, ViewPagerActivity.class);
					// The pager receives the whole list and the tapped index, so it can open at
					// that picture and let the user swipe to the others.
					intent_photo.putStringArrayListExtra("image_urls",
							(ArrayList<String>) picList);
					intent_photo.putExtra("Name", "");
					intent_photo.putExtra("position", pos);
					startActivity(intent_photo);
				}
			});

			return convertView;
		}

		private class Holder {
			public ImageView pic;
		}
	}

}
