/*
 * Looks up an English word in a dialog and shows the result in a ListView of headers, sentences
 * and a footer. An initial query can come from newInstance arguments, and a non-empty one makes
 * the first load send a request at once. loadData sends a GET with the parameters appended to the
 * URL, and onSuccess parses the JSON into an ENWordObj and posts it to mHandler. displayWordInfo
 * then rebuilds the list each time: related words in header2, the word with its phonetics, meaning
 * and sound button in header1, and example sentences through the adapter with a footer. The query
 * is saved and restored with the instance state.
 */
package com.vellarex.app.fragment.more;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.SentenceListAdapter;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.MoreURLCreator;
import com.vellarex.app.fragment.base.BaseLoadingDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.ENWordObj;
import com.vellarex.app.utils.MediaPlayerUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.parser.ENWordParser;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class DictionarySearchENFragment extends BaseLoadingDialogFragment implements View.OnClickListener, TextView.OnEditorActionListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener {
    /**
     * Used both as the argument key in newInstance and as the saved state key.
     */
    private static final String KEY_STATE_SEARCH = "search";

    private ListView listView;
    /**
     * Inflated once; displayWordInfo detaches and re-adds them on every result so headers never
     * pile up.
     */
    private View header1, header2;
    private View footer;
    private EditText searchET;
    private Button cancelBtn;
    private ImageButton clearIBtn;
    private TextView wordTV;
    private TextView phonogramUSTV, phonogramUKTV;
    private TextView acceptationTV;
    private TextView wordsTV;
    private TextView sentenceLblTV;
    private TextView moreBtn;
    private Button addNewWordBtn;
    private ImageView soundBtn;

    /**
     * Set only from a non-empty argument query in onCreate, or by a keyboard search action. After
     * a state restore it stays false, so the container starts hidden.
     */
    private boolean isSearch = false;
    private String mSearch;

    /**
     * Created with the fragment, so it outlives view rebuilds.
     */
    private SentenceListAdapter mAdapter = new SentenceListAdapter();

    public static DictionarySearchENFragment newInstance(String search) {
        DictionarySearchENFragment fragment = new DictionarySearchENFragment();
        Bundle args = new Bundle();
        args.putString(KEY_STATE_SEARCH, search);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over arguments, and isSearch is not set on this path.
        if (savedInstanceState != null) {
            mSearch = savedInstanceState.getString(KEY_STATE_SEARCH);
        } else {
            Bundle args = getArguments();
            if (args != null) {
                mSearch = args.getString(KEY_STATE_SEARCH);
                // Only a non-empty argument query makes the first load request it.
                isSearch = StringUtils.isNotNullOrEmpty(mSearch);
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dictionary_en_search, null);
        initComponents(root);
        return root;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mSearch holds the argument or restored query; loadData reads the input into a local and
        // does not update this field.
        outState.putString(KEY_STATE_SEARCH, mSearch);
    }

    @Override
    protected void initComponents(View root) {
        searchET = (EditText) root.findViewById(R.id.input_search);
        cancelBtn = (Button) root.findViewById(R.id.btn_cancel);
        clearIBtn = (ImageButton) root.findViewById(R.id.btn_clear);
        mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);

        // Prefills the input because loadData takes the query from the input text, not from
        // mSearch.
        searchET.setText(mSearch == null ? "" : mSearch);
        cancelBtn.setOnClickListener(this);
        clearIBtn.setOnClickListener(this);
        searchET.setOnEditorActionListener(this);

        initListView();

        mLoadingContainer.setChild(listView);

        // The result area stays hidden until a search is pending.
        if (!isSearch)
            mLoadingContainer.setVisibility(View.GONE);
    }

    /**
     * Both headers are inflated here but added only by displayWordInfo; only the footer is
     * attached now.
     */
    private void initListView() {
        LayoutInflater inflater = LayoutInflater.from(KTApp.getAppInstance());
        header1 = inflater.inflate(R.layout.layout_dictionary_en_sentence_list_header, null);
        header2 = inflater.inflate(R.layout.layout_dictionary_en_sentence_list_header2, null);
        footer = inflater.inflate(R.layout.layout_dictionary_en_sentence_list_footer, null);
        wordTV = (TextView) header1.findViewById(R.id.tv_word);
        phonogramUSTV = (TextView) header1.findViewById(R.id.tv_phonogram_us);
        phonogramUKTV = (TextView) header1.findViewById(R.id.tv_phonogram_uk);
        acceptationTV = (TextView) header1.findViewById(R.id.tv_acceptation);
        sentenceLblTV = (TextView) header1.findViewById(R.id.lbl_sentence);
        soundBtn = (ImageView) header1.findViewById(R.id.btn_sound);
        wordsTV = (TextView) header2.findViewById(R.id.tv_words);
        moreBtn = (TextView) footer.findViewById(R.id.btn_more);
        addNewWordBtn = (Button) footer.findViewById(R.id.btn_add_new_word);

        soundBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        addNewWordBtn.setOnClickListener(this);

        listView = (ListView) inflater.inflate(R.layout.layout_listview, null);
        // An empty ColorDrawable is transparent, which removes the divider lines and the press
        // highlight.
        listView.setDivider(new ColorDrawable());
        listView.setSelector(new ColorDrawable());
        listView.setHeaderDividersEnabled(false);

        // Added before setAdapter so the footer is part of the list from the start.
        listView.addFooterView(footer);

        listView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData() {
        if (isSearch) {
            String search = searchET.getText().toString();

            //Url
            String url = MoreURLCreator.getEnglishSearchTransURL();

            //请求参数
            RequestParams requestParams = MoreURLCreator.getEnglishSearchParams(search);

            //请求回调
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(0, this);
            // Parameters are appended by hand as a query string, so null is passed as the params
            // argument. Request code 0 goes unchecked, because onSuccess and onFailure ignore it.
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), String.format("%s?%s", url, requestParams.toString()), null, responseHandler);
            addRequestHandle(requestHandle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_clear:
                searchET.setText("");
                break;
            case R.id.btn_more:
                // Switches the adapter to show every sentence and hides the button so it cannot be
                // pressed twice.
                mAdapter.setSeeAll(true);
                moreBtn.setVisibility(View.GONE);
                break;
            case R.id.btn_sound:
                // The tag holds the sound URL set by displayWordInfo; a null tag plays nothing.
                if (v.getTag() != null) {
                    MediaPlayerUtils.newInstance(KTApp.getAppInstance()).playSoundWithUrl((String) v.getTag());
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            isSearch = true;
            mLoadingContainer.setVisibility(View.VISIBLE);
            mLoadingContainer.load();
        }
        return false;
    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        //Parse data.
        ENWordObj wordObj = ENWordParser.getInstance().parseData(response);
        // A null parse result posts 101 (no content); otherwise 102 carries the word.
        Message.obtain(mHandler, wordObj == null ? 101 : 102, wordObj).sendToTarget();
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        // Every failure posts -102, whatever the request code.
        Message.obtain(mHandler, -102).sendToTarget();
    }

    /**
     * Bound to the creating thread's looper; it routes 102 to displayWordInfo and 101 and -102 to
     * the empty and error states.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    displayWordInfo((ENWordObj) msg.obj);
                    break;
                case 101:
                    mLoadingContainer.onNoContent();
                    break;
                case -102:
                    mLoadingContainer.onLoadingError();
                    break;
            }
        }
    };

    private void displayWordInfo(ENWordObj wordObj) {
        // Removing first keeps repeated searches from adding the same header twice; the footer,
        // the more button and the expanded state are then reset. The adapter flag is reset without
        // a notify because setSentenceList follows.
        listView.removeHeaderView(header1);
        listView.removeHeaderView(header2);
        footer.setVisibility(View.GONE);
        moreBtn.setVisibility(View.GONE);
        mAdapter.setSeeAllWithoutNotify(false);

        if (wordObj.getWordCount() > 0) {
            wordsTV.setText(wordObj.getWordsStr());
            // Headers show in the order they are added, so header2 with related words sits above
            // header1.
            listView.addHeaderView(header2);
        }

        if (wordObj.mSentenceList != null) {
            mAdapter.setSentenceList(wordObj.mSentenceList);
            // The more button appears only with more than two sentences: 3 sentences show it, 2
            // hide it.
            moreBtn.setVisibility(wordObj.mSentenceList.size() > 2 ? View.VISIBLE : View.GONE);
            footer.setVisibility(View.VISIBLE);
            sentenceLblTV.setVisibility(View.VISIBLE);
        } else {
            // The null list still goes to the adapter; the footer stays hidden from the reset
            // above.
            mAdapter.setSentenceList(wordObj.mSentenceList);
            sentenceLblTV.setVisibility(View.GONE);
        }

        // An empty wordStr gives the no-content state even if related words or sentences were
        // already set.
        if (StringUtils.isNotNullOrEmpty(wordObj.wordStr)) {
            // Uses the formatted US phonetic first, then the plain phonogram, otherwise hides the
            // view.
            if (!StringUtils.isEmpty(wordObj.phonogramUS)) {
                phonogramUSTV.setText(KTApp.getAppStr(R.string.txt_dictionary_en_phonogram_us, wordObj.phonogramUS));
                phonogramUSTV.setVisibility(View.VISIBLE);
            } else if (wordObj.phonogram != null) {
                phonogramUSTV.setText(wordObj.phonogram);
                phonogramUSTV.setVisibility(View.VISIBLE);
            } else {
                phonogramUSTV.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(wordObj.phonogramUK)) {
                phonogramUKTV.setText(KTApp.getAppStr(R.string.txt_dictionary_en_phonogram_uk, wordObj.phonogramUK));
                phonogramUKTV.setVisibility(View.VISIBLE);
            } else {
                phonogramUKTV.setVisibility(View.GONE);
            }
            soundBtn.setTag(wordObj.soundUrl);

            // The meaning is rendered as HTML markup.
            acceptationTV.setText(Html.fromHtml(wordObj.acceptation));
            wordTV.setText(wordObj.wordStr);

            listView.addHeaderView(header1);

            mLoadingContainer.onLoadingComplete();
        } else {
            mLoadingContainer.onNoContent();
        }
    }
}
