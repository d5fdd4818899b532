/*
 * Lists notices with title, body, sender line and an optional update date. In edit mode each row
 * also gets an edit button and a checkbox. Edit clicks go to the OnEditInfoListener with the row
 * position, notice id and notice. The checkboxes keep a single selection, stored as position plus
 * id, and accept only notices whose uid matches the logged-in user; getSelectedId exposes that id,
 * and onRefreshDel later removes the row and clears the selection.
 */
package com.vellarex.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.interfaceo.OnEditInfoListener;
import com.vellarex.app.obj.NoticeObj;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
    /**
     * selectedPos and selectedId change together: a checkbox click in getView sets both, and
     * onRefreshDel resets both.
     */
    private int selectedPos = -1;
    private long selectedId = 0;
    private boolean isEditable = false;

    private List<NoticeObj> mNoticeList;
    private OnEditInfoListener mListener;

    public NoticeListAdapter(OnEditInfoListener listener) {
        this.mNoticeList = new ArrayList<>();
        this.mListener = listener;
    }

    /**
     * noticeList must not be null, since addAll throws NullPointerException on null.
     */
    public void setNoticeList(List<NoticeObj> noticeList) {
        mNoticeList.clear();
        mNoticeList.addAll(noticeList);
        notifyDataSetChanged();
    }

    public void addNoticeList(List<NoticeObj> noticeList) {
        mNoticeList.addAll(noticeList);
        notifyDataSetChanged();
    }

    public void addNotice(NoticeObj notice) {
        mNoticeList.add(notice);
        notifyDataSetChanged();
    }

    /**
     * The position must lie within the list, or set throws IndexOutOfBoundsException.
     */
    public void updateNotice(int position, NoticeObj notice) {
        mNoticeList.set(position, notice);
        notifyDataSetChanged();
    }

    public void setEditable(boolean editalbe) {
        this.isEditable = editalbe;
        notifyDataSetChanged();
    }

    public long getSelectedId() {
        return selectedId;
    }

    /**
     * Removes the row at the stored position; an out-of-range position skips the removal, but the
     * selection is cleared either way.
     */
    public void onRefreshDel() {
        if (selectedPos >= 0 && selectedPos < getCount()) {
            mNoticeList.remove(selectedPos);
            notifyDataSetChanged();
        }

        selectedPos = -1;
        selectedId = 0;
    }

    @Override
    public int getCount() {
        return mNoticeList.size();
    }

    @Override
    public NoticeObj getItem(int position) {
        // There is no bounds check here, so a position out of range throws.
        return mNoticeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NoticeObj noticeObj = getItem(position);
        final ViewHolder holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, R.layout.item_view_notice);
        final TextView titleTV = holder.getView(R.id.tv_title);
        final CheckBox selectedCBox = holder.getView(R.id.checkbox_selected);

        titleTV.setText(noticeObj.title);
        // top == 1 puts the pinned label at the right end of the title; otherwise 0 clears any
        // label left on a recycled view.
        titleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, noticeObj.top == 1 ? R.drawable.label_totop : 0, 0);

        holder.setText(R.id.tv_msg, noticeObj.content);
        holder.setText(R.id.tv_sent_info, KTApp.getAppStr(R.string.txt_notice_sender_info, noticeObj.username, noticeObj.lastUpdateDate));

        if (StringUtils.isEmpty(noticeObj.lastUpdateDate)) {
            holder.setVisible(R.id.tv_update, false);
        } else {
            // The update line trims the stored date-and-time down to the date part before
            // formatting it into the string resource.
            String updateTime = KTApp.getAppStr(R.string.txt_notice_update, DateUtils.formatDateStr(noticeObj.lastUpdateDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            holder.setText(R.id.tv_update, updateTime);
            holder.setVisible(R.id.tv_update, true);
        }

        if (isEditable) {
            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One listener serves both the edit button and the checkbox and tells them
                    // apart by view id.
                    switch (v.getId()) {
                        case R.id.tv_edit:
                            if (mListener != null) {
                                mListener.onManageInfo(1, position, noticeObj.id, noticeObj);
                            }
                            break;
                        case R.id.checkbox_selected:
                            // A notice owned by someone else snaps back to unticked and shows a
                            // toast, so the selection only ever holds the user's own notice.
                            if (noticeObj.uid == UserConfig.getUid(KTApp.getAppInstance())) {
                                selectedPos = position;
                                selectedId = noticeObj.id;

                                selectedCBox.setChecked(true);
                                // The refresh clears the tick on the previously chosen row,
                                // because getView derives each box's state from selectedId.
                                notifyDataSetChanged();
                            } else {
                                selectedCBox.setChecked(false);
                                UIHelper.makeToast(R.string.tip_no_your_notice, 0);
                            }
                            break;
                    }
                }
            };

            holder.setVisible(R.id.tv_edit, true);
            holder.getView(R.id.tv_edit).setOnClickListener(l);

            // Checked state comes from the stored id rather than the position, so a recycled box
            // shows the right state for its notice.
            selectedCBox.setChecked(noticeObj.id == selectedId ? true : false);
            selectedCBox.setVisibility(View.VISIBLE);
            selectedCBox.setOnClickListener(l);
        } else {
            holder.setVisible(R.id.tv_edit, false);
            selectedCBox.setVisibility(View.GONE);
            titleTV.setPadding(0, 0, 0, 0);
        }

        return holder.convertView;
    }
}
