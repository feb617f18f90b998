/*
 * Same base as BaseActivity, but built on FragmentActivity so screens can host support fragments.
 * It builds the loading dialog in onCreate, offers an unchecked typed findViewById, and provides
 * cached image helpers through the shared ImageLoader. Its only page helper takes a
 * HackyImageViewAware, so the decode size comes from that object.
 */
package com.jalmetor.allcollection.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.jalmetor.allcollection.view.HackyImageViewAware;
import com.jalmetor.allcollection.view.ProgDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 带 Fragment 的界面的基类：加载对话框、按 id 取控件、异步加载图片。
 */
public class BaseFragmentActivity extends FragmentActivity {

	protected ProgDialog mLoadingDialog; // 网络请求时的加载框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLoadingDialog = ProgDialog.createDialog(this);
		mLoadingDialog.setMessage("加载中...");
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getViewById(int id) {
		// Unchecked cast: a wrong type parameter throws ClassCastException at the caller's
		// assignment.
		return (T) findViewById(id);
	}

	public void asyncLoadImageGird(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build());
	}

	public void asyncLoadImageGird(ImageView imageView, String url, int defaultResId) {
		// The same defaultResId shows while loading, for a null or empty url, and when the load
		// fails.
		ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId).cacheInMemory(true).cacheOnDisk(true).build());
	}

	public void asyncLoadImageViewPage(HackyImageViewAware imageAware, String url) {
		ImageLoader.getInstance().displayImage(url, imageAware, new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build());
	}
}
