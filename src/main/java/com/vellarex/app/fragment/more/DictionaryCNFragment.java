/*
 * Shows the Chinese dictionary index as a grid of knowledge entries and a list of appendix
 * entries, loaded from a cache keyed dictionary_cn or else from an HTTP GET. Responses pass
 * through onSuccess or onFailure into parseData, which caches fresh data and posts a CNIndexObj to
 * mHandler. The handler refills both adapters and sizes the grid and the list to fit all their
 * items. Tapping an entry opens DictionaryCNDetailDialogFragment for that item's id, and tapping
 * the search field opens DictionarySearchCNFragment, both as child dialogs.
 */
package com.vellarex.app.fragment.more;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.MoreURLCreator;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.fragment.base.BaseLoadingCacheFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.obj.BaseObj;
import com.vellarex.app.obj.CNIndexObj;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.QuickAdapter;
import com.vellarex.app.utils.StringUtils;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class DictionaryCNFragment extends BaseLoadingCacheFragment implements
        View.OnClickListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

    /**
     * Sent with the request and handed back to parseData; this fragment issues only this one kind
     * of request.
     */
    private static final int REQUEST_CODE_DICTIONARY_INDEX = 100;

    private TextView searchTV;
    private GridView knowledgeGridV;
    private ListView appendixListV;

    /**
     * Both adapters are created once, with no data, from initComponents and are only refilled
     * after that, so the views keep the same adapter instances.
     */
    private QuickAdapter<BaseObj> mAppendixAdapter;
    private QuickAdapter<BaseObj> mKnowledgeAdapter;

    Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // -102 marks a failed load, and the container shows the no-network state when there is
            // no connectivity or the generic error state otherwise; 102 carries the parsed index.
            switch (msg.what) {
            case -102:
                // 加载失败，区分是否有网络
                if (!NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
                    mLoadingContainer.onNoNetwork();
                } else {
                    mLoadingContainer.onLoadingError();
                }
                break;
            case 101:
                mLoadingContainer.onNoContent();
                break;
            case 102:
                initAdapter((CNIndexObj) msg.obj);
                mLoadingContainer.onLoadingComplete();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Discards queued results so none reach the views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View baseView = inflater
                .inflate(R.layout.fragment_dictionary_cn, null);
        initComponents(baseView);
        // The inflated layout is wrapped in a LoadingContainer built in code, and that container
        // is returned as the root, so the loading, error and content states switch around the
        // whole layout.
        mLoadingContainer = new LoadingContainer(KTApp.getAppInstance());
        mLoadingContainer.setChild(baseView);
        return mLoadingContainer;
    }

    @Override
    protected void initComponents(View baseView) {
        searchTV = (TextView) baseView.findViewById(R.id.input_search);
        appendixListV = (ListView) baseView.findViewById(R.id.listview_appendix);
        knowledgeGridV = (GridView) baseView.findViewById(R.id.gridView_knowledge);
        searchTV.setOnClickListener(this);
        // Called with null so both adapters exist before any data arrives; the later call from the
        // handler then takes the refill path.
        initAdapter(null);
    }

    @Override
    protected void loadData() {
        // getCache comes from BaseLoadingCacheFragment and uses getCacheKey; a hit skips the
        // network and is parsed without being saved again.
        Cache cache = getCache();
        if (cache == null) {
            String url = MoreURLCreator.getChineseIndexURL();
            RequestParams requestParams = MoreURLCreator.getChineseEnglishIndexParams();
            CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(REQUEST_CODE_DICTIONARY_INDEX, this);
            RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, requestParams, responseHandler);
            addRequestHandle(requestHandle);
        } else {
            // The tag is null for cached data because no request produced it.
            parseData(false, REQUEST_CODE_DICTIONARY_INDEX, null,
                    StringUtils.toJSONObject(cache.getData()));
        }
    }

    @Override
    protected String getCacheKey() {
        return "dictionary_cn";
    }

    @Override
    protected void parseData(boolean needCache, int requestCode, Object tag,
            JSONObject response) {
        // The whole response goes to CNIndexObj; only network responses, where needCache is true,
        // are saved back.
        CNIndexObj indexCNObj = new CNIndexObj(response);
        if (needCache) {
            saveCache(response);
        }
        Message.obtain(mHandler, 102, indexCNObj).sendToTarget();
    }

    @Override
    protected void autoRefresh() {
        // Refetches only when a network is available, and loadData still tries the cache first.
        if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
            loadData();
        }
    }

    private void initAdapter(CNIndexObj indexCNObj) {
        // Sizes are converted from dp to pixels: each row is 45dp tall, with 10dp between rows.
        int itemHeight = DensityUtils.dip2px(KTApp.getAppInstance(), 45);
        int margin = DensityUtils.dip2px(KTApp.getAppInstance(), 10);

        List<BaseObj> knowledgeList = null;
        List<BaseObj> appendixList = null;

        RelativeLayout.LayoutParams knowledgeParams = (RelativeLayout.LayoutParams) knowledgeGridV.getLayoutParams();
        RelativeLayout.LayoutParams appendixParams = (RelativeLayout.LayoutParams) appendixListV.getLayoutParams();
        // A null index, as in the first call from initComponents, leaves both lists null.
        if (indexCNObj != null) {
            knowledgeList = indexCNObj.mKnowledgeList;
            appendixList = indexCNObj.mAppendixList;
        }

        if (mKnowledgeAdapter == null) {
            mKnowledgeAdapter = getBaseAdapter(true, knowledgeList);
            knowledgeGridV.setAdapter(mKnowledgeAdapter);
        } else {
            mKnowledgeAdapter.replaceAll(knowledgeList);
            mKnowledgeAdapter.notifyDataSetChanged();
        }
        if (mAppendixAdapter == null) {
            mAppendixAdapter = getBaseAdapter(false, appendixList);
            appendixListV.setAdapter(mAppendixAdapter);
        } else {
            mAppendixAdapter.replaceAll(appendixList);
            mAppendixAdapter.notifyDataSetChanged();
        }

        // 计算
        int knowledgeItemCount = mKnowledgeAdapter.getCount();
        // Rows of three, rounded up: 7 knowledge items give 7 % 3 = 1, so 7 / 3 + 1 = 3 rows, and
        // the grid height is 3 × 45dp + 2 × 10dp = 155dp in pixels.
        int knowledgeRowCount = knowledgeItemCount % 3 == 0 ? knowledgeItemCount / 3 : knowledgeItemCount / 3 + 1;
        knowledgeParams.height = knowledgeRowCount * itemHeight
                + (knowledgeRowCount - 1) * margin;
        knowledgeGridV.setLayoutParams(knowledgeParams);

        int appendixItemCount = mAppendixAdapter.getCount();
        // The list has one item per row, so 4 appendix items give 4 × 45dp + 3 × 10dp = 210dp;
        // this fixed height lets every entry show at once.
        appendixParams.height = appendixItemCount * itemHeight
                + (appendixItemCount - 1) * margin;
        appendixListV.setLayoutParams(appendixParams);
    }

    /**
     * Both views use the same item layout; isGridView decides in convert whether list-only sizing
     * is applied.
     */
    private QuickAdapter<BaseObj> getBaseAdapter(
            final boolean isGridView, List<BaseObj> baseList) {
        QuickAdapter<BaseObj> adapter = new QuickAdapter<BaseObj>(
                KTApp.getAppInstance(), R.layout.item_view_dictionary_cn_knowledge, baseList) {

            @Override
            protected void convert(BaseAdapterHelper helper,
                    final BaseObj item) {
                helper.setText(R.id.tv_knowledge, item.name);
                // List rows shrink to their content width with 20dp of horizontal padding; grid
                // cells keep the layout's own width.
                if (!isGridView) {
                    int padding = DensityUtils.dip2px(KTApp.getAppInstance(), 20);
                    AbsListView.LayoutParams params = (AbsListView.LayoutParams) helper.getView().getLayoutParams();
                    params.width = AbsListView.LayoutParams.WRAP_CONTENT;
                    helper.getView().setLayoutParams(params);
                    helper.getView().setPadding(padding, 0, padding, 0);
                }
                // A new listener is set each time a row view is bound, so a recycled view opens
                // the item that is currently bound to it.
                helper.getView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The item's id becomes the resid the detail dialog loads; it is shown
                        // through the child fragment manager, so it belongs to this fragment.
                        DictionaryCNDetailDialogFragment fragment = DictionaryCNDetailDialogFragment.newInstance(item.id);
                        KTDialogFragmentMgr.show(getChildFragmentManager(),
                                fragment);
                    }
                });
            }
        };
        return adapter;
    }

    public void onSwitchSearch() {
        DictionarySearchCNFragment fragment = new DictionarySearchCNFragment();
        KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
    }

    @Override
    public void onClick(View v) {
        // The search field is the only view registered with this listener.
        if (v == searchTV) {
            onSwitchSearch();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object tag, JSONObject response) {
        // Non-200 responses take the failure path with the server message, or a fixed load-failure
        // string when the message field is missing.
        if (response.optInt("code") == 200) {
            parseData(true, requestCode, tag, response);
        } else {
            Message.obtain(mHandler, -102,
                    response.optString("message", "加载失败")).sendToTarget();
        }
    }

    @Override
    public void onFailure(int requestCode, Object tag, String error) {
        // A null error is replaced by the fixed failure string; the handler picks its state by
        // connectivity, not by this text.
        Message.obtain(mHandler, -102,
                (error == null) ? "加载失败" : error).sendToTarget();
    }
}
