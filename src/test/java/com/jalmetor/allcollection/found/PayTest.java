/*
 * Tests paying through PayOrderActivity against the test server. The screen prepares the order for
 * the chosen way, starts PayActivity for a result with REQUEST_PAY, and reacts to the result it
 * gets back. MyVipActivity buys a tier through the same screen. PayActivity.answerPaid is static
 * and decides whether the billing screen reports success at once, so tests that set it depend on
 * the @After reset. Results are delivered by hand with receiveResult, because Robolectric does not
 * pass them between activities.
 */
package com.jalmetor.allcollection.found;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.ServerTest;
import com.jalmetor.allcollection.activity.BasePayActivity;
import com.jalmetor.allcollection.activity.PayActivity;
import com.jalmetor.allcollection.activity.PayOrderActivity;
import com.jalmetor.allcollection.activity.vip.MyVipActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.jalmetor.allcollection.found.FoundTest.start;
import static com.jalmetor.allcollection.found.FoundTest.text;
import static com.jalmetor.allcollection.found.FoundTest.untilText;
import static com.jalmetor.allcollection.found.FoundTest.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order in PayOrderActivity through the billing stand-in, and buying a VIP tier. */
public class PayTest extends ServerTest {

	@After
	public void answerUnpaid() {
		// The flag is static and outlives the test instance, so resetting it keeps a paid answer
		// from leaking into the next test.
		PayActivity.answerPaid = false;
	}

	private PayOrderActivity payScreen(Intent intent) throws Exception {
		PayOrderActivity screen = start(PayOrderActivity.class, intent);
		// Waits for the order number label; the orderid extra goes through the store, and tests
		// pass either the orderId or the orderNumber.
		untilText(screen, R.id.tv_order_no, "订单号：" + server.store.order(intent.getStringExtra("orderid")).get("orderNumber").getAsString());
		return screen;
	}

	private JsonObject order(String memberId) {
		// A car order of type 1 for 1200 with a served image URL.
		return server.store.addOrder(memberId, "1", "1", "奔驰S级", "1200", server.fileUrl("car1.png"));
	}

