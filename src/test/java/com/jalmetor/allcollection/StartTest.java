/*
 * Drives the app start under Robolectric. The splash activity must launch the main tab activity
 * after exactly 4000 ms of main-looper time, not before, and finish itself. The main activity is
 * then built from that intent, and the looper runs until home data from the test server fills the
 * two name views. Two back presses follow: the first shows a toast and keeps the activity, and the
 * second finishes it.
 */
package com.jalmetor.allcollection;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalmetor.allcollection.activity.StartActivity;
import com.jalmetor.allcollection.activity.TabMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (README): the splash, then the main tabs with the home data; two back presses end it. */
public class StartTest extends ServerTest {

	@Test
	public void splashOpensHomeAndTwoBackPressesEnd() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Idling 3900 ms and then another 100 ms shows that the next activity starts only once the
		// full 4000 ms have passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertNull(shadowOf(start).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(start.isFinishing());

		ActivityController<TabMainActivity> controller = Robolectric.buildActivity(TabMainActivity.class, next).setup();
		final TabMainActivity main = controller.get();
		// Home data arrives from the server asynchronously, so the looper runs until the name view
		// holds text.
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				TextView name = (TextView) main.findViewById(R.id.ch_name_tv);
				return name != null && name.getText().length() > 0;
			}
		});
		assertEquals("三亚游艇一日游", ((TextView) main.findViewById(R.id.ch_name_tv)).getText().toString());
		assertEquals("超跑试驾会", ((TextView) main.findViewById(R.id.sj_name_tv)).getText().toString());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Calls onKeyDown directly instead of dispatching the key through the window.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
		// Takes the controller through pause, stop and destroy, so the activity does not linger
		// after the test.
		controller.pause().stop().destroy();
	}
}
