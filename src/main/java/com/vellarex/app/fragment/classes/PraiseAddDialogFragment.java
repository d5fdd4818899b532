/*
 * Lets the current user praise one student or, in multiple mode, a picked set of students, by
 * choosing praise genres, a date and notification options, then posting them to the server.
 * onCreate restores the mode and student and sets the date to today; onCreateView builds the
 * views, and the genre list is requested. That response is grouped by genre type into three grid
 * adapters through mHandler. Each genre or contact change re-runs vaildate to enable the right
 * action-bar menu. Tapping it posts the praise, and the result returns through mHandler: success
 * posts a PraiseSuccessEvent and dismisses, failure re-enables the menu.
 */
package com.vellarex.app.fragment.classes;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.PraiseGenresOptionAdapter;
import com.vellarex.app.common.ClassesURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.fragment.base.BaseSlideInDialogFragment;
import com.vellarex.app.fragment.message.PickContactsDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.OnContactsPickListener;
import com.vellarex.app.obj.BaseObj;
import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.obj.PraiseObj;
import com.vellarex.app.obj.StudentObj;
import com.vellarex.app.obj.event.PraiseSuccessEvent;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.PredicateLayout;
import com.evneza.ketang.widget.picker.DatePickerDialogFragment;
import com.evneza.ketang.widget.picker.OnDatePickedListener;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 添加表扬
 */
