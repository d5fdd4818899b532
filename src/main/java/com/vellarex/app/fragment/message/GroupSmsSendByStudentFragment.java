/*
 * One page of the group SMS dialog, for sending to individual students. The add button opens the
 * contacts picker with this fragment as listener, and the picked users come back through
 * onContactsPicked. They replace mSelectedUserList and are redrawn as name chips. getSelectedIds
 * turns that list into uids for the base class, and checkAll is kept so the picker reopens in the
 * same state.
 */
package com.vellarex.app.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.interfaceo.OnContactsPickListener;
import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.evneza.ketang.widget.PredicateLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupSmsSendByStudentFragment extends BaseSmsSendFragment implements OnContactsPickListener {

	private ImageButton addStudentBtn;
	private PredicateLayout studentsLayout;

	private boolean checkAll = false;
	/**
	 * Holds the current picks. The same instance is passed to the picker each time it opens.
	 */
	private List<BaseUserObj> mSelectedUserList = new ArrayList<BaseUserObj>();

	public GroupSmsSendByStudentFragment() {
		super("users");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);

		initComponents(root);
		return root;
	}

	private void initComponents(View root) {
		addStudentBtn = (ImageButton) root.findViewById(R.id.btn_add_student);
		studentsLayout = (PredicateLayout) root.findViewById(R.id.layout_students);

		addStudentBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 0 asks for students. The current picks and the checkAll flag are passed so
				// the picker shows the existing choices.
				PickContactsDialogFragment fragment = PickContactsDialogFragment.newInstance(false, checkAll, 0, GroupSmsSendByStudentFragment.this, mSelectedUserList);
				KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
			}
		});
	}

	private void displaySelectedStudents() {
		studentsLayout.removeAllViews();
		// Clears the chips first, so an empty selection shows nothing.
		if(mSelectedUserList == null || mSelectedUserList.size() <= 0) {
			return;
		}
		int count = mSelectedUserList.size();
		LayoutInflater inflater = LayoutInflater.from(KTApp.getAppInstance());
		for (int i = 0; i < count; i++) {
			TextView constantTV = (TextView) inflater.inflate(R.layout.item_view_communication_contacts_selected, null);
			constantTV.setText(mSelectedUserList.get(i).name);
			studentsLayout.addView(constantTV);
		}
	}
	
	@Override
	public int[] getSelectedIds() {
		// Uids are returned in selection order, so users with uids 3 and 7 give [3, 7]. An empty
		// list gives null, not an empty array.
		if(mSelectedUserList.size() > 0) {
			int count = mSelectedUserList.size();
			int[] ids = new int[count];
			for(int i = 0 ; i < count; i ++){
				ids[i] = mSelectedUserList.get(i).uid;
			}
			return ids;
		}else {
			return null;
		}
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_group_sms_send_by_student;
	}

	@Override
	public void onContactsPicked(boolean checkAll, int contactsType, List<BaseUserObj> contactsList) {
		// contactsType is not read, because this page only opens the picker with type 0. The list
		// is refilled in place, not reassigned.
		this.checkAll = checkAll;
		mSelectedUserList.clear();
		mSelectedUserList.addAll(contactsList);
		displaySelectedStudents();
	}
}
