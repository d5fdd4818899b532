/*
 * Single-choice subject list rendered as check boxes, where selectedId decides which box is
 * checked. Loading a non-empty list preselects its first subject. Tapping a box records that
 * subject, refreshes so the old box unchecks, then notifies the OnSubjectSelectedListener. getView
 * also updates mSelectedSubject whenever the row it binds matches selectedId, so after
 * setSelectedSubjectId the selected object catches up once that row is drawn.
 */
package com.vellarex.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.vellarex.app.R;
import com.vellarex.app.interfaceo.OnSubjectSelectedListener;
import com.vellarex.app.obj.GradeSubjectObj;
import com.vellarex.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SubjectOptionAdapter extends BaseAdapter {
	private List<GradeSubjectObj> mSubjectList = new ArrayList<GradeSubjectObj>();
	
	/**
	 * Defaults to 0. Loading an empty list leaves the previous selection in place.
	 */
	private int selectedId;
	private GradeSubjectObj mSelectedSubject;
	private OnSubjectSelectedListener mListener;
	
	public void setSubjectList(List<GradeSubjectObj> subjectList) {
		mSubjectList.clear();
		if(subjectList != null) {
			mSubjectList.addAll(subjectList);
		}

		if(mSubjectList.size() > 0) {
			GradeSubjectObj subjectObj = mSubjectList.get(0);
			mSelectedSubject = subjectObj;
			selectedId = subjectObj.id;
		}
		
		notifyDataSetChanged();
	}
	
	public void setOnSubjectSelectedListener(OnSubjectSelectedListener l) {
		mListener = l;
	}

	@Override
	public int getCount() {
		return mSubjectList == null ? 0 : mSubjectList.size();
	}

	@Override
	public GradeSubjectObj getItem(int position) {
		return (position >= 0 && position < getCount()) ? mSubjectList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public int getSelectedSubjectId() {
		return selectedId;
	}
	
	public GradeSubjectObj getSelectedSubject() {
		return mSelectedSubject;
	}
	
	public void setSelectedSubjectId(int subjectId) {
		// Setting the same id skips the refresh. mSelectedSubject is not changed here; it is
		// updated when the matching row is next bound.
		if(selectedId != subjectId) {
			selectedId = subjectId;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GradeSubjectObj subjectObj = getItem(position);
		ViewHolder holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, R.layout.item_view_option_single);
		// The root of item_view_option_single is cast straight to a CheckBox, so that layout's
		// root must be a CheckBox.
		CheckBox checkBox = (CheckBox) holder.convertView;
		checkBox.setText(subjectObj.name);
		if(selectedId == subjectObj.id) {
			mSelectedSubject = subjectObj;
			checkBox.setChecked(true);
		}
		else {
			checkBox.setChecked(false);
		}
		
		checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The selection is stored before the refresh and the callback, so the listener
				// sees getSelectedSubject already returning this subject.
				mSelectedSubject = subjectObj;
				selectedId = subjectObj.id;
				notifyDataSetChanged();
				if(mListener != null) {
					mListener.onSubjectSelected(subjectObj);
				}
			}
		});
		
		return holder.convertView;
	}

}
