/*
 * Lays out a timetable as exactly three rows: a week header row, then morning lessons, then
 * afternoon lessons, each holding a GridView. Each getView call builds a fresh
 * CurriculumRecyclerAdapter for that row's lesson list and edit flag, so changes to the lists or
 * the edit state take effect on the next redraw. The header row has its own layout and view type,
 * so recycled views never mix the two layouts.
 */
package com.vellarex.app.adapter;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.vellarex.app.R;
import com.vellarex.app.obj.LessonObj;
import com.vellarex.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CurriculumListAdapter extends BaseAdapter {

    private static final int POS_WEEK       = 0;
    private static final int POS_AM         = 1;
    private static final int POS_PM         = 2;

    private static final int TYPE_WEEK      = 0;
    private static final int TYPE_LESSON    = 1;

    /**
     * Passed into each row's grid adapter. setEdit redraws only when the value actually changes.
     */
    private boolean isEdit = false;

    private List<LessonObj> mWeekList       = new ArrayList<LessonObj>();
    private List<LessonObj> mAMLessonList   = new ArrayList<LessonObj>();
    private List<LessonObj> mPMLessonList   = new ArrayList<LessonObj>();
    private FragmentManager mFragmentManager;

    public CurriculumListAdapter(boolean isEdit, List<LessonObj> weekList, List<LessonObj> amLessonList,
                                    List<LessonObj> pmLessonList, FragmentManager fm) {

        this.isEdit = isEdit;
        mFragmentManager = fm;

        if (null != weekList)     mWeekList.addAll(weekList);
        if (null != amLessonList) mAMLessonList.addAll(amLessonList);
        if (null != pmLessonList) mPMLessonList.addAll(pmLessonList);
    }

    public void setEdit(boolean isEdit) {
        if (this.isEdit != isEdit) {
            this.isEdit = isEdit;
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the entries into the adapter's own lists, so later changes to the caller's lists do
     * not show until this is called again.
     */
    public void setCurricumInfo(List<LessonObj> weekList,
                              List<LessonObj> amLessonList, List<LessonObj> pmLessonList) {

        mWeekList.clear();
        mAMLessonList.clear();
        mPMLessonList.clear();

        if (null != weekList)     mWeekList.addAll(weekList);
        if (null != amLessonList) mAMLessonList.addAll(amLessonList);
        if (null != pmLessonList) mPMLessonList.addAll(pmLessonList);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The row count is fixed at 3 whatever the list sizes, so an empty list still gets its
        // row.
        return 3;
    }

    /**
     * Maps position 0, 1 and 2 to the week, morning and afternoon lists; any other position
     * returns null.
     */
    @Override
    public List<LessonObj> getItem(int position) {
        List<LessonObj> lessonList = null;

        switch (position) {
            case POS_WEEK: {
                lessonList = mWeekList;
                break;
            }
            case POS_AM: {
                lessonList = mAMLessonList;
                break;
            }
            case POS_PM: {
                lessonList = mPMLessonList;
                break;
            }
        }

        return lessonList;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == POS_WEEK) ? TYPE_WEEK : TYPE_LESSON;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean isWeek = (getItemViewType(position) == TYPE_WEEK);
        int layoutId = isWeek ? R.layout.layout_curriculum_week_gridview : R.layout.layout_curriculum_gridview;

        List<LessonObj> lessonList = getItem(position);

        // A new grid adapter is built on every call, even for a recycled row, so the grid always
        // shows the current lists and edit flag.
        CurriculumRecyclerAdapter adapter = new CurriculumRecyclerAdapter(isEdit, lessonList, parent.getContext(), mFragmentManager);
        ViewHolder holder = ViewHolder.newInstance(parent.getContext(), convertView, parent, layoutId);
        ((GridView)holder.getView(R.id.gridview)).setAdapter(adapter);

        if(!isWeek){
            // Only lesson rows carry this label: position 1 gets the morning string and position 2
            // the afternoon one.
            holder.setText(R.id.tv_am_pm, (position == POS_AM) ? R.string.txt_am : R.string.txt_pm);
        }

        return holder.convertView;
    }
}
