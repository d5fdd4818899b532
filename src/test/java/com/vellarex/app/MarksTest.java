package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellarex.app.data.model.bean.drameren.Classe;
import com.vellarex.app.data.model.bean.drameren.Paper;
import com.vellarex.app.data.model.bean.drameren.Question;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.data.model.bean.drameren.WrongQuestion;
import com.vellarex.app.data.model.enums.MarkTypeEnum;
import com.vellarex.app.data.model.enums.RoleEnum;
import com.vellarex.app.databinding.StatisticsFragmentBinding;
import com.vellarex.app.ui.activity.MainActivity;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragmentDirections;
import com.vellarex.app.ui.fragment.drameren.ordinary.OrdinaryFragment;
import com.vellarex.app.ui.fragment.drameren.ordinary.PaperItemFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsChildMarkFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsChildWrongFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragmentDirections;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragmentDirections$ActionStatisticsFragmentToStudentMarkFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkFragment;
import com.vellarex.app.ui.fragment.drameren.statistics.StudentMarkItemFragment;
import com.vellarex.app.ui.fragment.main.MainFragmentDirections;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

/**
 * Personal marking, a paper's statistics and a student's marks, through the app against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MarksTest {
    private StandInServer server;
    private MainActivity main;
    private NavController nav;

    @Before
    public void startPenHomeAsTeacher() throws IOException {
        server = StandInServer.startForApp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.host_fragment);
        host.getNavController().navigate(MainFragmentDirections.actionMainFragmentToMainDrameRenFragment().setRole(RoleEnum.TEACHER));
        until(() -> penHost(host) != null && penHost(host).getNavController().getCurrentDestination() != null);
        nav = penHost(host).getNavController();
    }

    @Test
    public void tabsAreTheTeachersClassesAndTheListPagesThroughTheirPapers() throws IOException {
        OrdinaryFragment ordinary = until(() -> find(OrdinaryFragment.class));
        JsonArray classes = api("classes", "").getAsJsonArray("classes");
        until(() -> ordinary.getMDatabind().tabLayout.mData.size() == classes.size());
        for (int i = 0; i < classes.size(); i++) {
            Classe tab = (Classe) ordinary.getMDatabind().tabLayout.mData.get(i).data;
            assertEquals(classes.get(i).getAsJsonObject().get("classId").getAsInt(), tab.getClassId());
        }

        JsonObject first = classes.get(0).getAsJsonObject();
        List<String> expected = names(api("papers", "pageNumber=1&pageSize=1000&gradeId=" + first.get("gradeId")
                + "&subjectId=" + first.get("subjectId") + "&classId=" + first.get("classId")).getAsJsonArray("papers"));
        PaperItemFragment page = until(() -> find(PaperItemFragment.class));
        RecyclerView list = page.getMDatabind().recyclerView;
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected.size());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < expected.size(); i++) {
            list.scrollToPosition(i);
            idle();
            shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textView5)).getText().toString());
        }
        assertEquals(expected, shown);
    }

    @Test
    public void tappingAPaperOpensItsStatisticsForTheClass() {
        PaperItemFragment page = until(() -> find(PaperItemFragment.class));
        RecyclerView list = page.getMDatabind().recyclerView;
        until(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        until(() -> nav.getCurrentDestination().getId() == R.id.statisticsFragment);

        Paper paper = ((com.vellarex.app.ui.adapter.PaperItemRecyclerViewAdapter) list.getAdapter()).snapshot().get(0);
        android.os.Bundle args = nav.getBackStackEntry(R.id.statisticsFragment).getArguments();
        assertEquals(page.getClassId(), args.getInt("classId"));
        assertEquals(page.getSubjectId(), args.getInt("subjectId"));
        assertEquals(paper.getPaperId(), args.getInt("paperId"));
    }

    @Test
    public void statisticsShowWhatTheServerComputesAndFollowAChangedMark() throws IOException {
        JsonObject before = api("class_mark", "paperId=501&classId=71&markType=1");
        assertHeader(openStatistics(), before);

        post("question_record", "paperId=501&studentUid=7104&questionId=50101&mark=10");
        try {
            JsonObject after = api("class_mark", "paperId=501&classId=71&markType=1");
            assertNotEquals(before.getAsJsonObject("paperStatistics").get("minMark"),
                    after.getAsJsonObject("paperStatistics").get("minMark"));
            nav.popBackStack();
            idle();
            assertHeader(openStatistics(), after);
        } finally {
            post("update_record", "paperId=501&questionId=50101&studentUid=7104&markType=1");
        }
    }

    @Test
    public void wrongTabListsTheQuestionsMostOftenWrongFirst() throws IOException {
        StatisticsFragment statistics = openStatistics();
        statistics.getMDatabind().viewPager.setCurrentItem(1);
        StatisticsChildWrongFragment wrong = until(() -> find(StatisticsChildWrongFragment.class));
        JsonArray expected = api("class_mark", "paperId=501&classId=71&markType=1").getAsJsonArray("wrongQuestions");
        until(() -> wrong.adapter.getData().size() == expected.size());
        List<?> shown = wrong.adapter.getData();
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getAsJsonObject().get("name").getAsString(), ((WrongQuestion) shown.get(i)).getName());
            if (i > 0) {
                assertTrue(((WrongQuestion) shown.get(i - 1)).getWrong() >= ((WrongQuestion) shown.get(i)).getWrong());
            }
        }
    }

    @Test
    public void tappingAStudentOpensCorrectForThatStudent() {
        openStatistics();
        StatisticsChildMarkFragment ranking = until(() -> find(StatisticsChildMarkFragment.class));
        RecyclerView list = ranking.getMDatabind().recyclerView;
        until(() -> list.findViewHolderForAdapterPosition(1) != null);
        StudentMark student = ranking.mAdapter.getData().get(1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        until(() -> nav.getCurrentDestination().getId() == R.id.correctFragment);

        android.os.Bundle args = nav.getBackStackEntry(R.id.correctFragment).getArguments();
        assertEquals(student.getStudentUid(), args.getInt("studentUid"));
        assertEquals(501, args.getInt("paperId"));
        assertEquals(71, args.getInt("classId"));
        assertEquals(MarkTypeEnum.PERSONAL, args.get("type"));
    }

    @Test
    public void studentMarksShowThatStudentAndFollowASwitch() throws IOException {
        StudentMarkFragment marks = openStudentMarks(7101);
        assertStudentShown(marks, 7101);

        int next = indexOf(7102);
        marks.binding.viewPager.setCurrentItem(next);
        assertStudentShown(marks, 7102);
    }

    @Test
    public void anUnknownStudentShowsTheErrorState() {
        openStudentMarks(9999);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog()).contains("9999"));
    }

    // ---- helpers ----

    private StatisticsFragment openStatistics() {
        nav.navigate(DrameRenFragmentDirections.actionDrameRenFragmentToStatisticsFragment()
                .setClassId(71).setPaperId(501).setSubjectId(1));
        StatisticsFragment statistics = until(() -> find(StatisticsFragment.class));
        until(() -> statistics.getMDatabind().mPaperMark != null);
        return statistics;
    }

    @SuppressWarnings("unchecked")
    private StudentMarkFragment openStudentMarks(int studentUid) {
        openStatistics();
        StatisticsFragmentDirections$ActionStatisticsFragmentToStudentMarkFragment action =
                StatisticsFragmentDirections.actionStatisticsFragmentToStudentMarkFragment();
        action.arguments.put("type", MarkTypeEnum.PERSONAL);
        action.arguments.put("classId", 71);
        action.arguments.put("studentUid", studentUid);
        action.arguments.put("paperId", 501);
        nav.navigate(action);
        return until(() -> find(StudentMarkFragment.class));
    }

    private void assertHeader(StatisticsFragment statistics, JsonObject classMark) {
        StatisticsFragmentBinding b = statistics.getMDatabind();
        JsonObject s = classMark.getAsJsonObject("paperStatistics");
        until(() -> b.maxMarkText.getText().toString().equals(display(s.get("maxMark").getAsDouble()))
                && b.minMarkText.getText().toString().equals(display(s.get("minMark").getAsDouble())));
        assertEquals(display(s.get("averageMark").getAsDouble()), b.averageMarkText.getText().toString());
        assertEquals(s.get("averagePassMark").getAsInt() + "%", b.passRateText.getText().toString());
        assertEquals(classMark.getAsJsonObject("classInfo").get("name").getAsString(), b.classNameText.getText().toString());
    }

    private void assertStudentShown(StudentMarkFragment marks, int studentUid) throws IOException {
        JsonObject info = api("student_mark", "paperId=501&studentUid=" + studentUid + "&markType=1");
        String name = info.getAsJsonObject("student").get("name").getAsString();
        until(() -> name.equals(String.valueOf(marks.binding.collapsingToolbar.getTitle())));
        JsonArray questions = info.getAsJsonArray("questions");
        until(() -> {
            RecyclerView list = currentPageList(marks);
            if (list == null || list.getAdapter() == null) {
                return false;
            }
            List<Question> shown = ((com.vellarex.app.ui.adapter.CorrectChildRecyclerViewAdapter) list.getAdapter()).getData();
            if (shown.size() != questions.size()) {
                return false;
            }
            for (int i = 0; i < shown.size(); i++) {
                if (shown.get(i).getMark() != questions.get(i).getAsJsonObject().get("mark").getAsDouble()) {
                    return false;
                }
            }
            return true;
        });
    }

    private RecyclerView currentPageList(StudentMarkFragment marks) {
        StudentMarkItemFragment page = find(StudentMarkItemFragment.class);
        return page == null || page.binding == null || page.studentUid != marks.studentUid ? null : page.binding.recyclerView;
    }

    private int indexOf(int studentUid) throws IOException {
        JsonArray students = api("class_mark", "paperId=501&classId=71&markType=1").getAsJsonArray("studentMarks");
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).getAsJsonObject().get("studentUid").getAsInt() == studentUid) {
                return i;
            }
        }
        throw new AssertionError("no student " + studentUid);
    }

    private static String display(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static List<String> names(JsonArray items) {
        List<String> names = new ArrayList<>();
        for (JsonElement item : items) {
            names.add(item.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    private static String text(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(android.view.View view, StringBuilder all) {
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), all);
            }
        }
    }

    private static NavHostFragment penHost(NavHostFragment appHost) {
        Fragment pen = appHost.getChildFragmentManager().getPrimaryNavigationFragment();
        return pen == null ? null : (NavHostFragment) pen.getChildFragmentManager().findFragmentById(R.id.host_smart_pen_fragment);
    }

    /** The first resumed fragment of that type anywhere in the activity. */
    private <T extends Fragment> T find(Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return type.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T until(java.util.function.Supplier<T> value) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
        return null;
    }

    private static void until(BooleanSupplier condition) {
        until(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }

    private JsonObject api(String name, String query) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/smart/" + name + ".form?" + query).openConnection();
        return read(c);
    }

    private JsonObject post(String name, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/smart/" + name + ".form").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static JsonObject read(HttpURLConnection c) throws IOException {
        try (InputStream in = c.getInputStream()) {
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
            return reply.getAsJsonObject("body");
        }
    }
}
