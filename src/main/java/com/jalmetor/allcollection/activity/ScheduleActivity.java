/*
 * Shows three month calendars in a row, starting with the current month, each with a year-month
 * heading. Dates passed in the intent extra "datelist" are marked on all three. The static helper
 * turns "year-month-day" strings into Date objects, presumably so callers can build that extra.
 */
package com.jalmetor.allcollection.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.view.ZCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScheduleActivity extends BaseActivity {
	private TextView dateTv1;
	private TextView dateTv2;
	private TextView dateTv3;
	private ZCalendarView calendarView1;
	private ZCalendarView calendarView2;
	private ZCalendarView calendarView3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_schedule);
		
		findViewById(R.id.v_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//init three month date
		dateTv1 = (TextView) findViewById(R.id.tv_schedule_date1);
		calendarView1 = (ZCalendarView) findViewById(R.id.cv_schedule_calendar1);
		dateTv2 = (TextView) findViewById(R.id.tv_schedule_date2);
		calendarView2 = (ZCalendarView) findViewById(R.id.cv_schedule_calendar2);
		dateTv3 = (TextView) findViewById(R.id.tv_schedule_date3);
		calendarView3 = (ZCalendarView) findViewById(R.id.cv_schedule_calendar3);
		// The views must be looked up before initCalendar fills them.
		initCalendar();
		
		//marked dates
		@SuppressWarnings("unchecked")
		ArrayList<Date> dates = (ArrayList<Date>) getIntent().getSerializableExtra("datelist");
		// The same list is given to all three calendars. An empty or missing extra leaves them
		// with no marks.
		if (dates != null && dates.size() > 0) {
			calendarView1.setMarkedDateList(dates);
			calendarView2.setMarkedDateList(dates);
			calendarView3.setMarkedDateList(dates);
		}
	}
	
	/*
	 * init three month calendar
	 */
	private void initCalendar() {
		Calendar calendar = Calendar.getInstance();
		dateTv1.setText(getDateText(calendar));
		calendarView1.showCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
		
		// Calendar.add carries over into the year, so starting in December the second view shows
		// January of the next year.
		calendar.add(Calendar.MONTH, 1);
		dateTv2.setText(getDateText(calendar));
		calendarView2.showCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
		
		calendar.add(Calendar.MONTH, 1);
		dateTv3.setText(getDateText(calendar));
		calendarView3.showCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
	}
	
	private String getDateText(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		// Calendar.MONTH is zero-based, so 11 becomes 12 in the heading.
		month = month + 1;
		return year + "年" + month + "月";
	}
	
	/*
	 * Translucent status bar
	 */
	@TargetApi(19) 
	private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent-status bit and AND with its complement clears only that
            // bit; all other window flags are kept.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
	
	/*
	 * parse year-month-day strings into dates
	 */
	public static ArrayList<Date> fuckConvertor(List<String> dateStrs) {
		ArrayList<Date> result = new ArrayList<Date>();
		if (dateStrs != null) {
			for (String dateStr : dateStrs) {
				// The Date(int, int, int) constructor takes the year minus 1900 and a zero-based
				// month. For example, a year part of 2000 becomes 100 and a month part of 1
				// becomes 0. A string with fewer than three parts throws
				// ArrayIndexOutOfBoundsException, and a non-numeric part throws
				// NumberFormatException.
				String[] strs = dateStr.split("-");
				int year = Integer.valueOf(strs[0]).intValue() - 1900;
				int month = Integer.valueOf(strs[1]).intValue() - 1;
				int date = Integer.valueOf(strs[2]).intValue();
				result.add(new Date(year, month, date));
			}
		}
		return result;
	}
}
