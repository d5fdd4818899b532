/*
 * A slide-in dialog in which a teacher writes a group message and sends it either to chosen
 * classes or to hand-picked students or parents. Two radio groups set the target (students or
 * parents) and the method (by class or by person). onCheckedChanged swaps the visible pickers, and
 * the contacts picker returns its choices through onContactsPicked into one of two lists. The
 * action bar's right menu runs valid() and then onSend(), which builds the id arrays from the
 * radio state and posts them. The request callbacks pass the outcome through mHandler, which
 * either re-enables sending or dismisses the dialog.
 */
package com.vellarex.app.fragment.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.ClassOptionAdapter;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.MsgURLCreator;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.base.BaseSlideInDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.OnContactsPickListener;
import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.TeacherObj;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.PredicateLayout;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupMsgSendDialogFragment extends BaseSlideInDialogFragment
		implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener,
		OnContactsPickListener,
		CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

	/**
	 * Values for msg.what on mHandler. Success dismisses the dialog, and failure re-enables the
	 * send button so the user can retry.
	 */
	private static final int MSG_SEND_SUCCESS = 1;
	private static final int MSG_SEND_FAILED = -1;

	private PredicateLayout sendToLayout;
	private RadioGroup sendObjectRGroup;
	private RadioGroup sendMethodRGroup;
	private ImageButton addPeopleBtn;
	private EditText contentET;
	private GridView classGridV;
	private KTActionBar actionbar;

	/**
	 * The picker's last "check all" flag. It is handed back when the picker reopens, and the
	 * student and parent selections share it.
	 */
	private boolean checkAll = false;
	/**
	 * Students and parents are kept in separate lists, so switching the target radio keeps the
	 * other group's picks. These list instances are also the ones passed to the picker.
	 */
	private List<BaseUserObj> mSelectedStudentList = new ArrayList<BaseUserObj>();
	private List<BaseUserObj> mSelectedParentList = new ArrayList<BaseUserObj>();
	
	private ClassOptionAdapter mAdapter;

	@SuppressLint({ "InlinedApi", "InflateParams" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_group_msg_send_dialog,
				null);

		initComponents(root);
		return root;
	}

	@Override
	public void onDestroy() {
		// Drops any pending result messages so a late server reply cannot toast or dismiss after
		// the fragment is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initComponents(View root) {
		contentET = (EditText) root.findViewById(R.id.input_msg_content);
		sendObjectRGroup = (RadioGroup) root.findViewById(R.id.rGroup_send_object);
		sendMethodRGroup = (RadioGroup) root.findViewById(R.id.rGroup_send_method);
		classGridV = (GridView) root.findViewById(R.id.gridView_range);
		addPeopleBtn = (ImageButton) root.findViewById(R.id.btn_add_people);
		sendToLayout = (PredicateLayout) root.findViewById(R.id.layout_send_to);
		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
		actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
		actionbar.setRightMenuListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!valid()) {
					return;
				}
				// Disabling the button blocks double submission while the request runs. Only the
				// MSG_SEND_FAILED path turns it back on.
				actionbar.setRightMenuEnabled(false);
				onSend();
			}
		});
		addPeopleBtn.setOnClickListener(this);
		sendObjectRGroup.setOnCheckedChangeListener(this);
		sendMethodRGroup.setOnCheckedChangeListener(this);
		
		// The class grid and mAdapter are built only for the teacher role, so mAdapter stays null
		// otherwise. A synthetic entry with classId 0 and a fixed label is placed first, ahead of
		// the teacher's own classes.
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

	public void onSend() {
		int uidCheckArray[] = null;
		int headCheckArray[] = null;
		int parentCheckArray[] = null;

		// Codes passed to the server: sendToType is 0 for students and 1 otherwise. sendMethodType
		// is 0 for by class and 1 otherwise.
		int sendToType = sendObjectRGroup.getCheckedRadioButtonId() == R.id.rbtn_students ? 0 : 1;

		int sendMethodType = sendMethodRGroup.getCheckedRadioButtonId() == R.id.rbtn_send_method_by_class ? 0 : 1;

		// Exactly one id array is filled, and the rest stay null. For example, method by person
		// (1) with target parents (1) leaves headCheckArray and uidCheckArray null and puts the
		// uids of mSelectedParentList in parentCheckArray.
		if (sendMethodType == 1) {
			headCheckArray = null;
		} else {
			headCheckArray = mAdapter.getSelectedClassesIdArray();
		}

		if(sendMethodType == 0 || sendToType == 1) {
			uidCheckArray = null;
		} else {
			uidCheckArray = getSelectedIds(mSelectedStudentList);
		}
		
		if(sendMethodType == 0 || sendToType == 0) {
			parentCheckArray = null;
		} else {
			parentCheckArray = getSelectedIds(mSelectedParentList);
		}

		String content = contentET.getText().toString();

		String url = MsgURLCreator.getMsgBatchSendURL();
		RequestParams reqParams = MsgURLCreator.getMsgBatchSendParams(sendToType, sendMethodType, headCheckArray,
				uidCheckArray, parentCheckArray, content);
		// Request code 0 with this fragment as listener, so the reply arrives in onSuccess or
		// onFailure below.
		CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(0,
				this);
		RequestHandle requestHandle = KTHttpClient.post(KTApp.getAppInstance(), url, reqParams, responseHandler);
		addRequestHandle(requestHandle);
	}
	
	/**
	 * Reads the live radio state on every call rather than caching it.
	 */
	private boolean isSendToStudents() {
		return sendObjectRGroup.getCheckedRadioButtonId() == R.id.rbtn_students;
	}
	

	/**
	 * Rebuilds the name chips from scratch on each call. A null or empty list leaves the layout
	 * cleared.
	 */
	private void displaySelectedUsers(List<BaseUserObj> userList) {
		sendToLayout.removeAllViews();
		if (userList == null || userList.size() <= 0) {
			return;
		}
		int count = userList.size();
		LayoutInflater inflater = LayoutInflater.from(KTApp.getAppInstance());
		for (int i = 0; i < count; i++) {
			TextView constantTV = (TextView) inflater.inflate(R.layout.item_view_communication_contacts_selected, null);
			constantTV.setText(userList.get(i).name);
			sendToLayout.addView(constantTV);
		}
	}
	

	/**
	 * Recipients are checked before content. A failed recipient check shows its toast and returns
	 * at once, so at most one toast appears per tap. Any method other than by class is treated as
	 * sending by person.
	 */
	public boolean valid() {
		boolean result = true;

		if (sendMethodRGroup.getCheckedRadioButtonId() == R.id.rbtn_send_method_by_class) {
			if (StringUtils.isEmpty(mAdapter.getSelectedClassesId())) {
				UIHelper.makeToast(R.string.tip_not_selected_class, Toast.LENGTH_SHORT);
				result = false;
				return result;
			}
		} else {
			if (isSendToStudents()) {
				if (mSelectedStudentList.size() == 0) {
					UIHelper.makeToast(R.string.tip_not_selected_students, Toast.LENGTH_SHORT);
					result = false;
					return result;
				}
			} else {
				if (mSelectedParentList.size() == 0) {
					UIHelper.makeToast(R.string.tip_not_selected_parents, Toast.LENGTH_SHORT);
					result = false;
					return result;
				}
			}
		}

		if (StringUtils.isEmpty(contentET.getText().toString())) {
			UIHelper.makeToast(R.string.tip_msg, Toast.LENGTH_SHORT);
			result = false;
		}

		return result;
	}

	/**
	 * Copies each user's uid in list order, so uids 5 and 9 give [5, 9]. A null or empty list
	 * yields null, not an empty array.
	 */
	public int[] getSelectedIds(List<BaseUserObj> userList) {
		int[] ids = null;
		int count;
		if (userList != null && userList.size() > 0) {
			count = userList.size();
			ids = new int[count];
			for (int i = 0; i < count; i++) {
				ids[i] = userList.get(i).uid;
			}
			return ids;
		} else {
			return null;
		}
	}

	/**
	 * Runs on the looper of the thread that created the fragment. msg.obj carries the server
	 * message or the error text shown in the toast.
	 */
	private Handler mHandler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_SEND_FAILED:
				UIHelper.makeToast(msg.obj.toString(), Toast.LENGTH_SHORT);
				actionbar.setRightMenuEnabled(true);
				break;
			case MSG_SEND_SUCCESS:
				UIHelper.makeToast(msg.obj.toString(), Toast.LENGTH_SHORT);
				dismissAllowingStateLoss();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		// The server's boolean "result" picks the path. A missing "result" reads as false and goes
		// down the failure path. A missing "message" gives an empty toast text.
		String message = response.optString("message");
		if (response.optBoolean("result")) {
			Message.obtain(mHandler, MSG_SEND_SUCCESS, message).sendToTarget();
		} else {
			Message.obtain(mHandler, MSG_SEND_FAILED, message).sendToTarget();
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		if (StringUtils.isEmpty(error)) {
			// Fallback toast text when the failure carries no error string.
			error = "发送失败";
		}
		Message.obtain(mHandler, MSG_SEND_FAILED, error).sendToTarget();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_people:
			// Contacts type 0 means students and 1 means parents, which matches onContactsPicked.
			// The current list is passed so the picker can show the existing choices.
			int contactsType = isSendToStudents() ? 0 : 1;
			List<BaseUserObj> list = isSendToStudents() ? mSelectedStudentList : mSelectedParentList;
			PickContactsDialogFragment fragment = PickContactsDialogFragment.newInstance(false, this.checkAll, contactsType, this, list);
			KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The method group switches between the class grid and the person chips with their add
		// button.
		if (group == sendMethodRGroup) {
			if (checkedId == R.id.rbtn_send_method_by_class) {
				sendToLayout.setVisibility(View.GONE);
				addPeopleBtn.setVisibility(View.GONE);
				classGridV.setVisibility(View.VISIBLE);
			} else {
				classGridV.setVisibility(View.GONE);
				sendToLayout.setVisibility(View.VISIBLE);
				addPeopleBtn.setVisibility(View.VISIBLE);
			}
		} else if (group == sendObjectRGroup) {
			// Changing the target re-renders the chips from the matching list, and the other list
			// is kept as it was.
			if(isSendToStudents()) {
				displaySelectedUsers(mSelectedStudentList);
			} else {
				displaySelectedUsers(mSelectedParentList);
			}
		}
	}

	@Override
	public void onContactsPicked(boolean checkAll, int contactsType, List<BaseUserObj> contactsList) {
		// The list is cleared and refilled, not reassigned, so the instance handed to the picker
		// stays the one this fragment reads.
		this.checkAll = checkAll; 
		if(contactsType == 0) {
			mSelectedStudentList.clear();
			mSelectedStudentList.addAll(contactsList);
			displaySelectedUsers(mSelectedStudentList);
		} else {
			mSelectedParentList.clear();
			mSelectedParentList.addAll(contactsList);
			displaySelectedUsers(mSelectedParentList);
		}
	}

}
