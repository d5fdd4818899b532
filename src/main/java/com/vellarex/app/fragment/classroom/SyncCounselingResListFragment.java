/*
 * Shows the resources of one textbook chapter, grouped into six catalog types plus a set of exam
 * papers, under a header with the chapter title. loadData sends seven GET requests at once. Each
 * success is parsed into a Bundle and posted as message 102 to mHandler, which passes the list to
 * the adapter either by catalog or as exam papers. mFailedCount and mHasResponse together decide
 * whether the error view appears. The adapter asks for more pages through onLoadMoreRes, and the
 * back key first pops a child detail or exam fragment before it leaves this screen.
 */
package com.vellarex.app.fragment.classroom;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.SyncCounselingResListAdapter;
import com.vellarex.app.common.ClassroomURLCreator;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseLoadingFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentBackListener;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.ExamPaperObj;
import com.vellarex.app.obj.ResDetailObj;
import com.vellarex.app.obj.event.ChangeCurChildEvent;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.evneza.ketang.widget.LoadingContainer;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 互动教材列表内容Fragment
 * 
 */
public class SyncCounselingResListFragment extends BaseLoadingFragment 
													implements CommonJsonHttpResponseHandler.OnRequestFeedbackListener,
													KTFragmentBackListener,
													SyncCounselingResListAdapter.OnLoadMoreResListener {
	/**
	 * One page size serves every catalog request, both the first load and each later page.
	 */
	private static final int PAGE_SIZE				= 10;
	// 同步资源
	private static final int REQUEST_CODE_GET_SYN_RESS_0102 = 0;//同步微视频
	private static final int REQUEST_CODE_GET_SYN_RESS_0104	= 1;//同步拓展资源
	private static final int REQUEST_CODE_GET_SYN_RESS_0101	= 2;//同步习题
	private static final int REQUEST_CODE_GET_SYN_RESS_0103	= 3;//同步课件、同步教案
	private static final int REQUEST_CODE_GET_SYN_RESS_MP3	= 4;//辅助资源
	private static final int REQUEST_CODE_GET_SYN_RESS_SCHOOL	= 5;//校园专区
	
	/**
	 * This code lies outside 0 to 5, so onSuccess sends it to parseExamPaper instead of parseData.
	 */
	private static final int REQUEST_CODE_GET_SYN_ALBUMS	= 6;    //同步试卷

	/**
	 * These keys are used for both the arguments bundle and the saved-instance bundle.
	 */
	private static final String KEY_STATE_TITLE		= "title";		// 资源分类 标题
	private static final String KEY_STATE_SBC		= "sbc";		//互动课本 编码
	private static final String KEY_STATE_CCODE		= "ccode";		//章节 编码
	
	private String title;
	private String sbc;
	private String ccode;
	
	private KTActionBar actionbar;
	private ListView listView;
	private SyncCounselingResListAdapter mAdapter;
	/**
	 * mFailedCount counts failure callbacks since the last loadData, and mHasResponse records
	 * whether any request has succeeded since then.
	 */
	private int mFailedCount;
	private boolean mHasResponse;
	
	public static SyncCounselingResListFragment newInstance(KTFragmentManageListener l,
			String title, String schoolbookCode, String chapterCode) {
		SyncCounselingResListFragment f	= new SyncCounselingResListFragment();
		Bundle args = new Bundle();
		args.putString(KEY_STATE_TITLE, title);			// 资源分类 标题
		args.putString(KEY_STATE_SBC, schoolbookCode);	//互动课本 Code
		args.putString(KEY_STATE_CCODE, chapterCode);	//章节 Code
		f.setArguments(args);
		f.setKTFragmentManageListener(l);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is preferred over the arguments.
		if (savedInstanceState != null) {
			title	= savedInstanceState.getString(KEY_STATE_TITLE);
			sbc	= savedInstanceState.getString(KEY_STATE_SBC);
			ccode= savedInstanceState.getString(KEY_STATE_CCODE);
		} else {
			Bundle args = getArguments();
			if (args != null) {
				title	= args.getString(KEY_STATE_TITLE);
				sbc	= args.getString(KEY_STATE_SBC);
				ccode= args.getString(KEY_STATE_CCODE);
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The root view must be focusable and must hold focus to receive key events, which is how
		// the back key reaches the listener below.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener( new View.OnKeyListener(){
			@Override
			public boolean onKey( View v, int keyCode, KeyEvent event ) {
				// Reacts only when the back key is released, and passes on the result of
				// onBackPressed; false marks the event as not consumed.
				if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) ){
					return onBackPressed();
				}
				return false;
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragView	= inflater.inflate(R.layout.fragment_sync_counseling_res_list, null);
		initComponents(fragView);
		return fragView;
	}
	
	@Override
	public void onDestroy() {
		// Drops pending messages so that handleMessage does not run against views after the
		// fragment is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_STATE_TITLE, title);
		outState.putString(KEY_STATE_SBC, sbc);
		outState.putString(KEY_STATE_CCODE, ccode);
	}

	@Override
	protected void initComponents(View fragView) {
        // The padding is 15 dp vertically and 20 dp horizontally, converted to pixels.
        int marginV = DensityUtils.dip2px(KTApp.getAppInstance(), 15.0f);
        int marginH = DensityUtils.dip2px(KTApp.getAppInstance(), 20.0f);
		Drawable selector	= KTApp.getAppDrawable(android.R.color.transparent);
		RelativeLayout.LayoutParams params	= new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		
		// The title TextView is added as a list header, so it scrolls with the list and takes list
		// position 0.
		TextView resTitleTV	= new TextView(KTApp.getAppInstance());
		resTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		resTitleTV.setTextColor(KTApp.getAppColor(R.color.color_333333));
		resTitleTV.setPadding(marginH, marginV, marginH, marginV);
		resTitleTV.setText(title);
		
		// The adapter gets the same child fragment manager that onBackPressed later searches for
		// detail and exam fragments.
		mAdapter	= new SyncCounselingResListAdapter(getChildFragmentManager(), this, this);
		listView	= new ListView(KTApp.getAppInstance());
		listView.addHeaderView(resTitleTV);
		listView.setDividerHeight(0);
		listView.setSelector(selector);
		listView.setLayoutParams(params);
		listView.setAdapter(mAdapter);
		
		mLoadingContainer	= (LoadingContainer) fragView.findViewById(R.id.container_loading);
		mLoadingContainer.setChild(listView);
		actionbar	= (KTActionBar) fragView.findViewById(R.id.actionbar);
		actionbar.setLeftMenuListener(UIHelper.getOnBackClickListener(mListener));
	}

	/** 请求 分类资源 */
	protected void loadData() {
		// Without a network, no request is sent and the failure message is posted at once; the
		// handler then shows the no-network view.
		if (NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
			final int offset	= 0;
			// Both flags are reset before sending, so the failure check only covers this batch of
			// requests.
			mFailedCount	= 0;
			mHasResponse	= false;
			
			final String urlalbums	= ClassroomURLCreator.getResSynAlbumsURL();
			final RequestParams paramsalbums	= ClassroomURLCreator.getResSynAlbumsParams(sbc, ccode);
			final CommonJsonHttpResponseHandler responseHandleralbums	= new CommonJsonHttpResponseHandler(REQUEST_CODE_GET_SYN_ALBUMS, this);
			final RequestHandle requestHandleralbums	= KTHttpClient.get(KTApp.getAppInstance(), urlalbums, paramsalbums, responseHandleralbums);
			addRequestHandle(requestHandleralbums);
			
            // Each catalog starts at offset 0 and asks for the first PAGE_SIZE (10) items.
            loadRessData(REQUEST_CODE_GET_SYN_RESS_0101, offset, sbc, ccode, "0101");
            loadRessData(REQUEST_CODE_GET_SYN_RESS_0102, offset, sbc, ccode, "0102");
            loadRessData(REQUEST_CODE_GET_SYN_RESS_0103, offset, sbc, ccode, "0103");
            loadRessData(REQUEST_CODE_GET_SYN_RESS_0104, offset, sbc, ccode, "0104");
            loadRessData(REQUEST_CODE_GET_SYN_RESS_MP3, offset, sbc, ccode, "MP3");
            loadRessData(REQUEST_CODE_GET_SYN_RESS_SCHOOL, offset, sbc, ccode, "SCHOOL");
            
		} else {
	        Message.obtain(mHandler, -102).sendToTarget();
		}
	}
	
	// 资源请求方法
    private void loadRessData(int requestCode, int offset, String schoolbookCode, String chapterCode, String catalogType) {
        final String url                    = ClassroomURLCreator.getResRessURL();
        final RequestParams params          = ClassroomURLCreator.getResRessParams(schoolbookCode, chapterCode, catalogType, offset, PAGE_SIZE);
        // catalogType is passed as the tag; it is requestCode that onSuccess and parseData use to
        // tell the catalogs apart.
        final CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(requestCode, catalogType, this);
        final RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, params, responseHandler);
        addRequestHandle(requestHandle);
    }

	@Override
	protected void parseData(
			final int requestCode, 
			final Object tag,
			final JSONObject response) {
		
		// 消息对象
       	final Message msg	= new Message();
		final Bundle data	= new Bundle();
		List<ResDetailObj> ressList = null;
		final JSONArray itemsJAry	= response.optJSONArray("items");
		// total defaults to 0 when the field is absent.
		final int total	= response.optInt("total");

		// 非空判断
		if (itemsJAry != null && itemsJAry.length() > 0) {
			final int count	= itemsJAry.length();
			
			// 临时对象赋值
			ressList = new ArrayList<ResDetailObj>();
			for (int i = 0; i < count; i++) {
				ResDetailObj resObj	= new ResDetailObj(itemsJAry.optJSONObject(i));
				ressList.add(resObj);
			}
		}
		
		// 数据Bundle装载
		data.putInt("catalog", requestCode);
		data.putInt("total", total);
		// The key is stored even when the list is null, so the handler still takes the resource
		// branch and passes null to setResList for that catalog.
		data.putSerializable("ress", (Serializable) ressList);
		// 通知
       	msg.what	= 102;
       	msg.setData(data);
       	mHandler.sendMessage(msg);
	}
	
	/** 试卷习题资源 */
	private List<ExamPaperObj> parseExamPaper(
			final JSONObject response) {
		// Returns null rather than an empty list when items is missing or empty, and onSuccess
		// then sends no message.
		List<ExamPaperObj> ressList = null;
		final JSONArray itemsJAry	= response.optJSONArray("items");

		// 非空且内容大于0判断
		if (itemsJAry != null && itemsJAry.length() > 0) {
			final int count	= itemsJAry.length();
			
			// 临时对象赋值
			ressList = new ArrayList<ExamPaperObj>();
			for (int i = 0; i < count; i++) {
				// 页面展示对象
				final JSONObject itemJObj	= itemsJAry.optJSONObject(i);
				ExamPaperObj resObj			= new ExamPaperObj();
				resObj.schoolbookName	= itemJObj.optString("schoolbook_name");
				resObj.chapterName		= itemJObj.optString("chapter_name");
				resObj.title			= itemJObj.optString("title");
				// opt* calls give "" or 0 for missing fields.
				resObj.id				= itemJObj.optLong("id");
				resObj.questionCount	= itemJObj.optInt("question_count");
				resObj.mark				= itemJObj.optInt("mark_sum");
				resObj.presetTime		= itemJObj.optLong("preset_time_sum");
				ressList.add(resObj);
			}
		}
		
		return ressList;
	}
	
	// EventBus 接收Event
	public void onEventMainThread(ChangeCurChildEvent event) {
		// A change-of-child event triggers the base class autoRefresh.
		autoRefresh();
	}
	
	@Override
	public void onLoadMoreRes(final int position, final int offset) { // offset 分页偏移量
		// The request is queued on mHandler, so it is sent from the handler's looper and not
		// inside the adapter's call.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The position equals the request code, for example position 3 maps to code 3 and
				// catalog "0103"; any other position is ignored.
				switch (position) {
				case 0:
		            loadRessData(REQUEST_CODE_GET_SYN_RESS_0102, offset, sbc, ccode, "0102");
		            break;
				case 1:
		            loadRessData(REQUEST_CODE_GET_SYN_RESS_0104, offset, sbc, ccode, "0104");
		            break;
				case 2:
		            loadRessData(REQUEST_CODE_GET_SYN_RESS_0101, offset, sbc, ccode, "0101");
		            break;
				case 3:
		            loadRessData(REQUEST_CODE_GET_SYN_RESS_0103, offset, sbc, ccode, "0103");
					break;
				case 4:
		            loadRessData(REQUEST_CODE_GET_SYN_RESS_MP3, offset, sbc, ccode, "MP3");
					break;
				case 5:
		            loadRessData(REQUEST_CODE_GET_SYN_RESS_SCHOOL, offset, sbc, ccode, "SCHOOL");
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	public void onEdit(MainFragment mainFragment) {}

	@Override
	public void onEditCancel(MainFragment mainFragment) {}
	
	@Override
	public boolean onBackPressed() {
		// Returning true means this fragment handled the back press.
		boolean handled	= true;
		// 判断是否存在详情页
		Fragment detailFragment	= getChildFragmentManager().findFragmentByTag(
				SyncCounselingDetailFragment.class.getSimpleName());
		// 判断是否存在试卷页
		Fragment curExamFragment	= getChildFragmentManager().findFragmentByTag(
				ExamFragment.class.getSimpleName());
		// 如果不存在则关闭界面，否则返回到列表界面
		if (detailFragment == null && curExamFragment == null) {
			if (mListener != null) {
				mListener.onFragmentPop();
			}
			
			handled	= false;
		} else {
			getChildFragmentManager().popBackStack();
		}
		
		return handled;
	}

	@Override
	public void onSuccess(final int requestCode, Object tag, final JSONObject response) {
		// Set on any success, including an exam response with no items; after that, no later
		// failure can bring up the error view.
		mHasResponse	= true;
		switch (requestCode) {
		case REQUEST_CODE_GET_SYN_ALBUMS:
			final List<ExamPaperObj> examPaperList	= parseExamPaper(response);
			// No message is sent when there are no exam papers, so an empty exam response leaves
			// the screen unchanged.
			if (examPaperList != null) {
				// 消息对象
		       	final Message msg	= new Message();
				final Bundle data	= new Bundle();
				// 数据Bundle装载
				data.putSerializable("exam", (Serializable) examPaperList);
				// 通知
		       	msg.what	= 102;
		       	msg.setData(data);
		       	mHandler.sendMessage(msg);
			}
			break;
		case REQUEST_CODE_GET_SYN_RESS_0102: //同步微视频
		case REQUEST_CODE_GET_SYN_RESS_0104: //同步拓展资源
		case REQUEST_CODE_GET_SYN_RESS_0101: //同步习题
		case REQUEST_CODE_GET_SYN_RESS_0103: //同步课件、同步教案
		case REQUEST_CODE_GET_SYN_RESS_MP3: //辅助资源
		case REQUEST_CODE_GET_SYN_RESS_SCHOOL: //校园专区
			parseData(requestCode, tag, response);
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String error) {
		// loadData sends seven requests; the error state is shown only when all of them fail.
		mFailedCount++;
		if (!mHasResponse && mFailedCount >= 7) {
			Message.obtain(mHandler, -102).sendToTarget();
		}
	}
	
	/**
	 * 消息处理
	 */
	Handler mHandler = new Handler(Looper.myLooper()) {
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102: { // 加载资源成功
				Bundle data	= msg.getData();
				// 是否存在 是则资源，否则是习题
				if (data.containsKey("ress")) {
					// 总数
					int total	= data.getInt("total");
					// 类别
					int catalog	= data.getInt("catalog");
					// 资源列表
					List<ResDetailObj> resList	= (ArrayList<ResDetailObj>)data.getSerializable("ress");
					
					// 为列表完成数据的设置
					mAdapter.setResList(catalog, resList, total);
				} else {
					mAdapter.setExamPaperList((ArrayList<ExamPaperObj>) data.getSerializable("exam"));
				}
				// Any successful message switches the container to the content view, even while
				// other requests are still pending or have failed.
				mLoadingContainer.onLoadingComplete();
				break;
			}
			case 101: // 没有数据
				mLoadingContainer.onNoContent();
				break;
			case -102: // 加载失败
				// Connectivity is checked when the message is handled, not when the requests
				// failed.
				if (!NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())) {
					mLoadingContainer.onNoNetwork();
				} else {
					mLoadingContainer.onLoadingError();
				}
				break;
			}
		};
	};
}
