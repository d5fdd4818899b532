/*
 * Right-sliding dialog that loads paged data: once the activity exists it hooks itself to the
 * subclass's LoadingContainer and starts the first load. Container loads, refreshes and load-more
 * requests all run the subclass's loadData, and a back-key release goes to onBackPressed. In
 * loadData, subclasses read isRefreshing and offset to tell whether to replace the list or append
 * to it. They set totalCount so onLoadMore can tell when the last page is reached.
 */
package com.vellarex.app.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.interfaceo.KTActionBarEditListener;
import com.vellarex.app.interfaceo.KTFragmentBackListener;
import com.evneza.ketang.widget.LoadingContainer;

/**
 * DialogFragment Loading Base
 * 
 */
public abstract class BaseLoadingDialogFragment extends BaseSlideInDialogFragment implements LoadingContainer.OnLoadingListener, KTActionBarEditListener, KTFragmentBackListener {
	
	protected static final int MSG_LOADING_DATA = 100;					// 默认加载数据
	protected static final int MSG_LOADING_DATA_EMPTY = 101;			// 没有数据
	protected static final int MSG_LOADING_DATA_DONE = 102;				// 加载数据完毕
	protected static final int MSG_LOADING_DATA_FAILED = -102;			// 加载数据失败
	
	protected static final int MSG_LOADING_PAGE_DATA_EMPTY = 201;		// 没有下一页数据
	protected static final int MSG_LOADING_PAGE_DATA_DONE = 202;		// 加载下一页数据完毕
	protected static final int MSG_LOADING_PAGE_DATA_FAILED = -202;		// 加载下一页失败
	
	protected static final int PAGE_SIZE = 10; 	// Page记录条数
	protected int totalCount;          			// 总记录条数
	protected boolean isRefreshing = true;    	// 是否正在刷新数据
	protected int offset = 0;         			// 分页跳转
	
	protected LoadingContainer mLoadingContainer = null;
	
	/**
	 * 父组件等Activity完全创建完毕添加加载Loading监听器
	 * This method will be called after all of its Fragment', Activities' onCreate() method
	 * have returned, but before any of its Fragment', Activities' onStart() methods are called.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A subclass must assign mLoadingContainer before this callback, or no automatic first
		// load happens.
		if (mLoadingContainer != null) {
			mLoadingContainer.setOnLoadingListener(this);
			// 加载数据
			mLoadingContainer.load();
		}
		// Focus is taken so the key listener below receives the back key; only ACTION_UP of
		// KEYCODE_BACK is passed on, and every other key event is left unconsumed.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return onBackPressed();
					}
				}
				return false;
			}
		});
	}
	
	@Override
	public void onDestroy() {
		// BaseDialogFragment.onDestroy cancels again, but the list is already null by then, so
		// that second pass does nothing.
		cancelAllRequest();
		super.onDestroy();
	}
	
	/**
	 * 加载数据
	 */
	@Override
	public void onLoading() {
		loadData();
	}
	
	/**
	 * Component initialization
	 */
	protected abstract void initComponents(View view);

	/**
	 * 加载数据
	 */
	protected abstract void loadData();
	
	
	/**
	 * 处理Edit事件，接口默认实现
	 */
	@Override
	public void onEdit(MainFragment mainFragment) {
		
	}

	/**
	 * 处理Edit事件，接口默认实现
	 */
	@Override
	public void onEditCancel(MainFragment mainFragment) {
		
	}
	
	public void onRefreshing() {
		// 初始化状态
		isRefreshing = true;  // 正在刷新数据
		offset = 0;       	  // 咨询内容分页起始位置
		loadData();
	}
	
	public void onLoadMore(BaseAdapter adapter, Handler handler) {
		int itemCount = adapter.getCount(); // 列表条目总个数
		// Example: 10 items shown with totalCount 25 loads the next page from offset 10; with 25
		// items shown, the no-more tip goes to the handler as MSG_LOADING_PAGE_DATA_FAILED
		// instead.
		if (itemCount < totalCount) {       // 小于总咨询数 可以加载更多
			isRefreshing = false;           // 正在加载更多
			offset = itemCount;             // 从第itemCount个位置开始
			loadData();
		} else {
			String msg = KTApp.getAppStr(R.string.tip_not_more);
			// 提示没有更多数据
			Message.obtain(handler, MSG_LOADING_PAGE_DATA_FAILED, msg).sendToTarget();
		}
	}
	
	
	@Override
	public boolean isHandleBackEvent() {
		return false;
	}
	
	/**
	 * 返回事件
	 * @return 是否已处理返回事件
	 */
    @Override
	public boolean onBackPressed() {
		return false;
	}
	
}
