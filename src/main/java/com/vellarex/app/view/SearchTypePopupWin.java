/*
 * Shows a dismissible dropdown of search types and reports the chosen one through a listener. The
 * constructor inflates the layout and wires the list adapter once. setSearchTypeList then fills
 * the adapter and sizes the window to fit the rows. Tapping a row passes that item's id and name
 * to the listener, if one is set, and then closes the popup.
 */
package com.vellarex.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.obj.BaseObj;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.QuickAdapter;

import java.util.List;

public class SearchTypePopupWin extends PopupWindow {
	private Context                           mContext;
	private QuickAdapter<BaseObj>             mAdapter;
	private ListView                          optionsListV;
	private OnSelectedSearchTypeListener      mListener;

	public SearchTypePopupWin(Context ctx) {
		mContext = ctx;
		init();
	}

	private void init() {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dictionary_cn_search_type, null);

		mAdapter = new QuickAdapter<BaseObj>(KTApp.getAppInstance(), R.layout.item_view_dictionary_cn_search_type, null) {
			@Override
			protected void convert(BaseAdapterHelper helper, final BaseObj item) {
				helper.setText(R.id.tv_option, item.name);
				// The click handler is set on the whole row view, so each convert call binds it to
				// the item currently shown in that row.
				helper.getView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mListener != null) {
							mListener.onSelectedSearchType(item.id, item.name);
						}

						dismiss();
					}
				});
			}
		};

		optionsListV = (ListView) contentView.findViewById(R.id.listview);

		optionsListV.setAdapter(mAdapter);

		setContentView(contentView);
		// The background drawable, together with outside-touchable, lets a tap outside the window
		// dismiss it.
		setBackgroundDrawable(new ColorDrawable());
		setOutsideTouchable(true);
	}

	public void setSearchTypeList(List<BaseObj> searchTypeList) {
		int listSize = searchTypeList == null ? 0 : searchTypeList.size();
		int width = DensityUtils.dip2px(mContext, 84);
		// Height is one 40-unit row per item plus 16 for padding, each passed through dip2px.
		// Three items give dip2px(40)*3 + dip2px(16), and a null list gives only the padding.
		int height = DensityUtils.dip2px(mContext, 40) * listSize + DensityUtils.dip2px(mContext, 16);

		mAdapter.replaceAll(searchTypeList);

		setWidth(width);
		setHeight(height);
	}

	public void setOnSelectedSearchTypeListener(OnSelectedSearchTypeListener l) {
		mListener = l;
	}

	public interface OnSelectedSearchTypeListener {
		public void onSelectedSearchType(int searchTypeId, String searchTypeName);
	}
}
