/*
 * Checks the order list inside the main screen. It covers paging and tab switching, a single list
 * after the screen is opened again, each row opening the detail screen of its order type, and the
 * list reloading after a cancel. Orders are created through OrderTestBase and listed newest first.
 * The default tab shows state 1; use_lay, consult_lay and finished_lay show states 2, 3 and 4.
 */
package com.jalmetor.allcollection.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.TabMainActivity;
import com.jalmetor.allcollection.activity.car.CarOrderActivity;
import com.jalmetor.allcollection.activity.found.FoundOrderDetailActivity;
import com.jalmetor.allcollection.activity.increment.caudillo.CaudilloOrderActivity;
import com.jalmetor.allcollection.activity.increment.protect.ProtectOrderActivity;
import com.jalmetor.allcollection.activity.increment.protocol.ProtocolOrderActivity;
import com.jalmetor.allcollection.activity.preference.PreferenceOrderDetailActivity;
import com.jalmetor.allcollection.activity.yacht.YachtOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrderListTest extends OrderTestBase {

	@Test
	public void tabsListTheirStatesAndPage() throws Exception {
		// Eleven unpaid car orders, one more than a page, so the footer has something to fetch.
		for (int i = 0; i < 11; i++) {
			order("1", "c1", "奔驰S级" + i, "1");
		}
		order("2", "y1", "海钓游艇", "2");
		order("3", "g1", "伴游小美", "3");
		order("7", "f1", "草原骑行", "4");
		// State "0" is counted in none of the four tabs, each of which shows exactly one row
		// below.
		order("1", "c1", "已取消", "0");
		FragmentActivity host = host();
		// The first page holds 10 of the 11 unpaid orders, with the newest, "奔驰S级10", on top.
		idleUntilRows(host, 10);
		ListView list = shownList(host);
		assertEquals("奔驰S级10", row(list, 0, R.id.tv_title));
		assertEquals("用车", row(list, 0, R.id.tv_tag_car));
		assertEquals("待支付", row(list, 0, R.id.tv_order_state));
		// the footer row fetches the next page
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
		// The second page adds the oldest, "奔驰S级0", as row 10.
		idleUntilRows(host, 11);
		assertEquals("奔驰S级0", row(shownList(host), 10, R.id.tv_title));

		// Each tab click reloads the list for its state, one row each: type 2 tagged "游艇", type 3
		// "礼宾", type 7 "发现".
		host.findViewById(R.id.use_lay).performClick();
		idleUntilRows(host, 1);
		assertEquals("游艇", row(shownList(host), 0, R.id.tv_tag_car));
		assertEquals("等待服务", row(shownList(host), 0, R.id.tv_order_state));
		host.findViewById(R.id.consult_lay).performClick();
		idleUntilRows(host, 1);
		assertEquals("礼宾", row(shownList(host), 0, R.id.tv_tag_car));
		assertEquals("服务评价", row(shownList(host), 0, R.id.tv_order_state));
		host.findViewById(R.id.finished_lay).performClick();
		idleUntilRows(host, 1);
		assertEquals("发现", row(shownList(host), 0, R.id.tv_tag_car));
		assertEquals("订单完成", row(shownList(host), 0, R.id.tv_order_state));
	}

	@Test
	public void theMainScreenOpenedAgainShowsOneOrderList() throws Exception {
		order("2", "y1", "海钓游艇", "2");
		// The finished tab should show 0 rows and use_lay the single state-2 yacht order.
		for (int tab : new int[] {R.id.finished_lay, R.id.use_lay}) {
			ActivityController<TabMainActivity> controller = Robolectric.buildActivity(TabMainActivity.class).setup();
			controller.get().findViewById(R.id.book_rb).performClick();
			// Idling the main looper lets the orders page attach before its tab view is looked up.
			shadowOf(Looper.getMainLooper()).idle();
			controller.get().findViewById(tab).performClick();
			idleUntilRows(controller.get(), tab == R.id.use_lay ? 1 : 0);
			// The first screen is fully torn down before the second pass. The second screen must
			// still count exactly its own rows, not twice as many.
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void eachRowOpensTheDetailOfItsKind() throws Exception {
		String[] types = {"8", "7", "5", "4", "3", "2", "1"};
		Class<?>[] screens = {CarOrderActivity.class, YachtOrderActivity.class, ProtocolOrderActivity.class, ProtectOrderActivity.class,
				CaudilloOrderActivity.class, FoundOrderDetailActivity.class, PreferenceOrderDetailActivity.class};
		String[] ids = new String[types.length];
		for (int i = 0; i < types.length; i++) {
			// Orders are created with type 8 first and type 1 last. Because the list shows newest
			// first, ids is filled back to front so that ids[i] belongs to the i-th row: type 1,
			// then 2, 3, 4, 5, 7, 8.
			ids[types.length - 1 - i] = order(types[i], "item" + types[i], "商品" + types[i], "1").get("orderId").getAsString();
		}
		FragmentActivity host = host();
		idleUntilRows(host, 7);
		ListView list = shownList(host);
		for (int i = 0; i < screens.length; i++) {
			// Position i+1 holds the i-th newest order; position 0 holds no order. Each row passes
			// its state "1" along with its ids.
			list.performItemClick(list.getAdapter().getView(i + 1, null, list), i + 1, i + 1);
			Intent next = shadowOf(host).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(ids[i], next.getStringExtra("orderid"));
			assertEquals("item" + types[types.length - 1 - i], next.getStringExtra("commodityId"));
			assertEquals("1", next.getStringExtra("state"));
		}
	}

	@Test
	public void cancelledOrderLeavesTheUnpaidList() throws Exception {
		JsonObject order = carOrder("1");
		FragmentActivity host = host();
		idleUntilRows(host, 1);
		final CarOrderActivity detail = Robolectric.buildActivity(CarOrderActivity.class, new Intent()
				.putExtra("orderid", order.get("orderId").getAsString()).putExtra("commodityId", "c1")).setup().get();
		idleUntilText(detail, R.id.tv_car_state, "待支付");
		detail.findViewById(R.id.btn_order_cancel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntilToast("订单取消成功！");
		assertEquals(true, detail.isFinishing());
		// The test holds the same JsonObject the server store keeps, so it sees the server's
		// change of state to "0".
		assertEquals("0", order.get("orderState").getAsString());
		// the update_order_list broadcast reloads the list
		idleUntilRows(host, 0);
	}

	@Test
	public void cancelOfAnOrderNoLongerUnpaidShowsTheRefusal() throws Exception {
		JsonObject order = carOrder("1");
		final CarOrderActivity detail = Robolectric.buildActivity(CarOrderActivity.class, new Intent()
				.putExtra("orderid", order.get("orderId").getAsString())).setup().get();
		idleUntilText(detail, R.id.tv_car_state, "待支付");
		// The stored order is changed after the screen has loaded. The screen still offers cancel,
		// but the server sees state 2.
		order.addProperty("orderState", "2");
		detail.findViewById(R.id.btn_order_cancel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntilToast("该订单不能取消");
		// The refused cancel leaves the detail open and the stored state unchanged.
		assertEquals(false, detail.isFinishing());
		assertEquals("2", order.get("orderState").getAsString());
	}
}
