/*
 * Lists either sent or received messages, chosen by the isSend flag at construction, and has an
 * edit mode that shows a checkbox on each row for picking messages. Picks are kept in a
 * SparseArray that maps row position to message id; checkbox clicks in getView fill it, and
 * getSelectedMsgIds reads it back as a comma-separated string. Replacing the list through
 * setMsgListAndModel clears the picks, because they are keyed by position and would otherwise
 * point at other messages; appending through addMsgList keeps them.
 */
package com.vellarex.app.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.vellarex.app.R;
import com.vellarex.app.common.Constants;
import com.vellarex.app.common.EmojiHelper;
import com.vellarex.app.obj.MsgObj;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.ViewHolder;
import com.evneza.ketang.widget.RichText;

import java.util.ArrayList;
import java.util.List;

public class MsgListAdapter extends BaseAdapter {
    private boolean isEdit = false; // 是否为编辑模式
    /**
     * When true, each row names the recipient; otherwise it names the sender.
     */
    private boolean isSend = false;
    /**
     * Keys are row positions and values are message ids; only rows ticked in edit mode are
     * present.
     */
    private SparseArray<Integer> mSelectedSAry;
    private List<MsgObj> mMsgList;

    public MsgListAdapter(boolean isSend) {
        this.isSend = isSend;
        mSelectedSAry = new SparseArray<>();
        mMsgList = new ArrayList<>();
    }

    public void setMsgListAndModel(boolean isEdit, List<MsgObj> msgList) {
        this.isEdit = isEdit;
        mMsgList.clear();
        mSelectedSAry.clear();
        if (msgList != null) {
            mMsgList.addAll(msgList);
        }

        notifyDataSetChanged();
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void addMsgList(List<MsgObj> msgList) {
        if (msgList != null) {
            mMsgList.addAll(msgList);
            notifyDataSetChanged();
        }
    }

    /**
     * Ids come out in ascending position order because SparseArray keeps its keys sorted;
     * positions 0 and 3 holding ids 12 and 40 build "12,40," and the substring drops the trailing
     * comma to give "12,40". Returns null when nothing is picked.
     */
    public String getSelectedMsgIds() {
        if (mSelectedSAry.size() > 0) {
            int count = mSelectedSAry.size();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < count; i++) {
                int msgId = mSelectedSAry.valueAt(i);
                sb.append(msgId);
                sb.append(",");
            }

            return sb.substring(0, sb.length() - 1);
        }

        return null;
    }

    /**
     * Marks the row as read by setting status 1. The unread mask shows only for status 2, so it
     * disappears on the refresh. Positions out of range are ignored.
     */
    public void readMsgAtPosition(int position) {
        MsgObj msgObj = getItem(position);
        if (msgObj != null) {
            msgObj.status = 1;
            mMsgList.set(position, msgObj);

            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public MsgObj getItem(int position) {
        return (position < 0 || position >= getCount()) ? null
                : mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MsgObj msgObj = getItem(position);

        ViewHolder holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, R.layout.item_view_msg);
        final CheckBox selectedCBox = holder.getView(R.id.checkbox_selected);
        RichText msgRichText = holder.getView(R.id.tv_msg);

        holder.setText(R.id.tv_sender, isSend ? msgObj.toNickname : msgObj.fromNickname);
        holder.setText(R.id.tv_time, DateUtils.formatDateStr(msgObj.sendTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));
        holder.setImageResource(R.id.img_mask, msgObj.clientType == 1 ? R.drawable.icon_message : R.drawable.icon_sms);
        holder.setVisible(R.id.img_unread_mask, msgObj.status == 2);
        msgRichText.setRichText(EmojiHelper.filterEmoji(msgObj.content.trim()), Constants.URL_SERVER);

        if (isEdit) {
            // The listener is set again on every bind, so a recycled checkbox records the position
            // and message of the row it shows now.
            selectedCBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 针对当前项进行选择的记录
                    if (selectedCBox.isChecked()) {
                        mSelectedSAry.put(position, msgObj.msgId);
                    } else {
                        mSelectedSAry.remove(position);
                    }
                }
            });

            // An absent key returns the default -1 and counts as unticked; restoring the state on
            // every bind stops a recycled checkbox from showing another row's tick.
            selectedCBox.setChecked(mSelectedSAry.get(position, -1) == -1 ? false : true);
            selectedCBox.setVisibility(View.VISIBLE);
        } else {
            // Leaving edit mode hides the checkboxes but keeps the picks; only setMsgListAndModel
            // clears them.
            selectedCBox.setVisibility(View.GONE);
        }

        return holder.convertView;
    }
}
