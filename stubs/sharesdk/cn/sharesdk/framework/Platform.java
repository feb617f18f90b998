/*
 * Stand-in for ShareSDK (sign-in and sharing services), written from this project's callers;
 * only the members the project calls.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * showUser signs in the user named by the Java system property "allcollection.sharesdk.user"
 * (a user name; unset, "tester"): user id and token become "<platform name>-<user>", e.g.
 * "QQ-tester", the user name is the user, the icon is empty. share() always succeeds.
 * Both report onComplete to the listener, posted on the main looper.
 */
public abstract class Platform {

	/** The action of showUser. */
	private static final int ACTION_USER_INFOR = 8;
	/** The action of share. */
	private static final int ACTION_SHARE = 9;
	private static final String SETTING = "allcollection.sharesdk.user";

	private final String mName;
	private final PlatformDb mDb = new PlatformDb();
	private PlatformActionListener mListener;

	protected Platform(Context context, String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	/** True once a user has signed in. */
	public boolean isValid() {
		return mDb.getUserId() != null;
	}

	public PlatformDb getDb() {
		return mDb;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	public void SSOSetting(boolean disable) {
	}

	public void showUser(String account) {
		String user = System.getProperty(SETTING, "tester");
		String id = mName + "-" + user;
		mDb.signIn(id, user, "", id);
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("nickname", user);
		complete(ACTION_USER_INFOR, res);
	}

	public void share(ShareParams params) {
		complete(ACTION_SHARE, new HashMap<String, Object>());
	}

	private void complete(final int action, final HashMap<String, Object> res) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onComplete(Platform.this, action, res);
				}
			}
		});
	}

	public static class ShareParams {
		private String mText;

		public void setText(String text) {
			mText = text;
		}
	}
}
