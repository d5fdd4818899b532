/*
 * Holds one inflated list row for a plain adapter. newInstance reuses the holder found in a
 * recycled row's tag when its layout id matches, and otherwise inflates a fresh row. The setters
 * find child views through a per-row id cache and return the holder for chaining. Unlike
 * BaseAdapterHelper, it tracks no position.
 */
package com.vellarex.app.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表条目的 View 持有者: 复用 convertView, 按 id 缓存子 View
 */
public class ViewHolder {

	public final View convertView;
	private final int mLayoutId;
	private final SparseArray<View> mViews = new SparseArray<View>();

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mLayoutId = layoutId;
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// newInstance can find this holder again only through this tag.
		convertView.setTag(this);
	}

	/**
	 * convertView 为空或不是 layoutId 的条目时新建
	 */
	public static ViewHolder newInstance(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView != null && convertView.getTag() instanceof ViewHolder
				&& layoutId == ((ViewHolder) convertView.getTag()).mLayoutId) {
			return (ViewHolder) convertView.getTag();
		}
		return new ViewHolder(context, parent, layoutId);
	}

	public View getView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			// Each id is searched once per row and then served from mViews.
			view = convertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText(int viewId, CharSequence text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}

	/**
	 * An int argument picks this overload and is read as a string resource id, so numbers must be
	 * passed as text to be shown.
	 */
	public ViewHolder setText(int viewId, int textResId) {
		TextView view = getView(viewId);
		view.setText(textResId);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	public ViewHolder setVisible(int viewId, boolean visible) {
		getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}
}
