/*
 * Builds the classroom tab's pager, whose pages depend on the user's role. A sync-counseling page
 * always comes first, and the role switch adds homework-result, internet-records or study-state
 * pages after it. The base pager class calls getAdapter with its ViewPager. onRefreshActionBar
 * sets the main fragment's action bar to this tab's title and a photo click listener built from
 * mListener.
 */
package com.vellarex.app.fragment.classroom;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.TabPagerFragmentAdapter;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseTabEditablePagerFragment;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.utils.UIHelper;

public class TabClassroomFragment extends BaseTabEditablePagerFragment {

	/**
	 * Fixed page positions used as array indices in getAdapter; index 2 exists only in the
	 * three-page layout.
	 */
	private static final int TAB_CLASSROOM_SYNC_COUNSELING = 0;
	private static final int TAB_CLASSROOM_HOMEWORK_RESULT = 1;
	private static final int TAB_CLASSROOM_INTERNET_RECORDS = 2;

	public TabClassroomFragment() {
	}

	public TabClassroomFragment(KTFragmentManageListener listener) {
		super(listener);
	}

	@Override
	public TabPagerFragmentAdapter getAdapter(ViewPager viewPager) {
		// Parents get three slots and everyone else two; both arrays are sized here, before the
		// role switch fills them.
		int length = UserConfig.isParentRole(KTApp.getAppInstance()) ? 3 : 2;
		String[] titles = new String[length];
		Fragment[] fragments = new Fragment[length];

		titles[TAB_CLASSROOM_SYNC_COUNSELING] = KTApp
				.getAppStr(R.string.tab_classroom_sync_counseling);
		fragments[TAB_CLASSROOM_SYNC_COUNSELING] = TabSubHomeworkFragment
				.newInstance(mListener, TabSubHomeworkFragment.TYPE_SYNC_COUNSELING);

		// Case 1 writes index 2, so it depends on the length above having come out as 3. Case 3
		// uses index 1 for a study-state page instead of homework results. Any other role leaves
		// every slot after index 0 null.
		switch (UserConfig.getRole(KTApp.getAppInstance())) {
			case 1:
				titles[TAB_CLASSROOM_HOMEWORK_RESULT] = KTApp
						.getAppStr(R.string.tab_classroom_home_work_result);
				titles[TAB_CLASSROOM_INTERNET_RECORDS] = KTApp
						.getAppStr(R.string.tab_classroom_internet_records);
				
				fragments[TAB_CLASSROOM_HOMEWORK_RESULT] = TabSubHomeworkFragment
						.newInstance(mListener, TabSubHomeworkFragment.TYPE_HOMEWORK_RESULT);
				fragments[TAB_CLASSROOM_INTERNET_RECORDS] = new InternetRecordsFragment();
				break;

			case 2:
				titles[TAB_CLASSROOM_HOMEWORK_RESULT] = KTApp
						.getAppStr(R.string.tab_classroom_home_work_result);
				fragments[TAB_CLASSROOM_HOMEWORK_RESULT] = TabSubHomeworkFragment
						.newInstance(mListener, TabSubHomeworkFragment.TYPE_HOMEWORK_RESULT);
				break;

			case 3:
				titles[TAB_CLASSROOM_HOMEWORK_RESULT] = KTApp
						.getAppStr(R.string.tab_classroom_study_state);
				fragments[TAB_CLASSROOM_HOMEWORK_RESULT] = new TabSubStudyStateFragment(mListener);
				break;

			default:
				break;
		}
		return new TabPagerFragmentAdapter(getChildFragmentManager(), viewPager, titles, fragments);
	}

	@Override
	public String getTitle() {
		return KTApp.getAppStr(R.string.tab_classroom);
	}

	@Override
	public void onRefreshActionBar(MainFragment mainFragment) {
		// Hides the left menu and shows the action bar, then adds a photo button whose click
		// handling goes through the same mListener given to the child pages.
		mainFragment.hideLeftMenu();
		mainFragment.showActtionBar(true);
		mainFragment.showPhotoRightMenu(UIHelper.getOnPhotoClickListener(mListener));
		mainFragment.setCustomTitle(getTitle());
	}
}
