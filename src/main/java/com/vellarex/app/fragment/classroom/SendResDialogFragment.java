/*
 * Shows a dialog that loads where a classroom resource can be sent, lets the teacher choose target
 * classes or individual students plus an optional SMS note to parents, and posts the send request.
 * loadData issues a GET tagged REQUEST_CODE_LOAD_SEND_TO; onSuccess builds mResToSendObj and posts
 * 102 to mHandler, which fills the form and reveals it. The send button runs valid() and then
 * onSend(), whose POST result comes back through onSuccess or onFailure and is turned into
 * MSG_SEND_SUCCESS or MSG_SEND_FAILED on mHandler. mResToSendObj and mClassAdapter are set only
 * after the load succeeds, and the pick, template and send paths rely on that order.
 */
package com.vellarex.app.fragment.classroom;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.ClassOptionAdapter;
import com.vellarex.app.common.ClassroomURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.fragment.base.BaseLoadingDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.OnContactsPickListener;
import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.ResToSendObj;
import com.vellarex.app.obj.SmsTemplateObj;
import com.vellarex.app.obj.StudentObj;
import com.vellarex.app.obj.event.ReplyMsgSuccessEvent;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.LoadingContainer;
import com.evneza.ketang.widget.PredicateLayout;
import com.evneza.ketang.widget.SlideToggle;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 课堂-发送资源
 */
