/*
 * Lets a teacher write a class notice (title, content, target classes, SMS and message flags, pin
 * toggle) and send it as a new notice or as an update to an existing one. The arguments pick the
 * mode: a passed notice fills the form at once, a positive id with no notice fetches the detail
 * from the server first, and otherwise the form starts empty. Each server reply arrives in
 * onSuccess or onFailure, which store the parsed notice in mNotice and forward a message to
 * mHandler. The handler then updates views, posts a NoticeUpdateEvent on EventBus and closes the
 * dialog. The right action-bar button stays disabled while validateNotice fails or a request is
 * pending.
 */
package com.vellarex.app.fragment.classes;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextWatcher;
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
import com.vellarex.app.common.ClassesURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.base.BaseSlideInDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.OnClassOptionChangeListener;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.NoticeObj;
import com.vellarex.app.obj.TeacherObj;
import com.vellarex.app.obj.event.NoticeUpdateEvent;
import com.vellarex.app.utils.KTTextWatcher;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.SlideToggle;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Dialog for publishing a new class notice or editing an existing one.
 */
public class NoticePubDialogFragment extends BaseSlideInDialogFragment implements CommonJsonHttpResponseHandler.OnRequestFeedbackListener{
	/**
	 * Argument keys read in onCreate; a caller that sets KEY_EDIT_NOTICE or a positive
	 * KEY_EDIT_NOTICE_ID opens the dialog in edit mode.
	 */
	public static final String KEY_CURRENT_CLASS = "current_class";
	public static final String KEY_EDIT_NOTICE_POS = "pos";
	public static final String KEY_EDIT_NOTICE_ID = "id";
	public static final String KEY_EDIT_NOTICE = "notice";
	
	// Requests
	private static final int REQUEST_CODE_NOTICE_DETAIL = 1;
	/**
	 * Each CommonJsonHttpResponseHandler is built with one of these codes, which comes back to
	 * onSuccess and onFailure to tell the three calls apart.
	 */
	private static final int REQUEST_CODE_NOTICE_PUB = 2;
	private static final int REQUEST_CODE_NOTICE_UPDATE = 3;
	// Messages
	private static final int MSG_LOAD_NOTICE_DETAIL_SUCCESS = 1;
	/**
	 * Each failure code is the negated success code of the same request, for example 2 and -2 for
	 * publishing.
	 */
	private static final int MSG_LOAD_NOTICE_DETAIL_FAILED = -1;
	private static final int MSG_PUB_NOTICE_SUCCESS = 2;
	private static final int MSG_PUB_NOTICE_FAILED = -2;
	private static final int MSG_UPDATE_NOTICE_SUCCESS = 3;
	private static final int MSG_UPATE_NOTICE_FAILED = -3;
	
	/**
	 * Created only for the teacher role; when it stays null, validateNotice always returns false.
	 */
	private ClassOptionAdapter mAdapter;
	private KTActionBar actionbar;
	private EditText titleET;
	private EditText contentET;
	private SlideToggle astopCBox;
	private TextView astopTV;
	private CheckBox smsCBox;
	private CheckBox msgCBox;
	private GridView classGridV;
	// Param
	private int position = -1;
	private long id = -1; // id > 0 means an existing notice is being edited
	/**
	 * Used only in edit mode, where getDisplayClassList matches it by classId against the
	 * teacher's classes.
	 */
	private ClassObj mCurClass;
	
	/**
	 * Either the notice from the arguments or the one parsed from the latest successful response,
	 * which replaces it before the handler runs.
	 */
	private NoticeObj mNotice;

