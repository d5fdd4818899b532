/*
 * A slide-in dialog where the user types an answer to the space note with the given id, attaches a
 * photo from the camera or the gallery, and uploads both in one POST. The add-picture button opens
 * a chooser dialog, which calls back onTakePhoto or onPickPhoto; these start the camera or gallery
 * on the activity, and the outcome comes back as a PickPhotoDoneEvent on the EventBus. Picking,
 * upload results and failures are all turned into mHandler messages, whose handler updates the
 * preview, the progress overlay and the send button. The send button is enabled only while there
 * is answer text and a photo, and the id, path and URI survive recreation through saved state.
 */
package com.vellarex.app.fragment.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.Constants;
import com.vellarex.app.common.MoreURLCreator;
import com.vellarex.app.fragment.base.BaseSlideInDialogFragment;
import com.vellarex.app.fragment.more.SpaceNotePickPhotoDialogFragment.OnPickPhotoMethodListener;
import com.vellarex.app.obj.event.PickPhotoDoneEvent;
import com.vellarex.app.obj.event.UploadPhotoDoneEvent;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.KTTextWatcher;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

public class SpaceNoteAnswerDialogFragment extends BaseSlideInDialogFragment
		implements OnClickListener, OnPickPhotoMethodListener {

	/**
	 * These keys are used both for the creation arguments and for the saved instance state.
	 */
	private final static String KEY_STATE_ID = "id";
	private final static String KEY_STATE_PHOTO_PATH = "photo_path";
	private final static String KEY_STATE_URI = "uri";

	/**
	 * Its value must differ from MSG_ANSWER_SUCCESS (1) and MSG_ANSER_FAILED (-1), declared
	 * further down, because all three share one switch.
	 */
	private final static int MSG_PICK_PHOTO_SUCCESS = 20;

	private TextView progressTV;
	private EditText answerET;
	private ImageView photoImgV;
	private Button addPicBtn;
	private View progressContainer;
	private KTActionBar actionbar;

	/**
	 * Stays -1 if neither saved state nor arguments provide an id, and is then sent to the server
	 * as it is.
	 */
	private int id = -1;

	/**
	 * mPhotoPath is the file that gets uploaded, while mUri is only used for the preview and the
	 * button check.
	 */
	private String mPhotoPath;
	private Uri mUri;

	public SpaceNoteAnswerDialogFragment() {
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Needs mUri to be set already: by the event for a gallery pick, or by onTakePhoto
			// before the camera was launched.
			case MSG_PICK_PHOTO_SUCCESS: {
				ImageLoaderUtils
						.displayImage(mUri.toString(), photoImgV);
				photoImgV.setVisibility(View.VISIBLE);

				refreshRightMenu();

				break;
			}
			// Other EventBus subscribers are told the answer was stored; dismissAllowingStateLoss
			// is used because this message may arrive after the state has been saved.
			case MSG_ANSWER_SUCCESS: {
				EventBus.getDefault().post(new UploadPhotoDoneEvent());
				UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
				dismissAllowingStateLoss();
				break;
			}
			// Hides the overlay and re-enables send so the user can retry with the same text and
			// photo.
			case MSG_ANSER_FAILED: {
				UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
				progressContainer.setVisibility(View.GONE);
				actionbar.setRightMenuEnabled(true);
				break;
			}
			}
		}
	};

	public static SpaceNoteAnswerDialogFragment newInstance(int id) {
		SpaceNoteAnswerDialogFragment instance = new SpaceNoteAnswerDialogFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_STATE_ID, id);
		instance.setArguments(args);

		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state takes precedence over the arguments so a photo chosen before recreation is
		// not lost.
		if (savedInstanceState != null) {
			id = savedInstanceState.getInt(KEY_STATE_ID);
			mPhotoPath = savedInstanceState.getString(KEY_STATE_PHOTO_PATH);
			mUri = savedInstanceState.getParcelable(KEY_STATE_URI);
		} else {
			Bundle args = getArguments();
			if (args != null) {
				id = args.getInt(KEY_STATE_ID);
			}
		}

		// Needed for onEventMainThread to receive photo results; onDestroy unregisters it.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_space_note_answer_dialog,
				null);

		initComponents(root);

		return root;
	}

	@Override
	public void onDestroy() {
		// Drops queued messages so handleMessage cannot touch views or close the dialog after
		// destruction.
		mHandler.removeCallbacksAndMessages(null);

		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt(KEY_STATE_ID, id);
		outState.putString(KEY_STATE_PHOTO_PATH, mPhotoPath);
		outState.putParcelable(KEY_STATE_URI, mUri);
	}

	private static final int MSG_ANSWER_SUCCESS = 1;
	private static final int MSG_ANSER_FAILED = -1;

	private void initComponents(View root) {
		progressTV = (TextView) root.findViewById(R.id.tv_progress);
		answerET = (EditText) root.findViewById(R.id.input_answer);

		photoImgV = (ImageView) root.findViewById(R.id.img_pic);
		addPicBtn = (Button) root.findViewById(R.id.btn_add_pic);

		progressContainer = root.findViewById(R.id.container_uploading);

		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);

		answerET.addTextChangedListener(new KTTextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				refreshRightMenu();
			}
		});

		actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
		// Send starts disabled until refreshRightMenu finds both text and a photo.
		actionbar.setRightMenuEnabled(false);
		actionbar.setRightMenuListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// If onAnswer fails at once, it only queues a failure message, which runs after
				// this click handler returns and so undoes the disabling and overlay set below.
				onAnswer();

				// 回答的时候，设置按钮不可用
				actionbar.setRightMenuEnabled(false);

				progressTV.setText(KTApp.getAppStr(R.string.txt_upload_progress,
						0));
				progressContainer.setVisibility(View.VISIBLE);
			}
		});

		addPicBtn.setOnClickListener(this);
	}

	/**
	 * For example, text "ok" with only mUri set enables send, while empty text disables it
	 * whatever photo is set.
	 */
	private void refreshRightMenu() {
		String answer = answerET.getText().toString();

		if ((mPhotoPath == null && mUri == null)
				|| !StringUtils.isNotNullOrEmpty(answer)) {
			actionbar.setRightMenuEnabled(false);
		} else {
			actionbar.setRightMenuEnabled(true);
		}
	}

	private void onAnswer() {
		// The upload needs a file path, so a URI without a path is reported as a failed answer.
		if (mPhotoPath == null) {
			Message.obtain(mHandler, MSG_ANSER_FAILED, "回答失败").sendToTarget();
		} else {
			try {
				String content = answerET.getText().toString();

				String cmd = MoreURLCreator.getAnswerPhotoGraphURL();
				RequestParams params = MoreURLCreator.getAnswerPhotoGraphParams(id, content);
				// The note id and answer text travel in the query string; only the image goes in
				// the request body.
				String url = String.format("%s?%s", cmd, params);

				File imgFile = new File(mPhotoPath);
				RequestParams reqParams = new RequestParams();
				// RequestParams.put with a File throws FileNotFoundException when the file does
				// not exist, which the catch below turns into a failure message.
				reqParams.put("img_file", imgFile);

				AsyncHttpClient client = new AsyncHttpClient();
				RequestHandle requestHandle = client.post(url, reqParams,
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {

								// Only status 200 counts as success; any other status reported
								// here is shown as a failure.
								if (statusCode == 200) {
									Message.obtain(mHandler, MSG_ANSWER_SUCCESS, "回答成功").sendToTarget();
								} else {
									Message.obtain(mHandler, MSG_ANSER_FAILED, "回答失败").sendToTarget();
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {

								Message.obtain(mHandler, MSG_ANSER_FAILED, "回答失败").sendToTarget();
							}

							@Override
							public void onProgress(long bytesWritten,
									long totalSize) {
								super.onProgress(bytesWritten, totalSize);
								// For example, 512 of 2048 bytes written gives 25 percent on the
								// progress text.
								int progress = (int) (bytesWritten * 1.0
										/ totalSize * 100.0);
								progressTV.setText(KTApp.getAppStr(
										R.string.txt_upload_progress, progress));
							}

						});
				addRequestHandle(requestHandle);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Message.obtain(mHandler, MSG_ANSER_FAILED, "回答失败").sendToTarget();
			}
		}
	}

	public void onEventMainThread(PickPhotoDoneEvent event) {
		// 101 and 201 match the request codes used by onPickPhoto and onTakePhoto. For the camera
		// the path and URI were set before launch, so only the preview needs refreshing.
		if (event.requestCode == 101) {
			mPhotoPath = event.mPhotoPath;
			mUri = event.mUri;

			Message.obtain(mHandler, MSG_PICK_PHOTO_SUCCESS).sendToTarget();
		} else if (event.requestCode == 201) {
			Message.obtain(mHandler, MSG_PICK_PHOTO_SUCCESS).sendToTarget();
		}
	}

	@Override
	public void onTakePhoto() {
		// The photo is written to a file in Constants.IMAGES_DIRECTORY, which needs mounted
		// external storage.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (getActivity() != null) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				String dirPath = Constants.IMAGES_DIRECTORY;
				File dir = new File(dirPath);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The name is the directory string followed directly by the current millis, e.g.
				// millis 12345 gives directory + "12345.jpg", so the directory constant must end
				// with a separator.
				mPhotoPath = String.format("%s%d.jpg", Constants.IMAGES_DIRECTORY,
						System.currentTimeMillis());

				// Set before launching so the camera result and onSaveInstanceState both already
				// have the target file.
				mUri = Uri.fromFile(new File(mPhotoPath));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

				// The result is delivered to the activity, not this fragment; this fragment learns
				// of it only through PickPhotoDoneEvent.
				getActivity().startActivityForResult(intent, 201);
			}
		} else {
			UIHelper.makeToast(R.string.tip_without_sd_card, Toast.LENGTH_LONG);
		}
	}

	@Override
	public void onPickPhoto() {
		// Skips launching the gallery when the fragment is detached or its activity is finishing.
		if (getActivity() != null && !getActivity().isFinishing()) {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			getActivity().startActivityForResult(intent, 101);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == addPicBtn) {
			// This fragment is the chooser's listener, so the choice comes back to onTakePhoto or
			// onPickPhoto.
			SpaceNotePickPhotoDialogFragment dialogFragment = new SpaceNotePickPhotoDialogFragment();
			dialogFragment.setOnPickPhotoMethodListener(this);
			// The child fragment manager ties the chooser to this dialog rather than to the
			// activity.
			KTDialogFragmentMgr.show(getChildFragmentManager(), dialogFragment);
		}
	}

}
