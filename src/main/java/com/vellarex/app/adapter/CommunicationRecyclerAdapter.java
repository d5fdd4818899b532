/*
 * Renders a mixed contact list in which String entries are section headers and BaseUserObj entries
 * are user rows. Each kind has its own layout and view type, so recycled views match their row
 * kind. For a user row, whether the SMS and message buttons show depends on the signed-in role in
 * KTApp.mUser and on the adapter's type field. A visible button opens MsgSendDialogFragment
 * through the fragment manager. getPositionForIndex maps a section label to the position of its
 * header row.
 */
package com.vellarex.app.adapter;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.fragment.message.MsgSendDialogFragment;
import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommunicationRecyclerAdapter extends BaseAdapter {

    private static final int ITEM_TYPE_GROUP        = 0;
    private static final int ITEM_TYPE_USER         = 1;
    private static final int ITEM_TYPE_COUNT        = 2;

    /**
     * Used to show the send dialogs when a row button is clicked.
     */
    private FragmentManager mFragmentManager;

    /**
     * Set by the caller and compared against fixed values when choosing which buttons appear. The
     * local of the same name in getView is the row kind, not this field.
     */
    private int type = 0;
    private List<Object> mUserList = new ArrayList<Object>();

    public CommunicationRecyclerAdapter(int type, FragmentManager fm) {
        this.type = type;
        mFragmentManager = fm;
    }

    /**
     * Replaces all rows. Every entry that is not a BaseUserObj must be a String, since getView
     * casts it to one.
     */
    public void setUserList(List<Object> userList) {
        mUserList.clear();
        if (null != userList) {
            mUserList.addAll(userList);
        }

        notifyDataSetChanged();
    }

    /**
     * Appends rows and redraws only when something was actually added.
     */
    public void addUserList(List<Object> userList) {
        if (userList != null && userList.size() > 0) {
            mUserList.addAll(userList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mUserList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a BaseUserObj counts as a header row.
        return (mUserList.get(position) instanceof BaseUserObj) ? ITEM_TYPE_USER : ITEM_TYPE_GROUP;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    /**
     * Role 1 shows the SMS button unless type is 2. Role 2 always hides it. Role 3 shows it when
     * type is 2, or when type is -1 and the listed user has role 1. For any other role, the switch
     * leaves visibility and the listener untouched.
     */
    private void displaySMSButton(ViewHolder holder, final BaseUserObj userObj) {
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 2: send as SMS
                MsgSendDialogFragment fragment =
                    MsgSendDialogFragment.newInstance(2, userObj);

                KTDialogFragmentMgr.show(mFragmentManager, fragment);
            }
        };

        switch (KTApp.mUser.role) {
            case 1: {
                if (type == 2) {
                    // INVISIBLE rather than GONE keeps the button's space in the layout.
                    holder.getView(R.id.btn_send_sms).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.btn_send_sms).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_send_sms).setOnClickListener(l);
                }
                break;
            }
            case 2: {
                holder.getView(R.id.btn_send_sms).setVisibility(View.INVISIBLE);

                break;
            }
            case 3: {
                if (type == 2 || (type == -1 && userObj.role == 1)) {
                    holder.getView(R.id.btn_send_sms).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_send_sms).setOnClickListener(l);
                } else {
                    holder.getView(R.id.btn_send_sms).setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Role 1 shows the message button unless type is 3. Role 2 always shows it. Role 3 shows it
     * unless type is 0. Other roles leave the button untouched.
     */
    private void displayMsgButton(ViewHolder holder, final BaseUserObj userObj) {
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 1: send as in-app message
                MsgSendDialogFragment fragment =
                    MsgSendDialogFragment.newInstance(1, userObj);
                KTDialogFragmentMgr.show(mFragmentManager, fragment);
            }
        };

        switch (KTApp.mUser.role) {
            case 1: {
                if (type == 3) {
                    holder.getView(R.id.btn_send_msg).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.btn_send_msg).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_send_msg).setOnClickListener(l);
                }

                break;
            }
            case 2: {
                holder.getView(R.id.btn_send_msg).setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_send_msg).setOnClickListener(l);
                break;
            }
            case 3: {
                if (type == 0) {
                    holder.getView(R.id.btn_send_msg).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.btn_send_msg).setVisibility(View.VISIBLE);
                    holder.getView(R.id.btn_send_msg).setOnClickListener(l);
                }
                break;
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This row kind shadows the type field; the button helpers read the field.
        int type = getItemViewType(position);

        ViewHolder holder = null;

        if (type == ITEM_TYPE_GROUP) {
            holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, R.layout.item_view_communication_group);

            // A header row's entry is its label string.
            holder.setText(R.id.tv_group, (String) mUserList.get(position));
        } else {
            final BaseUserObj userObj = (BaseUserObj) mUserList.get(position);
            holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, R.layout.item_view_communication);

            // The divider shows only when the next row is another user, so none appears before a
            // header. The last row's divider is hidden.
            if (position < getCount() - 1) {
                holder.setVisible(R.id.divider, (ITEM_TYPE_USER == getItemViewType(position + 1)));
            } else {
                holder.setVisible(R.id.divider, false);
            }

            holder.setText(R.id.tv_name, userObj.name);
            // The subjects label is always hidden in this list.
            holder.setVisible(R.id.tv_subjects, false);

            ImageLoaderUtils.displayAvator(userObj.portraits, (ImageView) holder.getView(R.id.img_avator));

            displaySMSButton(holder, userObj);
            displayMsgButton(holder, userObj);
        }

        return holder.convertView;
    }

    /**
     * Returns 0 for "#", otherwise the first header whose text equals s, or -1 when none does. For
     * example, rows ["A", user, "B", user] with s = "B" give 2.
     */
    public int getPositionForIndex(String s) {
        if ("#".equals(s)) return 0;

        int count = getCount();

        for (int index = 0; index < count; index++) {
            if (getItemViewType(index) == ITEM_TYPE_USER) continue;

            if (((String) mUserList.get(index)).equals(s)) {
                return index;
            }
        }

        return -1;
    }

}
