// Stand-in for PinnedSectionItemDecoration's PinnedHeaderItemDecoration: keeps the last header row drawn at the top of the list once it scrolls off, with a divider under header rows.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeaderType;
    private final boolean mEnableDivider;
    private final int mDividerId;
    private final OnHeaderClickListener mHeaderClickListener;

    private Drawable mDivider;
    private Bitmap mPinnedHeader;
    private int mPinnedPosition = RecyclerView.NO_POSITION;
    private View mPinnedView;
    private boolean mPinned;
    private boolean mTouchAdded;

    private PinnedHeaderItemDecoration(Builder builder) {
        mHeaderType = builder.headerType;
        mEnableDivider = builder.enableDivider;
        mDividerId = builder.dividerId;
        mHeaderClickListener = builder.headerClickListener;
    }

    private boolean isHeader(RecyclerView parent, int position) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter != null && position >= 0 && position < adapter.getItemCount() && adapter.getItemViewType(position) == mHeaderType;
    }

    private Drawable divider(RecyclerView parent) {
        if (mDivider == null && mDividerId != 0) {
            mDivider = ContextCompat.getDrawable(parent.getContext(), mDividerId);
        }
        return mDivider;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Drawable divider = mEnableDivider ? divider(parent) : null;
        if (divider != null && isHeader(parent, parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Drawable divider = mEnableDivider ? divider(parent) : null;
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isHeader(parent, parent.getChildAdapterPosition(child))) {
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + divider.getIntrinsicHeight());
                divider.draw(c);
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        addTouchListener(parent);
        mPinned = false;
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        // A header row at the top is snapshotted, so it can still be drawn once it has scrolled off.
        if (isHeader(parent, firstPosition) && first.getWidth() > 0 && first.getHeight() > 0) {
            if (mPinnedHeader == null || mPinnedHeader.getWidth() != first.getWidth() || mPinnedHeader.getHeight() != first.getHeight()) {
                mPinnedHeader = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
            }
            mPinnedHeader.eraseColor(0);
            first.draw(new Canvas(mPinnedHeader));
            mPinnedPosition = firstPosition;
            mPinnedView = first;
        }
        // Draws the last header snapshotted as the top row, which after a jump may belong to
        // another section; the library searches back from the first visible position for that
        // section's header and binds a fresh view for it.
        if (mPinnedHeader == null || mPinnedPosition == RecyclerView.NO_POSITION || firstPosition < mPinnedPosition
                || (firstPosition == mPinnedPosition && first.getTop() >= 0)) {
            return;
        }
        // The next header row pushes the pinned one up as it arrives.
        int top = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > mPinnedPosition && isHeader(parent, position) && child.getTop() < mPinnedHeader.getHeight()) {
                top = child.getTop() - mPinnedHeader.getHeight();
                break;
            }
        }
        c.drawBitmap(mPinnedHeader, 0, top, null);
        mPinned = true;
    }

    private void addTouchListener(final RecyclerView parent) {
        if (mTouchAdded || mHeaderClickListener == null) {
            return;
        }
        mTouchAdded = true;
        final GestureDetector detector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Reports View.NO_ID on every tap; the library reports the id of the tapped child
                // view when click ids are set through its builder's setClickIds, which this stub
                // lacks.
                mHeaderClickListener.onHeaderClick(mPinnedView, View.NO_ID, mPinnedPosition);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mHeaderClickListener.onHeaderLongClick(mPinnedView, View.NO_ID, mPinnedPosition);
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                boolean onPinned = mPinned && mPinnedHeader != null && e.getY() <= mPinnedHeader.getHeight();
                return onPinned && detector.onTouchEvent(e);
            }
        });
    }

    public static class Builder {
        private final int headerType;
        private boolean enableDivider;
        private int dividerId;
        private OnHeaderClickListener headerClickListener;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder enableDivider(boolean enableDivider) {
            this.enableDivider = enableDivider;
            return this;
        }

        public Builder setDividerId(int dividerId) {
            this.dividerId = dividerId;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener headerClickListener) {
            this.headerClickListener = headerClickListener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
