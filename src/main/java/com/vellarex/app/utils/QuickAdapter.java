/*
 * Base for list adapters with one row layout. getView gets a row helper from BaseAdapterHelper,
 * which recycles the row when its layout matches, and hands it with the row's item to the
 * subclass's convert. add, addAll, replaceAll and clear change the adapter's own list and call
 * notifyDataSetChanged so the list redraws.
 */
package com.vellarex.app.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一条目布局的列表适配器: 子类在 convert 中用 BaseAdapterHelper 填充条目
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

	protected final Context context;
	protected final int layoutResId;
	protected final List<T> data;

	/**
	 * data 为 null 时从空列表开始
	 */
	public QuickAdapter(Context context, int layoutResId, List<T> data) {
		this.context = context;
		this.layoutResId = layoutResId;
		// The list is copied, so later changes to the caller's list reach the adapter only through
		// the methods below.
		this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return position >= data.size() ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
		convert(helper, getItem(position));
		return helper.getView();
	}

	public void add(T elem) {
		data.add(elem);
		notifyDataSetChanged();
	}

	public void addAll(List<T> elems) {
		data.addAll(elems);
		notifyDataSetChanged();
	}

	public void replaceAll(List<T> elems) {
		data.clear();
		data.addAll(elems);
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	protected abstract void convert(BaseAdapterHelper helper, T item);
}
