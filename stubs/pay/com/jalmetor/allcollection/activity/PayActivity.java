/*
 * Billing stand-in: the code names no payment SDK; this stands in for the payment app that
 * BasePayActivity starts. It shows what would be paid and answers unpaid (RESULT_CANCELED).
 * Answering paid for Alipay, it notifies the backend at the app's Alipay notify address first,
 * as the payment service does.
 */
package com.jalmetor.allcollection.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetor.allcollection.network.MyVolley;
import com.jalmetor.allcollection.network.NetWorkDefine;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Extras as BasePayActivity puts them: "pay" 2 = 支付宝 (name, detail, orderid, price),
 * 1 = 银联 (tn), 3 = 微信 (appid, partnerid, prepayid, pkg, noncestr, timestamp, sign).
 */
public class PayActivity extends BaseActivity {

	/**
	 * Set by tests only; nothing in the app sets it. When true the stand-in answers paid
	 * (RESULT_OK, no data: the callers read only the result code) as soon as it starts.
	 */
	public static boolean answerPaid = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (answerPaid) {
			if (getIntent().getIntExtra("pay", 0) == 2) {
				notifyPaid();
			}
			setResult(RESULT_OK);
			finish();
			return;
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);

		TextView info = new TextView(this);
		info.setText(describe());
		root.addView(info);

		Button cancel = new Button(this);
		cancel.setText("取消");
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				answerUnpaid();
			}
		});
		root.addView(cancel);

		setContentView(root);
	}

	private String describe() {
		int pay = getIntent().getIntExtra("pay", 0);
		StringBuilder sb = new StringBuilder();
		if (pay == 2) {
			sb.append("支付方式：支付宝\n");
			sb.append("订单号：").append(extra("orderid")).append('\n');
			sb.append("名称：").append(extra("name")).append('\n');
			sb.append("说明：").append(extra("detail")).append('\n');
			sb.append("金额：￥").append(extra("price"));
		} else if (pay == 1) {
			sb.append("支付方式：银联\n");
			sb.append("交易流水号：").append(extra("tn"));
		} else if (pay == 3) {
			sb.append("支付方式：微信\n");
			sb.append("预支付单号：").append(extra("prepayid")).append('\n');
			sb.append("商户号：").append(extra("partnerid"));
		} else {
			sb.append("支付方式：未知");
		}
		sb.append("\n\n支付服务不可用，未支付。");
		return sb.toString();
	}

	/** The payment service's notice of a paid Alipay order, sent before the app hears of it. */
	private void notifyPaid() {
		try {
			String body = "out_trade_no=" + URLEncoder.encode(extra("orderid"), "UTF-8")
					+ "&total_fee=" + extra("price") + "&trade_status=TRADE_SUCCESS";
			HttpURLConnection connection = (HttpURLConnection) new URL(
					MyVolley.rewriteUrl(NetWorkDefine.BaseConst.ALIPAY_NOTIFY_URL)).openConnection();
			connection.setDoOutput(true);
			connection.getOutputStream().write(body.getBytes("UTF-8"));
			connection.getInputStream().close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private String extra(String key) {
		String value = getIntent().getStringExtra(key);
		return value == null ? "" : value;
	}

	private void answerUnpaid() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onBackPressed() {
		answerUnpaid();
	}
}
