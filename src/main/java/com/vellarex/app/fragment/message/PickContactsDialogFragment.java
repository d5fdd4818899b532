/*
 * Bottom dialog for picking teachers, students or parents, in single or multiple selection mode.
 * Its settings come from the arguments and, after recreation, from saved state. loadData picks the
 * endpoint and cache key from the signed-in user's role and the requested contacts type, then uses
 * the cached JSON or sends a request. Parsed users reach the adapter only through mHandler. The
 * select-all checkbox and the adapter's callbacks keep checkAll in step, and the right action-bar
 * button hands the selection to the pick listener and closes the dialog.
 */
package com.vellarex.app.fragment.message;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.ContactsListAdapter;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.common.UserURLCreator;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.base.BaseLoadingDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.OnContactsPickListener;
import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.ParentObj;
import com.vellarex.app.obj.StudentObj;
import com.vellarex.app.obj.TeacherObj;
import com.vellarex.app.utils.CacheUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.utils.parser.ContactsListParser;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择联系人(老师、学生、家长)
 */
public class PickContactsDialogFragment extends BaseLoadingDialogFragment implements
		ContactsListAdapter.OnContactsCheckListener, CompoundButton.OnCheckedChangeListener,
		CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

	/**
	 * These are local type codes; loadData maps them to a different server user type for teachers
	 * (parents to 1, students to 2).
	 */
	public static final int CONTACTS_TYPE_PARENTS = 1;
	public static final int CONTACTS_TYPE_STUDENTS = 0;
	public static final int CONTACTS_TYPE_TEACHERS = 2;

	/**
	 * The same keys are used for the arguments bundle and the saved-instance bundle, so onCreate
	 * can read either.
	 */
	private static final String KEY_STATE_IS_SINGLE = "is_single";
	private static final String KEY_STATE_CHECK_ALL = "check_all";
	private static final String KEY_STATE_CONTACTS_TYPE = "contacts_type";
	private static final String KEY_STATE_SELECTED_USER_LIST = "selected_user_list";

	// true : 单选 false : 多选
	private boolean isSingle = false;
	// 是否全选, 初始为false
	private boolean checkAll = false;
	// 0 : students 1 : parents 2 : teachers
	private int contactsType = CONTACTS_TYPE_STUDENTS;
	/**
	 * Set by loadData and reused by onSuccess to store the reply; it stays null when loadData
	 * returns early.
	 */
	private String mCacheKey = null;

	private CheckBox allCheckBox;
	private KTActionBar actionbar;
	private ContactsListAdapter mAdapter;
	private ListView constantsListV;

	/**
	 * Initial selection handed to the adapter and written into saved state.
	 */
	private List<BaseUserObj> mSelectedUserList;

	private OnContactsPickListener mListener;
	
	/**
	 * The selection is cast to ArrayList for the bundle, so callers must pass an ArrayList (or
	 * null), otherwise the cast throws ClassCastException.
	 */
	public static PickContactsDialogFragment newInstance(boolean isSingle,
			boolean checkAll, int contactsType, OnContactsPickListener l,
			List<BaseUserObj> selectedUserList) {
		PickContactsDialogFragment fragment = new PickContactsDialogFragment();
		Bundle args = new Bundle();
		args.putBoolean(KEY_STATE_IS_SINGLE, isSingle);
		args.putBoolean(KEY_STATE_CHECK_ALL, checkAll);
		args.putInt(KEY_STATE_CONTACTS_TYPE, contactsType);
		args.putSerializable(KEY_STATE_SELECTED_USER_LIST,
				(ArrayList<BaseUserObj>) selectedUserList);
		fragment.setArguments(args);
		fragment.setOnContactsPickListener(l);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over arguments; with neither, the field defaults (multiple selection,
		// no select-all, students) remain.
		if (savedInstanceState != null) {
			isSingle = savedInstanceState.getBoolean(KEY_STATE_IS_SINGLE);
			checkAll = savedInstanceState.getBoolean(KEY_STATE_CHECK_ALL);
			contactsType = savedInstanceState.getInt(KEY_STATE_CONTACTS_TYPE);
			mSelectedUserList = (List<BaseUserObj>) savedInstanceState.getSerializable(
					KEY_STATE_SELECTED_USER_LIST);
		} else {
			Bundle args = getArguments();
			if (args != null) {
				isSingle = args.getBoolean(KEY_STATE_IS_SINGLE);
				checkAll = args.getBoolean(KEY_STATE_CHECK_ALL);
				contactsType = args.getInt(KEY_STATE_CONTACTS_TYPE);
				mSelectedUserList = (List<BaseUserObj>) args
						.getSerializable(KEY_STATE_SELECTED_USER_LIST);
			}
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Only the window theme is set here; the content comes from onCreateView.
		Dialog dialog = new Dialog(getActivity(), R.style.BottomDialogTheme);
		return dialog;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_pick_constants_dialog, null);

		initComponents(root);
		return root;
	}

	@Override
	public void onDestroy() {
		// Discards queued results so that none reach the views after destruction.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_STATE_IS_SINGLE, isSingle);
		outState.putBoolean(KEY_STATE_CHECK_ALL, checkAll);
		outState.putInt(KEY_STATE_CONTACTS_TYPE, contactsType);
		outState.putSerializable(KEY_STATE_SELECTED_USER_LIST, 
				(Serializable)mSelectedUserList);
	}

	@Override
	protected void initComponents(View root) {
		// Makes the code-built list fill the loading container.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		allCheckBox = (CheckBox) root.findViewById(R.id.checkbox_all);
		mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);

		// 标题栏
		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
		actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
		// Reports the select-all flag, the type and the adapter's current selection, and then
		// dismisses even when no listener is set.
		actionbar.setRightMenuListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onContactsPicked(checkAll, contactsType,
							mAdapter.getSelectedUserList());
				}
				dismiss();
			}
		});

		// 顶部全选
		if (isSingle) {
			allCheckBox.setVisibility(View.GONE);
		} else {
			allCheckBox.setVisibility(View.VISIBLE);
			if (checkAll) {
				onCheckedAll();
			} else {
				onUncheckedAll();
			}
		}

		// The adapter receives the mode, the select-all flag and the initial selection, with this
		// dialog as its check callback.
		mAdapter = new ContactsListAdapter(isSingle, checkAll, mSelectedUserList, this);
		constantsListV = new ListView(KTApp.getAppInstance());
		constantsListV.setDivider(null);
		constantsListV.setDividerHeight(0);
		constantsListV.setLayoutParams(params);
		constantsListV.setAdapter(mAdapter);

		mLoadingContainer.setChild(constantsListV);
	}

	public void setOnContactsPickListener(OnContactsPickListener l) {
		mListener = l;
	}

	@Override
	protected void loadData() {
		ClassObj classObj = null;
		String url = "";
		RequestParams reqParams = null;
		// Role and type decide the source. A teacher loads the all-users list for parents or
		// students but nothing for teachers. A student loads either classmates or the class's
		// teachers but no parents. Any other user is cast to ParentObj and may load only the
		// teachers of the current child's class. For example, a student in class 7 picking
		// students uses key "student_list_7".
		if (KTApp.mUser instanceof TeacherObj) {
			if (contactsType == CONTACTS_TYPE_TEACHERS) {
				// Returning here posts no message, so the loading container keeps whatever state
				// it has.
				return;
			}
			int type = contactsType == CONTACTS_TYPE_PARENTS ? 1 : 2;
			mCacheKey = String.format("all_user_list_%d", type); // 老师选择全班用户设置缓存的Key
			url = UserURLCreator.getUserAllUsersURL(); // 老师获取全班用户Url
			reqParams = UserURLCreator.getUserAllUsersParams(type);
		} else if (KTApp.mUser instanceof StudentObj) {
			if (contactsType == CONTACTS_TYPE_PARENTS) {
				return;
			}
			classObj = ((StudentObj) KTApp.mUser).mClass;
			if (contactsType == CONTACTS_TYPE_STUDENTS) {
				mCacheKey = String.format("student_list_%d", classObj.classId);
				url = UserURLCreator.getUserStudentsURL();
				reqParams = UserURLCreator.getUserStudentsParams(classObj.classId);
			} else {
				mCacheKey = String.format("teacher_list_%d", classObj.classId);// 学生获取所有老师设置缓存的Key
				url = UserURLCreator.getUserTeachersURL(); // 学生获取所有老师设置Url
				reqParams = URLCreator.getGlobalParams();
			}
		} else {
			if (contactsType != CONTACTS_TYPE_TEACHERS) {
				return;
			}
			// KTApp.childPos selects which of the parent's children supplies the class.
			classObj = ((ParentObj) KTApp.mUser).getChild(KTApp.childPos).mClass;
			mCacheKey = String.format("teacher_list_%d", classObj.classId);// 家长获取所有老师设置缓存的Key
			url = UserURLCreator.getUserTeachersURL(); // 家长获取所有老师设置Url
			reqParams = URLCreator.getGlobalParams();
		}

		// A cache hit is parsed and shown at once, with no network request.
		Cache cache = CacheUtils.getCacheData(KTApp.getAppInstance(), mCacheKey);
		
		if (cache == null) { // 缓存无数据
			if (NetWorkUtils.isNetworkConnected(KTApp.getAppInstance())) {
				// 发起联网请求, 获取联系人列表
				CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
						0, classObj, this);
				RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url,
						reqParams, responseHandler);
				addRequestHandle(requestHandle);
			} else {
				mLoadingContainer.onNoNetwork();
			}
		} else { // 缓存有数据， 刷新数据
			JSONObject jObj = StringUtils.toJSONObject(cache.getData());
			List<Object> userList = ContactsListParser.getInstance(classObj).parseData(jObj);
			Message.obtain(mHandler, 102, userList).sendToTarget();
		}
	}

	@Override
	public void onCheckChanged() {
	}

	@Override
	public void onCheckedAll() {
		checkAll = true;
		// The listener is detached while the state is set, so the change made in code does not
		// reach onCheckedChanged and make the adapter check or uncheck every row.
		allCheckBox.setOnCheckedChangeListener(null);
		allCheckBox.setChecked(checkAll);
		allCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onUncheckedAll() {
		checkAll = false;
		allCheckBox.setOnCheckedChangeListener(null);
		allCheckBox.setChecked(checkAll);
		allCheckBox.setOnCheckedChangeListener(this);
	}
	
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the dialog.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -102: // 加载失败
				UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
				mLoadingContainer.onLoadingError();

				break;
			case 101: // 空数据
				mLoadingContainer.onNoContent();

				break;
			case 102: // 重新加载
				mAdapter.setUserList((List<Object>) msg.obj);
				mLoadingContainer.onLoadingComplete();
				break;
			default:
				break;
			}
		};
	};

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		// Emptiness is judged by the "body" array, while the parser receives the whole response;
		// only a non-empty reply is cached, and an empty one shows the no-content state.
		JSONArray itemsJAry = response.optJSONArray("body");
		ClassObj classObj = (ClassObj) tag;
		List<Object> userList = ContactsListParser.getInstance(classObj).parseData(response);
		if (itemsJAry != null && itemsJAry.length() > 0) {
			CacheUtils.saveCacheData(KTApp.getAppInstance(), mCacheKey, response);
			Message.obtain(mHandler, 102, userList).sendToTarget();
		} else {
			Message.obtain(mHandler, 101, userList).sendToTarget();
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		String s = StringUtils.isEmpty(error) ? "加载失败" : error;
		Message.obtain(mHandler, -102, s).sendToTarget();
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			mAdapter.checkAll();
		} else {
			mAdapter.uncheckAll();
		}
		checkAll = isChecked;
	}
}
