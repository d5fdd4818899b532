/*
 * Runs a timed exam screen, switching a ViewFlipper between an intro page, a question pager and a
 * result page. Loading makes two GET requests before the intro is shown: an exam-show check, then
 * the paper details. The start button fetches the questions and a record id. The next button
 * collects an answer per question, and the last next submits them all. Every network reply arrives
 * in onSuccess or onFailure, keyed by its request code, and is turned into a message for mHandler.
 * Only mHandler switches pages and runs the one-second countdown. onSaveInstanceState adds only
 * the paper id and the hasChecked flag.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.ExamQuestionPagerAdapter;
import com.vellarex.app.common.ClassroomURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.PermissionLimitLoadingFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentBackListener;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.ExamPaperObj;
import com.vellarex.app.obj.ExamPaperResultObj;
import com.vellarex.app.obj.QuestionObj;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.ExamQuestionView;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.DisableViewPager;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 测试考试
 * 
 */
public class ExamFragment extends PermissionLimitLoadingFragment implements View.OnClickListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

	/**
	 * Bundle keys shared by the arguments and the saved state. newInstance and onSaveInstanceState
	 * write the same literals "id" and "has_checked", so a change here must be matched there.
	 */
	private static final String KEY_STATE_ID = "id";
	private static final String KEY_STATE_HAS_CHECKED = "has_checked";
	
	
	private KTActionBar actionbar;

	// 考试开始
	private TextView titleTV;// 测试名称
	private TextView examUserTV;// 测试用户名
	private TextView examPaperMarkTV;// 试题总分
	private TextView examPaperTimeTV;// 预设时间
	private TextView examPaperQuestionTV;// 试题总数
	private Button startBtn;// 开始测试按钮

	// 考试进行中
	private TextView testDownCountTV;// View大倒计时
	private TextView testQuestionTV;// 题目进度
	private TextView testTimeTV; // 剩余时间
	private ProgressBar testProgressBar;// 进度条
	private Button preBtn;// 上一题按钮
	private Button nextBtn;// 下一题/完成按钮
	
	private DisableViewPager viewPager;// 试题展示pager
	private ExamQuestionPagerAdapter mAdapter;
	
	// 考试完成
	private TextView resultUserTV; // 测试用户名
	private TextView markTV; // 得分
	private TextView compositeMarkTV; // 综合评分
	private TextView spendTimeTV; // 用时
	private TextView errorQuestionTV; //错题
	private TextView commentTV; // 评语
	private Button backBtn;// 返回按钮
	
	private ViewFlipper viewFlipper;// 试题展示切换
	
	private long id;// 试卷id
	private long recordId;//考试记录id
	private long startTime;//开始时间
	private ExamPaperObj mExamPaper;//试卷
	private ExamPaperResultObj mExamPaperResult;//考试结果
	
	
	/**
	 * Set by the last next press before submission. The countdown reads it on reaching zero to
	 * choose between showing the result and going back to the intro.
	 */
	private boolean isFinished = false;//是否已考完
	/**
	 * Comes from the arguments or saved state, and is forced true once a result arrives. When
	 * true, displayAnswerMenu shows the answer button.
	 */
	private boolean hasChecked = false;//是否显示答案按钮
	
	/**
	 * Filled from the questionList array of the test reply and handed to the pager adapter. An
	 * empty or missing array keeps the previous contents.
	 */
	private List<QuestionObj> mQuestionList = new ArrayList<QuestionObj>();//试题
	/**
	 * Answers keyed by question id, each the list the question view returned when next was pressed
	 * on it. The whole map is passed to the finish URL builder.
	 */
	private Map<Long, LinkedList<Object>> mAnswerMap = new HashMap<Long, LinkedList<Object>>();//答案
	
	/**
	 * Child positions for viewFlipper; they must match the child order in the layout.
	 */
	private static final int INDEX_EXAM_BEGIN = 0;//示图索引：测试开始页
	private static final int INDEX_EXAM_TEST = 1;//示图索引：测试中答题页
	private static final int INDEX_EXAM_FINISH = 2;//示图索引：测试完成页
	private static final int INDEX_EXAM_SHOW = 3;//示图索引：测试浏览页
	
	/**
	 * Message codes handled by mHandler. 102 and -102 are also used there for load success and
	 * load failure.
	 */
	private static final int MSG_EXAM_BEGIN = 1;//消息：测试开始页
	private static final int MSG_EXAM_TEST = 2;//消息：测试中答题页
	private static final int MSG_EXAM_FINISH = 3;//消息：测试完成页
	private static final int MSG_EXAM_SHOW = 4;//消息：测试浏览页
	private static final int MSG_EXAM_TEST_REFRESHING_TIME = 5;//消息：刷新测试时间
	
	/**
	 * Request codes passed to each CommonJsonHttpResponseHandler so that onSuccess and onFailure
	 * can tell the replies apart.
	 */
	private static final int REQUST_CODE_TEST_BEGIN = 100;//请求标识：测试开始
	private static final int REQUST_CODE_TEST = 200; //请求标识：申请考试
	private static final int REQUST_CODE_TEST_FINISH = 300; //请求标识：完成考试
	private static final int REQUST_CODE_TEST_SHOW = 400; 
	
	/**
	 * The two factories differ only in which navigation listener they register. Both store the id
	 * and flag under the keys read in onCreate.
	 */
	public static ExamFragment newInstance(KTFragmentManageListener ktFragmentListener, long id, boolean hasChecked) {
		ExamFragment fragment = new ExamFragment();
		Bundle args = new Bundle();
		args.putLong("id", id);
		args.putBoolean("has_checked", hasChecked);
		fragment.setArguments(args);
		fragment.setKTFragmentManageListener(ktFragmentListener);
		return fragment;
	}
	
	public static ExamFragment newInstance(KTFragmentBackListener listener, long id, boolean hasChecked) {
		ExamFragment fragment = new ExamFragment();
		Bundle args = new Bundle();
		args.putLong("id", id);
		args.putBoolean("has_checked", hasChecked);
		fragment.setArguments(args);
		fragment.setKTFragmentBackListener(listener);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over arguments, so a recreated fragment keeps the id it was showing.
		// With neither, id stays 0 and hasChecked stays false.
		if (savedInstanceState != null) {
			id = savedInstanceState.getLong(KEY_STATE_ID);
			hasChecked = savedInstanceState.getBoolean(KEY_STATE_HAS_CHECKED);
		} else {
			Bundle args = getArguments();
			if (args != null) {
				id = args.getLong(KEY_STATE_ID);
				hasChecked = args.getBoolean(KEY_STATE_HAS_CHECKED);
			}
		}
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated loading frame holds the action bar and the loading container.
		// initComponents places the exam layout inside it.
		View root = inflater.inflate(R.layout.fragment_base_loading_dialog, null);
		initComponents(root);
		return root;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Drops the data and removes every pending message, which also stops the countdown chain.
		mQuestionList.clear();
		mQuestionList = null;
		mAnswerMap.clear();
		mAnswerMap = null;
		mExamPaper = null;
		mExamPaperResult = null;
		
		mHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("id", id);
		outState.putBoolean("has_checked", hasChecked);
	}
	
	@Override
	protected void initComponents(View root) {
		// The exam layout is inflated separately, with the application context, and becomes the
		// loading container's child at the end of this method.
		View layout = LayoutInflater.from(KTApp.getAppInstance()).inflate(R.layout.fragment_exam, null);
		titleTV = (TextView) layout.findViewById(R.id.tv_exam_title);
		examUserTV = (TextView) layout.findViewById(R.id.tv_exam_user);
		examPaperMarkTV = (TextView) layout.findViewById(R.id.tv_exam_paper_total_mark);
		examPaperTimeTV = (TextView) layout.findViewById(R.id.tv_exam_paper_total_time);
		examPaperQuestionTV = (TextView) layout.findViewById(R.id.tv_exam_paper_total_question);
		
		testDownCountTV = (TextView) layout.findViewById(R.id.tv_downcount);
		testQuestionTV = (TextView) layout.findViewById(R.id.tv_test_progress);
		testTimeTV = (TextView) layout.findViewById(R.id.tv_test_time);
		
		resultUserTV = (TextView) layout.findViewById(R.id.tv_exam_finish_user);
		markTV = (TextView) layout.findViewById(R.id.txt_exam_finish_mark);
		compositeMarkTV = (TextView) layout.findViewById(R.id.txt_exam_finish_composite_mark);
		spendTimeTV = (TextView) layout.findViewById(R.id.txt_exam_finish_spend_time);
		errorQuestionTV = (TextView) layout.findViewById(R.id.txt_exam_finish_error_questions);
		commentTV = (TextView) layout.findViewById(R.id.tv_exam_finish_comment);
		
		testProgressBar = (ProgressBar) layout.findViewById(R.id.progressbar);
		startBtn = (Button) layout.findViewById(R.id.btn_exam_start);
		preBtn = (Button) layout.findViewById(R.id.btn_pre);
		nextBtn = (Button) layout.findViewById(R.id.btn_next);
		backBtn = (Button) layout.findViewById(R.id.btn_back);
		viewPager = (DisableViewPager) layout.findViewById(R.id.viewpager);
		viewFlipper = (ViewFlipper) layout.findViewById(R.id.container_content);
		
		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
		mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);
		
		startBtn.setOnClickListener(this);
		preBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		// Swiping is disabled, so the page only moves through the previous and next buttons, which
		// keep the counters in step.
		viewPager.setScrollble(false);
		
		// The back menu goes to mListener if it is set, otherwise to mBackListener, and does
		// nothing if neither is set.
		if (mListener != null) {
			actionbar.setLeftMenuListener(UIHelper.getOnBackClickListener(mListener));
		} else {
			actionbar.setLeftMenuListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mBackListener != null) {
						mBackListener.onBackPressed();
					}
				}
			});
		}
		
		actionbar.setLeftMenuIcon(R.drawable.icon_action_back);
		actionbar.setLeftMenuTitle(R.string.btn_back);
		actionbar.showLeftMenu(true);
		actionbar.setTitle(R.string.title_activity_sync_test);
		
		// Teachers get a send button for the loaded paper, which does nothing until the paper
		// details have arrived. Other users get the answer button only when hasChecked is set.
		if (UserConfig.isTeacherRole(KTApp.getAppInstance())) {
			actionbar.showRightMenu(true);
			actionbar.setRightMenuTitle(R.string.btn_send);
			actionbar.setRightMenuListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mExamPaper == null) {
						return;
					}
					SendResDialogFragment dialog = SendResDialogFragment.newInstance((int)mExamPaper.id, 1, mExamPaper.schoolbookName, mExamPaper.chapterName);
					KTDialogFragmentMgr.show(getChildFragmentManager(), dialog);
				}
			});
		} else {
			displayAnswerMenu();
		}
		
		mLoadingContainer.setChild(layout);
	}
	
	@Override
	protected void loadData() {
		// First request: an exam-show check whose reply goes to parseData. Without a network, a
		// -102 message with code 0 and no text reports the failure.
		if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
			String url = ClassroomURLCreator.getExamShowURL();
			RequestParams reqParams = ClassroomURLCreator.getExamShowParams(id, "");
			CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUST_CODE_TEST_SHOW, this);
			RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
			addRequestHandle(requestHandle);
		} else {
			Message.obtain(mHandler, -102).sendToTarget();
		}
	}
	
	@Override
	protected void parseData(int requestCode, Object tag, JSONObject response) {
		// Only code 200 moves on to fetching the paper details. Any other code goes to the failure
		// path with the server message.
		int code = response.optInt("code");
		if (code == 200) {
			onExamBegin();
		} else {
			String msg = response.optString("message");
			Message.obtain(mHandler, -102, code, 0, msg).sendToTarget();
		}
	}
	
	// =========返回键触发================
	@Override
	public boolean onBackPressed() {
		// Returns true when a listener took the back press, and false when neither is set so the
		// caller can handle it.
		if (mListener != null) {
			mListener.onFragmentPop();
		} else if (mBackListener != null) {
			mBackListener.onBackPressed();
		} else {
			return false;
		}
		return true;
	}
	
	// =======界面事件监听================
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exam_start: // 申请测试
			onExamTest();
			break;
		case R.id.btn_pre: // 上一题
			// On the first question nothing happens. Going back pauses the current view but does
			// not store its answer; only the next button writes to mAnswerMap.
			if (viewPager.getCurrentItem() > 0) {
				ExamQuestionView examQuestionView = mAdapter.getPrimaryItem();
				if (examQuestionView != null) {
					examQuestionView.onPause();
				}
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
				refreshTestButtons();
			}
			break;
		case R.id.btn_next: // 下一题/完成考试
			onNextQuestion();
			break;
		case R.id.btn_back: // 返回
			if (mListener != null) {
				mListener.onFragmentPop();
			} else if (mBackListener != null) {
				mBackListener.onBackPressed();
			}
			break;
		}
	}
	

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_EXAM_BEGIN:
				displayExamBegin();
				viewFlipper.setDisplayedChild(INDEX_EXAM_BEGIN);
				break;
			case MSG_EXAM_TEST:
				displayExamTest();
				viewFlipper.setDisplayedChild(INDEX_EXAM_TEST);
				break;
			case MSG_EXAM_FINISH:
				// Marking the exam checked here lets displayAnswerMenu show the answer button,
				// which replaces a teacher's send button too.
				hasChecked = true;
				displayExamResult();
				displayAnswerMenu();
				viewFlipper.setDisplayedChild(INDEX_EXAM_FINISH);
				break;
			case MSG_EXAM_SHOW:
				viewFlipper.setDisplayedChild(INDEX_EXAM_SHOW);
				break;
			// The paper details are ready, so this shows the intro page and ends the loading
			// state.
			case 102: // 加载完成
				sendEmptyMessage(MSG_EXAM_BEGIN);
				mLoadingContainer.onLoadingComplete();
				break;
			case -102: // 加载失败
				// arg1 carries the server code (0 for local failures) and obj the message text,
				// which may be null.
				dealWithLoadFailed(msg.arg1, (String)msg.obj);
				break;
			case MSG_EXAM_TEST_REFRESHING_TIME:
				// Each tick redraws the clock, then either stops at zero or posts itself again one
				// second later with one second less. Example: presetTime 3 shows 00:03, 00:02 and
				// 00:01 a second apart, then 00:00 ends the test.
				int second = msg.arg1;
				if (refreshTestTime(second)) {
					// A timeout before submission returns to the intro page with a toast, and the
					// answers are not sent.
					if (isFinished) {
						sendEmptyMessage(MSG_EXAM_FINISH);
					} else {
						UIHelper.makeToast(R.string.tip_exam_timeout, Toast.LENGTH_LONG);
						sendEmptyMessage(MSG_EXAM_BEGIN);
					}
				} else {
					second = second - 1;
					Message m = Message.obtain(this, MSG_EXAM_TEST_REFRESHING_TIME, second, 0);
					this.sendMessageDelayed(m, 1000);
				}
				break;
			default:
				break;
			}
		};
	};
	
	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		switch (requestCode) {
		case REQUST_CODE_TEST_SHOW:
			parseData(requestCode, tag, response);
			break;
		case REQUST_CODE_TEST_BEGIN: {
				int code = response.optInt("code");
				if (code == 200) {
					// The whole reply becomes the paper, which the intro, the timer and both
					// right-menu buttons read.
					mExamPaper = new ExamPaperObj(response);
					Message.obtain(mHandler, 102, null).sendToTarget();
				} else {
					String msg = response.optString("message");
					Message.obtain(mHandler, -102, code, 0, msg).sendToTarget();
				}
			}
			break;
			
		case REQUST_CODE_TEST: {// 申请考试
				JSONArray questionJAry = response.optJSONArray("questionList");
				// recordId and startTime come back with the questions and are passed again, with
				// the answers, to the finish URL.
				recordId = response.optLong("recordId");
				startTime = response.optLong("startTime");

				if (questionJAry != null && questionJAry.length() > 0) {
					mQuestionList.clear();
					int len = questionJAry.length();
					for (int i = 0; i < len; i++) {
						JSONObject questionJObj = questionJAry.optJSONObject(i);
						mQuestionList.add(new QuestionObj(questionJObj));
					}
				}
				
				// The question page is shown even if the list came back empty, using whatever
				// mQuestionList holds.
				Message.obtain(mHandler, MSG_EXAM_TEST, null).sendToTarget();
			}
			break;
		case REQUST_CODE_TEST_FINISH:
			// On success the result is copied field by field and the result page is shown. On any
			// other code only a toast appears and the question page stays.
			if (response.optInt("code") == 200) {
				mExamPaperResult = new ExamPaperResultObj();
				mExamPaperResult.id = response.optLong("id");
				mExamPaperResult.mark = response.optInt("mark");
				mExamPaperResult.compositeMark = response.optInt("compositeMark");
				mExamPaperResult.spendTime = response.optLong("spendTime");
				mExamPaperResult.comment = response.optString("comment");
				mExamPaperResult.errorQuestion = response.optString("errorQuestion");
				mExamPaperResult.rightQuestion = response.optString("rightQuestion");
				Message.obtain(mHandler, MSG_EXAM_FINISH).sendToTarget();
			} else {
				UIHelper.makeToast(response.optString("message"), Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		switch (requestCode) {
		case REQUST_CODE_TEST_SHOW:
		case REQUST_CODE_TEST_BEGIN:
			// Built with obj only, so arg1, the code, is 0. Start and finish failures show a
			// toast.
			Message.obtain(mHandler, -102, "加载失败").sendToTarget();
			break;
		case REQUST_CODE_TEST:
		case REQUST_CODE_TEST_FINISH:
			// The current page stays as it was, so the user can press start or done again.
			UIHelper.makeToast("加载失败", Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}
	
	// ====内部方法=========
	private void onExamBegin() {
		// Second request: the paper details, tagged REQUST_CODE_TEST_BEGIN, with the same offline
		// failure as loadData.
		if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
			String url = ClassroomURLCreator.getExamBeginURL();
			RequestParams reqParams = ClassroomURLCreator.getExamBeginParams(id);
			CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUST_CODE_TEST_BEGIN, this);
			RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
			addRequestHandle(requestHandle);
		} else {
			Message.obtain(mHandler, -102).sendToTarget();
		}
	}
	
	// 请求考试
	private void onExamTest() {
		// No network check is made here, unlike the load requests. A failure arrives in onFailure
		// and shows a toast.
		String url = ClassroomURLCreator.getExamTestURL();
		RequestParams reqParams = ClassroomURLCreator.getExamTestParams(id);
		CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUST_CODE_TEST, this);
		RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
		addRequestHandle(requestHandle);
	}
	
	// 完成考试
	private void onExamFinish() {
		// All parameters, including the answer map, are built into the URL, so no RequestParams
		// are passed.
		String url = ClassroomURLCreator.getExamFinishURL(id, startTime, recordId, mAnswerMap);
		CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUST_CODE_TEST_FINISH, this);
		RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, null, responseHandler);
		addRequestHandle(requestHandle);
	}
	
	// 下一题
	private void onNextQuestion() {
		// The visible question's answer is saved before moving, overwriting any earlier answer for
		// the same question id. A view with no question saves nothing.
		ExamQuestionView examQuestionView = mAdapter.getPrimaryItem();
		if (examQuestionView != null) {
			QuestionObj question = examQuestionView.getQuestion();
			if (question != null) {// 保存答案
				mAnswerMap.put(question.questionId, examQuestionView.getAnswerList());
			}

			examQuestionView.onPause();
		}
		
		// Next on the last page submits. isFinished is set and pending ticks are removed first, so
		// the countdown does not run during submission.
		if (viewPager.getCurrentItem() == mAdapter.getCount() - 1) {//考试完成
			isFinished = true;
			mHandler.removeMessages(MSG_EXAM_TEST_REFRESHING_TIME);
			onExamFinish();
		} else {//下一题
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
			refreshTestButtons();
		}
	}
	
	// 开始考试显示
	private void displayExamBegin() {
		if (mExamPaper != null) {
			titleTV.setText(KTApp.getAppStr(R.string.txt_exam_paper_title, mExamPaper.title, mExamPaper.schoolbookName, mExamPaper.chapterName));
			// KTApp.mUser is read here and on the result page, so it must be set before these
			// pages are shown.
			examUserTV.setText(KTApp.getAppStr(R.string.txt_exam_user_title, KTApp.mUser.name));
			examPaperMarkTV.setText(KTApp.getAppStr(R.string.txt_exam_paper_total_mark, mExamPaper.mark));
			examPaperTimeTV.setText(KTApp.getAppStr(R.string.txt_exam_paper_total_time, mExamPaper.presetTime));
			examPaperQuestionTV.setText(KTApp.getAppStr(R.string.txt_exam_paper_total_question, mExamPaper.questionCount));
		}
	}
	
	// 显示试题
	private void displayExamTest() {
		// A new adapter over mQuestionList is built each time the test page opens.
		mAdapter = new ExamQuestionPagerAdapter(mQuestionList);
		viewPager.setAdapter(mAdapter);

		testQuestionTV.setText(String.format("%d/%d", 0, mAdapter.getCount()));
		testProgressBar.setProgress(0);
		testProgressBar.setMax(mAdapter.getCount());
		
		refreshTestButtons();
		
		// Any earlier countdown is cleared before a new one starts from presetTime seconds, so
		// starting again after a timeout does not run two clocks.
		mHandler.removeMessages(MSG_EXAM_TEST_REFRESHING_TIME);
		Message msg = Message.obtain(mHandler, MSG_EXAM_TEST_REFRESHING_TIME, (int)mExamPaper.presetTime, 0);
		msg.sendToTarget();
	}
	
	/**
	 * hasChecked decides whether the right menu opens the answer dialog for mExamPaper or is
	 * hidden.
	 */
	private void displayAnswerMenu() {
		if (hasChecked) {//显示已检查的答案按钮
			actionbar.showRightMenu(true);
			actionbar.setRightMenuTitle(R.string.btn_answer);
			actionbar.setRightMenuListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ExamResultDialogFragment dialog = ExamResultDialogFragment.newInstance(mExamPaper);
					KTDialogFragmentMgr.show(getChildFragmentManager(), dialog);
				}
			});
		} else {
			actionbar.showRightMenu(false);
		}
	}
	
	// 刷新底部按钮
	private void refreshTestButtons() {
		// Example: with 5 questions on index 4, previous is enabled, next is labelled done, and
		// the counter shows 5/5 with the bar at 5.
		int curPos = viewPager.getCurrentItem();
		int count = mAdapter.getCount();
		preBtn.setEnabled(curPos > 0);
		nextBtn.setText(curPos < (count - 1) ? R.string.btn_test_next_question : R.string.btn_done);
		testQuestionTV.setText(String.format("%d/%d", (curPos + 1), count));
		testProgressBar.setProgress((curPos + 1));
	}
	
	// 刷新考试时间
	private boolean refreshTestTime(int second) {
		// Returns true only at zero, which ends the tick chain in mHandler.
		if (second == 0) {
			testTimeTV.setText(KTApp.getAppStr(R.string.txt_exam_test_time, "00:00"));
			testDownCountTV.setText("0");
			testDownCountTV.setVisibility(View.GONE);
			return true;
		} else {
			// Splits the seconds into zero-padded minutes and seconds: 125 gives 02:05 and 59
			// gives 00:59.
			String m = String.format("%02d", (second / 60));
			String s = String.format("%02d", (second % 60));
			
			testTimeTV.setText(KTApp.getAppStr(R.string.txt_exam_test_time, String.format("%s:%s", m, s)));
			// In the last ten seconds the large number is shown and animated once per tick; at
			// zero it is hidden again.
			if (second <= 10) {// 大倒计时开始
				testDownCountTV.setText(String.valueOf(second));
				testDownCountTV.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(KTApp.getAppInstance(), R.anim.anim_downcount);
				testDownCountTV.startAnimation(animation);
			}
			return false;
		}
	}
	
	// 显示考试结果
	private void displayExamResult() {
		// Skipped when no result has arrived. spendTime is shown as returned, without conversion.
		if (mExamPaperResult != null) {
			resultUserTV.setText(KTApp.getAppStr(R.string.txt_exam_finish_user_title, KTApp.mUser.name));
			markTV.setText(KTApp.getAppStr(R.string.txt_exam_finish_mark, mExamPaperResult.mark));
			compositeMarkTV.setText(KTApp.getAppStr(R.string.txt_exam_finish_composite_mark, mExamPaperResult.compositeMark));
			spendTimeTV.setText(KTApp.getAppStr(R.string.txt_exam_finish_spend_time, mExamPaperResult.spendTime));
			errorQuestionTV.setText(mExamPaperResult.errorQuestion);
			commentTV.setText(String.valueOf(mExamPaperResult.comment));
		}
	}
	
}
