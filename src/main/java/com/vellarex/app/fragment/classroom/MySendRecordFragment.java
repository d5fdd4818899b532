/*
 * Shows one sent resource record: title, type, send date, SMS flag, unread count and the class or
 * users it went to. The record object comes from the fragment arguments and is restored from saved
 * state after recreation. When the unread count is above zero, a notify button appears that pushes
 * NoticeNoreadtFragment with the same object. A request is also sent for the unread students, and
 * the reply is stored in the object's receiver field.
 */
package com.vellarex.app.fragment.classroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class MySendRecordFragment extends BaseFragment implements CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

    /**
     * One key serves both the creation arguments and the saved instance state.
     */
    private static final String KEY_STATE_HOMEWORK_RESULT = "homework_result";

    private TextView titleTV;
    private TextView typeTV;
    private TextView timeTV;

    private TextView recevierLblTV;
    private TextView receiverTV;
    private TextView methodTV;
    private TextView smsTV;
    private TextView unreadTV;

    private Button notifyBtn;

    private KTActionBar actionbar;

    /**
     * Null if neither saved state nor arguments held a record; displayMySendRecord then leaves the
     * views blank.
     */
    private HomeworkResultObj mHomeworkResultObj;

    /**
     * The record travels as a Serializable in the arguments. The listener is set directly on the
     * instance.
     */
    public static MySendRecordFragment newInstance(KTFragmentManageListener listener,
                                                   HomeworkResultObj homeworkResObj) {
        MySendRecordFragment fragment = new MySendRecordFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_STATE_HOMEWORK_RESULT, homeworkResObj);
        fragment.setArguments(args);
        fragment.setKTFragmentManageListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state comes first, so a restored fragment keeps the receiver text the server sent
        // before it was destroyed.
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
        View root = inflater.inflate(R.layout.fragment_my_send_record, null);
        initComponents(root);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the possibly updated object, including any receiver value written by onSuccess.
        outState.putSerializable(KEY_STATE_HOMEWORK_RESULT, mHomeworkResultObj);
    }

    private void initComponents(View root) {
        actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
        titleTV = (TextView) root.findViewById(R.id.tv_res_title);
        typeTV = (TextView) root.findViewById(R.id.tv_res_type);
        timeTV = (TextView) root.findViewById(R.id.tv_time);
        recevierLblTV = (TextView) root.findViewById(R.id.lbl_receiver);
        receiverTV = (TextView) root.findViewById(R.id.tv_receiver);
        methodTV = (TextView) root.findViewById(R.id.tv_method);
        smsTV = (TextView) root.findViewById(R.id.tv_sms);
        unreadTV = (TextView) root.findViewById(R.id.tv_unread);
        notifyBtn = (Button) root.findViewById(R.id.btn_notify);

        // The action bar's left menu goes back through the fragment manage listener.
        actionbar.setLeftMenuListener(UIHelper.getOnBackClickListener(mListener));

        displayMySendRecord();
    }

    private void displayMySendRecord() {
        // Both the record and its sent-resource object must be present; otherwise no view is
        // filled and the notify button keeps its layout visibility.
        if (mHomeworkResultObj != null && mHomeworkResultObj.mSendRessObj != null) {
            HomeworkResultSendRessObj resObj = mHomeworkResultObj.mSendRessObj;
            titleTV.setText(resObj.srTitle);
            typeTV.setText(resObj.typeName);

            // Send times arrive with seconds; only the calendar date is shown, with slashes.
            String timeStr = DateUtils.formatDateStr(resObj.sendDate, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
            timeTV.setText(timeStr);

            // Only the value 1 shows the SMS text "是"; every other value shows "否".
            smsTV.setText(mHomeworkResultObj.isSMS == 1 ? "是" : "否");
            unreadTV.setText(String.valueOf(mHomeworkResultObj.unreadCount));

            // sendType 0: sent by class, otherwise sent to individual users
            methodTV.setText(resObj.sendType == 0 ? "按班级发送" : "按用户发送");
            if (resObj.sendType == 0) {
                recevierLblTV.setText(R.string.txt_res_receive_class);
                receiverTV.setText(mHomeworkResultObj.toClassName);
            } else {
                recevierLblTV.setText(R.string.txt_res_receive_object);
                receiverTV.setText(mHomeworkResultObj.receiver);
            }

            // The button and the unread request are set up only when someone has not read the
            // record. The click checks mListener again, because it may be null when tapped.
            if (mHomeworkResultObj.unreadCount > 0) {
                notifyBtn.setVisibility(View.VISIBLE);
                notifyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            NoticeNoreadtFragment fragment = NoticeNoreadtFragment
                                    .newInstance(mListener, mHomeworkResultObj);
                            String title = KTApp
                                    .getAppStr(R.string.title_activity_send_unread_notice);
                            mListener.onFragmentPush(title, fragment);
                        }
                    }
                });
                loadNoticeNoread();
            } else {
                notifyBtn.setVisibility(View.GONE);
            }
        }
    }

    private void loadNoticeNoread() {
        // Without a network connection, a toast replaces the request, and receiver keeps its
        // earlier value.
        if (NetWorkUtils.isNetworkConnected(KTApp.getAppInstance())) {
            String url = ClassroomURLCreator.getResShowNoticeNoReadURL();
            // Relies on the caller having checked that mSendRessObj is not null.
            RequestParams reqParams = ClassroomURLCreator.getResShowNoticeNoReadParams(mHomeworkResultObj.mSendRessObj.srId);
            // Request code 0 is the only request this fragment makes, so onSuccess does not check
            // it.
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(0, this);
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
            addRequestHandle(requestHandle);
        } else {
            UIHelper.makeToast(R.string.tip_not_network, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        // Only a response whose code is 200 replaces receiver. The text view is not refreshed
        // here; the new value reaches later readers of the shared object, such as the saved state
        // and the fragment the notify button pushes.
        if (response != null && response.optInt("code") == 200) {
            mHomeworkResultObj.receiver = response.optString("stus");
        }
    }

    /**
     * Failures are ignored, so receiver keeps the value it had before the request.
     */
    @Override
    public void onFailure(int requestCode, Object tag, String error) {
    }
}
