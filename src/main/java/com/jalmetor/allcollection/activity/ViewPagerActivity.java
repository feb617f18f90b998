/*
 * Shows the images listed in the "image_urls" extra in a swipeable pager, starting at the
 * "position" extra, under a header that shows the page as index/total. Each page is a PhotoView
 * loaded through asyncLoadImageViewPage, and tapping any page shows or hides the header with
 * half-second fade animations. After each fade-in, doHide schedules a fade-out 5 seconds later.
 * The static isHide flag, set when each fade starts, tells both taps and the delayed task which
 * way to go.
 */
package com.jalmetor.allcollection.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.view.HackyImageViewAware;
import com.jalmetor.allcollection.view.HackyViewPager;
import com.jalmetor.allcollection.view.photoview.PhotoView;
import com.jalmetor.allcollection.view.photoview.PhotoViewAttacher;

import java.util.ArrayList;

public class ViewPagerActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	private Intent intent;
	private Handler handler;
	private ArrayList<String> image_urls;
	private int curItem;
	private ViewPager mViewPager;
	private String mName;
	private View headView;
	private View backView;
	private TextView titleTextView;
	/**
	 * Static, so it is shared by every instance of this activity. It is set when each fade starts,
	 * not when it ends.
	 */
	private static boolean isHide = false;

	private DisplayMetrics dm;
	/**
	 * The screen size in pixels is passed to HackyImageViewAware together with each page's
	 * PhotoView.
	 */
	private int screenWidth, screenHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		intent = this.getIntent();
		handler = new Handler();
		// 图片的集合
		image_urls = intent.getStringArrayListExtra("image_urls");
		// A missing extra becomes an empty list, so the size() calls in getCount and the title
		// never act on null.
		if (image_urls == null) {
			image_urls = new ArrayList<String>();
		}

		mName = intent.getStringExtra("Name");
		curItem = intent.getIntExtra("position", 0);
		initHeader();
		// Fading the header in at start also reaches doHide through its listener, so the header
		// hides itself 5 seconds after the screen opens.
		disHideView();
		mViewPager = (HackyViewPager) findViewById(R.id.hViewPager);
		mViewPager.setAdapter(new SamplePagerAdapter());
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(curItem);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;

	}

	private void initHeader() {
		headView = findViewById(R.id.layout_headbar);
		backView = findViewById(R.id.v_back);
		titleTextView = (TextView) findViewById(R.id.tv_title);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The title starts as "1/N" whatever the starting position; onPageSelected rewrites it on
		// each page change.
		titleTextView.setText("1" + "/" + image_urls.size());
	}

	private class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return image_urls.size();
		}

		/**
		 * Builds a new PhotoView for each page, starts its load, attaches the tap toggle and adds
		 * it at full size. The view itself is the page key that isViewFromObject compares and
		 * destroyItem removes.
		 */
		@Override
		public View instantiateItem(ViewGroup container, int position) {

			PhotoView photoView = new PhotoView(container.getContext());

			if (image_urls != null) {
				String image_url = image_urls.get(position);

				if (image_url != null) {
					try {
						HackyImageViewAware aImageAware = new HackyImageViewAware(

								photoView, Integer.valueOf(screenWidth),
								Integer.valueOf(screenHeight));

						photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

						if (image_url.startsWith("http")) {
							asyncLoadImageViewPage(aImageAware, image_url);

						} else {
							asyncLoadImageViewPage(aImageAware, ""
									+ image_url);
						}

					} catch (Exception e) {
						// A load failure is only logged, and the page stays blank.
						Log.e("ViewPagerActivity", "Failed to load image: " + image_url, e);

					}
				}
			}

			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View arg0, float arg1, float arg2) {
					// isHide is already updated when a fade starts, so a tap during a fade
					// reverses it.
					if (isHide) {
						ViewPagerActivity.this.disHideView();
					} else {
						ViewPagerActivity.this.hideView();
					}
				}
			});

			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Page indexes start at zero, so selecting index 2 of 5 shows "3/5".
		titleTextView.setText(Integer.toString(arg0 + 1) + "/"
				+ image_urls.size());
	}

	private void hideView() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(500);
		alphaAnimation.setStartOffset(1);
		alphaAnimation.setAnimationListener(new HideAnimationListener());
		headView.startAnimation(alphaAnimation);
	}

	private void disHideView() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(500);
		alphaAnimation.setStartOffset(1);
		alphaAnimation.setAnimationListener(new DisHideAnimationListener());
		headView.startAnimation(alphaAnimation);
	}

	private class HideAnimationListener implements
			Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			headView.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			isHide = true;
		}

	}

	private class DisHideAnimationListener implements
			Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			headView.setVisibility(View.VISIBLE);
			// Each completed fade-in restarts the auto-hide timer.
			doHide();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {
			isHide = false;
		}

	}

	private void doHide() {
		// Clears any pending hide so only the delay from the latest fade-in counts.
		handler.removeCallbacksAndMessages(null);

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Skips the fade-out if a tap has already hidden the header.
				if (!isHide) {
					hideView();
				}
			}
		}, 5000);
	}

	@Override
	public void onDestroy() {
		// Removes any pending hide so it cannot run after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
