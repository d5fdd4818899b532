/*
 * Shows praise details for a list of praised entries starting at a given position, with the title
 * following the current entry's student as the list view reports position changes. Position and
 * list come from newInstance arguments or from saved state. The right menu opens
 * PraiseAddDialogFragment for the current student. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy, so a PraiseSuccessEvent from that dialog is forwarded
 * through mHandler into the list view.
 */
package com.vellarex.app.fragment.classes;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.fragment.base.BaseSlideInDialogFragment;
import com.vellarex.app.obj.PraiseObj;
import com.vellarex.app.obj.PraiserObj;
import com.vellarex.app.obj.StudentObj;
import com.vellarex.app.obj.event.PraiseSuccessEvent;
import com.vellarex.app.utils.KTDialogFragmentMgr;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.vellarex.app.view.PraiserDetailListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 表扬详情
 */
public class PraiserDetailDialogFragment extends BaseSlideInDialogFragment implements PraiserDetailListView.OnPraiserChangedListener {
	// Key Code
	private static final String KEY_STATE_CUR_POS		= "cur_pos";
	/**
	 * These keys serve both the newInstance arguments and the saved instance state.
	 */
	private static final String KEY_STATE_PRAISER_LIST	= "praiser_list";
	// Message
	private static final int MSG_ADD_PRAISES = 1;

	private PraiserDetailListView 	praiserDetailListV;
	private KTActionBar				actionbar;
	
	/**
	 * This is the index of the shown entry in mPraiserList, updated by onPraiserChanged and saved
	 * across recreation.
	 */
	private int			 			curPos = 0;
	private List<PraiserObj> 		mPraiserList;
	
	/**
	 * 创建实例方法（兼容Fragment Activity清空重置）
	 * @param pos 当前位置
	 * @param praiserList 表扬列表
	 * @return 实例
	 */
	public static PraiserDetailDialogFragment newInstance(int pos, List<PraiserObj> praiserList){
		PraiserDetailDialogFragment fragment = new PraiserDetailDialogFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_STATE_CUR_POS, pos);
		// The cast needs the caller to pass an ArrayList; any other List type throws here.
		args.putSerializable(KEY_STATE_PRAISER_LIST, (ArrayList<PraiserObj>)praiserList);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * 构造方法
	 */
	public PraiserDetailDialogFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the arguments, so a position changed since creation survives
		// recreation.
		if(savedInstanceState != null) {
			curPos = savedInstanceState.getInt(KEY_STATE_CUR_POS);
			mPraiserList = (List<PraiserObj>) savedInstanceState.getSerializable(KEY_STATE_PRAISER_LIST);
		} else {
			Bundle args = getArguments();
			if(args != null) {
				curPos = args.getInt(KEY_STATE_CUR_POS);
				mPraiserList = (List<PraiserObj>) args.get(KEY_STATE_PRAISER_LIST);
			}
		}
		
		// Register Event
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_praiser_detail_dialog, null);
		
		initComponents(root);
		return root;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		
		// UnRegister Event
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_STATE_CUR_POS, curPos);
		outState.putSerializable(KEY_STATE_PRAISER_LIST, (Serializable) mPraiserList);
	}
	
	private void initComponents(View root) {
		// The title is set only when curPos points inside the list.
		StudentObj student = getCurStudent();
		praiserDetailListV = (PraiserDetailListView) root.findViewById(R.id.listview);
		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);
		
		if (student != null) {
			actionbar.setTitle(KTApp.getAppStr(R.string.title_activity_praise_detail2, student.name));
		}
		
		actionbar.setLeftMenuListener(UIHelper.getOnLeftMenuClickListener(this));
		actionbar.setRightMenuListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The student is read at tap time, so the add dialog targets the entry currently
				// shown.
				PraiseAddDialogFragment fragment = new PraiseAddDialogFragment(getCurStudent());
				KTDialogFragmentMgr.show(getChildFragmentManager(), fragment);
			}
		});
		
		praiserDetailListV.setData(curPos, mPraiserList);
		praiserDetailListV.setOnPraiserChangedListener(this);
	}
	
	private StudentObj getCurStudent() {
		// This returns null when the list is null or curPos is out of range.
		return mPraiserList != null && curPos >= 0 && curPos < mPraiserList.size() 
				? mPraiserList.get(curPos).mStudent : null;
	}
	
	/********************** Override Methods *************************************/
	
	public void onEventMainThread(PraiseSuccessEvent event) {
		// The new praises are queued to mHandler instead of touching the list view inside the
		// event callback.
		Message.obtain(mHandler, MSG_ADD_PRAISES, event.mPraiseList).sendToTarget();
	}
	
	@Override
	public void onPraiserChanged(int position) {
		// The new position also feeds getCurStudent for later add-praise taps.
		this.curPos = position;
		StudentObj student = getCurStudent();
		if (student != null) {
			actionbar.setTitle(KTApp.getAppStr(R.string.title_activity_praise_detail2, student.name));
		}
	}
	
	/********************** Framework Methods *************************************/
	
	Handler mHandler = new Handler(Looper.myLooper()) {
        // This handler is bound to the constructing thread's looper; onDestroy removes pending
        // messages so none reach the views afterward.
        @SuppressLint("HandlerLeak")
		@Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        	case MSG_ADD_PRAISES:
        		// The praises from the add dialog are appended to the list view's data.
        		praiserDetailListV.addPraiseList((List<PraiseObj>) msg.obj);
        		break;
        	}
        }
    };
}
