/*
 * Shows a splash screen for four seconds, then opens TabMainActivity and finishes. onCreate posts
 * a delayed message with what 0 to handler, whose handleMessage calls enterApp; onDestroy removes
 * that message so the switch cannot fire after this screen is gone. Pressing back twice within two
 * seconds ends the process.
 */
package com.jalmetor.allcollection.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.common.Utils;

@SuppressLint("HandlerLeak")
public class StartActivity extends BaseActivity {
	
	private long sExitTime = 0;
	private static Context sContext;
	private String url = "";
	private Message m;
	private final static long ANIM_LAST_TIME = 4000;
	
	private static String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		sContext = this;

		handler.sendEmptyMessageDelayed(0, ANIM_LAST_TIME);
	}

	@Override
	protected void onDestroy() {
		handler.removeMessages(0);
		// Cleared only while it still points at this instance, so a newer instance that has
		// already replaced it keeps its reference.
		if (sContext == this)
			sContext = null;
		super.onDestroy();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0)
				enterApp();
		}
	};

	private void enterApp() {
		Intent intent = new Intent();
		intent.setClass(sContext, TabMainActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 捕捉返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Example: a press at t=0 shows the hint; a second press at t=1500 ms exits, while one
			// at t=2500 ms only shows the hint again and restarts the two-second window.
			if (System.currentTimeMillis() - sExitTime > 2000) {
				Utils.toast(sContext, "再按一次退出程序");
				sExitTime = System.currentTimeMillis();
			} else {
				finish();
				// Ends the whole process, not only this activity.
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
