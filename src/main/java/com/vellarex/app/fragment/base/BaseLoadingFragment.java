/*
 * Base fragment for screens that load list data in pages and refresh on demand. It is registered
 * with the default EventBus from onCreate to onDestroy, so a NotifyRefreshDataEvent restarts
 * loading. First load, refresh and load-more all run the subclass's loadData, which reads the
 * shared fields forceRefreshing, isRefreshing, offset, totalCount and delTotalCount. Key events
 * from the root view go to onBackPressed or isHandleBackEvent. Request handles are still cancelled
 * by BaseFragment.onDestroy.
 */
package com.vellarex.app.fragment.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;

import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.interfaceo.KTActionBarEditListener;
import com.vellarex.app.interfaceo.KTFragmentBackListener;
import com.vellarex.app.obj.event.NotifyRefreshDataEvent;
import com.evneza.ketang.widget.LoadingContainer;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Fragment Loading Base
 * 
 */
public abstract class BaseLoadingFragment extends BaseFragment implements LoadingContainer.OnLoadingListener, KTActionBarEditListener, KTFragmentBackListener {
	
	protected static final int MSG_LOADING_DATA = 100;               	// 默认加载数据
	protected static final int MSG_LOADING_DATA_EMPTY = 101;         	// 没有数据
	protected static final int MSG_LOADING_DATA_DONE = 102;          	// 加载数据完毕
	protected static final int MSG_LOADING_DATA_FAILED = -102;       	// 加载数据失败
	
	protected static final int MSG_LOADING_PAGE_DATA_EMPTY = 201;   	// 没有下一页数据
	protected static final int MSG_LOADING_PAGE_DATA_DONE = 202;     	// 加载下一页数据完毕
	protected static final int MSG_LOADING_PAGE_DATA_FAILED = -202;  	// 加载下一页失败
	
	protected static final int PAGE_SIZE = 10;                       	// Page记录条数
	protected boolean forceRefreshing = false;                          // 是否强制刷新
	protected boolean isRefreshing = true;                              // 是否正在刷新数据
	protected int offset = 0;                                           // 分页跳转
	protected int totalCount = 0;                                       //总记录条数
	/**
	 * Records removed since the last refresh; onLoadMore adds this to the list size so the next
	 * page also starts past the removed rows.
	 */
	protected int delTotalCount = 0; 									//删除的记录条数
	protected LoadingContainer mLoadingContainer = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registering here and unregistering in onDestroy limits event delivery to the fragment's
		// created lifetime.
		super.onCreate(savedInstanceState);
		//注册EventBus
		EventBus.getDefault().register(this);
	}
	
	/**
	 * 父组件等Activity完全创建完毕添加加载Loading监听器
	 * This method will be called after all of its Fragment', Activities' onCreate() method
	 * have returned, but before any of its Fragment', Activities' onStart() methods are called.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The automatic first load happens only if a subclass has assigned mLoadingContainer
		// before this callback.
		if (mLoadingContainer != null) {
			mLoadingContainer.setOnLoadingListener(this);
			// 加载数据
			mLoadingContainer.load();
		}
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		//按键事件交由onKeyEvent(int keyCode, KeyEvent event)方法处理
		getView().setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return onKeyEvent(keyCode, event);
			}
		});
	}
	
	//在Fragment中处理返回键
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		// Only the back key's ACTION_UP runs onBackPressed; the back key's ACTION_DOWN and every
		// other key return isHandleBackEvent, which is false by default, so the view does not
		// consume them.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			return onBackPressed();
		} else {
			return isHandleBackEvent();
		}
	}
	
	@Override
	public void onDestroy() {
		//取消EventBus的事件注册
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * 加载数据
	 */
	protected void autoRefresh() {
		// With no container set, a refresh event has no effect.
		if (mLoadingContainer != null) {
			mLoadingContainer.load();
		}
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
     * parseData,可以在子类中实现,也可以直接自己写loadData中实现
     * @param requestCode
     * @param tag
     * @param response
     */
	protected abstract void parseData(final int requestCode, final Object tag, final JSONObject response);
	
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
	
	/**
	 * 加载数据
	 */
	@Override
	public void onLoading() {
		loadData();
	}
	
	/**
	 * 默认实现刷新加载数据
	 */
	public void onRefreshing() {
		// 初始化状态
		forceRefreshing = true;   // 强制刷新,不考虑缓存
		// Resetting offset and delTotalCount makes loadData fetch the first page and replace the
		// list.
		isRefreshing = true;  // 正在刷新数据
		offset = 0;       	  // 咨询内容分页起始位置
		delTotalCount = 0;
		loadData();
	}
	
	/**
	 * 默认实现加载更多数据
	 */
	public void onLoadMore(BaseAdapter adapter, Handler handler) {
		// Without an adapter there is no item count to page from, so the call is ignored.
		if (adapter == null) {
			return;
		}
		int itemCount = adapter.getCount(); // 当前列表条目个数
		if (itemCount < totalCount) {       // 小于总咨询数 可以加载更多
			forceRefreshing = true;			// 强制刷新,不考虑缓存
			isRefreshing = false;           // 正在加载更多
			// Example: 8 items left after 2 deletions, with totalCount 30, gives offset 10, so the
			// next page skips all 10 rows already loaded.
			offset = delTotalCount + itemCount;             // 从第itemCount个位置开始
			loadData();
		} else {
			//是否提示后台加载完毕
			if (handler != null) {
				// 提示没有更多数据
				Message.obtain(handler, MSG_LOADING_PAGE_DATA_FAILED, "已经是最后一页").sendToTarget();
			}
		}
	}
	
	/**
	 * EventBus刷新数据事件处理
	 * @param event
	 */
	public void onEventMainThread(final NotifyRefreshDataEvent event) {
		// EventBus calls this on the main thread for each NotifyRefreshDataEvent posted while the
		// fragment is registered.
		autoRefresh();
	}
	
    /**
     * 是否处理返回键事件
     * @return 非返回键抬起事件时作为onKeyEvent的返回值
     */
	@Override
	public boolean isHandleBackEvent() {
		return false;
	}
	
	/**
     * 返回事件触发
     * @return false, 不处理; true, 已处理
     */
    @Override
	public boolean onBackPressed() {
		return false;
	}
	
}
