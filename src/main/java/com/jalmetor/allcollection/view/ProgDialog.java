/*
 * Untitled dialog whose content is built in code: a spinning progress bar above a white message
 * line, on a translucent dark panel. createDialog is a plain factory, and setMessage returns the
 * dialog so calls can be chained, as in createDialog(context).setMessage(text).show().
 */
package com.jalmetor.allcollection.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmetor.allcollection.common.Utils;

/**
 * 加载进度对话框：一个转圈进度条加一行提示文字，界面在代码里搭建。
 */
public class ProgDialog extends Dialog {

	private TextView tv_message;

	public ProgDialog(Context context) {
		super(context);
		// requestWindowFeature has to come before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		int pad = Utils.dip2px(context, 16);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad, pad, pad, pad);
		layout.setBackgroundColor(0xCC000000);

		ProgressBar progressBar = new ProgressBar(context);
		layout.addView(progressBar);

		tv_message = new TextView(context);
		tv_message.setTextColor(Color.WHITE);
		tv_message.setTextSize(14);
		tv_message.setGravity(Gravity.CENTER);
		tv_message.setPadding(0, pad / 2, 0, 0);
		tv_message.setText("加载中...");
		layout.addView(tv_message);

		setContentView(layout);
		// The window's own background is made transparent, so only the dark panel shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Touching outside the dialog does not dismiss it; the back key still cancels it, as a
		// Dialog does by default.
		setCanceledOnTouchOutside(false);
	}

	public static ProgDialog createDialog(Context context) {
		return new ProgDialog(context);
	}

	public ProgDialog setMessage(String message) {
		tv_message.setText(message);
		return this;
	}
}
