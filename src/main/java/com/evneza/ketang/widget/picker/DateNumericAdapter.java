/*
 * Maps wheel index i to the number minValue + i followed by the unit, building or reusing a
 * TextView for each row. The highlight test compares the index, not the shown number, with
 * current. Registered observers are notified only by setTextType.
 */
package com.evneza.ketang.widget.picker;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evneza.ketang.R;
import com.widget.wheel.WheelViewAdapter;

/**
 * Wheel adapter for the numbers minValue..maxValue, each followed by the unit set with
 * setTextType ("年", "月", "日", "时", "分"). The item at index current is drawn in the
 * highlight colour.
 */
public class DateNumericAdapter implements WheelViewAdapter {

	private static final int TEXT_SIZE = 18;

	private Context mContext;
	private int minValue;
	private int maxValue;
	private int currentValue;
	private String textType = "";

	private DataSetObservable mObservable = new DataSetObservable();

	public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
		this.mContext = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.currentValue = current;
	}

	/**
	 * Sets the unit written after each number
	 */
	public void setTextType(String textType) {
		this.textType = (textType == null) ? "" : textType;
		// Tells the wheel to redraw so the new unit appears on every row.
		mObservable.notifyChanged();
	}

	@Override
	public int getItemsCount() {
		// Inclusive range: 1 to 12 gives 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		// Reuses convertView when it is a TextView; all styling is set again because a reused view
		// may have shown another row.
		TextView textView = (convertView instanceof TextView) ? (TextView) convertView : new TextView(mContext);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
		textView.setTextColor(mContext.getResources().getColor(
				index == currentValue ? R.color.wheel_text_current : R.color.wheel_text));
		// With minValue 2000, index 5 and unit "年", the row reads "2005年".
		textView.setText((minValue + index) + textType);
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}
}
