/*
 * A slide-in dialog that hosts three SMS send pages in a swipeable pager: by class, by student,
 * and custom. The action bar's right menu looks up the page currently shown and, for the first two
 * tabs, runs that page's valid() and then its onSend(). The by-class and by-student pages report
 * success through onSmsSendSuccess, which closes the dialog. getAdapter builds the titles and
 * fragments in the same index order that the TAB constants name.
 */
package com.vellarex.app.fragment.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.TabPagerFragmentAdapter;
import com.vellarex.app.fragment.base.BaseSlideInDialogFragment;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.DisableViewPager;
import com.evneza.ketang.widget.PagerSlidingTabStrip;

public class GroupSmsSendDialogFragment extends BaseSlideInDialogFragment implements BaseSmsSendFragment.OnSmsSendSuccessListener {

	/**
	 * These indices must match the order in which getAdapter places titles and fragments. A
	 * mismatch would make the casts in the right menu listener fail.
	 */
	private static final int TAB_SEND_BY_CLASS = 0;
	private static final int TAB_SEND_BY_STUDENT = 1;
	private static final int TAB_SEND_CUSTORM = 2;

	private PagerSlidingTabStrip tabStrip;
	private DisableViewPager viewPager;
	private KTActionBar actionbar;

	private TabPagerFragmentAdapter mAdapter;

	@SuppressLint({ "InlinedApi", "InflateParams" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_group_sms_send_dialog, null);

		initComponents(root);
		return root;
	}

	private void initComponents(View root) {
		tabStrip = (PagerSlidingTabStrip) root.findViewById(R.id.tab_strip);
		viewPager = (DisableViewPager) root.findViewById(R.id.viewPager);
		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
		actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
		actionbar.setRightMenuListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each branch casts the adapter's page to the type placed at that index. The
				// custom tab (index 2) has no branch, so the right menu does nothing there.
				if (viewPager.getCurrentItem() == TAB_SEND_BY_CLASS) {
					GroupSmsSendByClassFragment fragment = (GroupSmsSendByClassFragment) mAdapter.getCurrentPageFragment(TAB_SEND_BY_CLASS);
					if (fragment.valid()) {
						fragment.onSend();
					}
				} else if(viewPager.getCurrentItem() == TAB_SEND_BY_STUDENT) {
					GroupSmsSendByStudentFragment fragment = (GroupSmsSendByStudentFragment) mAdapter.getCurrentPageFragment(TAB_SEND_BY_STUDENT);
					if (fragment.valid()) {
						fragment.onSend();
					}
				}
			}
		});

		// The adapter is built with the pager before the tab strip is attached to it.
		mAdapter = getAdapter(viewPager);
		tabStrip.setViewPager(viewPager);
		viewPager.setCurrentItem(0, false);
		// An offscreen limit of 1 keeps the pages on each side of the current one alive. From the
		// middle tab, all three stay alive.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setScrollble(true);
	}

	public TabPagerFragmentAdapter getAdapter(ViewPager viewPager) {
		String[] titles = new String[3];
		GroupSmsSendByClassFragment byClassFragment = new GroupSmsSendByClassFragment();
		GroupSmsSendByStudentFragment byStudentFragment = new GroupSmsSendByStudentFragment();
		Fragment[] fragments = new Fragment[3];
		// Only the by-class and by-student pages get this dialog as their success listener. The
		// custom page is created without one.
		byClassFragment.setOnSmsSendSuccessListener(this);
		byStudentFragment.setOnSmsSendSuccessListener(this);
		titles[0] = KTApp.getAppStr(R.string.tab_group_sms_send_by_class);
		titles[1] = KTApp.getAppStr(R.string.tab_group_sms_send_by_student);
		titles[2] = KTApp.getAppStr(R.string.tab_group_sms_send_custorm);
		fragments[0] = byClassFragment;
		fragments[1] = byStudentFragment;
		fragments[2] = new GroupSmsSendCustormFragment();
		return new TabPagerFragmentAdapter(getChildFragmentManager(), viewPager, titles, fragments);
	}

	@Override
	public void onSmsSendSuccess() {
		// Allowing state loss lets the dismiss go ahead even if the success callback arrives after
		// the dialog's state has been saved.
		dismissAllowingStateLoss();
	}

}
