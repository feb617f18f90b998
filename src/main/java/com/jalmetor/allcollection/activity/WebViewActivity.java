/*
 * Web page screen: shows the title extra in the header and loads the url extra into a WebView with
 * JavaScript enabled.
 */
package com.jalmetor.allcollection.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jalmetor.allcollection.R;

/**
 * 网页：标题 title，地址 url
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getIntent().getStringExtra("title"));

		WebView webview = (WebView) findViewById(R.id.webview);
		// JavaScript stays on for every page opened here, including ad links from HomeFrag and FAQ
		// pages from IssueActivity.
		webview.getSettings().setJavaScriptEnabled(true);
		// 链接在本页内打开
		webview.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// With no url extra, the WebView stays blank and only the title shows.
		if (url != null) {
			webview.loadUrl(url);
		}
	}

}
