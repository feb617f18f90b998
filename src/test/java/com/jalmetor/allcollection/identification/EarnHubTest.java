/*
 * Checks the earn hub: how it labels the member's certification states from seeded records, which
 * screens its tiles start and with which extras, and that when no member id is saved it shows a
 * login toast.
 */
package com.jalmetor.allcollection.identification;

import android.content.Intent;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.WebViewActivity;
import com.jalmetor.allcollection.activity.identification.EarnActivity;
import com.jalmetor.allcollection.activity.identification.car.CarIdentificationHomeActivity;
import com.jalmetor.allcollection.activity.identification.protocol.ProtocolIdentFormActivity;
import com.jalmetor.allcollection.activity.identification.yacht.YachtIdentificationHomeActivity;
import com.jalmetor.allcollection.common.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class EarnHubTest extends Certifying {
	@Test
	public void hubShowsTheStatesAndOpensListsFormAndNotes() throws Exception {
		// Type 1 has one approved record and one under review, and its label still shows 已认证; type
		// 2 has only a record under review.
		seed("1", "typeStatus", "1");
		seed("1");
		seed("2");
		EarnActivity hub = start(EarnActivity.class, new Intent());
		idleUntilText((TextView) hub.findViewById(R.id.tv_state1), "已认证");
		assertEquals("审核中…", ((TextView) hub.findViewById(R.id.tv_state2)).getText().toString());

		hub.findViewById(R.id.layout_service_libin).performClick();
		// The car and yacht tiles both pass the member's phone as phoneNum.
		assertEquals(PHONE, next(hub, CarIdentificationHomeActivity.class).getStringExtra("phoneNum"));
		hub.findViewById(R.id.layout_service_anbao).performClick();
		assertEquals(PHONE, next(hub, YachtIdentificationHomeActivity.class).getStringExtra("phoneNum"));
		hub.findViewById(R.id.layout_service_yuanshou).performClick();
		// The companion tile opens the certification form with type "1", the same value the
		// companion form test starts with.
		Intent form = next(hub, ProtocolIdentFormActivity.class);
		assertEquals("1", form.getStringExtra("type"));
		assertEquals(PHONE, form.getStringExtra("phoneNum"));
		hub.findViewById(R.id.iv_earn_money).performClick();
		assertEquals("赚钱流程", next(hub, WebViewActivity.class).getStringExtra("title"));
	}

	@Test
	public void hubOfNoMemberShowsTheRefusal() throws Exception {
		// With an empty saved uid the hub has no member, so it only shows the login toast.
		Utils.saveUid(RuntimeEnvironment.getApplication(), "");
		start(EarnActivity.class, new Intent());
		idleUntilToast("请先登录");
	}
}
