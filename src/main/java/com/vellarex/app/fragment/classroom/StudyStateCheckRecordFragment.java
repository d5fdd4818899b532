/*
 * Shows one student's check record as a read-only summary: the record arrives as a Serializable in
 * the arguments, is kept across recreation through saved state, and is written into text views
 * once when the view is created. The exam title, student name, mark, composite mark, time spent
 * and error questions are filled in, while the comment view is hidden. The action bar's left menu,
 * the back button and the system back key all end in onFragmentPop on the manage listener handed
 * to newInstance.
 */
package com.vellarex.app.fragment.classroom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.fragment.base.BaseFragment;
import com.vellarex.app.interfaceo.KTFragmentBackListener;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.StudentCheckRecordObj;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;

/**
 * 上课状态检测记录
 */
public class StudyStateCheckRecordFragment extends BaseFragment 
					implements View.OnClickListener, KTFragmentBackListener {
	private KTActionBar actionbar;
	private TextView titleTV, resultUserTV, markTV, compositeMarkTV, spendTimeTV, 
						errorQuestionTV, commentTV;
	private Button backBtn;
	
	/**
	 * One key serves both the arguments bundle and the saved-state bundle.
	 */
	private static final String KEY_STATE_RECORD = "record";
	private StudentCheckRecordObj mRecord;
	
	/**
	 * 构建Fragment对象
	 * 
	 * @return
	 */
	public static StudyStateCheckRecordFragment newInstance(
			KTFragmentManageListener listener, StudentCheckRecordObj record) {
		StudyStateCheckRecordFragment fragment = new StudyStateCheckRecordFragment();
		Bundle args = new Bundle();
		args.putSerializable(KEY_STATE_RECORD, record);
		fragment.setArguments(args);
		fragment.setKTFragmentManageListener(listener);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes precedence; with neither source mRecord stays null and the views keep
		// their layout defaults.
		if(savedInstanceState != null) {
			mRecord = (StudentCheckRecordObj) savedInstanceState.getSerializable(KEY_STATE_RECORD);
		} else {
			Bundle args = getArguments();
			if (args != null) {
				mRecord = (StudentCheckRecordObj) args.getSerializable(KEY_STATE_RECORD);
			}
		}
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_study_check_record, null);
		initComponents(view);
		// Must run after initComponents, because it writes into the views looked up there.
		diplayCheckRecord();
		
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(KEY_STATE_RECORD, mRecord);
	}
	
	/**
	 * 初始化界面控件方法
	 */
	private void initComponents(View view) {
		titleTV = (TextView) view.findViewById(R.id.tv_exam_title);
		resultUserTV = (TextView) view.findViewById(R.id.tv_exam_finish_user);
		markTV = (TextView) view.findViewById(R.id.txt_exam_finish_mark);
		compositeMarkTV = (TextView) view.findViewById(R.id.txt_exam_finish_composite_mark);
		spendTimeTV = (TextView) view.findViewById(R.id.txt_exam_finish_spend_time);
		errorQuestionTV = (TextView) view.findViewById(R.id.txt_exam_finish_error_questions);
		commentTV = (TextView) view.findViewById(R.id.tv_exam_finish_comment);
		backBtn = (Button) view.findViewById(R.id.btn_back);
		actionbar = (KTActionBar)view.findViewById(R.id.actionbar);
		
		// 注册按键监听事件
		// Register Button's click listener
		backBtn.setOnClickListener(this);
		
		actionbar.setTitle(R.string.title_activity_sync_test);
		// Without a listener no left-menu handler is set, so that menu does nothing.
		if (mListener != null) {
			actionbar.setLeftMenuListener(UIHelper.getOnBackClickListener(mListener));
		}
	}
	
	/**
	 * 显示学生练习结果数据
	 */
	private void diplayCheckRecord() {
		if (mRecord != null) {
			titleTV.setText(KTApp.getAppStr(R.string.txt_exam_paper_title, 
					mRecord.mExamPaperObj.title, mRecord.mExamPaperObj.schoolbookName, mRecord.mExamPaperObj.chapterName));
			resultUserTV.setText(KTApp.getAppStr(R.string.txt_exam_finish_user_title2, mRecord.mStudentObj.name));
			markTV.setText(KTApp.getAppStr(R.string.txt_exam_finish_mark, mRecord.mExamPaperResultObj.mark));
			// The stored composite mark is divided by 1000.0 before formatting, e.g. 85500 is
			// passed to the format as 85.5.
			compositeMarkTV.setText(KTApp.getAppStr(R.string.txt_exam_finish_composite_mark, mRecord.mExamPaperResultObj.compositeMark / 1000.0));
			spendTimeTV.setText(KTApp.getAppStr(R.string.txt_exam_finish_spend_time, mRecord.mExamPaperResultObj.spendTime));
			// The error-question text is shown as stored, with no format string.
			errorQuestionTV.setText(mRecord.mExamPaperResultObj.errorQuestion);
			// The comment view is hidden whenever a record is shown.
			commentTV.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean isHandleBackEvent() {
		// Always claims the back key, so onBackPressed below is consulted on every back press.
		return true;
	}

	@Override
	public boolean onBackPressed() {
		// Returns true only when a listener exists and the fragment is popped; false tells the
		// caller the key was not handled.
		boolean result = false;
		if (mListener != null) {
			mListener.onFragmentPop();
			result = true;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here; without a listener the click has no effect.
		if (v == backBtn) {
			if (mListener != null) {
				mListener.onFragmentPop();
			}
		} 
	}

}
