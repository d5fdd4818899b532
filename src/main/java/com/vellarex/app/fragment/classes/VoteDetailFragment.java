/*
 * Shows one vote, either as a list of options the user can vote on or as per-option results with
 * progress bars, held in a ViewFlipper whose first child is the option list. mVote is read from
 * the saved state or the arguments in onCreate, then displayVoteInfo picks a mode from the user's
 * role and the vote's result, finished and visible flags. Network replies arrive in onSuccess and
 * onFailure, which post messages to mHandler. handleMessage then reloads the results, updates the
 * views or shows a toast. Showing results removes the option list from the flipper.
 */
package com.vellarex.app.fragment.classes;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.VoteOptListAdapter;
import com.vellarex.app.common.ClassesURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.base.BaseFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.VoteObj;
import com.vellarex.app.obj.VoteResultObj;
import com.vellarex.app.obj.event.VoteEvent;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.QuickAdapter;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.CircleImageView;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 投票详情（查看结果 页面）
 */
public class VoteDetailFragment extends BaseFragment implements View.OnClickListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

    /**
     * The same key is used for the argument bundle and the saved-state bundle, so onCreate can
     * read the vote from either.
     */
    private static final String KEY_STATE_VOTE = "vote";
    private VoteObj mVote;

    private TextView publicerTV;
    private TextView peopleCountTV;
    private TextView timeTV;
    private TextView titleTV;
    private TextView tipsTV;
    private ImageView photoImgV;
    private CircleImageView avatorImgV;
    private ListView optionsListV;
    private ListView optionsResultListV;
    private Button voteBtn;
    private CheckBox anonymousCBox;
    private ViewFlipper viewFlipper;
    private KTActionBar actionbar;

    /**
     * Created only in displayVoteInfo's option branch; onVote reads the user's selection from it.
     */
    private VoteOptListAdapter mOptListAdapter = null;

    /**
     * Puts the vote into the argument bundle under KEY_STATE_VOTE, where onCreate looks for it;
     * the listener is set on the instance.
     */
    public static VoteDetailFragment newInstance(KTFragmentManageListener l, VoteObj vote) {
        VoteDetailFragment fragment = new VoteDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_STATE_VOTE, vote);
        fragment.setArguments(args);
        fragment.setKTFragmentManageListener(l);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved bundle takes precedence over the arguments, so the vote written by
        // onSaveInstanceState wins after recreation; if neither bundle holds it, mVote stays null
        // and displayVoteInfo shows nothing.
        if (savedInstanceState != null) {
            mVote = (VoteObj) savedInstanceState.getSerializable(KEY_STATE_VOTE);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                mVote = (VoteObj) args.getSerializable(KEY_STATE_VOTE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vote_detail, null);
        // initComponents ends by calling displayVoteInfo, so the vote is drawn again each time the
        // view is created.
        initComponents(root, inflater);
        return root;
    }

    @Override
    public void onDestroy() {
        // Drops any messages still queued on mHandler, so none of them reaches handleMessage after
        // the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_STATE_VOTE, mVote);
    }


    private void initComponents(final View root, LayoutInflater inflater) {
        RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.layout_vote_options_list_header, null);
        RelativeLayout footerLayout = (RelativeLayout) inflater.inflate(R.layout.layout_vote_options_list_footer, null);
        publicerTV = (TextView) root.findViewById(R.id.tv_vote_publicer);
        peopleCountTV = (TextView) root.findViewById(R.id.tv_people_count);
        timeTV = (TextView) root.findViewById(R.id.tv_vote_time);
        tipsTV = (TextView) root.findViewById(R.id.tv_result_tips);
        avatorImgV = (CircleImageView) root.findViewById(R.id.img_avator);
        anonymousCBox = (CheckBox) root.findViewById(R.id.checkbox_anonymous);

        // The title and photo views live in the list header layout, not in root, so they are
        // looked up there.
        photoImgV = (ImageView) headerLayout.findViewById(R.id.img_photo);
        titleTV = (TextView) headerLayout.findViewById(R.id.tv_vote_title);
        voteBtn = (Button) footerLayout.findViewById(R.id.btn_vote);

        optionsListV = (ListView) root.findViewById(R.id.listview_options);
        optionsResultListV = (ListView) root.findViewById(R.id.listview_options_result);
        viewFlipper = (ViewFlipper) root.findViewById(R.id.viewflipper);

        actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
        actionbar.setLeftMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onFragmentPop();
            }
        });


        voteBtn.setOnClickListener(this);
        // Users in the teacher role never see the vote button.
        voteBtn.setVisibility(UserConfig.isTeacherRole(KTApp.getAppInstance()) ? View.GONE : View.VISIBLE);
        // The same header is added to both lists so the title and photo show in either flipper
        // child; only the option list gets the footer with the vote button.
        optionsListV.addHeaderView(headerLayout);
        optionsListV.addFooterView(footerLayout);
        optionsResultListV.addHeaderView(headerLayout);
        // Must run after every view lookup above, because it writes into those views.
        displayVoteInfo();
    }

    /**
     * 判断用户身份是否被允许参与投票
     */
    private boolean canIVoting(int roleLimit) {
        // Teachers are always refused; anyone else is allowed when their role equals roleLimit or
        // roleLimit is 12. Example: a role of 3 passes for roleLimit 3 or 12 and fails for 5.
        int role = UserConfig.getRole(KTApp.getAppInstance());
        return (!UserConfig.isTeacherRole(KTApp.getAppInstance()) && (role == roleLimit || roleLimit == 12));
    }

    private void displayVoteInfo() {
        if (mVote != null) {
            // A multiple value of 1 appends 单选 and any other value appends 多选, e.g. title "A" with
            // multiple 1 gives "A(单选)".
            String title = String.format("%s(%s)", mVote.title, mVote.multiple == 1 ? "单选" : "多选");
            // Both times are reparsed to drop the seconds before going into the time text.
            String beginDatetime = DateUtils.formatDateStr(mVote.beginDatetime,
                    "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            String endDatetime = DateUtils.formatDateStr(mVote.endDatetime,
                    "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");

            titleTV.setText(title);
            publicerTV.setText(KTApp.getAppStr(R.string.txt_vote_publicer, mVote.mUser.name));
            // Starts with the vote's own joinCount; displayVoteResultInfo later replaces it with
            // the server's total.
            peopleCountTV.setText(String.valueOf(mVote.joinCount));
            timeTV.setText(KTApp.getAppStr(R.string.txt_vote_expired_detail, beginDatetime, endDatetime));
            anonymousCBox.setVisibility(mVote.anonymous ? View.VISIBLE : View.GONE);
            ImageLoaderUtils.displayAvator(mVote.mUser.portraits, avatorImgV);

            if (StringUtils.isNotNullOrEmpty(mVote.photo)) {
                ImageLoaderUtils.displayImage(mVote.photo,
                        photoImgV, R.drawable.img_alert_fail);
                photoImgV.setVisibility(View.VISIBLE);
            } else {
                photoImgV.setVisibility(View.GONE);
            }
            // Options are shown only when the user has no result yet and canIVoting allows the
            // role. A finished vote then hides the button and either loads results (when visible)
            // or shows the tips text. Any other case goes straight to loading results.
            if (mVote.mResult == null && canIVoting(mVote.roleLimit)) {
                //显示选项
                mOptListAdapter = new VoteOptListAdapter(mVote.multiple, mVote.getOptions());
                optionsListV.setAdapter(mOptListAdapter);
                viewFlipper.setDisplayedChild(0);
                if (mVote.finished) {
                    voteBtn.setVisibility(View.GONE);
                    if (mVote.visible) {
                        tipsTV.setVisibility(View.GONE);
                        // Posting through mHandler starts the load after displayVoteInfo returns,
                        // not inside it.
                        Message.obtain(mHandler, MSG_LOAD_VOTE_DETAIL).sendToTarget();
                    } else {

                        tipsTV.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                //显示结果
                Message.obtain(mHandler, MSG_LOAD_VOTE_DETAIL).sendToTarget();
            }
        }
    }

    private void displayVoteResultInfo(int voteTotal, final List<VoteResultObj> voteResultList) {
        // Results arrive asynchronously, so nothing is drawn once the fragment is no longer
        // attached.
        if (isAdded()) {
            QuickAdapter<VoteResultObj> adapter = new QuickAdapter<VoteResultObj>(KTApp.getAppInstance(),
                    R.layout.item_view_vote_option_result, voteResultList) {

                // Loaded once per adapter from this fragment's resources and reused for every row.
                private int[] progressDrawableIds = getProgressDrawableIds(getResources());

                @Override
                protected void convert(BaseAdapterHelper helper, VoteResultObj item) {
                    // Colours cycle by option position: with 3 drawables, position 4 uses index 4
                    // % 3 = 1, and positions 0 to 2 use their own index.
                    int i = item.position >= progressDrawableIds.length ?
                            item.position % progressDrawableIds.length : item.position;
                    Drawable drawable = KTApp.getAppDrawable(progressDrawableIds[i]);
                    String title = KTApp.getAppStr(R.string.txt_vote_result_option, item.voteCount, item.voteRate, item.content);
                    ProgressBar progressBar = helper.getView(R.id.progress_vote_option_result);
                    helper.setText(R.id.tv_vote_option_result, title);
                    // The bar's maximum is the total joiners and its progress is this option's
                    // count, so 4 votes out of 10 fill 40% of the bar.
                    progressBar.setMax(voteTotal);
                    progressBar.setProgress(item.voteCount);
                    progressBar.setProgressDrawable(drawable);
                }
            };

            optionsResultListV.setAdapter(adapter);
            // Replaces the count from the vote object with the join_count the server just
            // returned.
            peopleCountTV.setText(String.valueOf(voteTotal));
            tipsTV.setVisibility(View.GONE);
            anonymousCBox.setVisibility(View.GONE);
            voteBtn.setVisibility(View.VISIBLE);
            // Removing the option list leaves the results list as the flipper's only child, so it
            // is the one displayed.
            viewFlipper.removeViewAt(0);
        }
    }


    /** The vote options' progress drawables, as ids; the vote update dialog shows its results with them too. */
    static int[] getProgressDrawableIds(Resources resources) {
        // Each array entry is read as a resource id, with 0 where an entry holds none; recycle
        // returns the TypedArray once the ids are copied.
        TypedArray typedArray = resources.obtainTypedArray(R.array.progress_vote_options);
        int[] ids = new int[typedArray.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        return ids;
    }

    /**
     * Message codes for mHandler; the request codes below tell onSuccess and onFailure which
     * request answered.
     */
    private static final int MSG_LOAD_VOTE_DETAIL = 0X0A;
    private static final int MSG_LOAD_VOTE_DETAIL_SUCCESS = 0X0B;
    private static final int MSG_LOAD_VOTE_DETAIL_FAILED = 0X0C;
    private static final int MSG_VOTE_SUCCESS = 0X15;
    private static final int MSG_VOTE_FAILED = 0X16;
    private static final int REQUEST_CODE_LOAD_VOTE_DETAIL = 1;
    private static final int REQUEST_CODE_VOTE = 2;

    /**
     * Bound to the looper of the thread that builds the fragment; network callbacks post here
     * instead of touching the views themselves.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_VOTE_DETAIL:
                    onLoadVoteDetail();
                    break;
                case MSG_LOAD_VOTE_DETAIL_SUCCESS:
                    // arg1 carries the join total and obj the parsed option list, as packed by
                    // parseVoteDetail.
                    displayVoteResultInfo(msg.arg1, (List<VoteResultObj>) msg.obj);
                    break;
                case MSG_VOTE_FAILED:
                // Both failure kinds carry the text to show in obj, as set by onSuccess or
                // onFailure.
                case MSG_LOAD_VOTE_DETAIL_FAILED:
                    UIHelper.makeToast((String) msg.obj, 0);
                    break;
                case MSG_VOTE_SUCCESS:
                    UIHelper.makeToast("投票成功！", 0);
                    // A successful vote reloads the details, which switches the flipper to
                    // results, then posts a VoteEvent on the default EventBus for its subscribers.
                    onLoadVoteDetail();
                    EventBus.getDefault().post(new VoteEvent(0));
                    break;
            }
        }
    };

    private void onLoadVoteDetail() {
        String url = ClassesURLCreator.getVoteDetailURL();
        // Only the vote id is sent, so the server's reply decides every count shown.
        RequestParams reqParams = ClassesURLCreator.getVoteDetailParams(mVote.id);
        CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
                REQUEST_CODE_LOAD_VOTE_DETAIL, VoteDetailFragment.this);
        RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
        // The handle is passed to BaseFragment through addRequestHandle.
        addRequestHandle(requestHandle);
    }


    private void onVote() {
        boolean anonymous = anonymousCBox.isChecked();
        // The selection string comes from the option adapter; the anonymous flag comes from the
        // checkbox, checked or not.
        String selectedOptStr = mOptListAdapter.getSelectedOptStr();
        String url = ClassesURLCreator.getVoteJoinURL();
        RequestParams reqParams = ClassesURLCreator.getVoteJoinParams(mVote.id, selectedOptStr, anonymous);
        CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
                REQUEST_CODE_VOTE, VoteDetailFragment.this);
        RequestHandle requestHandle = KTHttpClient.post(KTApp.getAppInstance(), url, reqParams, responseHandler);
        addRequestHandle(requestHandle);
    }


    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        boolean success = false;
        String msg;
        switch (requestCode) {
            case REQUEST_CODE_LOAD_VOTE_DETAIL:
                parseVoteDetail(response);
                break;
            case REQUEST_CODE_VOTE:
                // A reply that succeeds at the HTTP level still counts as a failed vote unless its
                // code field is 200; the server's message becomes the toast either way.
                success = response.optInt("code") == 200;
                msg = response.optString("message");
                Message.obtain(mHandler, success ? MSG_VOTE_SUCCESS : MSG_VOTE_FAILED, msg)
                        .sendToTarget();
                break;
        }
    }

    private void parseVoteDetail(JSONObject response) {
        // The total comes from the nested vote object's join_count, not from summing the option
        // counts.
        int voteTotal = response.optJSONObject("vote").optInt("join_count");
        JSONArray voteOptJAry = response.optJSONArray("voteOptions");
        List<VoteResultObj> voteResultList = new ArrayList<>();
        // A missing or empty options array still posts an empty list, so the results view is shown
        // with no rows.
        if (voteOptJAry != null && voteOptJAry.length() > 0) {
            JSONObject voteOptJObj;
            VoteResultObj voteResultObj;
            int len = voteOptJAry.length();
            JSONObject voteOptMapJObj = response.optJSONObject("voteOptionIntegerMap");

            for (int i = 0; i < len; i++) {
                voteOptJObj = voteOptJAry.optJSONObject(i);
                if (voteOptJObj != null) {
                    voteResultObj = new VoteResultObj();
                    // The position is the array index, so a null entry that is skipped leaves a
                    // gap in the positions that follow.
                    voteResultObj.position = i;
                    voteResultObj.optionId = voteOptJObj.optLong("id");
                    voteResultObj.voteCount = voteOptJObj.optInt("select_count");
                    voteResultObj.content = voteOptJObj.optString("content");
                    voteResultObj.voteRate = voteOptJObj.optString("description");
                    // When voteOptionIntegerMap is present, the rate from description is
                    // overwritten by the map's value under the option id as a string, e.g. key "7"
                    // for id 7. optString yields "" when that key is absent.
                    if (voteOptMapJObj != null) {
                        voteResultObj.voteRate = voteOptMapJObj.optString(String.valueOf(voteResultObj.optionId));
                    }
                    voteResultList.add(voteResultObj);
                }
            }
        }
        // Parsing happens in the callback; the result list goes to mHandler so the views are built
        // in handleMessage.
        Message.obtain(mHandler, MSG_LOAD_VOTE_DETAIL_SUCCESS, voteTotal, 0, voteResultList)
                .sendToTarget();
    }


    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        switch (requestCode) {
            case REQUEST_CODE_LOAD_VOTE_DETAIL:
                // An empty error is replaced with a default text for each request, 加载失败 for
                // loading and 投票失败 for voting.
                error = StringUtils.isEmpty(error) ? "加载失败" : error;
                Message.obtain(mHandler, MSG_LOAD_VOTE_DETAIL_FAILED, error).sendToTarget();
                break;
            case REQUEST_CODE_VOTE:
                error = StringUtils.isEmpty(error) ? "投票失败" : error;
                Message.obtain(mHandler, MSG_VOTE_FAILED, error).sendToTarget();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The fragment listens only to the vote button; any other view is ignored.
        if (v == voteBtn) {
            onVote();
        }
    }
}
