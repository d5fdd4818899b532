/*
 * Backs a list of space notes whose visible actions depend on the mShow mode string and the
 * current user's role. The list can be replaced, appended to, or edited and deleted by position,
 * and each change triggers a refresh. getView fills in the date, the reply and praise counts, the
 * name, the shortened content, the avatar and the first photo. Taps on the delete, answer, praise
 * and reply containers go to the OnSpaceNoteOptListener with the row's position and note ids. Rows
 * are recycled, so each visibility and praise state is set explicitly in both branches.
 */
package com.vellarex.app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.interfaceo.OnSpaceNoteOptListener;
import com.vellarex.app.obj.SpaceNoteObj;
import com.vellarex.app.obj.SpacePhotoObj;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.KTImageLoadingListener;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.ViewHolder;
import com.evneza.ketang.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class SpaceNoteListAdapter extends BaseAdapter {
	
	private List<SpaceNoteObj> mSpaceNoteList = new ArrayList<SpaceNoteObj>();
	/**
	 * May be null; taps on the action containers are then ignored.
	 */
	private OnSpaceNoteOptListener mListener;
	/**
	 * Mode string: "mysend" shows delete and hides praise, and "toMy" lets students see the answer
	 * action.
	 */
	private String mShow;

	public SpaceNoteListAdapter(String show, OnSpaceNoteOptListener l) {
		mShow = show;
		mListener = l;
	}
	
	public void setSpaceNoteList(List<SpaceNoteObj> spaceNoteList) {
		mSpaceNoteList.clear();
		if(spaceNoteList!=null) {
			mSpaceNoteList.addAll(spaceNoteList);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * A null or empty list is skipped entirely, with no refresh.
	 */
	public void addSpaceNoteList(List<SpaceNoteObj> spaceNoteList) {
		if(spaceNoteList!=null && spaceNoteList.size()>0) {
			mSpaceNoteList.addAll(spaceNoteList);
			notifyDataSetChanged();
		}
	}
	
	public void addSpaceNote(SpaceNoteObj spaceNote) {
		mSpaceNoteList.add(spaceNote);
		notifyDataSetChanged();
	}
	
	/**
	 * Out-of-range positions and null notes are ignored without a refresh.
	 */
	public void setSpaceNote(int position, SpaceNoteObj spaceNote) {
		if(position >= 0 && position < getCount() && spaceNote!=null) {
			mSpaceNoteList.set(position, spaceNote);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Later rows shift up by one; the refresh rebinds them so their listeners capture the new
	 * positions.
	 */
	public void delSpaceNote(int position) {
		if(position >= 0 && position < getCount()) {
			mSpaceNoteList.remove(position);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return mSpaceNoteList.size();
	}

	@Override
	public SpaceNoteObj getItem(int position) {
		return mSpaceNoteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final SpaceNoteObj spaceNote = getItem(position);
		
		ViewHolder holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, R.layout.item_view_space_note);
		// Reformats createTime from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd", dropping the time of
		// day.
		String time = DateUtils.formatDateStr(spaceNote.createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
		TextView praiseTV = (TextView) holder.getView(R.id.tv_praise);
		
		// One listener is shared by the four containers and dispatches on view id. It captures
		// this bind's position and note, and because it is reattached on every bind, a recycled
		// row reports its current note.
		View.OnClickListener l = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener!=null) {
					switch (v.getId()) {
					case R.id.container_del:
						// Delete is the only action that also passes the note's parentId.
						mListener.onDelete(position, spaceNote.parentId, spaceNote.id);
						break;
					case R.id.container_answer:
						mListener.onAnswer(spaceNote.id);
						break;
					case R.id.container_praise:
						mListener.onPraise(position, spaceNote.id);
						break;
					case R.id.container_reply:
						mListener.onReply(position, spaceNote.id);
						break;
					default:
						break;
					}
				}
			}
		};
		
		holder.setText(R.id.tv_time, time);
		holder.setText(R.id.tv_reply, KTApp.getAppStr(R.string.txt_photo_reply, spaceNote.replyCount));
		holder.setText(R.id.tv_nickname, spaceNote.userName);
		// Content is passed through StringUtils.limitStrLen with a limit of 170.
		holder.setText(R.id.tv_content, StringUtils.limitStrLen(spaceNote.content, 170));

		praiseTV.setText(KTApp.getAppStr(R.string.txt_photo_praise, spaceNote.goodCount));
		holder.getView(R.id.container_del).setOnClickListener(l);
		holder.getView(R.id.container_answer).setOnClickListener(l);
		// The praise container's listener is attached below, and only when praising is allowed.
		holder.getView(R.id.container_reply).setOnClickListener(l);
		
		ImageLoaderUtils.displayAvator(spaceNote.portrait, (ImageView) holder.getView(R.id.img_avator));
		// Praise and its separator are hidden in the "mysend" mode and for the parent role.
		if("mysend".equals(mShow) || UserConfig.isParentRole(KTApp.getAppInstance())) {
			holder.setVisible(R.id.container_praise, false);
			holder.setVisible(R.id.separator_v3, false);
		}
		else {
			// A good value of 1 marks a note the user already praised: it shows the liked icon,
			// and the listener is removed and the container disabled to block a second praise. The
			// else branch restores the clickable state that a recycled row may have lost.
			if(spaceNote.mNoteSendToObj != null && spaceNote.mNoteSendToObj.good == 1) {
				praiseTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_after_liked, 0, 0, 0);
				holder.getView(R.id.container_praise).setOnClickListener(null);
				holder.getView(R.id.container_praise).setEnabled(false);
			}
			else {
				praiseTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_liked, 0, 0, 0);
				holder.getView(R.id.container_praise).setOnClickListener(l);
				holder.getView(R.id.container_praise).setEnabled(true);
			}
			holder.setVisible(R.id.container_praise, true);
			holder.setVisible(R.id.separator_v3, true);
		}
		
		if("mysend".equals(mShow)) {
			holder.setVisible(R.id.container_del, true);
			holder.setVisible(R.id.separator_v1, true);
		}
		else {
			holder.setVisible(R.id.container_del, false);
			holder.setVisible(R.id.separator_v1, false);
		}
		
		// The answer action is shown to teachers in every mode and to students only in "toMy"
		// mode; all other cases hide it.
		if(UserConfig.isTeacherRole(KTApp.getAppInstance()) || (UserConfig.isStudentRole(KTApp.getAppInstance()) && "toMy".equals(mShow))) {
			holder.setVisible(R.id.container_answer, true);
			holder.setVisible(R.id.separator_v2, true);
		}
		else {
			holder.setVisible(R.id.container_answer, false);
			holder.setVisible(R.id.separator_v2, false);
		}

		// Only the first photo of the note is shown.
		if(spaceNote.mSpacePhotoList.size() > 0) {
			holder.setVisible(R.id.img_photo, true);
			SpacePhotoObj photoObj = spaceNote.mSpacePhotoList.get(0);
			String photoUrl = URLCreator.appendServerURL(photoObj.orgImg);
			final RoundImageView imageView = (RoundImageView) holder.getView(R.id.img_photo);
			// When the bitmap loads, it is shown center-cropped in this row's RoundImageView.
			KTImageLoadingListener l2 = new KTImageLoadingListener() {
			    
				@Override
			    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setImageBitmap(loadedImage);
			    }
			};
			
			ImageLoaderUtils.displayImage(photoUrl, imageView, l2);
		}
		else {
			holder.setVisible(R.id.img_photo, false);
		}
		
		return holder.convertView;
	}

}
