/*
 * Lets the user change the subject of one timetable cell, passed in as a LessonObj, and sends the
 * change to the server. The lesson comes from the arguments or, after recreation, from saved
 * state. The dialog prefills the subject, and the right menu submits a POST whose answer reaches
 * mHandler as a success or failure message. On success it posts UpdateCurriculumSuccessEvent,
 * which CurriculumFragment handles by reloading, and then dismisses itself. On failure it shows
 * the message and re-enables the submit button.
 */
package com.vellarex.app.fragment.classes;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.ClassesURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.fragment.base.BaseSlideInDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.LessonObj;
import com.vellarex.app.obj.event.UpdateCurriculumSuccessEvent;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 更新课程表Fragment
 */
public class CurriculumUpdateDialogFragment extends BaseSlideInDialogFragment
		implements CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

	/**
	 * Used both for the construction arguments and for the saved instance state.
	 */
	private static final String KEY_STATE_LESSON = "lesson";
	private static final int MSG_UPDATE_CURRICULUM_SUCCESS = 1;
	private static final int MSG_UPDATE_CURRICULUM_FAILED = -1;
	private KTActionBar actionbar;// 标题栏
	private RadioGroup updateRGroup;// 备选
	private EditText subjectET;// 科目

	private LessonObj mLessonObj;

	public static CurriculumUpdateDialogFragment newInstance(LessonObj lessonObj) {
		CurriculumUpdateDialogFragment fragment = new CurriculumUpdateDialogFragment();
		Bundle args = new Bundle();
		args.putSerializable(KEY_STATE_LESSON, lessonObj);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the arguments, so a recreated dialog keeps the lesson it was
		// showing.
		if (savedInstanceState != null) {
			mLessonObj = (LessonObj) savedInstanceState
					.getSerializable(KEY_STATE_LESSON);
		} else {
			Bundle args = getArguments();
			if (args != null) {
				mLessonObj = (LessonObj) args
						.getSerializable(KEY_STATE_LESSON);
			}
		}
	}

	@SuppressLint({ "InlinedApi", "InflateParams" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_curriculum_edit, null);
		initComponents(root);
		return root;
	}

	@Override
	public void onDestroy() {
		// Pending result messages are dropped so they cannot reach views after destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(KEY_STATE_LESSON, mLessonObj);
	}

	private void initComponents(View root) {
		updateRGroup = (RadioGroup) root.findViewById(R.id.rGroup_update);
		subjectET = (EditText) root.findViewById(R.id.input_subject);
		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);

		if (mLessonObj != null) {
			actionbar.setTitle(KTApp.getAppStr(
					R.string.title_activity_curriculum_update, mLessonObj.week,
					mLessonObj.position));
			// A recorded edit takes precedence and its new subject is shown; otherwise the
			// lesson's own title1 is shown.
			if (mLessonObj.mLessonEditList != null
					&& mLessonObj.mLessonEditList.size() > 0) {
				subjectET.setText(mLessonObj.mLessonEditList.get(0).newSubject);
			} else {
				subjectET.setText(mLessonObj.title1);
			}
		}

		actionbar.setLeftMenuListener(UIHelper
				.getOnLeftMenuClickListener(this));
		actionbar.setRightMenuListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled before sending to block double submits. Only the failure branch of
				// mHandler turns it back on; success dismisses the dialog.
				actionbar.setRightMenuEnabled(false);
				onUpdateCurriculum();
			}
		});

		// onUpdateCurriculum reads mLessonObj, so submitting stays off when no lesson was given.
		actionbar.setRightMenuEnabled(mLessonObj != null);
	}

	private void onUpdateCurriculum() {
		// The scope value is 0 when rbtn_cur_week is checked, and 1 for any other choice,
		// including none.
		int i = 1;
		if (updateRGroup.getCheckedRadioButtonId() == R.id.rbtn_cur_week) {
			i = 0;
		}
		// The subject is sent exactly as typed, with no trimming and no empty check.
		String subject = subjectET.getText().toString();
		String url = ClassesURLCreator.getLessonPlanUpdateURL();
		// No tag is passed, unlike the timetable request, and onSuccess and onFailure do not check
		// one.
		CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
				0, this);
		RequestParams reqParams = ClassesURLCreator
				.getLessonPlanUpdateParams(mLessonObj.id, i,
						mLessonObj.position, mLessonObj.classId, subject);
		RequestHandle requestHandle = KTHttpClient.post(
				KTApp.getAppInstance(), url, reqParams, responseHandler);
		addRequestHandle(requestHandle);
	}

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		// Only code 200 counts as success. The server's message is shown either way and is empty
		// when absent.
		int result = response.optInt("code");
		String msg = response.optString("message");
		Message.obtain(mHandler,
				200 == result ? MSG_UPDATE_CURRICULUM_SUCCESS
						: MSG_UPDATE_CURRICULUM_FAILED, msg).sendToTarget();
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		Message.obtain(
				mHandler,
				MSG_UPDATE_CURRICULUM_FAILED,
				StringUtils.isEmpty(error) ? "更新课程失败" : error)
				.sendToTarget();
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_CURRICULUM_SUCCESS:
				// The event is posted before dismissing, so the timetable reloads and leaves edit
				// mode.
				EventBus.getDefault().post(new UpdateCurriculumSuccessEvent());
				UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
				// The state-loss variant lets the dismiss go through even if the activity has
				// already saved its state.
				dismissAllowingStateLoss();
				break;
			case MSG_UPDATE_CURRICULUM_FAILED:
				UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
				actionbar.setRightMenuEnabled(true);
				break;
			default:
				break;
			}
		}
	};
}
