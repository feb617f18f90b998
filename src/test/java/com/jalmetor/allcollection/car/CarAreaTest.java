package com.jalmetor.allcollection.car;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.ServerTest;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the car and yacht screens' tests share: opening the screens they start and reading them. */
abstract class CarAreaTest extends ServerTest {

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// a device is in touch mode while the user taps
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// the first focus a device gives the window (Robolectric gives none, and keeps the
		// activity's own apart); Utils.hideInput needs it
		View decor = activity.getWindow().getDecorView();
		if (decor.findFocus() == null) {
			decor.restoreDefaultFocus();
		}
		shadowOf(activity).setCurrentFocus(decor.findFocus());
		return activity;
	}

	/** Starts the screen the given one started (waiting for it), as Android would. */
	protected static <T extends Activity> T open(final Activity from, Class<T> type) throws Exception {
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Hands the result of a finished screen back to the one that started it. */
	protected static void back(Activity from, Activity child) {
		assertTrue(child.isFinishing());
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static void waitText(final Activity activity, final int id, final String text) throws Exception {
		idleUntil(() -> text.equals(text(activity, id)));
	}

	protected static void waitToast(final String text) throws Exception {
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The names the car or yacht list shows, in order. */
	protected static List<String> rows(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_car_name);
			if (name != null) {
				names.add(name.getText().toString());
			}
		}
		return names;
	}

	protected static void waitRows(final ListView list, String... names) throws Exception {
		final List<String> expected = Arrays.asList(names);
		idleUntil(() -> expected.equals(rows(list)));
	}

	/** Sets the day in the open DateTimePickDialog and presses 设置; returns the time it writes. */
	protected static String pickDay(int year, int month, int day) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) find(dialog.getWindow().getDecorView(), DatePicker.class)).updateDate(year, month, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
