/*
 * Stand-in for ShareSDK (sign-in and sharing services), written from this project's callers;
 * only the members the project calls.
 */
package cn.sharesdk.framework;

/**
 * What a platform knows of its signed-in user; empty until showUser signs one in.
 */
public class PlatformDb {

	private String mUserId;
	private String mUserName;
	private String mUserIcon;
	private String mToken;

	PlatformDb() {
	}

	void signIn(String userId, String userName, String userIcon, String token) {
		mUserId = userId;
		mUserName = userName;
		mUserIcon = userIcon;
		mToken = token;
	}

	public String getUserId() {
		return mUserId;
	}

	public String getUserName() {
		return mUserName;
	}

	public String getUserIcon() {
		return mUserIcon;
	}

	public String getToken() {
		return mToken;
	}
}
