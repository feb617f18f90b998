/*
 * Robolectric tests of the mine tab and the screens its rows open. Each test seeds records into
 * server.store for a logged-in member and then reads back texts, drawables and started intents.
 * The helpers build a record from name and value pairs, add a coupon, wait for a PullDownView list
 * to reach a row count, read one row's text and check which screen an item click starts. Some
 * tests also read the store afterwards to see what the app wrote, such as read marks and redeemed
 * coupons.
 */
package com.jalmetor.allcollection.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.ServerTest;
import com.jalmetor.allcollection.activity.QAListActivity;
import com.jalmetor.allcollection.activity.ServCenterActivity;
import com.jalmetor.allcollection.activity.SettingActivity;
import com.jalmetor.allcollection.activity.ShareActivity;
import com.jalmetor.allcollection.activity.TabMainActivity;
import com.jalmetor.allcollection.activity.WebViewActivity;
import com.jalmetor.allcollection.activity.car.CarDetailActivity;
import com.jalmetor.allcollection.activity.coupon.CouponActivity;
import com.jalmetor.allcollection.activity.coupon.MyCouponActivity;
import com.jalmetor.allcollection.activity.found.FoundDetailActivity;
import com.jalmetor.allcollection.activity.increment.protocol.ProtocolDetailActivity;
import com.jalmetor.allcollection.activity.mine.AboutActivity;
import com.jalmetor.allcollection.activity.mine.MessageCenterActivity;
import com.jalmetor.allcollection.activity.mine.MyCollectActivity;
import com.jalmetor.allcollection.activity.preference.PreferenceDetailActivity;
import com.jalmetor.allcollection.activity.vip.MyVipActivity;
import com.jalmetor.allcollection.activity.yacht.YachtDetailActivity;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.view.PullDownView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab and the screens its rows open: messages, favourites, coupons, service centre, about. */
public class MineTest extends ServerTest {

	/**
	 * fields alternate name and value, so its length must be even; with an odd length, reading
	 * fields[i + 1] throws.
	 */
	private void add(String collection, String memberId, String... fields) {
		JsonObject item = new JsonObject();
		item.addProperty("memberId", memberId);
		for (int i = 0; i < fields.length; i += 2) {
			item.addProperty(fields[i], fields[i + 1]);
		}
		server.store.list(collection).add(item);
	}

	/**
	 * Every coupon is worth 50 and gets a fresh id from the store. An overdue of "0" or "1"
	 * decides whether it counts as usable.
	 */
	private void coupon(String memberId, String name, String overdue) {
		add("coupons", memberId, "couponId", server.store.nextId(), "couponName", name, "couponMoney", "50",
				"validDate", "2026-12-31", "isOverdue", overdue);
	}

