/*
 * A ListView whose header shows one praiser, with name, avatar and total count, plus previous and
 * next buttons, and whose rows are that praiser's praise entries. setData supplies the list and
 * the index. displayPraiserInfo redraws the header and swaps the adapter rows for the entry at
 * curPos. The buttons move curPos within bounds and notify the listener, while addPraiseList
 * appends entries to the current praiser.
 */
package com.vellarex.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.obj.PraiseObj;
import com.vellarex.app.obj.PraiserObj;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.DateUtils;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.QuickAdapter;
import com.vellarex.app.utils.UIHelper;
import com.evneza.ketang.widget.CircleImageView;

import java.util.List;

public class PraiserDetailListView extends ListView implements
		View.OnClickListener {

	private ImageButton preIBtn;
	private ImageButton nextIBtn;
	private TextView nameTV;
	private TextView praiseTV;
	private CircleImageView avatorImgV;
	private QuickAdapter<PraiseObj> mAdapter;
	/**
	 * Index into mPraiserList; displayPraiserInfo ignores it when out of range.
	 */
	private int curPos = 0;

	private List<PraiserObj> mPraiserList;

	public PraiserDetailListView(Context ctx) {
		this(ctx, null);
	}

	public PraiserDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_praise_list_header, null);
		nameTV = (TextView) view.findViewById(R.id.tv_name);
		praiseTV = (TextView) view.findViewById(R.id.tv_praise);
		preIBtn = (ImageButton) view.findViewById(R.id.ibtn_pre);
		nextIBtn = (ImageButton) view.findViewById(R.id.ibtn_next);
		avatorImgV = (CircleImageView) view.findViewById(R.id.img_avator);

		preIBtn.setOnClickListener(this);
		nextIBtn.setOnClickListener(this);

		// The header is added before initAdapter sets the adapter.
		addHeaderView(view);
		setDivider(new ColorDrawable(KTApp
				.getAppColor(R.color.color_listview_divider)));
		setDividerHeight(DensityUtils.dip2px(getContext(), 0.5f));
		setSelector(new ColorDrawable(
				KTApp.getAppColor(android.R.color.transparent)));
		setHeaderDividersEnabled(true);
		setFooterDividersEnabled(true);
		initAdapter();
	}

	private void initAdapter() {
		// Starts with no data; rows come from replaceAll in displayPraiserInfo.
		mAdapter = new QuickAdapter<PraiseObj>(KTApp.getAppInstance(),
				R.layout.item_view_praise, null) {

			@Override
			protected void convert(BaseAdapterHelper helper, PraiseObj item) {
				helper.setText(R.id.tv_title, KTApp.getAppStr(
						R.string.txt_praise_title, item.teacherName,
						item.description));
				// Keeps only the date part of createDate by reformatting from yyyy-MM-dd HH:mm:ss
				// to yyyy-MM-dd.
				helper.setText(R.id.tv_date, DateUtils.formatDateStr(
						item.createDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			}
		};

		setAdapter(mAdapter);
	}

	private void displayPraiserInfo() {

		// A null list or an index outside the list leaves the header and rows unchanged.
		if (mPraiserList == null || curPos < 0 || curPos >= mPraiserList.size())
			return;

		PraiserObj pp = mPraiserList.get(curPos);
		if (pp != null) {
			mAdapter.replaceAll(pp.mPraiseList);
			nameTV.setText(pp.mStudent.name);
			praiseTV.setText(Html.fromHtml(KTApp.getAppStr(
					R.string.txt_praise_total_count, pp.getPraiseCount())));
			ImageLoaderUtils.displayAvator(pp.mStudent.portraits, avatorImgV);
		}
	}

	/**
	 * The list is stored by reference, so later changes by the caller show up on the next redraw.
	 */
	public void setData(int p, List<PraiserObj> data) {
		curPos = p;
		mPraiserList = data;
		displayPraiserInfo();
	}
	
	public interface OnPraiserChangedListener {

		void onPraiserChanged(int pos);
	}
	
	private OnPraiserChangedListener mListener;
	
	public void setOnPraiserChangedListener(OnPraiserChangedListener l) {
		mListener = l;
	}

	/**
	 * Requires setData to have been called with a list in which curPos is valid. Empty or null
	 * input is ignored.
	 */
	public void addPraiseList(List<PraiseObj> plist) {
		if(plist != null && plist.size() > 0) {
			PraiserObj pp = mPraiserList.get(curPos);
			pp.addPraiseList(plist);
			mPraiserList.set(curPos, pp);
			displayPraiserInfo();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ibtn_pre:
			// At either end a short toast is shown and the index stays put; otherwise the listener
			// receives the new index after the redraw.
			if(curPos > 0) {
				curPos--;
				displayPraiserInfo();
				if(mListener != null) {
					mListener.onPraiserChanged(curPos);
				}
			} else {
				UIHelper.makeToast("已经是第一个", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.ibtn_next:
			if(curPos < mPraiserList.size() - 1) {
				curPos++;
				displayPraiserInfo();
				if(mListener != null) {
					mListener.onPraiserChanged(curPos);
				}
			} else {
				UIHelper.makeToast("已经是最后一个", Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}
	}

}
