/*
 * Supplies the rows of an alphabetically grouped list of SortModel entries to an Android list
 * view, showing a letter header on the first row of each group and a divider on the rest. A row
 * whose sort letters equal 热门城市 is drawn differently: its name and id hold comma-separated lists,
 * which are spread over up to twelve tappable labels in up to three rows. Tapping a label saves
 * the chosen id and name through Utils, using home or not-home keys as mIsHome says. The same tap
 * returns the choice to the hosting Activity as a result and closes it. Every other row shows the
 * touchable row area with the entry name, dropping a trailing 市.
 */
package com.jalmetor.allcollection.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.bean.SortModel;
import com.jalmetor.allcollection.common.Utils;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Rows in display order. Each entry needs a non-empty sort-letter string and a non-empty name,
	 * because getView reads the first character of one and the last character of the other.
	 */
	private List<SortModel> list = null;
	private Activity sContext;
	/**
	 * Index of the last touched or tapped row, or -1 once a new press starts; written by the touch
	 * and click listeners in getView.
	 */
	private int selecting = -1;
	/**
	 * Chooses the Utils key set for a hot-place tap: the home save and read calls when true, the
	 * not-home ones when false.
	 */
	private boolean mIsHome = false;
	/**
	 * Incremented once each time a hot row is bound, so it counts binds, not distinct rows.
	 */
	private int hotNum = 0;

	public SortAdapter(Activity mContext, List<SortModel> list,
			boolean isHome) {
		this.sContext = mContext;
		this.list = list;
		mIsHome = isHome;
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<SortModel> list) {
		// Replacing the reference alone does not redraw; notifyDataSetChanged makes the list view
		// call getCount and getView again.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is just the row position, so ids shift whenever the list is replaced.
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder viewHolder;
		final SortModel mContent = list.get(position);
		// A null view means there is no recycled row, so the layout is inflated once and every
		// child lookup is stored in a ViewHolder kept as the view's tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(sContext).inflate(
					R.layout.list_item_citychoose, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
			viewHolder.v_lin_bg = view.findViewById(R.id.v_lin_bg);
			viewHolder.v_line = view.findViewById(R.id.v_line);
			viewHolder.rl_touch = (RelativeLayout) view
					.findViewById(R.id.rl_touch);

			viewHolder.layout_hot = view.findViewById(R.id.layout_hot);
			viewHolder.tv_place_1 = (TextView) view
					.findViewById(R.id.tv_place_1);
			viewHolder.tv_place_2 = (TextView) view
					.findViewById(R.id.tv_place_2);
			viewHolder.tv_place_3 = (TextView) view
					.findViewById(R.id.tv_place_3);
			viewHolder.tv_place_4 = (TextView) view
					.findViewById(R.id.tv_place_4);
			viewHolder.tv_place_5 = (TextView) view
					.findViewById(R.id.tv_place_5);
			viewHolder.tv_place_6 = (TextView) view
					.findViewById(R.id.tv_place_6);
			viewHolder.tv_place_7 = (TextView) view
					.findViewById(R.id.tv_place_7);
			viewHolder.tv_place_8 = (TextView) view
					.findViewById(R.id.tv_place_8);
			viewHolder.tv_place_9 = (TextView) view
					.findViewById(R.id.tv_place_9);
			viewHolder.tv_place_10 = (TextView) view
					.findViewById(R.id.tv_place_10);
			viewHolder.tv_place_11 = (TextView) view
					.findViewById(R.id.tv_place_11);
			viewHolder.tv_place_12 = (TextView) view
					.findViewById(R.id.tv_place_12);
			viewHolder.layout_place_1 = view.findViewById(R.id.layout_place_1);
			viewHolder.layout_place_2 = view.findViewById(R.id.layout_place_2);
			viewHolder.layout_place_3 = view.findViewById(R.id.layout_place_3);
			// Mirrors the twelve tv_place fields in order, so the hot-place loop can address
			// labels by index.
			viewHolder.placesTextView = new TextView[12];
			viewHolder.placesTextView[0] = viewHolder.tv_place_1;
			viewHolder.placesTextView[1] = viewHolder.tv_place_2;
			viewHolder.placesTextView[2] = viewHolder.tv_place_3;
			viewHolder.placesTextView[3] = viewHolder.tv_place_4;
			viewHolder.placesTextView[4] = viewHolder.tv_place_5;
			viewHolder.placesTextView[5] = viewHolder.tv_place_6;
			viewHolder.placesTextView[6] = viewHolder.tv_place_7;
			viewHolder.placesTextView[7] = viewHolder.tv_place_8;
			viewHolder.placesTextView[8] = viewHolder.tv_place_9;
			viewHolder.placesTextView[9] = viewHolder.tv_place_10;
			viewHolder.placesTextView[10] = viewHolder.tv_place_11;
			viewHolder.placesTextView[11] = viewHolder.tv_place_12;
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// 根据position获取分类的首字母的Char ascii值
		int section = getSectionForPosition(position);

		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			// Example: with sort letters A, A, B, row 1 has section 65, and the scan returns 0, so
			// row 1 shows only the divider while row 0 shows the A header.
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.v_lin_bg.setVisibility(View.VISIBLE);
			viewHolder.v_line.setVisibility(View.GONE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		} else {
			viewHolder.tvLetter.setVisibility(View.GONE);
			viewHolder.v_lin_bg.setVisibility(View.GONE);
			viewHolder.v_line.setVisibility(View.VISIBLE);
		}

		list.get(position).getSortLetters().equals("当前城市");
		// One entry carries all hot places. Its name and id strings are split on commas and paired
		// by index, so the id list needs at least as many parts as the name list.
		if (list.get(position).getSortLetters().equals("热门城市")) {
			hotNum++;
			viewHolder.layout_hot.setVisibility(View.VISIBLE);
			final String hotNames = list.get(position).getName();
			final String hotIds = list.get(position).getId();
			final String[] hotName = hotNames.split(",");
			final String[] hotId = hotIds.split(",");
			// Labels are grouped in rows of four. More than 8 names show all three rows, 5 to 8
			// show two, and 1 to 4 show one. Example: 6 names make layout_place_1 and
			// layout_place_2 visible.
			if (hotName.length > 8) {
				viewHolder.layout_place_1.setVisibility(View.VISIBLE);
				viewHolder.layout_place_2.setVisibility(View.VISIBLE);
				viewHolder.layout_place_3.setVisibility(View.VISIBLE);
			} else if (hotName.length > 4 && hotName.length <= 8) {
				viewHolder.layout_place_1.setVisibility(View.VISIBLE);
				viewHolder.layout_place_2.setVisibility(View.VISIBLE);
			} else if (hotName.length <= 4 && hotName.length > 0) {
				viewHolder.layout_place_1.setVisibility(View.VISIBLE);
			}
			// Name i goes to label i, so more than twelve names would run past the array. j is a
			// final copy of i, which the click listener needs.
			for (int i = 0; i < hotName.length; i++) {
				final int j = i;
				viewHolder.placesTextView[i].setText(hotName[i]);
				viewHolder.placesTextView[i].setVisibility(View.VISIBLE);
				viewHolder.placesTextView[i]
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								selecting = position;
								notifyDataSetChanged();

								// The two save calls run before the extras are built, because the
								// extras are read back through the matching Utils getters. The
								// caller receives result code CITY_RESULT_CODE, and then this screen closes.
								Intent data = new Intent();
								// The same id and name are written under the chosen key set, and
								// the two extras below read them back from that same set.
								if (mIsHome) {
									Utils.saveSelectedCityId(sContext, hotId[j]);
									Utils.saveSelectedCity(sContext, hotName[j]);
								} else {
									Utils.saveSelectedCityIdNotHome(sContext,
											hotId[j]);
									Utils.saveSelectedCityNotHome(sContext,
											hotName[j]);
								}
								data.putExtra("select_cityName", mIsHome ? Utils.getSelectedCity(sContext) : Utils.getSelectedCityNotHome(sContext));
								data.putExtra("select_cityId", mIsHome ? Utils.getSelectedCityId(sContext) : Utils.getSelectedCityIdNotHome(sContext));
								// Unlike the two extras above, this one carries the tapped name
								// directly.
								data.putExtra("city", hotName[j]);
								sContext.setResult(Utils.CITY_RESULT_CODE, data);
								sContext.finish();
							}
						});
			}
			// A hot row replaces the touchable row area, and the else branch restores that area
			// for ordinary rows, which recycled views depend on.
			viewHolder.rl_touch.setVisibility(View.GONE);
		} else {
			viewHolder.layout_hot.setVisibility(View.GONE);
			viewHolder.rl_touch.setVisibility(View.VISIBLE);
		}

		// Returning false leaves the event unconsumed, so the row's normal touch and click
		// handling still runs after selecting is updated.
		viewHolder.rl_touch.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					selecting = -1;
					notifyDataSetChanged();
					break;
				case MotionEvent.ACTION_UP:
					selecting = position;
					notifyDataSetChanged();
					break;
				}
				return false;
			}
		});
		String city = mContent.getName();
		// 判断最后一位是否是市，是的话，不显示。
		int len = city.length();
		// Example: 北京市 is shown as 北京. An empty name throws here, because charAt(-1) is out of
		// range.
		char end = city.charAt(len - 1);
		String send = String.valueOf(end);
		if (send.equals("市")) {
			city = city.substring(0, city.length() - 1);
		}
		viewHolder.tvTitle.setText(city);

		return view;

	}

	/**
	 * Child views of one inflated row, reused through the view's tag. The twelve labels and three
	 * place rows serve only the hot row.
	 */
	public class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
		View v_line;
		View v_lin_bg;
		RelativeLayout rl_touch;

		View layout_hot;
		TextView tv_place_1;
		TextView tv_place_2;
		TextView tv_place_3;
		TextView tv_place_4;
		TextView tv_place_5;
		TextView tv_place_6;
		TextView tv_place_7;
		TextView tv_place_8;
		TextView tv_place_9;
		TextView tv_place_10;
		TextView tv_place_11;
		TextView tv_place_12;

		View layout_place_1;
		View layout_place_2;
		View layout_place_3;

		TextView[] placesTextView;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the UTF-16 code of the first sort character, with its case unchanged. For the
		// hot row, that is the code of the first character of 热门城市.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	public int getPositionForSection(int section) {
		// Linear scan from the top that compares each entry's upper-cased first character with the
		// code. It returns the first matching row, or -1 when nothing matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	@SuppressLint("DefaultLocale")
	private String getAlpha(String str) {
		// Example: "  bay" trims to "bay", and "B" passes [A-Z] and is returned; "9x" gives "9",
		// which becomes "#". An empty or all-blank string throws from substring.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