	/** The list of a PullDownView screen, once it holds rows besides its header, extra headers and footer. */
	static ListView rows(Activity activity, int id, final int headers, final int count) throws Exception {
		final ListView list = ((PullDownView) activity.findViewById(id)).getListView();
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The adapter count covers the headers, the rows and one footer. For example,
				// headers 1 and count 2 waits for 4 entries, with the rows at positions 1 and 2.
				return list.getAdapter().getCount() == headers + count + 1;
			}
		});
		return list;
	}

	static String rowText(ListView list, int position, int id) {
		// getView builds a fresh row view, so the adapter's data can be read without the list
		// being laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	static Intent itemOpens(Activity activity, ListView list, int position, Class<?> screen) {
		// Positions are adapter positions, so they count the headers too.
		list.performItemClick(null, position, position);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static int resource(View image) {
		// Compares drawables by the resource id Robolectric recorded when each one was created.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void mineTabShowsTheProfileAndItsRowsOpenTheirScreens() throws Exception {
		String memberId = login("13900000001");
		// A userLevel of 2 should show 银卡会员 in tv_no_vip.
		server.store.member(memberId).addProperty("userLevel", "2");
		// One certification has status 1 and the other has status 0, which gives the two different
		// identity icons checked below.
		add("certifications", memberId, "typeId", "1", "typeStatus", "1", "id", "c1");
		add("certifications", memberId, "typeId", "2", "typeStatus", "0", "id", "c2");
		coupon(memberId, "可用券", "0");
		// Only the coupon that is not overdue counts, so tv_num reads 1张可用.
		coupon(memberId, "过期券", "1");
		ActivityController<TabMainActivity> controller = Robolectric.buildActivity(TabMainActivity.class).setup();
		final TabMainActivity main = controller.get();
		main.findViewById(R.id.mine_rb).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final TextView num = (TextView) main.findViewById(R.id.tv_num);
		// Waits for both the coupon count and the message icon, because they fill separately.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return num.getText().length() > 0 && ((ImageView) main.findViewById(R.id.iv_message)).getDrawable() != null;
			}
		});
		assertEquals("会员0001", ((TextView) main.findViewById(R.id.tv_user)).getText().toString());
		assertEquals(server.fileUrl("head.png"), Utils.getHeadUrl(main));
		assertEquals("银卡会员", ((TextView) main.findViewById(R.id.tv_no_vip)).getText().toString());
		assertEquals("1张可用", num.getText().toString());
		assertEquals(R.drawable.icon_wd_czrz_rz, resource(main.findViewById(R.id.iv_identity1)));
		assertEquals(R.drawable.icon_wd_sy_ytrz_wrz, resource(main.findViewById(R.id.iv_identity2)));
		// both seeded messages are unread
		assertEquals(R.drawable.icon_wd_xxzx_xxtx, resource(main.findViewById(R.id.iv_message)));

		// rows and screens are parallel arrays, and both layout_setting and iv_user open the
		// settings screen.
		int[] rows = {R.id.layout_setting, R.id.iv_user, R.id.layout_collect, R.id.layout_quan, R.id.layout_vip,
				R.id.layout_message, R.id.layout_friend, R.id.layout_service, R.id.layout_about};
		Class<?>[] screens = {SettingActivity.class, SettingActivity.class, MyCollectActivity.class, MyCouponActivity.class,
				MyVipActivity.class, MessageCenterActivity.class, ShareActivity.class, ServCenterActivity.class, AboutActivity.class};
		for (int i = 0; i < rows.length; i++) {
			HomeTest.clickOpens(main, main.findViewById(rows[i]), screens[i]);
		}

		// another member logs in: the tab shows them when shown again, and their read messages on return
		main.findViewById(R.id.home_rb).performClick();
		String other = login("13900000009");
		main.findViewById(R.id.mine_rb).performClick();
		idleUntil(() -> "会员0009".equals(((TextView) main.findViewById(R.id.tv_user)).getText().toString()));
		assertEquals("暂未开通会员", ((TextView) main.findViewById(R.id.tv_no_vip)).getText().toString());
		// Marks every stored message as read for the new member. Pausing and resuming then brings
		// the icon to its read form.
		for (JsonElement message : server.store.list("messages")) {
			add("messageReads", other, "messageId", message.getAsJsonObject().get("newId").getAsString());
		}
		controller.pause().resume();
		idleUntil(() -> resource(main.findViewById(R.id.iv_message)) == R.drawable.icon_wd_xxzx_xxtx_w);
		// Destroys the screen the test built itself, as HomeTest's teardown does.
		controller.pause().stop().destroy();
	}

	@Test
	public void aMessageOpensInTheWebViewAndIsMarkedRead() throws Exception {
		String memberId = login("13900000002");
		MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		// One header and two messages are expected, so position 2 is the second message.
		ListView list = rows(center, R.id.list_cars, 1, 2);
		assertEquals("五一活动", rowText(list, 2, R.id.tv_name));
		Intent page = itemOpens(center, list, 2, WebViewActivity.class);
		assertEquals("五一活动", page.getStringExtra("title"));
		assertEquals(server.base() + "/SSMWeb/web/getWebApp.com?type=message&id=2", page.getStringExtra("url"));
		// Opening the message records it as read, so the test waits for a single messageReads
		// record.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.store.list("messageReads").size() == 1;
			}
		});
		assertEquals(memberId, server.store.find("messageReads", "messageId", "2").get("memberId").getAsString());
	}

	@Test
	public void favouritesOpenTheirDetails() throws Exception {
		String memberId = login("13900000003");
		// types and screens are parallel, so each collect type must open its own detail screen
		// with its shopId as "id".
		String[] types = {"1", "2", "3", "7", "8"};
		Class<?>[] screens = {CarDetailActivity.class, YachtDetailActivity.class, ProtocolDetailActivity.class,
				FoundDetailActivity.class, PreferenceDetailActivity.class};
		for (String type : types) {
			add("collects", memberId, "type", type, "shopId", "id" + type, "shopName", "收藏" + type);
		}
		// Another member's favourite must be left out, which keeps the list at exactly five rows.
		add("collects", "other", "type", "1", "shopId", "x", "shopName", "别人的");
		MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		ListView list = rows(collect, R.id.list_my_collect, 1, 5);
		// Position 2 holds the type 2 favourite, labelled 游艇.
		assertEquals("游艇", rowText(list, 2, R.id.tv_tag_car));
		for (int i = 0; i < types.length; i++) {
			assertEquals("收藏" + types[i], rowText(list, i + 1, R.id.tv_title));
			assertEquals("id" + types[i], itemOpens(collect, list, i + 1, screens[i]).getStringExtra("id"));
		}
	}

	@Test
	public void couponsShowAndRedeemingACodeAddsOne() throws Exception {
		String memberId = login("13900000004");
		coupon(memberId, "生日券", "0");
		// the coupon screen nothing opens reads the same list
		ListView plain = rows(Robolectric.buildActivity(CouponActivity.class).setup().get(), R.id.list_coupon, 1, 1);
		assertEquals("生日券", rowText(plain, 1, R.id.tv_coupon_title));

		MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
		// MyCouponActivity has two headers, so the first coupon sits at position 2.
		ListView list = rows(coupons, R.id.list_coupon, 2, 1);
		assertEquals("限2026-12-31使用", rowText(list, 2, R.id.tv_time_limt));
		TextView code = (TextView) coupons.findViewById(R.id.et_content);
		View cash = coupons.findViewById(R.id.btn_cash);

		// With the code empty the toast is checked at once, without waiting on the server.
		cash.performClick();
		assertEquals("请输入优惠券", ShadowToast.getTextOfLatestToast());
		code.setText("NOPE");
		cash.performClick();
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "兑换码无效".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		code.setText("VIP100");
		cash.performClick();
		// Waiting for two coupon rows shows that the redemption has come back.
		rows(coupons, R.id.list_coupon, 2, 2);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		// The redeemed coupon sits at position 3, after the one already held.
		assertEquals("新人现金券", rowText(list, 3, R.id.tv_coupon_title));
		assertEquals("￥100", rowText(list, 3, R.id.tv_price));
		// The store now holds the seeded coupon and the redeemed one.
		assertEquals(2, server.store.list("coupons").size());
		// a code is good once
		cash.performClick();
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "兑换码无效".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void serviceCentreTopicsListAnswersThatOpenInTheWebView() throws Exception {
		ServCenterActivity centre = Robolectric.buildActivity(ServCenterActivity.class).setup().get();
		ListView topics = (ListView) centre.findViewById(R.id.lv_item);
		// Topic position 0 passes id 1 to the QA list.
		Intent start = itemOpens(centre, topics, 0, QAListActivity.class);
		assertEquals("1", start.getStringExtra("id"));

		QAListActivity qa = Robolectric.buildActivity(QAListActivity.class, start).setup().get();
		final ListView answers = (ListView) qa.findViewById(R.id.lv_item);
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answers.getAdapter().getCount() == 2;
			}
		});
		assertEquals("用车问题", ((TextView) qa.findViewById(R.id.tv_title)).getText().toString());
		// Answer position 1 opens the web page whose url carries type=qa and id 2.
		Intent page = itemOpens(qa, answers, 1, WebViewActivity.class);
		assertEquals("用车押金如何退还？", page.getStringExtra("title"));
		assertEquals(server.base() + "/SSMWeb/web/getWebApp.com?type=qa&id=2", page.getStringExtra("url"));

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		// The WebView must load exactly the url that was passed in.
		assertEquals(page.getStringExtra("url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void aboutShowsTheVersionAndPhone() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// The version text reads "1.0", and the phone text only has to be non-empty.
		assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
		assertFalse(((TextView) about.findViewById(R.id.tv_phone)).getText().toString().isEmpty());
	}
}
