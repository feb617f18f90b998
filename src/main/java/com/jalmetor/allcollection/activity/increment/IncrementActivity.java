/*
 * Shows the value-added services menu and opens one of three booking screens. onCreate sets the
 * layout, then init wires the views: the back view closes the screen, and the three service rows
 * share this activity as their click listener. onClick picks the target screen by the clicked
 * view's id.
 */
package com.jalmetor.allcollection.activity.increment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.activity.increment.caudillo.CaudilloPreActivity;
import com.jalmetor.allcollection.activity.increment.protect.ProtectPreActivity;
import com.jalmetor.allcollection.activity.increment.protocol.ProtocolActivity;

/**
 * 增值服务主页
 */
public class IncrementActivity extends BaseActivity implements View.OnClickListener {
	private View v_back;
	private View layout_service_libin;
	private View layout_service_anbao;
	private View layout_service_yuanshou;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局
		setContentView(R.layout.activity_increment);
		// 初始化视图
		init();
	}

	/**
	 * Sets or clears only the translucent-status bit in the window flags and leaves every other
	 * flag as it was. It then writes the attributes back so the change takes effect; this flag
	 * exists from API 19.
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

	/**
	 * 初始化视图
	 */
	private void init() {
		v_back = findViewById(R.id.v_back);
		v_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		layout_service_libin = findViewById(R.id.layout_service_libin);
		layout_service_anbao = findViewById(R.id.layout_service_anbao);
		layout_service_yuanshou = findViewById(R.id.layout_service_yuanshou);

		// All three rows go to onClick below, so a new row needs its id added as a case there, or
		// taps on it do nothing.
		layout_service_libin.setOnClickListener(this);
		layout_service_anbao.setOnClickListener(this);
		layout_service_yuanshou.setOnClickListener(this);
	}

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_service_libin: {
			// 加急礼宾
			startActivity(new Intent(this, ProtocolActivity.class));
			break;
		}
		case R.id.layout_service_anbao: {
			// 特派安保
			startActivity(new Intent(this, ProtectPreActivity.class));
			break;
		}
		case R.id.layout_service_yuanshou: {
			// 机场元帅
			startActivity(new Intent(this, CaudilloPreActivity.class));
			break;
		}
		}
	}
}
