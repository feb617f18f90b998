/*
 * Robolectric tests of the login screen against the test server. They cover a phone and password
 * login, a refused password, a third-party login that must first bind a phone, and a third-party
 * login already bound to a member. Each test fills fields through type, clicks, and runs the main
 * looper until a visible result appears. It then checks what Utils stored, the latest toast and
 * how many login broadcasts went out. The type and broadcasts helpers are package-visible and
 * shared with RegisterTest.
 */
package com.jalmetor.allcollection.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.ServerTest;
import com.jalmetor.allcollection.activity.BindPhoneActivity;
import com.jalmetor.allcollection.activity.LoginActivity;
import com.jalmetor.allcollection.common.Utils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServerTest {
	/**
	 * Application context, used to read and reset what Utils stores.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void signInAsDefault() {
		// Removes the property that names the third-party user, so it does not carry over into the
		// next test.
		System.clearProperty("allcollection.sharesdk.user");
	}

	/** Types into a field as a user does: the field takes the focus. */
	static void type(Activity activity, int id, String text) {
		EditText field = (EditText) activity.findViewById(id);
		// The field is focused before its text is set, so code that reacts to the focused field
		// sees it as a user's entry.
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
	}

	private LoginActivity loginScreen(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_phone_num, phone);
		type(login, R.id.et_psd, password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	/**
	 * Counts every broadcast with the given action that the application has sent so far; it is 1
	 * after a single successful login.
	 */
	static int broadcasts(String action) {
		int count = 0;
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			count += action.equals(intent.getAction()) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void logsInWithPhoneAndPassword() throws Exception {
		// login() creates the member and stores it as logged in; clearing the uid returns the app
		// to logged out, so the screen performs the real login.
		String memberId = login("13800000001");
		Utils.saveUid(app, "");
		final LoginActivity login = loginScreen("13800000001", "123456");
		// Waits until the server reply has been handled and the screen has closed.
		idleUntil(() -> login.isFinishing());
		assertEquals(memberId, Utils.getUid(app));
		assertEquals("13800000001", Utils.getPhone(app));
		// The share number is the member's "num", which login() sets to "INV" plus the member id.
		assertEquals("INV" + memberId, Utils.getShareNum(app));
		assertEquals("1", Utils.getUserLevel(app));
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, broadcasts("login_receive"));
	}

	@Test
	public void refusedLoginShowsTheServersMessage() throws Exception {
		login("13800000002");
		Utils.saveUid(app, "");
		final LoginActivity login = loginScreen("13800000002", "wrong1");
		// "wrong1" differs from the member's password "123456"; the toast shows the message the
		// server sent back.
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// On a refusal the uid stays empty and no login broadcast goes out.
		assertEquals("", Utils.getUid(app));
		assertEquals(0, broadcasts("login_receive"));
	}

	@Test
	public void newThirdPartyUserBindsAPhoneAndIsLoggedIn() throws Exception {
		// Sets the name of the user that the third-party login reports; the @After hook clears it.
		System.setProperty("allcollection.sharesdk.user", "alice");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.iv_weixin).performClick();
		// For an unknown account the server creates a member keyed by a provider-prefixed openId,
		// and the screen opens the phone binding screen for a result.
		idleUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
		Intent bind = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
		JsonObject member = server.store.find("members", "openId", "Wechat-alice");
		String memberId = member.get("memberId").getAsString();
		assertEquals(memberId, bind.getStringExtra("uid"));
		assertEquals("alice", member.get("nickname").getAsString());

		final BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
		type(screen, R.id.et_phone_num, "13900000003");
		screen.findViewById(R.id.btn_get_code).performClick();
		// The code appears in server.store.codes once the server has handled the request, so the
		// test reads it from there instead of from an SMS.
		idleUntil(() -> server.store.codes.containsKey("13900000003"));
		type(screen, R.id.et_code, server.store.codes.get("13900000003"));
		screen.findViewById(R.id.btn_login).performClick();
		idleUntil(() -> screen.isFinishing());
		assertEquals("13900000003", member.get("mobileNo").getAsString());
		// Hands the binding screen's result back to the login screen, which then finishes and
		// stores the member as logged in.
		shadowOf(login).receiveResult(bind, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		assertTrue(login.isFinishing());
		assertEquals(memberId, Utils.getUid(app));
		assertEquals("13900000003", Utils.getPhone(app));
		assertEquals(1, broadcasts("login_receive"));
	}

	@Test
	public void boundThirdPartyUserIsLoggedInAtOnce() throws Exception {
		String memberId = login("13800000004");
		Utils.saveUid(app, "");
		// Links the existing member to the third-party account, so clicking that button logs in at
		// once.
		server.store.member(memberId).addProperty("openId", "QQ-tester");
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.iv_qq).performClick();
		idleUntil(() -> login.isFinishing());
		assertEquals(memberId, Utils.getUid(app));
		// No activity was started, because a bound account skips the binding screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
