/*
 * Sets up the app-wide request queue and the shared image loader once, when the process starts.
 * MyVolley.init runs first. The loader then gets ServerImageDownloader, which passes each network
 * image address through MyVolley.rewriteUrl.
 */
package com.jalmetor.allcollection;

import android.app.Application;
import android.content.Context;

import com.jalmetor.allcollection.network.MyVolley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 启动时初始化请求队列和图片加载
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		MyVolley.init(this);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new ServerImageDownloader(this))
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 图片地址与请求一样按 allcollection.server 设置改写
	 */
	private static class ServerImageDownloader extends BaseImageDownloader {
		ServerImageDownloader(Context context) {
			super(context);
		}

		@Override
		protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
			return super.getStreamFromNetwork(MyVolley.rewriteUrl(imageUri), extra);
		}
	}
}
