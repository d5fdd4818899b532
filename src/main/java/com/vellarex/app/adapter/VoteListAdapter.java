/*
 * Lists votes and, in editable mode, lets the user pick a single vote with a checkbox and open an
 * edit action for any row. The selection is held as both a position and an id: the id decides
 * which checkbox is drawn checked, and the position is what onRefreshDel removes once a delete has
 * finished. Each data change calls notifyDataSetChanged so the rows are rebound.
 */
package com.vellarex.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.interfaceo.OnEditInfoListener;
import com.vellarex.app.obj.VoteObj;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.ViewHolder;
import com.evneza.ketang.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class VoteListAdapter extends BaseAdapter {

	/**
	 * -1 in both fields means nothing is selected.
	 */
	private int selectedPos = -1;
	private long selectedId = -1;
	private List<VoteObj> mVoteList = new ArrayList<VoteObj>();
	
	private boolean isEditable = false;
	private OnEditInfoListener mListener;
	
	public VoteListAdapter(OnEditInfoListener listener) {
		mListener = listener;
	}
	
	/**
	 * Copies the items into the adapter's own list, so later changes to the passed list do not
	 * affect the rows.
	 */
	public void setVoteList(List<VoteObj> voteList) {
		mVoteList.clear();
		mVoteList.addAll(voteList);
		
		notifyDataSetChanged();
	}
	
	public void addVoteList(List<VoteObj> voteList) {
		mVoteList.addAll(voteList);
		
		notifyDataSetChanged();
	}
	
	public void addVote(VoteObj vote) {
		mVoteList.add(vote);
		
		notifyDataSetChanged();
	}
	
	/**
	 * position must be a valid index into the current list.
	 */
	public void updateVote(int position, VoteObj vote) {
		mVoteList.set(position, vote);
		
		notifyDataSetChanged();
	}
	
	public void setEditable(boolean editalbe) {
		isEditable = editalbe;
		
		notifyDataSetChanged();
	}
	
	public long getSelectedId() {
		return selectedId;
	}
	
	/**
	 * Drops the selected row locally after a delete and clears the selection; with no valid
	 * selection it does nothing.
	 */
	public void onRefreshDel() {
		if(selectedPos < 0 || selectedPos >= getCount()) return;
		
		mVoteList.remove(selectedPos);
		
		selectedPos = -1;
		selectedId = -1;
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mVoteList.size();
	}

	@Override
	public VoteObj getItem(int position) {
		return mVoteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The position and vote are captured as finals so the click listener acts on the row that
		// was bound.
		final int pos = position;
		final VoteObj voteObj = getItem(position);
		
		ViewHolder holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, R.layout.item_view_vote);
		
		final CheckBox selectedCBox = holder.getView(R.id.checkbox_selected);
		
		String time = String.format("%s - %s", DateUtils.getMonthAndDayStr(voteObj.beginDatetime), 
				DateUtils.getMonthAndDayStr(voteObj.endDatetime));
		holder.setText(R.id.tv_name, KTApp.getAppStr(R.string.txt_teacher_title, voteObj.mUser.name));
		holder.setText(R.id.tv_class_name, voteObj.className);
		holder.setText(R.id.tv_title, voteObj.title);
		holder.setText(R.id.tv_people_count, String.valueOf(voteObj.joinCount));
		holder.setText(R.id.tv_time, time);
		holder.setVisible(R.id.img_vote_close, voteObj.finished);
		
		ImageLoaderUtils.displayAvator(voteObj.mUser.portraits, (CircleImageView) holder.getView(R.id.img_avator));
		
		if(isEditable) {
			View.OnClickListener l = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.checkbox_selected:
						// Only one vote can be selected; the rebind that follows unchecks every
						// other row, because each row is checked only when its id matches
						// selectedId.
						selectedPos = pos;
						selectedId = voteObj.id;
						selectedCBox.setChecked(true);
						
						notifyDataSetChanged();
						break;
					case R.id.tv_edit:
						if(mListener != null) {
							mListener.onManageInfo(1, pos, voteObj.id, voteObj);
						}
						break;
					}
				}
			};
			
			holder.setVisible(R.id.tv_edit, true);
			holder.getView(R.id.tv_edit).setOnClickListener(l);
			
			selectedCBox.setChecked(voteObj.id == selectedId);
			selectedCBox.setVisibility(View.VISIBLE);
			selectedCBox.setOnClickListener(l);
		}else {
			// Outside edit mode, the edit action and checkbox are hidden but the stored selection
			// stays as it was.
			holder.setVisible(R.id.tv_edit, false);
			selectedCBox.setVisibility(View.GONE);
		}
		
		return holder.convertView;
	}

}
