/*
 * Robolectric test of the invite screen. It saves an invite code built from the logged-in member's
 * id, then checks three things: the code is shown with its prompt, a tap copies it to the
 * clipboard with a toast, and each share button reports success. The last button also closes the
 * screen.
 */
package com.jalmetor.allcollection.account;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.ServerTest;
import com.jalmetor.allcollection.activity.ShareActivity;
import com.jalmetor.allcollection.common.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class ShareTest extends ServerTest {

	@Test
	public void showsCopiesAndSharesTheInviteCode() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The code is "INV" followed by the member id; for example, an id of 7 would give INV7.
		String code = "INV" + login("13500000001");
		Utils.saveShareNum(app, code);
		final ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		TextView codeView = (TextView) share.findViewById(R.id.tv_share_code);
		// The prompt ends in a full-width colon and a space before the code.
		assertEquals("点击复制邀请码： " + code, codeView.getText().toString());

		codeView.performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(code + "已经复制", ShadowToast.getTextOfLatestToast());

		// 朋友圈, 微信, 微博, QQ, QQ空间 share through their platform, which reports completion
		for (int button : new int[] {R.id.layout_share_0, R.id.layout_share_1, R.id.layout_share_2, R.id.layout_share_3, R.id.layout_share_4}) {
			// Clearing the last toast makes each wait see the toast from this button rather than
			// the previous one.
			ShadowToast.reset();
			share.findViewById(button).performClick();
			idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		}
		// layout_share_5 finishes the screen and still leaves 分享成功 as the latest toast.
		share.findViewById(R.id.layout_share_5).performClick();
		idleUntil(() -> share.isFinishing());
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}
