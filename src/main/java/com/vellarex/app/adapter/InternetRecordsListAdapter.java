/*
 * Feeds a seven-column date grid for internet records. Each cell shows a day with the colours and
 * background that its date object supplies, and every cell in the row holding the selected date is
 * drawn taller, with an up arrow under the selected day. setSelectedDate finds that row from the
 * date's index in the list, and getView compares each position's row with it when sizing cells.
 * setSelectedDate does not notify, so callers refresh the view themselves after changing the
 * selection.
 */
package com.vellarex.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.app.R;
import com.vellarex.app.obj.InternetRecordDateObj;
import com.vellarex.app.utils.DensityUtils;

import java.util.List;

public class InternetRecordsListAdapter extends BaseAdapter {
    private int selectedRow = -1; // 选中日期所在的行（每行7天）
    private InternetRecordDateObj mSelectedDate;
    private List<InternetRecordDateObj> mDateList;

    public InternetRecordsListAdapter(List<InternetRecordDateObj> dateList) {
        this.mDateList = dateList;
    }

    public void setSelectedDate(InternetRecordDateObj selectedDate) {
        mSelectedDate = selectedDate;
        if (null != mSelectedDate) {
            int len = mDateList.size();
            for (int i = 0; i < len; i++) {
                InternetRecordDateObj dateObj = mDateList.get(i);
                // Dates are matched with equals, so the first equal entry decides the row; for
                // example, a match at index 15 gives row 15 / 7 = 2.
                if (dateObj.equals(mSelectedDate)) {
                    selectedRow = i / 7;
                    break;
                }
            }
        } else {
            // A row of -1 matches no position, so every cell gets the short height.
            selectedRow = -1;
        }
    }

    public void setDateList(List<InternetRecordDateObj> dateList) {
        this.mDateList = dateList;
        notifyDataSetChanged();
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    @Override
    public int getCount() {
        return null == mDateList ? 0 : mDateList.size();
    }

    @Override
    public InternetRecordDateObj getItem(int position) {
        return (position < 0 || position >= getCount()) ? null
                : mDateList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int curRow = position / 7;
        // Cells in the selected row get 210dp and all others 51dp; with selectedRow 2, positions
        // 14 to 20 are tall and the rest are short. The height is applied to fresh layout params
        // on every bind, so a recycled view never keeps the size of the row it showed before.
        int itemHeight = DensityUtils.dip2px(parent.getContext(), curRow == selectedRow ? 210 : 51);

        InternetRecordDateObj dateObj = getItem(position);
        final ViewHolder holder;

        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_view_internet_record_date, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.dayTV.setText(String.valueOf(dateObj.day));
        holder.dayTV.setTextColor(dateObj.getDateForgroundColor());
        holder.dayTV.setBackgroundResource(dateObj.getDateBackgroundResId());

        // The arrow appears only on the cell equal to the selected date, so with no selection it
        // is hidden on every cell.
        holder.arrowUpImgV.setVisibility(dateObj.equals(mSelectedDate) ? View.VISIBLE : View.GONE);

        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, itemHeight));
        return convertView;
    }

    private static class ViewHolder {
        public TextView dayTV;
        public ImageView arrowUpImgV;

        public ViewHolder(View v) {
            dayTV = (TextView) v.findViewById(R.id.tv_date);
            arrowUpImgV = (ImageView) v.findViewById(R.id.img_arrow_up);
            v.setTag(this);
        }
    }
}
