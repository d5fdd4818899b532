/*
 * Shows a dialog that lists an exam's questions with their right answers, under a header of exam
 * totals, built from up to two network requests. The id, and optionally an exam paper that is
 * already loaded, arrive through the factory arguments or saved state. loadData always requests
 * the question list, and requests the header data only when no paper was supplied. Responses enter
 * through onSuccess or onFailure, parseData turns them into Message objects, and mHandler applies
 * each one to the header, the adapter or the loading container. The handler writes to the views
 * and adapter that initComponents creates, so those must exist before any message is handled.
 */
package com.vellarex.app.fragment.classroom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.ClassroomURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.Constants;
import com.vellarex.app.fragment.base.BaseLoadingDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.ExamPaperObj;
import com.vellarex.app.obj.QuestionObj;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.QuickAdapter;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.LoadingContainer;
import com.evneza.ketang.widget.RichText;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for both of its requests and tells them apart by the request code given to
 * each CommonJsonHttpResponseHandler.
 */
public class ExamResultDialogFragment extends BaseLoadingDialogFragment
        implements CommonJsonHttpResponseHandler.OnRequestFeedbackListener {
    /**
     * The same key holds the id in both the factory arguments and the saved state bundle;
     * KEY_STATE_EXAM_PAPER does the same for the paper.
     */
    private static final String KEY_STATE_ID = "id";
    private static final String KEY_STATE_EXAM_PAPER = "exam_paper";
    /**
     * Request codes are passed to each response handler and come back in onSuccess and onFailure:
     * 100 marks the exam header request and 200 the question list request.
     */
    private static final int REQUST_CODE_TEST_BEGIN = 100;
    private static final int REQUST_CODE_TEST = 200;

    /**
     * This is the what value for the header message; the list outcomes use the bare values 102
     * (questions loaded), 101 (empty list) and -102 (error text).
     */
    private static final int MSG_LOADING_EXAM_DATA_DONE = 300;
    private long id;

    private KTActionBar actionbar;
    private ListView questionListV;
    private TextView titleTV, examPaperQuestionTV, examPaperTimeTV, examPaperMarkTV;
    private QuickAdapter<QuestionObj> mAdapter;
    private ExamPaperObj mExamPaper;

    /**
     * Built with the looper of the thread that constructs the fragment, so every view and adapter
     * change from a response is applied on that thread, in the order posted; header and list
     * messages are independent, so either may arrive first.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOADING_EXAM_DATA_DONE:
                    ExamResultDialogFragment.this.displayExamInfo((ExamPaperObj)msg.obj);
                    break;
                case 102:
                    @SuppressWarnings("unchecked")
                    List<QuestionObj> list = (List<QuestionObj>)msg.obj;
                    ExamResultDialogFragment.this.mAdapter.addAll(list);
                    // Only the list path ends the loading state; the header message never touches
                    // the container.
                    ExamResultDialogFragment.this.mLoadingContainer.onLoadingComplete();
                    break;
                case 101:
                    ExamResultDialogFragment.this.mLoadingContainer.onNoContent();
                    break;
                // For -102, msg.obj carries the message text, which is set as the error string
                // before the container switches to its error state.
                case -102:
                    ExamResultDialogFragment.this.mLoadingContainer.setLoadingErrorString((String)msg.obj);
                    ExamResultDialogFragment.this.mLoadingContainer.onLoadingError();
                    break;
            }
        }
    };

    /**
     * Builds the fragment from an id alone, leaving the paper null so that loadData also fetches
     * the header.
     */
    public static ExamResultDialogFragment newInstance(long id) {
        ExamResultDialogFragment fragment = new ExamResultDialogFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_STATE_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With a null paper no arguments are set, so after onCreate id stays 0 and mExamPaper stays
     * null; otherwise the paper's id is stored beside it so the questions can still be requested.
     */
    public static ExamResultDialogFragment newInstance(ExamPaperObj examPaper) {
        ExamResultDialogFragment fragment = new ExamResultDialogFragment();
        if (examPaper != null) {
            Bundle args = new Bundle();
            args.putSerializable(KEY_STATE_EXAM_PAPER, examPaper);
            args.putLong(KEY_STATE_ID, examPaper.id);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over arguments. A header fetched from the network is only
        // displayed and never stored in mExamPaper, so a recreated dialog that had no supplied
        // paper fetches the header again.
        if (savedInstanceState != null) {
            id = savedInstanceState.getLong(KEY_STATE_ID);
            mExamPaper = (ExamPaperObj) savedInstanceState.getSerializable(KEY_STATE_EXAM_PAPER);
        } else {
            Bundle args = this.getArguments();
            if (args != null) {
                id = args.getLong(KEY_STATE_ID);
                mExamPaper = (ExamPaperObj) args.getSerializable(KEY_STATE_EXAM_PAPER);
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; initComponents then fills this shared loading layout with
        // this screen's list and action bar.
        View root = inflater.inflate(R.layout.fragment_base_loading_dialog, null);
        initComponents(root);

        return root;
    }

    @Override
    public void onDestroy() {
        // Drops pending messages so that none reaches the views or adapter after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_STATE_ID, this.id);
        outState.putSerializable(KEY_STATE_EXAM_PAPER, this.mExamPaper);
    }

    @Override
    protected void initComponents(View root) {
        // Full-size params so that the list fills the loading container.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The exam totals are a list header view, so they scroll with the questions.
        View header = LayoutInflater.from(KTApp.getAppInstance()).inflate(R.layout.layout_exam_result_list_header, null);
        actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
        mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);
        titleTV = (TextView) header.findViewById(R.id.tv_exam_title);
        examPaperMarkTV = (TextView) header.findViewById(R.id.tv_exam_paper_total_mark);
        examPaperTimeTV = (TextView) header.findViewById(R.id.tv_exam_paper_total_time);
        examPaperQuestionTV = (TextView) header.findViewById(R.id.tv_exam_paper_total_question);

        questionListV = new ListView(KTApp.getAppInstance());
        questionListV.setDivider(null);
        questionListV.setSelector(KTApp.getAppDrawable(android.R.color.transparent));
        questionListV.setLayoutParams(params);
        // The header is added before initAdapter sets the adapter, which platform versions before
        // KitKat require for addHeaderView.
        questionListV.addHeaderView(header);

        // Hands the list to the loading container, whose complete, empty and error states the
        // handler messages then select.
        mLoadingContainer.setChild(questionListV);

        actionbar.setLeftMenuIcon(R.drawable.icon_action_back);
        actionbar.setLeftMenuTitle(R.string.btn_back);
        actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
        actionbar.showLeftMenu(true);
        actionbar.showRightMenu(false);
        actionbar.setTitle(R.string.title_activity_sync_album);

        initAdapter();
    }

    private void initAdapter() {
        // Starts with null as its data; rows arrive only through message 102.
        mAdapter = new QuickAdapter<QuestionObj>(KTApp.getAppInstance(), R.layout.item_view_exam_result_question, null) {
            @Override
            protected void convert(BaseAdapterHelper helper, QuestionObj item) {
                // Numbers each question from its row position plus one, so the first row reads as
                // question 1, followed by its answer type text and its title.
                String title = KTApp.getAppStr(R.string.txt_exam_result_question_title, helper.getPosition() + 1, item.getAnswerTypeStr(), item.title);
                // Strips paragraph tags before rich-text rendering, so "<p>x=2</p>" becomes "x=2";
                // the patterns contain no regex metacharacters, so replaceAll matches them
                // literally.
                String content = item.content.replaceAll("<p>", "").replaceAll("</p>", "");
                String answer = KTApp.getAppStr(R.string.txt_exam_result_answer, item.getRightAnswer());
                String optionStr = item.getAnswerOptionsStr();
                // A question whose getAnswerOptionsStr returns null hides the options view. Rows
                // are recycled, so the visible flag is set explicitly in both branches.
                if (optionStr == null) {
                    helper.setVisible(R.id.tv_options, false);
                } else {
                    ((RichText)helper.getView(R.id.tv_options)).setRichText(optionStr, Constants.URL_SERVER);
                    helper.setVisible(R.id.tv_options, true);
                }

                ((RichText)helper.getView(R.id.tv_title)).setRichText(title, Constants.URL_SERVER);
                ((RichText)helper.getView(R.id.tv_content)).setRichText(content, Constants.URL_SERVER);
                helper.setText(R.id.tv_answer, answer);
            }
        };

        questionListV.setAdapter(mAdapter);
    }

    /**
     * A null paper leaves the header as it was inflated.
     */
    private void displayExamInfo(ExamPaperObj examPaper) {
        if (examPaper != null) {
            titleTV.setText(KTApp.getAppStr(R.string.txt_exam_result_title, examPaper.schoolbookName, examPaper.chapterName));
            examPaperMarkTV.setText(KTApp.getAppStr(R.string.txt_exam_result_total_mark, examPaper.mark));
            examPaperTimeTV.setText(KTApp.getAppStr(R.string.txt_exam_result_total_time, examPaper.presetTime));
            examPaperQuestionTV.setText(KTApp.getAppStr(R.string.txt_exam_result_total_question, examPaper.questionCount));
        }
    }

    @Override
    protected void loadData() {
        String url = ClassroomURLCreator.getExamTestURL();
        RequestParams reqParams = ClassroomURLCreator.getExamTestParams(id);
        CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUST_CODE_TEST, this);
        RequestHandle testRequestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
        addRequestHandle(testRequestHandle);

        // Only when no paper was supplied is the header fetched. A supplied paper is still posted
        // through the handler rather than shown directly, so every header update takes the same
        // message path.
        if (this.mExamPaper == null) {
            url = ClassroomURLCreator.getExamBeginURL();
            reqParams = ClassroomURLCreator.getExamBeginParams(id);
            responseHandler = new CommonJsonHttpResponseHandler(REQUST_CODE_TEST_BEGIN, this);
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
            addRequestHandle(requestHandle);
        } else {
            Message.obtain(mHandler, MSG_LOADING_EXAM_DATA_DONE, this.mExamPaper).sendToTarget();
        }
    }

    /**
     * Success means a body code of 200. It is read with optInt, so a missing code reads as 0 and
     * counts as failure.
     */
    protected void parseData(int requestCode, Object tag, JSONObject response) {
        if (response.optInt("code") == 200) {
            if (requestCode == REQUST_CODE_TEST_BEGIN) {
                Message.obtain(mHandler, MSG_LOADING_EXAM_DATA_DONE, new ExamPaperObj(response)).sendToTarget();
            } else if (requestCode == REQUST_CODE_TEST){
                JSONArray questionJAry = response.optJSONArray("questionList");
                // A missing or empty questionList becomes message 101, the no-content state,
                // rather than an empty adapter.
                if (questionJAry != null && questionJAry.length() > 0) {
                    int len = questionJAry.length();
                    List<QuestionObj> questionList = new ArrayList<QuestionObj>();
                    for (int i = 0; i < len; ++i) {
                        JSONObject questionJObj = questionJAry.optJSONObject(i);
                        questionList.add(new QuestionObj(questionJObj));
                    }
                    Message.obtain(mHandler, 102, questionList).sendToTarget();
                } else {
                    Message.obtain(mHandler, 101).sendToTarget();
                }
            }
        } else {
            // A non-200 body is shown as an error only for the question request; for the header
            // request nothing is posted and the header stays unfilled.
            if (requestCode == REQUST_CODE_TEST) {
                Message.obtain(mHandler, -102, response.optString("message")).sendToTarget();
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        // Forwards the response unchanged; all parsing and message posting happens in parseData.
        parseData(requestCode, tag, response);
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        // A transport failure on either request shows the error state, with a fixed text when
        // error is empty. A failed header request therefore also puts the container into its error
        // state, even if the questions loaded.
        switch (requestCode) {
            case REQUST_CODE_TEST_BEGIN:
            case REQUST_CODE_TEST:
                Message.obtain(mHandler, -102, StringUtils.isEmpty(error)? "加载失败" : error).sendToTarget();
                break;
            default: break;
        }
    }
}
