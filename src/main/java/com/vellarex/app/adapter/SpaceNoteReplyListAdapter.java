/*
 * Lists replies to a note using two row layouts: a plain reply when thumbnail is empty, and an
 * answer row with an image when thumbnail is set. getItemViewType picks the layout from thumbnail.
 * getView builds the type-specific message text, then fills the shared sender, time and avatar
 * fields. Tapping an answer's image opens PhotoBrowserDialogFragment through the FragmentManager
 * given to the constructor, passing the reply's thumbnail and original image in a new
 * SpacePhotoObj.
 */
package com.vellarex.app.adapter;

import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.fragment.more.PhotoBrowserDialogFragment;
import com.vellarex.app.obj.SpaceNoteReplyObj;
import com.vellarex.app.obj.SpacePhotoObj;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的日记－回复列表
 * */
public class SpaceNoteReplyListAdapter extends BaseAdapter {
	
	private List<SpaceNoteReplyObj> mSpaceNoteList = new ArrayList<SpaceNoteReplyObj>();
	/**
	 * When null, taps on an answer's image open nothing.
	 */
	private FragmentManager mFragmentMgr = null;
	
	/**
	 * Must equal the number of item types; ListView expects each getItemViewType result to lie in
	 * 0 to COUNT-1, here 0 and 1.
	 */
	private static final int COUNT = 2;
	
    /** Item-layout is : item_view_space_note_reply*/
    private static final int ITEM_TYPE_REPLY = 0;
    
    /** Item-layout is : item_view_space_note_reply_answer */
    private static final int ITEM_TYPE_ANSWER = 1;

	public SpaceNoteReplyListAdapter(FragmentManager fragmentMgr) {
		mFragmentMgr = fragmentMgr;
	}
	
	public void setSpaceNoteReplyList(List<SpaceNoteReplyObj> spaceNoteReplyList) {
		mSpaceNoteList.clear();
		if(spaceNoteReplyList != null) {
			mSpaceNoteList.addAll(spaceNoteReplyList);
		}
		notifyDataSetChanged();
	}
	
	public void addSpaceNoteReplyList(List<SpaceNoteReplyObj> spaceNoteReplyList) {
		if(spaceNoteReplyList!=null && spaceNoteReplyList.size()>0) {
			mSpaceNoteList.addAll(spaceNoteReplyList);
			notifyDataSetChanged();
		}
	}
	
	public void addSpaceNote(SpaceNoteReplyObj spaceNoteReply) {
		mSpaceNoteList.add(spaceNoteReply);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mSpaceNoteList.size();
	}

	@Override
	public SpaceNoteReplyObj getItem(int position) {
		return mSpaceNoteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		SpaceNoteReplyObj spaceNoteRepley = getItem(position);
		// An empty or missing thumbnail gives type 0 (the plain reply layout), and any other
		// thumbnail gives type 1.
		return StringUtils.isNullOrEmpty(spaceNoteRepley.thumbnail) ? ITEM_TYPE_REPLY : ITEM_TYPE_ANSWER;
	}
	
	@Override
	public int getViewTypeCount() {
		return COUNT;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder = null;
		CharSequence content = "";
		final SpaceNoteReplyObj spaceNoteReply = getItem(position);
		
		switch (type) {
			case ITEM_TYPE_REPLY: {
				holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, R.layout.item_view_space_note_reply);
				// Without a target user, the raw formatContent is rendered as HTML. With one, the
				// target name and the text are first merged through the txt_photo_reply_lbl
				// string.
				if(StringUtils.isEmpty(spaceNoteReply.toUserName)) {
					content = Html.fromHtml(spaceNoteReply.formatContent);
				}
				else {
					content = Html.fromHtml(KTApp.getAppStr(R.string.txt_photo_reply_lbl, spaceNoteReply.toUserName, spaceNoteReply.formatContent));
				}
				break;
			}
			case ITEM_TYPE_ANSWER: {
				holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, R.layout.item_view_space_note_reply_answer);
				content = Html.fromHtml(KTApp.getAppStr(R.string.txt_photo_reply_answer_lbl, spaceNoteReply.formatContent));
				ImageLoaderUtils.displayImage(URLCreator.appendServerURL(spaceNoteReply.thumbnail), (ImageView) holder.getView(R.id.img_photo));
				// The listener is replaced on every bind, so a recycled answer row opens the
				// images of the reply now shown.
				holder.getView(R.id.img_photo).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(mFragmentMgr!=null) {
							SpacePhotoObj spacePhoto = new SpacePhotoObj();
							spacePhoto.thumbnail = spaceNoteReply.thumbnail;
							spacePhoto.orgImg = spaceNoteReply.orgImg;
							PhotoBrowserDialogFragment fragment = PhotoBrowserDialogFragment.newInstance(spacePhoto);
							KTDialogFragmentMgr.show(mFragmentMgr, fragment);
						}
					}
				});
				break;
			}
		}
		
		// getItemViewType returns only the two handled types, so holder is set here; otherwise the
		// incoming convertView would be returned unchanged.
		if(holder != null) {
			TextView msgTV = (TextView) holder.getView(R.id.tv_msg);
			msgTV.setText(content);
			holder.setText(R.id.tv_sender, spaceNoteReply.userName);
			holder.setText(R.id.tv_time, spaceNoteReply.friendlyTime);
			ImageLoaderUtils.displayAvator(spaceNoteReply.portrait, (ImageView) holder.getView(R.id.img_avator));
			convertView = holder.convertView;
		}

		return convertView;
	}

}
