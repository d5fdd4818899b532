/*
 * Pages through photos in a full-screen pager, one page per photo, each built from the photo's
 * original image path joined to the server URL. Pages are created and destroyed with the
 * container; each is a frame holding a centred placeholder ImageView beneath a zoomable image.
 * notifyDataSetChanged and getItemPosition work together so that a data change rebuilds the
 * existing pages instead of reusing them.
 */
package com.vellarex.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vellarex.app.common.URLCreator;
import com.vellarex.app.obj.SpacePhotoObj;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.evneza.ketang.widget.TouchImageView;

import java.util.List;

public class PhotoBrowserAdapter extends PagerAdapter {

    private List<SpacePhotoObj> mList;
    /**
     * Counts how many more pages should still be reported as changed after the last
     * notifyDataSetChanged.
     */
    private int childCount = 0;

    public PhotoBrowserAdapter(List<SpacePhotoObj> list) {
        this.mList = list;
    }

    /**
     * Swaps the list without refreshing; the pages change only after notifyDataSetChanged is
     * called.
     */
    public void setPhotoList(List<SpacePhotoObj> list) {
        this.mList = list;
    }

    @Override
    public void notifyDataSetChanged() {
        // The counter is set before super is called, so the getItemPosition queries made during
        // that refresh already see it.
        childCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Each query while the counter is positive returns POSITION_NONE, which makes the pager
        // destroy and re-create that page; with 3 photos, the first 3 queries after a refresh do
        // this and later queries fall back to the default.
        if (childCount > 0) {
            childCount--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        String tag = String.valueOf(position);
        // The tag holds the page index as a string so the page view can be found by position.
        String path = URLCreator.appendServerURL(mList.get(position).orgImg);
        PhotoBrowserItemView itemView = new PhotoBrowserItemView(container.getContext(), path);
        itemView.setTag(tag);
        container.addView(itemView, 0);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public class PhotoBrowserItemView extends FrameLayout {
        public PhotoBrowserItemView(Context context, String path) {
            super(context);

            // An empty path leaves the page as an empty frame.
            if (!TextUtils.isEmpty(path)) {
                ImageView defImgV = new ImageView(getContext());
                TouchImageView photoTouchImgV = new TouchImageView(getContext());

                LayoutParams photoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                LayoutParams defParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                defParams.gravity = Gravity.CENTER;

                // The placeholder is added first so the full-size photo view, added after it, sits
                // above it in the frame.
                addView(defImgV, defParams);
                ImageLoaderUtils.displayBigImage(path, photoTouchImgV);
                photoTouchImgV.setTag(path);
                addView(photoTouchImgV, photoParams);
            }
        }
    }

    public interface OnPhotoBrowserListener {
        void onPhotoBrowserClose();
    }
}
