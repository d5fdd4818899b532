/*
 * Shows one message in a dialog, lets the user reply to it, and marks it as read on the server. A
 * factory puts either a whole MsgObj or just a message id into the arguments, and onCreate copies
 * them into fields. Then initComponents builds the views and list, and loadData either reuses the
 * given object or fetches it by id. Every HTTP answer arrives in onSuccess or onFailure and is
 * matched by its request code. It is then passed to mHandler, whose handleMessage does the view
 * work. The shared state is mMsgObj, which stays null until a fetch succeeds when only an id was
 * given, plus isReadSuccess and the flags read in onCreate.
 */
package com.vellarex.app.fragment.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.MsgDetailListAdapter;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.MsgURLCreator;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.base.BaseLoadingDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.MsgObj;
import com.vellarex.app.obj.ParentObj;
import com.vellarex.app.obj.event.ReadMsgEvent;
import com.vellarex.app.obj.event.RefreshHasNewsEvent;
import com.vellarex.app.obj.event.ReplyMsgSuccessEvent;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.KTTextWatcher;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * It serves as the reply button's click listener and as the single callback for all three request
 * kinds, which it tells apart by request code.
 */
public class MsgDetailDialogFragment extends BaseLoadingDialogFragment implements View.OnClickListener,
        CommonJsonHttpResponseHandler.OnRequestFeedbackListener {
    /**
     * The same keys are used for the arguments bundle and for saved state, so onCreate can read
     * from either source with identical code.
     */
    private static final String KEY_STATE_MSG = "msg";
    private static final String KEY_STATE_IS_RECEIVE = "is_receive";
    private static final String KEY_STATE_POSITION = "position";
    private static final String KEY_STATE_TYPE = "type";
    private static final String KEY_STATE_MSG_ID = "msg_id";
    /**
     * 消息详情
     */
    private static final int MSG_LOAD_MSG_DETAIL_SUCCESS = 21;
    private static final int MSG_LOAD_MSG_DETAIL_FAILED = 22;
    /**
     * 回复信息
     */
    private static final int MSG_REPLY_MSG_SUCCESS = 11;
    private static final int MSG_REPLY_MSG_FAILED = 12;

    /**
     * Each request code is handed to its CommonJsonHttpResponseHandler and comes back in onSuccess
     * or onFailure to choose the branch.
     */
    private static final int REQUEST_CODE_REPLY_MSG = 201;
    private static final int REQUEST_CODE_READ_MESSAGES = 202;
    private static final int REQUEST_CODE_LOAD_MSG_DETAIL = 203;

    private KTActionBar actionbar;
    private EditText inputET;
    private Button replyBtn;
    private ListView listView;
    private MsgDetailListAdapter mAdapter;

    /**
     * The defaults below are overwritten whenever arguments or saved state exist, because Bundle
     * getters return 0, false or null for missing keys. For example, newInstance(msgId) stores no
     * position, so position ends up 0, not -1.
     */
    private boolean isReceive = false;
    private boolean isReadSuccess = false;
    private int type = 1;
    private int msgId = 0;
    private int position = -1;
    /**
     * This holds a child's uid, set only for type 2 when the user has the parent role; otherwise
     * it stays 0. It is sent with every reply.
     */
    private long stu = 0L;
    private MsgObj mMsgObj = null;

    /**
     * No MsgObj is stored here, so loadData must fetch the message by id. The dialog is always
     * treated as received, with type 1.
     */
    public static MsgDetailDialogFragment newInstance(final int msgId) {
        MsgDetailDialogFragment fragment = new MsgDetailDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_STATE_IS_RECEIVE, true);
        bundle.putInt(KEY_STATE_TYPE, 1);
        bundle.putInt(KEY_STATE_MSG_ID, msgId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The type is copied from msgObj.clientType. If msgObj is null, neither type nor the message
     * is stored, so type reads back as 0 and loadData will fetch using msgId, which is also 0.
     */
    public static MsgDetailDialogFragment newInstance(
            boolean isReceive, final int position, final MsgObj msgObj) {
        MsgDetailDialogFragment fragment = new MsgDetailDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_STATE_IS_RECEIVE, isReceive);
        bundle.putInt(KEY_STATE_POSITION, position);
        if (msgObj != null) {
            bundle.putInt(KEY_STATE_TYPE, msgObj.clientType);
            bundle.putSerializable(KEY_STATE_MSG, msgObj);
        }
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments. Because mMsgObj is saved as well, a
        // message fetched earlier comes back after recreation without a second fetch.
        if (savedInstanceState != null) {
            msgId = savedInstanceState.getInt(KEY_STATE_MSG_ID);
            type = savedInstanceState.getInt(KEY_STATE_TYPE);
            isReceive = savedInstanceState.getBoolean(KEY_STATE_IS_RECEIVE);
            position = savedInstanceState.getInt(KEY_STATE_POSITION);
            mMsgObj = (MsgObj) savedInstanceState.getSerializable(KEY_STATE_MSG);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                msgId = args.getInt(KEY_STATE_MSG_ID);
                type = args.getInt(KEY_STATE_TYPE);
                isReceive = args.getBoolean(KEY_STATE_IS_RECEIVE);
                position = args.getInt(KEY_STATE_POSITION);
                mMsgObj = (MsgObj) args.getSerializable(KEY_STATE_MSG);
            }
        }
        // The child is looked up through the global selected index, so the uid depends on which
        // child is selected when the dialog is created.
        if (type == 2 && UserConfig.isParentRole(KTApp.getAppInstance())) {
            stu = ((ParentObj)KTApp.mUser).getChild(KTApp.childPos).uid;
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent; the fragment framework attaches the returned
        // root.
        View root = inflater.inflate(R.layout.fragment_msg_detail, null);

        initComponents(root);

        return root;
    }

    @Override
    public void onDestroy() {
        // Pending handler messages are cleared so that handleMessage cannot touch views or the
        // adapter after the fragment is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_STATE_MSG_ID, msgId);
        outState.putInt(KEY_STATE_TYPE, type);
        outState.putInt(KEY_STATE_POSITION, position);
        outState.putBoolean(KEY_STATE_IS_RECEIVE, isReceive);
        outState.putSerializable(KEY_STATE_MSG, mMsgObj);
    }

    @Override
    protected void initComponents(View root) {
        inputET = (EditText) root.findViewById(R.id.input_msg);
        replyBtn = (Button) root.findViewById(R.id.btn_reply);
        actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
        mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);

        // For received messages only type picks the title. For sent ones, toNickname is formatted
        // into the title, or an empty string is used when no object exists yet.
        if (isReceive) {
            actionbar.setTitle(type == 1 ? R.string.title_activity_receive_msg : R.string.title_activity_receive_sms);
        } else {
            final int titleId = (type == 1 ? R.string.title_activity_send_msg : R.string.title_activity_send_sms);
            String s1 = (mMsgObj == null ? "" : mMsgObj.toNickname);
            actionbar.setTitle(KTApp.getAppStr(titleId, s1));
        }
        actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
        replyBtn.setOnClickListener(this);

        // The watcher is attached only if the message is already known when the views are built.
        // With the id-only factory, the button's enabled state changes only through onClick and
        // the handler.
        if (mMsgObj != null) {
            inputET.addTextChangedListener(new KTTextWatcher() {
                @Override
                public void onTextChanged( CharSequence s, int start, int before, int count) {
                    replyBtn.setEnabled(StringUtils.isNotNullOrEmpty(s.toString()));
                }
            });
        }

        initListView();
        // This covers a message passed in through the arguments. For a fetched message, the
        // detail-success branch calls onReadMsg again once mMsgObj is set.
        onReadMsg();
    }

    @Override
    protected void loadData() {
        if (mMsgObj == null) {
            // The detail URL is always built with 1, whatever the value of type.
            String url = MsgURLCreator.getMsgReceiveDetailURL(1);
            RequestParams reqParams = MsgURLCreator.getMsgDetailParams(msgId);
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
                    REQUEST_CODE_LOAD_MSG_DETAIL, this);
            RequestHandle requestHandle = KTHttpClient.post(
                    KTApp.getAppInstance(), url, reqParams, responseHandler);
            addRequestHandle(requestHandle);
        } else {
            // A known message still goes through the handler, so the list is filled and the
            // loading state ends on the same path as a fetched one.
            Message.obtain(mHandler, MSG_LOAD_MSG_DETAIL_SUCCESS).sendToTarget();
        }
    }

    private void initListView() {
        // The list is created in code and handed to the loading container, which hosts it as its
        // content.
        listView = new ListView(KTApp.getAppInstance());
        listView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // With the divider drawable removed, the divider height acts only as a 10dp gap between
        // rows.
        listView.setDivider(null);
        listView.setDividerHeight(DensityUtils.dip2px(KTApp.getAppInstance(), 10.0F));
        listView.setSelector(R.color.transparent);
        listView.setBackgroundColor(KTApp.getAppColor(R.color.common_fragment_bg));
        listView.setPadding(0, DensityUtils.dip2px(KTApp.getAppInstance(), 10.0F), 0, 0);

        mAdapter = new MsgDetailListAdapter(KTApp.getAppInstance());
        listView.setAdapter(mAdapter);

        mLoadingContainer.setChild(listView);
    }

    private void onReplyMsg(final String content) {
        // A reply to a received message goes back to its sender; a reply from the sent view goes
        // to its original recipient.
        long l = isReceive ? mMsgObj.fromUid : mMsgObj.toUid;
        String url = MsgURLCreator.getMsgSendURL(mMsgObj.clientType);
        RequestParams reqParams = MsgURLCreator.getMsgSendParams(l, stu, content);
        // The reply text rides along as the tag and comes back unchanged in onSuccess.
        CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_REPLY_MSG, content, this);
        RequestHandle requestHandle = KTHttpClient.post(KTApp.getAppInstance(), url, reqParams, responseHandler);
        addRequestHandle(requestHandle);
    }

    private void onReadMsg() {
        // A status of 1 skips the request entirely, and once one read request has succeeded,
        // isReadSuccess stops any further ones.
        if (mMsgObj != null && mMsgObj.status != 1 && !isReadSuccess) {
            String url = MsgURLCreator.getMsgReadURL();
            RequestParams requestParams = MsgURLCreator.getMsgReadParams(String.valueOf(mMsgObj.msgId));
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
                    REQUEST_CODE_READ_MESSAGES, this);
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, requestParams, responseHandler);
            addRequestHandle(requestHandle);
        }
    }

    Handler mHandler = new Handler(Looper.myLooper()) {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            String message = "";
            switch (msg.what) {
                // The button was disabled when the reply was sent, so both reply outcomes turn it
                // back on.
                case MSG_REPLY_MSG_SUCCESS:
                    UIHelper.makeToast("回复成功", Toast.LENGTH_SHORT);
                    EventBus.getDefault().post(new ReplyMsgSuccessEvent(mMsgObj.clientType));
                    replyBtn.setEnabled(true);
                    break;
                case MSG_REPLY_MSG_FAILED:
                    message = (String) msg.obj;
                    UIHelper.makeToast(message, Toast.LENGTH_SHORT);
                    replyBtn.setEnabled(true);
                    break;
                case MSG_LOAD_MSG_DETAIL_SUCCESS:
                    // The adapter receives the whole message. Only after that does onReadMsg get a
                    // non-null mMsgObj for the id-only case.
                    mAdapter.addMsg(mMsgObj);
                    onReadMsg();
                    mLoadingContainer.onLoadingComplete();
                    break;
                case MSG_LOAD_MSG_DETAIL_FAILED:
                    // The error text becomes the container's error message before it switches to
                    // the error state.
                    mLoadingContainer.setLoadingErrorString((String)msg.obj);
                    mLoadingContainer.onLoadingError();
                    break;
            }
        }
    };

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        switch (requestCode) {
            case REQUEST_CODE_REPLY_MSG:
                // optBoolean returns false when "result" is absent or not boolean-like, so a
                // missing key counts as a failed reply.
                boolean result = response.optBoolean("result");
                if (result) {
                    Message.obtain(mHandler, MSG_REPLY_MSG_SUCCESS, (String)tag).sendToTarget();
                } else {
                    // A failed reply takes its text from the same "result" key. If that is empty
                    // or just false, it falls back to a fixed message.
                    String error = response.optString("result");
                    if (StringUtils.isEmpty(error) || "false".equals(error)) error = "回复失败";
                    Message.obtain(mHandler, MSG_REPLY_MSG_FAILED, error).sendToTarget();
                }
                break;
            case REQUEST_CODE_READ_MESSAGES:
                // ReadMsgEvent is posted at most once per fragment instance, but
                // RefreshHasNewsEvent is posted on every successful read response.
                if (!isReadSuccess) {
                    isReadSuccess = true;
                    EventBus.getDefault().post(new ReadMsgEvent(type, position));
                }
                EventBus.getDefault().post(new RefreshHasNewsEvent(true, 0));
                break;
            case REQUEST_CODE_LOAD_MSG_DETAIL:
                // If "body" is absent, optJSONObject returns null, and the MsgObj is built from
                // that null.
                final JSONObject bodyJObj = response.optJSONObject("body");
                // The field is set before the handler message is sent, so handleMessage reads the
                // new object.
                mMsgObj = new MsgObj(isReceive, bodyJObj);
                Message.obtain(mHandler, MSG_LOAD_MSG_DETAIL_SUCCESS).sendToTarget();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        switch (requestCode) {
            case REQUEST_CODE_REPLY_MSG:
                // Any empty error text falls back to the fixed failure message shown by the
                // handler.
                String msg = StringUtils.isEmpty(error) ? "回复失败" : error;
                Message.obtain(mHandler, MSG_REPLY_MSG_FAILED, msg).sendToTarget();
                break;
            case REQUEST_CODE_READ_MESSAGES:
                Log.e("MsgDetailDialgoFragment", "Read msg[" + mMsgObj.msgId + "] failed!");
                break;
            case REQUEST_CODE_LOAD_MSG_DETAIL:
                // The load failure gets its own fallback text, which the handler shows as the
                // container's error string.
                String s = StringUtils.isEmpty(error) ? "查看消息失败" : error;
                Message.obtain(mHandler, MSG_LOAD_MSG_DETAIL_FAILED, s).sendToTarget();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reply:
                // Trimming first means whitespace-only input gets the empty-reply toast rather
                // than being sent.
                String content = inputET.getText().toString().trim();
                UIHelper.hideKeyboard(inputET);
                if (StringUtils.isEmpty(content)) {
                    UIHelper.makeToast(R.string.tip_reply_msg_empty, Toast.LENGTH_SHORT);
                } else if (mMsgObj != null) {
                    onReplyMsg(content);
                    mAdapter.addMsg(mMsgObj.clientType, content);
                    listView.requestFocus(View.FOCUS_DOWN);
                    inputET.setText("");
                    replyBtn.setEnabled(false);
                }
                break;
        }
    }
}
