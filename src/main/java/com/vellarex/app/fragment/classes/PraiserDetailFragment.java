/*
 * Shows praise details for a list of students as a full page, starting at a chosen position, with
 * an action bar whose back button asks the fragment manager listener to pop this page. newInstance
 * packs the position and the list into the arguments. onCreate reads them back, preferring saved
 * state after recreation, and onSaveInstanceState writes the same two keys so both survive
 * recreation. onCreateView then hands both to the list view.
 */
package com.vellarex.app.fragment.classes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellarex.app.R;
import com.vellarex.app.fragment.base.BaseFragment;
import com.vellarex.app.interfaceo.KTFragmentManageListener;
import com.vellarex.app.obj.PraiserObj;
import com.vellarex.app.view.KTActionBar;
import com.vellarex.app.view.PraiserDetailListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PraiserDetailFragment extends BaseFragment {

	private static final String KEY_STATE_CUR_POS = "cur_pos";
	private static final String KEY_STATE_PRAISER_LIST = "praiser_list";

	private PraiserDetailListView praiserDetailListV;
	private KTActionBar actionbar;

	private int curPos = 0;
	private List<PraiserObj> mPraiserList;

	/**
	 * praiserList must be an ArrayList, since it is cast to one to be stored as Serializable. The
	 * listener is set on this instance only and is not put in the arguments.
	 */
	public static PraiserDetailFragment newInstance(KTFragmentManageListener l,
			int pos, List<PraiserObj> praiserList) {
		PraiserDetailFragment fragment = new PraiserDetailFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_STATE_CUR_POS, pos);
		args.putSerializable(KEY_STATE_PRAISER_LIST,
				(ArrayList<PraiserObj>) praiserList);
		fragment.setArguments(args);
		fragment.setKTFragmentManageListener(l);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over arguments. With neither, curPos stays 0 and mPraiserList stays
		// null, and that null is what setData receives.
		if (null != savedInstanceState) {
			curPos = savedInstanceState.getInt(KEY_STATE_CUR_POS);
			mPraiserList = (List<PraiserObj>) savedInstanceState
					.getSerializable(KEY_STATE_PRAISER_LIST);
		} else {
			Bundle args = getArguments();
			if (null != args) {
				curPos = args.getInt(KEY_STATE_CUR_POS);
				mPraiserList = (List<PraiserObj>) args
						.getSerializable(KEY_STATE_PRAISER_LIST);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_praiser_detail_dialog, null);
		initComponents(root);
		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_STATE_CUR_POS, curPos);
		outState.putSerializable(KEY_STATE_PRAISER_LIST,
				(Serializable) mPraiserList);
	}

	private void initComponents(View root) {
		praiserDetailListV = (PraiserDetailListView) root
				.findViewById(R.id.listview);
		actionbar = (KTActionBar) root.findViewById(R.id.actionbar);

		praiserDetailListV.setData(curPos, mPraiserList);

		actionbar.setTitle(R.string.title_activity_praise_detail);
		actionbar.showRightMenu(false);
		actionbar.setLeftMenuTitle(R.string.btn_back);
		actionbar.setLeftMenuIcon(R.drawable.icon_action_back);
		// Back does nothing if no listener was set.
		actionbar.setLeftMenuListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != mListener) {
					mListener.onFragmentPop();
				}
			}
		});
	}

}
