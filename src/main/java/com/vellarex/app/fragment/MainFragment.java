/*
 * Hosts the main screen: four bottom tab buttons, a main container where three tab fragments are
 * swapped by show and hide, a separate container for the More page, and a stack container for
 * pages pushed on top of any tab. Pushed fragments are tracked in insertion-ordered maps keyed by
 * class simple name, so the last key is the top page, and each push stores a screenshot of the
 * whole view to use as the backdrop while the stack slides in or out. The isPushing and isPoping
 * flags block overlapping animations, and back presses are routed through onBackPressed. EventBus
 * events and an HTTP check drive the new-message indicator, tab bar visibility and account
 * switching.
 */
package com.vellarex.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.common.CommonJsonHttpResponseHandler;
import com.vellarex.app.common.Constants.MainTabType;
import com.vellarex.app.common.MsgURLCreator;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.classes.TabClassFragment;
import com.vellarex.app.fragment.classroom.TabClassroomFragment;
import com.vellarex.app.fragment.message.TabMessageFragment;
import com.vellarex.app.fragment.more.MoreFragment;
import com.vellarex.app.http.KTHttpClient;
import com.vellarex.app.interfaceo.KTActionBarRefreshListener;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.event.ChangeChildAccountEvent;
import com.vellarex.app.obj.event.CodeLoginConfirmEvent;
import com.vellarex.app.obj.event.RefreshHasNewsEvent;
import com.vellarex.app.obj.event.ShowTabEvent;
import com.vellarex.app.utils.KTAnimationListener;
import com.vellarex.app.utils.UIHelper;
import com.vellarex.app.view.KTActionBar;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class MainFragment extends Fragment implements CompoundButton.OnCheckedChangeListener,
		KTFragmentManageListener, CommonJsonHttpResponseHandler.OnRequestFeedbackListener {

	private static final String TAG = "MainFragment";
	/**
	 * Message codes handled by mHandler: the two news codes come from onSuccess, and
	 * MSG_CLEAR_STACK from clearFragmentStack(boolean).
	 */
	private final static int MSG_HAS_NEWS = 1;
	private final static int MSG_NOT_NEWS = 0;
	private final static int MSG_CLEAR_STACK = 2;
	private View rootView;
	private KTActionBar actionBar;
	private ImageView hasNewsImgV;
	private ImageView screenshotsImgV;
	private RadioButton classroomTab;
	private RadioButton classTab;
	private RadioButton messageTab;
	private RadioButton moreTab;
	private FrameLayout moreFrameLayout;
	private FrameLayout mainFrameLayout;
	private FrameLayout stackFrameLayout;
	private LinearLayout tabLayout;
	/**
	 * True while the tab buttons are disabled by setMainTabEnabled(false); back presses then
	 * cancel the current tab's edit instead of popping pages.
	 */
	private boolean isEditing = false;
	/**
	 * Set for the length of the push slide-in animation; onBackPressed and onFragmentPop do
	 * nothing while it is true.
	 */
	private boolean isPushing = false;
	/**
	 * Set for the length of the pop slide-out animation, so a second back press cannot start
	 * another pop on the same top fragment.
	 */
	private boolean isPoping = false;
	private MainTabType mMainTabType;
	/**
	 * Fragment stack, oldest first, keyed by getClass().getSimpleName(); because it is a
	 * LinkedHashMap the last key is the top page, and pushing a second instance of a class already
	 * on the stack replaces the value but keeps the key at its first position.
	 */
	private HashMap<String, Fragment> mFragmentMap = new LinkedHashMap<String, Fragment>();
	/**
	 * Screenshot of rootView taken just before the fragment with the same key was pushed, so it
	 * shows the screen that lies beneath that fragment.
	 */
	private HashMap<String, Bitmap> mScreenshotsMap = new LinkedHashMap<String, Bitmap>();
	private TabClassroomFragment mClassroomFragment = null;
	private TabClassFragment mClassFragment = null;
	private TabMessageFragment mMessageFragment = null;
	private MoreFragment mMoreFragment = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the onEventMainThread handlers below; paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_main, null);
		hasNewsImgV = (ImageView) rootView.findViewById(R.id.img_has_news);
		screenshotsImgV = (ImageView) rootView
				.findViewById(R.id.img_stack_top_screenshots);
		classroomTab = (RadioButton) rootView.findViewById(R.id.tab_classroom);
		classTab = (RadioButton) rootView.findViewById(R.id.tab_class);
		messageTab = (RadioButton) rootView.findViewById(R.id.tab_message);
		moreTab = (RadioButton) rootView.findViewById(R.id.tab_more);
		moreFrameLayout = (FrameLayout) rootView
				.findViewById(R.id.container_more);
		mainFrameLayout = (FrameLayout) rootView
				.findViewById(R.id.container_main);
		stackFrameLayout = (FrameLayout) rootView
				.findViewById(R.id.container_stack);
		tabLayout = (LinearLayout) rootView
				.findViewById(R.id.container_bottom_tab);
		actionBar = (KTActionBar) rootView.findViewById(R.id.actionbar);
		
		classroomTab.setOnCheckedChangeListener(this);
		classTab.setOnCheckedChangeListener(this);
		messageTab.setOnCheckedChangeListener(this);
		moreTab.setOnCheckedChangeListener(this);
		// Checking this button calls onCheckedChanged, which shows the classroom page and
		// schedules a stack clear with zero delay because the stack is still empty.
		classroomTab.setChecked(true);

		// Asks the server whether there are new messages; the answer comes back through onSuccess.
		onCheckHasNews();
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Drops pending clear-stack and news messages so they cannot touch views after this point;
		// the stack is then cleared directly instead.
		mHandler.removeCallbacksAndMessages(null);

		// 清理Fragment堆栈
		clearFragmentStack();

		super.onDestroy();
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_NOT_NEWS:
				hasNewsImgV.setVisibility(View.GONE);
				break;
			case MSG_HAS_NEWS:
				hasNewsImgV.setVisibility(View.VISIBLE);
				break;
			case MSG_CLEAR_STACK:
				clearFragmentStack();
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On an OK result for this request code, the "result" string extra is passed on as a
		// CodeLoginConfirmEvent; data must not be null in that case.
		if (resultCode == FragmentActivity.RESULT_OK
				&& requestCode == 99) {
			String result = data.getExtras().getString("result");
			EventBus.getDefault().post(new CodeLoginConfirmEvent(result));
		}
	}

	/**
	 * 清理Fragment堆栈
	 * 
	 * @param isAnim
	 */
	public void clearFragmentStack(boolean isAnim) {

		// Zero unless an animation is played, so the clear runs on the next handler pass when
		// there is nothing to animate.
		int delay = 0;
		if (!isStackEmpty() && isAnim == true) {

			// 当清除堆栈最后一个Fragment时，做popOut动画处理
			if (mFragmentMap.size() == 1) {
				UIHelper.setBackground(screenshotsImgV, null);
				stackFrameLayout.startAnimation(getPopOutAnim());
			} else {
				// For keys A, B, C, bmpObj is set for A and then B but not for the last key C, so
				// the backdrop becomes B's screenshot (the screen under B) and that image slides
				// out.
				Iterator<String> iterator = mFragmentMap.keySet().iterator();
				for (Bitmap bmpObj = null; iterator.hasNext();) {
					String key = iterator.next();
					if (iterator.hasNext())
						bmpObj = mScreenshotsMap.get(key);
					if (isAnim && !iterator.hasNext() && bmpObj != null) {
						UIHelper.setBackground(screenshotsImgV,
								new BitmapDrawable(bmpObj));
						screenshotsImgV.startAnimation(getPopOutAnim());
					}
				}
			}

			// The real removal waits the platform long animation time so the slide-out can finish
			// before clearFragmentStack() hides the container.
			if (isAnim)
				delay = KTApp.getAppInstance().getResources()
						.getInteger(android.R.integer.config_longAnimTime);
		}

		// The clear always runs through mHandler, even with zero delay, so the fragments are
		// removed after the current callback returns.
		mHandler.sendEmptyMessageDelayed(MSG_CLEAR_STACK, delay);
	}

	/**
	 * 清理fragment栈所有Fragment数据
	 */
	public void clearFragmentStack() {
		// Each fragment is removed in its own transaction; commitAllowingStateLoss lets this run
		// during onDestroy, after state may already be saved.
		if (!isStackEmpty()) {
			Iterator<String> iterator = mFragmentMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				Fragment fragment = mFragmentMap.get(key);
				getChildFragmentManager().beginTransaction().remove(fragment)
						.commitAllowingStateLoss();
			}
		}
		// Both maps are cleared even when the stack was empty, and the stack container is hidden
		// so the tab page underneath is visible again.
		mFragmentMap.clear();
		mScreenshotsMap.clear();
		UIHelper.setBackground(screenshotsImgV, null);
		stackFrameLayout.setVisibility(View.GONE);
		Log.i(TAG, "Clear Fragment Stack ... ");
		printStackInfo(true);
		printStackInfo(false);
	}

	/**
	 * 获取栈顶的Fragment
	 * 
	 * @return
	 */
	public Fragment getTopFragment() {
		// Walks the insertion-ordered keys to the last one, so the cost grows with stack depth;
		// returns null when the stack is empty.
		Fragment fragment = null;
		if (!isStackEmpty()) {
			Iterator<String> iterator = mFragmentMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				if (!iterator.hasNext()) {
					fragment = mFragmentMap.get(key);
				}
			}
		}
		return fragment;
	}

	private Animation getPopOutAnim() {
		Animation popOutAnim = AnimationUtils.loadAnimation(
				KTApp.getAppInstance(), R.anim.trans_right_out);
		return popOutAnim;
	}

	private Animation getPushInAnim() {
		Animation pushInAnim = AnimationUtils.loadAnimation(
				KTApp.getAppInstance(), R.anim.trans_right_in);
		return pushInAnim;
	}

	/**
	 * 获取栈顶的截图
	 * 
	 * @return
	 */
	private Bitmap getTopScreenshots() {
		// Returns the screenshot under the last key of the screenshot map, or null when it is
		// empty; onFragmentPop uses it as the backdrop revealed while the top page slides out.
		Bitmap bitmap = null;
		if (mScreenshotsMap != null && mScreenshotsMap.size() != 0) {
			Iterator<String> iterator = mScreenshotsMap.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				if (!iterator.hasNext()) {
					bitmap = mScreenshotsMap.get(key);
				}
			}
		}
		return bitmap;
	}

	/**
	 * 判断堆栈是否为空
	 * 
	 * @return
	 */
	public boolean isStackEmpty() {
		// Emptiness is judged by the fragment map alone, not by the screenshot map.
		return (mFragmentMap == null || mFragmentMap.size() == 0) ? true
				: false;
	}

	private void onCheckHasNews() {
		String url = MsgURLCreator.getHasNewMsgURL();
		RequestParams params = URLCreator.getGlobalParams();
		// Request code 0 and this as listener route the reply to onSuccess or onFailure below.
		CommonJsonHttpResponseHandler handler = new CommonJsonHttpResponseHandler(
				0, this);
		KTHttpClient.get(KTApp.getAppInstance(), url, params, handler);
	}

	/**
	 * 设置title
	 * 
	 * @param resId
	 */
	public void setCustomTitle(int resId) {
		actionBar.setTitle(resId);
	}

	/**
	 * 设置title
	 * 
	 * @param name
	 */
	public void setCustomTitle(String name) {
		actionBar.setTitle(name);
	}

	/**
	 * Puts a back button with the standard back label and icon in the left slot of the action bar.
	 */
	public void showBackLeftMenu(View.OnClickListener listener) {
		showLeftMenu(R.string.btn_back, R.drawable.icon_action_back, listener);
	}

	public void showLeftMenu(int titleId, int iconResId,
			View.OnClickListener listener) {
		// Resolves the string resource and delegates to the String overload, which sets title,
		// icon and listener before showing the menu.
		showLeftMenu(KTApp.getAppStr(titleId), iconResId, listener);
	}

	public void showLeftMenu(String title, int iconResId,
			View.OnClickListener listener) {
		actionBar.setLeftMenuTitle(title);
		actionBar.setLeftMenuIcon(iconResId);
		actionBar.setLeftMenuListener(listener);
		actionBar.showLeftMenu(true);
	}

	public void showRightMenu(int titleId, int iconResId,
			View.OnClickListener listener) {
		showRightMenu(KTApp.getAppStr(titleId), iconResId, listener);
	}

	public void showRightMenu(String title, int iconResId,
			View.OnClickListener listener) {
		actionBar.setRightMenuTitle(title);
		actionBar.setRightMenuIcon(iconResId);
		actionBar.setRightMenuListener(listener);
		actionBar.showRightMenu(true);
	}

	public void showPhotoRightMenu(View.OnClickListener listener) {
		// A null title leaves only the camera icon in the right slot.
		showRightMenu(null, R.drawable.icon_camera, listener);
	}

	public void showActtionBar(boolean show) {
		actionBar.show(show);
	}

	public void hideLeftMenu() {
		actionBar.showLeftMenu(false);
	}

	public void hideRightMenu() {
		actionBar.showRightMenu(false);
	}

	public void saveMenuStates() {
		actionBar.saveMenuStates();
	}

	public void restoreMenuStates() {
		actionBar.restoreMenuStates();
	}

	public void setMainTabEnabled(boolean enabled) {
		// The edit flag is the inverse of enabled, so disabling the tabs is what makes
		// onBackPressed cancel the edit instead of popping.
		isEditing = !(enabled);
		classroomTab.setEnabled(enabled);
		classroomTab.setClickable(enabled);
		classTab.setEnabled(enabled);
		classTab.setClickable(enabled);
		messageTab.setEnabled(enabled);
		messageTab.setClickable(enabled);
		moreTab.setEnabled(enabled);
		moreTab.setClickable(enabled);
	}

	/**
	 * 捕获返回事件
	 * 
	 * @return
	 */
	public boolean onBackPressed() {
		// Returns true when the press is consumed here; false only when not editing, not popping
		// and the stack is empty, so the caller can handle the press itself.
		boolean result = true;
		if (isEditing) {
			// TAB_MORE has no case here, so an edit on the More tab is not cancelled by back.
			switch (mMainTabType) {
			case TAB_CLASSROOM:
				mClassroomFragment.cancelEdit();
				break;
			case TAB_CLASS:
				mClassFragment.cancelEdit();
				break;
			case TAB_MESSAGE:
				mMessageFragment.cancelEdit();
				break;
			}
		} else if (!isPoping) {
			if (mFragmentMap != null && mFragmentMap.size() > 0) {
				// While a push animation is running the press is still reported as consumed but no
				// pop happens.
				if (!isPushing)
					onFragmentPop();
			} else
				result = false;
		}
		return result;
	}

	/**
	 * 相应刷新是否有新消息广播
	 * 
	 * @param event
	 */
	public void onEventMainThread(RefreshHasNewsEvent event) {
		// A lazy refresh uses the locally stored unread counts, e.g. 0 messages plus 2 SMS gives 2
		// and shows the indicator; otherwise the server is asked again.
		if (event.isLazy) {
			int msgCount = UserConfig.getUnReadMsgCount(KTApp.getAppInstance());
			int smsCount = UserConfig.getUnReadSmsCount(KTApp.getAppInstance());
			boolean isNews = (msgCount + smsCount) > 0;
			hasNewsImgV.setVisibility(isNews ? View.VISIBLE : View.GONE);
		} else
			onCheckHasNews();
	}

	/**
	 * 响应显示Tab广播
	 * 
	 * @param event
	 */
	public void onEventMainThread(ShowTabEvent event) {
		tabLayout.setVisibility(event.isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * 响应切换账号广播: 以切换后的账号重新打开主界面
	 * 
	 * @param event
	 */
	public void onEventMainThread(ChangeChildAccountEvent event) {
		// A fresh main activity is launched before the current one is finished, so the app is
		// rebuilt for the switched account.
		KTMainActivity.lanuch(KTApp.getAppInstance(), null);
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	/**
	 * Tab选项卡事件分发
	 * 
	 * @param mainTabType
	 */
	public void onSelectedTab(MainTabType mainTabType) {
		// TAB_LANGUAGE has no case, so selecting it changes no page.
		switch (mainTabType) {
		case TAB_CLASSROOM:
			showClassroomPage();
			break;
		case TAB_CLASS:
			showClassPage();
			break;
		case TAB_MESSAGE:
			showMessagePage();
			break;
		case TAB_MORE:
			showMorePage();
			break;
		}
	}

	/** 课程首页 */
	private void showClassroomPage() {
		// The tab fragment is created and added to the main container on first use and only shown
		// afterwards, so its state survives tab switches; the other main-tab fragments are hidden
		// in the same transaction.
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		if (mClassroomFragment == null) {
			mClassroomFragment = new TabClassroomFragment(this);
			transaction.add(R.id.container_main, mClassroomFragment);
		} else
			transaction.show(mClassroomFragment);
		// Lets the tab fragment configure the shared action bar each time it becomes visible.
		mClassroomFragment.onRefreshActionBar(this);
		if (mClassFragment != null)
			transaction.hide(mClassFragment);
		if (mMessageFragment != null)
			transaction.hide(mMessageFragment);
		transaction.commitAllowingStateLoss();
		mainFrameLayout.setVisibility(View.VISIBLE);
		moreFrameLayout.setVisibility(View.GONE);
		stackFrameLayout.setVisibility(View.GONE);
		// Unchecking the other buttons keeps one tab checked; their listener ignores unchecked
		// events, so this does not re-enter tab selection.
		classTab.setChecked(false);
		messageTab.setChecked(false);
		moreTab.setChecked(false);
	}

	/** 课程组列表页 */
	private void showClassPage() {
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		if (mClassFragment == null) {
			mClassFragment = new TabClassFragment(this);
			transaction.add(R.id.container_main, mClassFragment);
		} else
			transaction.show(mClassFragment);
		mClassFragment.onRefreshActionBar(this);
		if (mClassroomFragment != null)
			transaction.hide(mClassroomFragment);
		if (mMessageFragment != null)
			transaction.hide(mMessageFragment);
		transaction.commitAllowingStateLoss();
		mainFrameLayout.setVisibility(View.VISIBLE);
		moreFrameLayout.setVisibility(View.GONE);
		stackFrameLayout.setVisibility(View.GONE);
		classroomTab.setChecked(false);
		messageTab.setChecked(false);
		moreTab.setChecked(false);
	}

	/** 消息列表页 */
	private void showMessagePage() {
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		if (mMessageFragment == null) {
			mMessageFragment = new TabMessageFragment(this);
			transaction.add(R.id.container_main, mMessageFragment);
		} else
			transaction.show(mMessageFragment);
		mMessageFragment.onRefreshActionBar(this);
		if (mClassroomFragment != null)
			transaction.hide(mClassroomFragment);
		if (mClassFragment != null)
			transaction.hide(mClassFragment);
		transaction.commitAllowingStateLoss();
		mainFrameLayout.setVisibility(View.VISIBLE);
		moreFrameLayout.setVisibility(View.GONE);
		stackFrameLayout.setVisibility(View.GONE);
		classroomTab.setChecked(false);
		classTab.setChecked(false);
		moreTab.setChecked(false);
	}

	/** 更多页 */
	private void showMorePage() {
		// The More page lives in its own container, so the main-tab fragments are left as they are
		// and the main container is hidden instead.
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		if (mMoreFragment == null) {
			mMoreFragment = MoreFragment.newInstance(this);
			transaction.add(R.id.container_more, mMoreFragment);
		} else
			transaction.show(mMoreFragment);
		transaction.commitAllowingStateLoss();
		mainFrameLayout.setVisibility(View.GONE);
		moreFrameLayout.setVisibility(View.VISIBLE);
		stackFrameLayout.setVisibility(View.GONE);
		classroomTab.setChecked(false);
		classTab.setChecked(false);
		messageTab.setChecked(false);
	}

	/**
	 * 移除Fragment
	 * 
	 * @param fragment
	 */
	private void removeFragment(Fragment fragment) {
		if (fragment != null) {
			// The tag is the class simple name, the same key addFragment and onFragmentPush used,
			// so both map entries for this page are removed.
			String tag = fragment.getClass().getSimpleName();

			FragmentTransaction transaction = getChildFragmentManager()
					.beginTransaction();
			transaction.remove(fragment);
			transaction.commitAllowingStateLoss();
			mFragmentMap.remove(tag);
			mScreenshotsMap.remove(tag);
			Log.i(TAG, "remove fragment... ");
			printStackInfo(true);
			printStackInfo(false);
		}
	}

	/**
	 * 添加Fragment
	 * 
	 * @param fragment
	 */
	private void addFragment(Fragment fragment) {
		if (fragment != null) {
			String tag = fragment.getClass().getSimpleName();
			FragmentTransaction transaction = getChildFragmentManager()
					.beginTransaction();
			// The map entry is made before the transaction so getTopFragment already returns this
			// fragment while the push animation runs.
			mFragmentMap.put(tag, fragment);
			Log.i(TAG, "add fragment... ");
			printStackInfo(true);
			printStackInfo(false);
			// The fragment is also tagged with its class simple name in the child fragment
			// manager.
			transaction.add(R.id.container_stack, mFragmentMap.get(tag), tag);
			transaction.commit();
		}
	}

	/**
	 * 打印调试
	 */
	private void printStackInfo(boolean isFragment) {
		// Logs every key of the fragment map or the screenshot map, in stack order.
		Iterator<String> iterator;
		if (isFragment) {
			Log.i(TAG, "Print Fragment Stack Info:");
			iterator = mFragmentMap.keySet().iterator();
		} else {
			Log.i(TAG, "Print Fragment Screenshots Info:");
			iterator = mScreenshotsMap.keySet().iterator();
		}
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			Log.i(TAG, "  #" + key);
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// 以下接口实现类或相关回调
	// ////////////////////////////////////////////////////////////////////////////////////
	/** OnCheckedChangeListener */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Buttons unchecked by the showXPage methods also call this, so only the newly checked
		// button is handled.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.tab_classroom:
				mMainTabType = MainTabType.TAB_CLASSROOM;
				break;
			case R.id.tab_class:
				mMainTabType = MainTabType.TAB_CLASS;
				break;
			case R.id.tab_message:
				mMainTabType = MainTabType.TAB_MESSAGE;
				break;
			case R.id.tab_more:
				mMainTabType = MainTabType.TAB_MORE;
				break;
			case R.id.tab_language:
				mMainTabType = MainTabType.TAB_LANGUAGE;
				break;
			}
			onSelectedTab(mMainTabType);
			// Changing tab also slides out and clears any pages pushed over the previous tab.
			clearFragmentStack(true);
		}
	}

	/** KTFragmentManageListener */
	@Override
	public void onFragmentPush(String title, Fragment fragment) {
		// Delegates with no icon (-1) and no listener.
		onFragmentPush(title, fragment, -1, null);
	}

	@Override
	public void onFragmentPush(String title, final Fragment fragment, int iconId,
			View.OnClickListener listener) {
		if (fragment != null) {
			String tag = fragment.getClass().getSimpleName();

			// Captures rootView before the new page is added, so the image shows the current
			// screen and later serves as the backdrop when this page is popped.
			final Bitmap bm = UIHelper.getViewScreenshots(rootView);
			mScreenshotsMap.put(tag, bm);

			showActtionBar(true);
			Log.i(TAG, "Push Fragment ...  tag:" + tag + ", screenshots:" + bm);
			// Animates when a screenshot exists or nothing is stacked yet; otherwise the page is
			// added at once without animation.
			if (bm != null || isStackEmpty()) {
				final Animation inAnim = getPushInAnim();
				UIHelper.setBackground(screenshotsImgV, new BitmapDrawable(bm));
				inAnim.setAnimationListener(new KTAnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						// The fragment is added and the stack container shown at animation start
						// so the new page slides in visibly.
						isPushing = true;
						if (stackFrameLayout.getVisibility() != View.VISIBLE)
							stackFrameLayout.setVisibility(View.VISIBLE);
						addFragment(fragment);
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The tab containers are hidden only after the slide-in ends, so they stay
						// visible beneath the page during the animation.
						if (mainFrameLayout.getVisibility() == View.VISIBLE)
							mainFrameLayout.setVisibility(View.GONE);
						if (moreFrameLayout.getVisibility() == View.VISIBLE)
							moreFrameLayout.setVisibility(View.GONE);
						isPushing = false;

					}
				});
				stackFrameLayout.startAnimation(inAnim);
			} else {
				addFragment(fragment);
				if (stackFrameLayout.getVisibility() != View.VISIBLE)
					stackFrameLayout.setVisibility(View.VISIBLE);
				if (mainFrameLayout.getVisibility() == View.VISIBLE)
					mainFrameLayout.setVisibility(View.GONE);
				if (moreFrameLayout.getVisibility() == View.VISIBLE)
					moreFrameLayout.setVisibility(View.GONE);
			}

		}
	}

	@Override
	public void onFragmentPop() {
		final Fragment fragment = getTopFragment();
		// Needs a top fragment and no push or pop in progress; otherwise the call does nothing.
		if (fragment != null && !isPushing && !isPoping) {
			final String tag = fragment.getClass().getSimpleName();
			Bitmap bm = getTopScreenshots();
			Animation outAnim = getPopOutAnim();
			Log.i(TAG, "Pop Fragment ...  tag:" + tag + ", screenshots:" + bm);
			// The backdrop shows the screen captured before this page was pushed, revealed as the
			// stack container slides right.
			UIHelper.setBackground(screenshotsImgV, new BitmapDrawable(bm));
			outAnim.setAnimationListener(new KTAnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					isPoping = true;
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The fragment and its screenshot are removed only after the slide-out ends;
					// if that empties the stack, the container is hidden and the backdrop cleared.
					removeFragment(fragment);
					isPoping = false;

					// 堆栈为空的情况下，背景设置为null
					if (isStackEmpty()) {
						stackFrameLayout.setVisibility(View.GONE);
						UIHelper.setBackground(screenshotsImgV, null);
					}
				}
			});
			stackFrameLayout.startAnimation(outAnim);

			// 重新显示tab页
			if (mMainTabType == MainTabType.TAB_MORE) {
				if (moreFrameLayout.getVisibility() != View.VISIBLE)
					moreFrameLayout.setVisibility(View.VISIBLE);
			} else {
				if (mainFrameLayout.getVisibility() != View.VISIBLE)
					mainFrameLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onNotifyRefreshActionBar(KTActionBarRefreshListener listener) {
		// Lets a child fragment ask to be given this fragment so it can set up the shared action
		// bar.
		listener.onRefreshActionBar(this);

	}

	@Override
	public void onNotifyResetActionBar(KTActionBarRefreshListener listener) {
		listener.onResetActionBar(this);

	}

	/** OnRequestFeedbackListener */
	@Override
	public void onSuccess(int requestCode, Object tag, JSONObject response) {
		// optBoolean yields false when "result" is missing or not a boolean, which hides the
		// indicator; the view change is posted through mHandler.
		boolean boolResult = response.optBoolean("result");
		// 是否有新消息
		Message.obtain(mHandler,
				boolResult ? MSG_HAS_NEWS : MSG_NOT_NEWS).sendToTarget();
	}

	/**
	 * On failure the indicator keeps its current visibility.
	 */
	@Override
	public void onFailure(int requestCode, Object tag, String msg) {
	}
}
