/*
 * Keeps a row of title tabs in step with a ViewPager. The strip scrolls one horizontal
 * LinearLayout whose child at index i is the tab for page i. setViewPager fills that layout from
 * the adapter and registers the inner PageListener, and the tabs are rebuilt only there. As the
 * pager moves, PageListener stores the page index and fraction in currentPosition and
 * currentPositionOffset, scrolls the strip and invalidates it. onDraw reads those same two fields
 * to place the indicator.
 */
package com.evneza.ketang.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evneza.ketang.R;

/**
 * Tabs for a ViewPager: one tab per page, titled with the adapter's page titles, an indicator
 * line under the current tab that follows the pager's scrolling. Tapping a tab shows its page.
 * The pager's page events are handed on to the listener set with setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private LinearLayout tabsContainer;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	/**
	 * One fixed instance, so the listener added to a pager is the same object that setViewPager
	 * later removes from it.
	 */
	private final PageListener pageListener = new PageListener();

	private int tabCount;
	/**
	 * Index of the tab the indicator starts from; currentPositionOffset is the pager's 0..1
	 * fraction of the way toward the next tab.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	private boolean shouldExpand = false;

	private final Paint rectPaint = new Paint();
	private int indicatorHeight;
	private int underlineHeight;
	private int tabPadding;
	private int scrollOffset;
	private float textSize;
	private int textColor;
	private int selectedTextColor;
	private int indicatorColor;
	private int underlineColor;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stretches the tab container to at least the strip's width, which the weighted tabs of
		// shouldExpand need in order to share that width.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// Sizes are dp converted to pixels and truncated; at density 2 the indicator is 4 px, the
		// underline 2 px, tab padding 32 px and the scroll offset 104 px.
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (2 * density);
		underlineHeight = (int) (1 * density);
		tabPadding = (int) (16 * density);
		scrollOffset = (int) (52 * density);
		// Already in pixels, so addTab sets it with COMPLEX_UNIT_PX rather than scaling it a
		// second time.
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
		textColor = getResources().getColor(R.color.widget_text_gray);
		selectedTextColor = getResources().getColor(R.color.widget_accent);
		indicatorColor = selectedTextColor;
		underlineColor = getResources().getColor(R.color.widget_divider);
	}

	/**
	 * Builds the tabs from the pager's adapter (set it first) and follows the pager from now on.
	 */
	public void setViewPager(ViewPager pager) {
		// Detaches from the previous pager, otherwise its page events would keep moving this
		// strip.
		if (this.pager != null) {
			this.pager.removeOnPageChangeListener(pageListener);
		}
		this.pager = pager;
		pager.addOnPageChangeListener(pageListener);
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/**
	 * true: the tabs share the strip's width evenly; false: each tab is as wide as its title.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			tabsContainer.getChildAt(i).setLayoutParams(newTabLayoutParams());
		}
		requestLayout();
	}

	public int getTabCount() {
		return tabCount;
	}

	private void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		tabCount = (adapter == null) ? 0 : adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			addTab(i, adapter.getPageTitle(i));
		}
		updateTabStyles();
		invalidate();
	}

	private void addTab(final int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selecting the page reaches onPageSelected through pageListener, which recolours
				// the tabs and resets the indicator.
				pager.setCurrentItem(position);
			}
		});
		// Inserting at index position keeps child index equal to page index, which every
		// getChildAt lookup here relies on.
		tabsContainer.addView(tab, position, newTabLayoutParams());
	}

	private LinearLayout.LayoutParams newTabLayoutParams() {
		// Zero width with weight 1 splits the width evenly: three tabs in 360 px each get 120 px,
		// padding included.
		return shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
				: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(i == currentPosition ? selectedTextColor : textColor);
		}
	}

	private void scrollToChild(int position, int offset) {
		if (tabCount == 0 || position >= tabCount) {
			return;
		}
		// Puts the tab, plus the pixels the pager has moved into it, scrollOffset from the left
		// edge, while the first tab at rest stays flush. Example: tab left 300, offset 50 and
		// scrollOffset 104 give scrollX 246.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		scrollTo(newScrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Skipped in the layout editor and whenever currentPosition has no tab to measure.
		if (isInEditMode() || tabCount == 0 || currentPosition >= tabCount) {
			return;
		}
		int height = getHeight();

		rectPaint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		// the indicator moves from the current tab towards the next as the pager scrolls
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Linear blend of the two tabs' edges: current 0..100, next 100..250 and offset 0.4 give a
		// line from 40 to 160.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Ignores positions beyond the built tabs, whose child views do not exist; the event
			// is still forwarded.
			if (position < tabCount) {
				currentPosition = position;
				currentPositionOffset = positionOffset;
				// Converts the fraction to pixels using the current tab's width: 0.25 across a 120
				// px tab scrolls 30 px past its left edge.
				scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
				invalidate();
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// Once scrolling stops, snaps to the current page with no partial offset.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			currentPositionOffset = 0f;
			updateTabStyles();
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}
}
