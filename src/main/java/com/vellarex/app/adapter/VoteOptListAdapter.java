/*
 * Shows the options of one vote as checkable rows and tracks the ids the user picked. multiple is
 * the most options allowed: 1 gives radio-style single choice, where a tap replaces the selection,
 * and larger values give checkboxes that toggle, up to that limit. Each tap changes
 * mSelectedOptList and then rebinds the rows, so the checked state and background follow the list.
 */
package com.vellarex.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Toast;

import com.vellarex.app.R;
import com.vellarex.app.obj.VoteOptObj;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class VoteOptListAdapter extends BaseAdapter {

	/**
	 * The largest number of options that may be selected at once.
	 */
	private int multiple = 1;
	private List<Long> mSelectedOptList = new ArrayList<Long>();
	private List<VoteOptObj> mOptionList;
	
	public VoteOptListAdapter(int multiple, List<VoteOptObj> optList) {
		this.multiple = multiple;
		mOptionList = optList;
	}
	
	public List<Long> getSelectedOptList() {
		return mSelectedOptList;
	}
	
	/**
	 * Joins the selected ids in tap order with commas, e.g. [3, 7] gives "3,7"; no selection gives
	 * an empty string.
	 */
	public String getSelectedOptStr() {
		StringBuffer sb = new StringBuffer();

		int len = mSelectedOptList.size();
		for(int i = 0; i < len; i++) {
			sb.append(String.valueOf(mSelectedOptList.get(i)));
			
			if(i != len - 1) sb.append(",");
		}
		
		return sb.toString();
	}
	
	@Override
	public int getCount() {
		return mOptionList == null ? 0 : mOptionList.size();
	}

	@Override
	public VoteOptObj getItem(int position) {
		return position < 0 || position >= getCount() ? null : mOptionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VoteOptObj optObj = mOptionList.get(position);
		// Captured at bind time; the click handler relies on it, and the notifyDataSetChanged
		// after each click rebinds so the value stays current.
		final boolean isChecked = mSelectedOptList.contains(optObj.id);
		
		Context ctx = parent.getContext();
		
		ViewHolder holder = ViewHolder.newInstance(ctx, convertView, parent, R.layout.item_view_vote_option);
		
		CheckBox optCBox = (CheckBox) holder.convertView;
		
		if(isChecked) {
			optCBox.setChecked(true);
			optCBox.setBackgroundResource(R.drawable.bg_list_item_msg_prs);
		}else {
			optCBox.setChecked(false);
			optCBox.setBackgroundResource(R.drawable.bg_list_item_msg_normal);
		}
		
		optCBox.setCompoundDrawablesWithIntrinsicBounds(multiple > 1 ? 
				R.drawable.selector_checkbox_bg : R.drawable.selector_rbtn_bg, 0, 0, 0);
		
		optCBox.setMinHeight(DensityUtils.dip2px(ctx, 60));
		optCBox.setText(optObj.content);
		
		optCBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In single-choice mode, tapping the option that is already selected keeps it
				// selected, so there is always one choice once picked.
				if(multiple == 1) {
					if(mSelectedOptList.size() > 0) mSelectedOptList.clear();
					
					mSelectedOptList.add(optObj.id);
				}else {
					if(isChecked) {
						mSelectedOptList.remove(optObj.id);
					}else {
						// When the limit is reached, a new option is refused with a toast that
						// names the limit, and the list stays unchanged.
						if(mSelectedOptList.size() == multiple) {
							UIHelper.makeToast("最多选择"+multiple + "项", Toast.LENGTH_SHORT);
						}else {
							mSelectedOptList.add(optObj.id);
						}
					}
				}
				
				notifyDataSetChanged();
			}
		});
		
		return holder.convertView;
	}

}
