/*
 * Shows a contact list of String section headers and BaseUserObj rows, each user row with a
 * checkbox, and keeps the chosen users in mSelectedUserList. In single mode a click leaves at most
 * the clicked user selected. Otherwise clicks add or remove users, and the checkAll flag tracks
 * whether every user is chosen. OnContactsCheckListener is told when a click completes or breaks a
 * full selection, and after every click. checkAll, uncheckAll and isCheckedAll let callers set or
 * read the whole selection.
 */
package com.vellarex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vellarex.app.R;
import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ContactsListAdapter extends BaseAdapter {

    private static final int ITEM_TYPE_GROUP = 0;
    private static final int ITEM_TYPE_USER  = 1;
    private static final int ITEM_TYPE_COUNT = 2;

    /**
     * Called from a checkbox click: onCheckedAll when the click completes the selection,
     * onUncheckedAll when it breaks a full selection, and onCheckChanged after every click.
     */
    public interface OnContactsCheckListener {
        public void onCheckedAll();
        public void onUncheckedAll();

        public void onCheckChanged();
    }

    private boolean isSingle = false;

    /**
     * While true, isChecked reports every user as checked, whatever the selected list holds.
     */
    private boolean checkAll = false;

    private List<Object> mUserList              = new ArrayList<Object>();
    private List<BaseUserObj> mSelectedUserList = new ArrayList<BaseUserObj>();

    private OnContactsCheckListener mListener;

    public ContactsListAdapter(OnContactsCheckListener l) {
        mListener = l;
    }

    /**
     * Starts from the given selection. A true checkAll makes the next setUserList select every
     * user.
     */
    public ContactsListAdapter(boolean isSingle, boolean checkAll, List<BaseUserObj> selectedUserList, OnContactsCheckListener l) {
        this.isSingle = isSingle;
        this.checkAll = checkAll;
        mListener   = l;

        if (null != selectedUserList) {
            mSelectedUserList.addAll(selectedUserList);
        }
    }

    public ContactsListAdapter(boolean isSingle, List<BaseUserObj> selectedUserList, OnContactsCheckListener l) {
        this(isSingle, false, selectedUserList, l);
    }

    /**
     * Keeps the current selection; when checkAll is set, it reselects every user of the new list
     * instead.
     */
    public void setUserList(List<Object> userList) {
        mUserList.clear();

        if (null != userList) {
            mUserList.addAll(userList);
        }

        if (checkAll) {
            checkAll();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Appended users are not added to the selection, but while checkAll stays set, isChecked still
     * shows them as checked.
     */
    public void addUserList(List<Object> userList) {
        if(userList != null && userList.size() > 0){
            mUserList.addAll(userList);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so callers see later changes and their edits change the
     * selection.
     */
    public List<BaseUserObj> getSelectedUserList() {
        return mSelectedUserList;
    }

    /**
     * True only when every user row is in the selection, checked with contains; header strings are
     * ignored. An empty list or empty selection gives false. Sets checkAll when it returns true
     * but never clears it.
     */
    public boolean isCheckedAll() {
        if (mUserList.size() == 0 || mSelectedUserList.size() == 0) return false;

        int count = mUserList.size();

        for (int index = 0; index < count; index++) {
            Object obj = mUserList.get(index);
            if (obj instanceof BaseUserObj && !mSelectedUserList.contains(obj)) return false;
        }

        checkAll = true;

        return true;
    }

    /**
     * Rebuilds the selection from all user rows in list order, dropping selected users that are
     * not in the current list.
     */
    public void checkAll() {
        int count = mUserList.size();

        checkAll = true;

        mSelectedUserList.clear();

        for (int index = 0; index < count; index++) {
            if (mUserList.get(index) instanceof BaseUserObj) {
                mSelectedUserList.add((BaseUserObj)mUserList.get(index));
            }
        }

        notifyDataSetChanged();
    }

    public void uncheckAll() {
        checkAll = false;
        mSelectedUserList.clear();
        notifyDataSetChanged();
    }

    /**
     * Matches by uid, not by object, so a selected user that came from another list still shows as
     * checked.
     */
    private boolean isChecked(BaseUserObj userObj) {
        if (checkAll) return true;

        if (!mSelectedUserList.isEmpty()) {
            int count = mSelectedUserList.size();
            for (int index = 0; index < count; index++) {
                if (userObj.uid == mSelectedUserList.get(index).uid) return true;
            }

            return false;
        } else {
            return false;
        }
    }

    /**
     * Removes the first selected user with the same uid. When none matches, remove(null) changes
     * nothing.
     */
    private void uncheck(BaseUserObj userObj) {
        if (userObj == null || mSelectedUserList.isEmpty()) return;

        BaseUserObj delUserObj = null;

        for (BaseUserObj _userObj : mSelectedUserList) {
            if (_userObj.uid == userObj.uid) {
                delUserObj = _userObj;
                break;
            }
        }

        mSelectedUserList.remove(delUserObj);
    }

    public void setSingle(boolean isSingle){
        this.isSingle = isSingle;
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
        return (mUserList.get(position) instanceof BaseUserObj) ? ITEM_TYPE_USER : ITEM_TYPE_GROUP;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        ViewHolder holder = null;
        Context ctx = parent.getContext();

        if (type == ITEM_TYPE_GROUP) {
            String group = (String)mUserList.get(position);
            holder = ViewHolder.newInstance(ctx, convertView, parent,  R.layout.item_view_communication_contacts_group);

            ((TextView)holder.getView()).setText(group);
        } else {
            final BaseUserObj userObj = (BaseUserObj) mUserList.get(position);
            holder = ViewHolder.newInstance(ctx, convertView, parent, R.layout.item_view_communication_contacts);

            CheckBox contactCBox = (CheckBox) holder.getView(R.id.checkbox_contact);

            // The divider shows only before another user row, so none appears above a header, and
            // it is hidden on the last row.
            if (position < getCount() - 1) {
                holder.getView(R.id.divider).setVisibility((ITEM_TYPE_USER == getItemViewType(position + 1)) ? View.VISIBLE : View.INVISIBLE);
            } else {
                holder.getView(R.id.divider).setVisibility(View.INVISIBLE);
            }

            contactCBox.setText(userObj.name);

            // setChecked does not call a click listener, so binding a recycled row does not change
            // the selection.
            contactCBox.setChecked(isChecked(userObj));
            contactCBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The box has already toggled when onClick runs, so isChecked gives the new
                    // state.
                    if (isSingle) {
                        // Single mode: clearing first leaves at most this user selected, and the
                        // redraw unticks the user picked before.
                        mSelectedUserList.clear();
                        
                        if (((CheckBox) v).isChecked()) {
                            mSelectedUserList.add(userObj);
                        }

                        ContactsListAdapter.this.notifyDataSetChanged();
                    } else {
                        if (((CheckBox) v).isChecked()) {
                            // Checking adds the user once, then calls isCheckedAll, which sets
                            // checkAll if this click completes the selection.
                            if (!mSelectedUserList.contains(userObj)) {
                                mSelectedUserList.add(userObj);

                                if (isCheckedAll() && null != mListener) {
                                    mListener.onCheckedAll();
                                }
                            }

                        } else {
                            // onUncheckedAll fires only if checkAll was set, and before it is
                            // cleared. The user is then removed by uid.
                            if (checkAll && null != mListener) {
                                mListener.onUncheckedAll();
                            }

                            uncheck(userObj);
                            checkAll = false;
                        }
                    }

                    if (null != mListener) {
                        mListener.onCheckChanged();
                    }
                }
            });
        }

        return holder.convertView;
    }

}
