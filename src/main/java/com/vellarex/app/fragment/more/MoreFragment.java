/*
 * Shows the signed-in user's profile header and a menu, adapting labels and buttons to the role on
 * KTApp.mUser (1, 2 or 3). View creation registers with EventBus, binds views, then loads user
 * info: cached JSON is parsed at once and a network GET refreshes it through onSuccess, parseData
 * and mHandler, which alone writes the counters. Parents step between children with the arrow
 * buttons; each step sends a request, shows a waiting dialog, and only a confirmed response moves
 * childPos, updates KTApp.childPos and posts ChangeCurChildEvent. onDestroy unregisters and drops
 * queued handler messages.
 */
package com.vellarex.app.fragment.more;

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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.activity.base.KTActivityBase;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.common.UserURLCreator;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.base.BaseFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.ParentObj;
import com.vellarex.app.obj.UserInfoObj;
import com.vellarex.app.obj.event.ChangeCurChildEvent;
import com.vellarex.app.obj.event.CodeLoginConfirmEvent;
import com.vellarex.app.utils.CacheUtils;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.evneza.ketang.widget.CircleImageView;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class MoreFragment extends BaseFragment implements View.OnClickListener,
        CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

    /** 扫描二维码* */
    public static final int REQUEST_CODE_CAPTURE_QR = 99;

    /** 个人信息加载message* */
    private static final int MSG_LOADING_USER_INFO_DONE = 10;

    /** 设置当前孩子成功* */
    private static final int MSG_SET_CURRENT_CHILD_SUCCESS = 20;

    /** 设置当前孩子失败* */
    private static final int MSG_SET_CURRENT_CHILD_FAILED = -20;

    /** 关闭旋转圈* */
    private static final int MSG_DISMISS_WAITTING_DIALOG = 30;

    /** 加载用户信息请求* */
    private static final int REQUST_CODE_LOAD_USER_INFO = 1;

    /** 设置当前孩子请求* */
    private static final int REQUST_CODE_SET_CURRENT_CHILD = 2;

    private Button takePhotoBtn;
    private Button dictionaryBtn;

    /**
     * Shown only for role 1 and hidden for roles 2 and 3; for any other role or a null user it
     * keeps the layout's visibility.
     */
    private Button accountMgrBtn;
    private Button settingBtn;

    /**
     * Holds concernCount for students and points for everyone else, matching the label chosen in
     * onCreateView.
     */
    private TextView focusCountTV;
    private TextView fansTV;
    private TextView boardcastTV;
    private TextView nameTV;
    private CircleImageView avatorImgV;

    private ImageButton preChildIBtn;
    private ImageButton nextChildIBtn;

    /**
     * Index of the selected child as seen by this fragment; starts at 0 and changes only after the
     * server accepts a switch.
     */
    private int childPos = 0;
    /**
     * Set only for parents and read once at view creation; for other roles it stays 0, so both
     * arrow checks in onClick always fall into the toast branch.
     */
    private int childCount = 0;

    /**
     * Network callbacks post here instead of touching views, so view updates run on the looper of
     * the thread that built the fragment.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOADING_USER_INFO_DONE:
                    UserInfoObj userInfo = (UserInfoObj) msg.obj;
                    // Role 2 (student) shows concernCount; other roles show points.
                    focusCountTV.setText(String.valueOf(userInfo.role == 2 ? userInfo.concernCount
                            : userInfo.points));
                    fansTV.setText(String.valueOf(userInfo.fansCount));
                    boardcastTV.setText(String.valueOf(userInfo.broadcastNum));
                    break;
                case MSG_SET_CURRENT_CHILD_SUCCESS:
                    // childPos was already set from the request tag in onSuccess, so this reads
                    // the newly selected child; the cast assumes a parent user.
                    String childName = ((ParentObj) KTApp.mUser).getChild(childPos).name;
                    nameTV.setText(KTApp.getAppStr(R.string.txt_parent_title, childName));
                    // The app-wide index is written before the event is posted so subscribers
                    // reading KTApp.childPos see the new child.
                    KTApp.childPos = childPos;
                    EventBus.getDefault().post(new ChangeCurChildEvent());
                    // The waiting dialog is closed 300 ms later through this same handler.
                    sendEmptyMessageDelayed(MSG_DISMISS_WAITTING_DIALOG, 300);
                    break;
                case MSG_SET_CURRENT_CHILD_FAILED:
                    // msg.obj is either the server's message or the failure text from onFailure.
                    sendEmptyMessage(MSG_DISMISS_WAITTING_DIALOG);
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                case MSG_DISMISS_WAITTING_DIALOG:
                    // The fragment may be detached by the time a delayed message arrives.
                    if (getActivity() != null) {
                        ((KTActivityBase) getActivity()).stopWaiting();
                    }
                    break;
            }
        }
    };

    /**
     * The listener set here becomes mListener, which onClick requires before acting on any button.
     */
    public static MoreFragment newInstance(KTFragmentManageListener l) {

        MoreFragment friend = new MoreFragment();
        friend.setKTFragmentManageListener(l);

        return friend;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // onCreateView can run again for the same instance while unregistering happens only in
        // onDestroy, so the check avoids a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);// 注册到事件
        }
        View root = inflater.inflate(R.layout.fragment_more, null);
        TextView focusCountLblTV = (TextView) root.findViewById(R.id.lbl_focus);
        nameTV = (TextView) root.findViewById(R.id.tv_name);
        focusCountTV = (TextView) root.findViewById(R.id.tv_focus);
        fansTV = (TextView) root.findViewById(R.id.tv_fans);
        boardcastTV = (TextView) root.findViewById(R.id.tv_boardcast);
        avatorImgV = (CircleImageView) root.findViewById(R.id.img_avator);
        preChildIBtn = (ImageButton) root.findViewById(R.id.ibtn_pre);
        nextChildIBtn = (ImageButton) root.findViewById(R.id.ibtn_next);

        takePhotoBtn = (Button) root.findViewById(R.id.btn_take_photo);
        dictionaryBtn = (Button) root.findViewById(R.id.btn_dictionary);

        accountMgrBtn = (Button) root.findViewById(R.id.btn_account_manage);
        settingBtn = (Button) root.findViewById(R.id.btn_setting);

        // Roles other than 1, 2 and 3 leave the name, label and buttons as inflated.
        if (KTApp.mUser != null) {
            switch (KTApp.mUser.role) {
                case 1:// 家长
                    nameTV.setText(KTApp.mUser.name);
                    focusCountLblTV.setText(R.string.txt_score);
                    // Captured once; a later change to the parent's child list is not seen until
                    // the view is recreated.
                    childCount = ((ParentObj) KTApp.mUser).getChildCount();
                    preChildIBtn.setVisibility(View.VISIBLE);
                    preChildIBtn.setOnClickListener(this);
                    nextChildIBtn.setVisibility(View.VISIBLE);
                    nextChildIBtn.setOnClickListener(this);

                    accountMgrBtn.setVisibility(View.VISIBLE);
                    break;
                case 2:// 学生
                    nameTV.setText(KTApp.getAppStr(R.string.txt_userinfo_name_student, KTApp.mUser.name));
                    focusCountLblTV.setText(R.string.txt_focus);

                    accountMgrBtn.setVisibility(View.GONE);
                    break;
                case 3:// 老师
                    nameTV.setText(KTApp.getAppStr(R.string.txt_userinfo_name_teacher, KTApp.mUser.name));
                    focusCountLblTV.setText(R.string.txt_score);

                    accountMgrBtn.setVisibility(View.GONE);
                    break;
            }
            ImageLoaderUtils.displayAvator(KTApp.mUser.portraits, avatorImgV);
        }

        takePhotoBtn.setOnClickListener(this);
        dictionaryBtn.setOnClickListener(this);
        accountMgrBtn.setOnClickListener(this);
        settingBtn.setOnClickListener(this);

        // onLoadUserInfoData reads KTApp.mUser.uid, so it is only called when a user exists.
        if (KTApp.mUser != null) {
            onLoadUserInfoData();
        }

        return root;
    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);
        // Passing null clears every pending message, including a delayed dialog dismissal, so none
        // reaches views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Called by EventBus on the main thread for CodeLoginConfirmEvent; it only logs the result.
     */
    public void onEventMainThread(CodeLoginConfirmEvent event) {
        Log.e("扫一扫", "------------------>" + event.result);
    }

    private void onLoadUserInfoData() {

        // Cache key per user, e.g. uid 42 gives "user_info_42"; parseData saves under the same
        // key.
        String flag = String.format("user_info_%d", KTApp.mUser.uid);
        Cache cache = CacheUtils.getCacheData(KTApp.getAppInstance(), flag);
        if (cache != null) {
            // Cached data is shown immediately with needCache false so it is not written back; the
            // network response below then replaces it on screen.
            parseData(false, 0, null, StringUtils.toJSONObject(cache.getData()));
        }

        // Without a network only cached data is shown, and no message is given.
        if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
            String url = UserURLCreator.getUserInfoURL();
            RequestParams reqParams = URLCreator.getGlobalParams();
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
                    REQUST_CODE_LOAD_USER_INFO, this);
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
            addRequestHandle(requestHandle);
        }
    }

    private void onSetCurrentChild(int pos) {

        if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
            // The index travels as the request tag so onSuccess knows which child the server
            // accepted.
            long childUid = ((ParentObj) KTApp.mUser).getChild(pos).uid;
            String url = URLCreator.getSetCurChildURL();
            RequestParams reqParams = URLCreator.getSetCurChildParams(childUid);
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
                    REQUST_CODE_SET_CURRENT_CHILD, Integer.valueOf(pos), this);
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
            addRequestHandle(requestHandle);
            // The dialog is opened after the request is queued and closed by
            // MSG_DISMISS_WAITTING_DIALOG on success or failure.
            if (getActivity() != null) {
                ((KTActivityBase) getActivity()).waitingSomething(KTApp.getAppStr(R.string.tip_switching_child));
            }
        } else {
            // Nothing is sent and childPos stays as it was.
            UIHelper.makeNetworkTipsToast();
        }
    }

    /**
     * Only code 200 is handled; any other code is ignored without feedback, leaving the previous
     * values on screen.
     */
    private void parseData(boolean needCache, int requestCode, Object tag, JSONObject response) {

        if (response.optInt("code") == 200) {

            JSONObject json = response.optJSONObject("user");
            UserInfoObj userInfo = new UserInfoObj(json);

            if (needCache) {
                String flag = String.format("user_info_%d", KTApp.mUser.uid);
                // The whole response is stored, which is exactly what onLoadUserInfoData later
                // parses from the cache.
                CacheUtils.saveCacheData(KTApp.getAppInstance(), flag, response);
            }
            // broadcast_num sits at the top level of the response, not inside "user", so it is
            // copied in separately.
            userInfo.broadcastNum = response.optInt("broadcast_num");
            Message.obtain(mHandler, MSG_LOADING_USER_INFO_DONE, userInfo).sendToTarget();
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener every click is ignored, including the child arrows.
        if (mListener != null) {
            switch (v.getId()) {
                case R.id.ibtn_pre:
                    // With 3 children and childPos 0 this toasts; with childPos 2 it requests
                    // index 1.
                    if (childCount <= 1 || (childPos <= 0)) {
                        UIHelper.makeToast(R.string.tip_not_pre_child, Toast.LENGTH_SHORT);
                    } else {
                        onSetCurrentChild(childPos - 1);
                    }
                    break;
                case R.id.ibtn_next:
                    // With 3 children and childPos 2 this toasts; with childPos 0 it requests
                    // index 1.
                    if (childCount <= 1 || (childPos >= childCount - 1)) {
                        UIHelper.makeToast(R.string.tip_not_next_child, Toast.LENGTH_SHORT);
                    } else {
                        onSetCurrentChild(childPos + 1);
                    }
                    break;
                case R.id.btn_take_photo:
                    mListener.onFragmentPush(KTApp.getAppStr(R.string.title_activity_take_photo),
                            new TabSpaceNoteFragment(mListener));
                    break;
                case R.id.btn_dictionary:
                    // Final so the toolbar action's click handler calls onSwitchSearch on the same
                    // instance that was pushed.
                    final TabDictionaryFragment fragment = new TabDictionaryFragment(mListener);
                    mListener.onFragmentPush(KTApp.getAppStr(R.string.title_activity_dictionary), fragment,
                            R.drawable.ic_action_search, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    fragment.onSwitchSearch();
                                }
                            });
                    break;
                case R.id.btn_account_manage:
                    mListener.onFragmentPush(KTApp.getAppStr(R.string.title_activity_account_manage),
                            AccountManageFragment.newInstance(mListener));
                    break;
                case R.id.btn_setting:
                    KTDialogFragmentMgr.show(getChildFragmentManager(), new SettingDialogFragment());
                    break;
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        switch (requestCode) {
            case REQUST_CODE_LOAD_USER_INFO:
                parseData(true, requestCode, tag, response);
                break;
            case REQUST_CODE_SET_CURRENT_CHILD:
                String message = response.optString("message");
                if (response.optInt("code") == 200) {
                    // Updated here, before the handler runs, because MSG_SET_CURRENT_CHILD_SUCCESS
                    // reads childPos to pick the name.
                    childPos = (Integer) tag;
                    Message.obtain(mHandler, MSG_SET_CURRENT_CHILD_SUCCESS, message).sendToTarget();
                } else {
                    // A non-200 code counts as failure and shows the server's message.
                    Message.obtain(mHandler, MSG_SET_CURRENT_CHILD_FAILED, message).sendToTarget();
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        switch (requestCode) {
            case REQUST_CODE_LOAD_USER_INFO:
                // A failed load only logs; the cached or earlier values stay on screen.
                Log.w("MoreFragment", "load user info failed ==>" + error);
                break;
            case REQUST_CODE_SET_CURRENT_CHILD:
                // A fixed fallback text is shown when the error is null, and the waiting dialog is
                // closed by the failure case.
                Message.obtain(mHandler, MSG_SET_CURRENT_CHILD_FAILED, error == null ? "设置失败" : error).sendToTarget();
                break;
        }
    }
}