	/** Picks the way, confirms, and answers the billing stand-in's start for a result. */
	private ShadowActivity.IntentForResult pay(final PayOrderActivity screen, int way) throws Exception {
		screen.findViewById(way).performClick();
		screen.findViewById(R.id.tv_pay).performClick();
		// Preparing the payment waits on the server, so the test polls until a start for result is
		// recorded.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(screen).peekNextStartedActivityForResult() != null;
			}
		});
		// Taking the start consumes it, so a later pay() on the same screen waits for a new one.
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(BasePayActivity.REQUEST_PAY, started.requestCode);
		return started;
	}

	@Test
	public void eachWayIsPreparedAndAsksForTheResult() throws Exception {
		String memberId = login("13800000021");
		// order is the store's record, and later reads show what the server wrote into it while
		// paying.
		JsonObject order = order(memberId);
		Intent intent = new Intent().putExtra("orderid", order.get("orderId").getAsString());

		PayOrderActivity screen = payScreen(intent);
		assertEquals("1200", text(screen, R.id.tv_money));
		// Way code 2, with the order number and the price as a double string.
		Intent alipay = pay(screen, R.id.layout_zhifubao).intent;
		assertEquals(2, alipay.getIntExtra("pay", 0));
		assertEquals(order.get("orderNumber").getAsString(), alipay.getStringExtra("orderid"));
		assertEquals("1200.0", alipay.getStringExtra("price"));
		// Preparing set payWay 1 and the two-decimal payment on the order.
		assertEquals("1", order.get("payWay").getAsString());
		assertEquals("1200.00", order.get("payment").getAsString());

		// Each way uses a new screen, because the previous screen has already used its start.
		Intent wechat = pay(payScreen(intent), R.id.layout_weixin).intent;
		assertEquals(3, wechat.getIntExtra("pay", 0));
		assertEquals(order.get("prepayid").getAsString(), wechat.getStringExtra("prepayid"));
		assertEquals("2", order.get("payWay").getAsString());

		Intent unionPay = pay(payScreen(intent), R.id.layout_yinlian).intent;
		// Way code 1 passes the order's tn; payWay runs 1, 2, 3 over the three ways while the
		// intent codes run 2, 3, 1.
		assertEquals(1, unionPay.getIntExtra("pay", 0));
		assertEquals(order.get("tn").getAsString(), unionPay.getStringExtra("tn"));
		assertEquals("3", order.get("payWay").getAsString());
	}

	@Test
	public void wechatAsksForTheAmountInWholeCents() throws Exception {
		// A price of 2.10 tests the conversion to cents: 2.10 × 100 must give 210, not a truncated
		// 209.
		JsonObject order = server.store.addOrder(login("13800000026"), "1", "1", "奔驰S级", "2.10", server.fileUrl("car1.png"));
		// The expected sign is Integer.toHexString of the hashCode of the prepay id followed by
		// "210".
		Intent wechat = pay(payScreen(new Intent().putExtra("orderid", order.get("orderId").getAsString())), R.id.layout_weixin).intent;
		// the stand-in signs the prepay id with the amount in cents it was asked for
		assertEquals(Integer.toHexString((order.get("prepayid").getAsString() + "210").hashCode()), wechat.getStringExtra("sign"));
	}

	@Test
	public void unpaidLeavesTheOrderUnpaidAndTheScreenOpen() throws Exception {
		JsonObject order = order(login("13800000022"));
		// Started with the orderNumber rather than the orderId, which loads as well.
		PayOrderActivity screen = payScreen(new Intent().putExtra("orderid", order.get("orderNumber").getAsString()));
		ShadowActivity.IntentForResult started = pay(screen, R.id.layout_zhifubao);
		PayActivity billing = start(PayActivity.class, started.intent);
		// Backing out of the billing screen gives RESULT_CANCELED.
		billing.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		assertFalse(screen.isFinishing());
		// State stays 1 because nothing marked the order paid.
		assertEquals("1", order.get("orderState").getAsString());
	}

	@Test
	public void paidEndsInTheSuccessPath() throws Exception {
		JsonObject order = order(login("13800000023"));
		PayOrderActivity screen = payScreen(new Intent().putExtra("orderid", order.get("orderId").getAsString()));
		ShadowActivity.IntentForResult started = pay(screen, R.id.layout_zhifubao);
		// Set before the billing screen starts, because it reads the flag on start and finishes at
		// once.
		PayActivity.answerPaid = true;
		PayActivity billing = start(PayActivity.class, started.intent);
		assertTrue(billing.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(billing).getResultCode());
		// the payment service's notice has marked the order paid
		assertEquals("2", order.get("orderState").getAsString());

		// The OK result makes the pay screen finish with OK, show the success toast and broadcast
		// the list refresh.
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
		// The refresh must be the first broadcast recorded in this test.
		assertEquals("update_order_list", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void unknownOrderShowsTheServersMessage() throws Exception {
		login("13800000024");
		// An id the store does not know; the toast shows the server's own error message.
		start(PayOrderActivity.class, new Intent().putExtra("orderid", "NO999"));
		untilToast("订单不存在");
	}

	@Test
	public void buysAVipTierAndSeesTheNewLevel() throws Exception {
		String memberId = login("13800000025");
		final MyVipActivity vip = start(MyVipActivity.class, new Intent());
		untilText(vip, R.id.tv_price_silver, "\uffe51000");
		assertEquals("您当前当前是普通用户，暂无会员特权！", text(vip, R.id.tv_vip_hint));
		vip.findViewById(R.id.v_phone).performClick();
		// The phone button is started for a result, with a tel: URI.
		assertEquals("tel:4008001234", shadowOf(vip).getNextStartedActivityForResult().intent.getDataString());
		vip.findViewById(R.id.tv_buy_silver).performClick();
		// Buying first creates an order on the server, so the start for result is awaited.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(vip).peekNextStartedActivityForResult() != null;
			}
		});
		ShadowActivity.IntentForResult buying = shadowOf(vip).getNextStartedActivityForResult();
		assertEquals(PayOrderActivity.class.getName(), buying.intent.getComponent().getClassName());
		JsonObject order = server.store.order(buying.intent.getStringExtra("orderid"));
		// VIP purchases are order type 6.
		assertEquals("6", order.get("orderType").getAsString());

		PayOrderActivity screen = payScreen(buying.intent);
		assertEquals("\uffe51000", text(screen, R.id.tv_price));
		ShadowActivity.IntentForResult started = pay(screen, R.id.layout_zhifubao);
		PayActivity.answerPaid = true;
		start(PayActivity.class, started.intent);
		// The billing result goes to the pay screen, whose OK result is then passed back to the
		// VIP screen.
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

		// On the OK result the VIP screen reloads the member, whose stored userLevel becomes 2.
		shadowOf(vip).receiveResult(buying.intent, Activity.RESULT_OK, null);
		untilText(vip, R.id.tv_vip_hint, "您当前是银卡会员，享受银卡会员优惠");
		assertEquals("编号：VIP" + memberId, text(vip, R.id.tv_cardno));
		assertEquals("2", server.store.member(memberId).get("userLevel").getAsString());
	}
}
