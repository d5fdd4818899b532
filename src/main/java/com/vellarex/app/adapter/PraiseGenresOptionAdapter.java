/*
 * Lists genre options as checkboxes and tracks the ticked genre ids in a list kept in tick order.
 * getView binds each box to its item's id, and every tick change updates that list and tells the
 * listener. getSelectedGenresId joins the ids into a comma-separated string, and
 * setSelectedGenresId replaces the whole selection with one id.
 */
package com.vellarex.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.vellarex.app.R;
import com.vellarex.app.obj.BaseObj;

import java.util.ArrayList;
import java.util.List;

public class PraiseGenresOptionAdapter extends BaseAdapter {
    private OnPraiseGenresChangedListener mListener;
    /**
     * Holds genre ids rather than positions and never holds duplicates, because every add is
     * checked with contains first.
     */
    private List<Integer> mSelectedList;
    private List<BaseObj> mGenresList;

    public PraiseGenresOptionAdapter(List<BaseObj> genresList,
                                     OnPraiseGenresChangedListener l) {
        mSelectedList = new ArrayList<>();

        this.mGenresList = genresList;
        this.mListener = l;
    }

    @Override
    public int getCount() {
        return mGenresList == null ? 0 : mGenresList.size();
    }

    @Override
    public BaseObj getItem(int position) {
        return (position < 0 || position >= getCount()) ? null
                : mGenresList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Ticks on ids 3 and then 7 give "3,7", since the separator is skipped after the last id;
     * returns null when nothing is ticked.
     */
    public String getSelectedGenresId() {
        if (mSelectedList.size() > 0) {
            int size = mSelectedList.size();

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < size; i++) {
                sb.append(mSelectedList.get(i));
                sb.append(i < size - 1 ? "," : "");
            }

            return sb.toString();
        }

        return null;
    }

    /**
     * Returns the live list, so any change made through it alters the adapter's selection.
     */
    public List<Integer> getSelectedGenres() {
        return mSelectedList;
    }

    /**
     * The selection becomes exactly this one id; the listener is not called, so only the refresh
     * shows the change.
     */
    public void setSelectedGenresId(int genresId) {
        mSelectedList.clear();
        mSelectedList.add(genresId);

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BaseObj genresObj = getItem(position);
        final ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_option, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.checkBox.setText(genresObj.name);
        // The old listener is removed before setChecked; otherwise restoring a recycled box's
        // state would fire the listener of the row it showed last and add or remove that row's id.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(mSelectedList.contains(genresObj.id));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    if (!mSelectedList.contains(genresObj.id)) {
                        mSelectedList.add(genresObj.id);
                    }
                } else {
                    // remove by value, not by index
                    mSelectedList.remove(Integer.valueOf(genresObj.id));
                }

                if (mListener != null) {
                    mListener.onPraiseGenresChanged();
                }
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        public CheckBox checkBox;

        public ViewHolder(View v) {
            // The inflated root view is itself the checkbox.
            checkBox = (CheckBox) v;
            v.setTag(this);
        }
    }

    public interface OnPraiseGenresChangedListener {
        void onPraiseGenresChanged();
    }
}
