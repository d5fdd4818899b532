package com.vellarex.app.fragment.classroom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.ContactsListAdapter;
import com.vellarex.app.fragment.base.BaseLoadingDialogFragment;
import com.vellarex.app.fragment.message.PickContactsDialogFragment;
import com.vellarex.app.interfaceo.OnContactsPickListener;
import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.LoadingContainer;

import java.io.Serializable;
import java.util.List;

/**
 * 发送资源-选择学生(班级名称 + 学生, 来自发送对象树)
 */
public class PickStudentDialogFragment extends BaseLoadingDialogFragment implements
		ContactsListAdapter.OnContactsCheckListener, CompoundButton.OnCheckedChangeListener {

	private static final String KEY_STATE_CHECK_ALL = "check_all";
	private static final String KEY_STATE_STUDENT_LIST = "student_list";
	private static final String KEY_STATE_SELECTED_USER_LIST = "selected_user_list";

	// 是否全选
	private boolean checkAll = false;

	private CheckBox allCheckBox;
	private KTActionBar actionbar;
	private ContactsListAdapter mAdapter;
	private ListView studentsListV;

	private List<Object> mStudentList;
	private List<BaseUserObj> mSelectedUserList;

	private OnContactsPickListener mListener;

	public static PickStudentDialogFragment newInstance(OnContactsPickListener l, boolean checkAll,
			List<Object> studentList, List<BaseUserObj> selectedUserList) {
		PickStudentDialogFragment fragment = new PickStudentDialogFragment();
		Bundle args = new Bundle();
		args.putBoolean(KEY_STATE_CHECK_ALL, checkAll);
		args.putSerializable(KEY_STATE_STUDENT_LIST, (Serializable) studentList);
		args.putSerializable(KEY_STATE_SELECTED_USER_LIST, (Serializable) selectedUserList);
		fragment.setArguments(args);
		fragment.setOnContactsPickListener(l);
		return fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
		if (state != null) {
			checkAll = state.getBoolean(KEY_STATE_CHECK_ALL);
			mStudentList = (List<Object>) state.getSerializable(KEY_STATE_STUDENT_LIST);
			mSelectedUserList = (List<BaseUserObj>) state.getSerializable(KEY_STATE_SELECTED_USER_LIST);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_STATE_CHECK_ALL, checkAll);
		outState.putSerializable(KEY_STATE_STUDENT_LIST, (Serializable) mStudentList);
		outState.putSerializable(KEY_STATE_SELECTED_USER_LIST, (Serializable) mAdapter.getSelectedUserList());
	}

	@Override
	protected void initComponents(View root) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		allCheckBox = (CheckBox) root.findViewById(R.id.checkbox_all);
		mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);

		// 标题栏
		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
		actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
		actionbar.setRightMenuListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onContactsPicked(checkAll, PickContactsDialogFragment.CONTACTS_TYPE_STUDENTS,
							mAdapter.getSelectedUserList());
				}
				dismiss();
			}
		});

		// 顶部全选
		if (checkAll) {
			onCheckedAll();
		} else {
			onUncheckedAll();
		}

		mAdapter = new ContactsListAdapter(false, checkAll, mSelectedUserList, this);
		studentsListV = new ListView(KTApp.getAppInstance());
		studentsListV.setDivider(null);
		studentsListV.setDividerHeight(0);
		studentsListV.setLayoutParams(params);
		studentsListV.setAdapter(mAdapter);

		mLoadingContainer.setChild(studentsListV);
	}

	public void setOnContactsPickListener(OnContactsPickListener l) {
		mListener = l;
	}

	@Override
	protected void loadData() {
		// 学生来自发送对象树, 无需联网
		if (mStudentList == null || mStudentList.isEmpty()) {
			mLoadingContainer.onNoContent();
		} else {
			mAdapter.setUserList(mStudentList);
			mLoadingContainer.onLoadingComplete();
		}
	}

	@Override
	public void onCheckChanged() {
	}

	@Override
	public void onCheckedAll() {
		checkAll = true;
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
