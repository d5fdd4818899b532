/*
 * Shows a slide-in dialog that either publishes new homework or edits an existing one, with the
 * mode chosen from the arguments read in onCreate. An id above 0 means update, and the multiple
 * flag adds grade, class and date choosers. initComponents binds the views, starts loading the
 * grade/subject data from the "subject_list" cache or the network, and sets up the action bar.
 * onSuccess and onFailure store parsed results and post codes to mHandler, which updates the
 * views, posts a HomeworkUpdateEvent on the default EventBus and dismisses the dialog. Publish and
 * update failures show a toast and re-enable the action button.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.ClassOptionAdapter;
import com.vellarex.app.adapter.GradeOptionAdapter;
import com.vellarex.app.adapter.SubjectOptionAdapter;
import com.vellarex.app.common.ClassesURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.common.UserURLCreator;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.base.BaseSlideInDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.OnGradeSelectedListener;
import com.vellarex.app.interfaceo.OnSubjectSelectedListener;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.GradeSubjectObj;
import com.vellarex.app.obj.GradeSubjectSetObj;
import com.vellarex.app.obj.HomeworkObj;
import com.vellarex.app.obj.TeacherObj;
import com.vellarex.app.obj.event.HomeworkUpdateEvent;
import com.vellarex.app.utils.CacheUtils;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.KTTextWatcher;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.utils.parser.GradeSubjectSetParser;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.picker.DatePickerDialogFragment;
import com.evneza.ketang.widget.picker.OnDatePickedListener;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeworkPubDialogFragment extends BaseSlideInDialogFragment implements
		CommonJsonHttpResponseHandler.OnRequestFeedbackListener,OnGradeSelectedListener,OnSubjectSelectedListener {
	/**
	 * onCreate reads these argument keys. When the bundle exists but a key is absent, the Bundle
	 * getters return false, 0 or null, so position becomes 0 and id becomes 0, not -1.
	 */
	public static final String KEY_EDIT_HOMEWORK = "homework";
	public static final String KEY_EDIT_HOMEWORK_MUTILPLE = "is_mutilple";
	public static final String KEY_EDIT_HOMEWORK_POS = "pos";
	public static final String KEY_EDIT_HOMEWORK_ID = "id";
	public static final String KEY_EDIT_HOMEWORK_TIME = "homework_time";
	public static final String KEY_EDIT_HOMEWORK_CLASS = "class";

	/**
	 * Message codes for mHandler, paired per operation: a positive value marks success and its
	 * negative counterpart marks failure.
	 */
	private static final int MSG_LOAD_HOMEWORK_DETAIL_SUCCESS = 1;
	private static final int MSG_LOAD_HOMEWORK_DETAIL_FAILED = -1;
	
	private static final int MSG_PUB_HOMEWORK_SUCCESS = 2;
	private static final int MSG_PUB_HOMEWORK_FAILED = -2;
	
	private static final int MSG_UPDATE_HOMEWORK_SUCCESS = 3;
	private static final int MSG_UPATE_HOMEWORK_FAILED = -3;
	
	private static final int MSG_LOAD_SUBJECTS_SUCCESS = 4;
	private static final int MSG_LOAD_SUBJECTS_FAILED = -4;
	
	/**
	 * Passed to each CommonJsonHttpResponseHandler and handed back to onSuccess and onFailure to
	 * tell the four requests apart.
	 */
	private static final int REQUEST_CODE_HOMEWORK_DETAIL = 1;
	private static final int REQUEST_CODE_HOMEWORK_PUB = 2;
	private static final int REQUEST_CODE_HOMEWORK_UPDATE = 3;
	private static final int REQUEST_CODE_LOADING_SUBJECTS = 4;
	
	/**
	 * When true, the dialog shows the grade, class and date choosers, and publishing sends the ids
	 * selected in the class grid instead of mClass.
	 */
	private boolean isMutiple = false;
	/**
	 * Returned in the HomeworkUpdateEvent posted after a successful update.
	 */
	private int position = -1;
	/**
	 * Server id of the homework being edited. Any value above 0 selects update mode; 0 or less
	 * selects publish mode.
	 */
	private long id = -1;

	private TextView dateTV;
	private EditText contentET;
	private GridView subjectGridV;
	private CheckBox smsCBox;
	private CheckBox msgCBox;
	private GridView gradeGridV;
	private GridView classGridV;
	private KTActionBar actionbar;
	
	// 选择各个选项的level控件
	private View gradeView;
	private View classView;
	private View dateView;
	
	/**
	 * Homework date as yyyy-MM-dd. It is sent with a new publish and shown in the update title and
	 * on the date label.
	 */
	private String mHomeworkTime;
	/**
	 * Supplies gradeId and classId when no grade or class grid exists, and its classId selects the
	 * subjects in single mode.
	 */
	private ClassObj mClass;
	/**
	 * Filled from the arguments, then replaced by the response body of the detail, publish or
	 * update request; the HomeworkUpdateEvent carries it.
	 */
	private HomeworkObj mHomework;
	
	private SubjectOptionAdapter mSubjectAdapter;
	private GradeOptionAdapter mGradeAdapter;
	private ClassOptionAdapter mClassAdapter;
	private DatePickerDialogFragment mDatePickerDialog;
	
	/**
	 * Grade, subject and class relations parsed from the subject list. It stays null until
	 * loadedSubjects data arrives, and displaySubjectInfo does nothing while it is null.
	 */
	private GradeSubjectSetObj mGradeSubjectSet;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getArguments();
		if(bundle != null) {
			isMutiple = bundle.getBoolean(KEY_EDIT_HOMEWORK_MUTILPLE);
			position = bundle.getInt(KEY_EDIT_HOMEWORK_POS);
			id = bundle.getLong(KEY_EDIT_HOMEWORK_ID);
			mHomework = (HomeworkObj) bundle.getSerializable(KEY_EDIT_HOMEWORK);
			mHomeworkTime = bundle.getString(KEY_EDIT_HOMEWORK_TIME);
			mClass = (ClassObj) bundle.getSerializable(KEY_EDIT_HOMEWORK_CLASS);
		}
		// Without a date argument, the edited homework's timestamp is converted from yyyy-MM-dd
		// HH:mm:ss to yyyy-MM-dd, dropping the time. With no homework either, today's date is
		// used.
		if(mHomeworkTime == null) {
			mHomeworkTime = (mHomework != null) ? 
					DateUtils.formatDateStr(mHomework.homeworkTime, 
							"yyyy-MM-dd HH:mm:ss", 
							"yyyy-MM-dd") : 
					DateUtils.getyyyyMMdd(System.currentTimeMillis());
		}
		// Without a class argument, the app-wide current class is used.
		if(mClass == null) {
			mClass = KTApp.getAppInstance().getClassObj();
		}
	}

	@SuppressLint({ "InlinedApi", "InflateParams" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootV = inflater.inflate(R.layout.fragment_homework_pub, null);
		initComponents(rootV);
		return rootV;
	}
	
	@Override
	public void onDestroy() {
		// Pending handler messages are dropped so that no queued result touches the views or closes
		// the dialog after the fragment is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * The subject adapter must be attached before initActionBar, because displayHomeworkDetail may
	 * already select a subject on it. loadSubjects only posts a message, so the subject list is
	 * applied after this method returns.
	 */
	private void initComponents(View rootV) {
		dateTV = (TextView) rootV.findViewById(R.id.tv_date);
		contentET = (EditText) rootV.findViewById(R.id.input_content);
		subjectGridV = (GridView) rootV.findViewById(R.id.gridView_subject);
		gradeGridV = (GridView) rootV.findViewById(R.id.gridView_grade);
		classGridV = (GridView) rootV.findViewById(R.id.gridView_class);
		
		smsCBox = (CheckBox) rootV.findViewById(R.id.checkbox_sms_notify);
		msgCBox = (CheckBox) rootV.findViewById(R.id.checkbox_msg_notify);
		
		gradeView = rootV.findViewById(R.id.container_grade);
		classView = rootV.findViewById(R.id.container_class);
		dateView = rootV.findViewById(R.id.container_date);
		
		actionbar = (KTActionBar) rootV.findViewById(R.id.actionbar);
		
		mSubjectAdapter = new SubjectOptionAdapter();
		subjectGridV.setAdapter(mSubjectAdapter);
		loadSubjects();
		
		initActionBar();
		initMutiple();
	}
	
	/**
	 * Sets the title and button text by mode, then the button's starting state. It is enabled only
	 * when a homework was passed in. When only an id is known, the detail is fetched and the
	 * button stays disabled until displayHomeworkDetail enables it.
	 */
	private void initActionBar() {
		if(id > 0) {
			actionbar.setTitle(KTApp.getAppStr(R.string.title_activity_homework_update, mHomeworkTime));
			actionbar.setRightMenuTitle(R.string.btn_update);
		} else {
			actionbar.setTitle(isMutiple ? R.string.title_activity_homework_public_mutiple : 
				R.string.title_activity_homework_public);
			actionbar.setRightMenuTitle(R.string.btn_public);
		}
		actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
		actionbar.setRightMenuListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button is disabled before sending so a second tap cannot send a duplicate
				// request. The publish and update failure cases in mHandler turn it back on.
				if(validateHomework()) {
					actionbar.setRightMenuEnabled(false);
					onPubHomework();
				}
			}
		});
		
		// The button tracks the content: any non-empty text enables it, and clearing the text
		// disables it.
		contentET.addTextChangedListener(new KTTextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				actionbar.setRightMenuEnabled(validateHomework());
			}
		});
		
		if(mHomework != null) {
			displayHomeworkDetail();
		} else if(id > 0){
			loadHomeworkDetail();
			actionbar.setRightMenuEnabled(false);
		} else {
			actionbar.setRightMenuEnabled(false);
		}
	}

	/**
	 * Only multiple mode shows the date row and makes it clickable. The picker is built once,
	 * reused, starts at mHomeworkTime and refuses expired and weekend dates. A picked date updates
	 * both the label and mHomeworkTime, which onPubHomework sends.
	 */
	private void initMutiple() {
		if(isMutiple) {
			dateTV.setText(mHomeworkTime);
			dateTV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mDatePickerDialog == null) {
						mDatePickerDialog = new DatePickerDialogFragment(
								KTApp.getAppInstance(), new OnDatePickedListener(){

							@Override
							public void onDatePicked(int id, String dateStr) {
								mHomeworkTime = dateStr;
								dateTV.setText(mHomeworkTime);
							}

						}, mHomeworkTime);
						mDatePickerDialog.setCanPickExpiredDate(false);
						mDatePickerDialog.setCanPickWeekEndDate(false);
					}
					KTDialogFragmentMgr.show(getFragmentManager(), mDatePickerDialog);
				}
			});
			dateView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Copies the homework into the form. A notify flag of 1 checks its box and any other value
	 * unchecks it. The subject is selected by id on the adapter, which can happen before or after
	 * the subject list arrives.
	 */
	private void displayHomeworkDetail() {
		if(mHomework != null) {
			contentET.setText(mHomework.content);
			smsCBox.setChecked(mHomework.sms == 1);
			msgCBox.setChecked(mHomework.messages == 1);
			mSubjectAdapter.setSelectedSubjectId(mHomework.subjectId);
			
			actionbar.setRightMenuEnabled(true);
		}
	}
	
	/**
	 * Multiple mode builds the chain grade → subject → class. It preselects the first grade from
	 * getGradeList and that grade's first subject, then lists their classes. For example, grades 7
	 * and 8 with grade 7 subjects [math, art] preselect grade 7 and math and show grade 7's math
	 * classes. Single mode only lists the subjects of mClass.
	 */
	private void displaySubjectInfo() {
		if(mGradeSubjectSet != null) {
			if(isMutiple) {
				List<ClassObj> gradeList = getGradeList();
				mGradeAdapter = new GradeOptionAdapter(gradeList, this);
				gradeGridV.setAdapter(mGradeAdapter);
				gradeView.setVisibility(View.VISIBLE);
				if(gradeList != null && gradeList.size() > 0) {
					int gradeId = gradeList.get(0).gradeId;
					List<GradeSubjectObj> subjectList = mGradeSubjectSet.getSubjectsByGrade(gradeId);
					// The class grid and the subject listener are created only when the first
					// grade has a subject; otherwise onGradeSelected creates them later.
					if(subjectList.size() > 0) {
						GradeSubjectObj subjectObj = subjectList.get(0);
						List<ClassObj> classList = mGradeSubjectSet.getClassesByGrade(gradeId, subjectObj.id);
						mSubjectAdapter.setOnSubjectSelectedListener(this);
						mSubjectAdapter.setSubjectList(subjectList);
						mSubjectAdapter.setSelectedSubjectId(subjectObj.id);
						mClassAdapter = new ClassOptionAdapter(classList);
						classGridV.setAdapter(mClassAdapter);
						classView.setVisibility(View.VISIBLE);
					}
				}
			} else {
				List<GradeSubjectObj> subjectList = mGradeSubjectSet.getSubjectsByClass(mClass.classId);
				mSubjectAdapter.setSubjectList(subjectList);
			}
		}
	}
	
	/**
	 * Requests the homework by id for the app's current class. The result arrives in onSuccess
	 * under REQUEST_CODE_HOMEWORK_DETAIL.
	 */
	private void loadHomeworkDetail() {
		int classId = KTApp.getAppInstance().getClassId();
		String url = ClassesURLCreator.getHoweworkDetailURL();
		RequestParams reqParams = ClassesURLCreator.getHomeworkDetailParams(id, classId);
		CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
				REQUEST_CODE_HOMEWORK_DETAIL, HomeworkPubDialogFragment.this);
		RequestHandle requestHandle = KTHttpClient.get(
				KTApp.getAppInstance(), url, reqParams, responseHandler);
		addRequestHandle(requestHandle);
	}
	
	/**
	 * Reads the cache first. A stored "subject_list" entry is parsed right away and the success
	 * message is posted, so both paths reach displaySubjectInfo through mHandler. Only a cache
	 * miss goes to the network, and onSuccess then writes the response to the cache.
	 */
	private void loadSubjects() {
		Cache cache = CacheUtils.getCacheData(KTApp.getAppInstance(),
				"subject_list");
		if(cache == null) {
			String url = UserURLCreator.getUserSubjectListURL();
			RequestParams reqParams = URLCreator.getGlobalParams();
			CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
					REQUEST_CODE_LOADING_SUBJECTS, HomeworkPubDialogFragment.this);
			RequestHandle requestHandle = KTHttpClient.get(
					KTApp.getAppInstance(), url, reqParams, responseHandler);
			addRequestHandle(requestHandle);
		} else {
			JSONObject jObj = StringUtils.toJSONObject(cache.getData());
			mGradeSubjectSet = GradeSubjectSetParser.getInstance().parseData(jObj);
			Message.obtain(mHandler, MSG_LOAD_SUBJECTS_SUCCESS).sendToTarget();
		}
	}
	
	/**
	 * Keeps one class per distinct gradeId, in the order of the user's classes. For example,
	 * classes with grades 7, 7, 8 give the first grade-7 class and the grade-8 class. Returns null
	 * when the current user is not a TeacherObj.
	 */
	private List<ClassObj> getGradeList() {
		if(KTApp.mUser instanceof TeacherObj) {
			List<Integer> gradeIdList = new ArrayList<Integer>();
			List<ClassObj> list = new ArrayList<ClassObj>();
			List<ClassObj> allClassList = ((TeacherObj) KTApp.mUser).getClasses();
			for(ClassObj classObj : allClassList) {
				if(!gradeIdList.contains(classObj.gradeId)) {
					gradeIdList.add(classObj.gradeId);
					list.add(classObj);
				}
			}
			return list;
		}
		return null;
	}
	
	/**
	 * Non-empty content is the only check; subject, grade and classes are not validated here.
	 */
	private boolean validateHomework() {
		return !StringUtils.isEmpty(contentET.getText().toString());
	}
	
	/**
	 * Builds one POST from the form, turning each checkbox into 1 or 0. Update mode sends the id,
	 * subject, content and notify flags. Publish mode also needs grade, classes and date, taken
	 * from the grid adapters when multiple mode created them and from mClass otherwise.
	 */
	private void onPubHomework() {
		int sms = smsCBox.isChecked() ? 1 : 0;
		int messages = msgCBox.isChecked() ? 1 : 0;
		int subjectId = mSubjectAdapter.getSelectedSubjectId();
		String content = contentET.getText().toString();
		String url;
		RequestParams reqParams;
		CommonJsonHttpResponseHandler responseHandler;
		if(id > 0) { // 更新作业
			url = ClassesURLCreator.getHoweworkUpdateURL();
			reqParams = ClassesURLCreator.getHomeworkUpdateParams(
					id, subjectId, content, String.valueOf(id), sms, messages);
			responseHandler = new CommonJsonHttpResponseHandler(
					REQUEST_CODE_HOMEWORK_UPDATE, HomeworkPubDialogFragment.this);
		} else { // 发布作业
			int gradeId;
			if(mGradeAdapter != null) {
				gradeId = mGradeAdapter.getSelectedId();
			} else {
				gradeId = mClass.gradeId;
			}
			String homeworkTime = mHomeworkTime;
			String classIds;
			if(mClassAdapter != null) {
				classIds = mClassAdapter.getSelectedClassesId();
			} else {
				classIds = String.valueOf(mClass.classId);
			}
			url = ClassesURLCreator.getHoweworkPubURL();
			reqParams = ClassesURLCreator.getHomeworkPubParams(content, gradeId, 
					classIds, subjectId, homeworkTime, sms, messages);
			responseHandler = new CommonJsonHttpResponseHandler(
					REQUEST_CODE_HOMEWORK_PUB, HomeworkPubDialogFragment.this);
		}
		RequestHandle requestHandle = KTHttpClient.post(
				KTApp.getAppInstance(), url, reqParams, responseHandler);
		addRequestHandle(requestHandle);
	}

	/**
	 * Bound to the looper of the thread that creates the fragment, so results posted from the HTTP
	 * callbacks and the cache path reach the views there. dismissAllowingStateLoss lets a late
	 * response close the dialog even after instance state has been saved.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_HOMEWORK_SUCCESS:
				UIHelper.makeToast((String) msg.obj, 0);
				// The update event carries position as well as the homework; the publish event
				// below carries only the homework.
				EventBus.getDefault().post(new HomeworkUpdateEvent(position, mHomework));
				dismissAllowingStateLoss();
				break;
			
			case MSG_PUB_HOMEWORK_SUCCESS:
				UIHelper.makeToast((String) msg.obj, 0);
				EventBus.getDefault().post(new HomeworkUpdateEvent(mHomework));
				dismissAllowingStateLoss();
				break;
				
			case MSG_LOAD_SUBJECTS_SUCCESS:
				displaySubjectInfo();
				break;
				
			case MSG_LOAD_HOMEWORK_DETAIL_SUCCESS:
				displayHomeworkDetail();
				break;
				
			case MSG_LOAD_HOMEWORK_DETAIL_FAILED:
				UIHelper.makeToast((String) msg.obj, 0);
				break;
				
			case MSG_PUB_HOMEWORK_FAILED:
			case MSG_UPATE_HOMEWORK_FAILED:
				UIHelper.makeToast((String) msg.obj, 0);
				actionbar.setRightMenuEnabled(true);
				break;
			}
		}
	};

	/**
	 * Reloads the subjects for the chosen grade, then the classes for the adapter's currently
	 * selected subject. The class grid is created here when displaySubjectInfo could not create
	 * it; after that, a grade change only swaps its list.
	 */
	@Override
	public void onGradeSelected(ClassObj gradeObj) {
		if(gradeObj != null) {
			List<GradeSubjectObj> subjectList = mGradeSubjectSet.getSubjectsByGrade(gradeObj.gradeId);
			mSubjectAdapter.setSubjectList(subjectList);
			if(subjectList.size() > 0) {
				GradeSubjectObj subjectObj = mSubjectAdapter.getSelectedSubject();
				List<ClassObj> classList = mGradeSubjectSet.getClassesByGrade(gradeObj.gradeId, subjectObj.id);
				if(mClassAdapter == null) {
					mSubjectAdapter.setOnSubjectSelectedListener(this);
					mClassAdapter = new ClassOptionAdapter(classList);
					classGridV.setAdapter(mClassAdapter);
					classView.setVisibility(View.VISIBLE);
				} else {
					mClassAdapter.setClassList(classList);
				}
			}
		}
	}

	/**
	 * Refreshes the class grid for the subject's grade and id. The adapter calls this only in
	 * multiple mode, where it is registered as the listener.
	 */
	@Override
	public void onSubjectSelected(GradeSubjectObj subject) {
		if(subject != null) {
			List<ClassObj> classList = mGradeSubjectSet.getClassesByGrade(subject.gradeId, subject.id);
			mClassAdapter.setClassList(classList);
		}
	}

	/**
	 * Stores parsed data and posts a message for each request, leaving all view changes to
	 * mHandler.
	 */
	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		switch (requestCode) {
		case REQUEST_CODE_LOADING_SUBJECTS:
			mGradeSubjectSet = GradeSubjectSetParser.getInstance().parseData(response);
			Message.obtain(mHandler, MSG_LOAD_SUBJECTS_SUCCESS).sendToTarget();
			// Caches the raw response under the key loadSubjects reads, so later dialogs skip this
			// request.
			CacheUtils.saveCacheData(
					KTApp.getAppInstance(), 
					"subject_list", 
					response);
			break;
		case REQUEST_CODE_HOMEWORK_DETAIL:
			mHomework = new HomeworkObj(response.optJSONObject("body"));
			Message.obtain(mHandler, MSG_LOAD_HOMEWORK_DETAIL_SUCCESS).sendToTarget();
			break;
			
		case REQUEST_CODE_HOMEWORK_PUB:
			mHomework = new HomeworkObj(response.optJSONObject("body"));
			// A completed request still needs the server's own code. Only 200 counts as success;
			// any other value, or a missing code read as 0, is reported as a failure.
			if(response.optInt("code") == 200) {
				Message.obtain(mHandler, MSG_PUB_HOMEWORK_SUCCESS, 
						"发布成功").sendToTarget();
			} else {
				Message.obtain(mHandler, MSG_PUB_HOMEWORK_FAILED, 
						"发布失败").sendToTarget();
			}
			break;
			
		case REQUEST_CODE_HOMEWORK_UPDATE:
			mHomework = new HomeworkObj(response.optJSONObject("body"));
			if(response.optInt("code") == 200) {
				Message.obtain(mHandler, MSG_UPDATE_HOMEWORK_SUCCESS, 
						"更新成功").sendToTarget();
			} else {
				Message.obtain(mHandler, MSG_UPATE_HOMEWORK_FAILED, 
						"更新失败").sendToTarget();
			}
			break;
		}
	}

	/**
	 * Shows the given error text, or a fixed fallback message when that text is empty. A failed
	 * subject-list request has no case here, so it posts nothing.
	 */
	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		switch (requestCode) {
		case REQUEST_CODE_HOMEWORK_DETAIL:
			Message.obtain(mHandler, MSG_LOAD_HOMEWORK_DETAIL_FAILED, 
					StringUtils.isEmpty(error) ? "加载失败" : error).sendToTarget();
			break;
			
		case REQUEST_CODE_HOMEWORK_PUB:
			Message.obtain(mHandler, MSG_PUB_HOMEWORK_FAILED, 
					StringUtils.isEmpty(error) ? "发布失败" : error).sendToTarget();
			break;
			
		case REQUEST_CODE_HOMEWORK_UPDATE:
			Message.obtain(mHandler, MSG_UPATE_HOMEWORK_FAILED, 
					StringUtils.isEmpty(error) ? "更新失败" : error).sendToTarget();
			break;
		}
	}
}
