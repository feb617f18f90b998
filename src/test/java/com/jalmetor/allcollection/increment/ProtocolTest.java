/*
 * Robolectric tests that drive the companion screens against the test server's store. Each test
 * builds an activity, waits on conditions through idleUntil, and then checks view text, visibility
 * and the intents that clicks start. The helpers open a detail once its name has filled, re-click
 * a view until the started intent carries a non-empty list, and set a day in the latest alert
 * dialog. Where a member is needed the tests log in, and they seed or read records in
 * server.store. The booking and refusal tests choose a day, a type and a location before they
 * submit, and then compare what reached the store.
 */
package com.jalmetor.allcollection.increment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.IssueActivity;
import com.jalmetor.allcollection.activity.LoginActivity;
import com.jalmetor.allcollection.activity.PayOrderActivity;
import com.jalmetor.allcollection.activity.ScheduleActivity;
import com.jalmetor.allcollection.activity.ViewPagerActivity;
import com.jalmetor.allcollection.activity.car.CarAssessActivity;
import com.jalmetor.allcollection.activity.increment.protocol.ProtocolActivity;
import com.jalmetor.allcollection.activity.increment.protocol.ProtocolDetailActivity;
import com.jalmetor.allcollection.activity.increment.protocol.ProtocolFormActivity;
import com.jalmetor.allcollection.activity.increment.protocol.ProtocolPictureActivity;
import com.jalmetor.allcollection.activity.increment.protocol.ProtocolPriceActivity;
import com.jalmetor.allcollection.view.PullDownView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Companions: the list, a detail with its parts, favourites and the booking. */
public class ProtocolTest extends ServiceTestCase {
	/**
	 * Passes the id as the "id" extra and returns only after tv_name holds text, so callers read
	 * fields the server response has already filled.
	 */
	private static ProtocolDetailActivity detail(String id) throws Exception {
		final ProtocolDetailActivity detail = Robolectric.buildActivity(ProtocolDetailActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		idleUntil(() -> !text(detail, R.id.tv_name).isEmpty());
		return detail;
	}

	/** Clicks the view until the list it hands on under the key has come in; the intent it started. */
	private static Intent untilListed(final Activity activity, final View view, final String key) throws Exception {
		// A one-element array lets the lambda hand the intent out, because a captured local must
		// be effectively final.
		final Intent[] started = new Intent[1];
		idleUntil(() -> {
			// Each time the condition runs, it clicks again and takes the next started intent. A
			// click made before the data arrived hands on an empty list, so that intent is dropped
			// and the view is clicked again.
			view.performClick();
			started[0] = shadowOf(activity).getNextStartedActivity();
			return !((List<?>) started[0].getExtras().get(key)).isEmpty();
		});
		return started[0];
	}

	/** Sets the day in the open DateTimePickDialog and presses 设置. */
	private static void day(int year, int month, int dayOfMonth) {
		// Expects the date dialog to be the latest AlertDialog shown. The dialog's view has a
		// layout as its first child, and that layout's first child is the DatePicker.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View layout = ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		((DatePicker) ((ViewGroup) layout).getChildAt(0)).updateDate(year, month, dayOfMonth);
		// The month is zero-based as in DatePicker.updateDate, so a month argument of 2 means the
		// third month; the positive button then confirms the choice.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void companionsComeTenAPageAndOpenTheirDetail() throws Exception {
		// The list is a PullDownView whose inner ListView wraps the rows in a
		// HeaderViewListAdapter, so counts come from the wrapped adapter and leave the header and
		// footer out.
		ProtocolActivity list = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
		ListView listView = ((PullDownView) list.findViewById(R.id.list_protocols)).getListView();
		final Adapter rows = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
		// Five rows at two companions a row hold the whole first page of ten.
		idleUntil(() -> rows.getCount() == 5);
		// onMore asks for the next page. Going from 5 rows to 6 means two more companions arrived,
		// twelve in all.
		list.onMore();
		// two on a row: the second page adds the last two companions, not the first page again
		idleUntil(() -> rows.getCount() == 6);
		// Position 5 is the sixth row, which holds companions eleven and twelve.
		View last = rows.getView(5, null, listView);
		assertEquals("冯琳", ((TextView) last.findViewById(R.id.tv_protocol_item_name1)).getText().toString());
		assertEquals("何杰", ((TextView) last.findViewById(R.id.tv_protocol_item_name2)).getText().toString());
		// item_list_protocol2 is the right-hand cell, so its click opens the twelfth companion,
		// and the intent carries that companion's id.
		last.findViewById(R.id.item_list_protocol2).performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(ProtocolDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("112", detail.getStringExtra("id"));
	}

	@Test
	public void detailShowsTheCompanionAndOpensItsParts() throws Exception {
		// Seeds one comment with tag 3 for item 101. Its content should appear in tv_content, and
		// its tag should be handed on to the comment screen.
		JsonObject comment = new JsonObject();
		comment.addProperty("tag", "3");
		comment.addProperty("itemId", "101");
		comment.addProperty("evaluateName", "会员0001");
		comment.addProperty("evaluateImg", server.fileUrl("head.png"));
		comment.addProperty("evaluateDate", "2024-05-01");
		comment.addProperty("evaluateContent", "准时又专业");
		server.store.list("comments").add(comment);
		ProtocolDetailActivity detail = detail("101");
		assertEquals("林雨", text(detail, R.id.tv_name));
		assertEquals("98%", text(detail, R.id.tv_percent));
		assertEquals("北京", text(detail, R.id.tv_location));
		assertEquals("准时又专业", text(detail, R.id.tv_content));
		assertEquals("预约须知：请提前一天预约", text(detail, R.id.tv_xuzhi_1));
		// The fourth notice layout stays hidden while the first shows the seeded notice text.
		assertEquals(View.GONE, detail.findViewById(R.id.layout_xuzhi_4).getVisibility());
		// two guest tags: the row under height, weight and measurements shows them, the third row not
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_protocol_lin2).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.layout_protocol_lin3).getVisibility());

