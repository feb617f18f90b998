/*
 * About screen: shows the app version from Utils.getVersion and the fixed service phone number,
 * with a back button that finishes.
 */
package com.jalmetor.allcollection.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaseActivity;
import com.jalmetor.allcollection.common.Utils;

/**
 * 关于我们：版本号、客服电话
 */
public class AboutActivity extends BaseActivity {

	/**
	 * Display-only text; no dial action is attached to it.
	 */
	private static final String SERVICE_PHONE = "400-000-0000";// 客服电话

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		((TextView) findViewById(R.id.tv_version)).setText(Utils.getVersion(this));
		((TextView) findViewById(R.id.tv_phone)).setText(SERVICE_PHONE);
	}
}
