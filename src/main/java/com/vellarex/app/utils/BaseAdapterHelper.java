/*
 * Holds one inflated list row for QuickAdapter. get either reuses the helper stored in a recycled
 * row's tag or inflates a new row. The setters look child views up through a per-row id cache and
 * return the helper, so calls can be chained.
 */
package com.vellarex.app.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * QuickAdapter 条目的助手: 持有条目 View 及其位置, 设置子 View
 */
public class BaseAdapterHelper {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private final int mLayoutId;
	int position;

	private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		this.mLayoutId = layoutId;
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// Without this tag, get could never recognize the row as reusable and would inflate a new
		// row every time.
		mConvertView.setTag(this);
	}

	static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		// A recycled row from a different layout id is not reused, so this layout's setters never
		// run against another layout's children.
		if (convertView != null && convertView.getTag() instanceof BaseAdapterHelper
				&& ((BaseAdapterHelper) convertView.getTag()).mLayoutId == layoutId) {
			BaseAdapterHelper helper = (BaseAdapterHelper) convertView.getTag();
			// A reused row now shows a different item, so its position is refreshed here before
			// convert runs.
			helper.position = position;
			return helper;
		}
		return new BaseAdapterHelper(context, parent, layoutId, position);
	}

	public View getView() {
		return mConvertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public int getPosition() {
		return position;
	}

	public BaseAdapterHelper setText(int viewId, CharSequence text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	public BaseAdapterHelper setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	public BaseAdapterHelper setVisible(int viewId, boolean visible) {
		getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public BaseAdapterHelper setChecked(int viewId, boolean checked) {
		Checkable view = (Checkable) getView(viewId);
		view.setChecked(checked);
		return this;
	}
}
