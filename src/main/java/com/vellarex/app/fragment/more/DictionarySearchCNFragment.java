/*
 * Runs a Chinese dictionary search inside a dialog, with a search mode chosen from a popup of
 * three options. A keyboard search action sets isSearch and starts the loading container, and
 * loadData then sends a GET request whose URL depends on searchTypeId. onSuccess parses the JSON
 * into a list of CNHanZiObj and posts it to mHandler, which replaces the content area with a
 * pick-word child fragment. Picking a word stacks a detail fragment on top of that list. The
 * search bar is hidden while child fragments are shown, and the back key or the action bar brings
 * it back.
 */
package com.vellarex.app.fragment.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.MoreURLCreator;
import com.vellarex.app.fragment.base.BaseLoadingDialogFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.BaseObj;
import com.vellarex.app.obj.CNHanZiObj;
import com.vellarex.app.utils.FragmentAnimUtils;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.parser.HanZiListParser;
import com.vellarex.app.view.KTActionBar;
import com.vellarex.app.view.SearchTypePopupWin;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DictionarySearchCNFragment extends BaseLoadingDialogFragment implements View.OnClickListener, TextView.OnEditorActionListener, SearchTypePopupWin.OnSelectedSearchTypeListener, DictionaryCNPickWordFragment.OnPickWordListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener {
    /**
     * View id given to the FrameLayout built in initComponents; every child fragment transaction
     * targets this id. It shares the value 100 with the request code, but the two are never
     * compared.
     */
    private static final int ID_CONTENT_LAYOUT = 100;
    /**
     * Passed to the response handler and matched in onSuccess and onFailure; any other code is
     * ignored there.
     */
    private static final int REQUEST_CODE_DICTIONARY_SEARCH = 100;

    /**
     * 按部首搜索
     */
    public static final int TYPE_BY_BUSHOU = 1;
    /**
     * 按拼音搜索
     */
    public static final int TYPE_BY_PINYIN = 2;
    /**
     * 按汉字搜索
     */
    public static final int TYPE_BY_HANZI = 3;

    /**
     * 字
     */
    public static final int TYPE_ZI = 1;
    /**
     * 词
     */
    public static final int TYPE_CI = 2;
    /**
     * 成语
     */
    public static final int TYPE_CHENG_YU = 3;

    private TextView searchTypeTV;
    private EditText searchET;
    private Button cancelBtn;
    private ImageButton clearIBtn;
    private View searchBarLayout;
    private KTActionBar actionbar;

    /**
     * Chooses which hint the input shows; false gives the general search hint.
     */
    private boolean isOnlyPinYin = false;

    private SearchTypePopupWin mSearchTypePopWin;

    /**
     * Holds one of the TYPE_BY_* values and selects both the request URL and the parser; it starts
     * as the first popup entry, TYPE_BY_HANZI.
     */
    private int searchTypeId;
    private String searchTypeName;

    /**
     * loadData does nothing while this is false; it is set by a keyboard search action or by a
     * mode change after an earlier query.
     */
    private boolean isSearch = false;
    /**
     * Input text captured at each loadData; it is written back into the input when the view is
     * rebuilt and passed to the pick-word fragment.
     */
    private String mSearch = null;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, which is why the lint warning is suppressed.
        View root = inflater.inflate(R.layout.fragment_dictionary_cn_search, null);
        initComponents(root);
        return root;
    }

    @Override
    public void onDestroy() {
        // Drops queued result messages so handleMessage cannot start child fragment transactions
        // after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initComponents(View root) {
        //内容布局
        FrameLayout contentLayout = new FrameLayout(KTApp.getAppInstance());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        searchTypeTV = (TextView) root.findViewById(R.id.tv_search_type);
        searchET = (EditText) root.findViewById(R.id.input_search_zi);
        cancelBtn = (Button) root.findViewById(R.id.btn_cancel);
        clearIBtn = (ImageButton) root.findViewById(R.id.btn_clear);
        searchBarLayout = root.findViewById(R.id.container_search_bar);
        mLoadingContainer = (LoadingContainer) root.findViewById(R.id.container_loading);
        actionbar = (KTActionBar) root.findViewById(R.id.actionbar);

        initActionBar();
        // Must run before the next line, because it sets the default searchTypeName that the label
        // shows.
        initSearchTypePopWin();
        searchTypeTV.setText(searchTypeName);
        searchTypeTV.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        clearIBtn.setOnClickListener(this);
        searchET.setHint(isOnlyPinYin ? R.string.tip_dictionary_pinyin : R.string.tip_dictionary_search);
        searchET.setOnEditorActionListener(this);
        searchET.setText(mSearch == null ? "" : mSearch);


        contentLayout.setLayoutParams(params);
        contentLayout.setId(ID_CONTENT_LAYOUT);

        // The content FrameLayout becomes the loading container's child, so result fragments
        // appear inside the loading area.
        mLoadingContainer.setChild(contentLayout);
        if (!isSearch)
            mLoadingContainer.setVisibility(View.GONE);
    }

    /**
     * The left menu pops only when the back stack holds more than one entry, so the first
     * pick-word list is never popped from here. Example: list plus detail gives 2 entries, so the
     * detail is popped; with only the list (1 entry) the search bar is just shown again.
     */
    private void initActionBar() {
        actionbar.setLeftMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getChildFragmentManager().getBackStackEntryCount() > 1) {
                    getChildFragmentManager().popBackStack();
                } else {
                    searchBarLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // The right menu always shows the search bar again and pops the top back stack entry.
        actionbar.setRightMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBarLayout.setVisibility(View.VISIBLE);
                getChildFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Entries are added in the order hanzi, bushou, pinyin, and index 0 becomes the default mode
     * and label.
     */
    private void initSearchTypePopWin() {
        List<BaseObj> searchTypeList = new ArrayList<BaseObj>();
        searchTypeList.add(new BaseObj(TYPE_BY_HANZI, KTApp.getAppStr(R.string.txt_dictionary_cn_search_by_hanzi)));
        searchTypeList.add(new BaseObj(TYPE_BY_BUSHOU, KTApp.getAppStr(R.string.txt_dictionary_cn_search_by_bushou)));
        searchTypeList.add(new BaseObj(TYPE_BY_PINYIN, KTApp.getAppStr(R.string.txt_dictionary_cn_search_by_pinyin)));
        searchTypeId = searchTypeList.get(0).id;
        searchTypeName = searchTypeList.get(0).name;

        //菜单
        mSearchTypePopWin = new SearchTypePopupWin(KTApp.getAppInstance());
        mSearchTypePopWin.setOnSelectedSearchTypeListener(this);
        mSearchTypePopWin.setSearchTypeList(searchTypeList);
    }

    @Override
    protected void loadData() {
        if (isSearch) {
            mSearch = searchET.getText().toString();

            //Url
            String url = "";
            // If searchTypeId matches none of the three cases, url stays empty.
            switch (searchTypeId) {
                case TYPE_BY_BUSHOU:
                    url = MoreURLCreator.getChineseSearchBushouURL();
                    break;
                case TYPE_BY_PINYIN:
                    url = MoreURLCreator.getChineseSearchPinyinURL();
                    break;
                case TYPE_BY_HANZI:
                    url = MoreURLCreator.getChineseSearchAccurateURL();
                    break;
            }

            //请求参数
            RequestParams requestParams = MoreURLCreator.getChineseSearchParams(0, 500, mSearch, 1);

            //请求回调
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_DICTIONARY_SEARCH, this);
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, requestParams, responseHandler);
            addRequestHandle(requestHandle);
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Message codes: 102 carries the
     * parsed list, 101 means nothing was parsed, and -102 means the request failed.
     */
    Handler mHandler = new Handler(Looper.myLooper()) {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    // The class simple name serves as both the fragment tag and the back stack
                    // entry name.
                    String tag = DictionaryCNPickWordFragment.class.getSimpleName();
                    List<CNHanZiObj> hanZiList = (List<CNHanZiObj>) msg.obj;
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    DictionaryCNPickWordFragment fragment = DictionaryCNPickWordFragment.newInstance(searchTypeId, mSearch, hanZiList, DictionarySearchCNFragment.this);

                    FragmentAnimUtils.slideInRight(ft);
                    // replace removes whatever fragments sit in the container, so each new result
                    // list takes the place of the previous one.
                    ft.replace(ID_CONTENT_LAYOUT, fragment, tag);
                    ft.addToBackStack(tag);
                    ft.commit();

                    // The search bar stays hidden until onBackPressed or an action bar menu shows
                    // it again.
                    searchBarLayout.setVisibility(View.GONE);
                    mLoadingContainer.onLoadingComplete();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.tv_search_type:
                // Opens the mode popup under the label, 10 px lower.
                mSearchTypePopWin.showAsDropDown(searchTypeTV, 0, 10);
                break;
            case R.id.btn_clear:
                searchET.setText("");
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
        // Returning false leaves the action unconsumed, so default editor handling still runs.
        return false;
    }

    @Override
    public void onSelectedSearchType(int id, String name) {
        searchTypeId = id;
        searchTypeName = name;
        searchTypeTV.setText(name);

        // Re-runs the search in the new mode only if a query was already submitted; loadData then
        // reads the current input text again.
        if (!StringUtils.isNullOrEmpty(mSearch)) {
            isSearch = true;
            mLoadingContainer.load();
        }
    }

    @Override
    public void onPickWord(CNHanZiObj hanZi) {
        String tag = DictionaryCNHanZiDetailFragment.class.getSimpleName();
        DictionaryCNHanZiDetailFragment fragment = DictionaryCNHanZiDetailFragment.newInstance(hanZi);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        FragmentAnimUtils.slideInRight(ft);
        // add, not replace, keeps the pick-word list under the detail, so popping the detail
        // returns to the list.
        ft.add(ID_CONTENT_LAYOUT, fragment, tag);
        ft.addToBackStack(tag);
        ft.commit();

        searchBarLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isHandleBackEvent() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        // The first back press only restores a hidden search bar and reports it handled, without
        // popping the child back stack. When the bar is already visible it returns false and
        // leaves the key to the caller.
        if (searchBarLayout.getVisibility() != View.VISIBLE) {
            searchBarLayout.setVisibility(View.VISIBLE);
            handled = true;
        }
        return handled;
    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        switch (requestCode) {
            case REQUEST_CODE_DICTIONARY_SEARCH:
                List<CNHanZiObj> hanZiList;
                // The hanzi mode response is parsed by parseHanziData, the other two modes by
                // parseData.
                if (searchTypeId == TYPE_BY_HANZI) {
                    hanZiList = HanZiListParser.getInstance().parseHanziData(response);
                } else {
                    hanZiList = HanZiListParser.getInstance().parseData(response);
                }
                // A null list posts 101 (no content); any non-null list, even an empty one, posts
                // 102 and opens the pick-word fragment.
                Message.obtain(mHandler, hanZiList == null ? 101 : 102, hanZiList).sendToTarget();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        switch (requestCode) {
            case REQUEST_CODE_DICTIONARY_SEARCH:
                // Any failure for this request shows the loading error state through mHandler.
                Message.obtain(mHandler, -102).sendToTarget();
                break;
        }
    }
}