public class SendResDialogFragment extends BaseLoadingDialogFragment implements
        CommonJsonHttpResponseHandler.OnRequestFeedbackListener, View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, SlideToggle.OnCheckedChangeListener,
        SmsTemplateDialogFragment.OnSmsTemplatePickListener, OnContactsPickListener {
    //region consts + fields + widget
    private static final String KEY_STATE_ID = "id";
    /**
     * The same keys are used for the arguments bundle and for saved state, so onCreate can read
     * either source the same way.
     */
    private static final String KEY_STATE_TYPE = "type";
    private static final String KEY_STATE_SCHOOL_BOOK = "school_book";
    private static final String KEY_STATE_CHAPTER = "chapter";

    /**
     * Request codes are handed to CommonJsonHttpResponseHandler and come back in onSuccess and
     * onFailure, which is how the load response is told apart from the send response.
     */
    private static final int REQUEST_CODE_LOAD_SEND_TO = 100;
    private static final int REQUEST_CODE_SEND = 200;

    /**
     * These are message codes for mHandler on the send path; the load path uses the literal codes
     * 102 and -102 instead.
     */
    private static final int MSG_SEND_SUCCESS = 1;
    private static final int MSG_SEND_FAILED = -1;

    /**
     * Values for type are passed through newInstance into both the load and send parameters;
     * nothing in this class branches on them.
     */
    public static final int TYPE_SEND_RES = 0;//发送资源
    public static final int TYPE_SEND_ALBUM = 1;//相册
    public static final int TYPE_SEND_CHECK = 2;//检查

    private KTActionBar actionbar;
    private TextView resNameTV;
    private TextView resTypeTV;
    private EditText contentET;
    private ImageButton addStudentIBtn;
    private Button templateBtn;
    private Button sendBtn;
    private GridView classGridV;
    private RadioGroup methodRGroup;
    private SlideToggle smsNotifyToggle;

    private PredicateLayout studentsLayout;

    /**
     * This holds the picker's check-all flag from the last onContactsPicked, so it can be handed
     * back when the picker is reopened.
     */
    private boolean checkAll = false;
    private int id;
    private int type;
    private String mSchoolbook;
    private String mChapter;

    private ClassOptionAdapter mClassAdapter;

    /**
     * This stays null until the load response arrives; onSend, the unselected-ID helpers and both
     * picker buttons dereference it.
     */
    private ResToSendObj mResToSendObj = null;
    private SmsTemplateObj mTemplateObj = null;
    /**
     * The list is never reassigned, only cleared and refilled by onContactsPicked, so
     * getSelectedStudentIds and the picker always see the current selection.
     */
    private List<BaseUserObj> mSelectedStudentList = new ArrayList<BaseUserObj>();

    /**
     * Network callbacks post here instead of touching views directly, so toasts, view updates and
     * dismissal run on the looper of the thread that created the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A load failure carries a Boolean: true from loadData when no network is
                // available (no-network state), false from onFailure when the request failed
                // (error state).
                case -102:
                    if ((boolean) msg.obj) {
                        mLoadingContainer.onNoNetwork();
                    } else {
                        mLoadingContainer.onLoadingError();
                    }
                    break;
                // The views are filled before onLoadingComplete so the content is already
                // populated when the container shows it.
                case 102:
                    displayResToSend();
                    mLoadingContainer.onLoadingComplete();
                    break;
                // On success the server's message is toasted, other screens are told via
                // ReplyMsgSuccessEvent(2), and the dialog closes; dismissAllowingStateLoss avoids
                // an exception if the result arrives after state was saved.
                case MSG_SEND_SUCCESS:
                    UIHelper.makeToast(msg.obj.toString(), 0);
                    //消息发送成功
                    EventBus.getDefault().post(new ReplyMsgSuccessEvent(2));
                    dismissAllowingStateLoss();//关闭
                    break;
                // On failure only a toast is shown; the dialog stays open with its selections so
                // the user can send again.
                case MSG_SEND_FAILED:
                    UIHelper.makeToast(msg.obj.toString(), 0);
                    break;
            }
        }
    };
    //endregion

    //region life cycle functions
    public static SendResDialogFragment newInstance(int id, int type, String schoolbook, String chapter) {
        // Parameters go into the arguments bundle so a fragment recreated by the system still has
        // them when onCreate runs.
        SendResDialogFragment fragment = new SendResDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_STATE_ID, id);
        args.putInt(KEY_STATE_TYPE, type);
        args.putString(KEY_STATE_SCHOOL_BOOK, schoolbook);
        args.putString(KEY_STATE_CHAPTER, chapter);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred over arguments; onSaveInstanceState writes the same four
        // values, so either source yields the same result.
        if (savedInstanceState != null) {
            id = savedInstanceState.getInt(KEY_STATE_ID);
            type = savedInstanceState.getInt(KEY_STATE_TYPE);
            mSchoolbook = savedInstanceState.getString(KEY_STATE_SCHOOL_BOOK);
            mChapter = savedInstanceState.getString(KEY_STATE_CHAPTER);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                id = args.getInt(KEY_STATE_ID);
                type = args.getInt(KEY_STATE_TYPE);
                mSchoolbook = args.getString(KEY_STATE_SCHOOL_BOOK);
                mChapter = args.getString(KEY_STATE_CHAPTER);
            }
        }
    }

    @SuppressLint({"InlinedApi", "InflateParams"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the generic loading-dialog shell is inflated here; the send form itself is inflated
        // in initComponents and placed inside the loading container.
        View root = inflater.inflate(R.layout.fragment_base_loading_dialog, null);
        initComponents(root);
        return root;
    }

    @Override
    public void onDestroy() {
        // Drops pending messages so a late load or send result cannot touch views or close
        // the dialog after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_STATE_ID, id);
        outState.putInt(KEY_STATE_TYPE, type);
        outState.putString(KEY_STATE_SCHOOL_BOOK, mSchoolbook);
        outState.putString(KEY_STATE_CHAPTER, mChapter);
    }
    //endregion

    //region override functions
    @Override
    protected void initComponents(View root) {
        // 初始化界面控件
        View contentView = LayoutInflater.from(KTApp.getAppInstance()).inflate(R.layout.fragment_send_res, null);
        actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
        mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);
        resNameTV = (TextView) contentView.findViewById(R.id.tv_res_title);
        resTypeTV = (TextView) contentView.findViewById(R.id.tv_res_type);
        contentET = (EditText) contentView.findViewById(R.id.input_sms_content);
        addStudentIBtn = (ImageButton) contentView.findViewById(R.id.btn_add_people);
        templateBtn = (Button) contentView.findViewById(R.id.btn_template);
        sendBtn = (Button) contentView.findViewById(R.id.btn_send);
        classGridV = (GridView) contentView.findViewById(R.id.gridView_range);
        studentsLayout = (PredicateLayout) contentView.findViewById(R.id.layout_send_to);
        methodRGroup = (RadioGroup) contentView.findViewById(R.id.rGroup_send_method);
        smsNotifyToggle = (SlideToggle) contentView.findViewById(R.id.checkbox_sms_notify_parent);

        //设置监听器
        addStudentIBtn.setOnClickListener(this);
        templateBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        methodRGroup.setOnCheckedChangeListener(this);
        // The toggle is checked before its listener is attached, so onCheckedChanged does not fire
        // for this initial state and the text field keeps its layout defaults.
        smsNotifyToggle.setChecked(true);
        smsNotifyToggle.setOnCheckedChangeListener(this);

        //设置ActionBar
        actionbar.setTitle(R.string.title_activity_send_res);
        actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
        actionbar.showRightMenu(false);

        //设置Content View
        mLoadingContainer.setChild(contentView);
        mLoadingContainer.setOnLoadingListener(this);
    }

    @Override
    protected void loadData() {
        // Without a network no request is made; -102 with true puts the container into its
        // no-network state.
        if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
            String url = ClassroomURLCreator.getSendToSendURL();
            RequestParams reqParams = ClassroomURLCreator.getSendToSendParams(id, type, mSchoolbook, mChapter);
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_LOAD_SEND_TO, this);
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
            // The handle is registered with the base fragment along with any other requests it
            // tracks.
            addRequestHandle(requestHandle);
        } else {
            Message.obtain(mHandler, -102, true).sendToTarget();
        }
    }
    //endregion

    //region private and public functions
    public void onSend() {
        if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
            // sendToType is 0 only when the by-class button is checked and 1 for any other checked
            // id, including none.
            boolean mobileMsgToParent = smsNotifyToggle.isChecked();
            int i = methodRGroup.getCheckedRadioButtonId();
            int sendToType = (i == R.id.rbtn_send_method_by_class) ? 0 : 1;
            // 获取未接收的班级ID
            int[] sourceClassIds = getUnselectedClassIds();
            // 获取未接收的学生ID
            int[] sourceStudentIds = getUnselectedStudentIds();
            // 获取接收的班级ID
            int[] destClassIds = mClassAdapter.getSelectedClassesIdArray();
            // 获取接收的学生ID
            int[] destStudentIds = getSelectedStudentIds();
            // 发送的消息内容
            String msgToParent = contentET.getText().toString();
            // 获取网络请求所用的url
            String url = ClassroomURLCreator.getSendSendURL();
            // 获取网络请求所用的请求参数
            RequestParams reqParams = ClassroomURLCreator.getSendSendParams(sendToType, type,
                    sourceClassIds, sourceStudentIds, destClassIds, destStudentIds, mobileMsgToParent,
                    msgToParent, mResToSendObj.schoolbook, id, mResToSendObj.title, mResToSendObj.url,
                    mResToSendObj.subjectId, mResToSendObj.sectionId, mResToSendObj.uid,
                    mResToSendObj.typeName, mResToSendObj.chapter);
            // 获取网络请求所用的响应处理器（onSuccess()、onFailure()）
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_SEND, this);
            // 发送网络请求返回请求句柄
            RequestHandle requestHandle = KTHttpClient.post(KTApp.getAppInstance(), url, reqParams, responseHandler);
            // 添加请求句柄
            addRequestHandle(requestHandle);
        } else {
            // With no network the send fails at once through the same failure toast path, without
            // building any request.
            Message.obtain(mHandler, MSG_SEND_FAILED, KTApp.getAppStr(R.string.tip_not_network)).sendToTarget();
        }
    }

    private void displayResToSend() {
        // This is skipped if parsing produced nothing, leaving the form empty.
        if (mResToSendObj != null) {
            resNameTV.setText(mResToSendObj.title);
            resTypeTV.setText(mResToSendObj.typeName);
            contentET.setText(mResToSendObj.smsContent);

            // A new adapter is built on every load, so any previous class selection is discarded.
            mClassAdapter = new ClassOptionAdapter(mResToSendObj.mClassList);
            classGridV.setAdapter(mClassAdapter);
        }
    }

    private void displaySelectedStudents() {
        // Name views are rebuilt from scratch on each selection change, so removed students
        // disappear and nothing is duplicated.
        studentsLayout.removeAllViews();
        if (mSelectedStudentList != null && mSelectedStudentList.size() > 0) {
            int count = mSelectedStudentList.size();
            LayoutInflater inflater = LayoutInflater.from(KTApp.getAppInstance());
            TextView constantTV;
            for (int i = 0; i < count; i++) {
                constantTV = (TextView) inflater.inflate(R.layout.item_view_communication_contacts_selected, null);
                constantTV.setText(mSelectedStudentList.get(i).name);
                studentsLayout.addView(constantTV);
            }
        }
    }

    /**
     * IDs follow the order of mSelectedStudentList; an empty selection yields an empty array, not
     * null.
     */
    private int[] getSelectedStudentIds() {
        int[] ids = new int[mSelectedStudentList.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = mSelectedStudentList.get(i).uid;
        }
        return ids;
    }

    /**
     * With no selection every student uid is returned; with fewer selected than total, the array
     * holds only those not matched by uid, e.g. 5 students with 2 selected gives 3 ids; if the
     * selection is at least as large as the list, null is returned. The sizing assumes each
     * selected student appears exactly once in getAllStudentList2.
     */
    private int[] getUnselectedStudentIds() {
        int selectedCount = mSelectedStudentList.size();
        int[] ids = null;
        List<StudentObj> studentList = mResToSendObj.getAllStudentList2();
        int count = studentList.size();
        int index = 0;

        if (selectedCount == 0) {// 没有接收人
            ids = new int[count];
            for (int i = 0; i < count; i++) {
                StudentObj studentObj = studentList.get(i);
                ids[i] = studentObj.uid;
            }
        } else if (count > selectedCount) {
            ids = new int[count - selectedCount];
            for (int i = 0; i < count; i++) {
                StudentObj studentObj = studentList.get(i);
                if (!isContainInSelectedStudents(mSelectedStudentList, studentObj)) {
                    ids[index] = studentObj.uid;
                    index++;
                }
            }
        }
        return ids;
    }

    /**
     * If the adapter reports no selection (null) every classId is returned; otherwise it returns
     * classes whose id is not among the selected ids, e.g. 4 classes with 1 selected gives 3 ids.
     * When all classes are selected the result is null, because the else-if fails.
     */
    private int[] getUnselectedClassIds() {
        int count = mResToSendObj.mClassList.size();
        int[] ids = null;
        int[] studentUids = mClassAdapter.getSelectedClassesIdArray();
        int index = 0;

        if (studentUids == null) {
            ids = new int[count];
            for (int i = 0; i < count; i++) {
                ClassObj classObj = mResToSendObj.mClassList.get(i);
                ids[i] = classObj.classId;
            }
        } else if (count > studentUids.length) {
            ids = new int[count - studentUids.length];
            for (int i = 0; i < count; i++) {
                ClassObj classObj = mResToSendObj.mClassList.get(i);
                if (!isContainInSelectedIds(studentUids, classObj.classId)) {
                    ids[index] = classObj.classId;
                    index++;
                }
            }
        }
        return ids;
    }

    /**
     * Matching is by uid alone, in a linear scan over the selection, which stops at the first hit.
     */
    private boolean isContainInSelectedStudents(List<BaseUserObj> studentList, StudentObj student) {
        boolean isContain = false;
        int count = studentList.size();
        for (int i = 0; i < count; i++) {
            BaseUserObj _student = studentList.get(i);
            if (_student.uid == student.uid) {
                isContain = true;
                break;
            }
        }

        return isContain;
    }

    /**
     * This is a linear scan that returns true at the first equal id and false for an empty array.
     */
    private boolean isContainInSelectedIds(int[] studentUids, int id) {
        boolean isContain = false;
        for (int j = 0; j < studentUids.length; j++) {
            if (studentUids[j] == id) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Checks run in order and only the first failure shows its toast. By class needs a non-null
     * selected-class result; by people needs a non-empty student list; an SMS note is required
     * only while the toggle is on. If no method button is checked, neither selection check
     * applies.
     */
    public boolean valid() {
        boolean isValid = false;
        if (methodRGroup.getCheckedRadioButtonId() == R.id.rbtn_send_method_by_class && mClassAdapter.getSelectedClassesId() == null) {// 选择班级
            UIHelper.makeToast(R.string.tip_not_selected_class, 0);
        } else if (methodRGroup.getCheckedRadioButtonId() == R.id.rbtn_send_method_by_people && mSelectedStudentList.isEmpty()) {// 选择学生
            UIHelper.makeToast(R.string.tip_not_selected_students, 0);
        } else if (smsNotifyToggle.isChecked() && StringUtils.isEmpty(contentET.getText().toString())) {// 发送的消息内容
            UIHelper.makeToast(R.string.tip_msg, 0);
        } else {
            isValid = true;
        }
        return isValid;
    }

    //endregion

    //region listener functions
    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        switch (requestCode) {
            case REQUEST_CODE_LOAD_SEND_TO:
                // 初始化发送资源对象
                mResToSendObj = new ResToSendObj(response);
                Message.obtain(mHandler, 102).sendToTarget();
                break;
            case REQUEST_CODE_SEND:
                boolean success;
                if (response.optInt("code") == 200) {
                    success = true;
                } else {
                    success = false;
                }
                // optString returns an empty string rather than null if the message field is
                // absent, so the handler's toString call is safe.
                String message = response.optString("message");

                Message.obtain(mHandler, (!success ? MSG_SEND_FAILED : MSG_SEND_SUCCESS), message).sendToTarget();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        switch (requestCode) {
            case REQUEST_CODE_LOAD_SEND_TO:
                Message.obtain(mHandler, -102, false).sendToTarget();
                break;
            case REQUEST_CODE_SEND:
                if (StringUtils.isEmpty(error)) {
                    error = "发送失败";
                }
                Message.obtain(mHandler, MSG_SEND_FAILED, error).sendToTarget();
                break;
        }
    }

    @Override
    public void onTemplatePicked(SmsTemplateObj templateObj) {
        if (templateObj != null) {
            mTemplateObj = templateObj;
            // 显示选中的短信模板
            contentET.setText(mTemplateObj.content);
        }
    }

    @Override
    public void onContactsPicked(boolean checkAll, int contactsType, List<BaseUserObj> contactsList) {
        this.checkAll = checkAll;
        mSelectedStudentList.clear();
        mSelectedStudentList.addAll(contactsList);

        displaySelectedStudents();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 选择发送方式
        if (group == methodRGroup) {
            if (checkedId == R.id.rbtn_send_method_by_class) {// 按班级发送
                classGridV.setVisibility(View.VISIBLE);
                studentsLayout.setVisibility(View.GONE);
                addStudentIBtn.setVisibility(View.GONE);
            } else {// 按学生发送
                classGridV.setVisibility(View.GONE);
                studentsLayout.setVisibility(View.VISIBLE);
                addStudentIBtn.setVisibility(View.VISIBLE);
                addStudentIBtn.performClick();
            }
        }
    }

    @Override
    public void onCheckedChanged(SlideToggle slideToggle, boolean isChecked) {
        if (slideToggle == smsNotifyToggle) {
            if (isChecked) {
                contentET.setEnabled(true);
                contentET.setTextColor(KTApp.getAppColor(R.color.color_333333));
                templateBtn.setVisibility(View.VISIBLE);
            } else {
                contentET.setEnabled(false);
                contentET.setTextColor(KTApp.getAppColor(R.color.color_999999));
                templateBtn.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_people:
                PickStudentDialogFragment pickStudentDialogFragment = PickStudentDialogFragment.newInstance(this, checkAll, mResToSendObj.getAllStudentList(), mSelectedStudentList);
                KTDialogFragmentMgr.show(getChildFragmentManager(), pickStudentDialogFragment);
                break;
            case R.id.btn_template:
                SmsTemplateDialogFragment templateDialogFragment = SmsTemplateDialogFragment.newInstance(this, mResToSendObj.sectionId, mResToSendObj.subjectId, mSchoolbook, mChapter,
                        mTemplateObj);
                KTDialogFragmentMgr.show(getChildFragmentManager(), templateDialogFragment);
                break;
            case R.id.btn_send:
                if (valid()) {
                    onSend();
                }
                break;
        }
    }
    //endregion
}
