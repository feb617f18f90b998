/*
 * Keeps one process-wide Volley queue whose HTTP stack passes every URL through rewriteUrl. init
 * must run before getRequestQueue, which otherwise throws IllegalStateException. rewriteUrl reads
 * the system property on each call, so changing it redirects later requests without rebuilding the
 * queue.
 */
package com.jalmetor.allcollection.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * 全局请求队列, 由Application初始化
 * 设置 allcollection.server (如 http://127.0.0.1:8089) 时, 所有请求改发到该地址
 */
public class MyVolley {
	public static final String SERVER_SETTING = "allcollection.server";
	private static RequestQueue mRequestQueue;

	private MyVolley() {
	}

	public static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
			@Override
			public String rewriteUrl(String originalUrl) {
				return MyVolley.rewriteUrl(originalUrl);
			}
		}));
	}

	public static RequestQueue getRequestQueue() {
		if (mRequestQueue != null) {
			return mRequestQueue;
		} else {
			throw new IllegalStateException("RequestQueue not initialized");
		}
	}

	/**
	 * 把地址的协议、主机和端口换成设置的服务器
	 */
	public static String rewriteUrl(String url) {
		String server = System.getProperty(SERVER_SETTING);
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		if (start < 0) {
			return url;
		}
		// Searches only past the scheme separator; e.g. a URL of scheme, host and port followed by
		// /api/list becomes the setting followed by /api/list, and a URL with no path yields the
		// setting alone.
		int path = url.indexOf('/', start + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}
}
