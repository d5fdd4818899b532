/*
 * Shows the user's space-note lists as a tabbed pager whose number of tabs depends on the user's
 * role. getAdapter builds every tab as a SpaceNoteListFragment created with a filter string, which
 * it picks from the role value returned by UserConfig. The action bar only sets a title and a back
 * button tied to the manage listener passed to the constructor.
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
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.base.BaseTabUnEditablePagerFragment;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;

public class TabSpaceNoteFragment extends BaseTabUnEditablePagerFragment {

    /**
     * Tab indices are positions in the title and fragment arrays; the third index is used only
     * when three tabs are created.
     */
    private static final int TAB_MORE_PHOTO_SENT = 0;

    private static final int TAB_MORE_PHOTO_AT_ME = 1;

    private static final int TAB_MORE_PHOTO_TEACHER_SENT = 2;

    private KTActionBar actionBar;

    public TabSpaceNoteFragment() {
    }

    public TabSpaceNoteFragment(KTFragmentManageListener listener) {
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
        actionBar.setTitle(R.string.title_activity_take_photo);
        actionBar.setLeftMenuListener(UIHelper.getOnBackClickListener(mListener));
        return root;
    }

    @Override
    public TabPagerFragmentAdapter getAdapter(ViewPager viewPager) {
        // Three tabs when isStudentRole is true, otherwise two.
        int count = UserConfig.isStudentRole(KTApp.getAppInstance()) ? 3 : 2;
        String[] titles = new String[count];
        Fragment[] fragments = new Fragment[count];
        titles[TAB_MORE_PHOTO_SENT] = KTApp.getAppStr(R.string.tab_more_photo_sent);
        // The "@" string is passed as a format argument to the tab title.
        titles[TAB_MORE_PHOTO_AT_ME] = KTApp.getAppStr(R.string.tab_more_photo_at_me, "@");
        fragments[TAB_MORE_PHOTO_SENT] = SpaceNoteListFragment.newInstance("mysend");
        // Role 1 gets "teacherToChild" on the second tab; role 3 gets "toMy"; role 2 gets "toMy"
        // plus a third "myClass" tab. For any other role the second fragment slot stays null while
        // its title is still set.
        switch (UserConfig.getRole(KTApp.getAppInstance())) {
            case 1:
                fragments[TAB_MORE_PHOTO_AT_ME] = SpaceNoteListFragment.newInstance("teacherToChild");
                break;
            case 2:
                // Index 2 exists only when count is 3, that is, when isStudentRole returned true
                // for this user.
                titles[TAB_MORE_PHOTO_TEACHER_SENT] = KTApp.getAppStr(R.string.tab_more_photo_teacher_sent);
                fragments[TAB_MORE_PHOTO_AT_ME] = SpaceNoteListFragment.newInstance("toMy");
                fragments[TAB_MORE_PHOTO_TEACHER_SENT] = SpaceNoteListFragment
                        .newInstance("myClass");
                break;
            case 3:
                fragments[TAB_MORE_PHOTO_AT_ME] = SpaceNoteListFragment.newInstance("toMy");
                break;
            default:
                break;
        }
        return new TabPagerFragmentAdapter(getChildFragmentManager(), viewPager, titles, fragments);
    }

    @Override
    public String getTitle() {
        return KTApp.getAppStr(R.string.title_activity_take_photo);
    }
}
