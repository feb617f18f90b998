/*
 * Robolectric tests of the car rental screens against the test server. They cover the car list's
 * price-tier and sort tabs, paging and pull-to-refresh, the advanced filter, the detail page and
 * the screens it opens, favourites, booking through to payment, and a refused booking. The tests
 * use CarAreaTest's helpers: start builds a screen with window focus, open waits for and builds
 * the next screen a given one started, and back hands a finished screen's result to its parent.
 * Some tests change the server's store before starting a screen, so the screen loads the changed
 * data.
 */
package com.jalmetor.allcollection.car;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.CommonPickActivity;
import com.jalmetor.allcollection.activity.IssueActivity;
import com.jalmetor.allcollection.activity.LocationMapActivity;
import com.jalmetor.allcollection.activity.PayOrderActivity;
import com.jalmetor.allcollection.activity.ScheduleActivity;
import com.jalmetor.allcollection.activity.ShowLocationActivity;
import com.jalmetor.allcollection.activity.WebViewActivity;
import com.jalmetor.allcollection.activity.car.CarActivity;
import com.jalmetor.allcollection.activity.car.CarChoiceActivity;
import com.jalmetor.allcollection.activity.car.CarDetailActivity;
import com.jalmetor.allcollection.activity.car.CarOrderFormActivity;
import com.jalmetor.allcollection.activity.identification.ChooseCarActivity;
import com.jalmetor.allcollection.view.PullDownView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarTest extends CarAreaTest {

	/**
	 * The list sits inside a PullDownView, which also handles the pull-to-refresh gesture.
	 */
	private static ListView carList(CarActivity cars) {
		return ((PullDownView) cars.findViewById(R.id.list_cars)).getListView();
	}

	@Test
	public void carsByPriceTierThenSorted() throws Exception {
		CarActivity cars = start(CarActivity.class, new Intent());
		ListView list = carList(cars);
		// The server's default order, before any tab is used.
		waitRows(list, "奔驰S600", "保时捷卡宴", "别克GL8", "法拉利488");
		final View price = cars.findViewById(R.id.layout_price);
		final ListView tabs = (ListView) cars.findViewById(R.id.type_top_list);
		// the tab lists the tiers once 1009 has answered
		idleUntil(() -> {
			price.performClick();
			if (tabs.getAdapter().getCount() == 4) {
				return true;
			}
			price.performClick();
			return false;
		});
		// Tier position 2 keeps only the first two cars.
		tabs.performItemClick(null, 2, 2);
		waitRows(list, "奔驰S600", "保时捷卡宴");
		cars.findViewById(R.id.layout_sort).performClick();
		// The sort tab reuses the same list; the item at position 5 puts 保时捷卡宴 ahead of 奔驰S600.
		tabs.performItemClick(null, 5, 5);
		waitRows(list, "保时捷卡宴", "奔驰S600");
	}

	@Test
	public void moreLoadsTheNextPageAndPullingDownStartsOver() throws Exception {
		// Adds 10 copies of car 3 with ids 301 to 3010 ("30" + 10 gives "3010"), making 14 cars,
		// so the list needs a second page.
		for (int i = 1; i <= 10; i++) {
			JsonObject car = server.store.find("cars", "carId", "3").deepCopy();
			car.addProperty("carId", "30" + i);
			server.store.list("cars").add(car);
		}
		CarActivity cars = start(CarActivity.class, new Intent());
		ListView list = carList(cars);
		idleUntil(() -> rows(list).size() == 10);
		// The adapter's last row is the footer, which rows() skips because it has no tv_car_name;
		// its first child is the "more" control.
		View more = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		idleUntil(() -> rows(list).size() == 14);
		// After the 14th car nothing remains to load, so the control is hidden.
		assertEquals(View.GONE, more.getVisibility());

		// A down, a 390-pixel drag and an up form a pull-down; the list then reloads from page
		// one, back to 10 rows.
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 400, 0));
		idleUntil(() -> rows(list).size() == 10);
	}

	@Test
	public void advancedFilterReloadsTheList() throws Exception {
		CarActivity cars = start(CarActivity.class, new Intent());
		ListView list = carList(cars);
		waitRows(list, "奔驰S600", "保时捷卡宴", "别克GL8", "法拉利488");
		cars.findViewById(R.id.v_choice).performClick();
		CarChoiceActivity choice = open(cars, CarChoiceActivity.class);
		// Waits until the filter screen has loaded its defaults.
		waitText(choice, R.id.tv_color, "不限");

		choice.findViewById(R.id.layout_logo_choice).performClick();
		ChooseCarActivity brands = open(choice, ChooseCarActivity.class);
		ListView brandList = (ListView) brands.findViewById(R.id.raiders_list_choose_city_lv);
		// Waits for the 5 brands; position 2 is 别克.
		idleUntil(() -> brandList.getAdapter().getCount() == 5);
		brandList.performItemClick(null, 2, 2);
		back(choice, brands);
		assertEquals("别克", text(choice, R.id.tv_logo_txt));

		choice.findViewById(R.id.layout_color_2).performClick();
		assertEquals("黑色", text(choice, R.id.tv_color));
		// self-drive off, test drive left on
		choice.findViewById(R.id.cb_self_drive).performClick();
		// The chosen filters come back as string extras on the result intent.
		choice.findViewById(R.id.tv_find_car).performClick();
		Intent filter = shadowOf(choice).getResultIntent();
		assertEquals("1", filter.getStringExtra("testDrive"));
		assertEquals("0", filter.getStringExtra("selfDriving"));
		back(cars, choice);
		// Only the 别克 car matches the brand, colour and drive flags.
		waitRows(list, "别克GL8");
	}

	@Test
	public void detailShowsPicturesCommentsDatesPlaceAndNotes() throws Exception {
		// An existing order for car 1, whose use date becomes one of the dates the schedule
		// receives.
		JsonObject booked = server.store.addOrder("900", "1", "1", "奔驰S600", "1200", "");
		booked.addProperty("usecarDate", "2027-02-03 10:00");
		// Adds a second comment without pictures; the detail page shows it in the first comment
		// slot and the seeded one in the second.
		JsonObject comment = server.store.find("comments", "evaluateName", "孙先生").deepCopy();
		comment.addProperty("evaluateName", "钱女士");
		comment.add("evaluateImgPri", new JsonArray());
		server.store.list("comments").add(comment);

		CarDetailActivity detail = start(CarDetailActivity.class, new Intent().putExtra("id", "1"));
		waitText(detail, R.id.tv_name, "奔驰S600");
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.home_view_pager)).getAdapter().getCount());
		assertEquals("钱女士", text(detail, R.id.tv_assess_name));
		assertEquals("孙先生", text(detail, R.id.tv_assess_name2));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_2img1).getVisibility());

		detail.findViewById(R.id.layout_date).performClick();
		ScheduleActivity schedule = open(detail, ScheduleActivity.class);
		@SuppressWarnings("unchecked")
		ArrayList<Date> dates = (ArrayList<Date>) schedule.getIntent().getSerializableExtra("datelist");
		assertEquals(3, dates.size());
		// The deprecated constructor counts years from 1900 and months from 0, so (127, 1, 3) is
		// 2027-02-03, the booked order's date.
		assertTrue(dates.contains(new Date(127, 1, 3)));

		detail.findViewById(R.id.layout_matou).performClick();
		ShowLocationActivity place = open(detail, ShowLocationActivity.class);
		assertEquals("北京市东城区东长安街", text(place, R.id.tv_place));
		// The map is centred on the car's pick-up place.
		assertEquals(39.9087, ((MapView) place.findViewById(R.id.bmapView)).getMap().getMapStatus().target.latitude, 1e-9);

		detail.findViewById(R.id.layout_changjian).performClick();
		IssueActivity notes = open(detail, IssueActivity.class);
		ListView items = (ListView) notes.findViewById(R.id.lv_item);
		assertEquals(2, items.getAdapter().getCount());
		// Item 1 opens a web page whose title and URL come from the server.
		items.performItemClick(null, 1, 1);
		WebViewActivity page = open(notes, WebViewActivity.class);
		assertEquals("保险说明", text(page, R.id.tv_title));
		assertEquals(server.base() + "/notes/insurance", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void favouriteNeedsLoginThenIsKeptAndDropped() throws Exception {
		CarDetailActivity detail = start(CarDetailActivity.class, new Intent().putExtra("id", "2"));
		waitText(detail, R.id.tv_name, "保时捷卡宴");
		detail.findViewById(R.id.iv_collect).performClick();
		// Without a login, tapping favourite only shows a prompt.
		waitToast("请先登录");

		String memberId = login("13800000001");
		detail.findViewById(R.id.iv_collect).performClick();
		waitToast("收藏成功!");
		JsonObject kept = server.store.find("collects", "memberId", memberId);
		// A car favourite has type "1" and uses the car id as shopId.
		assertEquals("1", kept.get("type").getAsString());
		assertEquals("2", kept.get("shopId").getAsString());
		assertEquals("保时捷卡宴", kept.get("shopName").getAsString());

		CarDetailActivity again = start(CarDetailActivity.class, new Intent().putExtra("id", "2"));
		waitText(again, R.id.tv_name, "保时捷卡宴");
		// A fresh detail screen for the same car shows the collected icon, so a second tap removes
		// the favourite.
		assertEquals(R.drawable.ic_detail_collected, shadowOf(again.findViewById(R.id.iv_collect).getBackground()).getCreatedFromResId());
		again.findViewById(R.id.iv_collect).performClick();
		waitToast("取消收藏成功!");
		assertNull(server.store.find("collects", "memberId", memberId));
	}

	@Test
	public void bookingOpensPaymentForTheNewOrder() throws Exception {
		String memberId = login("13800000002");
		// userLevel "2" makes the form price 1080, which is 90% of the 1200 shown in the last
		// test, where the member's level is left unset.
		server.store.member(memberId).addProperty("userLevel", "2");
		CarDetailActivity detail = start(CarDetailActivity.class, new Intent().putExtra("id", "1"));
		waitText(detail, R.id.tv_name, "奔驰S600");
		detail.findViewById(R.id.tv_yuyue).performClick();
		CarOrderFormActivity form = open(detail, CarOrderFormActivity.class);
		waitText(form, R.id.tv_car_name, "奔驰S600");
		// a silver member's price
		assertEquals("1080", text(form, R.id.tv_all_price));

		form.findViewById(R.id.layout_type).performClick();
		CommonPickActivity type = open(form, CommonPickActivity.class);
		((ListView) type.findViewById(R.id.lv_picklist_size)).performItemClick(null, 1, 1);
		// Picking 商务用车 changes the price to 900, the value the order stores as servePrice.
		back(form, type);
		assertEquals("商务用车", text(form, R.id.tv_type));
		assertEquals("900", text(form, R.id.tv_all_price));

		form.findViewById(R.id.layout_time).performClick();
		// pickDay takes a 0-based month, so 2 is March and it returns "2027-03-08"; the form then
		// adds a time after a space.
		String day = pickDay(2027, 2, 8);
		assertTrue(text(form, R.id.tv_time).startsWith(day + " "));

		form.findViewById(R.id.layout_location).performClick();
		LocationMapActivity map = open(form, LocationMapActivity.class);
		// Waits until the picker has replaced its "locating" text with an address.
		idleUntil(() -> !LocationMapActivity.STR_LOCATING.equals(text(map, R.id.tv_locationpick_realloc)));
		map.findViewById(R.id.tv_locationpick_realloc).performClick();
		back(form, map);
		String address = text(form, R.id.tv_location);
		assertEquals(text(map, R.id.tv_locationpick_realloc), address);

		form.findViewById(R.id.tv_submit_order).performClick();
		// Submitting is asynchronous, so the test waits for the payment screen to be started.
		idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent pay = shadowOf(form).getNextStartedActivity();
		assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
		// The orderid extra names the new order in the server's store.
		JsonObject order = server.store.order(pay.getStringExtra("orderid"));
		assertEquals(memberId, order.get("memberId").getAsString());
		assertEquals("1", order.get("orderType").getAsString());
		assertEquals("1", order.get("commodityId").getAsString());
		assertEquals("900", order.get("servePrice").getAsString());
		assertEquals(text(form, R.id.tv_time), order.get("usecarDate").getAsString());
		assertEquals("2", order.get("rentType").getAsString());
		assertEquals("半天", order.get("rentDurationDate").getAsString());
		assertEquals(address, order.get("usecarSite").getAsString());
		assertEquals("1", order.get("selfDriving").getAsString());
	}

	@Test
	public void bookingAnUnavailableDayShowsTheRefusal() throws Exception {
		login("13800000003");
		// Started without the detail screen, so the extras the form needs are supplied directly.
		CarOrderFormActivity form = start(CarOrderFormActivity.class, new Intent().putExtra("id", "1")
				.putExtra("price1_distance", "半天").putExtra("price2_distance", "全天")
				.putExtra("price3_distance", "半天").putExtra("price4_distance", "全天"));
		waitText(form, R.id.tv_all_price, "1200");
		form.findViewById(R.id.layout_time).performClick();
		// 2027-01-01 (month 0) is a day the server refuses for this car.
		pickDay(2027, 0, 1);
		form.findViewById(R.id.tv_submit_order).performClick();
		waitToast("该日期已被预订");
		assertNull(shadowOf(form).getNextStartedActivity());
		// No payment screen was started and no order was stored.
		assertEquals(0, server.store.list("orders").size());
	}
}
