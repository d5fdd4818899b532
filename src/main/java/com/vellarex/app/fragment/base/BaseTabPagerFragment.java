/*
 * Fragment hosting a ViewPager of page fragments under a tab strip. onCreateView inflates the
 * layout, lets the subclass install its adapter through getAdapter, binds the strip, and forwards
 * each page selection to switchToTab. The other methods toggle the strip, a mask view and swiping,
 * or read the current page; the toggles use views created in onCreateView.
 */
package com.vellarex.app.fragment.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellarex.app.R;
import com.vellarex.app.adapter.TabPagerFragmentAdapter;
import com.vellarex.app.interfaceo.KTActionBarRefreshListener;
import com.vellarex.app.utils.KTPageChangeListener;
import com.evneza.ketang.widget.DisableViewPager;
import com.evneza.ketang.widget.PagerSlidingTabStrip;

/**
 * 共有标签事件 TabPagerFragment
 * 
 */
@SuppressLint("ValidFragment")
public abstract class BaseTabPagerFragment extends BaseFragment implements KTActionBarRefreshListener {
    private View tabMaskView;
	private PagerSlidingTabStrip tabStrip;
	private DisableViewPager viewPager;

	public BaseTabPagerFragment() {
		super();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	/**
	 * TabPageFragment的ViewPagerLayoutId
	 * 
	 * @return
	 */
	public int getTabPageLayoutId() {
		return R.layout.fragment_base_tab;
	}

	@SuppressLint("InflateParams")
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View root = inflater.inflate(getTabPageLayoutId(), null);
        tabMaskView = root.findViewById(R.id.view_tab_mask);
        tabStrip = (PagerSlidingTabStrip) root.findViewById(R.id.tab_strip);
		viewPager = (DisableViewPager) root.findViewById(R.id.viewPager);
		// The returned adapter is not kept; the subclass must set it on the given pager, since
		// setViewPager, the tab count and getCurrentPageFragment read it from the pager.
		getAdapter(viewPager);
		//充满父容器
		tabStrip.setShouldExpand(true);
		tabStrip.setViewPager(viewPager);
		// With one tab or none the strip is hidden, so a single-page adapter shows no tabs.
		tabStrip.setVisibility((tabStrip.getTabCount() > 1) ? View.VISIBLE : View.GONE);
		viewPager.setCurrentItem(0, false);
		// Keeps one page on each side of the current one alive.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setScrollble(true);
		//页面切换监听
		tabStrip.setOnPageChangeListener(new KTPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switchToTab(position);
			}
		});
		return root;
	}
	
	public Fragment getCurrentPageFragment() {
	    // Returns the adapter's fragment at the current position, or null when no adapter is set.
	    return (viewPager.getAdapter() != null) ? ((TabPagerFragmentAdapter) viewPager.getAdapter()).getCurrentPageFragment(getCurrentPosition()) : null;
	}
	
	/**
	 * showPagerSlidingTabStrip
	 * @param show true, show; false, hidden
	 */
	public void showPagerSlidingTabStrip(boolean show) {
	    // Showing does not change the mask view, so a mask made visible by
	    // enbaledPagerSlidingTabStrip(false) stays visible.
	    if (show) {
	        tabStrip.setVisibility(View.VISIBLE);
	        viewPager.setScrollble(true);
	    } else {
	        tabStrip.setVisibility(View.GONE);
	        tabMaskView.setVisibility(View.GONE);
	        viewPager.setScrollble(false);
	    }
	}
	
	public void enbaledPagerSlidingTabStrip(boolean enbaled) {
	    // The mask view and the swipe state always change together here.
	    if (enbaled) {
            tabMaskView.setVisibility(View.GONE);
            viewPager.setScrollble(true);
        } else {
            tabMaskView.setVisibility(View.VISIBLE);
            viewPager.setScrollble(false);
        }
	}
	
	/**
	 * 目前所在的Tab位置
	 * @return
	 */
	public int getCurrentPosition() {
		return (viewPager == null ? 0 : viewPager.getCurrentItem());
	}
	
	/**
	 * 获取TabPageFragment的数据Adapter
	 * @return TabAdapter
	 */
	public abstract TabPagerFragmentAdapter getAdapter(ViewPager viewPager);
	
	/**
	 * 切换Tab导航
	 */
	public abstract void switchToTab(int position);
	
	/**
	 * 获取当前TabPageFragment Title标题
	 * 
	 * @return
	 */
	public abstract String getTitle();
	
	/**
	 * 取消编辑状态
	 */
	public abstract void cancelEdit();
}
