/*
 * Robolectric tests of the student flow. Each test starts a new pen session, powers on a
 * StandInPen and builds a TeacherApp in the STUDENT role, which lands on the student paper list.
 * openPaper503 navigates to BleWriteFragment and waits until its PenStrokeContainerView holds both
 * page fragments with ready canvases. connect hands the SDK a paper table from a4Sheets for paper
 * 503 on page code 1 before connecting the pen. Online and offline pen strokes are then traced to
 * the stroke lists of the pages they land on, and a submit is checked against the results the
 * server has stored.
 */
package com.vellarex.app;

import static com.vellarex.app.TeacherApp.idle;
import static com.vellarex.app.TeacherApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanritix.blepen.decode.PaperInfo;
import com.lanritix.blepen.helper.HcBle;
import com.vellarex.app.app.weight.drameren.PageImageView;
import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;
import com.vellarex.app.data.model.bean.drameren.StudentPaper;
import com.vellarex.app.data.model.bean.drameren.StudentQuestionCoordinate;
import com.vellarex.app.data.model.enums.RoleEnum;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragmentDirections;
import com.vellarex.app.ui.fragment.drameren.student.BleWriteFragment;
import com.vellarex.app.ui.fragment.drameren.student.StudentPaperListFragment;
import com.vellarex.app.ui.fragment.drameren.student.WritePageFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.pen.StandInPen;

