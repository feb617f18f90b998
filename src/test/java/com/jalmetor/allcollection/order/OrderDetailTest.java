/*
 * Opens each order detail screen with an order seeded in the test server's store and checks what
 * it shows and which actions it offers. open passes the same "orderid" and "commodityId" extras
 * the order list sends. Each test waits until the status text appears and treats that as the sign
 * that the detail reply has been applied, then checks the fields. The pay and rate buttons are
 * checked by the next started activity and its extras. The companion, activity and deal tests also
 * seed the linked item records whose values the screens show instead of the order's own.
 */
package com.jalmetor.allcollection.order;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.PayOrderActivity;
import com.jalmetor.allcollection.activity.RateActivity;
import com.jalmetor.allcollection.activity.car.CarOrderActivity;
import com.jalmetor.allcollection.activity.found.FoundOrderDetailActivity;
import com.jalmetor.allcollection.activity.increment.caudillo.CaudilloOrderActivity;
import com.jalmetor.allcollection.activity.increment.protect.ProtectOrderActivity;
import com.jalmetor.allcollection.activity.increment.protocol.ProtocolOrderActivity;
import com.jalmetor.allcollection.activity.preference.PreferenceOrderDetailActivity;
import com.jalmetor.allcollection.activity.preference.PreferencePayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailTest extends OrderTestBase {

	/**
	 * JsonObject.get returns null for a missing member, so both fields must be in the order JSON
	 * or getAsString throws.
	 */
	private <T extends Activity> T open(Class<T> screen, JsonObject order) {
		return Robolectric.buildActivity(screen, new Intent().putExtra("orderid", order.get("orderId").getAsString())
				.putExtra("commodityId", order.get("commodityId").getAsString())).setup().get();
	}

	/**
	 * Returns View.VISIBLE, INVISIBLE or GONE for the given view.
	 */
	private static int shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void unpaidCarOrderShowsItsBookingAndOffersPayAndCancel() throws Exception {
		JsonObject order = carOrder("1");
		CarOrderActivity detail = open(CarOrderActivity.class, order);
		// Order state "1" shows as "待支付".
		idleUntilText(detail, R.id.tv_car_state, "待支付");
		String number = order.get("orderNumber").getAsString();
		assertEquals("奔驰S级", text(detail, R.id.tv_car_name));
		assertEquals("800", text(detail, R.id.tv_price));
		assertEquals("元/天", text(detail, R.id.tv_price_danwei));
		// The order total, ￥1000, is shown apart from the daily price of 800.
		assertEquals("￥1000", text(detail, R.id.tv_order_all_price));
		assertEquals("订单号：" + number, text(detail, R.id.tv_car_order_num));
		assertEquals("2025-06-01 10:00", text(detail, R.id.tv_order_time));
		assertEquals("婚庆用车", text(detail, R.id.tv_order_type));
		assertEquals("8小时", text(detail, R.id.tv_order_use_time));
		assertEquals("北京市朝阳区", text(detail, R.id.tv_order_location));
		assertEquals(View.VISIBLE, shown(detail, R.id.layout_self_drive));
		assertEquals(View.GONE, shown(detail, R.id.layout_order_test_drive));
		assertEquals(View.VISIBLE, shown(detail, R.id.btn_order_cancel));
		assertEquals(View.GONE, shown(detail, R.id.btn_order_rate));
		// Pay hands over the orderNumber, not the orderId the screen was opened with.
		detail.findViewById(R.id.btn_order_pay).performClick();
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(number, pay.getStringExtra("orderid"));
	}

	@Test
	public void orderWithoutItsOptionalFieldsStillShows() throws Exception {
		// The commodity id "gone" and the missing optional fields must still give a full load: an
		// empty location and a hidden self-drive layout.
		CarOrderActivity detail = open(CarOrderActivity.class, order("1", "gone", "奥迪A8", "1"));
		idleUntilText(detail, R.id.tv_car_state, "待支付");
		assertEquals("奥迪A8", text(detail, R.id.tv_car_name));
		assertEquals("", text(detail, R.id.tv_order_location));
		assertEquals(View.GONE, shown(detail, R.id.layout_order_self_drive));
		// Checks that no toast was shown at all while the screen loaded.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anotherMembersOrderIsRefused() throws Exception {
		// The order is stored with "999" as its first field. The server answers as if it did not
		// exist and the screen shows that answer as a toast.
		JsonObject order = server.store.addOrder("999", "1", "c1", "奔驰S级", "1000", "");
		open(CarOrderActivity.class, order);
		idleUntilToast("订单不存在");
	}

	@Test
	public void orderToRateOffersRatingAndAFinishedOneNothing() throws Exception {
		JsonObject order = carOrder("3");
		CarOrderActivity detail = open(CarOrderActivity.class, order);
		// State "3" shows as "服务评价". Pay and cancel are hidden and rating is offered instead.
		idleUntilText(detail, R.id.tv_car_state, "服务评价");
		assertEquals(View.GONE, shown(detail, R.id.btn_order_pay));
		assertEquals(View.GONE, shown(detail, R.id.btn_order_cancel));
		detail.findViewById(R.id.btn_order_rate).performClick();
		Intent rate = shadowOf(detail).getNextStartedActivity();
		assertEquals(RateActivity.class.getName(), rate.getComponent().getClassName());
		// Rating receives the orderNumber plus the order type and commodity id under the keys
		// ordertype and commodityid.
		assertEquals(order.get("orderNumber").getAsString(), rate.getStringExtra("orderid"));
		assertEquals("1", rate.getStringExtra("ordertype"));
		assertEquals("c1", rate.getStringExtra("commodityid"));

		// State "4" shows as "订单完成" and hides the whole pay bar.
		CarOrderActivity finished = open(CarOrderActivity.class, order("1", "c1", "奥迪A8", "4"));
		idleUntilText(finished, R.id.tv_car_state, "订单完成");
		assertEquals(View.GONE, shown(finished, R.id.layout_pay));
	}

	@Test
	public void companionOrderShowsTheBookedWork() throws Exception {
		// Companion record in the server store, matched to the order by guestId "g1". The age
		// shown comes from here because the order itself has no serverAge.
		JsonObject guest = new JsonObject();
		guest.addProperty("guestId", "g1");
		guest.addProperty("serverSex", "2");
		guest.addProperty("serverAge", "24");
		server.store.list("companions").add(guest);
		JsonObject order = order("3", "g1", "伴游小美", "1");
		order.addProperty("guestId", "g1");
		order.addProperty("workDate", "2025-06-01");
		// workDay "3" is shown as "3个工作日".
		order.addProperty("workDay", "3");
		order.addProperty("workCategory", "商务陪同");
		order.addProperty("workSite", "国贸大厦");
		// interview "1" makes the interview notice visible.
		order.addProperty("interview", "1");
		order.addProperty("longitude", "116.46");
		order.addProperty("latitude", "39.91");
		ProtocolOrderActivity detail = open(ProtocolOrderActivity.class, order);
		idleUntilText(detail, R.id.tv_status, "待支付");
		assertEquals("伴游小美", text(detail, R.id.tv_protocol_name));
		assertEquals("24", text(detail, R.id.tv_age));
		assertEquals("2025-06-01", text(detail, R.id.tv_time));
		assertEquals("3个工作日", text(detail, R.id.tv_type));
		assertEquals("商务陪同", text(detail, R.id.tv_num));
		assertEquals("国贸大厦", text(detail, R.id.tv_location));
		assertEquals("￥1000", text(detail, R.id.tv_order_all_price));
		assertEquals(View.VISIBLE, shown(detail, R.id.tv_need_interview));
		detail.findViewById(R.id.btn_order_pay).performClick();
		// Pay again receives the orderNumber.
		assertEquals(order.get("orderNumber").getAsString(), shadowOf(detail).getNextStartedActivity().getStringExtra("orderid"));
	}

	@Test
	public void unpaidEscortOrderWaitsForPricingBeforePay() throws Exception {
		JsonObject order = order("4", "p1", "交通安保", "1");
		// bodyguardSex "2" is shown as "女".
		order.addProperty("bodyguardSex", "2");
		order.addProperty("bodyguardNum", "2");
		order.addProperty("city", "上海");
		ProtectOrderActivity detail = open(ProtectOrderActivity.class, order);
		idleUntilText(detail, R.id.tv_protectorder_status, "待支付");
		assertEquals("交通安保", text(detail, R.id.tv_protectorder_name_hint));
		assertEquals("女", text(detail, R.id.tv_protectorder_sex));
		assertEquals("2", text(detail, R.id.tv_protectorder_people));
		assertEquals("上海", text(detail, R.id.tv_protectorder_workcity));
		assertEquals("1000", text(detail, R.id.tv_protectorder_price));
		// An unpaid escort order keeps pay disabled while cancel stays offered.
		assertFalse(detail.findViewById(R.id.btn_order_pay).isEnabled());
		assertEquals(View.VISIBLE, shown(detail, R.id.btn_order_cancel));
	}

	@Test
	public void airportVipOrderShowsTheFlight() throws Exception {
		JsonObject order = order("5", "v1", "机场贵宾", "1");
		order.addProperty("city", "北京");
		order.addProperty("planeNum", "CA1501");
		// planePeopleNum "3" is shown as "3人". planeOtherPeopleNum is stored but not checked.
		order.addProperty("planePeopleNum", "3");
		order.addProperty("planeOtherPeopleNum", "1");
		// isNamed "1" shows the named layout.
		order.addProperty("isNamed", "1");
		order.addProperty("info", "靠窗");
		CaudilloOrderActivity detail = open(CaudilloOrderActivity.class, order);
		idleUntilText(detail, R.id.tv_caudiloorder_status, "待支付");
		assertEquals("机场贵宾", text(detail, R.id.tv_caudiloorder_name_hint));
		assertEquals("北京", text(detail, R.id.tv_caudiloform_city));
		assertEquals("CA1501", text(detail, R.id.et_caudiloform_airline));
		assertEquals("3人", text(detail, R.id.et_caudiloform_people));
		assertEquals("靠窗", text(detail, R.id.tv_caudiloform_remark));
		assertEquals("￥1000", text(detail, R.id.tv_caudiloorder_price));
		assertEquals(View.VISIBLE, shown(detail, R.id.layout_caudiloorder_named));
		// As with escort orders, pay stays disabled while the order is unpaid.
		assertFalse(detail.findViewById(R.id.btn_order_pay).isEnabled());
	}

	@Test
	public void activityAndDealOrdersShowTheirItemAndSignUp() throws Exception {
		// Activity record matched by findId "f1". The shown address and the price ￥300 come from
		// it, not from the order's 1000.
		JsonObject activity = new JsonObject();
		activity.addProperty("findId", "f1");
		activity.addProperty("price", "300");
		activity.addProperty("site", "坝上草原");
		server.store.list("activities").add(activity);
		JsonObject order = order("7", "f1", "草原骑行", "1");
		order.addProperty("name", "双人套餐");
		order.addProperty("phone", "13800000001");
		order.addProperty("willNumber", "2");
		order.addProperty("experiencedate", "2025-07-01");
		FoundOrderDetailActivity found = open(FoundOrderDetailActivity.class, order);
		idleUntilText(found, R.id.tv_price_state, "待支付");
		assertEquals("草原骑行", text(found, R.id.tv_order_title));
		assertEquals("坝上草原", text(found, R.id.tv_address));
		assertEquals("双人套餐", text(found, R.id.tv_company));
		// "会员0001" is not set anywhere in this test, so it comes from data the server already
		// holds.
		assertEquals("会员0001", text(found, R.id.tv_name));
		assertEquals("2", text(found, R.id.tv_people_num));
		assertEquals("2025-07-01", text(found, R.id.tv_date));
		assertEquals("￥300", text(found, R.id.tv_price));
		found.findViewById(R.id.btn_order_pay).performClick();
		Intent pay = shadowOf(found).getNextStartedActivity();
		// Activity orders pay through PreferencePayActivity, again with the orderNumber.
		assertEquals(PreferencePayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(order.get("orderNumber").getAsString(), pay.getStringExtra("orderid"));

		JsonObject deal = new JsonObject();
		deal.addProperty("preferenceId", "d1");
		deal.addProperty("price", "199");
		server.store.list("deals").add(deal);
		PreferenceOrderDetailActivity preference = open(PreferenceOrderDetailActivity.class, order("8", "d1", "温泉特惠", "1"));
		idleUntilText(preference, R.id.tv_price_state, "待支付");
		assertEquals("温泉特惠", text(preference, R.id.tv_order_title));
		// The unit price comes from the deal record, 199.
		assertEquals("￥199", text(preference, R.id.tv_price));
		// The total comes from the order, 1000, followed by an opening parenthesis.
		assertEquals("￥1000(", text(preference, R.id.tv_price_all));
	}
}
