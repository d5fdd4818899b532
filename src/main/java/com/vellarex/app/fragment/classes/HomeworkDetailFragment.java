/*
 * Shows the homework of one day and lets a teacher delete one selected entry. newInstance puts the
 * day and its list in the arguments. onCreate reads them back, taking saved state first when there
 * is one. The action bar switches between a browse mode and an edit mode, and in edit mode the
 * right menu starts onDelHomeWork. That method confirms with a dialog and then posts the delete
 * request. onSuccess and onFailure send the result through mHandler, which shows a toast, turns
 * the right menu back on and, on success, removes the entry and posts a HomeworkUpdateEvent.
 */
package com.vellarex.app.fragment.classes;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.HomeworkDetailListAdapter;
import com.vellarex.app.common.ClassesURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.base.BaseFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.GradeSubjectObj;
import com.vellarex.app.obj.GradeSubjectSetObj;
import com.vellarex.app.obj.HomeworkObj;
import com.vellarex.app.obj.event.HomeworkUpdateEvent;
import com.vellarex.app.utils.CacheUtils;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.utils.parser.GradeSubjectSetParser;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.DialogUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class HomeworkDetailFragment extends BaseFragment
        implements CommonJsonHttpResponseHandler.OnRequestFeedbackListener {
    /**
     * Values for msg.what, sent by onSuccess and onFailure and handled in mHandler; each message
     * carries the text to show as msg.obj.
     */
    private static final int MSG_DEL_HOMEWORK_FAILD = -1;
    private static final int MSG_DEL_HOMEWORK_DONE = 1;
    private static final String KEY_STATE_CALENDAR = "calendar";
    private static final String KEY_STATE_HOMEWORK_LIST = "homework_list";

    private TextView titleTV;
    private ListView homeworkListV;
    private KTActionBar actionbar;

    private HomeworkDetailListAdapter mAdapter;
    private Calendar mCalendar;
    /**
     * The same list reference is given to the adapter in initAdapter and written back in
     * onSaveInstanceState.
     */
    private List<HomeworkObj> mHomeworkList;
    /**
     * Edit mode is on only for a teacher, between a right-menu tap and a later tap on Cancel, a
     * left-menu click or the update event.
     */
    private boolean isEditing = false;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DEL_HOMEWORK_DONE:
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    // Removal goes through the adapter's own selection, the same one
                    // getSelectedHomework reported when the delete was started.
                    mAdapter.delSelectedHomework();
                    actionbar.setRightMenuEnabled(true);
                    // 通知作业列表更新
                    EventBus.getDefault().post(new HomeworkUpdateEvent(0, null));
                    break;

                case MSG_DEL_HOMEWORK_FAILD:
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    actionbar.setRightMenuEnabled(true);
                    break;

                default:
                    break;
            }
        }
    };

    public static HomeworkDetailFragment newInstance(KTFragmentManageListener listener, Calendar calendar,
            List<HomeworkObj> homeworklist) {
        HomeworkDetailFragment fragment = new HomeworkDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_STATE_CALENDAR, calendar);
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        args.putSerializable(KEY_STATE_HOMEWORK_LIST, (ArrayList<HomeworkObj>) homeworklist);
        fragment.setArguments(args);
        fragment.setKTFragmentManageListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so after recreation the day and list come from
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            mCalendar = (Calendar) savedInstanceState.getSerializable(KEY_STATE_CALENDAR);
            mHomeworkList = (List<HomeworkObj>) savedInstanceState.getSerializable(KEY_STATE_HOMEWORK_LIST);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                mCalendar = (Calendar) args.getSerializable(KEY_STATE_CALENDAR);
                mHomeworkList = (List<HomeworkObj>) args.getSerializable(KEY_STATE_HOMEWORK_LIST);
            }
        }

        // Paired with unregister in onDestroy; while registered, onEventMainThread receives
        // HomeworkUpdateEvent.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_homework_detail, null);

        titleTV = (TextView) root.findViewById(R.id.tv_title);
        homeworkListV = (ListView) root.findViewById(R.id.listview_homework);
        actionbar = (KTActionBar) root.findViewById(R.id.actionbar);

        if (mCalendar != null) {
            // Calendar.MONTH counts from zero, so the +1 gives the month as shown: month index 2
            // becomes 3.
            titleTV.setText(KTApp.getAppStr(R.string.txt_homework_detail_title,
                    DateUtils.getWeek(mCalendar.getTimeInMillis()), (mCalendar.get(Calendar.MONTH) + 1),
                    mCalendar.get(Calendar.DAY_OF_MONTH)));
        }

        // 老师才能删除作业
        if (UserConfig.isTeacherRole(KTApp.getAppInstance())) {
            actionbar.setLeftMenuListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode the left button is Cancel and restores the back icon, the Back
                    // title and the Edit title. Outside edit mode it pops this fragment.
                    if (isEditing) {
                        isEditing = false;
                        actionbar.setLeftMenuIcon(R.drawable.icon_action_back);
                        actionbar.setLeftMenuTitle(R.string.btn_back);
                        actionbar.setRightMenuTitle(R.string.btn_edit);
                        mAdapter.setIsEdit(false);
                    } else {
                        if (mListener != null) {
                            mListener.onFragmentPop();
                        }
                    }
                }
            });

            // 对于已经过去的日期，取消编辑操作
            actionbar.setRightMenuTitle(R.string.btn_edit);
            // The Edit menu is shown only when DateUtils.isPastDay is false for this day.
            actionbar.showRightMenu(!DateUtils.isPastDay(mCalendar));
            actionbar.setRightMenuListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditing) {
                        // Disabling the button blocks a second delete while one is pending. It is
                        // turned back on by the no-selection branch, the Cancel button, a
                        // dismissed dialog and both handler messages.
                        actionbar.setRightMenuEnabled(false);
                        onDelHomeWork(mAdapter.getSelectedHomework());
                    } else {
                        isEditing = true;
                        // Entering edit mode makes the left menu Cancel and the right menu Delete,
                        // and tells the adapter to allow selection.
                        actionbar.setLeftMenuIcon(0);
                        actionbar.setLeftMenuTitle(R.string.btn_cancel);
                        actionbar.setRightMenuTitle(R.string.btn_delete);
                        mAdapter.setIsEdit(true);
                    }
                }
            });
        }
        // 学生只需弹出
        else {
            actionbar.setLeftMenuListener(UIHelper.getOnBackClickListener(mListener));
        }

        initAdapter();

        return root;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_STATE_CALENDAR, mCalendar);
        outState.putSerializable(KEY_STATE_HOMEWORK_LIST, (Serializable) mHomeworkList);
    }

    private void initAdapter() {
        // 读取缓存的科目数据
        Cache cache = CacheUtils.getCacheData(KTApp.getAppInstance(), "subject_list");
        JSONObject jObj = StringUtils.toJSONObject(cache.getData());
        GradeSubjectSetObj gradeSubjectSet = GradeSubjectSetParser.getInstance().parseData(jObj);
        List<GradeSubjectObj> subjectList = gradeSubjectSet.getGradeSubjectList();

        mAdapter = new HomeworkDetailListAdapter(mHomeworkList, subjectList, getChildFragmentManager());
        homeworkListV.setAdapter(mAdapter);
    }

    // 删除作业
    private void onDelHomeWork(long id) {
        // An id of 0 is treated as nothing selected: a hint is shown and the right menu is turned
        // back on without asking the server.
        if (id == 0) {
            UIHelper.makeToast(R.string.tip_not_selected, Toast.LENGTH_SHORT);
            actionbar.setRightMenuEnabled(true);
        } else if ((getActivity() != null) && !getActivity().isFinishing()) {
            // The dialog is built only while an activity is attached and not finishing, because
            // the builder needs that activity.
            AlertDialog.Builder builder = DialogUtil.newAlertDiag(getActivity());
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String url = ClassesURLCreator.getHoweworkDelURL();
                    // The confirmed id goes into the delete parameters. Request code 0 and this
                    // fragment as listener route the answer to onSuccess or onFailure.
                    RequestParams reqParams = ClassesURLCreator.getHomeworkDelParams(id);
                    CommonJsonHttpResponseHandler repHandler = new CommonJsonHttpResponseHandler(0,
                            HomeworkDetailFragment.this);
                    RequestHandle requestHandle = KTHttpClient.post(KTApp.getAppInstance(), url, reqParams, repHandler);
                    // The handle is passed to the base fragment's addRequestHandle.
                    addRequestHandle(requestHandle);
                }
            };
            builder.setMessage(R.string.tip_del_homework_confirm);
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    actionbar.setRightMenuEnabled(true);
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    actionbar.setRightMenuEnabled(true);
                }
            });
            builder.setPositiveButton(R.string.btn_delete, listener);
            builder.create();
            builder.show();
        }
    }

    // 收到作业更新通知
    public void onEventMainThread(HomeworkUpdateEvent event) {
        // Clicks the left menu; for a teacher it leaves edit mode, and when not editing it pops
        // this fragment.
        actionbar.performClickLeftMenu();

        // Only an event that carries a homework updates the adapter; the event sent after a delete
        // carries null and updates nothing.
        if (event.mHomework != null) {
            mAdapter.updateSelectedHomework(event.mHomework);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        // Only code 200 counts as deleted; a refusal in the body takes the failure path with its
        // "message", which optString yields as "" when the field is missing.
        if (response.optInt("code") != 200) {
            onFailure(requestCode, tag, response.optString("message"));
            return;
        }
        // The server's message becomes the success toast, and the handler then removes the entry
        // from the list.
        Message.obtain(mHandler, MSG_DEL_HOMEWORK_DONE, response.optString("message")).sendToTarget();
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        // A null or empty error is replaced by a fixed failure text, so the toast always shows
        // something.
        if (StringUtils.isEmpty(error)) {
            error = "删除失败";
        }
        Message.obtain(mHandler, MSG_DEL_HOMEWORK_FAILD, error).sendToTarget();
    }
}
