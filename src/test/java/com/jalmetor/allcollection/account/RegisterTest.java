/*
 * Robolectric tests of sign-up and password recovery against the test server. Registration runs
 * from the login screen through RegisterActivity (phone and SMS code) to SetPsdActivity (nickname
 * and password). It must end with the member stored, logged in, and all three screens finishing.
 * Other tests cover a wrong code, a code request for a phone already registered, and
 * FindPwdActivity for a known and an unknown phone. SMS codes are read from server.store.codes
 * instead of a real message.
 */
package com.jalmetor.allcollection.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.ServerTest;
import com.jalmetor.allcollection.activity.FindPwdActivity;
import com.jalmetor.allcollection.activity.LoginActivity;
import com.jalmetor.allcollection.activity.RegisterActivity;
import com.jalmetor.allcollection.activity.SetPsdActivity;
import com.jalmetor.allcollection.common.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.jalmetor.allcollection.account.LoginTest.broadcasts;
import static com.jalmetor.allcollection.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends ServerTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** Types the phone and asks for an SMS code; the reply is in when the toast shows. */
	static void askCode(Activity screen, String phone) throws Exception {
		type(screen, R.id.et_phone_num, phone);
		screen.findViewById(R.id.btn_get_code).performClick();
		// Waits for any toast at all. The latest toast stays in place, so a later wait for a new
		// one must first call ShadowToast.reset, as wrongCodeIsRefused does.
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void registersAndEndsUpLoggedIn() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// a device gives the first field the focus
		shadowOf(login).setCurrentFocus(login.findViewById(R.id.et_phone_num));
		// The register link on the login screen opens RegisterActivity.
		login.findViewById(R.id.v_regist).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
		final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
		askCode(register, "13700000001");
		assertEquals("获取验证码请求已发送，请查看短信！", ShadowToast.getTextOfLatestToast());
		Button getCode = (Button) register.findViewById(R.id.btn_get_code);
		// After a successful request the button is disabled and shows the start of its countdown,
		// 60.
		assertFalse(getCode.isEnabled());
		assertEquals("60", getCode.getText().toString());

		// Reads the issued code from the server's store.
		type(register, R.id.et_code, server.store.codes.get("13700000001"));
		register.findViewById(R.id.btn_login).performClick();
		// Waits for the code check reply, which opens SetPsdActivity.
		idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null);
		next = shadowOf(register).getNextStartedActivity();
		assertEquals(SetPsdActivity.class.getName(), next.getComponent().getClassName());

		final SetPsdActivity setPsd = Robolectric.buildActivity(SetPsdActivity.class, next).setup().get();
		type(setPsd, R.id.et_nickname, "小明");
		type(setPsd, R.id.et_psd1, "abc123");
		type(setPsd, R.id.et_psd2, "abc123");
		setPsd.findViewById(R.id.btn_login).performClick();
		// The login screen finishing shows that the whole chain closed once the password was set.
		idleUntil(() -> login.isFinishing());
		JsonObject member = server.store.find("members", "mobileNo", "13700000001");
		assertEquals("小明", member.get("nickname").getAsString());
		assertEquals("abc123", member.get("password").getAsString());
		assertEquals(member.get("memberId").getAsString(), Utils.getUid(app));
		assertEquals("13700000001", Utils.getPhone(app));
		assertTrue(setPsd.isFinishing() && register.isFinishing());
		assertEquals(1, broadcasts("login_receive"));
	}

	@Test
	public void wrongCodeIsRefused() throws Exception {
		final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		askCode(register, "13700000002");
		// Picks a code that is sure to differ: "000000", or "111111" when "000000" is the issued
		// code.
		String wrong = server.store.codes.get("13700000002").equals("000000") ? "111111" : "000000";
		// Clears the code-request toast, so the wait below catches the reply to the verification.
		ShadowToast.reset();
		type(register, R.id.et_code, wrong);
		register.findViewById(R.id.btn_login).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void registeredPhoneGetsNoCodeAndTheCountdownStops() throws Exception {
		login("13700000003");
		final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		askCode(register, "13700000003");
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		// The server issued no code for a phone that is already registered.
		assertFalse(server.store.codes.containsKey("13700000003"));
		Button getCode = (Button) register.findViewById(R.id.btn_get_code);
		// The countdown stopped: the button is enabled again and shows its original label.
		assertTrue(getCode.isEnabled());
		assertEquals("获取验证", getCode.getText().toString());
	}

	@Test
	public void forgottenPasswordIsReplaced() throws Exception {
		login("13700000004");
		Utils.saveUid(app, "");
		final FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
		askCode(find, "13700000004");
		type(find, R.id.et_code, server.store.codes.get("13700000004"));
		type(find, R.id.et_psd1, "newpass1");
		type(find, R.id.et_psd2, "newpass2");
		find.findViewById(R.id.btn_finish).performClick();
		// The mismatch is caught before any request is sent, so the toast is there right after the
		// click with no wait.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertFalse(find.isFinishing());
		type(find, R.id.et_psd2, "newpass1");
		find.findViewById(R.id.btn_finish).performClick();
		idleUntil(() -> find.isFinishing());
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

		// Logging in with the new password shows the server replaced the old one.
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_phone_num, "13700000004");
		type(login, R.id.et_psd, "newpass1");
		login.findViewById(R.id.btn_login).performClick();
		idleUntil(() -> login.isFinishing());
		assertEquals(server.store.find("members", "mobileNo", "13700000004").get("memberId").getAsString(), Utils.getUid(app));
	}

	@Test
	public void unknownPhoneGetsNoCodeForAForgottenPassword() throws Exception {
		final FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
		askCode(find, "13700000005");
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
		// An unregistered phone gets no code for password recovery.
		assertFalse(server.store.codes.containsKey("13700000005"));
	}
}
