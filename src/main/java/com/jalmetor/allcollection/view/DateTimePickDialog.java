/*
 * Builds a new alert dialog on each call, holding a date spinner and a 24-hour time picker inside
 * a scroll view. Both are preset from initDateTime when it parses as yyyy-MM-dd HH:mm, and from
 * the current time otherwise. The positive button reads both pickers back, formats the values with
 * the same pattern and writes them into the given TextView; cancelling leaves the TextView
 * unchanged.
 */
package com.jalmetor.allcollection.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择对话框：日期和时间一起选，点“设置”后把“yyyy-MM-dd HH:mm”写进 TextView。
 */
public class DateTimePickDialog {

	private static final String FORMAT = "yyyy-MM-dd HH:mm";

	private Activity activity;
	private String initDateTime;
	/**
	 * The pickers are kept in fields so the positive button's listener can read the values chosen
	 * in the most recent dialog.
	 */
	private DatePicker datePicker;
	private TimePicker timePicker;

	/**
	 * @param activity     调用的 Activity
	 * @param initDateTime 初始日期时间，格式 yyyy-MM-dd HH:mm；为空或不合格式时取当前时间
	 */
	public DateTimePickDialog(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/**
	 * 弹出日期时间选择框，选定后写入 inputDate
	 */
	public void dateTimePicKDialog(final TextView inputDate) {
		Calendar calendar = Calendar.getInstance();
		if (initDateTime != null && !initDateTime.equals("")) {
			try {
				// Text that does not match the pattern throws ParseException, and the catch falls
				// back to the current time.
				calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(initDateTime));
			} catch (ParseException e) {
				calendar = Calendar.getInstance();
			}
		}

		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		datePicker = new DatePicker(activity, null, 0);
		// Spinners are shown and the calendar view is hidden, so the date picker fits in the
		// dialog above the time picker.
		datePicker.setCalendarViewShown(false);
		datePicker.setSpinnersShown(true);
		// Calendar months are zero-based, as DatePicker expects, so the month passes through
		// unchanged.
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		layout.addView(datePicker);
		timePicker = new TimePicker(activity, null, 0);
		// The 24-hour view matches the HH in the pattern.
		timePicker.setIs24HourView(true);
		timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(calendar.get(Calendar.MINUTE));
		layout.addView(timePicker);
		// The scroll view keeps both pickers reachable when the screen is too short to show them
		// together.
		ScrollView scrollView = new ScrollView(activity);
		scrollView.addView(layout);

		new AlertDialog.Builder(activity)
				.setTitle("选择时间")
				.setView(scrollView)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Calendar c = Calendar.getInstance();
						// Seconds are set to 0, and getMonth is zero-based like Calendar's month.
						// The milliseconds keep the value from getInstance, which the minute-level
						// pattern does not show.
						c.set(datePicker.getYear(), datePicker.getMonth(),
								datePicker.getDayOfMonth(), timePicker.getHour(),
								timePicker.getMinute(), 0);
						inputDate.setText(new SimpleDateFormat(FORMAT, Locale.CHINA).format(c.getTime()));
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
