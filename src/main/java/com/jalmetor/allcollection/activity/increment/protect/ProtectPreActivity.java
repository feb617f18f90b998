/*
 * Shows the introduction screen for the security service. The back arrow closes it. preClick sends
 * users with an empty stored uid to LoginActivity and everyone else to ProtectFormActivity.
 * knowClick opens a web page with a title through WebViewActivity.
 */
package com.jalmetor.allcollection.activity.increment.protect;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.LoginActivity;
import com.jalmetor.allcollection.activity.WebViewActivity;
import com.jalmetor.allcollection.common.Utils;

public class ProtectPreActivity extends BaseActivity{
	private Context sContext;
	private View v_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protect_pre);
		sContext = this;
		init();
	}
	
	private void init(){
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public void preClick(View v){
		// An empty uid string sends the user to login instead of the booking form. No result is
		// awaited, so the user taps again after logging in.
		if (Utils.getUid(sContext).equals("")) {
			startActivity(new Intent(sContext, LoginActivity.class));
		}else {
			Intent intent = new Intent(this,ProtectFormActivity.class);
			startActivity(intent);
		}
	}
	
	public void knowClick(View v){
		// The page title and address are passed under the extras "title" and "url".
		Intent intent = new Intent(this,WebViewActivity.class);
		intent.putExtra("title", "安保服务");
		intent.putExtra("url", "http://203.0.113.10:80/SSMWeb/web/getWebApp.com?id=7");
		startActivity(intent);
	}
	
	/**
	 * Adds or removes FLAG_TRANSLUCENT_STATUS in the window's flags with a bitwise mask, then
	 * writes the params back.
	 */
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
}
