/*
 * Editable list of vote options that starts with two rows and grows or shrinks from the end
 * through the add and delete buttons. As each row's text changes, it is mirrored into mOptionList
 * at that row's index and forwarded to an optional listener. Rows are only added or removed at the
 * tail, which keeps each row's captured position equal to its list index.
 */
package com.vellarex.app.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.app.R;
import com.vellarex.app.utils.KTTextWatcher;
import com.vellarex.app.utils.StringUtils;
import com.vellarex.app.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class VoteOptionListView extends RelativeLayout implements View.OnClickListener {
	/**
	 * Holds the current text of each row, one entry per row in display order; an empty string
	 * marks a row not yet filled.
	 */
	private List<String>               mOptionList = new ArrayList<>();
	private LinearLayout               optionsLayout;
	private Button                     addOptionBtn;
	private Button                     delOptionBtn;
	private OnOptionTextChangedListener mListener;

	public VoteOptionListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_vote_options, this);

		addOptionBtn = (Button) findViewById(R.id.btn_add_option);
		delOptionBtn = (Button) findViewById(R.id.btn_del_option);
		optionsLayout = (LinearLayout) findViewById(R.id.container_options);

		addOptionBtn.setOnClickListener(this);
		delOptionBtn.setOnClickListener(this);

		// Hidden at start because only the two minimum options exist.
		delOptionBtn.setVisibility(View.INVISIBLE);

		addVoteOption(0);
		addVoteOption(1);
	}

	private void addVoteOption(final int position) {
		View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_view_vote_option_add, null);
		TextView indexTV = (TextView) layout.findViewById(R.id.tv_index);
		EditText optionET = (EditText) layout.findViewById(R.id.input_option);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// The placeholder entry must exist before any text change, since the watcher writes with
		// set(position), which needs that index to be present.
		mOptionList.add("");

		// The tag lets delVoteOption find this row again by position.
		layout.setTag(String.format("option_%d", position));

		indexTV.setText(String.format("%s. ", position + 1));

		optionET.addTextChangedListener(new KTTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				mOptionList.set(position, s.toString());

				if(mListener != null) {
					mListener.onOptionTextChanged(position, s.toString());
				}
			}
		});

		optionsLayout.addView(layout, params);
	}

	private void delVoteOption(int position) {
		// Finds the row by its creation tag; the list entry is removed whether or not a view is
		// found.
		View layout = optionsLayout.findViewWithTag(String.format("option_%d", position));

		mOptionList.remove(position);

		if(layout != null) {
			optionsLayout.removeView(layout);
		}
	}

	public void setOnOptionTextChangedListener(OnOptionTextChangedListener l) {
		mListener = l;
	}

	public List<String> getOptionList() {
		return mOptionList;
	}

	/**
	 * Builds a new list of the non-empty texts in order, so ["A", "", "C"] gives ["A", "C"].
	 */
	public List<String> getValidOptionList() {
		int count = mOptionList.size();
		List<String> optionList = new ArrayList<>();

		for(int i = 0; i < count; i++) {
			String option = mOptionList.get(i);

			if(StringUtils.isNotNullOrEmpty(option)) {
				optionList.add(option);
			}
		}

		return optionList;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_add_option:
				if(mOptionList.size() >= 20) {		// 最多可添加20个选项
					UIHelper.makeToast(R.string.tip_del_option_allow, 0);
					return;
				} else {
					addVoteOption(mOptionList.size());
				}

				break;
			case R.id.btn_del_option:
				if(mOptionList.size() > 2) {		// 至少2个选项
					delVoteOption(mOptionList.size() - 1);
				} else {
					UIHelper.makeToast(R.string.tip_del_option_not_allow, 0);
				}

				break;
		}

		// Runs after either button, so delete is shown only while more than the minimum two
		// options exist.
		if(mOptionList.size() > 2) {
			delOptionBtn.setVisibility(View.VISIBLE);
		} else {
			delOptionBtn.setVisibility(View.INVISIBLE);
		}
	}

	public interface OnOptionTextChangedListener {
		public void onOptionTextChanged(int position, String text);
	}
}