/**
 * The student's papers and answering paper 503 (two pages, not yet handed in) with the stand-in
 * pen, against the stand-in server. Submitting hands the paper in, so that test sorts last.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentTest {
    private StandInPen pen;
    private TeacherApp app;

    @Before
    public void startPenHomeAsStudent() throws IOException {
        // A new pen session is started before the pen is powered on and the app is built in the
        // student role.
        TeacherApp.newPenSession();
        pen = StandInPen.powerOn(RuntimeEnvironment.getApplication(), "3inNut-0001", "C0:FF:EE:00:00:01");
        app = new TeacherApp(RoleEnum.STUDENT);
    }

    @Test
    public void myPapersListTheSubjectsPapersAndATapOpensOneForWriting() throws IOException {
        StudentPaperListFragment list = until(() -> app.find(StudentPaperListFragment.class));
        // The expected papers come from the server for the list's own grade and subject ids, so
        // the rows must match the server's count and order.
        JsonArray papers = app.api("student_papers", "gradeId=" + list.gradeId + "&subjectId=" + list.subjectId).getAsJsonArray("papers");
        RecyclerView rows = list.getMDatabind().recyclerView;
        until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == papers.size());
        for (int i = 0; i < papers.size(); i++) {
            JsonObject paper = papers.get(i).getAsJsonObject();
            // Each row is scrolled into view and laid out before its view holder is read, because
            // rows off screen have no holder.
            rows.scrollToPosition(i);
            idle();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(paper.get("name").getAsString(), ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(paper.get("starttime").getAsString(), ((TextView) row.findViewById(R.id.time)).getText().toString());
        }

        // A tap on the first row must navigate to bleWriteFragment2 and pass that paper's id as
        // the paperId argument.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        until(() -> app.nav.getCurrentDestination().getId() == R.id.bleWriteFragment2);
        StudentPaper first = (StudentPaper) list.mAdapter.getData().get(0);
        assertEquals(first.getPaperId(), app.nav.getBackStackEntry(R.id.bleWriteFragment2).getArguments().getInt("paperId"));
    }

    @Test
    public void anAnswerWrittenWithThePenAppearsOnItsPage() {
        connect();
        PenStrokeContainerView pages = openPaper503();
        // Pages are 3552 codes wide, so x 5000 falls between 3552 and 7103, which is page 2 of
        // page code 1.
        pen.write(1, new int[]{5000, 3000}, new int[]{5032, 3010}, new int[]{5064, 3020});
        until(() -> strokesOn(pages, 2) > 0);
        // The stroke must not also appear on page 1.
        assertEquals(0, strokesOn(pages, 1));
        // The pager went to the page written on.
        assertEquals(page(pages, 2).getPageStrokeInfo().getIndex(), pages.mDatabind.vpContainer.getCurrentItem());
    }

    @Test
    public void offlineStrokesHeldByThePenAreSyncedOntoTheirPages() {
        // Strokes written before connecting are held by the pen as offline strokes; x 1000 falls
        // on page 1.
        pen.writeOffline(1, new int[]{1000, 3000}, new int[]{1032, 3010}, new int[]{1064, 3020});
        connect();
        PenStrokeContainerView pages = openPaper503();
        BleWriteFragment write = app.find(BleWriteFragment.class);
        // Once the pen connects with offline strokes waiting, the offline hint is expected to
        // appear.
        until(() -> write.offlineHintView.getVisibility() == View.VISIBLE);

        // A tap on the hint syncs the strokes: the hint hides, the stroke lands on page 1, and the
        // pen's offline store is emptied.
        write.offlineHintView.performClick();
        until(() -> write.offlineHintView.getVisibility() == View.GONE);
        until(() -> strokesOn(pages, 1) > 0);
        assertTrue(pen.offlineStrokes.isEmpty());
    }

    @Test
    public void clearingTheHistoryEmptiesThePen() {
        pen.writeOffline(1, new int[]{1000, 3000}, new int[]{1032, 3010});
        connect();
        openPaper503();
        BleWriteFragment write = app.find(BleWriteFragment.class);
        until(() -> write.offlineHintView.getVisibility() == View.VISIBLE);

        // The clear-history button sits in the navigation drawer's first header view.
        write.getMDatabind().navigationView.getHeaderView(0).findViewById(R.id.btn_clear_history_data).performClick();
        until(() -> pen.offlineStrokes.isEmpty() && write.offlineHintView.getVisibility() == View.GONE);
    }

    @Test
    public void submittingStoresOneImagePerWrittenPageOnTheServer() throws IOException {
        connect();
        PenStrokeContainerView pages = openPaper503();
        // One stroke is written on each page, at x 1000 and then x 5000, so both pages count as
        // written.
        pen.write(1, new int[]{1000, 3000}, new int[]{1032, 3010});
        until(() -> strokesOn(pages, 1) > 0);
        pen.write(1, new int[]{5000, 3000}, new int[]{5032, 3010});
        until(() -> strokesOn(pages, 2) > 0);

        BleWriteFragment write = app.find(BleWriteFragment.class);
        // Save asks for confirmation in a MaterialDialog, and the positive button confirms the
        // submit.
        write.getMDatabind().saveButton.performClick();
        MaterialDialog confirm = until(() -> (MaterialDialog) ShadowDialog.getLatestDialog());
        DialogActionExtKt.getActionButton(confirm, WhichButton.POSITIVE).performClick();

        // Polls the server until it holds exactly two results for paper 503; an IOException ends
        // the test as an AssertionError instead of being retried.
        JsonArray results = until(() -> {
            try {
                JsonArray r = app.api("paper_question_code", "paperId=503").getAsJsonArray("results");
                return r.size() == 2 ? r : null;
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        for (int i = 0; i < results.size(); i++) {
            JsonObject result = results.get(i).getAsJsonObject();
            // The results are expected in page order 1 and 2, and each page image and writing
            // image path must be served as PNG.
            assertEquals(i + 1, result.get("page").getAsInt());
            assertTrue(isPng(result.get("pageImg").getAsString()));
            assertTrue(isPng(result.get("writeImg").getAsString()));
        }
    }

    @Test
    public void anOpenedPaperKeepsItsIdForTheScreen() {
        // No pen is connected here; opening the paper by itself sets the id.
        openPaper503();
        BleWriteFragment write = app.find(BleWriteFragment.class);
        // Paper 503 has two pages: the screen keeps the paper's id, not its page count.
        assertEquals(Integer.valueOf(503), write.getMViewModel().paperIdLiveData.getValue());
    }

    @Test
    public void questionBoxesGivenAfterThePageIsLaidOutAreBuiltAtItsSize() {
        PenStrokeContainerView pages = openPaper503();
        PageImageView image = page(pages, 1).getMDatabind().image;
        // Waits until the view has a measured width and holds its one initial question box, so the
        // new coordinates arrive after layout.
        until(() -> image.getWidth() > 0 && image.getQuestions().size() == 1);

        // Setting two coordinates must rebuild the boxes at once, giving exactly two questions.
        image.setQuestionCoordinates(new ArrayList<>(List.of(
                new StudentQuestionCoordinate(5032, 105.0, 150.0, 10.0, 0.0, 1, 200.0, 165.0, 2, 2, 50302, 0, 0.0, 0),
                new StudentQuestionCoordinate(5033, 20.0, 200.0, 10.0, 0.0, 1, 60.0, 220.0, 2, 3, 50303, 0, 0.0, 0))));
        assertEquals(2, image.getQuestions().size());
        // The left edge is scaled from paper units to view pixels as 105 times the view width over
        // pageWidth; for example, a 1050-pixel view on a 2100-unit page gives 52.5.
        assertEquals((float) (105.0 * image.getWidth() / image.pageWidth), image.getQuestions().get(0).coordinate.left, 0.01f);
    }

    @Test
    public void pagesKeptAfterAnEleventhStillTakeTheirOwnStrokes() {
        // Eleven sheets are registered so writeOn can reach pages 1 to 11; pages 10 and 11 start
        // the second row, at y 7992.
        connect(11);
        PenStrokeContainerView pages = openPaper503();
        for (int p = 1; p <= 11; p++) {
            writeOn(p);
            int written = p;
            // written copies p because the lambda needs an effectively final value; each page must
            // exist with a ready canvas and hold its stroke before the next write.
            until(() -> pages.fragments.stream().anyMatch(f -> f.getPageStrokeInfo().getPage() == written && f.canvasReady) && strokesOn(pages, written) > 0);
        }
        // Ten pages are kept: the first one went.
        assertEquals(10, pages.fragments.size());

        writeOn(5);
        // Page 5 already holds one stroke; pages 5 and 6 are summed so that a stroke landing on
        // the neighbour also ends the wait, and the assertion below then tells them apart.
        until(() -> strokesOn(pages, 5) + strokesOn(pages, 6) == 3);
        assertEquals(2, strokesOn(pages, 5));
        // The pager shows the page written on.
        RecyclerView pager = (RecyclerView) pages.mDatabind.vpContainer.getChildAt(0);
        // The first child of ViewPager2 is its internal RecyclerView; the holder at the current
        // item must be the one whose item view hosts page 5's fragment view.
        until(() -> pager.findViewHolderForAdapterPosition(pages.mDatabind.vpContainer.getCurrentItem()) != null
                && pager.findViewHolderForAdapterPosition(pages.mDatabind.vpContainer.getCurrentItem()).itemView == page(pages, 5).getView().getParent());
    }

    @Test
    public void aStrokeAfterAnotherPagesImageIsRefreshedGoesToThePageWrittenOn() {
        connect();
        PenStrokeContainerView pages = openPaper503();
        pen.write(1, new int[]{1000, 3000}, new int[]{1032, 3010});
        until(() -> strokesOn(pages, 1) > 0);

        // Page 2's image is refreshed with its own URL; the next stroke, at x 5000, must still
        // land on page 2 and not on page 1, which was written last.
        pages.updatePageImage("8803", 2, page(pages, 2).getImageUrl());
        pen.write(1, new int[]{5000, 3000}, new int[]{5032, 3010});
        until(() -> strokesOn(pages, 1) + strokesOn(pages, 2) == 2);
        assertEquals(1, strokesOn(pages, 2));
    }

    // ---- helpers ----

    /** Opens paper 503 and waits for its two pages. */
    private PenStrokeContainerView openPaper503() {
        // Opens paper 503 with a title, navigating from the home to bleWriteFragment2.
        app.nav.navigate(DrameRenFragmentDirections.actionDrameRenFragmentToBleWriteFragment2().setPaperId(503).setTitle("古诗默写"));
        BleWriteFragment write = until(() -> app.find(BleWriteFragment.class));
        PenStrokeContainerView pages = write.getMDatabind().strokeContainer;
        // Strokes are written only after both page fragments exist and both canvases are ready.
        until(() -> pages.fragments.size() == 2 && page(pages, 1).canvasReady && page(pages, 2).canvasReady);
        return pages;
    }

    /**
     * Connects the pen as the scan screen does. The SDK's paper table, which the pen's licensed
     * registration would download, is handed over for the server's paper 503: pen page code 1, its
     * first two A4 pages.
     */
    private void connect() {
        connect(2);
    }

    /** The same with the paper's first sheets A4 pages on page code 1, nine to a row. */
    private void connect(int sheets) {
        // The table is built for paper 503 on page code 1 with the given sheet count, and platform
        // version 1 is set before the one-item list is handed to the SDK.
        PaperInfo paper = TeacherApp.a4Sheets("503", "8803", 1, 1, sheets, 1);
        paper.setPlatformVersion(1);
        HcBle.getInstance().setPaperResource(new ArrayList<>(List.of(paper)));

        // The paper table must already be in place when connectPen runs.
        app.connectPen();
    }

    /** A short stroke on that page of paper 503 (code page 1: 3552 codes a page across, 4992 down). */
    private void writeOn(int page) {
        // Pages run nine to a row: page p sits in column (p-1)%9 and row (p-1)/9, offset by 1000
        // and 3000 inside the page; page 11 gives x 4552 and y 7992.
        int x = 3552 * ((page - 1) % 9) + 1000;
        int y = 4992 * ((page - 1) / 9) + 3000;
        pen.write(1, new int[]{x, y}, new int[]{x + 32, y + 10});
    }

    private static WritePageFragment page(PenStrokeContainerView pages, int page) {
        // Pages are looked up by page number, not by list position, because pages can be dropped
        // from the front; a page that is not held fails with an AssertionError.
        for (WritePageFragment f : pages.fragments) {
            if (f.getPageStrokeInfo().getPage() == page) {
                return f;
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static int strokesOn(PenStrokeContainerView pages, int page) {
        // Counts the strokes in that page's canvas list view.
        return page(pages, page).getMDatabind().strokeShowView.getCanvasListView().strokes.size();
    }

    private boolean isPng(String path) throws IOException {
        // Requests the path from the server and checks for a 200 response and bytes 1 to 3 reading
        // PNG, as in the PNG file signature.
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.baseUrl() + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            byte[] head = in.readNBytes(4);
            return c.getResponseCode() == 200 && head.length == 4 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G';
        }
    }
}
