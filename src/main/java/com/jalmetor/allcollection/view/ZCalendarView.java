/*
 * Shows one month as a grid of day numbers inside a vertical LinearLayout. The layout has a header
 * row of seven weekday labels starting on Sunday, two thin divider lines, and a 150dp body of six
 * rows by seven cells. showCalendar picks the month and fills the cells through setCalendarDate,
 * which setMarkedDateList and setCalendarDayBgColor also call to redraw. setCalendarDate reads
 * calendarday, which only showCalendar sets, so showCalendar has to run before the other two
 * setters.
 */
package com.jalmetor.allcollection.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetor.allcollection.R;
import com.jalmetor.allcollection.common.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZCalendarView extends LinearLayout{

	/**
	 * ARGB text colors: black on a marked day, white for today and later days, dark grey for days
	 * before today.
	 */
	public static final int COLOR_TX_THIS_MONTH_DAY_SELECTED = 0xFF000000;
	public static final int COLOR_TX_THIS_MONTH_DAY = 0xFFFFFFFF;
	public static final int COLOR_TX_THIS_MONTH_DAY_DISABLED = 0xFF444444;
	public static final int COLOR_TX_OTHER_MONTH_DAY = 0xFFCCCCCC;
	
	/**
	 * Six rows are needed because a month can start on Saturday (offset 6), and 6 + 31 = 37 cells
	 * is more than five rows of 35.
	 */
	private int ROWS_TOTAL = 6;
	private int COLS_TOTAL = 7;
	
	/**
	 * Index 0 is Sunday, matching Date.getDay(), so header column j lines up with weekday j.
	 */
	private String[] weekday = {"日","一","二","三","四","五","六"};
	private static final int COLOR_TX_WEEK_TITLE = 0xFFFFFFFF;
	private static final int COLOR_BG_WEEK_TITLE = 0x00000000;

	/**
	 * This is captured once at construction, and the past/future colouring compares against it.
	 */
	private Date thisday = new Date();
	private int calendarYear;
	private int calendarMonth;
	private Date calendarday;
	private String[][] dates = new String[6][7];
	private HashMap<String, Integer> dayBgColorMap = new HashMap<String, Integer>();
	private Map<String,Integer> marksMap = new HashMap<String, Integer>();

	public ZCalendarView(Context context) {
		super(context);
		init();
	}

	public ZCalendarView(Context context,AttributeSet attrs) {
		super(context, attrs);
		// The grid is built in both constructors. The day-cell lookups depend on the four children that
		// drawFrame adds.
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		drawFrame();
	}

	/**
	 * Child order is fixed: the header is index 0, the black and white lines are 1 and 2, and the
	 * body is 3, which getDateView depends on.
	 */
	private void drawFrame() {
		LinearLayout calendarTitle = new LinearLayout(getContext());
		calendarTitle.setBackgroundColor(COLOR_BG_WEEK_TITLE);
		calendarTitle.setOrientation(LinearLayout.HORIZONTAL);
		calendarTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(calendarTitle);

		for (int i = 0; i < COLS_TOTAL; i++) {
			TextView weekTitle = new TextView(getContext());
			
			weekTitle.setGravity(Gravity.CENTER);
			weekTitle.setText(weekday[i]);
			weekTitle.setTextColor(COLOR_TX_WEEK_TITLE);
			
			// Zero width with weight 1 splits the row evenly into seven columns.
			weekTitle.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			calendarTitle.addView(weekTitle);
		}
		
		View v_black = new View(getContext());
		v_black.setBackgroundColor(Color.BLACK);
		View v_white = new View(getContext());
		v_white.setBackgroundColor(getResources().getColor(R.color.white_line));
		addView(v_black, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 1)));
		addView(v_white, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), (float) 0.5)));
		
		LinearLayout body = new LinearLayout(getContext());
		body.setOrientation(LinearLayout.VERTICAL);
		body.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dip2px(getContext(), 150)));
		addView(body);

		for (int i = 0; i < ROWS_TOTAL; i++) {
			LinearLayout row = new LinearLayout(getContext());
			row.setOrientation(LinearLayout.HORIZONTAL);
			// Zero height with weight 1 gives each of the six rows a sixth of the 150dp body.
			row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0,1));
			body.addView(row);

			for (int j = 0; j < COLS_TOTAL; j++) {
				RelativeLayout dayView = new RelativeLayout(getContext());
				dayView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
				row.addView(dayView);
			}
		}
	}

	/**
	 * Walks the 42 cells row by row, placing day 1 at column getDay() of the month's first day.
	 * Each cell reuses its TextView once created, and its yyyy-MM-dd string is stored in dates.
	 */
	private void setCalendarDate() {
		
		int dayofweek = this.calendarday.getDay();
		int actualDate = 1;
		int nextMonthDate = 1;
		int currentMonthMaxDate = getDateNum(calendarday.getYear(),
				this.calendarday.getMonth());

		// The time of day is dropped so today, at midnight, compares equal to its own cell date
		// and counts as enabled.
		Date tempDate = new Date(thisday.getYear(), this.thisday.getMonth(), this.thisday.getDate());
		int padding10 = Utils.dip2px(getContext(), 10);
		Drawable markDrawblen = getResources().getDrawable(R.drawable.gray_rectangle);
		for (int i = 0; i < this.ROWS_TOTAL; i++) {
			for (int j = 0; j < this.COLS_TOTAL; j++) {
				if ((i == 0) && (j == 0) && (dayofweek != 0)) {// clear and skip the cells before the first day of the month
					for (int k = 0; k < dayofweek; k++) {
						RelativeLayout blankCell = getDateView(0, k);
						if (blankCell.getChildCount() > 0) {
							TextView blankText = (TextView) blankCell.getChildAt(0);
							blankText.setText("");
							blankText.setBackgroundColor(Color.TRANSPARENT);
						}
					}
					// The loop's j++ then lands on dayofweek. For a month starting on Wednesday
					// (3), cells 0 to 2 are cleared, j becomes 2 and then 3, and day 1 goes into
					// cell (0,3).
					j = -1 + dayofweek;
					continue;
				}
				RelativeLayout dayCell = getDateView(i, j);
				dayCell.setGravity(Gravity.CENTER);

				TextView dayText = null;
				if (dayCell.getChildCount() > 0) {
					dayText = (TextView) dayCell.getChildAt(0);
				} else {
					LayoutParams tvLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
					dayText = new TextView(getContext());

					dayText.setLayoutParams(tvLayout);
					dayText.setGravity(Gravity.CENTER);
					dayText.setPadding(padding10, 0, padding10, 0);

					dayCell.addView(dayText);
				}

				// Once the month runs out, the remaining cells are blanked. A 30-day month
				// starting on Wednesday fills 33 cells and blanks 9.
				if (actualDate <= currentMonthMaxDate) {
					Date dayDate = new Date(calendarday.getYear(),calendarday.getMonth(), actualDate);
					
					this.dates[i][j] = format(dayDate);
					dayText.setText(Integer.toString(actualDate));
					
					if (dayDate.compareTo(tempDate) >= 0) {
						dayText.setTextColor(COLOR_TX_THIS_MONTH_DAY);
						if(isDateMarked(dayDate)) {
							dayText.setBackgroundDrawable(markDrawblen);
							dayText.setTextColor(COLOR_TX_THIS_MONTH_DAY_SELECTED);
						}
						else {
							dayText.setBackgroundColor(Color.TRANSPARENT);
							dayText.setTextColor(COLOR_TX_THIS_MONTH_DAY);
						}
						
						
					} else {
						dayText.setBackgroundColor(Color.TRANSPARENT);
						dayText.setTextColor(COLOR_TX_THIS_MONTH_DAY_DISABLED);
					}
					actualDate++;
				} else {
					dayText.setText("");
					dayText.setBackgroundColor(Color.TRANSPARENT);
					nextMonthDate++;
				}
			}
		}
	}
	
	private String logDate(Date d) {
		String strDate;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		strDate = df.format(d);
		return strDate;
	}
	
	/**
	 * compareTo needs exact millisecond equality, so a marked date only matches if it holds
	 * midnight of that day, as dayDate does. A null list means nothing is marked.
	 */
	private boolean isDateMarked(Date d) {
			if(markedDateList!=null) {
				for (Date date2 : markedDateList) {
					if(date2.compareTo(d)==0) {
						return true;
					}
				}
			}
			
			return false;
	}
	
	private List<Date> markedDateList;
	/**
	 * The list reference is kept as given, and the grid is redrawn straight away.
	 */
	public void setMarkedDateList(List<Date> markedDateList) {
		this.markedDateList = markedDateList;
		setCalendarDate();
	}
	
	/**
	 * Goes through body child 3, then the row, then the cell.
	 */
	private RelativeLayout getDateView(int row, int col) {
		LinearLayout dayTable = (LinearLayout) getChildAt(3);
		LinearLayout dayRow = (LinearLayout) dayTable.getChildAt(row);
		return (RelativeLayout) dayRow.getChildAt(col);
	}

	public void setCalendarDayBgColor(String date, int resID) {
		this.dayBgColorMap.put(date, resID);
		setCalendarDate();
	}

	/**
	 * month is zero-based, so 0 is January, while year is a full year reduced by 1900 for the Date
	 * constructor.
	 */
	public void showCalendar(int year, int month) {
		this.calendarYear = year;
		this.calendarMonth = month;
		this.calendarday = new Date(this.calendarYear-1900, this.calendarMonth, 1);

		setCalendarDate();
	}

	/**
	 * year is the Date-style offset from 1900. Fields 1, 2 and 5 are Calendar.YEAR, MONTH and
	 * DAY_OF_MONTH, so month 1 yields 28 or 29. clear() resets the day to 1, so setting the month
	 * cannot roll over from the current day, such as the 31st into February.
	 */
	private int getDateNum(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(1, year+1900);
		calendar.set(2, month);
		return calendar.getActualMaximum(5);
	}

	/**
	 * Date keeps the year minus 1900 and a zero-based month, so both are shifted back before
	 * padding.
	 */
	private String format(Date d) {
		int y = d.getYear() + 1900;
		int M = d.getMonth() + 1;
		int dd = d.getDate();

		StringBuilder sb = new StringBuilder();
		sb.append(addZero(y, 4));
		sb.append("-");
		sb.append(addZero(M, 2));
		sb.append("-");
		sb.append(addZero(dd, 2));
		return sb.toString();
	}

	/**
	 * Pads to the given width; for example value 7 with length 2 gives "07", and a four-digit year
	 * comes back unchanged.
	 */
	private static String addZero(int value, int length) {
		if (length == 2) {
			if (value < 10) {
				return "0" + value;
			}
		} else if (length == 4) {
			if (value < 10) {
				return "000" + value;
			}
			if ((value < 100) && (value > 10)) {
				return "00" + value;
			}
			if ((value < 1000) && (value > 100)) {
				return "0" + value;
			}
		}
		return "" + value;
	}
}
