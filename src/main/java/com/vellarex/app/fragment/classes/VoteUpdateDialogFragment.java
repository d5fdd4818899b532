/*
 * Shows a vote's header details in a slide-in dialog, loads the per-option results from the
 * server, and lets the user submit one new option. Control runs from onCreateView through
 * displayVoteInfo, which queues a message on mHandler; the handler starts the detail request, and
 * the network callbacks onSuccess and onFailure turn each response into another handler message,
 * so results and outcome toasts are applied in handleMessage. The vote object is the shared state:
 * onCreate reads it from saved state or the arguments, and onSaveInstanceState writes it back.
 * Adding an option starts from the action bar's right menu, which is enabled only while the input
 * has text and is disabled again on each tap.
 */
package com.vellarex.app.fragment.classes;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.ClassesURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.fragment.base.BaseSlideInDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.VoteObj;
import com.vellarex.app.obj.VoteResultObj;
import com.vellarex.app.obj.event.VoteEvent;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.KTTextWatcher;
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
 * @Description:投票修改、添加投票选项fragment
 */
public class VoteUpdateDialogFragment extends BaseSlideInDialogFragment
        implements View.OnClickListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

    /**
     * Request codes passed to each CommonJsonHttpResponseHandler and handed back to onSuccess and
     * onFailure, so one listener can tell the two requests apart.
     */
    private static final int REQUEST_CODE_LOAD_VOTE_DETAIL = 1;
    private static final int REQUEST_CODE_ADD_VOTE_OPTION = 2;

    /**
     * Handler message codes, grouped by request: the 1x codes belong to loading the detail, the 2x
     * codes to adding an option.
     */
    private static final int MSG_LOAD_VOTE_DETAIL = 10;
    private static final int MSG_LOAD_VOTE_DETAIL_SUCCESS = 11;
    private static final int MSG_LOAD_VOTE_DETAIL_FAILED = 12;
    private static final int MSG_ADD_VOTE_OPTION_SUCCESS = 21;
    private static final int MSG_ADD_VOTE_OPTION_FAILED = 22;

    /**
     * Used both for the fragment arguments and for saved instance state, so onCreate can read the
     * vote from either bundle.
     */
    private static final String KEY_STATE_VOTE = "vote";

    private TextView publicerTV;
    private TextView peopleCountTV;
    private TextView timeTV;
    private CircleImageView avatorImgV;
    private TextView voteTitleTV;
    private View optionContainer;

    private EditText optionET;
    private Button addOptionBtn;
    private Button cancelBtn;
    private ListView optionsResultListV;
    private KTActionBar actionbar;

    /**
     * When this is null, displayVoteInfo fills nothing and queues no detail request.
     */
    private VoteObj mVote;

    /**
     * Puts the vote in the arguments bundle, which the framework keeps when it re-creates the
     * fragment; onCreate reads it back.
     */
    public static VoteUpdateDialogFragment newInstance(VoteObj vote) {
        VoteUpdateDialogFragment fragment = new VoteUpdateDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_STATE_VOTE, vote);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments, so after re-creation the vote stored by
        // onSaveInstanceState is used.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Header and footer are inflated separately and attached to the list below, so the title
        // and the add-option controls scroll with the option results.
        View rootView = inflater.inflate(R.layout.fragment_vote_update, null);
        RelativeLayout headerLayout = (RelativeLayout) inflater.inflate(R.layout.layout_vote_options_list_header, null);
        RelativeLayout footerLayout = (RelativeLayout) inflater.inflate(R.layout.layout_vote_options_list_update_footer, null);
        publicerTV = (TextView) rootView.findViewById(R.id.tv_vote_publicer);
        peopleCountTV = (TextView) rootView.findViewById(R.id.tv_people_count);
        timeTV = (TextView) rootView.findViewById(R.id.tv_vote_time);
        avatorImgV = (CircleImageView) rootView.findViewById(R.id.img_avator);
        optionsResultListV = (ListView) rootView.findViewById(R.id.listview_options_result);

        voteTitleTV = (TextView) headerLayout.findViewById(R.id.tv_vote_title);
        addOptionBtn = (Button) footerLayout.findViewById(R.id.btn_add_option);
        cancelBtn = (Button) footerLayout.findViewById(R.id.btn_cancel);
        optionET = (EditText) footerLayout.findViewById(R.id.input_option);
        optionContainer = footerLayout.findViewById(R.id.container_option);
        actionbar = (KTActionBar) rootView.findViewById(R.id.actionbar);

        // Attached here, before displayVoteResultInfo sets any adapter on the list.
        optionsResultListV.addHeaderView(headerLayout);
        optionsResultListV.addFooterView(footerLayout);
        actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
        // Disabling the menu on tap blocks repeat submissions; only a failure message turns it
        // back on, while success dismisses the dialog.
        actionbar.setRightMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionbar.setRightMenuEnabled(false);
                onAddVoteOption();
            }
        });
        // Starts disabled because the input is empty; the watcher below enables it as soon as the
        // text has at least one character.
        actionbar.setRightMenuEnabled(false);

        addOptionBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        optionET.addTextChangedListener(new KTTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                actionbar.setRightMenuEnabled(s.length() > 0);
            }
        });
        // Needs every view field above to be bound first, since it writes to them and then queues
        // the detail load.
        displayVoteInfo();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops queued messages so pending loads or results are not handled after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the vote for re-creation; onCreate prefers this copy over the arguments.
        outState.putSerializable(KEY_STATE_VOTE, mVote);
    }

    private void displayVoteInfo() {
        if (mVote != null) {
            // A vote titled "Lunch" with multiple equal to 1 becomes "Lunch(单选)"; any other value
            // of multiple gets the other label.
            final String title = String.format("%s(%s)", mVote.title, mVote.multiple == 1 ? "单选" : "多选");
            // Converts both times from the seconds-precision pattern to one without seconds.
            final String beginDatetime = DateUtils.formatDateStr(mVote.beginDatetime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            final String endDatetime = DateUtils.formatDateStr(mVote.endDatetime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");

            actionbar.setTitle(title);
            voteTitleTV.setText(title);
            publicerTV.setText(KTApp.getAppStr(R.string.txt_vote_publicer, mVote.mUser.name));
            peopleCountTV.setText(String.valueOf(mVote.joinCount));
            timeTV.setText(KTApp.getAppStr(R.string.txt_vote_expired_detail, beginDatetime, endDatetime));
            ImageLoaderUtils.displayAvator(mVote.mUser.portraits, avatorImgV);

            // Queued on mHandler rather than called directly; handleMessage then calls
            // onLoadVoteDetail.
            Message.obtain(mHandler, MSG_LOAD_VOTE_DETAIL).sendToTarget();
        }
    }

    /**
     * Builds a new adapter on each call, so a reload replaces the whole option list, and voteTotal
     * from the response replaces the participant count first taken from the vote object.
     */
    private void displayVoteResultInfo(final int voteTotal, List<VoteResultObj> voteResultList) {
        if (isAdded()) { // 防止请求返回时，activity已经结束
            QuickAdapter<VoteResultObj> adapter = new QuickAdapter<VoteResultObj>(KTApp.getAppInstance(), R.layout.item_view_vote_option_result, voteResultList) {
                private int[] progressDrawableIds = VoteDetailFragment.getProgressDrawableIds(getResources());

                @Override
                protected void convert(BaseAdapterHelper helper, VoteResultObj item) {
                    // Wraps the position around the drawable array: with 5 drawables, position 7
                    // uses index 2, while positions below the length are used as they are.
                    final int i = item.position >= progressDrawableIds.length ?
                            item.position % progressDrawableIds.length : item.position;
                    final Drawable drawable = KTApp.getAppDrawable(progressDrawableIds[i]);
                    final String title = KTApp.getAppStr(R.string.txt_vote_result_option, item.voteCount, item.voteRate, item.content);
                    ProgressBar progressBar = (ProgressBar) helper.getView(R.id.progress_vote_option_result);

                    helper.setText(R.id.tv_vote_option_result, title);
                    // The bar's maximum is the response total, so an option with 3 of 12 votes
                    // fills a quarter of its bar.
                    progressBar.setMax(voteTotal);
                    progressBar.setProgress(item.voteCount);
                    progressBar.setProgressDrawable(drawable);
                }
            };
            optionsResultListV.setAdapter(adapter);
            peopleCountTV.setText(String.valueOf(voteTotal));
        }
    }

    private void onLoadVoteDetail() {

        // GET request whose response reaches onSuccess or onFailure with
        // REQUEST_CODE_LOAD_VOTE_DETAIL; the handle is passed to addRequestHandle from the base
        // class.
        final String url = ClassesURLCreator.getVoteDetailURL();
        RequestParams reqParams = ClassesURLCreator.getVoteDetailParams(mVote.id);
        CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
                REQUEST_CODE_LOAD_VOTE_DETAIL, this);
        RequestHandle requestHandle = KTHttpClient.get(
                KTApp.getAppInstance(), url, reqParams, responseHandler);

        addRequestHandle(requestHandle);
    }

    private void onAddVoteOption() {

        // Sends the text as typed; the menu that calls this is enabled only while the input is
        // non-empty.
        final String option = optionET.getText().toString();
        final String url = ClassesURLCreator.getVoteAddURL();
        RequestParams reqParams = ClassesURLCreator.getVoteAddParams(mVote.id, option);
        CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(
                REQUEST_CODE_ADD_VOTE_OPTION, this);
        // POST request; its outcome returns with REQUEST_CODE_ADD_VOTE_OPTION.
        RequestHandle requestHandle = KTHttpClient.post(
                KTApp.getAppInstance(), url, reqParams, responseHandler);

        addRequestHandle(requestHandle);
    }

    private void parseVoteDetail(JSONObject response) {

        // optInt gives 0 when voteTotal is absent, and that 0 becomes every bar's maximum.
        final int voteTotal = response.optInt("voteTotal");
        final JSONArray voteOptJAry = response.optJSONArray("voteOptions");
        List<VoteResultObj> voteResultList = new ArrayList<VoteResultObj>();

        // A missing or empty voteOptions array yields an empty list, which is still sent to the
        // handler and so clears the shown options.
        if (voteOptJAry != null && voteOptJAry.length() > 0) {
            final int len = voteOptJAry.length();
            final JSONObject voteOptMapJObj = response.optJSONObject("voteOptionIntegerMap");

            for (int i = 0; i < len; i++) {
                JSONObject voteOptJObj = voteOptJAry.optJSONObject(i);
                if (voteOptJObj != null) {
                    VoteResultObj voteResultObj = new VoteResultObj();
                    // Position is the index in the JSON array, so a skipped null entry leaves a
                    // gap and colours follow the server's order.
                    voteResultObj.position = i;
                    voteResultObj.optionId = voteOptJObj.optLong("id");
                    voteResultObj.voteCount = voteOptJObj.optInt("select_count");
                    voteResultObj.content = voteOptJObj.optString("content");
                    // description is only a fallback: when voteOptionIntegerMap exists, the rate
                    // is read by the option id as a string key, so id 42 reads key "42", and a
                    // missing key gives an empty string.
                    voteResultObj.voteRate = voteOptJObj.optString("description");

                    if (voteOptMapJObj != null) {
                        voteResultObj.voteRate = voteOptMapJObj.optString(String.valueOf(voteResultObj.optionId));
                    }
                    voteResultList.add(voteResultObj);
                }
            }
        }

        // The total travels in arg1 and the list in obj; handleMessage unpacks them in the same
        // slots.
        Message.obtain(mHandler, MSG_LOAD_VOTE_DETAIL_SUCCESS, voteTotal, 0, voteResultList).sendToTarget();
    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {

        switch (requestCode) {
            case REQUEST_CODE_LOAD_VOTE_DETAIL:
                parseVoteDetail(response);
                break;
            case REQUEST_CODE_ADD_VOTE_OPTION:
                // A result from 1 to 19 counts as success; 0, negatives and 20 or above count as
                // failure, and the server message is shown in both cases.
                int result = response.optInt("result");
                String msg = response.optString("message");
                int msgWhat = (result > 0 && result < 20) ? MSG_ADD_VOTE_OPTION_SUCCESS : MSG_ADD_VOTE_OPTION_FAILED;
                Message.obtain(mHandler, msgWhat, msg).sendToTarget();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {

        switch (requestCode) {
            case REQUEST_CODE_LOAD_VOTE_DETAIL:
                // Falls back to a fixed text when the error string is empty; the chosen text is
                // sent as the message object.
                String msg = StringUtils.isEmpty(error) ? "加载失败" : error;
                Message.obtain(mHandler, MSG_LOAD_VOTE_DETAIL_FAILED, msg).sendToTarget();
                break;
            case REQUEST_CODE_ADD_VOTE_OPTION:
                msg = StringUtils.isEmpty(error) ? "操作失败" : error;
                Message.obtain(mHandler, MSG_ADD_VOTE_OPTION_FAILED, msg).sendToTarget();
                break;
            default:
                break;
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; both requests and all their
     * outcomes pass through it.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_VOTE_DETAIL:
                    onLoadVoteDetail();
                    break;
                case MSG_LOAD_VOTE_DETAIL_SUCCESS:
                    // The unchecked cast matches the list that parseVoteDetail placed in obj.
                    displayVoteResultInfo(msg.arg1, (List<VoteResultObj>) msg.obj);
                    break;
                case MSG_LOAD_VOTE_DETAIL_FAILED:
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    break;
                case MSG_ADD_VOTE_OPTION_SUCCESS:
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    // Notifies default EventBus subscribers with a VoteEvent built from 4, then
                    // closes; dismissAllowingStateLoss lets the dismissal go ahead even after
                    // state has been saved.
                    EventBus.getDefault().post(new VoteEvent(4));
                    dismissAllowingStateLoss();
                    break;
                case MSG_ADD_VOTE_OPTION_FAILED:
                    UIHelper.makeToast((String) msg.obj, Toast.LENGTH_SHORT);
                    // Re-enables the menu that was disabled on tap, so the user can retry with the
                    // same text.
                    actionbar.setRightMenuEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {

        // Cancel hides the input and clears it, which through the text watcher also disables the
        // send menu, then shows the add button again; the add button does the reverse swap.
        switch (v.getId()) {
            case R.id.btn_cancel:
                optionContainer.setVisibility(View.GONE);
                optionET.setText("");
                addOptionBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_add_option:
                addOptionBtn.setVisibility(View.GONE);
                optionContainer.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
