/*
 * Robolectric tests of the pickers used by the car screens. The city chooser is tested for its
 * letter index, hot cities and search; the Baidu map is tested for showing a set location; the
 * location picker is tested for its answer. cities() builds the chooser and waits for its 11 rows.
 * assertCityChosen checks three things: result code 4002, the name and id extras, and the same
 * selection saved through Utils.
 */
package com.jalmetor.allcollection.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.BaiduMapActivity;
import com.jalmetor.allcollection.activity.ChooseCityActivity;
import com.jalmetor.allcollection.activity.LocationMapActivity;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.view.AlphaView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PickerTest extends CarAreaTest {

	private ChooseCityActivity cities() throws Exception {
		ChooseCityActivity cities = start(ChooseCityActivity.class, new Intent());
		ListView list = (ListView) cities.findViewById(R.id.raiders_list_choose_city_lv);
		// The 11 rows are one hot-cities row followed by the city rows under their letters.
		idleUntil(() -> list.getAdapter().getCount() == 11);
		return cities;
	}

	private static void assertCityChosen(Activity cities, String name, String id) {
		assertEquals(4002, shadowOf(cities).getResultCode());
		assertEquals(name, shadowOf(cities).getResultIntent().getStringExtra("select_cityName"));
		assertEquals(id, shadowOf(cities).getResultIntent().getStringExtra("select_cityId"));
		assertEquals(name, Utils.getSelectedCityNotHome(cities));
		assertEquals(id, Utils.getSelectedCityIdNotHome(cities));
	}

	@Test
	public void citiesByLetterWithHotCitiesAndTheLetterBarJumps() throws Exception {
		ChooseCityActivity cities = cities();
		ListView list = (ListView) cities.findViewById(R.id.raiders_list_choose_city_lv);
		View hot = list.getAdapter().getView(0, null, list);
		assertEquals("北京", text(hot, R.id.tv_place_1));
		assertEquals("深圳", text(hot, R.id.tv_place_4));
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("B", text(first, R.id.catalog));
		assertEquals("北京", text(first, R.id.title));

		AlphaView bar = (AlphaView) cities.findViewById(R.id.sidrbar);
		// With 26 evenly spaced letters A to Z, 18.5/26 of the bar's height is the middle of the
		// 19th letter, S.
		float y = bar.getHeight() * 18.5f / 26;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		// The touched letter is shown at once, before the list moves.
		assertEquals("S", text(cities, R.id.empty_text));
		// The jump to the letter's first city runs on the main looper, so it is drained before
		// reading the position.
		shadowOf(Looper.getMainLooper()).idle();
		// Position 7 holds 上海, the first city under S.
		assertEquals(7, list.getFirstVisiblePosition());
		assertEquals("上海", text(list.getAdapter().getView(7, null, list), R.id.title));

		// The second hot city is 上海, with id "2".
		hot.findViewById(R.id.tv_place_2).performClick();
		assertTrue(cities.isFinishing());
		assertCityChosen(cities, "上海", "2");
	}

	@Test
	public void searchShowsTheMatchesAndTheFirstCanBePicked() throws Exception {
		ChooseCityActivity cities = cities();
		ListView list = (ListView) cities.findViewById(R.id.raiders_list_choose_city_lv);
		EditText search = (EditText) cities.findViewById(R.id.et_city);
		search.setText("州");
		// The search runs on Enter; 州 matches 广州 and 杭州.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("广州", text(list.getAdapter().getView(0, null, list), R.id.title));
		assertEquals("杭州", text(list.getAdapter().getView(1, null, list), R.id.title));
		// no match brings the whole list back
		search.setText("xyz");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(11, list.getAdapter().getCount());
		search.setText("州");
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// The first match, 广州, has id "3".
		list.performItemClick(null, 0, 0);
		assertTrue(cities.isFinishing());
		assertCityChosen(cities, "广州", "3");
	}

	@Test
	public void baiduMapShowsWhereTheMemberIs() throws Exception {
		// Sets the location the test expects the map to show; it is cleared in finally so that
		// other tests do not get it.
		System.setProperty("allcollection.location", "31.2304,121.4737");
		try {
			BaiduMapActivity activity = start(BaiduMapActivity.class, new Intent());
			BaiduMap map = ((MapView) activity.findViewById(R.id.bmapView)).getMap();
			// The location arrives asynchronously, so the test waits for it before checking the
			// marker and the map centre.
			idleUntil(() -> map.getLocationData() != null);
			assertEquals(31.2304, map.getLocationData().latitude, 1e-9);
			assertEquals(121.4737, map.getLocationData().longitude, 1e-9);
			assertEquals(31.2304, map.getMapStatus().target.latitude, 1e-9);
			assertEquals(121.4737, map.getMapStatus().target.longitude, 1e-9);
		} finally {
			System.clearProperty("allcollection.location");
		}
	}

	@Test
	public void locationPickerAnswersTheAddressAndCoordinatesAlsoOnBack() throws Exception {
		// Runs once tapping the address and once pressing back; both must answer the same place
		// with RESULT_OK.
		for (boolean tap : new boolean[] {true, false}) {
			LocationMapActivity picker = start(LocationMapActivity.class, new Intent());
			// Without a set location, the picker shows 39.915, 116.404, formatted to six decimals.
			waitText(picker, R.id.tv_locationpick_realloc, "纬度39.915000 经度116.404000");
			if (tap) {
				picker.findViewById(R.id.tv_locationpick_realloc).performClick();
			} else {
				picker.onBackPressed();
			}
			assertTrue(picker.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
			Intent place = shadowOf(picker).getResultIntent();
			assertEquals("纬度39.915000 经度116.404000", place.getStringExtra("address"));
			assertEquals(39.915, place.getDoubleExtra("lat", 0), 1e-9);
			assertEquals(116.404, place.getDoubleExtra("lng", 0), 1e-9);
		}
	}
}
