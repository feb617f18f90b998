/*
 * Fragment counterpart of BaseActivity. It builds the loading dialog in onCreate from the host
 * activity and offers the same two cached list-image helpers through the shared ImageLoader.
 */
package com.jalmetor.allcollection.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.jalmetor.allcollection.view.ProgDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 所有 Fragment 的基类：加载对话框、异步加载图片。
 */
public class BaseFragment extends Fragment {

	protected ProgDialog mLoadingDialog; // 网络请求时的加载框

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity() is available here because onCreate runs after the fragment is attached.
		// Subclasses must call super.onCreate before using the dialog.
		mLoadingDialog = ProgDialog.createDialog(getActivity());
		mLoadingDialog.setMessage("加载中...");
	}

	public void asyncLoadImageGird(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build());
	}

	public void asyncLoadImageGird(ImageView imageView, String url, int defaultResId) {
		ImageLoader.getInstance().displayImage(url, imageView, new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
				.showImageOnFail(defaultResId).cacheInMemory(true).cacheOnDisk(true).build());
	}
}
