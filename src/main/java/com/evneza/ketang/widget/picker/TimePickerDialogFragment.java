/*
 * Shows a bottom dialog with hour and minute wheels, started from an "H:m" string in dateStr or
 * else from the current time. Each wheel move rewrites dateStr as zero-padded "HH:mm" and updates
 * the label. Done passes dateStr with pickerId to the listener and dismisses; cancel only
 * dismisses.
 */
package com.evneza.ketang.widget.picker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evneza.ketang.R;
import com.widget.wheel.OnWheelChangedListener;
import com.widget.wheel.WheelView;

import java.util.Calendar;

public class TimePickerDialogFragment extends BasePickerDialogFragment
		implements View.OnClickListener, OnWheelChangedListener {
	private DateNumericAdapter mHourAdapter, mMinuteAdapter;
	private WheelView hourWheelV, minuteWheelV;
	private TextView timeTV;
	private Button doneBtn, cancelBtn;
	// Initial wheel positions
	private int mCurHour = 12;
	private int mCurMinute = 0;

	/**
	 * This class's own listener field; these constructors set it and onClick reads it.
	 */
	private OnDatePickedListener mListener;


	public TimePickerDialogFragment() {
	}

	public TimePickerDialogFragment(Context ctx, OnDatePickedListener listener) {
		this.mContext = ctx;
		this.mListener = listener;
	}
	
	/**
	 * Any startDate without ":" falls back to the current time, and so does the inherited default
	 * date string.
	 */
	public TimePickerDialogFragment(Context ctx, OnDatePickedListener listener, String startDate) {
		this.mContext = ctx;
		this.mListener = listener;
		this.dateStr = startDate;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.layout_time_picker, container, false);
		
		timeTV = (TextView) root.findViewById(R.id.tv_time);
		hourWheelV = (WheelView) root.findViewById(R.id.wheelView_hour);
		minuteWheelV = (WheelView) root.findViewById(R.id.wheelView_minute);
		doneBtn = (Button) root.findViewById(R.id.btn_done);
		cancelBtn = (Button) root.findViewById(R.id.btn_cancel);
		doneBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		if (dateStr != null && dateStr.contains(":")) {
			String[] date = dateStr.split(":");
			timeTV.setText(dateStr);
			// The hour and minute values serve directly as wheel indexes, as updateDays reads them
			// back unchanged: "08:30" puts hour at 8 and minute at 30.
			mCurHour = Integer.parseInt(date[0]);
			mCurMinute = Integer.parseInt(date[1]);
		} else {
			Calendar calendar = Calendar.getInstance();
			mCurHour = calendar.get(Calendar.HOUR_OF_DAY);
			mCurMinute = calendar.get(Calendar.MINUTE);
			// This space-padded text is short-lived; the updateDays call at the end of
			// onCreateView rewrites it zero-padded.
			dateStr = String.format("%2d:%2d", mCurHour, mCurMinute);
			timeTV.setText(dateStr);
		}
		
		// Set time
		dateType = mContext.getResources().getStringArray(R.array.time);

		// Hour
		mHourAdapter = new DateNumericAdapter(mContext, 0, 23, mCurHour);
		mHourAdapter.setTextType(dateType[0]);
		hourWheelV.setViewAdapter(mHourAdapter);
		hourWheelV.setCurrentItem(mCurHour);
		hourWheelV.addChangingListener(this);

		// Minute
		mMinuteAdapter = new DateNumericAdapter(mContext, 0, 59,
				mCurMinute);
		mMinuteAdapter.setTextType(dateType[1]);
		minuteWheelV.setViewAdapter(mMinuteAdapter);
		minuteWheelV.setCurrentItem(mCurMinute);
		minuteWheelV.addChangingListener(this);

		// Time text
		updateDays(hourWheelV, minuteWheelV);

		return root;
	}

	// Update time text
	private void updateDays(WheelView hourWheelV,
			WheelView minuteWheelV) {
		// The indexes are taken as values, e.g. indexes 9 and 5 give "09:05".
		int hours = hourWheelV.getCurrentItem();
		int minutes = minuteWheelV.getCurrentItem();
		dateStr = String.format("%02d:%02d", hours, minutes);
		timeTV.setText(dateStr);

	}


	@Override
	public void onClick(View v) {
		if (v == doneBtn) {
			// With no listener, the done button leaves the dialog open.
			if (mListener != null) {
				mListener.onDatePicked(pickerId, dateStr);
				this.dismiss();
			}
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A move on either wheel reformats dateStr and the label.
		updateDays(hourWheelV, minuteWheelV);
	}
}
