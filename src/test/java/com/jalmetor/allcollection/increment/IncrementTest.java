/*
 * Tests the service hub and two booking forms, airport VIP and security escort. The activities are
 * built directly with Robolectric and driven through their click handlers and the ServiceTestCase
 * helpers. The booking tests fill a form, submit it and read back the order the server stored for
 * the logged-in member. The last test checks the validation toasts, then the refusal that follows
 * once the member has been removed from the server.
 */
package com.jalmetor.allcollection.increment;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.LoginActivity;
import com.jalmetor.allcollection.activity.WebViewActivity;
import com.jalmetor.allcollection.activity.increment.IncrementActivity;
import com.jalmetor.allcollection.activity.increment.caudillo.CaudilloFormActivity;
import com.jalmetor.allcollection.activity.increment.caudillo.CaudilloPreActivity;
import com.jalmetor.allcollection.activity.increment.protect.ProtectFormActivity;
import com.jalmetor.allcollection.activity.increment.protect.ProtectPreActivity;
import com.jalmetor.allcollection.activity.increment.protocol.ProtocolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service hub, the airport VIP service and the security escort. */
public class IncrementTest extends ServiceTestCase {
	@Test
	public void hubOpensTheServicesAndTheirNotesAndForms() throws Exception {
		// No member is logged in yet, which is why both booking buttons below lead to login first.
		IncrementActivity hub = Robolectric.buildActivity(IncrementActivity.class).setup().get();
		hub.findViewById(R.id.layout_service_libin).performClick();
		assertEquals(ProtocolActivity.class.getName(), started(hub));
		hub.findViewById(R.id.layout_service_anbao).performClick();
		assertEquals(ProtectPreActivity.class.getName(), started(hub));
		hub.findViewById(R.id.layout_service_yuanshou).performClick();
		assertEquals(CaudilloPreActivity.class.getName(), started(hub));

		CaudilloPreActivity caudillo = Robolectric.buildActivity(CaudilloPreActivity.class).setup().get();
		ProtectPreActivity protect = Robolectric.buildActivity(ProtectPreActivity.class).setup().get();
		// The click handlers are called directly with a null view.
		caudillo.knowClick(null);
		Intent notes = shadowOf(caudillo).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), notes.getComponent().getClassName());
		// The notes URL ends in id=4 for the airport VIP service and in id=7 for the escort.
		assertTrue(notes.getStringExtra("url").endsWith("getWebApp.com?id=4"));
		protect.knowClick(null);
		notes = shadowOf(protect).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), notes.getComponent().getClassName());
		assertTrue(notes.getStringExtra("url").endsWith("getWebApp.com?id=7"));

		// Before login() both booking buttons start LoginActivity; afterwards the same calls start
		// the forms.
		caudillo.preClick(null);
		assertEquals(LoginActivity.class.getName(), started(caudillo));
		protect.preClick(null);
		assertEquals(LoginActivity.class.getName(), started(protect));
		login("13800000001");
		caudillo.preClick(null);
		assertEquals(CaudilloFormActivity.class.getName(), started(caudillo));
		protect.preClick(null);
		assertEquals(ProtectFormActivity.class.getName(), started(protect));
	}

	@Test
	public void airportVipBookingBecomesAnOrder() throws Exception {
		String memberId = login("13800000002");
		CaudilloFormActivity form = Robolectric.buildActivity(CaudilloFormActivity.class).setup().get();
		// pick is given a position here and an item label further down.
		pick(form, R.id.layout_airplane, 0);
		// the rooms (1101) are those of the airport picked
		pick(form, R.id.layout_room, 1);
		assertEquals("首都国际机场", text(form, R.id.et_caudiloform_airport));
		assertEquals("T2贵宾厅", text(form, R.id.et_caudiloform_vip));
		// another airport's rooms come in; this one's room is no longer chosen
		pick(form, R.id.layout_airplane, 1);
		assertEquals("", text(form, R.id.et_caudiloform_vip));
		// the chosen city's airports come in; the old city's airport and room are no longer chosen
		city(form, "上海", "2");
		assertEquals("", text(form, R.id.et_caudiloform_airport));
		assertEquals("", text(form, R.id.et_caudiloform_vip));
		pick(form, R.id.layout_airplane, "浦东国际机场");
		pick(form, R.id.layout_service_type, "送机");
		pick(form, R.id.layout_room, "浦东贵宾厅");
		((EditText) form.findViewById(R.id.et_caudiloform_airline)).setText("CA1234");
		// One press on each counter stores planePeopleNum "2" and planeOtherPeopleNum "1".
		form.peoplenumPlusClick(null);
		form.peopleairnumPlusClick(null);
		// One call here leaves isNamed stored as "0".
		form.isNamedClick(null);
		((EditText) form.findViewById(R.id.et_caudiloform_remark)).setText("带两件行李");
		form.submitClick(null);
		awaitToast("预约成功，请耐心等待审核");
		// The form finishes on success, so the order can then be read from the store.
		assertTrue(form.isFinishing());

		// Each test logs in with its own phone number, so looking up by memberId finds this test's
		// order.
		JsonObject order = server.store.find("orders", "memberId", memberId);
		assertEquals("5", order.get("orderType").getAsString());
		assertEquals("1200", order.get("servePrice").getAsString());
		assertEquals("上海", order.get("city").getAsString());
		// The airport is stored by id rather than by name.
		assertEquals("21", order.get("caudilloAirportId").getAsString());
		assertEquals("浦东贵宾厅", order.get("roomName").getAsString());
		assertEquals("送机", order.get("serviceType").getAsString());
		assertEquals("CA1234", order.get("planeNum").getAsString());
		assertEquals("2", order.get("planePeopleNum").getAsString());
		assertEquals("1", order.get("planeOtherPeopleNum").getAsString());
		assertEquals("0", order.get("isNamed").getAsString());
		assertEquals("带两件行李", order.get("info").getAsString());
	}

	@Test
	public void escortBookingBecomesAnOrder() throws Exception {
		String memberId = login("13800000003");
		ProtectFormActivity form = Robolectric.buildActivity(ProtectFormActivity.class).setup().get();
		// Type, age and height are picked in the first city; changing city clears only the type,
		// which is then picked again by label.
		pick(form, R.id.layout_service_type, 0);
		pick(form, R.id.layout_age, 1);
		pick(form, R.id.layout_height, 0);
		form.findViewById(R.id.tv_female).performClick();
		// the chosen city's escort types come in; the old city's is no longer chosen
		city(form, "上海", "2");
		assertEquals("", text(form, R.id.tv_type));
		pick(form, R.id.layout_service_type, "商务护卫");
		// Two presses store bodyguardNum "3".
		form.peoplenumPlusClick(null);
		form.peoplenumPlusClick(null);
		((EditText) form.findViewById(R.id.et_content)).setText("晚会安保");
		// The age picked at position 1 before the city change still reads 30-40岁 afterwards.
		assertEquals("30-40岁", text(form, R.id.tv_age_num));
		form.submitClick(null);
		awaitToast("预约成功，请耐心等待审核");
		assertTrue(form.isFinishing());

		JsonObject order = server.store.find("orders", "memberId", memberId);
		assertEquals("4", order.get("orderType").getAsString());
		assertEquals("5400", order.get("servePrice").getAsString());
		assertEquals("商务护卫", order.get("bodyguardType").getAsString());
		// tv_female is stored as bodyguardSex "2", and height position 0 is stored as 175-180cm.
		assertEquals("2", order.get("bodyguardSex").getAsString());
		assertEquals("3", order.get("bodyguardNum").getAsString());
		assertEquals("30-40岁", order.get("bodyguardAge").getAsString());
		assertEquals("175-180cm", order.get("bodyguardHeight").getAsString());
		assertEquals("2", order.get("cityId").getAsString());
		assertEquals("上海", order.get("city").getAsString());
		assertEquals("晚会安保", order.get("info").getAsString());
	}

	@Test
	public void formsAskForWhatIsMissingAndShowTheServersRefusal() throws Exception {
		login("13800000004");
		CaudilloFormActivity caudillo = Robolectric.buildActivity(CaudilloFormActivity.class).setup().get();
		// An empty VIP form asks for the city on submit, and opening the rooms before an airport
		// is chosen is refused too.
		caudillo.submitClick(null);
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
		caudillo.findViewById(R.id.layout_room).performClick();
		assertEquals("请先选择机场", ShadowToast.getTextOfLatestToast());

		ProtectFormActivity protect = Robolectric.buildActivity(ProtectFormActivity.class).setup().get();
		// An empty escort form asks for the service type on submit.
		protect.submitClick(null);
		assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
		city(protect, "北京", "1");
		pick(protect, R.id.layout_service_type, 0);
		pick(protect, R.id.layout_age, 0);
		pick(protect, R.id.layout_height, 0);
		// the member is no longer known to the server
		server.store.list("members").remove(0);
		// With the member gone, the submit is refused with the login toast and no escort order
		// (orderType "4") is stored.
		protect.submitClick(null);
		awaitToast("请先登录");
		assertNull(server.store.find("orders", "orderType", "4"));
	}
}
