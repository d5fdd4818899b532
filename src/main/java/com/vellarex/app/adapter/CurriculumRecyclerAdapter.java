/*
 * Feeds a timetable grid of LessonObj cells, choosing one of three cell shapes from each lesson's
 * type and sizing the cells from the screen width. The constructor and setCurriculumItemList copy
 * the lessons into the adapter's own list, so later changes to the caller's list do not show up
 * here. When edit mode is on, type-2 cells become tappable and open CurriculumUpdateDialogFragment
 * for that lesson, and setEdit switches the mode and redraws. Edited lessons show the first
 * pending edit's new subject in a highlight colour instead of their own title.
 */
package com.vellarex.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.fragment.classes.CurriculumUpdateDialogFragment;
import com.vellarex.app.obj.LessonEditObj;
import com.vellarex.app.obj.LessonObj;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.DeviceInfoUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;

import java.util.ArrayList;
import java.util.List;

public class CurriculumRecyclerAdapter extends BaseAdapter {

    /**
     * When true, type-2 cells get a pressable background and open the update dialog on tap. It is
     * set through the constructor or setEdit.
     */
    private boolean isEdit = false;

    /**
     * The adapter's own copy of the lessons. It is never replaced, only cleared and refilled.
     */
    private List<LessonObj> mCurriculumItemList = new ArrayList<LessonObj>();

    private Context mContext;

    private FragmentManager mFragmentManager;

    public CurriculumRecyclerAdapter(Context ctx, FragmentManager fragmentManager) {
        mContext = ctx;
        mFragmentManager = fragmentManager;
    }

    public CurriculumRecyclerAdapter(boolean _isEdit, List<LessonObj> curriculumItemList, Context ctx, FragmentManager fragmentManager) {

        isEdit = _isEdit;
        mContext = ctx;
        mFragmentManager = fragmentManager;
        if (curriculumItemList != null) {
            mCurriculumItemList.addAll(curriculumItemList);
        }
    }

    public void setCurriculumItemList(List<LessonObj> curriculumItemList) {
        // A null or empty list is ignored, and the previous lessons stay shown. This method does
        // not call notifyDataSetChanged, so the caller must trigger the redraw.
        if (curriculumItemList != null && curriculumItemList.size() > 0) {
            mCurriculumItemList.clear();
            mCurriculumItemList.addAll(curriculumItemList);
        }
    }

    public void setEdit(boolean _isEdit) {
        isEdit = _isEdit;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCurriculumItemList.size();
    }

    @Override
    public LessonObj getItem(int position) {
        return mCurriculumItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final LessonObj itemObj = mCurriculumItemList.get(position);
        int type = getItemViewType(position);
        ViewHolder viewHolder = null;

        // Sizes are fixed when a cell view is first made, and a recycled view keeps them. This
        // works because the list view only hands back a view of the same type.
        if (convertView == null) {

            final int width60 = DensityUtils.dip2px(mContext, 60);
            final int width70 = DensityUtils.dip2px(mContext, 70);
            final int width = DeviceInfoUtils.getDeviceWidth(mContext);

            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
            // For example, on a screen 1080px wide where 60dp is 180px, types 0 and 2 get (1080 -
            // 180) / 5 = 180px wide. Type 0 is 60dp tall and type 2 is 70dp tall, while type 1 is
            // a fixed 60dp by 70dp.
            switch (type) {
                case 1:
                    params.width = width60;
                    params.height = width70;

                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.item_view_curriculum_week, null);

                    break;
                case 0:
                    params.width = (width - width60) / 5;
                    params.height = width60;

                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.item_view_curriculum_week, null);
                    break;
                // Type 2, and any other value, lands here. Only this shape uses
                // item_view_curriculum; the other two share the week layout.
                default:
                    params.width = (width - width60) / 5;
                    params.height = width70;
                    convertView = LayoutInflater.from(mContext)
                            .inflate(R.layout.item_view_curriculum, null);
                    break;

            }
            convertView.setLayoutParams(params);

            viewHolder = new ViewHolder(convertView);

        } else {
            // The tag was set by the ViewHolder constructor when the view was made.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title1TV.setText(itemObj.title1);
        // Only type-2 cells change colour, background and click listener. Because recycled views
        // keep their type, these settings never reach type-0 or type-1 cells.
        if (itemObj.type == 2) {

            // is update subject
            List<LessonEditObj> lessonEditList = itemObj.mLessonEditList;
            // Only the first pending edit is shown. With no edits, the lesson's own title stays,
            // in grey.
            if (lessonEditList != null && lessonEditList.size() > 0) {
                viewHolder.title1TV.setText(lessonEditList.get(0).newSubject);
                viewHolder.title1TV.setTextColor(KTApp.getAppColor(R.color.color_d31930));
            }else{
                viewHolder.title1TV.setTextColor(KTApp.getAppColor(R.color.color_808080));
            }

            if (isEdit) {
                viewHolder.title1TV.setBackgroundResource(R.drawable.selector_bg_option_btn);
                viewHolder.title1TV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CurriculumUpdateDialogFragment scoreDetailDialogFragment = CurriculumUpdateDialogFragment.newInstance(itemObj);
                        KTDialogFragmentMgr.show(mFragmentManager, scoreDetailDialogFragment);
                    }
                });
            } else {
                // Both background and listener are reset, because a recycled type-2 view may still
                // carry the edit-mode ones.
                viewHolder.title1TV.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.title1TV.setOnClickListener(null);
            }
        }
        // A null or empty second title hides its view, so the cell shows a single line.
        if (TextUtils.isEmpty(itemObj.title2)) {
            viewHolder.title2TV.setVisibility(View.GONE);
        } else {
            viewHolder.title2TV.setText(itemObj.title2);
            viewHolder.title2TV.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {

        LessonObj itemObj = mCurriculumItemList.get(position);
        // A null entry counts as type 2. The returned value must stay within 0..2 to match
        // getViewTypeCount.
        return (null == itemObj ? 2 : itemObj.type);
    }

    @Override
    public int getViewTypeCount() {

        return 3;
    }

    static class ViewHolder {
        public TextView title1TV;
        public TextView title2TV;

        /**
         * Stores itself as the view's tag, so getView can find the two text views again without
         * looking them up.
         */
        public ViewHolder(View view) {

            title1TV = (TextView) view.findViewById(R.id.tv_title1);
            title2TV = (TextView) view.findViewById(R.id.tv_title2);
            view.setTag(this);
        }
    }
}
