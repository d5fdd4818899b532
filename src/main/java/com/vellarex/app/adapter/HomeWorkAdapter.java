/*
 * Lays out one card per calendar day and fills each card with the homework whose homeworkTime
 * falls on that day. On every getView, a card is matched to its homework by scanning the whole
 * homework list and comparing year, month and day. What a card shows and which taps it accepts
 * depend on the user's role and, for teachers, on whether the day is past, today or later. Taps go
 * to OnEditInfoListener.onManageInfo with action 1 to add homework for a date or action 3 to open
 * a day, together with the card position.
 */
package com.vellarex.app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.interfaceo.OnEditInfoListener;
import com.vellarex.app.obj.HomeworkObj;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeWorkAdapter extends BaseAdapter {

    private List<Calendar> mCalendarList;

    private List<HomeworkObj> mHomeWorkList;

    private OnEditInfoListener mListener;

    private SparseArray<Long> mSelectedSparseArray = new SparseArray<Long>();

    /**
     * constructor
     *
     * @param calendarList
     */
    public HomeWorkAdapter(OnEditInfoListener listener, List<Calendar> calendarList) {

        mListener = listener;
        mCalendarList = calendarList;
    }

    /**
     * Empties and refills the held list in place, so a list given to the constructor is itself
     * changed. calList must not be null.
     */
    public void setCalendarList(List<Calendar> calList) {

        if (mCalendarList == null) {
            mCalendarList = new ArrayList<Calendar>();
        } else {
            mCalendarList.clear();
        }

        mSelectedSparseArray.clear();

        mCalendarList.addAll(calList);
        notifyDataSetChanged();
    }

    /**
     * Uses the same in-place refill as setCalendarList. homeworkList must not be null.
     */
    public void setHomeWorkList(List<HomeworkObj> homeworkList) {

        if (mHomeWorkList == null) {
            mHomeWorkList = new ArrayList<HomeworkObj>();
        } else {
            mHomeWorkList.clear();
        }

        mSelectedSparseArray.clear();

        mHomeWorkList.addAll(homeworkList);
        notifyDataSetChanged();
    }

    /**
     * Returns null when no homework is loaded. Otherwise it returns a list, possibly empty, of the
     * homework due on c's calendar day. Null entries and entries with no time are skipped.
     */
    public List<HomeworkObj> getHomeworks(Calendar c) {

        if (mHomeWorkList == null || mHomeWorkList.size() <= 0) {

            return null;
        }
        int size = mHomeWorkList.size();

        // One Calendar is reused for every parsed time. Only its year, month and day are compared,
        // so the time of day is ignored.
        Calendar c2 = Calendar.getInstance();
        List<HomeworkObj> list = new ArrayList<HomeworkObj>();

        for (int i = 0; i < size; i++) {

            HomeworkObj homework = mHomeWorkList.get(i);
            if (homework == null) {
                continue;
            }

            if (StringUtils.isEmpty(homework.homeworkTime)) {
                continue;
            }

            c2.setTime(DateUtils.stringtoDate(homework.homeworkTime, "yyyy-MM-dd HH:mm:ss"));
            if (c.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c.get(Calendar.MONTH) == c2.get(Calendar.MONTH) && c.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH)) {

                list.add(homework);
            }
        }

        return list;
    }

    /**
     * Joins the contents one per line, each followed by a newline, so contents A and B give
     * "A\nB\n". Null or empty input gives "".
     */
    public String getHomeworksStr(List<HomeworkObj> homeworkList) {

        if (homeworkList == null || homeworkList.size() == 0) {

            return "";
        }

        int size = homeworkList.size();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {

            HomeworkObj homework = homeworkList.get(i);
            sb.append(homework.content);
            sb.append("\n");
        }
        return sb.toString();
    }

    @Override
    public int getCount() {
        return mCalendarList == null ? 0 : mCalendarList.size();
    }

    @Override
    public Calendar getItem(int position) {
        return position < 0 || position >= getCount() ? null : mCalendarList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Action 1 means add and is used with a date; action 3 means view and is passed a null date.
     * The id argument is always 0 here.
     */
    private View.OnClickListener getOnClickListener(final boolean isUpdate, final int position, final String date) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mListener != null) {

                    mListener.onManageInfo(isUpdate ? 1 : 3, position, 0L, date);
                }
            }
        };
        return listener;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        Context ctx = parent.getContext();
        int left = 0;
        int right = 0;
        // Even positions get 10dp left and 5dp right padding, and odd positions get the reverse,
        // so two cards side by side have matching outer margins.
        if (position % 2 == 0) {
            left = DensityUtils.dip2px(ctx, 10);
        } else {
            left = DensityUtils.dip2px(ctx, 5);
        }

        if (position % 2 == 0) {
            right = DensityUtils.dip2px(ctx, 5);
        } else {
            right = DensityUtils.dip2px(ctx, 10);
        }

        final Calendar calObj = getItem(position);

        ViewHolder holder = ViewHolder.newInstance(ctx, convertView, parent, R.layout.item_view_homework);

        List<HomeworkObj> homeworkList = getHomeworks(calObj);

        holder.setText(R.id.tv_day, String.valueOf(calObj.get(Calendar.DAY_OF_MONTH)));
        holder.setText(R.id.tv_week, DateUtils.getWeek(calObj.getTimeInMillis()));
        // Calendar.MONTH counts from 0, hence the + 1 in the month label.
        holder.setText(R.id.tv_date, String.format("%d月%d日", calObj.get(Calendar.MONTH) + 1, calObj.get(Calendar.DAY_OF_MONTH)));

        holder.convertView.setPadding(left, holder.convertView.getPaddingTop(), right, holder.convertView.getPaddingBottom());

        if (UserConfig.isTeacherRole(ctx)) {

            boolean isEmpty = (homeworkList == null || homeworkList.isEmpty());
            // Past days are read-only: there is no add button, btn_opt does nothing, and tapping
            // the card only opens the day.
            if (DateUtils.isPastDay(calObj)) {

                if (isEmpty) {

                    holder.setVisible(R.id.tv_homework, false);
                } else {

                    holder.setText(R.id.tv_homework, getHomeworksStr(homeworkList));
                    holder.setVisible(R.id.tv_homework, true);
                }

                holder.setVisible(R.id.btn_add_homework, false);
                holder.setImageResource(R.id.btn_opt, R.drawable.icon_arrow_right);
                // Listeners and visibility are set in every branch because views are recycled
                // between past and later days.
                holder.getView(R.id.btn_opt).setOnClickListener(null);
                holder.getView(R.id.seperator).setBackgroundColor(KTApp.getAppColor(R.color.color_listview_divider));

                holder.getView(R.id.container_content).setOnClickListener(getOnClickListener(false, position, null));
                holder.getView(R.id.container_content).setBackgroundResource(R.drawable.selector_bg_white_with_border);

            } else {

                // %2d pads with a space, not a zero, so month 5 and day 7 appear as " 5" and " 7"
                // in this string passed to the listener.
                final String date = String.format("%d-%2d-%2d", calObj.get(Calendar.YEAR), calObj.get(Calendar.MONTH) + 1, calObj.get(Calendar.DAY_OF_MONTH));
                // A later day without homework shows the add button, and tapping the whole card
                // adds homework. With homework, btn_opt adds and the card opens the day.
                if (isEmpty) {
                    holder.setVisible(R.id.tv_homework, false);
                    holder.setVisible(R.id.btn_add_homework, true);
                    holder.setImageResource(R.id.btn_opt, R.drawable.icon_arrow_right);
                    holder.getView(R.id.btn_opt).setOnClickListener(null);
                    holder.getView(R.id.container_content).setOnClickListener(getOnClickListener(true, position, date));

                } else {
                    holder.setText(R.id.tv_homework, getHomeworksStr(homeworkList));
                    holder.setVisible(R.id.tv_homework, true);
                    holder.setVisible(R.id.btn_add_homework, false);
                    holder.setImageResource(R.id.btn_opt, R.drawable.icon_add_paperwork);
                    holder.getView(R.id.btn_opt).setOnClickListener(getOnClickListener(true, position, date));
                    holder.getView(R.id.container_content).setOnClickListener(getOnClickListener(false, position, null));
                }

                // Today gets the highlighted divider and background; other days that are not past
                // use the normal ones.
                if (DateUtils.isToday(calObj)) {
                    holder.getView(R.id.seperator).setBackgroundColor(KTApp.getAppColor(R.color.color_f9dd67));
                    holder.getView(R.id.container_content).setBackgroundResource(R.drawable.bg_white_with_border_highlight);
                } else {
                    holder.getView(R.id.seperator).setBackgroundColor(KTApp.getAppColor(R.color.color_listview_divider));
                    holder.getView(R.id.container_content).setBackgroundResource(R.drawable.selector_bg_white_with_border);
                }
            }

        } else {

            // Users who are not teachers only see the homework text and can open the day.
            holder.setText(R.id.tv_homework, getHomeworksStr(homeworkList));
            holder.getView(R.id.container_content).setOnClickListener(getOnClickListener(false, position, null));
        }

        return holder.convertView;
    }

}
