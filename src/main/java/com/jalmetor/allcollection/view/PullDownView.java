/*
 * Vertical layout wrapping a ListView that has pull-to-refresh and load-more rows. A touch
 * listener on the list feeds handlePull, which tracks how far a drag from the top of the list has
 * travelled and fires onRefresh once the finger lifts past twice the header height. The footer's
 * click and, when auto fetch is on, reaching the end while idle both go through fetchMore.
 * mIsRefreshing and mIsFetchMoreing block repeat requests until the owner calls RefreshComplete or
 * notifyDidMore. Pull refresh works only after both setShowHeader and addhead have been called.
 */
package com.jalmetor.allcollection.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetor.allcollection.common.Utils;

/**
 * 下拉刷新、上拉加载更多的列表。
 * 内含一个 ListView，addhead() 给它加上一个表头行（下拉时显示刷新状态），所以点击位置要减 1；
 * 列表底部有一个“加载更多”行，点它或在开启自动加载时滑到底部会回调 onMore()。
 */
public class PullDownView extends LinearLayout implements AbsListView.OnScrollListener {

	private ListView mListView;
	private LinearLayout mHeaderView;
	private TextView mHeaderText;
	private LinearLayout mFooterView;
	private TextView mFooterText;

	private OnPullDownListener mOnPullDownListener;

	private boolean mIsAutoFetchMore = false;
	private boolean mEnablePullRefresh = false;
	private boolean mIsFetchMoreing = false;
	private boolean mIsRefreshing = false;

	/**
	 * Y of the touch where a pull from the top of the list began, or -1 when the current gesture
	 * has not started one.
	 */
	private float mDownY = -1;
	/**
	 * Row height of both the header and the footer text; the refresh threshold is twice this,
	 * which is 100 dp.
	 */
	private int mHeaderHeight;

	public PullDownView(Context context) {
		super(context);
		init(context);
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		mHeaderHeight = Utils.dip2px(context, 50);

		mListView = new ListView(context);
		addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mListView.setOnScrollListener(this);
		mListView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				handlePull(event);
				// Returns false so the ListView still scrolls and handles clicks as usual.
				return false;
			}
		});

		mHeaderView = new LinearLayout(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setTextColor(Color.GRAY);
		mHeaderText.setVisibility(View.GONE);
		mHeaderView.addView(mHeaderText, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));

		mFooterView = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setTextColor(Color.GRAY);
		mFooterText.setText("点击加载更多");
		mFooterText.setVisibility(View.GONE);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fetchMore();
			}
		});
		mFooterView.addView(mFooterText, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
		// The footer is added as a non-selectable row, so it fires no list item click; its text
		// has its own click listener instead.
		mListView.addFooterView(mFooterView, null, false);
	}

	/**
	 * 给列表加上表头行（在 setAdapter 之前调用）
	 */
	public void addhead() {
		// The guard stops a second call from adding the header twice.
		if (mListView.getHeaderViewsCount() == 0) {
			mListView.addHeaderView(mHeaderView, null, false);
		}
	}

	public ListView getListView() {
		return mListView;
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		mOnPullDownListener = listener;
	}

	/**
	 * 是否在滑到底部时自动加载更多
	 */
	public void enableAutoFetchMore(boolean enable, int index) {
		mIsAutoFetchMore = enable;
	}

	public void setShowFooter() {
		mFooterText.setVisibility(View.VISIBLE);
	}

	public void setHideFooter() {
		mFooterText.setVisibility(View.GONE);
	}

	/**
	 * 开启下拉刷新
	 */
	public void setShowHeader() {
		mEnablePullRefresh = true;
	}

	/**
	 * 刷新完成，收起表头
	 */
	public void RefreshComplete() {
		mIsRefreshing = false;
		mHeaderText.setVisibility(View.GONE);
	}

	/**
	 * 加载更多完成
	 */
	public void notifyDidMore() {
		mIsFetchMoreing = false;
		mFooterText.setText("点击加载更多");
	}

	private void fetchMore() {
		// One request at a time: the call is ignored while a fetch or a refresh is pending, or
		// when no listener is set.
		if (mIsFetchMoreing || mIsRefreshing || mOnPullDownListener == null) {
			return;
		}
		mIsFetchMoreing = true;
		mFooterText.setText("正在加载...");
		mOnPullDownListener.onMore();
	}

	private void handlePull(MotionEvent event) {
		// Without a header row the header text is not in the list, so pulls are ignored.
		if (!mEnablePullRefresh || mIsRefreshing || mListView.getHeaderViewsCount() == 0) {
			return;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a press made while the list is scrolled fully to the top starts a pull.
			mDownY = isAtTop() ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDownY < 0) {
				// A drag that began mid-list starts a pull once the list reaches the top, and
				// measures from that point.
				mDownY = isAtTop() ? event.getY() : -1;
			} else if (event.getY() - mDownY > 0) {
				mHeaderText.setVisibility(View.VISIBLE);
				// With mHeaderHeight at 150 px the threshold is 300 px: a 200 px drag shows the
				// pull prompt, and a 350 px drag shows the release prompt.
				mHeaderText.setText(event.getY() - mDownY > mHeaderHeight * 2 ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Cancel is treated like release, so a cancelled gesture past the threshold still
			// refreshes. Short pulls, or a missing listener, just hide the header text.
			if (mDownY >= 0 && event.getY() - mDownY > mHeaderHeight * 2
					&& mOnPullDownListener != null) {
				mIsRefreshing = true;
				mHeaderText.setVisibility(View.VISIBLE);
				mHeaderText.setText("正在刷新...");
				mOnPullDownListener.onRefresh();
			} else {
				mHeaderText.setVisibility(View.GONE);
			}
			// Reset so that the next gesture has to qualify again from the top.
			mDownY = -1;
			break;
		}
	}

	private boolean isAtTop() {
		// The list is at the top when position 0 is first and its row is not scrolled above the
		// list's top edge; an empty list also counts as at the top.
		return mListView.getFirstVisiblePosition() == 0
				&& (mListView.getChildCount() == 0 || mListView.getChildAt(0).getTop() >= 0);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when scrolling settles with the last row visible; the footer counts in getCount,
		// so that row is the footer.
		if (scrollState == SCROLL_STATE_IDLE && mIsAutoFetchMore
				&& view.getCount() > 0
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			fetchMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface OnPullDownListener {
		void onRefresh();

		void onMore();
	}
}
