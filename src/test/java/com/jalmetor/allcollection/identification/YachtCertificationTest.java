/*
 * Tests the yacht certification screens: a new form is submitted and then shown in the list, the
 * data screen is opened and edited, and the description and main photo are saved. Tests start
 * either from an empty form or from a record seeded by yacht(), compare screen text with the
 * seeded values, and read saved fields back from the certification objects in the store.
 */
package com.jalmetor.allcollection.identification;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.CommonPickActivity;
import com.jalmetor.allcollection.activity.identification.yacht.YachtIdentificationActivity;
import com.jalmetor.allcollection.activity.identification.yacht.YachtIdentificationDesActivity;
import com.jalmetor.allcollection.activity.identification.yacht.YachtIdentificationHomeActivity;
import com.jalmetor.allcollection.activity.identification.yacht.YachtIdentificationInfoActivity;
import com.jalmetor.allcollection.activity.identification.yacht.YachtIdentificationUpdateInfoActivity;
import com.jalmetor.allcollection.activity.identification.yacht.YachtIdetificationPhotoActivity;
import com.jalmetor.allcollection.view.PullDownView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class YachtCertificationTest extends Certifying {
	/**
	 * Takes any root view, so it works on list rows as well as on a screen's decor view.
	 */
	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Seeds a type-2 record whose size, yachtType, peopleNum and room codes the screens show as
	 * 30-50尺, 帆船, 20人 and 2间.
	 */
	private JsonObject yacht() {
		return seed("2", "yachtName", "蓝翔", "yachtType", "2", "size", "2", "peopleNum", "3", "room", "2",
				"configureId", "空调,沙发", "purchase", "88000", "place", "大连");
	}

	@Test
	public void certifyingAYachtSubmitsTheFormAndListsIt() throws Exception {
		YachtIdentificationActivity form = start(YachtIdentificationActivity.class, new Intent().putExtra("type", "1"));
		// Waiting for the default 6人 shows the form has finished loading before anything is
		// picked.
		idleUntilText((TextView) form.findViewById(R.id.tv_limit_num), "6人");
		form.findViewById(R.id.layout_yacht_num).performClick();
		// Both pickers are answered with RESULT_OK and pick_id/pick_name; the second answer, the
		// type, is what stores yachtName as 帆船.
		answer(form, next(form, CommonPickActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("pick_id", "2").putExtra("pick_name", "30-50尺"));
		form.findViewById(R.id.layout_logo_choice).performClick();
		answer(form, next(form, CommonPickActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("pick_id", "2").putExtra("pick_name", "帆船"));
		// Toggling items 2 and 5 saves configureId as 空调,沙发.
		form.findViewById(R.id.iv_ns_2).performClick();
		form.findViewById(R.id.iv_ns_5).performClick();
		// These two taps save peopleNum "3" and room "2".
		form.findViewById(R.id.tv_limt_3).performClick();
		form.findViewById(R.id.tv_yacht_room_2).performClick();
		type(form, (EditText) form.findViewById(R.id.tv_yacht_price), "88000");
		form.findViewById(R.id.tv_submit).performClick();
		idleUntil(form::isFinishing);

		JsonObject yacht = only();
		String[] fields = {"memberId", me, "typeId", "2", "typeStatus", "0", "yachtName", "帆船", "yachtType", "2", "size", "2",
				"configureId", "空调,沙发", "peopleNum", "3", "room", "2", "purchase", "88000"};
		for (int i = 0; i < fields.length; i += 2) {
			assertEquals(fields[i], fields[i + 1], s(yacht, fields[i]));
		}
		YachtIdentificationHomeActivity list = start(YachtIdentificationHomeActivity.class, next(form, YachtIdentificationHomeActivity.class));
		ListView yachts = ((PullDownView) list.findViewById(R.id.list_cars)).getListView();
		// The list fills from a reply, so this waits until it has more rows than just its header
		// and footer.
		idleUntil(() -> yachts.getAdapter().getCount() > yachts.getHeaderViewsCount() + yachts.getFooterViewsCount());
		View row = row(yachts, 0);
		assertEquals("帆船", text(row, R.id.tv_car_name));
		// Purchase 88000 is shown with a ￥ prefix, and typeStatus "0" is shown as 审核中.
		assertEquals("￥88000", text(row, R.id.tv_price));
		assertEquals("审核中", text(row, R.id.tv_state));
		row.findViewById(R.id.layout_item).performClick();
		// Tapping the row opens the info screen for this record's id.
		assertEquals(s(yacht, "id"), next(list, YachtIdentificationInfoActivity.class).getStringExtra("id"));
	}

	@Test
	public void yachtDataOpensAndAnEditKeepsSizeAndType() throws Exception {
		JsonObject yacht = yacht();
		YachtIdentificationInfoActivity info = start(YachtIdentificationInfoActivity.class, new Intent().putExtra("id", s(yacht, "id")));
		info.findViewById(R.id.v_car_info).performClick();
		YachtIdentificationUpdateInfoActivity data = start(YachtIdentificationUpdateInfoActivity.class,
				next(info, YachtIdentificationUpdateInfoActivity.class));
		View shown = data.getWindow().getDecorView();
		// The heading shows 帆船, not the seeded yachtName 蓝翔.
		idleUntilText((TextView) data.findViewById(R.id.tv_yacht_name), "帆船");
		assertEquals("30-50尺", text(shown, R.id.tv_yacht_limit));
		assertEquals("20人", text(shown, R.id.tv_limit_num));
		assertEquals("2间", text(shown, R.id.tv_yacht_size));
		// The drawable is matched by resource id, which Robolectric's shadow records when a
		// drawable is created from a resource.
		assertEquals(R.drawable.icon_sy_zlzq_ytrz_tx_ns_kt_xz,
				shadowOf(((ImageView) data.findViewById(R.id.iv_ns_2)).getDrawable()).getCreatedFromResId());

		data.findViewById(R.id.btn_modify).performClick();
		YachtIdentificationActivity edit = start(YachtIdentificationActivity.class, next(data, YachtIdentificationActivity.class));
		idleUntilText((TextView) edit.findViewById(R.id.tv_logo_txt), "帆船");
		assertEquals("20人", text(edit.getWindow().getDecorView(), R.id.tv_limit_num));
		assertEquals("2间", text(edit.getWindow().getDecorView(), R.id.tv_yacht_room));
		// Only room (now 3) and price change; the final checks show that size, type, people and
		// configuration survive the edit.
		edit.findViewById(R.id.tv_yacht_room_3).performClick();
		type(edit, (EditText) edit.findViewById(R.id.tv_yacht_price), "99000");
		edit.findViewById(R.id.tv_submit).performClick();
		idleUntil(edit::isFinishing);
		String[] fields = {"room", "3", "purchase", "99000", "size", "2", "yachtType", "2", "peopleNum", "3", "configureId", "空调,沙发"};
		for (int i = 0; i < fields.length; i += 2) {
			assertEquals(fields[i], fields[i + 1], s(only(), fields[i]));
		}
	}

	@Test
	public void yachtDescriptionLoadsAndSaves() throws Exception {
		// A type-2 record with just an info field is enough for the description screen.
		JsonObject yacht = seed("2", "info", "船况良好");
		YachtIdentificationDesActivity des = start(YachtIdentificationDesActivity.class, new Intent().putExtra("id", s(yacht, "id")));
		EditText text = (EditText) des.findViewById(R.id.et_desc);
		idleUntilText(text, "船况良好");
		type(des, text, "船况良好，可出海");
		des.findViewById(R.id.btn_save).performClick();
		idleUntil(des::isFinishing);
		// yacht is the object held in the store's list, so the saved info is read through it.
		assertEquals("船况良好，可出海", s(yacht, "info"));
	}

	@Test
	public void yachtMainPhotoIsUploadedAndSaved() throws Exception {
		JsonObject yacht = yacht();
		YachtIdetificationPhotoActivity photos = start(YachtIdetificationPhotoActivity.class, new Intent().putExtra("id", s(yacht, "id")));
		// Waits for the photo screen's loading dialog before tapping.
		idleUntilDone();
		pickPhoto(photos, photos.findViewById(R.id.v_top));
		photos.findViewById(R.id.v_save).performClick();
		idleUntilToast("保存成功！");
		// Only the main photo is picked, and mainImg must point to a server file holding the
		// picked PNG bytes.
		assertUploaded(s(yacht, "mainImg"));
	}
}
