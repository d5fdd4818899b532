/*
 * Shows a grid of candidate Chinese characters found by a radical, pinyin or character search,
 * with a tip line naming the search and the match count. Search type, query and list arrive as
 * arguments and are written back in saved state, so all three survive recreation. A tap hands the
 * chosen CNHanZiObj to an OnPickWordListener. Back presses are caught by a key listener on the
 * root view and close the page by popping the parent's child back stack.
 */
package com.vellarex.app.fragment.more;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.interfaceo.KTFragmentBackListener;
import com.vellarex.app.obj.CNHanZiObj;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.QuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DictionaryCNPickWordFragment extends Fragment implements AdapterView.OnItemClickListener,
		KTFragmentBackListener {
	private static final String KEY_STATE_SEARCH_TYPE = "search_type";
	private static final String KEY_STATE_ZI = "zi";
	private static final String KEY_STATE_HAN_ZI_LIST = "han_zi_list";

	private TextView tipsTV;
	private GridView wordsGridV;

	private int searchType;
	private String mZi;
	private List<CNHanZiObj> mHanZiList;

	private OnPickWordListener mListener;

	/**
	 * The list is cast to ArrayList for the bundle, so callers must pass an ArrayList or null; any
	 * other List type throws ClassCastException here.
	 */
	public static DictionaryCNPickWordFragment newInstance(int searchType, String zi, List<CNHanZiObj> mHanZiList,
			OnPickWordListener listener) {
		DictionaryCNPickWordFragment f = new DictionaryCNPickWordFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_STATE_SEARCH_TYPE, searchType);
		args.putString(KEY_STATE_ZI, zi);
		args.putSerializable(KEY_STATE_HAN_ZI_LIST, (ArrayList<CNHanZiObj>) mHanZiList);
		f.setArguments(args);
		// The listener is kept only in a field, not in arguments or saved state. After recreation
		// it is null until set again, or taken from a parent fragment or activity that implements it.
		f.setOnPickWordListener(listener);
		return f;
	}

	/**
	 * Saved state is read first; on first creation the creation arguments are used instead.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			searchType = savedInstanceState.getInt(KEY_STATE_SEARCH_TYPE);
			mZi = savedInstanceState.getString(KEY_STATE_ZI);
			mHanZiList = (List<CNHanZiObj>) savedInstanceState.getSerializable(KEY_STATE_HAN_ZI_LIST);
		} else {
			Bundle args = getArguments();
			if (args != null) {
				searchType = args.getInt(KEY_STATE_SEARCH_TYPE);
				mZi = args.getString(KEY_STATE_ZI);
				mHanZiList = (List<CNHanZiObj>) args.getSerializable(KEY_STATE_HAN_ZI_LIST);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dictionary_cn_pick_word, null);
		initComponents(view);
		return view;
	}

	/**
	 * The root view is made focusable and given focus so that its key listener receives the back
	 * key.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of back is handled, so one press closes the page once; all other
				// events return false and pass on.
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
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_STATE_SEARCH_TYPE, searchType);
		outState.putString(KEY_STATE_ZI, mZi);
		// The list is saved as Serializable, so it must be a serializable List such as the
		// ArrayList given to `newInstance`.
		outState.putSerializable(KEY_STATE_HAN_ZI_LIST, (Serializable) mHanZiList);
	}

	private void initComponents(View root) {
		String flag = "";
		// search type: 1 = by radical, 2 = by pinyin, 3 = by character
		switch (searchType) {
			// For any other search type, `flag` stays empty and the tip is built without a search
			// label.
			case 1:
				flag = KTApp.getAppStr(R.string.tip_dictionary_cn_pick_word_by_bushou);
				break;
			case 2:
				flag = getString(R.string.tip_dictionary_cn_pick_word_by_pinyin);
				break;
			case 3:
				flag = getString(R.string.tip_dictionary_cn_pick_word_by_hanzi);
				break;
		}
		tipsTV = (TextView) root.findViewById(R.id.tv_pick_word_tips);
		wordsGridV = (GridView) root.findViewById(R.id.gridView_word);

		// The tip is formatted from the label, the query and the match count, then rendered as
		// HTML. `mHanZiList` must be non-null here because `size()` is called.
		tipsTV.setText(Html.fromHtml(KTApp.getAppInstance().getString(R.string.tip_dictionary_cn_pick_word, flag, mZi,
				mHanZiList.size())));

		// The grid adapter is built on the same list that `onItemClick` indexes, so a grid
		// position maps straight to a list entry.
		QuickAdapter<CNHanZiObj> adapter = new QuickAdapter<CNHanZiObj>(KTApp.getAppInstance(),
				R.layout.item_view_dictionary_cn_knowledge, mHanZiList) {
			@Override
			protected void convert(BaseAdapterHelper helper, CNHanZiObj item) {
				helper.setText(R.id.tv_knowledge, item.hanzi);
			}
		};
		wordsGridV.setAdapter(adapter);
		wordsGridV.setOnItemClickListener(this);
	}

	public void setOnPickWordListener(OnPickWordListener l) {
		mListener = l;
	}

	/**
	 * Reports that this fragment handles back events itself, through `onBackPressed`.
	 */
	@Override
	public boolean isHandleBackEvent() {
		return true;
	}

	@Override
	public boolean onBackPressed() {
		getParentFragment().getChildFragmentManager().popBackStack();
		return true;
	}

	/**
	 * If no listener was set, the parent fragment is tried first and then the activity, and the
	 * result is cached. If neither implements the interface, the tap is ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mListener == null) {
			if (getParentFragment() instanceof OnPickWordListener) {
				mListener = (OnPickWordListener) getParentFragment();
			} else if (getActivity() instanceof OnPickWordListener) {
				mListener = (OnPickWordListener) getActivity();
			}
		}
		if (mListener != null) {
			mListener.onPickWord(mHanZiList.get(position));
		}
	}

	/**
	 * Callback that receives the character object the user tapped in the grid.
	 */
	public interface OnPickWordListener {

		void onPickWord(CNHanZiObj hanZiObj);

	}

}
