/*
 * Shows the signed-in user and, for a parent, a grid of linked children; tapping a child switches
 * the app's session to that child. The tap sends a change-child request. Its response callbacks
 * rewrite the stored uid, role and token, replace KTApp.mUser with a StudentObj built from the
 * response, and cache the response. Every outcome, including having no network, is sent as a
 * message to mHandler. On success, mHandler stops the waiting indicator, shows a toast, pops this
 * fragment and posts ChangeChildAccountEvent; on failure it stops the indicator and shows a toast.
 */
package com.vellarex.app.fragment.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.activity.base.KTActivityBase;
import com.vellarex.app.adapter.ChildAccountAdapter;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.common.UserURLCreator;
import com.vellarex.app.fragment.base.BaseFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.ParentObj;
import com.vellarex.app.obj.StudentObj;
import com.vellarex.app.obj.event.ChangeChildAccountEvent;
import com.vellarex.app.utils.CacheUtils;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.NetWorkUtils;
import com.vellarex.app.utils.UIHelper;
import com.evneza.ketang.widget.CircleImageView;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * An Fragment for manage my accounts
 */
public class AccountManageFragment extends BaseFragment implements AdapterView.OnItemClickListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener{
	
	private static final String TAG = "AccountManager";
	
	private TextView nameTV;
	private TextView backBtn;
	
	private CircleImageView avatorImgV;
	private GridView accountGridV;
	
