package com.jalmetor.allcollection;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.common.Utils;
import com.jalmetor.allcollection.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in for each test; the app's setting points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		// Utils keeps the member in static fields too; a test starts logged out
		Utils.saveUid(RuntimeEnvironment.getApplication(), "");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A member in the stand-in, logged in on the app's side as LoginActivity leaves it. */
	protected String login(String phone) {
		JsonObject member = new JsonObject();
		String memberId = server.store.nextId();
		member.addProperty("memberId", memberId);
		member.addProperty("mobileNo", phone);
		member.addProperty("password", "123456");
		member.addProperty("nickname", "会员" + phone.substring(phone.length() - 4));
		member.addProperty("sex", "1");
		member.addProperty("iconUrl", server.fileUrl("head.png"));
		member.addProperty("userLevel", "1");
		member.addProperty("num", "INV" + memberId);
		server.store.list("members").add(member);
		Context context = RuntimeEnvironment.getApplication();
		Utils.saveUid(context, memberId);
		Utils.savePhone(context, phone);
		Utils.saveUserLevel(context, "1");
		return memberId;
	}

	/** Runs the main looper until the condition holds (replies arrive there from Volley's threads). */
	protected static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out waiting");
	}
}
