package com.jalmetor.allcollection.increment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.ServerTest;
import com.jalmetor.allcollection.activity.CommonPickActivity;
import com.jalmetor.allcollection.bean.PickBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the service tests share: picking from the screens' option lists, reading texts and toasts. */
abstract class ServiceTestCase extends ServerTest {
	/** Picks the option at position in the CommonPickActivity the form started and hands the choice back. */
	static void choose(Activity form, Intent started, int position) {
		Activity picker = Robolectric.buildActivity(CommonPickActivity.class, started).setup().get();
		((ListView) picker.findViewById(R.id.lv_picklist_size)).performItemClick(null, position, position);
		shadowOf(form).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Clicks the form's row until its options have come in from the server, then picks one. */
	static void pick(final Activity form, final int row, int position) throws Exception {
		final Intent[] started = new Intent[1];
		idleUntil(() -> {
			form.findViewById(row).performClick();
			started[0] = shadowOf(form).getNextStartedActivity();
			return !((List<?>) started[0].getSerializableExtra("list")).isEmpty();
		});
		choose(form, started[0], position);
	}

	/** Clicks the form's row until the named option has come in from the server, then picks it. */
	static void pick(final Activity form, final int row, final String name) throws Exception {
		final Intent[] started = new Intent[1];
		final int[] at = {-1};
		idleUntil(() -> {
			form.findViewById(row).performClick();
			started[0] = shadowOf(form).getNextStartedActivity();
			List<?> list = (List<?>) started[0].getSerializableExtra("list");
			for (int i = 0; i < list.size(); i++) {
				at[0] = name.equals(((PickBean) list.get(i)).name) ? i : at[0];
			}
			return at[0] >= 0;
		});
		choose(form, started[0], at[0]);
	}

	/** The form's city as ChooseCityActivity hands it back. */
	static void city(Activity form, String name, String id) {
		form.findViewById(R.id.layout_city).performClick();
		Intent started = shadowOf(form).getNextStartedActivity();
		shadowOf(form).receiveResult(started, 4002, new Intent().putExtra("select_cityName", name).putExtra("select_cityId", id));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void awaitToast(final String text) throws Exception {
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}
}
