/*
 * Collects the fields of a class vote and posts it to the server: title, optional description and
 * photo, options, target classes, roles, notify flags, visibility, anonymity and expiry. Every
 * input listener re-runs validateVote to enable or disable the publish menu. A photo is picked
 * through the hosting activity, arrives as a PickPhotoDoneEvent over EventBus and is uploaded at
 * once, and its returned URL is sent with the vote. Both HTTP replies come back through onSuccess
 * and onFailure, keyed by request code. Those callbacks post messages to mHandler, which makes the
 * UI changes; EventBus registration in onCreate is undone in onDestroy.
 */
package com.vellarex.app.fragment.classes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.ClassOptionAdapter;
import com.vellarex.app.common.ClassesURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.base.BaseSlideInDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.OnClassOptionChangeListener;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.TeacherObj;
import com.vellarex.app.obj.event.PickPhotoDoneEvent;
import com.vellarex.app.obj.event.VoteEvent;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.KTTextWatcher;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.vellarex.app.view.VoteOptionListView;
import com.evneza.ketang.widget.picker.DatePickerDialogFragment;
import com.evneza.ketang.widget.picker.OnDatePickedListener;
import com.evneza.ketang.widget.picker.TimePickerDialogFragment;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class VotePubDialogFragment extends BaseSlideInDialogFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
		CompoundButton.OnCheckedChangeListener, OnDatePickedListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener, VoteOptionListView.OnOptionTextChangedListener {

    /**
     * Request codes tag the two HTTP calls so the shared onSuccess and onFailure callbacks can
     * tell a publish reply from a photo upload reply.
     */
    private final static int REQUEST_CODE_PUB_VOTE = 1;
    private final static int REQUEST_CODE_SAVE_PHOTO = 2;
    
	/**
	 * Message codes for mHandler; positive values mark success and negative ones failure of the
	 * matching request.
	 */
	private final static int MSG_PUB_VOTE_SUCCESS = 1;
    private final static int MSG_PUB_VOTE_FAILED = -1;
    private final static int MSG_SAVE_PHOTO_SUCCESS = 2;
    private final static int MSG_SAVE_PHOTO_FAILED = -2;
    
    private KTActionBar actionbar;

	private TextView expiredTV;
	private TextView expiredTimeTV;
	private CheckBox studentCBox;
	private CheckBox parentsCBox;
	private CheckBox smsCBox;
	private CheckBox msgCBox;
	private EditText titleET;
	private EditText desET;
	private Button addExplanationBtn;
	private Button addPicBtn;
	private RadioGroup visibleRGroup;
	private RadioGroup anonymousRGroup;

	private GridView classGridV;
	private ClassOptionAdapter mClassAdapter;
	private ArrayAdapter<String> mMethodAdapter;

	private View picView;
	private ImageView picImgV;
	private ProgressBar uploadProgressBar;
	private Button retryBtn;
	private Spinner methodSpinner;
	private VoteOptionListView optionListV;
	
	/**
	 * Number of options a voter may choose, kept as spinner position plus one; it starts at 1 to
	 * match the single initial spinner entry.
	 */
	private int multiple = 1;
	/**
	 * Expiry date in yyyy-MM-dd form, set in onCreate to seven days after today and later replaced
	 * by the date picker.
	 */
	private String mExpiredDate;
	
	/**
	 * Local path of the picked photo; the pick event sets it and removing the photo clears it, and
	 * onSuccess stores an upload URL only while it is non-null.
	 */
	private String mPhotoPath = null;
	/**
	 * Server URL of the uploaded photo, sent with the vote; it stays null while there is no photo
	 * or the upload has not succeeded.
	 */
	private String mPhotoUrl = null;
	/**
	 * Expiry time in HH:mm form, defaulting to the clock time when the fragment is created;
	 * onPublicVote appends ":00" seconds.
	 */
	private String mExpiredTime = DateUtils.getCurrDate("HH:mm");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registration lets onEventMainThread receive PickPhotoDoneEvent; onDestroy unregisters so
		// the bus drops its reference.
		EventBus.getDefault().register(this);
		
		Calendar c = Calendar.getInstance();
		// Example: a fragment created on the 10th of a month gets the 17th as its default expiry
		// date, with month rollover handled by Calendar.
		c.add(Calendar.DATE, 7);
		mExpiredDate = DateUtils.dateToString(c.getTime(), "yyyy-MM-dd");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_vote_pub, null);
		initComponents(root);
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Dropping pending messages stops handleMessage from touching views or dismissing the
		// dialog after destruction.
		mHandler.removeCallbacksAndMessages(null);
		
		EventBus.getDefault().unregister(this);
	}

	private void initComponents(View root) {
		expiredTV = (TextView) root.findViewById(R.id.tv_vote_expired);
		expiredTimeTV = (TextView) root.findViewById(R.id.tv_vote_expired_time);
		methodSpinner = (Spinner) root.findViewById(R.id.spinner_vote_method);
		titleET = (EditText) root.findViewById(R.id.input_title);
		desET = (EditText) root.findViewById(R.id.input_des);
		addExplanationBtn = (Button) root.findViewById(R.id.btn_add_explanation);
		addPicBtn = (Button) root.findViewById(R.id.btn_add_pic);

		studentCBox = (CheckBox) root.findViewById(R.id.checkbox_student);
		parentsCBox = (CheckBox) root.findViewById(R.id.checkbox_parent);
		smsCBox = (CheckBox) root.findViewById(R.id.checkbox_sms_notify);
		msgCBox = (CheckBox) root.findViewById(R.id.checkbox_msg_notify);

		visibleRGroup = (RadioGroup) root.findViewById(R.id.rGroup_visible);
		anonymousRGroup = (RadioGroup) root.findViewById(R.id.rGroup_anonymous);
		picView = root.findViewById(R.id.layout_pic);
		picImgV = (ImageView) picView.findViewById(R.id.img_pic);
		uploadProgressBar = (ProgressBar) picView.findViewById(R.id.progressbar_uploading);
		retryBtn = (Button) picView.findViewById(R.id.btn_retry);
		optionListV = (VoteOptionListView) root.findViewById(R.id.listview_option);
		classGridV = (GridView) root.findViewById(R.id.gridview_vote_class);
		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);

		// This listener and the others below re-run validateVote, so the publish menu always
		// matches the current form state.
		titleET.addTextChangedListener(new KTTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				actionbar.setRightMenuEnabled(validateVote());
			}
		});

		// The class adapter is built only for the teacher role; otherwise mClassAdapter stays
		// null, validateVote returns false and the publish menu stays disabled.
		if(UserConfig.isTeacherRole(KTApp.getAppInstance())) {
			List<ClassObj> classList = ((TeacherObj)KTApp.mUser).getClasses();

			mClassAdapter = new ClassOptionAdapter(classList);
			mClassAdapter.setOnClassOptionChangeListener(new OnClassOptionChangeListener() {
				@Override
				public void onClassOptionChange(List<Integer> classIds) {
					actionbar.setRightMenuEnabled(validateVote());
				}
			});
			classGridV.setAdapter(mClassAdapter);
		}
		
		// The spinner starts with a single "at most 1" entry; onOptionTextChanged rebuilds it once
		// there are at least two valid options.
		mMethodAdapter = new ArrayAdapter<String>(KTApp.getAppInstance(), R.layout.item_view_simple_spinner);
		mMethodAdapter.add("最多1项");
		methodSpinner.setAdapter(mMethodAdapter);
		methodSpinner.setOnItemSelectedListener(this);

		actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
        actionbar.setRightMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Disabling the menu before the request blocks double taps; only
            	// MSG_PUB_VOTE_FAILED enables it again.
            	actionbar.setRightMenuEnabled(false);
            	onPublicVote();
            }
        });
        
        // Starts disabled because the title is still empty at this point.
        actionbar.setRightMenuEnabled(false);
        
        expiredTV.setText(mExpiredDate);
        expiredTV.setOnClickListener(this);
        
        expiredTimeTV.setText(mExpiredTime);
        expiredTimeTV.setOnClickListener(this);
        
        addExplanationBtn.setOnClickListener(this);
        addPicBtn.setOnClickListener(this);
        retryBtn.setOnClickListener(this);
        optionListV.setOnOptionTextChangedListener(this);
        studentCBox.setOnCheckedChangeListener(this);
        parentsCBox.setOnCheckedChangeListener(this);
	}

	/**
	 * Publishing needs a non-empty title, at least one role checkbox, a class adapter returning
	 * non-null selected ids and at least two valid options. The null check on mClassAdapter comes
	 * before the call so that roles without an adapter never dereference it.
	 */
	private boolean validateVote() {
		return !StringUtils.isEmpty(titleET.getText().toString())
			&& getRoleLimit() >=0
			&& mClassAdapter != null && mClassAdapter.getSelectedClassesId() != null
			&& optionListV.getValidOptionList().size() >= 2;
	}
	
	/**
	 * Encodes the role checkboxes: both checked gives 12, students only 2, parents only 1, and
	 * neither gives -1, which validateVote rejects.
	 */
	private int getRoleLimit() {
		return studentCBox.isChecked() && parentsCBox.isChecked() 
				? 12 : studentCBox.isChecked() ? 2 : parentsCBox.isChecked() ? 1 : -1;
	}
	
	/**
	 * Copies the valid options into an array in list order for the request parameters.
	 */
	private String[] getOptions() {
		List<String> options = optionListV.getValidOptionList();
		String[] array = new String[options.size()];
		return options.toArray(array);
	}
	
	/**
	 * Checkboxes and radio groups are sent as 1 or 0. The expiry string joins date and time, so a
	 * time of 08:30 ends in "08:30:00". The description is sent only while its field is visible,
	 * so text in a hidden field goes out as an empty string. The request handle is passed to
	 * addRequestHandle.
	 */
	private void onPublicVote() {
		int sms = smsCBox.isChecked() ? 1 : 0;
		int messages = msgCBox.isChecked() ? 1 : 0;
		int roleLimit = getRoleLimit();
		int visible = visibleRGroup.getCheckedRadioButtonId() == R.id.rbtn_visible_yes ? 1 : 0;
		int anonymous = anonymousRGroup.getCheckedRadioButtonId() == R.id.rbtn_anonymous_yes ? 1 : 0;
		String title = titleET.getText().toString();
		String expired = String.format("%s %s:00", mExpiredDate, mExpiredTime);
		String s = desET.getVisibility() == View.VISIBLE ? desET.getText().toString() : "";
		String classIds = mClassAdapter.getSelectedClassesId();
		String[] options = getOptions();
		
		String url = ClassesURLCreator.getVotePubURL();
		RequestParams reqParams = ClassesURLCreator.getVotePubParams(title, s, mPhotoUrl, multiple, 
			options, classIds, visible, anonymous, roleLimit, sms, messages, 1, expired);

		CommonJsonHttpResponseHandler responseHandler = 
				new CommonJsonHttpResponseHandler(REQUEST_CODE_PUB_VOTE, this);
		RequestHandle requestHandle = KTHttpClient
			.post(KTApp.getAppInstance(), url, reqParams, responseHandler);
        addRequestHandle(requestHandle);
	}
	
	/**
	 * Sends the file at mPhotoPath as the multipart field img_file, with the global params in the
	 * query string. If the file cannot be opened, the exception is printed and no request is sent,
	 * so no handler message follows.
	 */
	private void onUploadPhoto() {
        try {
			String url = String.format("%s?%s", URLCreator.getSavePhotoURL(), URLCreator.getGlobalParams());
            File imgFile = new File(mPhotoPath);
            
            RequestParams reqParams = new RequestParams();
            CommonJsonHttpResponseHandler responseHandler = 
					new CommonJsonHttpResponseHandler(REQUEST_CODE_SAVE_PHOTO, this);
            reqParams.put("img_file", imgFile);
            RequestHandle requestHandle = KTHttpClient
    			.post(KTApp.getAppInstance(), url, reqParams, responseHandler);
            addRequestHandle(requestHandle);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
	}

    private void onPickPhoto() {
    	// Returns early when there is no live activity to start the picker from.
    	if(getActivity()==null || getActivity().isFinishing()) {
    		return;
    	}
    	
    	Intent intent = new Intent(Intent.ACTION_PICK,null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The pick result goes to the hosting activity, not to this fragment; this fragment takes
        // up a chosen photo only in onEventMainThread.
        getActivity().startActivityForResult(intent, 100);
    }

	/**
	 * Starts the upload before showing the preview, shows the progress bar and hides retry until
	 * the reply arrives. It also switches the add button to its delete label, so the next tap on
	 * it removes the photo.
	 */
	public void onEventMainThread(PickPhotoDoneEvent event) {

		mPhotoPath = event.mPhotoPath;

		onUploadPhoto();

		ImageLoaderUtils.displayImage(event.mUri.toString(), picImgV);

		picImgV.setVisibility(View.VISIBLE);
		uploadProgressBar.setVisibility(View.VISIBLE);
		retryBtn.setVisibility(View.GONE);
		
		picView.setVisibility(View.VISIBLE);
		addPicBtn.setText(R.string.btn_delete_pic);
	}

	@Override
	public void onOptionTextChanged(int position, String option) {
		List<String> optionList = optionListV.getValidOptionList();
		int count = optionList.size();
		
		if(count>1) {
			mMethodAdapter.clear();
			
			for(int i = 0; i < count; i++) {
				mMethodAdapter.add(String.format("最多%s项", i+1));
			}
		}
		
		actionbar.setRightMenuEnabled(validateVote());
	}

	@Override
	public void onDatePicked(int id, String dateStr) {
		if(id == R.id.tv_vote_expired) {
			mExpiredDate = dateStr;
			expiredTV.setText(mExpiredDate);
		} else {
			mExpiredTime = dateStr;
			expiredTimeTV.setText(mExpiredTime);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		switch (requestCode) {
		case REQUEST_CODE_PUB_VOTE:
			if(response.optInt("code")==200 && response.optInt("result")>0) {
				Message.obtain(mHandler, MSG_PUB_VOTE_SUCCESS, "发布成功").sendToTarget();
			} else {
				Message.obtain(mHandler, MSG_PUB_VOTE_FAILED, "发布失败").sendToTarget();
			}
			break;
		case REQUEST_CODE_SAVE_PHOTO:
			if(response.optInt("code")==200) {
				// mPhotoUrl is set only on code 200 while a photo is still attached. A vote published
				// before this reply arrives sends whatever mPhotoUrl holds at that moment.
				if(mPhotoPath != null) {
					mPhotoUrl = response.optString("photo");
				}
				Message.obtain(mHandler, MSG_SAVE_PHOTO_SUCCESS, "保存图片成功").sendToTarget();
			} else {
				Message.obtain(mHandler, MSG_SAVE_PHOTO_FAILED, "保存图片失败").sendToTarget();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		switch (requestCode) {
		case REQUEST_CODE_PUB_VOTE:
			error = StringUtils.isEmpty(error) ? "发布失败" : error;
			Message.obtain(mHandler, MSG_PUB_VOTE_FAILED, error).sendToTarget();
			break;
		case REQUEST_CODE_SAVE_PHOTO:
			error = StringUtils.isEmpty(error) ? "上传图片失败" : error;
			Message.obtain(mHandler, MSG_SAVE_PHOTO_FAILED, error).sendToTarget();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 maps to multiple 1, so position n allows up to n+1 choices.
		multiple = position+1;
		actionbar.setRightMenuEnabled(validateVote());
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		actionbar.setRightMenuEnabled(validateVote());
	}
	
    /**
     * Bound to the looper of the thread that creates the fragment; all view changes that follow a
     * network reply pass through here.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        @SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
            switch (msg.what) {
            // Broadcasts VoteEvent and closes the dialog, allowing state loss so that dismissing
            // after the state has been saved does not throw.
            case MSG_PUB_VOTE_SUCCESS:
            	UIHelper.makeToast(msg.obj.toString() , Toast.LENGTH_SHORT);
            	EventBus.getDefault().post(new VoteEvent(1));
            	dismissAllowingStateLoss();
                break;
            case MSG_PUB_VOTE_FAILED:
            	UIHelper.makeToast(msg.obj.toString() , Toast.LENGTH_SHORT);
            	actionbar.setRightMenuEnabled(true);
                break;
            case MSG_SAVE_PHOTO_SUCCESS:
            	UIHelper.makeToast(msg.obj.toString() , Toast.LENGTH_SHORT);
            	uploadProgressBar.setVisibility(View.GONE);
				retryBtn.setVisibility(View.GONE);
                break;
            // Hides the progress bar and shows retry, which uploads the same mPhotoPath again.
            case MSG_SAVE_PHOTO_FAILED:
            	UIHelper.makeToast(msg.obj.toString() , Toast.LENGTH_SHORT);
            	uploadProgressBar.setVisibility(View.GONE);
				retryBtn.setVisibility(View.VISIBLE);
                break;
            default:
                break;
            }
        }
    };

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_vote_expired:
			DatePickerDialogFragment datePickerDialog = new DatePickerDialogFragment(KTApp.getAppInstance(), 
					VotePubDialogFragment.this, mExpiredDate);
			datePickerDialog.setCanPickExpiredDate(false);
			datePickerDialog.setId(R.id.tv_vote_expired);
			KTDialogFragmentMgr.show(getChildFragmentManager(), datePickerDialog);
			break;
		case R.id.tv_vote_expired_time:
			TimePickerDialogFragment timePickerDialog = new TimePickerDialogFragment(KTApp.getAppInstance(), 
					VotePubDialogFragment.this, mExpiredTime);
			timePickerDialog.setId(R.id.tv_vote_expired_time);
			KTDialogFragmentMgr.show(getChildFragmentManager(), timePickerDialog);
			break;
		case R.id.btn_add_explanation:
			if(desET.getVisibility() == View.GONE) {
				desET.setVisibility(View.VISIBLE);
			} else {
				desET.setVisibility(View.GONE);
			}
			break;
		// The image and the add button share one toggle. While the preview is hidden it opens the
		// picker; otherwise it clears the path, the URL and the image so the removed photo is not
		// sent with the vote.
		case R.id.img_pic:
		case R.id.btn_add_pic:
			if(picView.getVisibility() == View.GONE) {
	        	onPickPhoto();
			} else {
				mPhotoPath = null;
				mPhotoUrl = null;
				picImgV.setImageDrawable(null);
				retryBtn.setVisibility(View.GONE);
				addPicBtn.setText(R.string.btn_add_pic);
				picView.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_retry:
			// Uploads the same file again and restores the uploading state until the reply
			// arrives.
			onUploadPhoto();
			uploadProgressBar.setVisibility(View.VISIBLE);
			retryBtn.setVisibility(View.GONE);
			break;
		}
	}
	
}
