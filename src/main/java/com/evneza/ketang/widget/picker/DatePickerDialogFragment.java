/*
 * Shows a bottom dialog with year, month and day wheels that start from the "yyyy-MM-dd" string in
 * dateStr. Whenever any wheel moves, updateDays rebuilds the day range and rewrites dateStr and
 * the date label. When done is pressed, the picked date is checked against the optional past,
 * future and weekend rules, then handed to the listener with pickerId. Cancel just dismisses. The
 * rule flags are read only at that click, so they can be set any time before it.
 */
package com.evneza.ketang.widget.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evneza.ketang.R;
import com.widget.wheel.OnWheelChangedListener;
import com.widget.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerDialogFragment extends BasePickerDialogFragment
		implements View.OnClickListener, OnWheelChangedListener {
	private DateNumericAdapter mDayAdapter, mMonthAdapter, mYearAdapter;
	private WheelView monthWheelV, dayWheelV, yearWheelV;
	private TextView dateTV;
	private Button doneBtn, cancelBtn;
	/**
	 * When true, done accepts only today or an earlier date.
	 */
	private boolean mustExpiredDate = false;
	/**
	 * When false, done rejects any date before today.
	 */
	private boolean canExpiredDate = true;
	private boolean canWeekEndDate = true;// 是否可以选周末

	// Initial wheel positions
	private int mCurYear = 80;
	/**
	 * These are zero-based wheel indexes, not values: updateDays passes month 5 to Calendar.MONTH
	 * as June, and day 14 is the 15th.
	 */
	private int mCurMonth = 5;
	private int mCurDay = 14;

	/**
	 * No-arg constructor used when the system recreates the fragment. The context then comes from
	 * onCreateDialog, and with no listener the done button does nothing.
	 */
	public DatePickerDialogFragment() {
	}

	public DatePickerDialogFragment(Context ctx, OnDatePickedListener listener) {
		this.mContext = ctx;
		this.mListener = listener;
	}
	
	/**
	 * startDate is expected as "yyyy-MM-dd"; it replaces the default and sets the starting wheels.
	 */
	public DatePickerDialogFragment(Context ctx, OnDatePickedListener listener, String startDate) {
		this.mContext = ctx;
		this.mListener = listener;
		this.dateStr = startDate;
	}
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.layout_date_picker, container, false);
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		
		dateTV = (TextView) root.findViewById(R.id.tv_date);
		yearWheelV = (WheelView) root.findViewById(R.id.wheelView_year);
		monthWheelV = (WheelView) root.findViewById(R.id.wheelView_month);
		dayWheelV = (WheelView) root.findViewById(R.id.wheelView_day);
		doneBtn = (Button) root.findViewById(R.id.btn_done);
		cancelBtn = (Button) root.findViewById(R.id.btn_cancel);
		doneBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		// The year index is 100 minus how many years back the date is, since updateDays maps index
		// i to this year minus 100 plus i. With this year 2024, "2012-09-25" gives year 88, month
		// 8 and day 24.
		if (dateStr != null && dateStr.contains("-")) {
			String[] date = dateStr.split("-");
			dateTV.setText(dateStr);
			mCurYear = 100 - (curYear-Integer.parseInt(date[0]));
			mCurMonth = Integer.parseInt(date[1]) - 1;
			mCurDay = Integer.parseInt(date[2]) - 1;
		}

		// Set date
		dateType = mContext.getResources().getStringArray(R.array.date);

		// Month
		mMonthAdapter = new DateNumericAdapter(mContext, 1, 12, 5);
		// dateType holds the suffix texts from R.array.date: index 0 is for years, 1 for months
		// and 2 for days.
		mMonthAdapter.setTextType(dateType[1]);
		monthWheelV.setViewAdapter(mMonthAdapter);
		monthWheelV.setCurrentItem(mCurMonth);
		monthWheelV.addChangingListener(this);

		// Year
		mYearAdapter = new DateNumericAdapter(mContext, curYear - 100, curYear + 100,
				80);
		mYearAdapter.setTextType(dateType[0]);
		yearWheelV.setViewAdapter(mYearAdapter);
		yearWheelV.setCurrentItem(mCurYear);
		yearWheelV.addChangingListener(this);

		// Day
		updateDays(yearWheelV, monthWheelV, dayWheelV);
		// The first updateDays gave the day wheel an adapter sized to the month, so this index can
		// be set. The second call re-reads the index so dateStr and the label show the chosen day.
		dayWheelV.setCurrentItem(mCurDay);
		updateDays(yearWheelV, monthWheelV, dayWheelV);
		dayWheelV.addChangingListener(this);
		
		return root;
	}

	public void setMustExpiredDate(boolean mustExpiredDate) {
		this.mustExpiredDate = mustExpiredDate;
	}
	
	/**
	 * 是否可以选择过期日期
	 * 
	 * @param canExpiredDate
	 */
	public void setCanPickExpiredDate(boolean canExpiredDate) {
		this.canExpiredDate = canExpiredDate;
	}
	/**
	 * 是否可以选择周末
	 * 
	 * @param canWeekEndDate
	 */
	public void setCanPickWeekEndDate(boolean canWeekEndDate) {
		this.canWeekEndDate = canWeekEndDate;
	}

	// Update day
	private void updateDays(WheelView yearWheelV,
			WheelView monthWheelV, WheelView dayWheelV) {
		// The day is set to 1 before the year and month change, so a date such as the 31st can't
		// roll into the next month when February is chosen.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR,
				calendar.get(Calendar.YEAR) - 100 + yearWheelV.getCurrentItem());
		calendar.set(Calendar.MONTH, monthWheelV.getCurrentItem());

		// getActualMaximum gives 28 or 29 for February depending on leap year. curDay clamps the
		// day wheel, e.g. index 30 in April becomes index 29.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		int curDay = Math.min(maxDays, dayWheelV.getCurrentItem() + 1);

		int years = calendar.get(Calendar.YEAR);
		int months = monthWheelV.getCurrentItem() + 1;
		int days = dayWheelV.getCurrentItem() + 1;
		// Padding to two digits keeps month and day fixed width, so the string compares in
		// isDateExpired and isToday follow date order.
		dateStr = String.format("%02d-%02d-%02d", years, months, days);
		dateTV.setText(dateStr);

		mDayAdapter = new DateNumericAdapter(mContext, 1, maxDays, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
		mDayAdapter.setTextType(dateType[2]);
		dayWheelV.setCurrentItem(curDay - 1, true);
		dayWheelV.setViewAdapter(mDayAdapter);

	}
	
	/**
	 * This is a plain string compare against today's "yyyy-MM-dd". It matches date order while
	 * both strings have a four-digit year.
	 */
	private boolean isDateExpired() {
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
		String nowDateStr = formater.format(new Date());
		return dateStr.compareTo(nowDateStr)<0;
	}
	
	private boolean isToday() {
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
		String nowDateStr = formater.format(new Date());
		return dateStr.compareTo(nowDateStr)==0;
	}
	
	/**
	 * Calendar.DAY_OF_WEEK gives 1 for Sunday and 7 for Saturday. If parsing fails, week stays -1
	 * and the date counts as not a weekend.
	 */
	private boolean isWeekEnd() {
		int week = -1;
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();  
		try {
			Date d = formater.parse(dateStr);
			calendar.setTime(d);  
			week = calendar.get(Calendar.DAY_OF_WEEK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return week==1 || week==7;
	}

	@Override
	public void onClick(View v) {
		if (v == doneBtn) {
			// With no listener, the done button leaves the dialog open.
			if (mListener != null) {
				// The rules are tested in order; the first that fails shows a toast and keeps the
				// dialog open. For mustExpiredDate, today also passes.
				if (mustExpiredDate && !isDateExpired() && !isToday()) {
					Toast.makeText(getActivity(), "请选择以前的日期", Toast.LENGTH_SHORT).show();
				} else if (!canExpiredDate && isDateExpired()) {
					Toast.makeText(getActivity(), "请选未过期日期", Toast.LENGTH_SHORT).show();
				} else if (!canWeekEndDate && isWeekEnd()) {
					Toast.makeText(getActivity(), "请别选择周末", Toast.LENGTH_SHORT).show();
				} else {
					mListener.onDatePicked(pickerId, dateStr);
					this.dismiss();
				}
			}
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A move on any wheel reruns updateDays, so the day range follows the chosen year and
		// month.
		updateDays(yearWheelV, monthWheelV, dayWheelV);
	}
}
