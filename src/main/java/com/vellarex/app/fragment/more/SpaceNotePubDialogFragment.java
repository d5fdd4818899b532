/*
 * A slide-in dialog for writing a post with a photo, text and a chosen audience, then uploading it
 * as a multipart POST. onCreate restores the photo path and Uri and picks a temporary file path.
 * initComponents then wires the views, shows the image and, by user role, offers either a class
 * grid or teacher and classmate pickers. Each selection returns through onContactsPicked or the
 * adapter listener and calls validate, which gates the send button. onUpload compresses the photo
 * into the temp file and posts it, and the HTTP callbacks report back through mHandler, which
 * restores the UI on failure or broadcasts UploadPhotoDoneEvent and dismisses on success.
 */
package com.vellarex.app.fragment.more;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.ClassOptionAdapter;
import com.vellarex.app.common.Constants;
import com.vellarex.app.common.MoreURLCreator;
import com.vellarex.app.fragment.base.BaseSlideInDialogFragment;
import com.vellarex.app.fragment.message.PickContactsDialogFragment;
import com.vellarex.app.interfaceo.OnClassOptionChangeListener;
import com.vellarex.app.interfaceo.OnContactsPickListener;
import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.obj.TeacherObj;
import com.vellarex.app.obj.event.UploadPhotoDoneEvent;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.ImageUtil;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.KTTextWatcher;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.PredicateLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SpaceNotePubDialogFragment extends BaseSlideInDialogFragment implements View.OnClickListener,
OnContactsPickListener {

	/**
	 * Keys shared by the arguments bundle from newInstance and the saved-state bundle, so onCreate
	 * can read either one the same way.
	 */
	private static final String KEY_STATE_PHOTO_PATH = "photo_path";
	private static final String KEY_STATE_URI = "uri";

	/**
	 * Values of Message.what that the upload callbacks send to mHandler; msg.obj carries the toast
	 * text.
	 */
	private static final int MSG_UPLOAD_FAILED		= -1;
	private static final int MSG_UPLOAD_SUCCESS 	= 1;

	private KTActionBar actionbar;

	private EditText contentET;
	private ImageView photoImgV;
	private TextView progressTV;
	private GridView classGridV;
	private TextView teacherLblTV, studentLblTV;
	private PredicateLayout teacherLayout, studnetLayout;
	private View classContainer, peopleContainer, teacherContainer,
	studentContainer, progressContainer;

	/**
	 * The checkAll flag last returned by the classmate picker, passed back when it is reopened so
	 * it shows the same state.
	 */
	private boolean checkAll = false;
	/**
	 * mPhotoPath is the source image; mTmpPhotoPath is the compressed copy that is actually
	 * uploaded and deleted in onDestroy.
	 */
	private String mTmpPhotoPath, mPhotoPath;
	private Uri mUri;

	private ClassOptionAdapter mAdapter = null;
	private List<BaseUserObj> mSelectedStudentList = new ArrayList<BaseUserObj>();
	private List<BaseUserObj> mSelectedTeacherList = new ArrayList<BaseUserObj>();


	/**
	 * Runs on the creating thread's looper, so view changes for upload results happen there.
	 * Failure hides the progress panel and re-enables send so the user can retry; success
	 * broadcasts the event and closes the dialog.
	 */
	Handler mHandler = new Handler(Looper.myLooper()) {
		@SuppressLint("HandlerLeak") @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPLOAD_FAILED:
				UIHelper.makeToast((String)msg.obj, Toast.LENGTH_SHORT);
				progressContainer.setVisibility(View.GONE);
				actionbar.setRightMenuEnabled(true);
				break;
				
			case MSG_UPLOAD_SUCCESS:
				EventBus.getDefault().post(new UploadPhotoDoneEvent());
				UIHelper.makeToast((String)msg.obj, Toast.LENGTH_SHORT);
				dismissAllowingStateLoss();
				break;
			}
		}
	};

	public static SpaceNotePubDialogFragment newInstance(String photoPath, Uri uri) {
		SpaceNotePubDialogFragment fragment =  new SpaceNotePubDialogFragment();
		Bundle args = new Bundle();
		args.putString(KEY_STATE_PHOTO_PATH, photoPath);
		args.putParcelable(KEY_STATE_URI, uri);
		fragment.setArguments(args);
		return fragment;
	}


	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Saved state wins over the arguments, so a recreated fragment keeps the photo it was
		// given.
		if (savedInstanceState != null) {
			mPhotoPath = savedInstanceState.getString(KEY_STATE_PHOTO_PATH);
			mUri = savedInstanceState.getParcelable(KEY_STATE_URI);

		} else {
			Bundle args = getArguments();
			if (args != null) {
				mPhotoPath = args.getString(KEY_STATE_PHOTO_PATH);
				mUri = args.getParcelable(KEY_STATE_URI);
			}
		}
		
		// A timestamped name gives each creation its own temp file; the path is not saved, so a
		// recreated fragment makes a new one.
		mTmpPhotoPath = new File(Constants.IMAGES_DIRECTORY, String.format("tmp_photo_%d.jpeg", System.currentTimeMillis())).getPath();
	}

	@Override public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_space_note_pub_dialog, null);
		initComponents(view);
		return view;
	}

	@Override public void onDestroy() {
		File file = new File(mTmpPhotoPath);
		if (file != null && file.exists()) {
			file.delete();
			
		}
		
		// Drops queued upload results so handleMessage does not touch views after the fragment is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		mSelectedStudentList.clear();
		mSelectedStudentList = null;
		mSelectedTeacherList.clear();
		mSelectedTeacherList = null;
		super.onDestroy();
	}
	
	@Override public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_STATE_PHOTO_PATH, mPhotoPath);
		outState.putParcelable(KEY_STATE_URI, mUri);
	}
	

	private void initComponents(View view) {
		teacherLblTV 	= (TextView) view.findViewById(R.id.lbl_range_teacher);
		studentLblTV 	= (TextView) view.findViewById(R.id.lbl_range_student);
		progressTV 		= (TextView) view.findViewById(R.id.tv_progress);
		contentET		= (EditText) view.findViewById(R.id.input_content);
		photoImgV 		= (ImageView) view.findViewById(R.id.img_pic);
		classGridV 		= (GridView) view.findViewById(R.id.gridView_class);
		teacherLayout 	= (PredicateLayout) view.findViewById(R.id.layout_teacher);
		studnetLayout 	= (PredicateLayout) view.findViewById(R.id.layout_student);
		classContainer 	= view.findViewById(R.id.container_class);
		peopleContainer = view.findViewById(R.id.container_people);
		teacherContainer= view.findViewById(R.id.container_teacher);
		studentContainer= view.findViewById(R.id.container_student);
		progressContainer= view.findViewById(R.id.container_uploading);
		actionbar 		= (KTActionBar) view.findViewById(R.id.actionbar);

		contentET.addTextChangedListener(new KTTextWatcher() {
			@Override public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				validate();
			}
		});

		actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
		// Send starts disabled and is enabled only by validate once content, photo and audience
		// are all present.
		actionbar.setRightMenuEnabled(false);
		actionbar.setRightMenuListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// If onUpload posts a failure message, it is queued, so it runs after the progress
				// panel is shown below and still hides it.
				onUpload();
				actionbar.setRightMenuEnabled(false);
				progressTV.setText(KTApp.getAppStr(R.string.txt_upload_progress, 0));
				progressContainer.setVisibility(View.VISIBLE);
			}
		});


		/** 根据用户角色设置不同的界面显示 */
		switch (KTApp.mUser.role) {
		// Role 1 may pick only a teacher, role 2 a teacher and classmates, and role 3 picks
		// classes from the grid instead of people.
		case 1:
			classContainer.setVisibility(View.GONE);
			studentContainer.setVisibility(View.GONE);
			teacherContainer.setOnClickListener(this);
			break;
			
		case 2:
			classContainer.setVisibility(View.GONE);
			teacherContainer.setOnClickListener(this);
			studentContainer.setOnClickListener(this);
			break;

		case 3:		// 老师
			peopleContainer.setVisibility(View.GONE);
			// Relies on a role 3 user being a TeacherObj; its classes fill the grid, and each
			// change in selection re-runs validate.
			mAdapter = new ClassOptionAdapter(((TeacherObj)KTApp.mUser).getClasses());
			mAdapter.setOnClassOptionChangeListener(new OnClassOptionChangeListener() {
				@Override public void onClassOptionChange(List<Integer> selectedList) {
					validate();
				}
			});
			classGridV.setAdapter(mAdapter);
			break;
		}

		ImageLoaderUtils.displayImage(mUri.toString(), photoImgV);
	}

	/**
	 * Only the first selected teacher is sent, with -1 when there is none. classIds is null for
	 * roles without the class grid, and classmateUids is null when no classmate is chosen.
	 */
	private void onUpload() {
		try {
			/** 创建网络请求的url */
			int teacherUid = -1;
			if (mSelectedTeacherList.size() > 0) {
				teacherUid = mSelectedTeacherList.get(0).uid;
			}
			String content 	= contentET.getText().toString();
			String classIds = mAdapter == null ? null : mAdapter.getSelectedClassesId();
			String classmateUids = getSelectedIdsStr(mSelectedStudentList);
			
			String url = String.format("%s?%s", MoreURLCreator.getSavePhotoGraphURL(),
					MoreURLCreator.getSavePhotoGraphParams(content, classIds, teacherUid, classmateUids));
			
			
			/** 创建请求参数 */
			RequestParams reqParams = new RequestParams();
			
			// The photo is compressed into the temp file before it is attached; if the file cannot
			// be found when it is attached, the catch below reports the failure through mHandler.
			ImageUtil.compressPicture(mPhotoPath, mTmpPhotoPath);
			File imgFile = new File(mTmpPhotoPath);
			reqParams.put("img_file", imgFile);
			
			
			/** 发送网络请求 */
			RequestHandle requestHandle = new AsyncHttpClient().post(url, reqParams, new AsyncHttpResponseHandler() {
				
				@Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					// A non-200 status that still reaches onSuccess is reported as a failure.
					if (statusCode == 200) {
						Message.obtain(mHandler, MSG_UPLOAD_SUCCESS, "上传成功").sendToTarget();
					
					} else {
						Message.obtain(mHandler, MSG_UPLOAD_FAILED, "上传失败").sendToTarget();
					}
				}
				
				@Override public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					Message.obtain(mHandler, MSG_UPLOAD_FAILED, "上传失败").sendToTarget();
				}
				
				@Override public void onProgress(long bytesWritten, long totalSize) {
					super.onProgress(bytesWritten, totalSize);
					// Percentage of bytes sent; for example, 512 of 2048 bytes gives 0.25 × 100 =
					// 25.
					int count = (int) ((1.0 * bytesWritten / totalSize) * 100);
					progressTV.setText(KTApp.getAppStr(R.string.txt_upload_progress, count));
				}
			});
			
			// Registers the request with the base dialog fragment.
			addRequestHandle(requestHandle);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Message.obtain(mHandler, MSG_UPLOAD_FAILED, "上传失败").sendToTarget();
		}
	}

	/**
	 * Rebuilds the name chips from scratch on every call; the label acts as a placeholder and is
	 * shown only when the list is empty or null.
	 */
	private void displaySelectedPeople(TextView textView, PredicateLayout layout, List<BaseUserObj> personList) {
		layout.removeAllViews();

		if (personList != null && personList.size() > 0) {
			int count = personList.size();
			LayoutInflater inflater = LayoutInflater.from(KTApp.getAppInstance());
			for (int i = 0; i < count; i++) {
				TextView constantTV = (TextView) inflater
						.inflate(
								R.layout.item_view_communication_contacts_selected,
								null);
				constantTV.setText(personList.get(i).name);
				layout.addView(constantTV);
			}
			textView.setVisibility(View.GONE);

		} else {
			textView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Joins uids with commas, for example 5, 9 and 12 give "5,9,12"; an empty list gives null
	 * rather than "".
	 */
	private String getSelectedIdsStr(List<BaseUserObj> personList) {
		if (personList.size() > 0) {
			int count = personList.size();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < count; i++) {
				sb.append(personList.get(i).uid);
				sb.append((i < count - 1 ? "," : ""));
			}
			
			return sb.toString();
		}
		
		return null;
	}

	/** 校验动态截取内容及图片是否有效 */
	private void validate() {
		boolean enable = true;
		boolean notContent = StringUtils.isNullOrEmpty(contentET.getText().toString());
		boolean notPhoto = StringUtils.isNullOrEmpty(mPhotoPath);
		boolean notRang = true;

		switch (KTApp.mUser.role) {
		case 1:
			notRang = mSelectedTeacherList.size() == 0 ? true : false;
			break;
		
		case 2:
			notRang = mSelectedTeacherList.size() == 0 && mSelectedStudentList.size() == 0 ? true : false;
			break;
			
		case 3:
			notRang = mAdapter == null || mAdapter.getSelectedClassesId() == null ? true : false;
			break;
		}

		// Send is enabled only when the text, the photo path and the role's audience are all
		// present.
		if (notContent || notPhoto || notRang) {
			enable = false;
		}

		actionbar.setRightMenuEnabled(enable);
	}


	/**
	 * Type 0 (classmates) and type 2 (teachers) replace the matching list wholesale and redraw its
	 * chips; any other type changes nothing but still re-validates.
	 */
	@Override public void onContactsPicked(boolean checkAll, int contactsType,
			List<BaseUserObj> contactsList) {

		switch (contactsType) {
		case 0:		// 同学
			mSelectedStudentList.clear();
			mSelectedStudentList.addAll(contactsList);
			displaySelectedPeople(studentLblTV, studnetLayout, mSelectedStudentList);
			break;
			
		case 2:		// 老师
			mSelectedTeacherList.clear();
			mSelectedTeacherList.addAll(contactsList);
			displaySelectedPeople(teacherLblTV, teacherLayout, mSelectedTeacherList);
			break;
		}

		// Only the classmate picker's checkAll is kept, because only that picker is reopened with
		// it.
		if (contactsType == 0) this.checkAll = checkAll;
		validate();
	}


	/**
	 * Passes the current list so the picker opens with the existing choices; the type codes 2 and
	 * 0 match those handled in onContactsPicked.
	 */
	@Override public void onClick(View v) {
		PickContactsDialogFragment fragment = null;
		switch (v.getId()) {
		case R.id.container_teacher:		// 老师
			fragment = PickContactsDialogFragment.newInstance(true, false, 2, this, mSelectedTeacherList);
			KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
			break;

		case R.id.container_student:		// 同学
			fragment = PickContactsDialogFragment.newInstance(false, checkAll, 0, this, mSelectedStudentList);
			KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
			break;
		}
	}

}
