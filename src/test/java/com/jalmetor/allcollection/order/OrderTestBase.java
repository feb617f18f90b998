/*
 * Base class for the order tests. Before each test it logs in one phone number and keeps the
 * member id it returns. Helpers put orders for that member into the stub server's store and host
 * the orders tab in a bare FragmentActivity. Further helpers find the list of the tab that is
 * showing and read its rows, excluding headers and footers. The idleUntil helpers poll until a row
 * count, a text view's text or the latest toast matches.
 */
package com.jalmetor.allcollection.order;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.ServerTest;
import com.jalmetor.allcollection.activity.order.OrderFrag;
import com.jalmetor.allcollection.view.PullDownView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** A logged-in member with orders made in the store as the making handlers leave them. */
abstract class OrderTestBase extends ServerTest {
	protected String memberId;

	@Before
	public void member() {
		memberId = login("13800000001");
	}

	/** An order of the member in the given state. */
	protected JsonObject order(String type, String commodityId, String name, String state) {
		JsonObject order = server.store.addOrder(memberId, type, commodityId, name, "1000", server.fileUrl("item.png"));
		// The returned object is the stored order itself, so setting its state here changes what
		// the server later lists. RateTest also reads the server's own changes back through this
		// same object.
		order.addProperty("orderState", state);
		return order;
	}

	/** A car order with getMakeOrder's fields, and its car. */
	protected JsonObject carOrder(String state) {
		JsonObject car = new JsonObject();
		car.addProperty("carId", "c1");
		car.addProperty("priceUnit", "元/天");
		car.addProperty("testDrive", "0");
		// The order's commodity id "c1" must match a stored car, so the car is added to the store
		// before the order.
		server.store.list("cars").add(car);
		JsonObject order = order("1", "c1", "奔驰S级", state);
		order.addProperty("carId", "c1");
		order.addProperty("usecarDate", "2025-06-01 10:00");
		order.addProperty("rentType", "1");
		order.addProperty("price", "800");
		order.addProperty("rentDurationDate", "8小时");
		order.addProperty("usecarSite", "北京市朝阳区");
		order.addProperty("selfDriving", "1");
		return order;
	}

	/** The orders tab hosted as the main screen hosts it. */
	protected static FragmentActivity host() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OrderFrag()).commit();
		// A commit only schedules the transaction, so it is run here. Otherwise OrderFrag's views
		// would not exist yet when the test looks them up.
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	/** The list of the tab that shows. */
	protected static ListView shownList(FragmentActivity host) {
		ViewGroup container = (ViewGroup) host.findViewById(R.id.order_container);
		// Each child of the container is one tab's page, and the first visible child is the tab on
		// screen. The method gives null when the container is missing or no child is visible.
		for (int i = 0; container != null && i < container.getChildCount(); i++) {
			if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
				return ((PullDownView) container.getChildAt(i).findViewById(R.id.list_order)).getListView();
			}
		}
		return null;
	}

	protected static int rows(ListView list) {
		// Only data rows are counted. For example, an adapter count of 3 with one header and one
		// footer gives 1. A missing list gives -1, which never equals a real count, so a wait
		// keeps polling instead of failing.
		return list == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A text of the list's row (from 0). */
	protected static String row(ListView list, int row, int id) {
		// The row index is shifted past the headers, and the view is built fresh with no view to
		// recycle.
		return ((TextView) list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(id)).getText().toString();
	}

	protected static void idleUntilRows(final FragmentActivity host, final int count) throws Exception {
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The shown list is found again on each poll, because the visible tab can change
				// while the test waits.
				return rows(shownList(host)) == count;
			}
		});
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void idleUntilText(final Activity activity, final int id, final String text) throws Exception {
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(text(activity, id));
			}
		});
	}

	protected static void idleUntilToast(final String text) throws Exception {
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}
}
