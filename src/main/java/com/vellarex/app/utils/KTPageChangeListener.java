/*
 * All three ViewPager page callbacks do nothing, so a listener added to a ViewPager can override
 * just onPageSelected, for instance.
 */
package com.vellarex.app.utils;

import android.support.v4.view.ViewPager;

/**
 * OnPageChangeListener 的空实现, 子类只覆盖需要的方法
 */
public class KTPageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