public class PraiseAddDialogFragment extends BaseSlideInDialogFragment implements View.OnClickListener, 
PraiseGenresOptionAdapter.OnPraiseGenresChangedListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener, OnDatePickedListener, OnContactsPickListener {
	// Request Code
	private static final int REQUEST_CODE_LOAD_PRAISE_GENRES = 1;
	/**
	 * Request codes are passed into each CommonJsonHttpResponseHandler, and onSuccess and
	 * onFailure switch on them to tell which call replied.
	 */
	private static final int REQUEST_CODE_ADD_PRAISE = 2;
	// Key Code
	private static final String KEY_STATE_STUDENT	= "student";
	/**
	 * These keys let onSaveInstanceState and onCreate carry the constructor arguments across
	 * recreation, because a recreated fragment is built with the no-argument constructor.
	 */
	private static final String KEY_STATE_MUTIPLE	= "mutiple";
	// Message
	private static final int MSG_LOAD_PRAISE_GENRES_FAILED	= -1;
	/**
	 * Failure codes are negative and success codes positive; handleMessage matches each value
	 * exactly.
	 */
	private static final int MSG_ADD_PRAISE_FAILED			= -2;
	private static final int MSG_LOAD_PRAISE_GENRES_SUCCESS	= 1;
	private static final int MSG_ADD_PRAISE_SUCCESS			= 2;
	
	private TextView 		timeTV;
	private CheckBox 		smsCBox;
	private CheckBox 		msgCBox;
	private ImageButton 	addStudentBtn;
	private PredicateLayout studentsLayout;
	private GridView 		genres1GridV;
	private GridView 		genres2GridV;
	private GridView 		genres3GridV;
	private View 			studentsContainer;
	private KTActionBar 	actionbar;
	
	/**
	 * In single mode getUids reads mStudent.uid directly, so a student must be supplied when
	 * mutiple is false.
	 */
	private StudentObj	mStudent;			// 被表扬学生
	/**
	 * When true, the student picker is shown, and vaildate also requires at least one picked
	 * student.
	 */
	private boolean 	mutiple 		= false;
	/**
	 * This is the picker's check-all state from the last pick, handed back to the picker so it
	 * reopens the same way.
	 */
	private boolean		checkAll 		= false;
	/**
	 * The date is kept as "yyyy-MM-dd"; it is sent as is and reformatted with a time for each
	 * PraiseObj.
	 */
	private String		mCreateDate;
	/**
	 * This holds the students returned by the contact picker, replaced wholesale on each pick.
	 */
	private List<BaseUserObj> 	mSelectedUserList = new ArrayList<BaseUserObj>();
	
	/**
	 * onPraise rebuilds this with one entry per selected genre; it is the payload of
	 * PraiseSuccessEvent.
	 */
	private List<PraiseObj>		mPraiseList = new ArrayList<PraiseObj>();
	
	/**
	 * The adapters stay null until genres load, so every reader checks each one for null first.
	 */
	private PraiseGenresOptionAdapter 	mAdapter1;
	private PraiseGenresOptionAdapter 	mAdapter2;
	private PraiseGenresOptionAdapter 	mAdapter3;
	
	/**
	 * 构造方法
	 */
	public PraiseAddDialogFragment() {
	}
	
	/**
	 * 构造方法
	 * @param student 被表扬学生
	 */
	public PraiseAddDialogFragment(StudentObj student) {
		// This sets up single-student mode.
		this.mStudent = student;
	}
	
	/**
	 * 构造方法
	 * @param mutiple 是否选择多个学生
	 */
	public PraiseAddDialogFragment(boolean mutiple) {
		// This sets up the student-picking mode, with no fixed student.
		this.mutiple = mutiple;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Saved values override the defaults because constructor fields are not restored by
			// the framework.
			mutiple = savedInstanceState.getBoolean(KEY_STATE_MUTIPLE); 
			mStudent = (StudentObj) savedInstanceState.getSerializable(KEY_STATE_STUDENT);
		}
		
		Calendar c = Calendar.getInstance();
		// Adding zero days leaves the calendar at the current date, so the default is today.
		c.add(Calendar.DAY_OF_MONTH, 0);
		mCreateDate = DateUtils.dateToString(c.getTime(), "yyyy-MM-dd");
	}

	@SuppressLint({ "InlinedApi", "InflateParams" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.fragment_praise_add, null);
		
		
		initComponents(root);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued results so a late response cannot touch views or close the dialog after
		// destruction.
		mHandler.removeCallbacksAndMessages(null);
		mSelectedUserList.clear();
		mSelectedUserList = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_STATE_MUTIPLE, mutiple);
		outState.putSerializable(KEY_STATE_STUDENT, mStudent);
	}

	private void initComponents(View root) {
		timeTV 			= (TextView) root.findViewById(R.id.tv_time);
		smsCBox 		= (CheckBox) root.findViewById(R.id.checkbox_sms_notify);
		msgCBox			= (CheckBox) root.findViewById(R.id.checkbox_msg_notify);
		genres1GridV 	= (GridView) root.findViewById(R.id.gridview_genres_1);
		genres2GridV 	= (GridView) root.findViewById(R.id.gridview_genres_2);
		genres3GridV 	= (GridView) root.findViewById(R.id.gridview_genres_3);
		addStudentBtn	= (ImageButton) root.findViewById(R.id.btn_add_student);
		studentsLayout	= (PredicateLayout) root.findViewById(R.id.layout_students);
		studentsContainer = root.findViewById(R.id.container_students);
		actionbar 		= (KTActionBar) root.findViewById(R.id.actionbar);
		
		timeTV.setText(mCreateDate);
		timeTV.setOnClickListener(this);
		
		actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
		actionbar.setRightMenuListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is disabled before sending so a second tap cannot post twice; only a
				// failure message re-enables it.
				actionbar.setRightMenuEnabled(false);
				onPraise();
			}
		});
		// The menu stays disabled until vaildate passes after a genre or contact change.
		actionbar.setRightMenuEnabled(false);
		if (mStudent != null) {
			actionbar.setTitle(KTApp.getAppStr(R.string.title_activity_praise_someone, mStudent.name));
		} else {
			actionbar.setTitle(R.string.title_activity_praise);
		}
		
		// The separator, student area and add button listener are only set up in multiple mode.
		if (mutiple) {
			root.findViewById(R.id.seperator1).setVisibility(View.VISIBLE);
			addStudentBtn.setOnClickListener(this);
			studentsContainer.setVisibility(View.VISIBLE);
		} else {
			root.findViewById(R.id.seperator1).setVisibility(View.GONE);
			studentsContainer.setVisibility(View.GONE);
		}
		
		// Genres load only after every view is bound, since the success path writes adapters into
		// the grid views.
		loadPraiseGenres();
	}
	
	private void initGenresAdapter(SparseArray<List<BaseObj>> genresSAry) {
		if (genresSAry != null) {
			// Only genre types 1, 2 and 3 are shown; a type with no entries gives the adapter a
			// null list.
			List<BaseObj> genres1 = genresSAry.get(1);
			List<BaseObj> genres2 = genresSAry.get(2);
			List<BaseObj> genres3 = genresSAry.get(3);
			
			mAdapter1 = new PraiseGenresOptionAdapter(genres1, this);
			genres1GridV.setAdapter(mAdapter1);
			
			mAdapter2 = new PraiseGenresOptionAdapter(genres2, this);
			genres2GridV.setAdapter(mAdapter2);
			
			mAdapter3 = new PraiseGenresOptionAdapter(genres3, this);
			genres3GridV.setAdapter(mAdapter3);
		}
	}
	
	/**
	 * 重新显示选中学生列表
	 */
	private void displaySelectedStudents() {
		// Remove all selected students
		studentsLayout.removeAllViews();
		
		// An empty selection leaves the layout cleared, with no chips.
		if (mSelectedUserList != null && mSelectedUserList.size() > 0) {
			final int count = mSelectedUserList.size();
			LayoutInflater inflater = LayoutInflater.from(KTApp.getAppInstance());
			for (int i = 0; i < count; i++) {
				TextView constantTV = (TextView) inflater.inflate(R.layout.item_view_communication_contacts_selected, null);
				constantTV.setText(mSelectedUserList.get(i).name);
				studentsLayout.addView(constantTV);
			}
		}
	}
	
	/********************** Networking *************************************/
	
	/**
	 * 加载表扬类型列表
	 */
	private void loadPraiseGenres() {
		// This is a GET request; its handle is registered through addRequestHandle alongside
		// onPraise's request.
		String url = ClassesURLCreator.getPraiserGenresURL();
		RequestParams reqParams = ClassesURLCreator.getPraiserGenresParams();
		CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_LOAD_PRAISE_GENRES, this);
		RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
		addRequestHandle(requestHandle);
	}
	
	/**
	 * 表扬
	 */
	private void onPraise() {
		// Each checkbox becomes a 1/0 flag for the request and for every PraiseObj.
		int sms 		= smsCBox.isChecked() ? 1 : 0;
		int messages 	= msgCBox.isChecked() ? 1 : 0;
		int classId 	= KTApp.getAppInstance().getClassId();
		
		String genres 		= getSelectedGenres();
		String uids 		= getUids();
		String url 			= ClassesURLCreator.getPraiserPubURL();
		List<Integer> selectedList = new ArrayList<Integer>();

		// The request carries the comma-joined genre ids, while the local PraiseObj list below
		// uses each adapter's getSelectedGenres values.
		RequestParams reqParams = ClassesURLCreator.getPraiserPubParams(genres, uids, classId, mCreateDate, sms, messages);
		CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_ADD_PRAISE, this);
		
		if (mAdapter1 != null)
			selectedList.addAll(mAdapter1.getSelectedGenres());
		if (mAdapter2 != null)
			selectedList.addAll(mAdapter2.getSelectedGenres());
		if (mAdapter3 != null)
			selectedList.addAll(mAdapter3.getSelectedGenres());
		
		final int count = selectedList.size();
		// Clearing first keeps only this submission's praises in the success event.
		mPraiseList.clear();
		for (int i = 0; i < count; i++) {
			PraiseObj praiseObj = new PraiseObj();
			praiseObj.sms 			= sms;
			praiseObj.messages 		= messages;
			praiseObj.createDate 	= DateUtils.formatDateStr(mCreateDate, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
			// Each praise records the signed-in user from KTApp.mUser as its author.
			praiseObj.teacherUid	= KTApp.mUser.uid;
			praiseObj.teacherName	= KTApp.mUser.name;
			praiseObj.genre			= selectedList.get(i);
			
			mPraiseList.add(praiseObj);
		}

		RequestHandle requestHandle = KTHttpClient.post(KTApp.getAppInstance(), url, reqParams, responseHandler);
		addRequestHandle(requestHandle);
	}
	
	private void parsePraiseGenres(JSONObject response) {
		// Each entry becomes a BaseObj, filed under its integer "genres" value; optInt gives 0
		// when the field is absent.
		final JSONArray typeJAry = response.optJSONArray("praiseTypes");
		// A missing or empty array sends no message, so the grids stay empty and no error is
		// shown.
		if (typeJAry != null && typeJAry.length() > 0) {
			final int len = typeJAry.length();
			SparseArray<List<BaseObj>> genresSAry =	new SparseArray<List<BaseObj>>();
			for (int i = 0; i < len; i++) {
				JSONObject typeJObj = typeJAry.optJSONObject(i);
				BaseObj baseObj = new BaseObj(typeJObj);
				int type = typeJObj.optInt("genres");
				// The first entry of a type creates its list, and later entries of that type are
				// appended.
				if (genresSAry.get(type) == null) {
					List<BaseObj> genres = new ArrayList<BaseObj>();
					genres.add(baseObj);
					genresSAry.put(type, genres);
				} else {
					List<BaseObj> genres = genresSAry.get(type);
					genres.add(baseObj);
				}
			}
			// The grouped genres go through mHandler so the adapters are built on the handler's
			// thread.
			Message.obtain(mHandler, MSG_LOAD_PRAISE_GENRES_SUCCESS, genresSAry).sendToTarget();
		}
	}
	
	/**
	 * The selected genre-id strings of every loaded adapter are comma-joined, skipping null ones;
	 * for example "3", null and "7,9" give "3,7,9". The result is null if none contributed.
	 */
	private String getSelectedGenres() {
		StringBuffer sb = null;
		String studentUids;
		if (mAdapter1 != null) {
			studentUids = mAdapter1.getSelectedGenresId();
			sb = appendSelectedGenres(sb, studentUids);
		}
		if (mAdapter2 != null) {
			studentUids = mAdapter2.getSelectedGenresId();
			sb = appendSelectedGenres(sb, studentUids);
		}
		if (mAdapter3 != null) {
			studentUids = mAdapter3.getSelectedGenresId();
			sb = appendSelectedGenres(sb, studentUids);
		}
		return sb == null ? null : sb.toString();
	}
	
	/**
	 * Multiple mode joins the picked uids, so 11, 12 and 13 give "11,12,13" and an empty list
	 * gives "". Single mode returns mStudent's uid.
	 */
	private String getUids() {
		if (mutiple) {
			final int count = mSelectedUserList.size();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < count; i++) {
				sb.append(mSelectedUserList.get(i).uid);
				sb.append(i < count - 1 ? "," : "");
			}
			return sb.toString();
		} else {
			return String.valueOf(mStudent.uid);
		}
	}
	
	/**
	 * A null buffer starts a new one, so callers must keep the returned buffer; a null id string
	 * leaves it unchanged.
	 */
	private StringBuffer appendSelectedGenres(StringBuffer sb, String studentUids){
		if (studentUids != null) {
			if (sb == null) {
				sb = new StringBuffer();
				sb.append(studentUids);
			} else {
				sb.append(",");
				sb.append(studentUids);
			}
		}
		return sb;
	}
	
	/**
	 * This is true when any loaded adapter has a selection (a non-null id string); in multiple
	 * mode at least one student must also be picked.
	 */
	private boolean vaildate() {
		boolean enable = (mAdapter1 != null && mAdapter1.getSelectedGenresId() != null)
				|| (mAdapter2 != null && mAdapter2.getSelectedGenresId() != null)
				|| (mAdapter3 != null && mAdapter3.getSelectedGenresId() != null);
		if (mutiple) {
			enable &= mSelectedUserList.size() > 0;
		}
		return enable;
	}
	
	/********************** Override Methods *************************************/
	
	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		switch (requestCode) {
		case REQUEST_CODE_LOAD_PRAISE_GENRES:
			parsePraiseGenres(response);
			break;
		case REQUEST_CODE_ADD_PRAISE:
			// Only a result of 1 counts as success; any other value, including a missing field
			// read as 0, shows the server message as a failure.
			int result = response.optInt("result");
			String msg = response.optString("message");
			int msgWhat = result == 1 ? MSG_ADD_PRAISE_SUCCESS : MSG_ADD_PRAISE_FAILED;
			Message.obtain(mHandler, msgWhat, msg).sendToTarget();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		switch (requestCode) {
		case REQUEST_CODE_LOAD_PRAISE_GENRES:
			// An empty error string falls back to a fixed message so the toast is never blank.
			Message.obtain(mHandler, MSG_LOAD_PRAISE_GENRES_FAILED, StringUtils.isEmpty(error) ? "加载失败" : error).sendToTarget();
			break;
		case REQUEST_CODE_ADD_PRAISE:
			Message.obtain(mHandler, MSG_ADD_PRAISE_FAILED, StringUtils.isEmpty(error) ? "表扬失败" : error).sendToTarget();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_student:
			// The picker receives the current selection and check-all state, and its choice
			// returns through onContactsPicked.
			PickContactsDialogFragment pickFragment = PickContactsDialogFragment.newInstance(false, checkAll, 0, this, mSelectedUserList);
			KTDialogFragmentMgr.show(getChildFragmentManager(), pickFragment);
			break;
		case R.id.tv_time:
			// The picker opens on the current mCreateDate and reports back through onDatePicked.
			DatePickerDialogFragment fragment = new DatePickerDialogFragment(KTApp.getAppInstance(), this, mCreateDate);
			fragment.setMustExpiredDate(true);
			KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
			break;
		}
	}
	
    @Override
	public void onDatePicked(int id, String dateStr) {
		// The picked string replaces the date used by both the request and each PraiseObj.
		mCreateDate = dateStr;
		timeTV.setText(mCreateDate);
	}
	
	@Override
	public void onContactsPicked(boolean checkAll, int contactsType,
			List<BaseUserObj> contactsList) {
		this.checkAll	= checkAll;
		// A pick replaces the previous selection rather than merging with it.
		mSelectedUserList.clear();
    	mSelectedUserList.addAll(contactsList);
    	displaySelectedStudents();
    	actionbar.setRightMenuEnabled(vaildate());
	}
	
	@Override
	public void onPraiseGenresChanged() {
		// Every genre toggle re-checks whether submitting is allowed.
		actionbar.setRightMenuEnabled(vaildate());
	}

	/********************** Framework Methods *************************************/
	
	Handler mHandler = new Handler(Looper.myLooper()) {
        // This handler is bound to the looper of the thread that built the fragment. All network
        // results reach the views here, and onDestroy clears its queue.
        @SuppressLint("HandlerLeak")
		@Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
			case MSG_ADD_PRAISE_SUCCESS:
				// The event is posted before dismissing so listeners receive the praises from this
				// submission.
				EventBus.getDefault().post(new PraiseSuccessEvent(mPraiseList));
				UIHelper.makeToast((String)msg.obj, Toast.LENGTH_SHORT);
				dismissAllowingStateLoss();
				break;
			case MSG_ADD_PRAISE_FAILED:
				UIHelper.makeToast((String)msg.obj, Toast.LENGTH_SHORT);
				// Re-enabling the menu lets the user retry after a failure.
				actionbar.setRightMenuEnabled(true);
				break;
			case MSG_LOAD_PRAISE_GENRES_SUCCESS:
				// The grouped genres from parsePraiseGenres become the three grid adapters here.
				initGenresAdapter((SparseArray<List<BaseObj>>)msg.obj);
				break;
			case MSG_LOAD_PRAISE_GENRES_FAILED:
				UIHelper.makeToast((String)msg.obj, Toast.LENGTH_SHORT);
				break;
			default:
				break;
			}
        }
    };
}
