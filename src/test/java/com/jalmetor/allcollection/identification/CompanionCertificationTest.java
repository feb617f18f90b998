/*
 * Drives the companion certification screens under Robolectric against the server store that
 * Certifying seeds and reads. Each test either fills a form from empty or starts from the record
 * companion() seeds, then clicks through one screen and checks both what it shows and which fields
 * the store ends up holding. A tap never opens the next screen by itself: the test takes the
 * started intent with next(), starts it by hand, and hands results back with back() or answer().
 * Loads and uploads complete only while idling, so every check after a click waits through an
 * idleUntil helper first.
 */
package com.jalmetor.allcollection.identification;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.ChooseCityActivity;
import com.jalmetor.allcollection.activity.identification.protocol.ProtocolIdentDescActivity;
import com.jalmetor.allcollection.activity.identification.protocol.ProtocolIdentDetailActivity;
import com.jalmetor.allcollection.activity.identification.protocol.ProtocolIdentFormActivity;
import com.jalmetor.allcollection.activity.identification.protocol.ProtocolIdentPicActivity;
import com.jalmetor.allcollection.activity.identification.protocol.ProtocolIdentPreviewActivity;
import com.jalmetor.allcollection.activity.identification.protocol.ProtocolIdentProgressActivity;
import com.jalmetor.allcollection.activity.identification.protocol.ProtocolIdentTypeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CompanionCertificationTest extends Certifying {
	/**
	 * Seeds a type-3 record holding every field the companion screens read, with both card photos
	 * set to file URLs on the server; the varargs go in name/value pairs, as seed() reads them.
	 */
	private JsonObject companion() {
		return seed("3", "name", "李娜", "sex", "2", "age", "25", "height", "170", "weight", "50", "bwh", "86-60-88",
				"type", "2", "cardNum", "E1234567", "cityId", "2", "cityName", "上海", "cardFront", server.fileUrl("front.png"),
				"cardBack", server.fileUrl("back.png"));
	}

	/**
	 * A detail step counts as done when its completion mark, given by view id, is visible.
	 */
	private static void assertDone(ProtocolIdentDetailActivity detail, int complete) {
		assertEquals(View.VISIBLE, detail.findViewById(complete).getVisibility());
	}

	@Test
	public void certifyingAsCompanionUploadsTheIdPhotosAndOpensTheProgress() throws Exception {
		// Type extra "1" is what this form stores as typeId "3", as the checks below show.
		ProtocolIdentFormActivity form = start(ProtocolIdentFormActivity.class, new Intent().putExtra("type", "1"));
		// fields and values are parallel arrays: values[i] is typed into fields[i].
		int[] fields = {R.id.et_protidentform_age, R.id.et_protidentform_height, R.id.et_protidentform_weight,
				R.id.et_protidentform_body, R.id.et_protidentform_name, R.id.et_protidentform_id};
		String[] values = {"25", "170", "50", "86-60-88", "李娜", "E1234567"};
		for (int i = 0; i < fields.length; i++) {
			type(form, (EditText) form.findViewById(fields[i]), values[i]);
		}
		// Female and passport are stored as sex "2" and type "2".
		form.findViewById(R.id.btn_protidentform_female).performClick();
		form.findViewById(R.id.btn_protidentform_passport).performClick();
		form.findViewById(R.id.layout_city).performClick();
		// The city screen is answered directly with result code 4002 and the city name and id
		// extras the form reads.
		answer(form, next(form, ChooseCityActivity.class), 4002,
				new Intent().putExtra("select_cityName", "上海").putExtra("select_cityId", "2"));
		// With only the front photo picked, submit is refused with a toast asking for the ID
		// photos, so the back photo has to follow.
		pickPhoto(form, form.findViewById(R.id.iv_top));
		clickText(form, "提交");
		idleUntilToast("请上传证件照片");
		pickPhoto(form, form.findViewById(R.id.iv_bottom));
		clickText(form, "提交");
		// The form finishes only after the submit reply is handled, so the store can be read once
		// this returns.
		idleUntil(form::isFinishing);

		// only() also asserts that exactly one certification exists, which shows the refused
		// submit above stored nothing.
		JsonObject me = only();
		// Name/value pairs; the field name doubles as the assertion message, so a failure names
		// the field.
		String[] kept = {"typeId", "3", "typeStatus", "0", "name", "李娜", "sex", "2", "type", "2", "cardNum", "E1234567",
				"height", "170", "cityName", "上海", "cityId", "2"};
		for (int i = 0; i < kept.length; i += 2) {
			assertEquals(kept[i], kept[i + 1], s(me, kept[i]));
		}
		// Each card URL must point to a server file holding exactly the PNG bytes that were
		// picked.
		assertUploaded(s(me, "cardFront"));
		assertUploaded(s(me, "cardBack"));
		// On success the form starts the progress screen; starting that intent here checks that it
		// shows the new record.
		ProtocolIdentProgressActivity progress = start(ProtocolIdentProgressActivity.class, next(form, ProtocolIdentProgressActivity.class));
		idleUntilText((TextView) progress.findViewById(R.id.tv_protidentprogress_name), "李娜");
		// Height is stored as a bare 170 and shown with "cm" appended.
		assertEquals("170cm", ((TextView) progress.findViewById(R.id.tv_protidentprogress_height)).getText().toString());
	}

	@Test
	public void detailStepsSaveAndAreMarkedDone() throws Exception {
		JsonObject me = companion();
		// The screen gets only the phone number; the seeded name showing up proves it loaded this
		// member's record.
		ProtocolIdentProgressActivity progress = start(ProtocolIdentProgressActivity.class, new Intent().putExtra("phoneNum", PHONE));
		idleUntilText((TextView) progress.findViewById(R.id.tv_protidentprogress_name), "李娜");
		progress.findViewById(R.id.btn_find).performClick();
		// The detail screen receives the certification id, plus the phone under the key "phone"
		// rather than "phoneNum".
		Intent opened = next(progress, ProtocolIdentDetailActivity.class);
		assertEquals(s(me, "id"), opened.getStringExtra("id"));
		assertEquals(PHONE, opened.getStringExtra("phone"));
		ProtocolIdentDetailActivity detail = start(ProtocolIdentDetailActivity.class, opened);

		detail.findViewById(R.id.layout_protidentdetail_personal).performClick();
		Intent started = next(detail, ProtocolIdentPreviewActivity.class);
		ProtocolIdentPreviewActivity preview = start(ProtocolIdentPreviewActivity.class, started);
		idleUntilText((TextView) preview.findViewById(R.id.tv_name), "李娜");
		assertEquals("护照", ((TextView) preview.findViewById(R.id.tv_card_state)).getText().toString());
		// Only opening the preview and coming back is needed for the personal step to be marked
		// done.
		back(detail, started, preview);
		assertDone(detail, R.id.iv_protidentdetail_personal_complete);

		detail.findViewById(R.id.layout_protidentdetail_type).performClick();
		started = next(detail, ProtocolIdentTypeActivity.class);
		ProtocolIdentTypeActivity types = start(ProtocolIdentTypeActivity.class, started);
		GridView grid = (GridView) types.findViewById(R.id.griv_protidenttype);
		// The grid fills from a reply, so the taps wait until its four items are there.
		idleUntil(() -> grid.getAdapter().getCount() == 4);
		// Picking positions 0 and 2 saves typeIds as "1,3", as checked below.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 2, 2);
		clickText(types, "提交");
		idleUntilToast("保存成功");
		back(detail, started, types);
		assertDone(detail, R.id.iv_protidentdetail_type_complete);
		// me is the object seed() put into the store's list, so the saved value is read directly
		// from it.
		assertEquals("1,3", s(me, "typeIds"));

		detail.findViewById(R.id.layout_protidentdetail_desc).performClick();
		started = next(detail, ProtocolIdentDescActivity.class);
		ProtocolIdentDescActivity desc = start(ProtocolIdentDescActivity.class, started);
		// The description loads first; typing starts only after its dialog has closed.
		idleUntilDone();
		type(desc, (EditText) desc.findViewById(R.id.et_desc), "会英语和日语");
		desc.findViewById(R.id.btn_save).performClick();
		idleUntil(desc::isFinishing);
		back(detail, started, desc);
		assertDone(detail, R.id.iv_protidentdetail_desc_complete);
		assertEquals("会英语和日语", s(me, "personDes"));
	}

	@Test
	public void previewOpensTheFormThatEditsTheCertification() throws Exception {
		JsonObject me = companion();
		ProtocolIdentPreviewActivity preview = start(ProtocolIdentPreviewActivity.class, new Intent().putExtra("id", s(me, "id")));
		idleUntilText((TextView) preview.findViewById(R.id.tv_name), "李娜");
		// 修改 opens the form on this same certification.
		clickText(preview, "修改");
		ProtocolIdentFormActivity form = start(ProtocolIdentFormActivity.class, next(preview, ProtocolIdentFormActivity.class));
		EditText height = (EditText) form.findViewById(R.id.et_protidentform_height);
		// The form fills from the record, so height must read 170 before it is changed to 172.
		idleUntilText(height, "170");
		type(form, height, "172");
		clickText(form, "提交");
		idleUntil(form::isFinishing);
		// Fields the edit never touched, the card photo URL among them, must come back unchanged.
		String[] kept = {"height", "172", "name", "李娜", "type", "2", "cardFront", server.fileUrl("front.png"), "cityName", "上海",
				"cityId", "2"};
		for (int i = 0; i < kept.length; i += 2) {
			assertEquals(kept[i], kept[i + 1], s(only(), kept[i]));
		}
	}

	@Test
	public void picturesNeedThreeAndAreSaved() throws Exception {
		JsonObject me = companion();
		ProtocolIdentPicActivity pics = start(ProtocolIdentPicActivity.class, new Intent().putExtra("id", s(me, "id")));
		idleUntilDone();
		LinearLayout list = (LinearLayout) pics.findViewById(R.id.layout_protidentpic_pic);
		// The first pick fills the main picture; each later pick taps the row's last child, the
		// slot for the next picture.
		pickPhoto(pics, pics.findViewById(R.id.iv_identpic_pic));
		pickPhoto(pics, list.getChildAt(list.getChildCount() - 1));
		pickPhoto(pics, list.getChildAt(list.getChildCount() - 1));
		clickText(pics, "提交");
		// After one main picture and two row pictures, submit is refused; a fourth pick makes
		// three row pictures, and that is accepted.
		idleUntilToast("请添加至少3张图片哦");
		pickPhoto(pics, list.getChildAt(list.getChildCount() - 1));
		clickText(pics, "提交");
		idleUntilToast("保存成功！");
		assertUploaded(s(me, "mainImg"));
		// images is stored as a single comma-separated string of URLs, each checked against the
		// picked PNG.
		String[] images = s(me, "images").split(",");
		assertEquals(3, images.length);
		for (String image : images) {
			assertUploaded(image);
		}
	}
}
