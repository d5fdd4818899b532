/*
 * Shows a checkbox list of classes and keeps the checked class ids in mSelectedList, with the
 * checkAll flag marking the state set by select-all. Checking the row whose classId is 0 selects
 * every class. Unchecking that row after select-all, or unchecking any class while the flag is
 * set, clears the flag. After each checkbox change, the listener receives the selected list.
 * getSelectedClassesId and getSelectedClassesIdArray read the same list and skip its first entry
 * while the flag is set.
 */
package com.vellarex.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.vellarex.app.R;
import com.vellarex.app.interfaceo.OnClassOptionChangeListener;
import com.vellarex.app.obj.ClassObj;

import java.util.ArrayList;
import java.util.List;

public class ClassOptionAdapter extends BaseAdapter {

    /**
     * True only after selectAllClasses; while it is set, the getters treat entry 0 of
     * mSelectedList as the row that stands for all classes and leave it out.
     */
    private boolean checkAll = false;
    private OnClassOptionChangeListener mListener = null;
    private List<ClassObj> mClassList = new ArrayList<ClassObj>();
    private List<Integer> mSelectedList = new ArrayList<Integer>();

    public ClassOptionAdapter(List<ClassObj> classList) {
        if (classList != null) {
            mClassList.addAll(classList);
        }
    }

    /**
     * Replaces the classes and resets the whole selection, including the select-all flag.
     */
    public void setClassList(List<ClassObj> classList) {
        mClassList.clear();
        mSelectedList.clear();
        checkAll = false;

        if (classList != null) {
            mClassList.addAll(classList);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mClassList == null) ? 0 : mClassList.size();
    }

    @Override
    public ClassObj getItem(int position) {
        return (position >= 0 && position < getCount()) ? mClassList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Joins the selected ids with commas and returns null when nothing is selected. Example: if
     * the first class has id 0, select-all fills [0, 5, 7] and this returns "5,7". With the flag
     * set and only one entry, the loop does not run and the result is "".
     */
    public String getSelectedClassesId() {
        if (mSelectedList.size() > 0) {
            int begin = (checkAll) ? 1 : 0;
            int count = mSelectedList.size();

            StringBuffer buff = new StringBuffer();

            for (int index = begin; index < count; index++) {
                buff.append(mSelectedList.get(index));
                buff.append((index < count -1) ? "," : "");
            }

            return buff.toString();
        }

        return null;
    }

    /**
     * Same selection as getSelectedClassesId, but as an int array of size count - begin. For
     * example, [0] with the flag set gives an empty array.
     */
    public int[] getSelectedClassesIdArray() {
        if (mSelectedList.size() > 0) {
            int begin = (checkAll) ? 1 : 0;
            int count = mSelectedList.size();

            int classes[] = new int [count - begin];
            for (int index = begin; index < count; index++) {
                classes[index - begin] = mSelectedList.get(index);
            }

            return classes;
        }

        return null;
    }

    /**
     * Selects exactly one class, dropping any earlier selection and the select-all flag.
     */
    public void setSelectedCalssId(int classId) {
        checkAll = false;
        mSelectedList.clear();
        mSelectedList.add(classId);
        
        notifyDataSetChanged(); 
    }

    /**
     * Adds every class id in list order, so entry 0 is the first class's id, which the getters
     * skip.
     */
    public void selectAllClasses() {
        int count = getCount();

        checkAll = true;
        mSelectedList.clear();

        for (int index = 0; index < count; index++) {
            mSelectedList.add(mClassList.get(index).classId);
        }

        notifyDataSetChanged();    //重新绘制listview，使所有资源可见。
    }

    public void setOnClassOptionChangeListener(OnClassOptionChangeListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClassObj classObj = getItem(position);

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_option, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.checkBox.setText(classObj.className);
        // Clearing the listener first stops setChecked on a recycled row from firing the previous
        // row's handler and changing the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        // contains boxes the int id and compares it with Integer.equals, so this matches by value.
        holder.checkBox.setChecked(mSelectedList.contains(classObj.classId));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //选择改变
                if (isChecked) {
                    //选中
                    if (classObj.classId == 0) {
                        // Checking the class with id 0 selects all classes and redraws, so every
                        // box shows as checked.
                        selectAllClasses();
                    } else if (!mSelectedList.contains(classObj.classId)) {
                        mSelectedList.add(classObj.classId);
                    }
                } else {
                    //取消选择
                    if ((classObj.classId == 0) && checkAll) {
                        checkAll = false;
                        mSelectedList.clear();
                        notifyDataSetChanged();
                    } else {
                        // Integer.valueOf makes this remove the id by value, not by index.
                        mSelectedList.remove(Integer.valueOf(classObj.classId));
                        
                        // Unchecking any single class ends the select-all state and then redraws
                        // every row.
                        if (checkAll) {
                            checkAll = false;
                            mSelectedList.remove(getItem(0).classId);
                            notifyDataSetChanged();
                        }
                    }
                }

                // The listener gets the adapter's own list object, so later selection changes show
                // through it.
                if (null != mListener) {
                    mListener.onClassOptionChange(mSelectedList);
                }
            }
        });
        return convertView;
    }

    /**
     * Holder for the row layout, whose root view is the CheckBox itself. The holder is stored as
     * the view's tag so a recycled view can get it back.
     */
    private static class ViewHolder {

        public CheckBox checkBox;

        public ViewHolder(View v) {
            checkBox = (CheckBox) v;
            v.setTag(this);
        }

    }
}
