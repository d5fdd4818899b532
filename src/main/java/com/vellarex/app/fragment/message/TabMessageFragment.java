/*
 * Builds the message section's tab pager, picking the tab count and pages from the user's role,
 * and keeps the action bar in step with the selected tab. getAdapter fills parallel title and
 * fragment arrays and writes each role's tab positions into static fields. onRefreshActionBar
 * reads those fields to decide whether the showing page gets an Edit button. The fields are shared
 * by every instance, so their values come from whichever instance built its adapter last; before
 * any build, all four are zero.
 */
package com.vellarex.app.fragment.message;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.TabPagerFragmentAdapter;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseTabEditablePagerFragment;
import com.vellarex.app.fragment.classes.TabCommunicationFragment;
import com.vellarex.app.interfaceo.KTActionBarEditListener;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.utils.UIHelper;

public class TabMessageFragment extends BaseTabEditablePagerFragment {

	/**
	 * Tab positions. Only the first is fixed; getAdapter sets the other three for each role.
	 */
	private static int TAB_MESSAGE_MSG = 0;

	private static int TAB_MESSAGE_SMS;

	private static int TAB_MESSAGE_NOTICE;

	private static int TAB_MESSAGE_COMMUNICATION;
	
	public TabMessageFragment() {
		super();
	}

	public TabMessageFragment(KTFragmentManageListener fragListener) {
		super(fragListener);
	}

	@Override
	public TabPagerFragmentAdapter getAdapter(ViewPager viewPager) {
		String[] titles;
		Fragment[] fragments;
        // Arrays have three slots for the student role and four otherwise. Each role case below
        // must fill exactly the slots its array has, or the adapter receives null titles and
        // pages.
        if(UserConfig.isStudentRole(KTApp.getAppInstance())){
            titles = new String[3];
            fragments = new Fragment[3];
        }else {
            titles = new String[4];
            fragments = new Fragment[4];
        }

		titles[TAB_MESSAGE_MSG] = KTApp.getAppStr(R.string.tab_message_msg);
		fragments[TAB_MESSAGE_MSG] = new TabSubMsgFragment(1, mListener);
		
		// Roles 1 and 3 fill slots 1 to 3 with the SMS, notice and communication pages. The two
		// roles differ only in the communication page they use.
		switch(UserConfig.getRole(KTApp.getAppInstance())){
			case 1:
				TAB_MESSAGE_SMS = 1;
				TAB_MESSAGE_NOTICE = 2;
				TAB_MESSAGE_COMMUNICATION = 3;
				
				titles[TAB_MESSAGE_SMS] = KTApp.getAppStr(R.string.tab_message_sms);
				titles[TAB_MESSAGE_NOTICE] = KTApp.getAppStr(R.string.tab_message_notice);
				titles[TAB_MESSAGE_COMMUNICATION] = KTApp.getAppStr(R.string.tab_message_communication);
				
				fragments[TAB_MESSAGE_SMS] = new TabSubMsgFragment(2, mListener);
				fragments[TAB_MESSAGE_NOTICE] = NoticeMsgFragment.newInstance(mListener);
				fragments[TAB_MESSAGE_COMMUNICATION] = new TabCommunicationFragment();
				break;
				
			case 2:
				// This role has no SMS page, so notice and communication move down to positions 1
				// and 2. The SMS position is set to 0, the same as the message tab, which makes it
				// match only the first page in onRefreshActionBar.
				TAB_MESSAGE_SMS = 0;
				TAB_MESSAGE_NOTICE = 1;
				TAB_MESSAGE_COMMUNICATION = 2;
				
				titles[TAB_MESSAGE_NOTICE] = KTApp.getAppStr(R.string.tab_message_notice);
				titles[TAB_MESSAGE_COMMUNICATION] = KTApp.getAppStr(R.string.tab_message_communication);
				
				fragments[TAB_MESSAGE_NOTICE] = NoticeMsgFragment.newInstance(mListener);
				fragments[TAB_MESSAGE_COMMUNICATION] = new TabCommunicationFragment();
				break;
			
			case 3:
				TAB_MESSAGE_SMS = 1;
				TAB_MESSAGE_NOTICE = 2;
				TAB_MESSAGE_COMMUNICATION = 3;
				
				titles[TAB_MESSAGE_SMS] = KTApp.getAppStr(R.string.tab_message_sms);
				titles[TAB_MESSAGE_NOTICE] = KTApp.getAppStr(R.string.tab_message_notice);
				titles[TAB_MESSAGE_COMMUNICATION] = KTApp.getAppStr(R.string.tab_message_communication);
				
				fragments[TAB_MESSAGE_SMS] = new TabSubMsgFragment(2, mListener);
				fragments[TAB_MESSAGE_NOTICE] = NoticeMsgFragment.newInstance(mListener);
				fragments[TAB_MESSAGE_COMMUNICATION] = new CommunicationTeacherFragment();
				break;
		}

		return new TabPagerFragmentAdapter(getChildFragmentManager(), viewPager, titles, fragments);
	}

	@Override
	public String getTitle() {
		String title = KTApp.getAppStr(R.string.title_activity_commnuication);
		return title;
	}

    @Override
	public void onRefreshActionBar(final MainFragment mainFragment) {
		// For example, with role 1, positions 0 and 1 get the Edit left menu. With role 2, both
		// positions are 0, so only the first page gets it. The notice and communication pages have
		// the left menu hidden.
		int curPos = getCurrentPosition();
		
		if(curPos == TAB_MESSAGE_MSG || curPos == TAB_MESSAGE_SMS){
			View.OnClickListener deleteClickListener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The page is looked up when the click happens, not when the menu is set, so
					// the click goes to whichever page is showing then. Pages that don't implement
					// KTActionBarEditListener ignore it.
					if(getCurrentPageFragment() != null && getCurrentPageFragment() instanceof KTActionBarEditListener){
						KTActionBarEditListener listener = (KTActionBarEditListener) getCurrentPageFragment();
						listener.onEdit(mainFragment);
					}
				}
			};
			
			mainFragment.showLeftMenu(R.string.btn_edit, 0, deleteClickListener);
		}else
			mainFragment.hideLeftMenu();
		
		mainFragment.showActtionBar(true);
		
		mainFragment.showPhotoRightMenu(UIHelper.getOnPhotoClickListener(mListener));
		mainFragment.setCustomTitle(getTitle());
	}
}
