/*
 * Tests the app's network layer, the API, a view model and the RxHttp parser, against the
 * StandInServer started before each test. Suspending API calls are run to completion through a
 * blocking helper. One test changes a stored mark and restores it in a finally block, so later
 * tests see the server's seed data.
 */
package app.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vellarex.app.data.model.bean.ApiResponse;
import com.vellarex.app.data.model.bean.drameren.Grades;
import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.vellarex.app.data.model.bean.drameren.Question;
import com.vellarex.app.data.model.bean.drameren.QuestionCoordinate;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.data.model.bean.drameren.StudentMarkInfo;
import com.vellarex.app.data.model.bean.drameren.StudentRecord;
import com.vellarex.app.ui.fragment.drameren.student.BleWriteViewModel;

import app.data.prefs.ApiUrl;
import app.viewmodel.state.CheckOutDataSource;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import me.hgj.jetpackmvvm.base.Ktx;
import me.hgj.jetpackmvvm.network.AppException;
import me.hgj.jetpackmvvm.state.ResultState;
import rxhttp.RxHttp;
import rxhttp.wrapper.exception.ParseException;
import stubs.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's network layer, as the app builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DrameRenApiTest {

    private StandInServer server;

    /**
     * Robolectric does not create manifest providers, so the Ktx provider is set up here. The
     * app's network code reaches the application context through it.
     */
    @Before
    public void pointAppAtServer() throws Exception {
        // Android creates the manifest's providers before the app runs; Robolectric does not.
        Robolectric.setupContentProvider(Ktx.class);
        server = StandInServer.startForApp();
    }

    @SuppressWarnings("unchecked")
    private static <T> ApiResponse<T> call(Function1<kotlin.coroutines.Continuation<? super ApiResponse<T>>, Object> request)
            throws InterruptedException {
        // runBlocking blocks the test thread until the request's continuation completes, then
        // returns the response. The unchecked cast is needed because runBlocking's result type is
        // lost through the raw Continuation.
        return (ApiResponse<T>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> request.invoke((kotlin.coroutines.Continuation) continuation));
    }

    @Test
    public void readsGradesAndClassMarkAndAPostedRecordChangesTheNextStudentMark() throws Exception {
        DrameRenApi api = DrameRenApiProvider.getDrameRenApi();
        assertEquals("七年级", this.<Grades>call(api::getGrades)
                .getBody().getGrades().get(0).getName());

        // The highest and the count of student totals are taken only over totals that are Numbers,
        // so entries with a non-numeric total are skipped. The paper statistics must agree with
        // both figures.
        PaperMark mark = this.<PaperMark>call(c -> api.getClassMark(501, 71, 0, c)).getBody();
        assertEquals("七年级(1)班", mark.getClassInfo().getName());
        double max = 0;
        int scored = 0;
        for (StudentMark s : mark.getStudentMarks()) {
            if (s.getMarkTotal() instanceof Number) {
                max = Math.max(max, ((Number) s.getMarkTotal()).doubleValue());
                scored++;
            }
        }
        assertEquals(max, mark.getPaperStatistics().getMaxMark(), 0.001);
        assertEquals(scored, mark.getPaperStatistics().getMarkingTotal());

        // The full-mark box of question 1, written on the last student's sheet (pages 7-8 of the book).
        QuestionCoordinate box = null;
        // If several coordinates match question 50101 with mark 10, the last one found is kept.
        for (QuestionCoordinate q : mark.getQuestionCoordinates()) {
            if (q.getQuestionId() == 50101 && q.getMark() == 10) {
                box = q;
            }
        }
        StudentMarkInfo before = this.<StudentMarkInfo>call(c -> api.getStudentMark(501, 7104, 0, c)).getBody();
        double q1Before = before.getQuestions().get(0).getMark();
        // An effectively final copy of box, because the lambda below cannot capture box, which is
        // reassigned in the loop.
        QuestionCoordinate written = box;
        assertEquals(200, this.<StudentRecord>call(c -> api.recordRecognition(written.getCoordinateId(), 7101, 7, written.getMark(), 0, c)).getCode());
        try {
            StudentMarkInfo after = this.<StudentMarkInfo>call(c -> api.getStudentMark(501, 7104, 0, c)).getBody();
            Question q1 = after.getQuestions().get(0);
            assertEquals(10, q1.getMark(), 0.001);
            assertEquals("marked", q1.getStatus());
            // The new total drops question 1's old mark and adds 10. For example, a total of 42
            // with 4 on question 1 becomes 48.
            assertEquals(before.getStudent().getMarkTotal() - q1Before + 10, after.getStudent().getMarkTotal(), 0.001);
        } finally {
            // This runs even when an assertion fails, so the record posted above is undone for the
            // tests that follow.
            this.<StudentRecord>call(c -> api.updateRecord(501, 50101, 7104, 0, c));
        }
    }

    @Test
    public void serverErrorCodeReachesTheScreenAsAppException() {
        BleWriteViewModel viewModel = new BleWriteViewModel();
        viewModel.fetchQuestionCode(999);
        long end = System.currentTimeMillis() + 10_000;
        // The main looper is drained until the view model posts a state, giving up after 10
        // seconds.
        while (viewModel.questionCodeState.getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        ResultState<?> state = viewModel.questionCodeState.getValue();
        assertTrue(String.valueOf(state), state instanceof ResultState.Error);
        AppException error = ((ResultState.Error) state).getError();
        assertEquals(404, error.getErrCode());
        // The server's error message names the unknown question code 999.
        assertTrue(error.getErrorMsg(), error.getErrorMsg().contains("999"));
    }

    @Test
    public void checkOutOfAnUnknownPaperFailsInTheAppsParser() {
        try {
            // The request goes straight through RxHttp with the app's CheckOutDataSource parser,
            // bypassing the API interface.
            RxHttp.postForm(server.baseUrl() + ApiUrl.API_PEN_SMART_CHECK_OUT.getUrl()).add("studentUids", "7101").add("paperId", 999)
                    .asParser(new CheckOutDataSource()).blockingFirst();
            fail("check_out of an unknown paper went through");
        } catch (RuntimeException e) {
            // blockingFirst rethrows the failure wrapped in a RuntimeException, so the parser's
            // ParseException is the cause and carries the server's 404 as a string.
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof ParseException);
            assertEquals("404", ((ParseException) e.getCause()).getErrorCode());
        }
    }
}
