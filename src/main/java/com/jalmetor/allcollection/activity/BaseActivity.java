/*
 * Base for plain screens. Each subclass gets a loading dialog built in onCreate, a typed
 * findViewById, and image helpers that all use the shared ImageLoader with memory and disk
 * caching. Subclasses must call super.onCreate before touching mLoadingDialog, because it stays
 * null until then.
 */
package com.jalmetor.allcollection.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalmetor.allcollection.view.HackyImageViewAware;
import com.jalmetor.allcollection.view.ProgDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 所有界面的基类：加载对话框、按 id 取控件、异步加载图片。
 */
public class BaseActivity extends Activity {

	protected ProgDialog mLoadingDialog; // 网络请求时的加载框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLoadingDialog = ProgDialog.createDialog(this);
		mLoadingDialog.setMessage("加载中...");
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getViewById(int id) {
		// The cast is unchecked, so asking for the wrong view type fails with ClassCastException
		// where the caller assigns the result, not here.
		return (T) findViewById(id);
	}

	/**
	 * 列表、网格里的图片
	 */
	public void asyncLoadImageGird(ImageView imageView, String url) {
		// There is no placeholder option, so the view keeps whatever drawable it already had until
		// the new image arrives.
		ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build());
	}

	/**
	 * 列表、网格里的图片，加载中、无地址、失败时显示 defaultResId
	 */
	public void asyncLoadImageGird(ImageView imageView, String url, int defaultResId) {
		ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId).cacheInMemory(true).cacheOnDisk(true).build());
	}

	/**
	 * 翻页、大图里的图片
	 */
	public void asyncLoadImageViewPage(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build());
	}

	/**
	 * 翻页、大图里的图片，按 imageAware 给定的尺寸解码
	 */
	public void asyncLoadImageViewPage(HackyImageViewAware imageAware, String url) {
		// Passing an ImageAware lets the loader take the target size from imageAware rather than
		// from an ImageView's measured size.
		ImageLoader.getInstance().displayImage(url, imageAware, new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build());
	}
}