	/**
	 * Messages run on the looper of the thread that constructs this fragment, so the HTTP
	 * callbacks below only touch views and close the dialog from there.
	 */
	Handler mHandler = new Handler(Looper.myLooper()) { 
        @Override  
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {  
            switch (msg.what) {
            case MSG_LOAD_NOTICE_DETAIL_SUCCESS:
            	displayNoticeDetail();
            	break;
            case MSG_LOAD_NOTICE_DETAIL_FAILED:
            	UIHelper.makeToast((String)msg.obj, 0);
            	break;
            case MSG_PUB_NOTICE_SUCCESS:
            	// A new notice is posted without a list position, while the update case below also
            	// passes position so listeners can tell which entry changed.
            	EventBus.getDefault().post(new NoticeUpdateEvent(mNotice));
            	UIHelper.makeToast((String)msg.obj, 0);
            	dismissAllowingStateLoss();
				break;
            case MSG_PUB_NOTICE_FAILED:
            	UIHelper.makeToast((String)msg.obj, 0);
            	// The click listener disabled the button before sending, so a failure enables it
            	// again to allow a retry.
            	actionbar.setRightMenuEnabled(true);
				break;
            case MSG_UPDATE_NOTICE_SUCCESS:
            	EventBus.getDefault().post(new NoticeUpdateEvent(position, mNotice));
            	UIHelper.makeToast((String)msg.obj, 0);
            	dismissAllowingStateLoss();
				break;
            case MSG_UPATE_NOTICE_FAILED:
            	UIHelper.makeToast((String)msg.obj, 0);
            	actionbar.setRightMenuEnabled(true);
				break;
                
            default:
                break;
            }

        }
    };
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments()!=null){
			// Missing keys make getInt and getLong return 0, so arguments holding only a notice
			// give id 0, which fails the id > 0 edit checks.
			position = getArguments().getInt(KEY_EDIT_NOTICE_POS);
			id = getArguments().getLong(KEY_EDIT_NOTICE_ID);
			mNotice = (NoticeObj)getArguments().getSerializable(KEY_EDIT_NOTICE);
			mCurClass = (ClassObj) getArguments().getSerializable(KEY_CURRENT_CLASS);
		}
    }
    
    @SuppressLint({ "InlinedApi", "InflateParams" })
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_notice_pub, null);
        initComponents(root);
        return root;
    }
	
	@Override
	public void onDestroy() {
		// Drops queued results so that a response arriving after destroy no longer toasts, posts
		// an event or closes the dialog.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void initComponents(View root){
		astopTV = (TextView) root.findViewById(R.id.lbl_astop);
		titleET =  (EditText) root.findViewById(R.id.input_title);
		contentET = (EditText) root.findViewById(R.id.input_content);
		astopCBox = (SlideToggle) root.findViewById(R.id.checkbox_astop);
		classGridV = (GridView) root.findViewById(R.id.gridView_range);
		smsCBox = (CheckBox) root.findViewById(R.id.checkbox_sms_notify);
		msgCBox = (CheckBox) root.findViewById(R.id.checkbox_msg_notify);
		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
		actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
		actionbar.setRightMenuListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button is disabled before the request, so repeated taps cannot send
				// duplicates; failure messages enable it again, and success closes the dialog.
				if (validateNotice()) {
					actionbar.setRightMenuEnabled(false);
					onPubNotice();
				}
			}
		});
		
		// Only teachers get the class grid; getDisplayClassList casts KTApp.mUser to TeacherObj,
		// and this check is what reaches it.
		if (UserConfig.isTeacherRole(KTApp.getAppInstance())) {
			List<ClassObj> classList = getDisplayClassList();
			mAdapter = new ClassOptionAdapter(classList);
			mAdapter.setOnClassOptionChangeListener(new OnClassOptionChangeListener() {
				
				@Override
				public void onClassOptionChange(List<Integer> classIds) {
					// Re-runs the full validation on every selection change, so the button follows
					// the chosen classes as well as the text fields.
					actionbar.setRightMenuEnabled(validateNotice());
				}
			});
			classGridV.setAdapter(mAdapter);
		}
		
		// Runs after the adapter is set, because displayNoticeDetail marks the notice's class in
		// the adapter.
		if(mNotice!=null){
			displayNoticeDetail();
		}else if(id>0){
			onLoadNoticeDetail();
			actionbar.setRightMenuEnabled(false); // enabled again once the detail is loaded
		}else{
			actionbar.setRightMenuEnabled(false);
		}
		
		// The watcher is attached after the form is filled above, so those setText calls do not
		// trigger validation; after that, every edit to either field re-runs validateNotice.
		TextWatcher watcher = new KTTextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				actionbar.setRightMenuEnabled(validateNotice());
			}
		};
		titleET.addTextChangedListener(watcher);
		contentET.addTextChangedListener(watcher);
	}
	
	// When editing, only the current class is offered; otherwise all of the teacher's classes
	private List<ClassObj> getDisplayClassList(){
		List<ClassObj> list;
		// In edit mode the list holds at most one class, the first teacher class whose classId
		// equals mCurClass's, and stays empty when mCurClass is null or nothing matches.
		if (id > 0) {
			list = new ArrayList<ClassObj>();
			if (mCurClass!=null) {
				for (ClassObj obj : ((TeacherObj)KTApp.mUser).getClasses()) {
					if (obj.classId == mCurClass.classId) {
						list.add(obj);
						break;
					}
				}
			}
		} else {
			// For a new notice the adapter gets the teacher's own class list as returned.
			list = ((TeacherObj)KTApp.mUser).getClasses();
		}
		return list;
	}
	
	private void displayNoticeDetail(){
		if(mNotice!=null){
			titleET.setText(mNotice.title);
			contentET.setText(mNotice.content);
			smsCBox.setChecked(mNotice.sms==1);
			msgCBox.setChecked(mNotice.messages==1);
			mAdapter.setSelectedCalssId(mNotice.classId);
			// Enabled directly, without re-running validateNotice, since a loaded notice is taken
			// as complete.
			actionbar.setRightMenuEnabled(true);
			// an already pinned notice hides the pin option
			if (mNotice.top==1) {
				astopTV.setVisibility(View.GONE);
				astopCBox.setVisibility(View.GONE);
			}
		}
	}
	
	private void onLoadNoticeDetail(){
		// The detail request uses the app-wide current class id, not mCurClass.
		int classid = KTApp.getAppInstance().getClassId();
		String url = ClassesURLCreator.getNoticeDetailURL();
        RequestParams reqParams = ClassesURLCreator.getNoticeDetailParams(id, classid);
        CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_NOTICE_DETAIL, this);
        RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
        // The handle goes to the base class along with the other requests this dialog starts.
        addRequestHandle(requestHandle);
	}
	
	private void onPubNotice(){
		// The checkboxes are sent as 1 or 0, the same values displayNoticeDetail reads back
		// through sms == 1 and messages == 1.
		int isSMS = smsCBox.isChecked()?1:0;
		int isMsg = msgCBox.isChecked()?1:0;
		int isTop = astopCBox.isChecked()?1:0;
		String title = titleET.getText().toString();
		String content = contentET.getText().toString();
		// The same selected-classes string that validateNotice requires to be non-null.
		String classIds = mAdapter.getSelectedClassesId();
		String url;
		RequestParams reqParams;
		CommonJsonHttpResponseHandler responseHandler;
		// The id picks the endpoint; only the update call carries it, and both calls are POST with
		// the same field values.
		if(id>0){
			url = ClassesURLCreator.getNoticeUpdateURL();
			reqParams = ClassesURLCreator.getNoticeUpdateParams(id,
					title, content, classIds, isSMS, isMsg, isTop);
			responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_NOTICE_UPDATE, this);
		}else {
			url = ClassesURLCreator.getNoticePubURL();
			reqParams = ClassesURLCreator.getNoticePubParams(title, content, classIds, isSMS, isMsg, isTop);
			responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_NOTICE_PUB, this);
		}
		RequestHandle requestHandle = KTHttpClient.post(KTApp.getAppInstance(), url, reqParams, responseHandler);
        addRequestHandle(requestHandle);
	}
	
	/**
	 * All four must hold; for example a title "A" with empty content returns false and keeps the
	 * send button disabled.
	 */
	private boolean validateNotice(){
		return !StringUtils.isEmpty(titleET.getText().toString()) 
				&& !StringUtils.isEmpty(contentET.getText().toString()) 
				&& mAdapter!=null && mAdapter.getSelectedClassesId()!=null;
	}

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		// Read before the switch so every success case can show the server's message in its toast;
		// optString and optJSONObject return defaults instead of throwing when a key is missing.
		String message = response.optString("message");
		switch (requestCode) {
		case REQUEST_CODE_NOTICE_DETAIL:
			JSONObject body = response.optJSONObject("body");
			// The fetched notice replaces mNotice, and the handler message then fills the form
			// from it.
			mNotice = new NoticeObj(body);
            Message.obtain(mHandler, MSG_LOAD_NOTICE_DETAIL_SUCCESS, message).sendToTarget();
			break;
		case REQUEST_CODE_NOTICE_PUB:
			body = response.optJSONObject("body");
			// The notice parsed from the publish reply becomes the payload of the
			// NoticeUpdateEvent posted by the handler.
			mNotice = new NoticeObj(body);
            Message.obtain(mHandler, MSG_PUB_NOTICE_SUCCESS, message).sendToTarget();
			break;
		case REQUEST_CODE_NOTICE_UPDATE:
			body = response.optJSONObject("body");
			mNotice = new NoticeObj(body);
            Message.obtain(mHandler, MSG_UPDATE_NOTICE_SUCCESS, message).sendToTarget();
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String message) {
		// When the server gives no message, each request falls back to its own fixed text, so the
		// toast is never blank.
		switch (requestCode) {
		case REQUEST_CODE_NOTICE_DETAIL: 
			Message.obtain(mHandler, MSG_LOAD_NOTICE_DETAIL_FAILED, StringUtils.isEmpty(message) ? "\u52a0\u8f7d\u5931\u8d25" : message).sendToTarget();
			break;
		case REQUEST_CODE_NOTICE_PUB:
			// A failed publish sends its negative code, so the handler enables the button again
			// instead of closing the dialog.
			Message.obtain(mHandler, MSG_PUB_NOTICE_FAILED, StringUtils.isEmpty(message) ? "\u53d1\u5e03\u5931\u8d25" : message).sendToTarget();
			break;
		case REQUEST_CODE_NOTICE_UPDATE:
			Message.obtain(mHandler, MSG_UPATE_NOTICE_FAILED, StringUtils.isEmpty(message) ? "\u66f4\u65b0\u5931\u8d25" : message).sendToTarget();
			break;

		default:
			break;
		}
	}
}
