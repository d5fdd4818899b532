/*
 * Lists a parent's children, showing each child's name and portrait in a recycled row. The parent
 * object is the only data source and is read each time a row is asked for, so the list shows
 * whatever children it holds when it is redrawn.
 */
package com.vellarex.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vellarex.app.R;
import com.vellarex.app.obj.ParentObj;
import com.vellarex.app.obj.StudentObj;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.ViewHolder;

public class ChildAccountAdapter extends BaseAdapter {

	private ParentObj mParent = null;

	public ChildAccountAdapter(ParentObj parent) {
		mParent = parent;
	}
	
	@Override
	public int getCount() {
		// A null parent gives an empty list, so getItem and getView, which dereference it, are not
		// reached in that case.
		return (mParent == null) ? 0 : mParent.getChildCount();
	}

	@Override
	public StudentObj getItem(int position) {
		return mParent.getChild(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentObj student = getItem(position);

		ViewHolder holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, R.layout.item_view_account);

		holder.setText(R.id.tv_name, student.name);
		ImageLoaderUtils.displayAvator(student.portraits, (ImageView) holder.getView(R.id.img_avator));
		return holder.convertView;
	}

}
