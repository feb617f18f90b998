/*
 * Stand-in for ShareSDK (sign-in and sharing services), written from this project's callers;
 * only the members the project calls.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * The share dialog. show() shares the text through the platform that was set; no caller sets a
 * callback, so the completion reaches the user as a toast.
 */
public class OnekeyShare {

	private String mPlatform;
	private String mText;

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		mPlatform = platform;
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		mText = text;
	}

	public void setUrl(String url) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
	}

	public void show(final Context context) {
		Platform platform = ShareSDK.getPlatform(mPlatform);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
			}

			@Override
			public void onCancel(Platform platform, int action) {
			}
		});
		Platform.ShareParams params = new Platform.ShareParams();
		params.setText(mText);
		platform.share(params);
	}
}