		// the price list (1099)
		Intent prices = untilListed(detail, detail.findViewById(R.id.layout_baojia), "price");
		// The detail started the price screen with the loaded list, and that screen is then built
		// from the same intent.
		assertEquals(ProtocolPriceActivity.class.getName(), prices.getComponent().getClassName());
		ProtocolPriceActivity price = Robolectric.buildActivity(ProtocolPriceActivity.class, prices).setup().get();
		ListView types = (ListView) price.findViewById(R.id.lv_yacht_size);
		// Position 1 is the second price type. Its tv_size shows the type name and its tv_length
		// shows the starting price.
		View type = types.getAdapter().getView(1, null, types);
		assertEquals("旅游伴游", ((TextView) type.findViewById(R.id.tv_size)).getText().toString());
		assertEquals("￥1000起", ((TextView) type.findViewById(R.id.tv_length)).getText().toString());

		// the pictures, one opened full size
		detail.findViewById(R.id.layout_pics_view).performClick();
		// The picture screen is built from the intent the click started, so it gets exactly the
		// extras the detail passed.
		ProtocolPictureActivity pictures = Robolectric.buildActivity(ProtocolPictureActivity.class,
				shadowOf(detail).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) pictures.findViewById(R.id.list_protocols);
		// Three pictures are in the grid, and clicking the third one (position 2) must open the
		// pager at that same index.
		assertEquals(3, grid.getAdapter().getCount());
		View picture = grid.getAdapter().getView(2, null, grid);
		picture.findViewById(R.id.iv_item_list_proto_pic).performClick();
		Intent full = shadowOf(pictures).getNextStartedActivity();
		assertEquals(ViewPagerActivity.class.getName(), full.getComponent().getClassName());
		assertEquals(2, full.getIntExtra("position", 0));

		// Each click here starts one activity, which getNextStartedActivity takes off the queue,
		// so every check must follow its own click.
		detail.findViewById(R.id.layout_jiyu).performClick();
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(CarAssessActivity.class.getName(), comments.getComponent().getClassName());
		// The tag handed on is the one seeded on the comment above.
		assertEquals("3", comments.getStringExtra("tag"));
		detail.findViewById(R.id.layout_date).performClick();
		Intent dates = shadowOf(detail).getNextStartedActivity();
		assertEquals(ScheduleActivity.class.getName(), dates.getComponent().getClassName());
		// The schedule gets the two available dates under "datelist".
		assertEquals(2, ((List<?>) dates.getSerializableExtra("datelist")).size());
		detail.findViewById(R.id.layout_changjian).performClick();
		assertEquals(IssueActivity.class.getName(), started(detail));
		// Booking without a session opens login. After login the same click opens the form for
		// this companion's id.
		detail.findViewById(R.id.tv_yuyue).performClick();
		assertEquals(LoginActivity.class.getName(), started(detail));
		login("13800000011");
		detail.findViewById(R.id.tv_yuyue).performClick();
		Intent form = shadowOf(detail).getNextStartedActivity();
		assertEquals(ProtocolFormActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("101", form.getStringExtra("id"));
	}

	@Test
	public void favouriteIsAddedAndRemoved() throws Exception {
		// v_more toggles the favourite. The first click adds a collects record for the member and
		// the second removes it, and a toast confirms each step.
		String memberId = login("13800000012");
		ProtocolDetailActivity detail = detail("102");
		detail.findViewById(R.id.v_more).performClick();
		awaitToast("收藏成功!");
		JsonObject collect = server.store.find("collects", "memberId", memberId);
		// The record is stored with type 3, the same value as the comment tag above and the order
		// type below.
		assertEquals("3", collect.get("type").getAsString());
		assertEquals("102", collect.get("shopId").getAsString());
		assertEquals("陈晨", collect.get("shopName").getAsString());
		detail.findViewById(R.id.v_more).performClick();
		awaitToast("取消收藏成功!");
		// The collects list is empty again, so removal deletes the record outright.
		assertEquals(0, server.store.list("collects").size());
	}

