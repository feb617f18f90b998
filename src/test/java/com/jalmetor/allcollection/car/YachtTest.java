/*
 * Drives the yacht screens under Robolectric against the test server inherited from CarAreaTest.
 * It covers the yacht list with its star ratings and the city-and-people filter, and the detail
 * with its amenities, booked dates, pier map, questions and favourite. It also covers the booking
 * form through to the order it creates. Each test starts an activity, follows the intents it fires
 * into the next screen, and checks labels, adapters or the server's store. Favouriting and booking
 * act only after a login.
 */
package com.jalmetor.allcollection.car;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.ChooseCityActivity;
import com.jalmetor.allcollection.activity.CommonPickActivity;
import com.jalmetor.allcollection.activity.IssueActivity;
import com.jalmetor.allcollection.activity.ScheduleActivity;
import com.jalmetor.allcollection.activity.ShowLocationActivity;
import com.jalmetor.allcollection.activity.yacht.YachtActivity;
import com.jalmetor.allcollection.activity.yacht.YachtChoiceActivity;
import com.jalmetor.allcollection.activity.yacht.YachtDetailActivity;
import com.jalmetor.allcollection.activity.yacht.YachtOrderActivity;
import com.jalmetor.allcollection.activity.yacht.YachtOrderFormActivity;
import com.jalmetor.allcollection.bean.SortModel;
import com.jalmetor.allcollection.view.PullDownView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YachtTest extends CarAreaTest {

	@Test
	public void filterByCityAndPeopleReloadsTheList() throws Exception {
		YachtActivity yachts = start(YachtActivity.class, new Intent());
		ListView list = ((PullDownView) yachts.findViewById(R.id.list_yachts)).getListView();
		waitRows(list, "蓝鲸号", "海风号", "星辰号");
		// half the 0-10 rating in stars, a half star for an odd one, also in a reused row
		View row = list.getAdapter().getView(3, null, list);
		// The row at adapter position 3 is bound first, so its fifth star is set before the same
		// view is reused.
		assertEquals(R.drawable.icon_sy_ytfu_wx, star(row, R.id.img_plevel5));
		// Passing that row back as convertView rebinds it for position 1, which has its fourth
		// star in this icon and, as checked next, no fifth star left over from position 3.
		row = list.getAdapter().getView(1, row, list);
		assertEquals(R.drawable.icon_sy_ytfu_wx, star(row, R.id.img_plevel4));
		// star() would fail on a missing drawable, so the empty slot is read directly and must be
		// null.
		assertEquals(null, ((ImageView) row.findViewById(R.id.img_plevel5)).getDrawable());
		// A fresh row for position 2 shows the other icon in slot five, so both icons of the
		// rating rule are covered.
		assertEquals(R.drawable.icon_sy_ytfu_yb, star(list.getAdapter().getView(2, null, list), R.id.img_plevel5));
		yachts.findViewById(R.id.v_choice).performClick();
		YachtChoiceActivity choice = open(yachts, YachtChoiceActivity.class);
		// The low-price label reaching its loaded value marks the filter screen as ready before
		// its city is read.
		waitText(choice, R.id.tv_low_price, "1500");
		// the city the filter sends until another is chosen
		assertEquals("北京", text(choice, R.id.tv_logo_txt));

		choice.findViewById(R.id.layout_logo_choice).performClick();
		ChooseCityActivity cities = open(choice, ChooseCityActivity.class);
		ListView cityList = (ListView) cities.findViewById(R.id.raiders_list_choose_city_lv);
		// Waits for the whole city list, eleven entries, before searching it, so the target city
		// cannot be missed by an early search.
		idleUntil(() -> cityList.getAdapter().getCount() == 11);
		// Every row whose model name matches is clicked, so a duplicate name would be clicked
		// twice.
		for (int i = 0; i < cityList.getAdapter().getCount(); i++) {
			if ("三亚".equals(((SortModel) cityList.getAdapter().getItem(i)).getName())) {
				cityList.performItemClick(null, i, i);
			}
		}
		// Returning from the city screen hands its pick back to the filter, which relabels the
		// city.
		back(choice, cities);
		assertEquals("三亚", text(choice, R.id.tv_logo_txt));

		// The third people limit maps to the range asserted next.
		choice.findViewById(R.id.tv_limt_3).performClick();
		assertEquals("10-20人", text(choice, R.id.tv_limit_num));
		// Confirming closes the filter, and the list must reload with the new city and limit,
		// leaving one yacht.
		choice.findViewById(R.id.tv_find_car).performClick();
		back(yachts, choice);
		waitRows(list, "海风号");
	}

	/**
	 * Reads which drawable resource an ImageView slot was inflated from, through Robolectric's
	 * shadow; it throws when the slot has no drawable.
	 */
	private static int star(View row, int id) {
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void detailShowsAmenitiesCommentsDatesPlaceNotesAndKeepsTheFavourite() throws Exception {
		// Seeds an order of type 2 for yacht 1 with a lease time, so its day appears among the
		// schedule's booked dates; type 2 is also the type the favourite is stored with below.
		server.store.addOrder("900", "2", "1", "蓝鲸号", "9000", "").addProperty("yachtLeaseDate", "2027-02-10 09:00");
		YachtDetailActivity detail = start(YachtDetailActivity.class, new Intent().putExtra("id", "1"));
		waitText(detail, R.id.tv_name, "蓝鲸号");
		assertEquals("冰箱", text(detail, R.id.tv_info_1));
		assertEquals("沙发", text(detail, R.id.tv_info_5));
		// INVISIBLE rather than GONE: the unused sixth amenity slot keeps its space in the layout.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.layout_info6).getVisibility());
		assertEquals("尺寸：42尺", text(detail, R.id.tv_info1));
		assertEquals("周女士", text(detail, R.id.tv_assess_name));
		assertEquals(View.GONE, detail.findViewById(R.id.layout_assess2).getVisibility());

		detail.findViewById(R.id.layout_date).performClick();
		@SuppressWarnings("unchecked")
		ArrayList<Date> dates = (ArrayList<Date>) open(detail, ScheduleActivity.class).getIntent().getSerializableExtra("datelist");
		// The seeded order supplies one of the two dates.
		assertEquals(2, dates.size());
		// The deprecated Date constructor counts years from 1900 and months from zero and gives
		// local midnight, so contains() matches only if the screen drops the hour of the lease
		// time.
		assertTrue(dates.contains(new Date(127, 1, 10)));

		detail.findViewById(R.id.layout_matou).performClick();
		ShowLocationActivity place = open(detail, ShowLocationActivity.class);
		assertEquals("三亚湾", text(place, R.id.tv_place));
		// The map must be centred on the pier's longitude, compared within 1e-9.
		assertEquals(109.508, ((MapView) place.findViewById(R.id.bmapView)).getMap().getMapStatus().target.longitude, 1e-9);

		detail.findViewById(R.id.layout_changjian).performClick();
		assertEquals(1, ((ListView) open(detail, IssueActivity.class).findViewById(R.id.lv_item)).getAdapter().getCount());

		// Without a login the tap only raises the login toast, and the icon keeps its first
		// background.
		detail.findViewById(R.id.iv_collect).performClick();
		waitToast("请先登录");
		assertEquals(R.drawable.ic_detail_collect, shadowOf(detail.findViewById(R.id.iv_collect).getBackground()).getCreatedFromResId());
		String memberId = login("13800000004");
		// After login the same tap stores a favourite with type 2 and the yacht's id as shopId.
		detail.findViewById(R.id.iv_collect).performClick();
		waitToast("收藏成功!");
		JsonObject kept = server.store.find("collects", "memberId", memberId);
		assertEquals("2", kept.get("type").getAsString());
		assertEquals("1", kept.get("shopId").getAsString());
	}

	@Test
	public void bookingOpensTheOrderDetail() throws Exception {
		// Booking needs a logged-in member, so the login comes before the form starts.
		login("13800000005");
		YachtOrderFormActivity form = start(YachtOrderFormActivity.class, new Intent().putExtra("id", "2"));
		waitText(form, R.id.tv_yacht_name, "海风号");
		assertEquals("￥3000/小时", text(form, R.id.tv_price_normal));

		// The click handlers are called directly with a null view, so they must not use their View
		// argument.
		form.getOrderTime(null);
		// pickDay's returned text is checked below as the prefix of the order's time label.
		String day = pickDay(2027, 3, 1);
		form.getOrderHour(null);
		// Picking the first hour option gives 6 hours, as the order screen confirms, and 6 × 3000
		// per hour is the 18000.0 total checked next, printed as a double.
		CommonPickActivity hours = open(form, CommonPickActivity.class);
		((ListView) hours.findViewById(R.id.lv_picklist_size)).performItemClick(null, 0, 0);
		back(form, hours);
		assertEquals("18000.0", text(form, R.id.tv_all_price));
		form.getPeopleNum(null);
		// Option index 9 is ten people, so the people options start at one.
		CommonPickActivity people = open(form, CommonPickActivity.class);
		((ListView) people.findViewById(R.id.lv_picklist_size)).performItemClick(null, 9, 9);
		back(form, people);

		form.orderYacht(null);
		YachtOrderActivity order = open(form, YachtOrderActivity.class);
		waitText(order, R.id.tv_car_name, "海风号");
		// The time label begins with the picked day and a space, followed by the time.
		assertTrue(text(order, R.id.tv_order_price).startsWith(day + " "));
		assertEquals("6小时", text(order, R.id.tv_order_quan_price));
		assertEquals("10人", text(order, R.id.tv_order_people_num));
		assertEquals("三亚半山半岛帆船港", text(order, R.id.tv_order_location));
		assertEquals("待支付", text(order, R.id.tv_car_state));
		// The order screen prints the same total without the decimal part.
		assertEquals("￥18000", text(order, R.id.tv_zujin));
		assertEquals("￥18000", text(order, R.id.tv_order_all_price));
	}
}
