/*
 * Hosts a nested two-page pager of received and sent messages for one message kind, and runs its
 * edit mode. The type given to the constructor picks the kind passed to each MsgFragment page. It
 * also picks which unread counter feeds the badge over the received tab. onEdit and onEditCancel
 * toggle edit mode on the showing page, show or hide a delete/read bar, hide or show the tab
 * strips of this fragment and its parent, and save or restore the main action bar. The delete and
 * read buttons forward to the showing page, which several methods cast to MsgFragment.
 */
package com.vellarex.app.fragment.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.TabPagerFragmentAdapter;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.MainFragment;
import com.vellarex.app.fragment.base.BaseTabEditablePagerFragment;
import com.vellarex.app.fragment.base.BaseTabPagerFragment;
import com.vellarex.app.interfaceo.KTActionBarEditListener;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.DeviceInfoUtils;
import com.vellarex.app.utils.UIHelper;

public class TabSubMsgFragment extends BaseTabEditablePagerFragment implements View.OnClickListener, KTActionBarEditListener {
	
	private static final String KEY_STATE_TYPE = "type";
	
	public static final int TAB_RECEIVE = 0;
	public static final int TAB_SEND = 1;
	
	private TextView msgCountTV;
	
	private View optbarView;
	private Button delBtn;
	private Button readBtn;
	
	/**
	 * A value of 1 selects the message counter in refreshUnreadMsgCount; any other value selects
	 * the SMS counter. TabMessageFragment passes 1 or 2. The value is kept across recreation
	 * through KEY_STATE_TYPE, because the no-argument constructor leaves it at its default.
	 */
	private int type = TAB_SEND;
	
	/**
	 * Holds the last unread count read from whichever counter type selects.
	 */
	private int totalNewReceive = 0;
	
	public TabSubMsgFragment(){
        super();
    }
    
    public TabSubMsgFragment(int type, KTFragmentManageListener fragListener){
        super(fragListener);
        this.type = type;
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the system recreates the fragment through the no-argument constructor, this
		// restores the saved type over the default.
		if(savedInstanceState != null){
    		type = savedInstanceState.getInt(KEY_STATE_TYPE);
    	}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
    	
    	msgCountTV = (TextView) root.findViewById(R.id.tv_msg_count_received);
    	
    	optbarView = root.findViewById(R.id.container_msg_optbar);
    	delBtn = (Button) optbarView.findViewById(R.id.btn_del);
    	readBtn = (Button) optbarView.findViewById(R.id.btn_read);
    	
    	delBtn.setOnClickListener(this);
    	readBtn.setOnClickListener(this);
    	
    	// The badge is placed and filled only after msgCountTV is found, since both steps use it.
    	// A positive count also reads the showing page's edit state.
    	adjustUnreadMsgCount();
    	
    	//update unread msg count
    	refreshUnreadMsgCount();
    	
    	return root;
	}
	