	@Test
	public void companionBookingOpensPaymentForTheNewOrder() throws Exception {
		String memberId = login("13800000013");
		final ProtocolFormActivity form = Robolectric.buildActivity(ProtocolFormActivity.class,
				new Intent().putExtra("id", "101")).setup().get();
		// a percentage rating (98%) gives four stars and a half, and the day price sets the total
		idleUntil(() -> "￥800".equals(text(form, R.id.tv_all_price)));
		// The fourth star and the fifth use different drawables, which marks the point where a 98%
		// rating stops.
		assertEquals(R.drawable.icon_sy_ytfu_wx, shadowOf(((ImageView) form.findViewById(R.id.img_plevel4)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.icon_sy_ytfu_yb, shadowOf(((ImageView) form.findViewById(R.id.img_plevel5)).getDrawable()).getCreatedFromResId());

		// Chooses a day in the dialog first. onClickDate then opens a picker, and position 1 there
		// doubles the total from ￥800 to ￥1600; the order's workDay of 2 confirms that this choice
		// means two days.
		form.onClickDay(null);
		day(2030, 2, 8);
		form.onClickDate(null);
		choose(form, shadowOf(form).getNextStartedActivity(), 1);
		assertEquals("￥1600", text(form, R.id.tv_all_price));
		// The price types are reached through the parent of tv_num, re-clicked until the list
		// under "price" has loaded.
		Intent types = untilListed(form, (View) form.findViewById(R.id.tv_num).getParent(), "price");
		ProtocolPriceActivity price = Robolectric.buildActivity(ProtocolPriceActivity.class, types).setup().get();
		((ListView) price.findViewById(R.id.lv_yacht_size)).performItemClick(null, 1, 1);
		// The picker's result code and intent are handed back to the form by hand, because the
		// activities were built separately.
		shadowOf(form).receiveResult(types, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
		form.onClickLocation(null);
		// The test supplies the location result directly, with an address and coordinates, in
		// place of a location screen.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("address", "北京市朝阳区").putExtra("lat", 39.92).putExtra("lng", 116.46));
		form.findViewById(R.id.tv_submit_order).performClick();
		final Intent[] pay = new Intent[1];
		// Submitting waits on the server, so the test polls until an intent is started and keeps
		// it.
		idleUntil(() -> (pay[0] = shadowOf(form).getNextStartedActivity()) != null);
		assertEquals(PayOrderActivity.class.getName(), pay[0].getComponent().getClassName());

		// The order is looked up by the "orderid" extra that the payment intent carries.
		JsonObject order = server.store.order(pay[0].getStringExtra("orderid"));
		assertEquals(memberId, order.get("memberId").getAsString());
		assertEquals("3", order.get("orderType").getAsString());
		assertEquals("101", order.get("commodityId").getAsString());
		assertEquals("1600", order.get("servePrice").getAsString());
		// workDate is compared with whatever tv_time shows, so the test does not depend on the
		// form's date format.
		assertEquals(text(form, R.id.tv_time), order.get("workDate").getAsString());
		assertEquals("2", order.get("workDay").getAsString());
		assertEquals("旅游伴游", order.get("workCategory").getAsString());
		assertEquals("北京市朝阳区", order.get("workSite").getAsString());
	}

	@Test
	public void refusalsShowTheServersMessage() throws Exception {
		// For an unknown id only the toast is checked, and no activity is kept.
		Robolectric.buildActivity(ProtocolDetailActivity.class, new Intent().putExtra("id", "999")).setup();
		awaitToast("伴游不存在");
		// a favourite needs a member
		detail("101").findViewById(R.id.v_more).performClick();
		awaitToast("请先登录");
		login("13800000014");
		// a day the companion is not to be had
		ProtocolFormActivity form = Robolectric.buildActivity(ProtocolFormActivity.class,
				new Intent().putExtra("id", "101")).setup().get();
		form.onClickDay(null);
		// The day chosen here is one the server refuses for companion 101.
		day(2030, 0, 1);
		Intent types = untilListed(form, (View) form.findViewById(R.id.tv_num).getParent(), "price");
		// The type result is supplied directly here instead of going through the price screen.
		shadowOf(form).receiveResult(types, Activity.RESULT_OK, new Intent().putExtra("id", "1").putExtra("type", "商务陪同"));
		form.onClickLocation(null);
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("address", "北京市朝阳区").putExtra("lat", 39.92).putExtra("lng", 116.46));
		form.findViewById(R.id.tv_submit_order).performClick();
		awaitToast("该日期不可预约");
		// A refused submission starts no screen and stores no order.
		assertNull(shadowOf(form).getNextStartedActivity());
		assertEquals(0, server.store.list("orders").size());
	}
}
