/*
 * Pager adapter over parallel title and fragment arrays that attaches itself to the given
 * ViewPager in its constructor, so building it is enough to fill the pager. Titles and fragments
 * are matched by index, so both arrays need the same length.
 */
package com.vellarex.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * 标签页 Fragment 适配器: 每页一个标题和一个 Fragment, 创建时即设为 viewPager 的适配器
 */
public class TabPagerFragmentAdapter extends FragmentPagerAdapter {

	private String[] mTitles;
	private Fragment[] mFragments;

	public TabPagerFragmentAdapter(FragmentManager fm, ViewPager viewPager, String[] titles, Fragment[] fragments) {
		super(fm);
		mTitles = titles;
		mFragments = fragments;
		viewPager.setAdapter(this);
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments[position];
	}

	/**
	 * 以 Fragment 本身为 id: 新的适配器 (如切换班级后) 的页不会被当作已存在的旧页
	 */
	@Override
	public long getItemId(int position) {
		return System.identityHashCode(mFragments[position]);
	}

	@Override
	public int getCount() {
		// A null fragment array gives an empty pager.
		return mFragments == null ? 0 : mFragments.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}

	/**
	 * position 页的 Fragment
	 */
	public Fragment getCurrentPageFragment(int position) {
		return (position >= 0 && position < getCount()) ? mFragments[position] : null;
	}
}
