/*
 * Header view that lets a teacher step through their classes with previous and next buttons,
 * showing the current class name and an optional subtitle. It starts hidden and becomes visible
 * only when a listener is registered and the user has the teacher role. selectedPos indexes the
 * teacher's class list, which is read again from KTApp.mUser on each step; a successful step
 * updates the name and notifies the listener, while stepping past either end shows a toast
 * instead. For other roles the chosen class comes from the app instance and the view stays hidden.
 */
package com.vellarex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.TeacherObj;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;

import java.util.List;

/**
 * 切换班级
 */
public class ClassSwitchView extends RelativeLayout implements View.OnClickListener {

	/** 选中的班级 */
	private int selectedPos = 0;

	/**
	 * Class currently chosen, set when the listener is registered or after a successful step.
	 */
	private ClassObj mSelectedClass = null;

	/** 切换监听 */
	private OnSwitchClassListener mListener;

	/** 班级名称 */
	private TextView classNameTV;
	/** 副标题 */
	private TextView subTitleTV;
	/** 上一班级 */
	private ImageView preImgV;
	/** 下一班级 */
	private ImageView nextImgV;

	public ClassSwitchView(Context context) {
		this(context, null);
	}

	public ClassSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public ClassSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_class_switch, this);
		classNameTV = (TextView) findViewById(R.id.tv_class_name);
		subTitleTV = (TextView) findViewById(R.id.tv_sub_title);
		preImgV = (ImageView) findViewById(R.id.btn_pre_class);
		nextImgV = (ImageView) findViewById(R.id.btn_next_class);
		preImgV.setOnClickListener(this);
		nextImgV.setOnClickListener(this);
		// Hidden until setOnSwitchClassListener decides the role.
		setVisibility(View.GONE);
	}

	/** 切换到上一班级 */
	public void onSwitchPreClass() {
		// The cast needs mUser to be a TeacherObj; the buttons that call this are only shown for
		// the teacher role.
		List<ClassObj> classList = ((TeacherObj) KTApp.mUser).getClasses();
		if (null == classList || classList.size() <= 0) {
			return;
		}
		// At position 2 this moves to 1; at position 0 it stays and shows the toast.
		if (selectedPos > 0) {
			selectedPos--;
			mSelectedClass = classList.get(selectedPos);
			classNameTV.setText(mSelectedClass.className);
			if (null != mListener) {
				mListener.onSwitchClass(mSelectedClass);
			}
		} else {
			// 到达首页班级
			UIHelper.makeToast(R.string.tip_not_pre, Toast.LENGTH_SHORT);
		}
	}

	/** 切换到下一班级 */
	public void onSwitchNextClass() {
		List<ClassObj> classList = ((TeacherObj) KTApp.mUser).getClasses();
		if (null == classList || classList.size() <= 0) {
			return;
		}
		// With three classes the last index is 2, so position 2 shows the toast and does not move.
		if (selectedPos < classList.size() - 1) {
			selectedPos++;
			mSelectedClass = classList.get(selectedPos);
			classNameTV.setText(mSelectedClass.className);
			if (null != mListener) {
				mListener.onSwitchClass(mSelectedClass);
			}
		} else {
			// 到达末页班级
			UIHelper.makeToast(R.string.tip_not_next, Toast.LENGTH_SHORT);
		}
	}

	public void setOnSwitchClassListener(OnSwitchClassListener l) {
		this.mListener = l;
		if (null != mListener) {
			if (UserConfig.isTeacherRole(getContext())) {
				List<ClassObj> classList = ((TeacherObj) KTApp.mUser).getClasses();
				if (classList != null && classList.size() > 0) {
					// Each registration resets to the first class without notifying the listener,
					// so callers load that class themselves.
					selectedPos = 0;
					mSelectedClass = classList.get(0);
					classNameTV.setText(mSelectedClass.className);
				}
				// Shown even when the list is empty, in which case the class name is left unset.
				setVisibility(View.VISIBLE);
			} else {
				mSelectedClass = KTApp.getAppInstance().getClassObj();
			}
		}
	}

	public void setSubTitle(String text) {
		// Null or empty text leaves the subtitle as it was, hidden or with its earlier text.
		if (StringUtils.isNotNullOrEmpty(text)) {
			subTitleTV.setText(text);
			subTitleTV.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pre_class:
			onSwitchPreClass();
			break;
		case R.id.btn_next_class:
			onSwitchNextClass();
			break;
		default:
			break;
		}
	}

	public interface OnSwitchClassListener {
		public void onSwitchClass(ClassObj classObj);
	}
}
