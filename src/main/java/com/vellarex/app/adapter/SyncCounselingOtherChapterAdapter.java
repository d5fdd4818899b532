/*
 * Shows tutoring entries in two layouts: leaf entries use a card with a title, a fixed subtitle
 * and an icon, and other entries use a group-title row. setResList replaces the data and
 * addResList appends to it. The isLeaf flag picks the layout.
 */
package com.vellarex.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.obj.SysTutorObj;
import com.vellarex.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SyncCounselingOtherChapterAdapter extends BaseAdapter {
	
	private List<SysTutorObj> mResList = new ArrayList<SysTutorObj>();

	public void setResList(List<SysTutorObj> resList) {
		mResList.clear();
		if(resList != null) {
			mResList.addAll(resList);
		}
		notifyDataSetChanged();
	}
	
	public void addResList(List<SysTutorObj> resList) {
		if(resList!=null && resList.size()>0) {
			mResList.addAll(resList);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mResList == null ? 0 : mResList.size();
	}

	@Override
	public SysTutorObj getItem(int position) {
		return (position >= 0 && position < getCount()) ? mResList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
    /** Item-layout is : item_view_sync_counseling */
    private static final int ITEM_TYPE_LEAF = 0;
    
    /** Item-layout is : item_view_res_group_title */
    private static final int ITEM_TYPE_DIR = 1;

	@Override
	public int getViewTypeCount() {
		// Matches the two ITEM_TYPE constants, 0 and 1.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		SysTutorObj sysTutorObj = getItem(position);
		// A null item (a position out of range) falls to the directory type.
		return (sysTutorObj != null && sysTutorObj.isLeaf) ? ITEM_TYPE_LEAF : ITEM_TYPE_DIR;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder = null;
		SysTutorObj item = getItem(position);
		
		switch (type) {
			case ITEM_TYPE_LEAF: {
				holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, R.layout.item_view_sync_counseling);
				holder.setText(R.id.tv_title, item.name);
				// Every leaf shows the same subtitle, taken from the title_activity_sync_study
				// string.
				holder.setText(R.id.tv_sub_title, KTApp.getAppStr(R.string.title_activity_sync_study));
				holder.setImageResource(R.id.img_mask, R.drawable.icon_paperwork);
				break;
			}
			case ITEM_TYPE_DIR: {
				holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, R.layout.item_view_res_group_title);
				holder.setText(R.id.tv_title, item.name);
				break;
			}
		}

		// type is always 0 or 1, so one of the cases sets holder.
		return holder == null ? null : holder.convertView;
	}

}
