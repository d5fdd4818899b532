package com.vellarex.app.fragment.classroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.ClassroomURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.fragment.base.BaseFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.HomeworkResultObj;
import com.vellarex.app.obj.HomeworkResultSendRessObj;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 未读提醒：列出一次发送中还未阅读的接收人，并给学生和（或）家长发送提醒。
 */
public class NoticeNoreadtFragment extends BaseFragment implements CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

    private static final String KEY_STATE_HOMEWORK_RESULT = "homework_result";

    private static final int REQUEST_CODE_LOAD_NOREAD = 1;
    private static final int REQUEST_CODE_SEND_NOTICE = 2;

    private TextView titleTV;
    private TextView unreadTV;
    private TextView receiverTV;
    private CheckBox studentCBox;
    private CheckBox parentCBox;
    private EditText studentMsgET;
    private EditText parentMsgET;

    private KTActionBar actionbar;

    private HomeworkResultObj mHomeworkResultObj;

    /**
     * The result object travels in the arguments; the listener is set on the instance only.
     */
    public static NoticeNoreadtFragment newInstance(KTFragmentManageListener listener,
                                                    HomeworkResultObj homeworkResObj) {
        NoticeNoreadtFragment fragment = new NoticeNoreadtFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_STATE_HOMEWORK_RESULT, homeworkResObj);
        fragment.setArguments(args);
        fragment.setKTFragmentManageListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mHomeworkResultObj = (HomeworkResultObj) savedInstanceState.getSerializable(KEY_STATE_HOMEWORK_RESULT);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                mHomeworkResultObj = (HomeworkResultObj) args.getSerializable(KEY_STATE_HOMEWORK_RESULT);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notice_noread, null);
        initComponents(root);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_STATE_HOMEWORK_RESULT, mHomeworkResultObj);
    }

    private void initComponents(View root) {
        actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
        titleTV = (TextView) root.findViewById(R.id.tv_res_title);
        unreadTV = (TextView) root.findViewById(R.id.tv_unread);
        receiverTV = (TextView) root.findViewById(R.id.tv_receiver);
        studentCBox = (CheckBox) root.findViewById(R.id.checkbox_student);
        parentCBox = (CheckBox) root.findViewById(R.id.checkbox_parent);
        studentMsgET = (EditText) root.findViewById(R.id.input_msg_student);
        parentMsgET = (EditText) root.findViewById(R.id.input_msg_parent);

        actionbar.setLeftMenuListener(UIHelper.getOnBackClickListener(mListener));
        actionbar.setRightMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendNotice();
            }
        });

        if (mHomeworkResultObj != null && mHomeworkResultObj.mSendRessObj != null) {
            HomeworkResultSendRessObj resObj = mHomeworkResultObj.mSendRessObj;
            titleTV.setText(resObj.srTitle);
            unreadTV.setText(String.valueOf(mHomeworkResultObj.unreadCount));
            studentMsgET.setText(KTApp.getAppStr(R.string.txt_noread_notice_student, resObj.srTitle));
            parentMsgET.setText(KTApp.getAppStr(R.string.txt_noread_notice_parent, resObj.srTitle));
            displayReceiver();
            loadNoticeNoread();
        }
    }

    private void displayReceiver() {
        receiverTV.setText(mHomeworkResultObj.receiver);
    }

    private void loadNoticeNoread() {
        if (NetWorkUtils.isNetworkConnected(KTApp.getAppInstance())) {
            String url = ClassroomURLCreator.getResShowNoticeNoReadURL();
            RequestParams reqParams = ClassroomURLCreator.getResShowNoticeNoReadParams(mHomeworkResultObj.mSendRessObj.srId);
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_LOAD_NOREAD, this);
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
            addRequestHandle(requestHandle);
        } else {
            UIHelper.makeToast(R.string.tip_not_network, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 学生、家长各自勾选才发送其提醒内容；都不勾选时不发送。
     */
    private void onSendNotice() {
        if (mHomeworkResultObj == null || mHomeworkResultObj.mSendRessObj == null) {
            return;
        }
        String msg2Student = studentCBox.isChecked() ? studentMsgET.getText().toString() : null;
        String msg2Parent = parentCBox.isChecked() ? parentMsgET.getText().toString() : null;
        if (StringUtils.isEmpty(msg2Student) && StringUtils.isEmpty(msg2Parent)) {
            UIHelper.makeToast(R.string.tip_noread_notice_empty, Toast.LENGTH_SHORT);
            return;
        }
        HomeworkResultSendRessObj resObj = mHomeworkResultObj.mSendRessObj;
        actionbar.setRightMenuEnabled(false);
        String url = ClassroomURLCreator.getResNoticeNoReadURL();
        RequestParams reqParams = ClassroomURLCreator.getResNoticeNoReadParams(resObj.srId, resObj.typeName, msg2Parent, msg2Student);
        CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_SEND_NOTICE, this);
        RequestHandle requestHandle = KTHttpClient.post(KTApp.getAppInstance(), url, reqParams, responseHandler);
        addRequestHandle(requestHandle);
    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        if (getView() == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_LOAD_NOREAD:
                if (response != null && response.optInt("code") == 200) {
                    mHomeworkResultObj.receiver = response.optString("stus");
                    displayReceiver();
                }
                break;
            case REQUEST_CODE_SEND_NOTICE:
                actionbar.setRightMenuEnabled(true);
                UIHelper.makeToast(response.optString("message"), Toast.LENGTH_SHORT);
                if (response.optInt("code") == 200 && mListener != null) {
                    mListener.onFragmentPop();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        if (getView() == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_SEND_NOTICE) {
            actionbar.setRightMenuEnabled(true);
            UIHelper.makeToast(StringUtils.isEmpty(error) ? "发送失败" : error, Toast.LENGTH_SHORT);
        }
    }
}
