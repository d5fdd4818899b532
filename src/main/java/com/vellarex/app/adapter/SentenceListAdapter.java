/*
 * Feeds example sentences into a list, showing at most the first two unless the see-all flag is
 * on. Each row shows the English sentence parsed as HTML, the chineseSentence text, and a 1-based
 * number. A voice icon appears beside the English text when its soundUrl is a network URL, and
 * tapping that text plays the URL stored in the view's tag. Callers replace the data with
 * setSentenceList and toggle expansion with setSeeAll, or with setSeeAllWithoutNotify when a
 * refresh follows anyway.
 */
package com.vellarex.app.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellarex.app.R;
import com.vellarex.app.obj.ENWordSentenceObj;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.MediaPlayerUtils;
import com.vellarex.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SentenceListAdapter extends BaseAdapter {
	
	/**
	 * Internal list that setSentenceList clears and refills, so later changes to the caller's list
	 * object do not reach the adapter.
	 */
	private List<ENWordSentenceObj> mSentenceList = new ArrayList<ENWordSentenceObj>();
	
	private boolean isAll = false;
	
	public void setSentenceList(List<ENWordSentenceObj> sentenceList) {
		mSentenceList.clear();
		if(sentenceList!=null) {
			mSentenceList.addAll(sentenceList);
		}
		notifyDataSetChanged();
	}
	
	//不刷新数据的设置
	public void setSeeAllWithoutNotify(boolean isAll) {
		this.isAll = isAll;
	}
	
	public void setSeeAll(boolean isAll) {
		this.isAll = isAll;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		if(mSentenceList == null) {
			count = 0;
		}
		else if(mSentenceList.size() <= 2) {
			count = mSentenceList.size();
		}
		else {
			//大于2条，默认只显示2条，除非isAll设置为true
			if(isAll) {
				count = mSentenceList.size();
			}
			else {
				count = 2;
			}
		}
		
		return count;
	}

	@Override
	public ENWordSentenceObj getItem(int position) {
		// Anything past the visible count returns null, so the hidden third and later sentences
		// cannot be fetched while the list is collapsed.
		return (position >= 0 && position < getCount()) ? mSentenceList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		int pHorizontal = DensityUtils.dip2px(parent.getContext(), 10.0F);
		ENWordSentenceObj sentenceObj = getItem(position);
		// A drawable of 0 clears the right-hand icon, so a recycled row that had a voice icon
		// loses it when the new sentence has no network sound URL.
		int drawable = 0;
		if(URLUtil.isNetworkUrl(sentenceObj.soundUrl)) {
			drawable = R.drawable.selector_btn_voice;
		}

		ViewHolder holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, R.layout.item_view_dictionary_sentence);
		TextView englishTV = (TextView) holder.getView(R.id.tv_english);
		TextView chineseTV = (TextView) holder.getView(R.id.tv_chinese);
		
		View.OnClickListener l = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag holds this row's soundUrl, set on every bind, so a row without a sound
				// URL does nothing on tap.
				if(v.getTag()!=null) {
					MediaPlayerUtils.newInstance(parent.getContext()).playSoundWithUrl((String) v.getTag());
				}
			}
		};
		
		englishTV.setText(Html.fromHtml(sentenceObj.englishSentence));
		englishTV.setTag(sentenceObj.soundUrl);
		englishTV.setOnClickListener(l);
		englishTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);

		chineseTV.setText(Html.fromHtml(sentenceObj.chineseSentence));
		// The number is 1-based: position 0 shows "1." and position 1 shows "2.".
		holder.setText(R.id.tv_position, String.format("%d.", position+1));
		// Vertical padding is the 10dp from pHorizontal converted to pixels for the current
		// screen, applied on top and bottom only.
		holder.getView().setPadding(0, pHorizontal, 0, pHorizontal);
		
		return holder.convertView;
	}

}
