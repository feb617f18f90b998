/*
 * Robolectric tests of the settings screen against the test server. Before each test, member
 * 13600000001 logs in, and the stored nickname, sex and head URL are seeded as the rest of the app
 * would leave them; then SettingActivity is built. Each test drives one child screen (picture
 * chooser, nickname, sex, phone or password) and checks two things: the server's member record,
 * and what settings shows afterwards. The app answers asynchronously, so tests wait with idleUntil
 * for a toast, a finishing screen or a loaded image before asserting.
 */
package com.jalmetor.allcollection.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.ServerTest;
import com.jalmetor.allcollection.activity.MultiImageChooserActivity;
import com.jalmetor.allcollection.activity.SettingActivity;
import com.jalmetor.allcollection.activity.UpdatePhoneActivity;
import com.jalmetor.allcollection.activity.UpdatePsdActivity;
import com.jalmetor.allcollection.activity.mine.NickNameActivity;
import com.jalmetor.allcollection.activity.mine.UpdateSexActivity;
import com.jalmetor.allcollection.common.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.jalmetor.allcollection.account.LoginTest.type;
import static com.jalmetor.allcollection.account.RegisterTest.askCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends ServerTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private JsonObject member;
	private SettingActivity setting;

	@Before
	public void openSettings() throws Exception {
		// The tests read this same object after the app's requests, so their assertions rely on it
		// reflecting later changes in the server's store.
		member = server.store.member(login("13600000001"));
		// what the Mine tab and earlier changes left in the settings
		Utils.saveNickName(app, "会员0001");
		// "1" is shown as 男, as the first test checks; "2" becomes 女 in the sex test.
		Utils.setSex(app, "1");
		// Points at a file the test server serves, so the head image can load into a
		// BitmapDrawable before the picture test samples it.
		Utils.saveHeadUrl(app, server.fileUrl("head.png"));
		// setup() runs create, start and resume, so the rows are already filled from the saved
		// values when the tests read them.
		setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	/** Taps the row and opens the screen it starts. */
	private <T extends Activity> T open(int row, Class<T> screen) {
		// The tap must start the screen synchronously; open does not wait, so a later start would
		// leave getNextStartedActivity null.
		setting.findViewById(row).performClick();
		Intent intent = shadowOf(setting).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The screen is built with the started intent so that any extras settings put on it reach
		// the child.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private String text(int id) {
		return ((TextView) setting.findViewById(id)).getText().toString();
	}

	/**
	 * Samples the top-left pixel; this throws a ClassCastException until the view holds a
	 * BitmapDrawable, which is why the test waits for one first.
	 */
	private static int pixel(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void newHeadPictureIsUploadedSavedAndShown() throws Exception {
		assertEquals("13600000001", text(R.id.tv_phone));
		assertEquals("会员0001", text(R.id.et_nickname));
		assertEquals("男", text(R.id.tv_sex));
		final ImageView head = (ImageView) setting.findViewById(R.id.iv_user);
		// Waits for the seeded head picture to load, so that pixel() works and the later red check
		// shows a real replacement.
		idleUntil(() -> head.getDrawable() instanceof BitmapDrawable);

		// Writes a 2×2 red PNG into the public Pictures folder, giving the chooser an image at
		// grid position 0.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		Bitmap red = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"));
		red.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Proves the current head is not red, so the final wait can only pass once the new picture
		// is shown.
		assertTrue(pixel(head) != Color.RED);

		setting.findViewById(R.id.iv_user).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
		// A MaxSize of 1 makes the chooser single-pick.
		assertEquals(1, pick.getIntExtra("MaxSize", 0));
		MultiImageChooserActivity chooser = Robolectric.buildActivity(MultiImageChooserActivity.class, pick).setup().get();
		((GridView) chooser.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		chooser.findViewById(R.id.btn_confirm).performClick();
		assertEquals(100, shadowOf(chooser).getResultCode());

		// Robolectric does not deliver results by itself, so the chooser's code 100 and data are
		// handed back to settings here.
		shadowOf(setting).receiveResult(pick, 100, shadowOf(chooser).getResultIntent());
		// 提交成功 marks the end of the upload request.
		idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		String url = member.get("iconUrl").getAsString();
		assertTrue(url.startsWith(server.base()) && url.endsWith("me.png"));
		assertEquals(url, Utils.getHeadUrl(app));
		idleUntil(() -> pixel(head) == Color.RED);
	}

	@Test
	public void newNicknameShowsOnReturn() throws Exception {
		// The new name is typed into the field with id et_phone_num.
		final NickNameActivity screen = open(R.id.layout_nickname, NickNameActivity.class);
		type(screen, R.id.et_phone_num, "新昵称");
		screen.findViewById(R.id.btn_save).performClick();
		idleUntil(() -> screen.isFinishing());
		assertEquals("新昵称", member.get("nickname").getAsString());
		// Settings shows the new name without any result being handed back, unlike the phone test
		// below.
		assertEquals("新昵称", text(R.id.et_nickname));
	}

	@Test
	public void newSexShowsOnReturn() throws Exception {
		final UpdateSexActivity screen = open(R.id.layout_sex, UpdateSexActivity.class);
		screen.findViewById(R.id.iv_woman).performClick();
		screen.findViewById(R.id.btn_save).performClick();
		idleUntil(() -> screen.isFinishing());
		assertEquals("2", member.get("sex").getAsString());
		assertEquals("女", text(R.id.tv_sex));
	}

	@Test
	public void newPhoneShowsOnReturn() throws Exception {
		final UpdatePhoneActivity screen = open(R.id.layout_phone, UpdatePhoneActivity.class);
		// askCode asks for a code for the new number; the server keeps it in store.codes, where
		// the next line reads it back.
		askCode(screen, "13600000009");
		type(screen, R.id.et_code, server.store.codes.get("13600000009"));
		screen.findViewById(R.id.btn_login).performClick();
		idleUntil(() -> screen.isFinishing());
		assertEquals("13600000009", member.get("mobileNo").getAsString());
		// The phone screen was started for a result, so its result code is passed back with null
		// data before tv_phone is read.
		Intent request = shadowOf(setting).getNextStartedActivityForResult().intent;
		shadowOf(setting).receiveResult(request, shadowOf(screen).getResultCode(), null);
		assertEquals("13600000009", text(R.id.tv_phone));
	}

	/**
	 * Requests a code for the current number and fills in the old password plus 654321 twice. The
	 * screen is returned so that callers can check whether it closed.
	 */
	private UpdatePsdActivity changePassword(String old) throws Exception {
		UpdatePsdActivity screen = open(R.id.layout_pwd, UpdatePsdActivity.class);
		askCode(screen, "13600000001");
		// Clears any toast from askCode, so the wait below only ends on the toast that answers the
		// submit.
		ShadowToast.reset();
		type(screen, R.id.et_code, server.store.codes.get("13600000001"));
		type(screen, R.id.et_psd1, old);
		type(screen, R.id.et_psd2, "654321");
		type(screen, R.id.et_psd3, "654321");
		screen.findViewById(R.id.btn_finish).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		return screen;
	}

	@Test
	public void passwordIsChanged() throws Exception {
		// 123456 is the member's current password, as the refusal test shows it left unchanged.
		assertTrue(changePassword("123456").isFinishing());
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", member.get("password").getAsString());
	}

	@Test
	public void wrongOldPasswordIsRefused() throws Exception {
		// A wrong old password keeps the screen open and the stored password unchanged.
		assertFalse(changePassword("000000").isFinishing());
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("123456", member.get("password").getAsString());
	}
}
