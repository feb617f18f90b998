/*
 * Tests car certification against the test server, using helpers from Certifying. It covers
 * filling and submitting the certification form, listing the car, showing and editing its data,
 * saving licence photos, car photos and a description, and refusing another member's car. Each
 * test either fills a screen and checks the stored record, read with only() or from the seeded
 * object, or seeds a record and checks what the screens show. Screens start from recorded intents,
 * and picker screens are answered with answer() and a result intent.
 */
package com.jalmetor.allcollection.identification;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.activity.CommonPickActivity;
import com.jalmetor.allcollection.activity.LocationMapActivity;
import com.jalmetor.allcollection.activity.identification.ChooseCarActivity;
import com.jalmetor.allcollection.activity.identification.car.CarIdentificationActivity;
import com.jalmetor.allcollection.activity.identification.car.CarIdentificationDesActivity;
import com.jalmetor.allcollection.activity.identification.car.CarIdentificationDriveActivity;
import com.jalmetor.allcollection.activity.identification.car.CarIdentificationHomeActivity;
import com.jalmetor.allcollection.activity.identification.car.CarIdentificationInfoActivity;
import com.jalmetor.allcollection.activity.identification.car.CarIdentificationUpdateInfoActivity;
import com.jalmetor.allcollection.activity.identification.car.CarIdetificationPhotoActivity;
import com.jalmetor.allcollection.view.PullDownView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CarCertificationTest extends Certifying {
	/**
	 * Reads a label under a given view, such as a list row.
	 */
	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(Activity screen, int id) {
		// For an activity, the lookup starts at the window's decor view.
		return text(screen.getWindow().getDecorView(), id);
	}

	@Test
	public void certifyingACarSubmitsTheFormAndListsIt() throws Exception {
		CarIdentificationActivity form = start(CarIdentificationActivity.class, new Intent().putExtra("type", "1"));
		// The colour label fills once the form's options have loaded, so the taps below land on
		// loaded rows.
		idleUntilText((TextView) form.findViewById(R.id.tv_color), "白色");
		form.findViewById(R.id.layout_logo_choice).performClick();
		// The brand picker is answered with result code 4002 rather than RESULT_OK, carrying the
		// brand name and id.
		answer(form, next(form, ChooseCarActivity.class), 4002, new Intent().putExtra("carType", "宝马").putExtra("carId", "7"));
		// Each tap picks an option whose number appears in the stored record: colour 2, seat 3,
		// distance 2, SUV as carType 2, and the gear icon as isGear 2.
		form.findViewById(R.id.layout_color_2).performClick();
		form.findViewById(R.id.tv_sit_3).performClick();
		form.findViewById(R.id.tv_drive_2).performClick();
		form.findViewById(R.id.layout_suv).performClick();
		form.findViewById(R.id.iv_dw_shou).performClick();
		// Tapping the sunroof row opens a common picker, and its pick_id 1 becomes isSkylight.
		form.findViewById(R.id.layout_tianchuang).performClick();
		answer(form, next(form, CommonPickActivity.class), Activity.RESULT_OK, new Intent().putExtra("pick_id", "1"));
		// The map picker returns an address and coordinates; place and latitude are checked below.
		form.findViewById(R.id.layout_location).performClick();
		answer(form, next(form, LocationMapActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("address", "北京市朝阳区").putExtra("lat", 39.9).putExtra("lng", 116.4));
		((EditText) form.findViewById(R.id.et_car_num)).setText("京A12345");
		((CheckBox) form.findViewById(R.id.cb_self_test)).setChecked(false);
		// cb_self_test was cleared and is stored as isTestDrive 2, while the untouched
		// cb_self_drive stores 1, so a checked box is 1 and a cleared one is 2.
		form.findViewById(R.id.tv_submit).performClick();
		// Submitting waits on the server, so the stored record is read only after the form
		// finishes.
		idleUntil(form::isFinishing);

		JsonObject car = only();
		assertEquals(me, s(car, "memberId"));
		// A new certification starts at typeStatus 0, which the list shows as the state label
		// checked below.
		assertEquals("0", s(car, "typeStatus"));
		// Key and value pairs; the key is the assertion message, so a failure names the field.
		String[] fields = {"typeId", "1", "brandName", "宝马", "brandId", "7", "license", "京A12345", "colorId", "2", "seatId", "3",
				"distanceId", "2", "carType", "2", "isGear", "2", "isSkylight", "1", "place", "北京市朝阳区", "latitude", "39.9",
				"isTestDrive", "2", "isDriveSelf", "1"};
		for (int i = 0; i < fields.length; i += 2) {
			assertEquals(fields[i], fields[i + 1], s(car, fields[i]));
		}
		Intent home = next(form, CarIdentificationHomeActivity.class);
		// The list screen opens with the logged-in phone number.
		assertEquals(PHONE, home.getStringExtra("phoneNum"));

		CarIdentificationHomeActivity list = start(CarIdentificationHomeActivity.class, home);
		ListView cars = ((PullDownView) list.findViewById(R.id.list_cars)).getListView();
		// Waits until there is a data row besides the header and footer views.
		idleUntil(() -> cars.getAdapter().getCount() > cars.getHeaderViewsCount() + cars.getFooterViewsCount());
		View row = row(cars, 0);
		assertEquals("宝马", text(row, R.id.tv_car_name));
		assertEquals("京A12345", text(row, R.id.tv_car_num));
		assertEquals("审核中", text(row, R.id.tv_state));
		row.findViewById(R.id.layout_item).performClick();
		// Tapping a row opens the info screen with the car's record id.
		assertEquals(s(car, "id"), next(list, CarIdentificationInfoActivity.class).getStringExtra("id"));
	}

	@Test
	public void carDataOpensAndAnEditKeepsBrandPlateAndDriveFlags() throws Exception {
		JsonObject car = seed("1", "brandName", "宝马", "license", "京A12345", "carType", "2", "isSkylight", "1", "isGear", "2",
				"colorId", "2", "seatId", "3", "distanceId", "2", "displacement", "2.0-3.0L", "place", "北京市朝阳区",
				"isTestDrive", "1", "isDriveSelf", "2", "carPrice", "50万", "brandId", "7", "latitude", "39.9", "lontitude", "116.4");
		CarIdentificationInfoActivity info = start(CarIdentificationInfoActivity.class, new Intent().putExtra("id", s(car, "id")));
		info.findViewById(R.id.v_car_info).performClick();
		CarIdentificationUpdateInfoActivity data = start(CarIdentificationUpdateInfoActivity.class,
				next(info, CarIdentificationUpdateInfoActivity.class));
		idleUntilText((TextView) data.findViewById(R.id.tv_car_name), "宝马");
		// The licence is split for display, so 京A12345 becomes 京A and 12345; ids become labels,
		// for example colour 2 as 黑色 and seat 3 as 5座.
		String[] shown = {"京A", "12345", "SUV", "黑色", "5座", "1-3万公里", "标准天窗", "手动", "50万"};
		int[] views = {R.id.tv_car_top, R.id.et_car_num, R.id.tv_car_type, R.id.tv_car_color, R.id.tv_car_seat,
				R.id.tv_car_drive, R.id.tv_car_skylight, R.id.tv_car_dw, R.id.tv_car_price};
		for (int i = 0; i < views.length; i++) {
			assertEquals(shown[i], text(data, views[i]));
		}
		// isTestDrive 1 shows the test-drive mark, and isDriveSelf 2 hides the self-drive mark.
		assertEquals(View.VISIBLE, data.findViewById(R.id.iv_test_drive).getVisibility());
		assertEquals(View.GONE, data.findViewById(R.id.iv_self_drive).getVisibility());

		data.findViewById(R.id.btn_modify).performClick();
		CarIdentificationActivity edit = start(CarIdentificationActivity.class, next(data, CarIdentificationActivity.class));
		idleUntilText((TextView) edit.findViewById(R.id.tv_logo_txt), "宝马");
		// The edit form sets the boxes from the record: 1 checked, 2 cleared.
		assertTrue(((CheckBox) edit.findViewById(R.id.cb_self_test)).isChecked());
		assertFalse(((CheckBox) edit.findViewById(R.id.cb_self_drive)).isChecked());
		String[] labels = {"黑色", "5座", "1-3万公里", "2.0-3.0L", "SUV"};
		int[] rows = {R.id.tv_color, R.id.tv_sit, R.id.tv_drive, R.id.tv_pailiang, R.id.tv_car_txt};
		for (int i = 0; i < rows.length; i++) {
			assertEquals(labels[i], text(edit, rows[i]));
		}
		// Only the seat changes, to option 4.
		edit.findViewById(R.id.tv_sit_4).performClick();
		edit.findViewById(R.id.tv_submit).performClick();
		idleUntil(edit::isFinishing);
		// only() expects a single record, so the edit updated the car rather than adding one.
		assertEquals("4", s(only(), "seatId"));
		String[] kept = {"brandName", "宝马", "license", "京A12345", "colorId", "2", "carType", "2", "isGear", "2",
				"isTestDrive", "1", "isDriveSelf", "2", "carPrice", "50万", "place", "北京市朝阳区",
				"brandId", "7", "latitude", "39.9", "lontitude", "116.4"};
		// The rest of the record must come back unchanged, including values the form never
		// touched, such as the price and coordinates.
		for (int i = 0; i < kept.length; i += 2) {
			assertEquals(kept[i], kept[i + 1], s(car, kept[i]));
		}
	}

	@Test
	public void drivingLicencePhotosNeedBothSidesAndAreSaved() throws Exception {
		JsonObject car = seed("1");
		CarIdentificationDriveActivity drive = start(CarIdentificationDriveActivity.class, new Intent().putExtra("id", s(car, "id")));
		// Waits for the screen's load before tapping save.
		idleUntilDone();
		drive.findViewById(R.id.v_save).performClick();
		// Saving with no photos is refused with a toast.
		idleUntilToast("请上传驾驶照片");
		// Both sides are picked; saving then uploads them and stores their URLs.
		pickPhoto(drive, drive.findViewById(R.id.v_add_img1));
		pickPhoto(drive, drive.findViewById(R.id.v_add_img2));
		drive.findViewById(R.id.v_save).performClick();
		idleUntilToast("保存成功");
		assertUploaded(s(car, "driveFrontUrl"));
		assertUploaded(s(car, "driveOppositeUrl"));
	}

	@Test
	public void carPhotosLoadAndAReplacedOneIsSaved() throws Exception {
		String a = server.fileUrl("a.png"), b = server.fileUrl("b.png");
		JsonObject car = seed("1", "mainImg", server.fileUrl("main.png"), "images", a + "," + b);
		CarIdetificationPhotoActivity photos = start(CarIdetificationPhotoActivity.class, new Intent().putExtra("id", s(car, "id")));
		idleUntilDone();
		// Only the second photo is replaced.
		pickPhoto(photos, photos.findViewById(R.id.v_add_img2));
		photos.findViewById(R.id.v_save).performClick();
		idleUntilToast("保存成功！");
		// images is a comma list in which the first URL is kept and the second is the new upload.
		String[] images = s(car, "images").split(",");
		assertEquals(a, images[0]);
		assertUploaded(images[1]);
		assertEquals(server.fileUrl("main.png"), s(car, "mainImg"));
	}

	@Test
	public void carDescriptionLoadsAndSaves() throws Exception {
		JsonObject car = seed("1", "intro", "车况良好");
		CarIdentificationDesActivity des = start(CarIdentificationDesActivity.class, new Intent().putExtra("id", s(car, "id")));
		EditText text = (EditText) des.findViewById(R.id.et_desc);
		idleUntilText(text, "车况良好");
		// type() replaces the loaded text with the new description.
		type(des, text, "车况良好，每年保养");
		des.findViewById(R.id.btn_save).performClick();
		idleUntil(des::isFinishing);
		assertEquals("车况良好，每年保养", s(car, "intro"));
	}

	@Test
	public void anotherMembersCarIsRefused() throws Exception {
		JsonObject car = seed("1", "intro", "车况良好");
		// Moving the car to another member makes the server answer with its not-found message.
		car.addProperty("memberId", "999");
		start(CarIdentificationDesActivity.class, new Intent().putExtra("id", s(car, "id")));
		idleUntilToast("认证信息不存在");
	}
}