	public static AccountManageFragment newInstance(KTFragmentManageListener listener){
		AccountManageFragment accountManageFragment = new AccountManageFragment();
		accountManageFragment.setKTFragmentManageListener(listener);
		return accountManageFragment;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_account_manage, null);
        initComponents(root);
        return root;
    }
	
	@Override
	public void onDestroy() {
		// Clears messages still queued on mHandler so they don't run after the fragment is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	protected void initComponents(View root) {
		nameTV = (TextView) root.findViewById(R.id.tv_name);
		backBtn = (TextView) root.findViewById(R.id.tv_actbar_left_menu);
		avatorImgV = (CircleImageView) root.findViewById(R.id.img_avator);
		accountGridV = (GridView) root.findViewById(R.id.gridview_account);
		
		// The name and avatar come from the user who is signed in when the view is built.
		nameTV.setText(KTApp.mUser.name);
		
		ImageLoaderUtils.displayAvator(KTApp.mUser.portraits, avatorImgV);

		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null)
					mListener.onFragmentPop();
			}
		});
		
		// Only a parent gets an adapter. For other users the grid has no items, so onItemClick,
		// which casts the adapter, never runs.
		if(KTApp.mUser instanceof ParentObj){
			ParentObj parent = (ParentObj) KTApp.mUser;
			ChildAccountAdapter childAdapter = new ChildAccountAdapter(parent);
			accountGridV.setAdapter(childAdapter);
		}
		
		accountGridV.setOnItemClickListener(this);
	}
	
	private void onChangeChild(int uid){
		if(NetWorkUtils.isNetworkAvailable(KTApp.getAppInstance())){
			String url = UserURLCreator.getUserChangeChildURL();
			RequestParams reqParams = UserURLCreator.getUserChangeChildParams(uid);
			// Request code 0 is passed back to onSuccess and onFailure, which don't use it.
			CommonJsonHttpResponseHandler responseHandler = new CommonJsonHttpResponseHandler(0, this);
			RequestHandle requestHandle = KTHttpClient.get(KTApp.getAppInstance(), url, reqParams, responseHandler);
			addRequestHandle(requestHandle);
		}else{
			String failedMsg = KTApp.getAppStr(R.string.tip_not_network);
			// No request is made. The failure goes through mHandler like a server failure, so the
			// waiting indicator shown by onItemClick is stopped the same way.
			Message.obtain(mHandler, MSG_CHANGE_CHILD_FAILED, failedMsg).sendToTarget();
		}
	}
	
	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		// optInt gives 0 when the code is missing. A null response, or any code other than 200,
		// takes the failure branch.
		if(response != null && response.optInt("code") == 200){
			int role = response.optInt("role");
			int uid = response.optInt("uid");
			String token = response.optString("token");
			// Cache key for each child; for example, uid 42 gives me_info_42.
			String flag = String.format("me_info_%d", uid);
			
			final Context ctx = KTApp.getAppInstance();
			StudentObj child = new StudentObj();
			
			// The stored session fields and the in-memory user are both switched to the child
			// before success is reported.
			UserConfig.setUid(ctx, uid);
			UserConfig.setRole(ctx, role);
			UserConfig.setToken(ctx, token);
			
			child.role = role;
			child.uid = uid;
			
			child.name = response.optString("name");
			child.portraits = response.optString("portraits");
			child.mClass.schoolId = response.optInt("schoolId");
			child.mClass.schoolName = response.optString("schoolName");
			child.mClass.gradeId = response.optInt("gradeId");
			child.mClass.classId = response.optInt("classId");
			child.mClass.className = response.optString("className");
			child.isSubscribed = response.optBoolean("isSubscribed");
			
			KTApp.mUser = child;
			KTApp.isLastLogged = true;
			
			CacheUtils.saveCacheData(ctx, flag, response);
			
			Log.d(TAG, "change child success! ==> " + uid);
			
			// The result goes to mHandler instead of being handled here, so the UI work runs on
			// the handler's looper no matter which thread makes this callback.
			Message.obtain(mHandler, MSG_CHANGE_CHILD_SUCCESS).sendToTarget();
		}else{
			Log.d(TAG, "change child failed! ==> " + response);
			
			String failedMsg = KTApp.getAppStr(R.string.tip_switch_account_failed);
			Message.obtain(mHandler, MSG_CHANGE_CHILD_FAILED, failedMsg).sendToTarget();
		}
	}

	@Override
	public void onFailure(int requestCode, Object tag, String responseStr) {
		Log.d(TAG, "change child failed! ==> " + responseStr);
		
		String failedMsg = KTApp.getAppStr(R.string.tip_switch_account_failed);
		Message.obtain(mHandler, MSG_CHANGE_CHILD_FAILED, failedMsg).sendToTarget();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChildAccountAdapter adapter = (ChildAccountAdapter) accountGridV.getAdapter();
		StudentObj child = adapter.getItem(position);
		
		// The request starts before the waiting indicator is shown. On the no-network path the
		// failure is only queued, so when mHandler's looper is this thread, stopWaiting still runs
		// after waitingSomething.
		onChangeChild(child.uid);
		
		if(getActivity() != null)
			((KTActivityBase)getActivity()).waitingSomething(KTApp.getAppStr(R.string.tip_switching_account, child.name));
	}
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(Looper.myLooper()){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
				case MSG_CHANGE_CHILD_SUCCESS:
					UIHelper.makeToast(R.string.tip_switch_account_success, Toast.LENGTH_LONG);
					
					if(getActivity() != null)
						((KTActivityBase)getActivity()).stopWaiting();
					
					if(mListener != null)
						mListener.onFragmentPop();
					
					// Subscribers hear of the switch only after onSuccess has already updated
					// UserConfig and KTApp.mUser.
					EventBus.getDefault().post(new ChangeChildAccountEvent());
					break;
					
				case MSG_CHANGE_CHILD_FAILED:
					if(getActivity() != null)
						((KTActivityBase)getActivity()).stopWaiting();
					
					UIHelper.makeToast((String)msg.obj, Toast.LENGTH_SHORT);
					break;
			}
		}
	};
	
	/**
	 * Distinct message codes for mHandler. Being static final constants, they can serve as switch
	 * case labels even though they are declared below the handler.
	 */
	private static final int MSG_CHANGE_CHILD_SUCCESS = 10;
	private static final int MSG_CHANGE_CHILD_FAILED = -10;
}
