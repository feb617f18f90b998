/*
 * Tests for RateActivity, opened with the extras the order detail gives it. The first test goes
 * through the whole flow: a state "3" car order shows as one row in the tab. A photo is picked
 * through the camera popup and the image chooser, and four stars with text are submitted. The test
 * then expects the success toast, a finishing screen, state "4", an empty tab and a stored comment
 * with those values. The second test rates one order twice and expects the second attempt to be
 * refused, with the screen kept open and no comment added.
 */
package com.jalmetor.allcollection.order;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.MultiImageChooserActivity;
import com.jalmetor.allcollection.activity.RateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RateTest extends OrderTestBase {

	/** The rating screen as the order detail opens it. */
	private RateActivity rate(JsonObject order) {
		// "commodityid" is fixed at "c1" to match the car that carOrder stores.
		return Robolectric.buildActivity(RateActivity.class, new Intent().putExtra("orderid", order.get("orderNumber").getAsString())
				.putExtra("ordertype", order.get("orderType").getAsString()).putExtra("commodityid", "c1")).setup().get();
	}

	private static void submit(RateActivity rate, float stars, String text) {
		((RatingBar) rate.findViewById(R.id.ratingbar)).setRating(stars);
		((EditText) rate.findViewById(R.id.et_content)).setText(text);
		// The submit handler is called directly with a null view rather than through a click on a
		// button.
		rate.submitClick(null);
	}

	@Test
	public void ratingWithStarsTextAndPhotoFinishesTheOrderAndAddsTheComment() throws Exception {
		JsonObject order = carOrder("3");
		FragmentActivity host = host();
		// After this tab is chosen it must list the state "3" order as its only row. This lets the
		// test later see the row disappear once the order is rated.
		host.findViewById(R.id.consult_lay).performClick();
		idleUntilRows(host, 1);
		final RateActivity rate = rate(order);
		// The chooser needs an image to offer, so the picture is written into the public pictures
		// folder, using bytes from the store.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(pictures, "ride.png"));
		out.write(server.store.file("ride.png"));
		out.close();

		// The camera button opens a popup, and its photo item starts the chooser for a result.
		rate.cameraClick(null);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(rate).getNextStartedActivityForResult();
		assertEquals(MultiImageChooserActivity.class.getName(), pick.intent.getComponent().getClassName());
		MultiImageChooserActivity chooser = Robolectric.buildActivity(MultiImageChooserActivity.class, pick.intent).setup().get();
		GridView grid = (GridView) chooser.findViewById(R.id.gridview);
		// The first image is picked and confirmed. Its result is then handed back to the rating
		// screen as the system would deliver it.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		chooser.findViewById(R.id.btn_confirm).performClick();
		shadowOf(rate).receiveResult(pick.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		// Attaching the photo takes time, so the test waits until exactly one thumbnail shows.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((LinearLayout) rate.findViewById(R.id.layout_protidentpic_pic)).getChildCount() == 1;
			}
		});

		submit(rate, 4, "车况很好");
		idleUntilToast("评价成功！");
		assertTrue(rate.isFinishing());
		// Rating moves the order from state "3" to "4", which also takes it off the tab shown
		// earlier.
		assertEquals("4", order.get("orderState").getAsString());
		idleUntilRows(host, 0);
		JsonObject comment = server.store.find("comments", "itemId", "c1");
		assertEquals("1", comment.get("tag").getAsString());
		assertEquals(memberId, comment.get("memberId").getAsString());
		assertEquals("会员0001", comment.get("evaluateName").getAsString());
		assertEquals("车况很好", comment.get("evaluateContent").getAsString());
		assertEquals("4", comment.get("serviceAttitude").getAsString());
		String url = comment.get("evaluateImgPri").getAsJsonArray().get(0).getAsString();
		// The stored image URL ends with the file name after a "-" prefix, so only its ending is
		// checked.
		assertTrue(url.endsWith("-ride.png"));
	}

	@Test
	public void ratingAnOrderTwiceShowsTheRefusal() throws Exception {
		JsonObject order = carOrder("3");
		submit(rate(order), 5, "好");
		idleUntilToast("评价成功！");
		// The count is taken before the second attempt so the last assertion can show that the
		// refusal stored nothing.
		int comments = server.store.list("comments").size();
		RateActivity again = rate(order);
		submit(again, 1, "再评");
		idleUntilToast("该订单不能评价");
		// A refused rating keeps the screen open, unlike the successful one.
		assertEquals(false, again.isFinishing());
		assertEquals(comments, server.store.list("comments").size());
	}
}
