/*
 * Adapter that copies a list of BookObj into its own list and binds each book to an item view,
 * with the title as text and the cover image loaded from its URL. setBookList replaces the
 * contents and refreshes the view. Item views are recycled through a ViewHolder stored as the
 * view's tag.
 */
package com.vellarex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.app.R;
import com.vellarex.app.obj.BookObj;
import com.vellarex.app.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架: 每本书一格, 封面和书名
 */
public class BookRecyclerAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * A private copy, so later changes to the caller's list do not reach the adapter until
     * setBookList runs again.
     */
    private List<BookObj> mBookList = new ArrayList<BookObj>();

    public BookRecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setBookList(List<BookObj> bookList) {
        mBookList.clear();

        // A null list leaves the adapter empty.
        if (bookList != null) {
            mBookList.addAll(bookList);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBookList.size();
    }

    @Override
    public BookObj getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        return (position >= 0 && position < getCount()) ? mBookList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookObj bookObj = getItem(position);

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_view_book, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // A recycled view carries the ViewHolder that its constructor set as the tag.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleTv.setText(bookObj.title);
        ImageLoaderUtils.displayImage(bookObj.coverUrl, holder.coverImgV);
        return convertView;
    }

    private static class ViewHolder {

        public ImageView coverImgV;
        public TextView titleTv;

        public ViewHolder(View v) {
            coverImgV = (ImageView) v.findViewById(R.id.img_cover);
            titleTv = (TextView) v.findViewById(R.id.tv_title);
            // Storing the holder as the tag lets getView skip the findViewById lookups on reuse.
            v.setTag(this);
        }

    }
}
