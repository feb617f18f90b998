package com.jalmetor.allcollection.identification;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.ServerTest;
import com.jalmetor.allcollection.activity.MultiImageChooserActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the certification tests share: a logged-in member, seeded certifications, photos picked and uploaded. */
abstract class Certifying extends ServerTest {
	static final String PHONE = "400-800-8888";
	/** A 1x1 red PNG, unlike the stand-in's placeholder picture. */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGO4rK8PAAMKATIBIgYIAAAAAElFTkSuQmCC");
	protected String me;

	@Before
	public void member() {
		me = login("13800000001");
	}

	/** A certification of the member as its form leaves it (under review), with these fields. */
	protected JsonObject seed(String typeId, String... fields) {
		JsonObject cert = new JsonObject();
		cert.addProperty("id", server.store.nextId());
		cert.addProperty("memberId", me);
		cert.addProperty("typeId", typeId);
		cert.addProperty("typeStatus", "0");
		for (int i = 0; i < fields.length; i += 2) {
			cert.addProperty(fields[i], fields[i + 1]);
		}
		server.store.list("certifications").add(cert);
		return cert;
	}

	/** The one certification the stand-in keeps. */
	protected JsonObject only() {
		assertEquals(1, server.store.list("certifications").size());
		return server.store.list("certifications").get(0).getAsJsonObject();
	}

	protected static String s(JsonObject cert, String field) {
		return cert.get(field).getAsString();
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen the activity started last, checked to be this one. */
	protected static Intent next(Activity from, Class<?> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	protected static void answer(Activity to, Intent started, int code, Intent data) {
		shadowOf(to).receiveResult(started, code, data);
	}

	/** Closes a screen started for a result and hands its result back. */
	protected static void back(Activity to, Intent started, Activity screen) {
		screen.finish();
		answer(to, started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Idles until the dialog shown last (loading or uploading) is gone. */
	protected static void idleUntilDone() throws Exception {
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	protected static void idleUntilText(TextView view, String text) throws Exception {
		idleUntil(() -> text.equals(view.getText().toString()));
	}

	protected static void idleUntilToast(String text) throws Exception {
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Types into a field the way a user does, the field having the focus. */
	protected static void type(Activity screen, EditText field, String text) {
		shadowOf(screen).setCurrentFocus(field);
		field.setText(text);
	}

	protected static void clickText(Activity screen, String text) {
		ArrayList<View> views = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
	}

	/** Row position of a list the screens fill from a reply, made as the list makes it. */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
	}

	/** Taps target, chooses the album in the pop-up, answers the chooser with a PNG and waits for the upload. */
	protected void pickPhoto(Activity screen, View target) throws Exception {
		target.performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent chooser = next(screen, MultiImageChooserActivity.class);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		Files.write(file.toPath(), PNG);
		ArrayList<String> files = new ArrayList<String>();
		files.add(file.getPath());
		answer(screen, chooser, 100, new Intent().putStringArrayListExtra("Files", files));
		idleUntilDone();
	}

	/** The URL is the stand-in's, and the file behind it is the PNG that was picked. */
	protected void assertUploaded(String url) {
		String files = server.fileUrl("");
		assertEquals(files, url.substring(0, files.length()));
		assertArrayEquals(PNG, server.store.file(url.substring(files.length())));
	}
}
