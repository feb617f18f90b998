/*
 * Stand-in for ShareSDK (sign-in and sharing services), written from this project's callers;
 * only the members the project calls.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * The share dialog. The stand-in takes the content and shows nothing; no caller sets a
 * callback, so show() has nothing to report to.
 */
public class OnekeyShare {

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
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

	public void show(Context context) {
	}
}
