/*
 * Shows the grades of a class list as single-choice check boxes, tracking the chosen grade by
 * gradeId rather than by row. The first class's grade starts out chosen. Tapping another row moves
 * the choice, redraws the list and tells the OnGradeSelectedListener.
 */
package com.vellarex.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.vellarex.app.R;
import com.vellarex.app.common.Constants;
import com.vellarex.app.interfaceo.OnGradeSelectedListener;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.utils.ViewHolder;

import java.util.List;

public class GradeOptionAdapter extends BaseAdapter {

    private List<ClassObj> mClassList;

    private OnGradeSelectedListener mListener;

    /**
     * The gradeId of the chosen row. It stays 0 when the list is null or empty. Rows that share a
     * gradeId are all shown as chosen.
     */
    private int selectedId;

    /**
     * constructor
     *
     * @param classList
     */
    public GradeOptionAdapter(List<ClassObj> classList, OnGradeSelectedListener l) {

        mClassList = classList;
        mListener = l;

        if (mClassList != null && mClassList.size() > 0) {
            selectedId = mClassList.get(0).gradeId;
        }
    }

    public int getSelectedId(){

        return selectedId;
    }

    @Override
    public int getCount() {
        return mClassList == null ? 0 : mClassList.size();
    }

    @Override
    public ClassObj getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        return position < 0 || position >= getCount() ? null : mClassList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        final ClassObj classObj = getItem(position);
        final ViewHolder holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, R.layout.item_view_option_single);

        final CheckBox checkBox = (CheckBox) holder.convertView;
        // The label is looked up in Constants.mGradeMap by grade id rather than taken from the
        // class object.
        checkBox.setText(Constants.mGradeMap.get(Integer.valueOf(classObj.gradeId)));
        // The chosen row is disabled and has no listener, so tapping it again neither redraws nor
        // calls the listener.
        if (classObj.gradeId == selectedId) {

            checkBox.setChecked(true);
            checkBox.setEnabled(false);
            checkBox.setOnClickListener(null);
        } else {
            checkBox.setChecked(false);
            checkBox.setEnabled(true);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // State is updated and the list redrawn before the callback, so the listener
                    // already sees getSelectedId returning the new grade.
                    selectedId = classObj.gradeId;
                    notifyDataSetChanged();

                    if (mListener != null) {
                        mListener.onGradeSelected(classObj);
                    }
                }
            });
        }
        return holder.convertView;
    }

}
