/*
 * Shows one conversation as two kinds of rows. A message whose sender uid equals the logged-in
 * user's uid uses the right-hand layout, and any other message uses the left-hand one. The adapter
 * owns its list: setMsgList replaces the contents and the add methods append, each notifying the
 * view when something changes. Every row shows the send time, the text with emoji filtered and
 * rendered as rich text against the server URL, and an avatar.
 */
package com.vellarex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.Constants;
import com.vellarex.app.common.EmojiHelper;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.obj.MsgObj;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.ViewHolder;
import com.evneza.ketang.widget.CircleImageView;
import com.evneza.ketang.widget.RichText;

import java.util.ArrayList;
import java.util.List;

public class MsgDetailListAdapter extends BaseAdapter {
    private static final int MSG_RECEIVE = 0;
    private static final int MSG_SEND = 1;

    private List<MsgObj> mMsgList;
    private Context mContext;

    public MsgDetailListAdapter(Context ctx) {
        this.mMsgList = new ArrayList<>();
        this.mContext = ctx;
    }

    /**
     * Entries are copied into the adapter's own list, so later changes to the caller's list do not
     * show until the next call; a null or empty argument just clears the list.
     */
    public void setMsgList(List<MsgObj> msgList) {
        mMsgList.clear();
        if (msgList != null && msgList.size() > 0) {
            mMsgList.addAll(msgList);
        }
        notifyDataSetChanged();
    }

    public void addMsgList(List<MsgObj> msgList) {
        if (msgList != null && msgList.size() > 0) {
            mMsgList.addAll(msgList);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a message the user has just sent, stamped with the current time and the user's own
     * uid, so getItemViewType classes it as sent and it appears on the right.
     */
    public void addMsg(int type, String content) {
        MsgObj msgObj = new MsgObj();
        msgObj.clientType = type;
        msgObj.content = content;
        msgObj.sendTime = DateUtils.getCurrDate("yyyy-MM-dd HH:mm:ss");
        msgObj.fromUid = UserConfig.getUid(mContext);
        mMsgList.add(msgObj);
        notifyDataSetChanged();
    }

    public void addMsg(MsgObj msgObj) {
        if (msgObj != null) {
            mMsgList.add(msgObj);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public MsgObj getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        MsgObj msgObj = getItem(position);
        // The uid is read from UserConfig on every call, so each row is compared against the
        // current user.
        return UserConfig.getUid(mContext) == msgObj.fromUid ? MSG_SEND : MSG_RECEIVE;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep recycling per side, so the convertView passed to getView always
        // comes from a row of the same layout.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        int layoutId = (type == MSG_RECEIVE) ? R.layout.item_view_msg_left : R.layout.item_view_msg_right;
        MsgObj msgObj = getItem(position);

        String content = EmojiHelper.filterEmoji(msgObj.content);

        ViewHolder holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, layoutId);
        RichText msgRichText = holder.getView(R.id.tv_msg);
        CircleImageView avatorImgV = holder.getView(R.id.img_avator);

        holder.setText(R.id.tv_time, msgObj.sendTime);
        msgRichText.setRichText(content, Constants.URL_SERVER);

        // A message carries no avatar of its sender, so only the user's own rows show the user's
        // avatar; received rows show the default one.
        String avator = type == MSG_SEND ? KTApp.mUser.portraits : null;
        ImageLoaderUtils.displayAvator(avator, avatorImgV);

        return holder.convertView;
    }
}
