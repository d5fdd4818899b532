package com.vellarex.app;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.message.CommunicationTeacherFragment;
import com.vellarex.app.fragment.message.TabMessageFragment;

/** KT's message tab reached as a user reaches it: the login, the home's message tab, its pages and dialogs. */
final class KtMessageScreens extends KtTestApp {

    private KtMessageScreens() {
    }

    /** Taps the home's message tab. */
    static TabMessageFragment openMessageTab(KTMainActivity home) {
        home.findViewById(R.id.tab_message).performClick();
        return await(mainFragment(home).getChildFragmentManager(), TabMessageFragment.class);
    }

    /** A teacher's class contacts: the message tab's last page. */
    static CommunicationTeacherFragment contacts(TabMessageFragment tabs) {
        tapTab(tabs, "通讯录");
        CommunicationTeacherFragment contacts = (CommunicationTeacherFragment) tabs.getCurrentPageFragment();
        waitFor("the contacts", () -> text(contacts.getView(), "李建国") != null);
        return contacts;
    }
}
