/*
 * One page of the group SMS dialog, for sending by class. It fills a grid with the teacher's
 * classes, led by a synthetic entry with classId 0. Through its overrides it gives the base class
 * its layout and the chosen class ids, and it wires the grid after the base class's onCreateView
 * returns the root view.
 */
package com.vellarex.app.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.ClassOptionAdapter;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.TeacherObj;

import java.util.ArrayList;
import java.util.List;

public class GroupSmsSendByClassFragment extends BaseSmsSendFragment {

	private GridView classGridV;
	private ClassOptionAdapter mAdapter;

	public GroupSmsSendByClassFragment() {
		// The string "cls" is passed to the base class constructor unchanged.
		super("cls");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		
		initComponents(root);
		return root;
	}

	private void initComponents(View root) {
		classGridV = (GridView) root.findViewById(R.id.gridView_range);
		// The adapter exists only for the teacher role, and getSelectedIds guards against it being
		// null.
		if(UserConfig.isTeacherRole(KTApp.getAppInstance())) {
			ClassObj allClassObj = new ClassObj();
			List<ClassObj> classList = new ArrayList<ClassObj>();
			allClassObj.classId = 0;
			allClassObj.className = "全选";
			classList.add(0, allClassObj);
			classList.addAll(((TeacherObj) KTApp.mUser).getClasses());
			mAdapter = new ClassOptionAdapter(classList);
			classGridV.setAdapter(mAdapter);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_group_sms_send_by_class;
	}

	@Override
	public int[] getSelectedIds() {
		// With no adapter this returns an empty array rather than null, unlike the student page,
		// which returns null when nothing is chosen.
		return mAdapter == null ? new int[0] : mAdapter.getSelectedClassesIdArray();
	}
	
}
