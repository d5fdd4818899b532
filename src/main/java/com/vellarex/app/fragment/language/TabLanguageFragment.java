/*
 * Hosts four language tabs in a pager and sets up the main fragment's action bar while this tab is
 * shown. getAdapter pairs four localized titles with four child fragments by array index. It hands
 * both arrays, the child fragment manager and the pager to a TabPagerFragmentAdapter.
 * onRefreshActionBar shows the bar, sets a left menu whose listener checks the current pager
 * position, adds a right photo menu and sets this tab's title.
 */
package com.vellarex.app.fragment.language;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.TabPagerFragmentAdapter;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseTabEditablePagerFragment;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.utils.UIHelper;

public class TabLanguageFragment extends BaseTabEditablePagerFragment {

	/**
	 * These positions match the indexes used in getAdapter's titles and fragments arrays, so
	 * reordering the tabs means changing both places.
	 */
	private static final int TAB_LANGUAGE_WORDS = 0;
	private static final int TAB_LANGUAGE_READING = 1;
	private static final int TAB_LANGUAGE_TRAINING = 2;
	private static final int TAB_LANGUAGE_TESTING = 3;
	
	public TabLanguageFragment() {
		super();
	}
	
	public TabLanguageFragment(KTFragmentManageListener l) {
		super(l);
	}

	@Override
	public TabPagerFragmentAdapter getAdapter(ViewPager viewPager) {
		String[] titles = new String[4];
		titles[0] = KTApp.getAppStr(R.string.tab_language_words);
		titles[1] = KTApp.getAppStr(R.string.tab_language_reading);
		titles[2] = KTApp.getAppStr(R.string.tab_language_training);
		titles[3] = KTApp.getAppStr(R.string.tab_language_testing);
		
		Fragment[] fragments = new Fragment[4];
		fragments[0] = new WordsFragment();
		fragments[1] = new ReadingFragment();
		fragments[2] = new TrainingFragment();
		fragments[3] = new TestingFragment();
		
		// The child fragment manager is used because the pages are nested inside this fragment.
		return new TabPagerFragmentAdapter(getChildFragmentManager(), viewPager, titles, fragments);
	}
	
	@Override
	public String getTitle() {
		String title = KTApp.getAppStr(R.string.tab_language);
		return title;
	}
	
	@Override
	public void onRefreshActionBar(final MainFragment mainFragment) {
		View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The position is read when the click happens, not when the listener is built, so
				// it follows the page showing at that moment.
				switch (getCurrentPosition()) {
				case TAB_LANGUAGE_READING: 
					break;
				default:
					break;
				}
			}
		};
		
		mainFragment.showActtionBar(true);
		mainFragment.showLeftMenu("编辑", 0, listener);
		// The photo menu's click handling comes from UIHelper, built from the inherited mListener.
		mainFragment.showPhotoRightMenu(UIHelper.getOnPhotoClickListener(mListener));
		mainFragment.setCustomTitle(getTitle());
	}
}
