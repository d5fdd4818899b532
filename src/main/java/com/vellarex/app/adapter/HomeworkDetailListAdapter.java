/*
 * Lists homework entries with their subject names. In edit mode, it lets the user pick one entry
 * of their own for deletion or open an entry for editing. The chosen entry is tracked by homework
 * id, with 0 meaning none. delSelectedHomework and updateSelectedHomework change the list given to
 * the constructor directly and then redraw. Subject names are found by id in the subject list, and
 * editing opens HomeworkPubDialogFragment with the entry passed in its arguments.
 */
package com.vellarex.app.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.classes.HomeworkPubDialogFragment;
import com.vellarex.app.obj.GradeSubjectObj;
import com.vellarex.app.obj.HomeworkObj;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.utils.ViewHolder;

import java.util.List;

public class HomeworkDetailListAdapter extends BaseAdapter {

    private boolean isEdit = false;

    /**
     * The id of the chosen homework; 0 stands for no choice.
     */
    private long selectedId = 0;

    private List<HomeworkObj> mHomeworkList;

    private List<GradeSubjectObj> mSubjectList;

    private FragmentManager mFragmentMgr;

    public HomeworkDetailListAdapter(List<HomeworkObj> homeworkList, List<GradeSubjectObj> subjectList, FragmentManager FragmentMgr) {

        mHomeworkList = homeworkList;
        mSubjectList = subjectList;
        mFragmentMgr = FragmentMgr;
    }

    public void setIsEdit(boolean _isEdit) {
        isEdit = _isEdit;
        notifyDataSetChanged();
    }

    public long getSelectedHomework() {

        return selectedId;
    }

    /**
     * Removes the first entry whose id matches and clears the choice. Nothing happens when no
     * entry is chosen or no entry matches.
     */
    public void delSelectedHomework() {

        if (selectedId == 0 || getCount() == 0) {
            return;
        }

        int count = getCount();
        for (int i = 0; i < count; i++) {
            HomeworkObj _homeworkObj = mHomeworkList.get(i);
            if (_homeworkObj.id == selectedId) {
                mHomeworkList.remove(i);
                selectedId = 0;
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Replaces the first entry with a matching id with the new object. The choice is kept.
     */
    public void updateSelectedHomework(HomeworkObj homeworkObj) {

        if (homeworkObj == null || getCount() == 0) {
            return;
        }

        int count = getCount();
        for (int i = 0; i < count; i++) {
            HomeworkObj _homeworkObj = mHomeworkList.get(i);
            if (_homeworkObj.id == homeworkObj.id) {
                mHomeworkList.set(i, homeworkObj);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Searches linearly. An unknown id or an empty subject list gives an empty name.
     */
    private String getSubjectName(int subjectId) {

        if (mSubjectList == null || mSubjectList.size() == 0) {
            return "";
        }

        for (GradeSubjectObj subjectObj : mSubjectList) {
            if (subjectObj.id == subjectId) {
                return subjectObj.name;
            }
        }

        return "";
    }

    private void go2HomeworkPub(HomeworkObj homeworkObj){

        HomeworkPubDialogFragment homeworkPubDialogFragment = new HomeworkPubDialogFragment();
        Bundle args = new Bundle();
        // The dialog receives a false multi-entry flag, the entry's id and the entry itself.
        args.putBoolean("is_mutilple", false);
        args.putLong("id", homeworkObj.id);
        args.putSerializable("homework", homeworkObj);
        homeworkPubDialogFragment.setArguments(args);
        KTDialogFragmentMgr.show(mFragmentMgr, homeworkPubDialogFragment);
    }
    @Override
    public int getCount() {
        return mHomeworkList == null ? 0 : mHomeworkList.size();
    }

    @Override
    public HomeworkObj getItem(int position) {
        return position < 0 || position >= getCount() ? null : mHomeworkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        final HomeworkObj homeworkObj = getItem(position);
        ViewHolder holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, R.layout.item_view_homework_detail_list);

        CheckBox selectedCBox = (CheckBox) holder.getView(R.id.checkbox_selected);
        TextView contentTV = (TextView) holder.getView(R.id.tv_content);
        TextView editTV = (TextView) holder.getView(R.id.tv_edit);

        holder.setText(R.id.tv_subject, getSubjectName(homeworkObj.subjectId));
        contentTV.setText(homeworkObj.content);

        if (isEdit) {

            // A new listener is made for each row and captures that row's entry. It is shared by
            // the check box, content and edit views, which it tells apart by view id.
            View.OnClickListener l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (v.getId()) {
                        case R.id.tv_content:
                        case R.id.checkbox_selected:

                            // Only entries posted by the current user can be chosen. Since a
                            // single id is kept, choosing one entry unchecks the others on redraw.
                            if(homeworkObj.uid == UserConfig.getUid(KTApp.getAppInstance())) {

                                selectedId = homeworkObj.id;
                                notifyDataSetChanged();
                            }else{

                                UIHelper.makeToast(R.string.tip_no_your_homework, 0);
                                // Redrawing here undoes the check box toggle from the tap, because
                                // getView sets the check state from selectedId.
                                notifyDataSetChanged();
                            }

                            break;
                        case R.id.tv_edit:
                            go2HomeworkPub(homeworkObj);
                            break;
                    }
                }
            };

            selectedCBox.setOnClickListener(l);
            selectedCBox.setChecked(selectedId == homeworkObj.id);
            selectedCBox.setVisibility(View.VISIBLE);

            contentTV.setOnClickListener(l);

            editTV.setOnClickListener(l);
            editTV.setVisibility(View.VISIBLE);

        } else {

            // Outside edit mode, content taps are cleared. The edit view keeps its listener but is
            // hidden.
            selectedCBox.setVisibility(View.GONE);
            editTV.setVisibility(View.GONE);
            contentTV.setOnClickListener(null);
        }

        return holder.convertView;
    }

}
