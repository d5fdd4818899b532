package com.vellarex.app.fragment.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellarex.app.R;
import com.vellarex.app.fragment.base.BaseFragment;

/**
 * 群发短信：自定义分组（群发对话框的第三个标签，不从对话框发送）
 */
public class GroupSmsSendCustormFragment extends BaseFragment {

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_group_sms_send_custorm, null);
	}
}