    @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_STATE_TYPE, type);
	}
    
	@Override
	public int getTabPageLayoutId() {
		return R.layout.fragment_msg_sub_tab;
	}

	@Override
	public TabPagerFragmentAdapter getAdapter(ViewPager viewPager) {
		String[] titles = new String[2];
		Fragment[] fragments = new Fragment[2];
		
		titles[0] = KTApp.getAppStr(R.string.tab_message_msg_recived);
		titles[1] = KTApp.getAppStr(R.string.tab_message_msg_sent);
		
		// The second argument picks the page: 0 for received and 1 for sent. This matches the
		// title order and TAB_RECEIVE/TAB_SEND.
		fragments[0] = MsgFragment.newInstance(type, 0);
		fragments[1] = MsgFragment.newInstance(type, 1);
		
		return new TabPagerFragmentAdapter(getChildFragmentManager(), viewPager, titles, fragments);
	}

	@Override
	public String getTitle() {
		String title = KTApp.getAppStr(R.string.title_activity_message);
		
		return title;
	}

    @Override
    public void onResetActionBar(MainFragment mainFragment) {
        // Resetting the action bar always leaves edit mode, so the badge, tab strips and menus go
        // back to normal.
        onEditCancel(mainFragment);
    }

    // places the unread count badge just to the right of the "received" tab title
    private void adjustUnreadMsgCount(){
    	int screenWidth = DeviceInfoUtils.getDeviceWidth(KTApp.getAppInstance());
    	float receivedW = msgCountTV.getPaint().measureText(KTApp.getAppStr(R.string.tab_message_msg_recived));
    	// The title is centred in half the screen. With a 1080px screen and a 120px title, margin
    	// is (540 - 120) / 2 = 210. The badge then starts at the title's right edge, 120 + 210 =
    	// 330px, plus 15dp converted to pixels.
    	float margin = (screenWidth / 2.0f - receivedW) / 2.0f;
    	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msgCountTV.getLayoutParams();
    	layoutParams.leftMargin = (int) (receivedW + margin + DensityUtils.dip2px(KTApp.getAppInstance(), 15.0f));
    	
    	msgCountTV.setLayoutParams(layoutParams);
    }
    
    public void refreshUnreadMsgCount(){
    	totalNewReceive = type == 1 ? UserConfig.getUnReadMsgCount(KTApp.getAppInstance()) : UserConfig.getUnReadSmsCount(KTApp.getAppInstance());
    	if (totalNewReceive > 0) {
    		// While the page is in edit mode the badge stays hidden, because the operation bar
    		// takes its place.
    		boolean isEdit = ((MsgFragment) getCurrentPageFragment()).isEdit();
            msgCountTV.setText(String.valueOf(totalNewReceive));
            msgCountTV.setVisibility(isEdit ? View.GONE : View.VISIBLE);
    	}else{
    		msgCountTV.setVisibility(View.GONE);
    	}
    }

	/**
	 * Nothing to do here. TabMessageFragment sets this section's action bar, and its Edit button
	 * calls onEdit.
	 */
	@Override
	public void onRefreshActionBar(MainFragment mainFragment) {
		
	}

	@Override
	public void onEdit(MainFragment mainFragment) {
		MsgFragment msgFragment = ((MsgFragment) getCurrentPageFragment());
		msgFragment.setEdit(true);
		
		// The read button is only useful on the received page, so it shows only there.
		readBtn.setVisibility(msgFragment.isReceive() ? View.VISIBLE : View.GONE);
		
		optbarView.setVisibility(View.VISIBLE);
		msgCountTV.setVisibility(View.GONE);
		
		showPagerSlidingTabStrip(false);
		((BaseTabPagerFragment)getParentFragment()).showPagerSlidingTabStrip(false);
		mainFragment.setMainTabEnabled(false);
		
		// Menu state is saved before the left menu is replaced and the right menu hidden, so
		// restoreMenuStates in onEditCancel can bring back the pre-edit menus.
		mainFragment.saveMenuStates();
		
		View.OnClickListener cancelClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onEditCancel(mainFragment);
			}
		};
		
		mainFragment.showLeftMenu(R.string.btn_cancel, 0, cancelClickListener);
		mainFragment.hideRightMenu();
	}

	@Override
	public void onEditCancel(MainFragment mainFragment) {
		((MsgFragment) getCurrentPageFragment()).setEdit(false);
		
		optbarView.setVisibility(View.GONE);
		
		// This runs after setEdit(false), so the badge's visibility check sees the page out of
		// edit mode.
		refreshUnreadMsgCount();
		showPagerSlidingTabStrip(true);
		((BaseTabPagerFragment)getParentFragment()).showPagerSlidingTabStrip(true);
		
		mainFragment.setMainTabEnabled(true);
		mainFragment.restoreMenuStates();
		
		// Puts back the photo right menu, which onEdit hid.
		mainFragment.showPhotoRightMenu(UIHelper.getOnPhotoClickListener(mListener));
	}

	@Override
	public void onClick(View v) {
		// Both buttons forward to the page showing now, which onEdit put into edit mode.
		switch(v.getId()){
			case R.id.btn_del:
				((MsgFragment) getCurrentPageFragment()).onDelMsg();
				break;
			case R.id.btn_read:
				((MsgFragment) getCurrentPageFragment()).onReadMsg();
				break;
		}
	}
}
