package com.vellarex.app;

import android.support.v4.app.Fragment;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.BrowserDialogFragment;
import com.vellarex.app.fragment.classroom.ExamFragment;
import com.vellarex.app.fragment.classroom.SyncCounselingListFragment;
import com.vellarex.app.fragment.classroom.TabSubHomeworkFragment;

/** KT reached as a user reaches it, for the browser's tests: the paid exam's purchase gate and its self-buy page. */
final class KtBrowserScreens extends KtTestApp {

    private KtBrowserScreens() {
    }

    /** A parent's classroom tab, maths, last week, and its paid check ("提高检测"): the purchase gate. */
    static ExamFragment openPaidExam() throws Exception {
        KTMainActivity home = login("parent01", PARENT).get();
        TabSubHomeworkFragment subjects = await(home, TabSubHomeworkFragment.class);
        waitFor("数学", () -> text(subjects.getView(), "数学") != null);
        text(subjects.getView(), "数学").performClick();
        idle();
        waitFor("the current week", () -> showing(subjects, SyncCounselingListFragment.class, "第2周 时间的计算") != null);
        SyncCounselingListFragment week = showing(subjects, SyncCounselingListFragment.class, "第2周 时间的计算");
        week.getView().findViewById(R.id.btn_pre_week).performClick();
        waitFor("the week before", () -> text(week.getView(), "秒的认识 提高检测") != null);
        tapRow(week.getView(), "秒的认识 提高检测");
        return await(home, ExamFragment.class);
    }

    /** The self-buy page the gate opens. */
    static BrowserDialogFragment selfBuy(ExamFragment exam) throws Exception {
        waitFor("the self-buy page", () -> {
            Fragment f = exam.getChildFragmentManager().findFragmentByTag(BrowserDialogFragment.class.getName());
            return f != null && f.getView() != null;
        });
        return (BrowserDialogFragment) exam.getChildFragmentManager().findFragmentByTag(BrowserDialogFragment.class.getName());
    }

    /** The added fragment of the type whose view shows the text, searched through the fragment's children. */
    private static <T extends Fragment> T showing(Fragment parent, Class<T> type, String text) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (child != null && child.isAdded()) {
                if (type.isInstance(child) && text(child.getView(), text) != null) {
                    return type.cast(child);
                }
                T found = showing(child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
