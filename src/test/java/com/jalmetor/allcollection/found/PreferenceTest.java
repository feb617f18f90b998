/*
 * Tests the Preference tab against the test server: the city's deal list, a deal's detail and
 * favourite, and buying a deal with a meal choice, contact and experience date. It reuses
 * FoundTest's static helpers, starting each screen from the intent the previous one recorded. It
 * then checks the order the server stored and the total the pay screen shows.
 */
package com.jalmetor.allcollection.found;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.ServerTest;
import com.jalmetor.allcollection.activity.preference.ComboChoiceActivity;
import com.jalmetor.allcollection.activity.preference.PreferenceDetailActivity;
import com.jalmetor.allcollection.activity.preference.PreferenceFrag;
import com.jalmetor.allcollection.activity.preference.PreferenceOderActivity;
import com.jalmetor.allcollection.activity.preference.PreferencePayActivity;
import com.jalmetor.allcollection.view.PullDownView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.jalmetor.allcollection.found.FoundTest.host;
import static com.jalmetor.allcollection.found.FoundTest.next;
import static com.jalmetor.allcollection.found.FoundTest.rows;
import static com.jalmetor.allcollection.found.FoundTest.start;
import static com.jalmetor.allcollection.found.FoundTest.text;
import static com.jalmetor.allcollection.found.FoundTest.untilText;
import static com.jalmetor.allcollection.found.FoundTest.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Preference tab: browsing deals, a deal's detail and favourite, buying one. */
public class PreferenceTest extends ServerTest {

	@Test
	public void browsesTheCitysDealsAndOpensOne() throws Exception {
		FragmentActivity activity = host(new PreferenceFrag());
		final ListView list = ((PullDownView) activity.findViewById(R.id.list_preference)).getListView();
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits only for the first load; the exact count is checked afterwards.
				return rows(list) > 0;
			}
		});
		// the tab asks for city 1: the deal of city 2 is not among them
		assertEquals(3, rows(list));
		// Position 3 is the third deal after the list's header.
		list.performItemClick(null, 3, 2);
		PreferenceDetailActivity detail = start(PreferenceDetailActivity.class, next(activity, PreferenceDetailActivity.class));
		untilText(detail, R.id.tv_title, "高端SPA体验");
		assertEquals("\uffe52400", text(detail, R.id.tv_price));
	}

	@Test
	public void favouritesADeal() throws Exception {
		String memberId = login("13800000011");
		PreferenceDetailActivity detail = start(PreferenceDetailActivity.class, new Intent().putExtra("id", "1"));
		untilText(detail, R.id.tv_title, "米其林双人晚餐");
		detail.findViewById(R.id.layout_collect).performClick();
		untilToast("收藏成功!");
		assertEquals("1", text(detail, R.id.tv_collect_num));
		// Deal favourites are type 8.
		assertEquals("8", server.store.find("collects", "memberId", memberId).get("type").getAsString());
		// A second tap on the same screen removes the favourite.
		detail.findViewById(R.id.layout_collect).performClick();
		untilToast("取消收藏成功!");
		assertNull(server.store.find("collects", "memberId", memberId));
	}

	@Test
	public void buysADealForADate() throws Exception {
		login("13800000012");
		PreferenceDetailActivity detail = start(PreferenceDetailActivity.class, new Intent().putExtra("id", "1"));
		untilText(detail, R.id.tv_title, "米其林双人晚餐");
		detail.findViewById(R.id.layout_visit).performClick();
		ComboChoiceActivity combo = start(ComboChoiceActivity.class, next(detail, ComboChoiceActivity.class));
		ListView meals = (ListView) combo.findViewById(R.id.time_list);
		// The listener sits on the row's layout_item, so the row is bound from the adapter and
		// that view tapped; index 1 is the second meal.
		meals.getAdapter().getView(1, null, meals).findViewById(R.id.layout_item).performClick();
		combo.findViewById(R.id.btn_confirm).performClick();
		final PreferenceOderActivity form = start(PreferenceOderActivity.class, next(combo, PreferenceOderActivity.class));
		((TextView) form.findViewById(R.id.et_name)).setText("林先生");
		((TextView) form.findViewById(R.id.et_phone)).setText("13900000001");
		// Name and phone are filled, so the missing date alone blocks this submit.
		form.submitClick(null);
		assertEquals("请选择体验日期", ShadowToast.getTextOfLatestToast());

		form.dateClick(null);
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so the label shows the month one higher.
		dialog.updateDate(2026, 4, 20);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the main looper delivers the date callback before the label is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The label is year/month/day without zero padding, and the order stores the date in that
		// same form.
		assertEquals("2026/5/20", text(form, R.id.tv_type));
		form.submitClick(null);
		// Submitting waits on the server, so the pay intent is awaited.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(form).peekNextStartedActivity() != null;
			}
		});
		Intent pay = next(form, PreferencePayActivity.class);
		JsonObject order = server.store.order(pay.getStringExtra("orderid"));
		assertEquals("8", order.get("orderType").getAsString());
		assertEquals("2026/5/20", order.get("experiencedate").getAsString());
		// The chosen meal's price is stored as servePrice and becomes the pay screen's total.
		assertEquals("1500", order.get("servePrice").getAsString());
		untilText(start(PreferencePayActivity.class, pay), R.id.tv_all_price, "\uffe51500");
	}
}
