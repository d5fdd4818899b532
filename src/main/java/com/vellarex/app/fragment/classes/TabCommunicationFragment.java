/*
 * Builds the communication section as three tabbed pages backed by CommunicationFragment, whose
 * argument picks the contact group. The first two pages are the same for everyone, and the third
 * depends on the user's role.
 */
package com.vellarex.app.fragment.classes;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.TabPagerFragmentAdapter;
import com.vellarex.app.fragment.base.BaseTabUnEditablePagerFragment;
import com.vellarex.app.fragment.message.CommunicationFragment;

public class TabCommunicationFragment extends BaseTabUnEditablePagerFragment {

	private static final int TAB_CLASS_TEACHERS = 0;//班主任
	private static final int TAB_TEACHERS = 1;// 老师
	private static final int TAB_PARENTS_STUDENTS = 2;// 家长/学生

	public TabCommunicationFragment() {
		super();
	}
	
	@Override
	public int getTabPageLayoutId() {
		return R.layout.fragment_base_sub_tab;
	}
	
	@Override
	public TabPagerFragmentAdapter getAdapter(ViewPager viewPager) {
		int role = KTApp.mUser.role;
		String[] titles = new String[3];
		Fragment[] fragments = new Fragment[3];

		// The literals 0 and 1 match TAB_CLASS_TEACHERS and TAB_TEACHERS.
		titles[0] = KTApp
				.getAppStr(R.string.tab_class_communication_class_teachers);
		titles[1] = KTApp
				.getAppStr(R.string.tab_class_communication_teachers);

		fragments[TAB_CLASS_TEACHERS] = CommunicationFragment
				.newInstance(TAB_CLASS_TEACHERS);
		fragments[TAB_TEACHERS] = CommunicationFragment
				.newInstance(TAB_TEACHERS);

		// Role 1 gets the parents title with argument 2. Role 2 gets the schoolmates title with
		// argument 3, one past the last tab index. Any other role leaves the third title and page
		// null in the arrays given to the adapter.
		switch (role) {
		case 1:
			titles[TAB_PARENTS_STUDENTS] = KTApp
					.getAppStr(R.string.tab_class_communication_parents);
			fragments[TAB_PARENTS_STUDENTS] = CommunicationFragment
					.newInstance(TAB_PARENTS_STUDENTS);
			break;
		case 2:
			titles[TAB_PARENTS_STUDENTS] = KTApp
					.getAppStr(R.string.tab_class_communication_schoolmales);
			fragments[TAB_PARENTS_STUDENTS] = CommunicationFragment
					.newInstance(TAB_PARENTS_STUDENTS + 1);
			break;
		default:
			break;
		}

		return new TabPagerFragmentAdapter(getChildFragmentManager(),
				viewPager, titles, fragments);
	}
	
	
	@Override
	public String getTitle() {
		return KTApp
				.getAppStr(R.string.title_activity_commnuication);
	}
}
