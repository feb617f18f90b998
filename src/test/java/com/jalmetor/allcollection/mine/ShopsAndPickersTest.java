/*
 * Runs the shop list and five picker screens under Robolectric against the server that ServerTest
 * provides. The shop test waits for rows, opens one shop in the web view and switches tab to
 * reload the same list. The picker test starts each picker with the extras it reads and picks one
 * row or option. picked then checks that the screen finished with RESULT_OK and returns its result
 * intent. choices builds the parcelable lists that are handed over as array-list extras.
 */
package com.jalmetor.allcollection.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.ListView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.ServerTest;
import com.jalmetor.allcollection.activity.AllShopsActivity;
import com.jalmetor.allcollection.activity.OrderListActivity;
import com.jalmetor.allcollection.activity.SettingCarTypeActivity;
import com.jalmetor.allcollection.activity.TimeChoiceActivity;
import com.jalmetor.allcollection.activity.WebViewActivity;
import com.jalmetor.allcollection.activity.identification.car.SettingGearActivity;
import com.jalmetor.allcollection.activity.identification.yacht.YachtSizeActivity;
import com.jalmetor.allcollection.bean.TypeMeanBean;
import com.jalmetor.allcollection.bean.YachtrDeployBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop list (from its own address, through the setting) and the pickers nothing starts. */
public class ShopsAndPickersTest extends ServerTest {

	@Test
	public void shopsLoadPerTabAndAShopOpensInTheWebView() throws Exception {
		// setup() takes the activity through create, start and resume, so its first load is
		// already under way when MineTest.rows waits for the list.
		AllShopsActivity shops = Robolectric.buildActivity(AllShopsActivity.class).setup().get();
		ListView list = MineTest.rows(shops, R.id.list_order, 1, 2);
		assertEquals("珠宝坊", MineTest.rowText(list, 2, R.id.tv_car_name));
		assertEquals("北京三里屯", MineTest.rowText(list, 2, R.id.tv_location_num));
		// Position 1 is the shop "名表行". Its page url carries that shop's BrandDiscount value 11 as
		// a query parameter.
		Intent page = MineTest.itemOpens(shops, list, 1, WebViewActivity.class);
		assertEquals("名表行", page.getStringExtra("title"));
		assertEquals("http://api.shop.example/Brand/BrandDiscountDetail?BrandDiscount=11", page.getStringExtra("url"));

		// The tab click reloads the list, so the view is fetched and waited on again. It now holds
		// the other tab's shop.
		shops.findViewById(R.id.use_lay).performClick();
		list = MineTest.rows(shops, R.id.list_order, 1, 1);
		assertEquals("私人会所", MineTest.rowText(list, 1, R.id.tv_car_name));
	}

	/**
	 * Shared check for every picker: a choice must finish the screen with RESULT_OK, and the
	 * chosen values come back as extras on the result intent.
	 */
	private static Intent picked(Activity picker) {
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		return shadowOf(picker).getResultIntent();
	}

	/**
	 * Keeps insertion order, so the pickers below see first at position 0 and second at position
	 * 1.
	 */
	private static <T extends Parcelable> ArrayList<T> choices(T first, T second) {
		ArrayList<T> list = new ArrayList<T>();
		list.add(first);
		list.add(second);
		return list;
	}

	@Test
	public void pickersOpenWithTheirExtrasAndReturnTheChoice() {
		TypeMeanBean small = new TypeMeanBean();
		small.setId("1");
		small.setName("小型");
		TypeMeanBean large = new TypeMeanBean();
		large.setId("2");
		large.setName("大型");
		// "type" is not one of the choices. The picker hands it back unchanged, which the last
		// assertion of this block checks.
		Intent intent = new Intent().putExtra("type", "1").putParcelableArrayListExtra("list", choices(small, large));
		OrderListActivity order = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
		ListView list = (ListView) order.findViewById(R.id.time_list);
		assertEquals("大型", MineTest.rowText(list, 1, R.id.tv_type));
		// A null view at position 1 selects the second choice, id "2" named "大型".
		list.performItemClick(null, 1, 1);
		Intent result = picked(order);
		assertEquals("2", result.getStringExtra("id"));
		assertEquals("大型", result.getStringExtra("name"));
		assertEquals("1", result.getStringExtra("type"));

		// The two params become the two rows, so position 1 below returns "明天".
		intent = new Intent().putExtra("param1", "今天").putExtra("param2", "明天");
		TimeChoiceActivity time = Robolectric.buildActivity(TimeChoiceActivity.class, intent).setup().get();
		((ListView) time.findViewById(R.id.time_list)).performItemClick(null, 1, 1);
		assertEquals("明天", picked(time).getStringExtra("time"));

		SettingCarTypeActivity carType = Robolectric.buildActivity(SettingCarTypeActivity.class).setup().get();
		// The tv_woman option answers with carType "2".
		carType.findViewById(R.id.tv_woman).performClick();
		assertEquals("2", picked(carType).getStringExtra("carType"));

		SettingGearActivity gear = Robolectric.buildActivity(SettingGearActivity.class).setup().get();
		// The tv_3 option answers with type "3".
		gear.findViewById(R.id.tv_3).performClick();
		assertEquals("3", picked(gear).getStringExtra("type"));

		YachtrDeployBean thirty = new YachtrDeployBean();
		thirty.setId("30");
		thirty.setName("30尺");
		YachtrDeployBean sixty = new YachtrDeployBean();
		sixty.setId("60");
		sixty.setName("60尺");
		intent = new Intent().putParcelableArrayListExtra("size", choices(thirty, sixty));
		YachtSizeActivity size = Robolectric.buildActivity(YachtSizeActivity.class, intent).setup().get();
		((ListView) size.findViewById(R.id.lv_yacht_size)).performItemClick(null, 0, 0);
		result = picked(size);
		assertEquals("30", result.getStringExtra("id"));
		assertEquals("30尺", result.getStringExtra("size"));

		// the backdrop closes a picker without a choice
		SettingGearActivity closed = Robolectric.buildActivity(SettingGearActivity.class).setup().get();
		closed.findViewById(R.id.layout_type).performClick();
		assertTrue(closed.isFinishing());
		// Going back this way must not report RESULT_OK, so callers can tell a choice from a
		// cancel.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
	}
}
