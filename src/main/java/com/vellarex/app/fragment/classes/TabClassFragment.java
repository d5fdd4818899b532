/*
 * Builds the class section as five tabbed pages and sets up the main action bar for whichever page
 * is current. getAdapter fills titles and fragments at the same index constants, so each tab's
 * title and page stay paired, and it passes the listener to every page except the curriculum one.
 * onRefreshActionBar chooses the left menu by role and current tab, then always shows the bar, the
 * photo right menu and the section title.
 */
package com.vellarex.app.fragment.classes;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.TabPagerFragmentAdapter;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseTabEditablePagerFragment;
import com.vellarex.app.interfaceo.KTActionBarEditListener;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.utils.UIHelper;

public class TabClassFragment extends BaseTabEditablePagerFragment {

	/**
	 * TAB_COUNT must match the number of index constants, since both arrays are sized by it and
	 * every index must be filled.
	 */
	private static final int TAB_COUNT = 5;
	private static final int TAB_CLASS_NOTICE = 0;
	private static final int TAB_CLASS_HOMEWORK = 1;
	private static final int TAB_CLASS_PRAISE = 2;
	private static final int TAB_CLASS_CURRICULUM = 3;
	private static final int TAB_CLASS_VOTE = 4;

	/**
	 * The no-argument constructor leaves the listener unset; Android recreates fragments through
	 * it.
	 */
	public TabClassFragment() {
		super();
	}

	public TabClassFragment(KTFragmentManageListener l) {
		super(l);
	}

	@Override
	public TabPagerFragmentAdapter getAdapter(ViewPager viewPager) {
		String[] titles = new String[TAB_COUNT];
		Fragment[] fragments = new Fragment[TAB_COUNT];

		titles[TAB_CLASS_NOTICE] = KTApp
				.getAppStr(R.string.tab_class_notice);
		titles[TAB_CLASS_HOMEWORK] = KTApp
				.getAppStr(R.string.tab_class_homework);
		titles[TAB_CLASS_PRAISE] = KTApp
				.getAppStr(R.string.tab_class_praise);
		titles[TAB_CLASS_CURRICULUM] = KTApp
				.getAppStr(R.string.tab_class_curriculum);
		titles[TAB_CLASS_VOTE] = KTApp
				.getAppStr(R.string.tab_class_questionnaire);

		fragments[TAB_CLASS_NOTICE] = NoticeFragment.newInstance(mListener);
		fragments[TAB_CLASS_HOMEWORK] = HomeworkFragment.newInstance(mListener);
		fragments[TAB_CLASS_PRAISE] = PraiserFragment.newInstance(mListener);
		fragments[TAB_CLASS_CURRICULUM] = new CurriculumFragment();
		fragments[TAB_CLASS_VOTE] = VoteFragment.newInstance(mListener);

		return new TabPagerFragmentAdapter(getChildFragmentManager(),
				viewPager, titles, fragments);
	}

	@Override
	public String getTitle() {
		String title = KTApp
				.getAppStr(R.string.tab_class);
		return title;
	}

	@Override
	public void onRefreshActionBar(final MainFragment mainFragment) {
		if (UserConfig.isTeacherRole(KTApp.getAppInstance().getApplicationContext())) {
			int curPos = getCurrentPosition();
			// Teachers get no edit button on the homework and praise tabs. On the other tabs, the
			// button forwards to the page shown at click time, not at setup, and only if that page
			// implements KTActionBarEditListener.
			if (curPos == TAB_CLASS_HOMEWORK || curPos == TAB_CLASS_PRAISE) {
				mainFragment.hideLeftMenu();
			} else {
				View.OnClickListener l = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (getCurrentPageFragment() != null
								&& 
										getCurrentPageFragment() instanceof KTActionBarEditListener) {
							((KTActionBarEditListener) getCurrentPageFragment()).onEdit(mainFragment);
						}
					}
				};
				mainFragment.showLeftMenu(R.string.btn_edit, 0, l);
			}
		} else {
			// Non-teachers never get the left menu.
			mainFragment.hideLeftMenu();
		}
		mainFragment.showActtionBar(true);
		mainFragment.showPhotoRightMenu(UIHelper.getOnPhotoClickListener(mListener));
		mainFragment.setCustomTitle(getTitle());
	}

}
