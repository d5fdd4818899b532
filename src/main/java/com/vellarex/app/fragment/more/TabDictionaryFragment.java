/*
 * Shows the dictionary screen as a pager with two tabs, a CN dictionary page and an EN dictionary
 * page. The base pager fragment builds its pages from getAdapter, and onCreateView then sets up
 * the action bar: a back button tied to the manage listener, and a search icon. Tapping the search
 * icon calls onSwitchSearch, which forwards the tap to whichever page is showing.
 */
package com.vellarex.app.fragment.more;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.TabPagerFragmentAdapter;
import com.vellarex.app.fragment.base.BaseTabUnEditablePagerFragment;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;

public class TabDictionaryFragment extends BaseTabUnEditablePagerFragment {

    /**
     * Tab indices double as positions in the title and fragment arrays, so they fix the order of
     * the tabs.
     */
    private static final int TAB_DICTIONARY_CN = 0;

    private static final int TAB_DICTIONARY_EN = 1;

    private KTActionBar actionBar;

    public TabDictionaryFragment() {
    }

    /**
     * The listener is passed to the base class, and the action bar's back button later uses it
     * through mListener.
     */
    public TabDictionaryFragment(KTFragmentManageListener listener) {
        super(listener);
    }

    @Override
    public int getTabPageLayoutId() {
        return R.layout.fragment_base_sub_tab_with_actionbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        actionBar = (KTActionBar) root.findViewById(R.id.actionbar);
        actionBar.setTitle(R.string.title_activity_dictionary);
        // Back navigation goes through the inherited mListener, which is set only by the
        // constructor that takes a listener.
        actionBar.setLeftMenuListener(UIHelper.getOnBackClickListener(mListener));
        actionBar.setRightMenuIcon(R.drawable.ic_action_search);
        actionBar.showRightMenu(true);
        actionBar.setRightMenuListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSwitchSearch();
            }
        });
        return root;
    }

    @Override
    public TabPagerFragmentAdapter getAdapter(ViewPager viewPager) {
        // Both arrays are filled at the same index for each tab, so every title matches the page
        // built for it.
        String[] titles = new String[2];
        Fragment[] fragments = new Fragment[2];
        titles[TAB_DICTIONARY_CN] = KTApp.getAppStr(R.string.tab_dictionary_cn);
        titles[TAB_DICTIONARY_EN] = KTApp.getAppStr(R.string.tab_dictionary_en);
        fragments[TAB_DICTIONARY_CN] = new DictionaryCNFragment();
        fragments[TAB_DICTIONARY_EN] = new DictionaryENFragment();
        return new TabPagerFragmentAdapter(getChildFragmentManager(), viewPager, titles, fragments);
    }

    @Override
    public String getTitle() {
        return KTApp.getAppStr(R.string.title_activity_dictionary);
    }

    public void onSwitchSearch() {
        // Any position other than the CN index is treated as the EN page; both casts depend on the
        // page types chosen in getAdapter.
        if (getCurrentPosition() == TAB_DICTIONARY_CN) {
            DictionaryCNFragment fragment = (DictionaryCNFragment) getCurrentPageFragment();
            // The two page classes expose different signatures: the CN page takes no argument,
            // while the EN page below is passed null.
            fragment.onSwitchSearch();
        } else {
            ((DictionaryENFragment) getCurrentPageFragment()).onSwitchSearch(null);
        }
    }
}
