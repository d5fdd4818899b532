package com.widget.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Numeric wheel view: shows the adapter's items in a column, the current one in the middle band.
 * Dragging moves the items and changes the current item as they pass the band; on release the
 * wheel settles on the nearest item. A tap above or below the band moves to the tapped item.
 */
public class WheelView extends View {

	/** Default count of visible items */
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** Smallest item height, in dp */
	private static final int MIN_ITEM_HEIGHT = 36;
	/** Duration of the settling animation, in ms */
	private static final int SETTLE_DURATION = 200;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private int itemHeight = 0;

	// Items are drawn moved down by this many pixels while dragged or settling
	private int scrollingOffset = 0;
	private float lastTouchY;
	private float downY;
	private boolean isDragging;
	private ValueAnimator settleAnimator;

	// The adapter's view, handed back to it as convertView
	private View recycledItem;

	private final Paint bandPaint = new Paint();
	private final Paint linePaint = new Paint();

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			itemHeight = 0;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		bandPaint.setColor(0x11000000);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Sets view adapter. Usually new adapters contain different views, so it needs to rebuild
	 * view by calling measure.
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		recycledItem = null;
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	/**
	 * Adds wheel changing listener
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * Notifies changing listeners
	 */
	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Sets the current item. An index outside the adapter, or any index while there is no adapter
	 * or it is empty, is ignored. The listeners hear the change at once; when animated, the items
	 * then roll from the old position to the new one.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0 || index < 0 || index >= count || index == currentItem) {
			return;
		}
		int old = currentItem;
		stopSettling();
		currentItem = index;
		scrollingOffset = animated ? (index - old) * getItemHeight() : 0;
		notifyChangingListeners(old, currentItem);
		invalidate();
		if (animated) {
			settle();
		}
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	private int getItemsCount() {
		return (viewAdapter == null) ? 0 : viewAdapter.getItemsCount();
	}

	private int getItemHeight() {
		if (itemHeight == 0) {
			int minHeight = (int) (MIN_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
			itemHeight = minHeight;
			if (getItemsCount() > 0) {
				View item = viewAdapter.getItem(0, null, null);
				if (item != null) {
					item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
							MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
					itemHeight = Math.max(minHeight, item.getMeasuredHeight());
				}
			}
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = Math.max(getSuggestedMinimumWidth(), (int) (60 * getResources().getDisplayMetrics().density));
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int h = getItemHeight();
		int width = getWidth();
		int centerTop = (getHeight() - h) / 2;

		// the current item's band
		canvas.drawRect(0, centerTop, width, centerTop + h, bandPaint);
		canvas.drawLine(0, centerTop, width, centerTop, linePaint);
		canvas.drawLine(0, centerTop + h, width, centerTop + h, linePaint);

		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			int top = centerTop + (i - currentItem) * h + scrollingOffset;
			if (top + h < 0 || top > getHeight()) {
				continue;
			}
			View item = viewAdapter.getItem(i, recycledItem, null);
			if (item == null) {
				continue;
			}
			recycledItem = item;
			if (item.getLayoutParams() == null) {
				// a TextView reused for the next item reads its layout params when its text changes
				item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
			}
			item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			item.layout(0, 0, width, h);
			canvas.save();
			canvas.translate(0, top);
			item.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			stopSettling();
			downY = lastTouchY = event.getY();
			isDragging = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
				isDragging = true;
			}
			doScroll((int) (event.getY() - lastTouchY));
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (!isDragging) {
				// a tap: move to the tapped item
				int h = getItemHeight();
				float fromCenter = event.getY() - getHeight() / 2f;
				int items = Math.round(fromCenter / h);
				scrollingOffset = 0;
				setCurrentItem(Math.max(0, Math.min(getItemsCount() - 1, currentItem + items)), true);
				performClick();
			} else {
				settle();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			settle();
			break;
		}
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/**
	 * Moves the items by delta pixels (positive: down, towards the earlier items); every whole
	 * item passing the band changes the current item.
	 */
	private void doScroll(int delta) {
		int h = getItemHeight();
		int count = getItemsCount();
		scrollingOffset += delta;
		int itemsToScroll = scrollingOffset / h;
		int pos = currentItem - itemsToScroll;
		if (pos < 0) {
			pos = 0;
		} else if (pos >= count) {
			pos = count - 1;
		}
		int moved = currentItem - pos;
		scrollingOffset -= moved * h;
		// at the ends the items move at most half an item past the band
		if ((pos == 0 && scrollingOffset > h / 2) || (pos == count - 1 && scrollingOffset < -h / 2)) {
			scrollingOffset = (scrollingOffset > 0) ? h / 2 : -h / 2;
		}
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			notifyChangingListeners(old, currentItem);
		}
		invalidate();
	}

	/**
	 * Rolls the items back onto the band, to the nearest item.
	 */
	private void settle() {
		int h = getItemHeight();
		if (Math.abs(scrollingOffset) > h / 2) {
			int pos = currentItem - ((scrollingOffset > 0) ? 1 : -1);
			if (pos >= 0 && pos < getItemsCount()) {
				int old = currentItem;
				currentItem = pos;
				scrollingOffset += (scrollingOffset > 0) ? -h : h;
				notifyChangingListeners(old, currentItem);
			}
		}
		stopSettling();
		if (scrollingOffset == 0) {
			invalidate();
			return;
		}
		settleAnimator = ValueAnimator.ofInt(scrollingOffset, 0);
		settleAnimator.setDuration(SETTLE_DURATION);
		settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollingOffset = (Integer) animation.getAnimatedValue();
				invalidate();
			}
		});
		settleAnimator.start();
	}

	private void stopSettling() {
		if (settleAnimator != null) {
			settleAnimator.cancel();
			settleAnimator = null;
		}
	}
}
