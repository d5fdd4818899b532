/*
 * Holds the study-state section as two fixed tabs, my send records and student check results. Each
 * tab is a StudyStateListFragment given its tab constant as its mode. The base pager class
 * supplies the view and asks getAdapter for the pages, and the edit callbacks do nothing.
 */
package com.vellarex.app.fragment.classroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.TabPagerFragmentAdapter;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseTabUnEditablePagerFragment;
import com.vellarex.app.interfaceo.KTActionBarEditListener;
import com.vellarex.app.interfaceo.KTFragmentManageListener;

public class TabSubStudyStateFragment extends BaseTabUnEditablePagerFragment implements KTActionBarEditListener {

	/**
	 * These serve both as page indices and as the mode passed to each StudyStateListFragment, so a
	 * page's position always matches its mode.
	 */
	public static final int TAB_MY_SEND_RECORD = 0;
	public static final int TAB_STUDENT_CHECK_RESULT = 1;

	public TabSubStudyStateFragment() {
	}

	public TabSubStudyStateFragment(KTFragmentManageListener listener) {
		super(listener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public int getTabPageLayoutId() {
		return R.layout.fragment_msg_sub_tab;
	}

	@Override
	public TabPagerFragmentAdapter getAdapter(ViewPager viewPager) {
		// Both arrays have exactly two slots, one per constant above; adding a tab means a new
		// constant and growing both arrays.
		String[] titles = new String[2];
		Fragment[] fragments = new Fragment[2];

		titles[0] = KTApp.getAppStr(R.string.tab_classroom_study_state_my_send_record);
		titles[1] = KTApp.getAppStr(R.string.tab_classroom_study_state_student_check_result);

		fragments[0] = StudyStateListFragment.newInstance(mListener, TAB_MY_SEND_RECORD);
		fragments[1] = StudyStateListFragment.newInstance(mListener, TAB_STUDENT_CHECK_RESULT);

		return new TabPagerFragmentAdapter(getChildFragmentManager(), viewPager, titles, fragments);
	}

	@Override
	public String getTitle() {
		return KTApp.getAppStr(R.string.title_activity_classroom);
	}

	@Override
	public void onEdit(MainFragment mainFragment) {
	}

	@Override
	public void onEditCancel(MainFragment mainFragment) {
	}
}
