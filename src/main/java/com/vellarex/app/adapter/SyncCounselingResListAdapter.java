/*
 * Shows the resources of one unit as a fixed vertical list of seven sections, one per
 * CATALOG_TYPE_* constant, where the row position is also the catalog key. Resource sections
 * (positions 0 to 5) render as a two-column cover grid with an optional load-more button, and the
 * exam-paper section (position 6) renders as a nested list. The caller feeds pages through
 * setResList and setExamPaperList and receives load-more requests through OnLoadMoreResListener,
 * which should lead back to another setResList call for the same catalog. Tapping an item opens a
 * detail or exam fragment in R.id.container on the back stack.
 */
package com.vellarex.app.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.common.URLCreator;
import com.vellarex.app.fragment.classroom.ExamFragment;
import com.vellarex.app.fragment.classroom.SyncCounselingDetailFragment;
import com.vellarex.app.interfaceo.KTFragmentBackListener;
import com.vellarex.app.obj.ExamPaperObj;
import com.vellarex.app.obj.ResDetailObj;
import com.vellarex.app.utils.BaseAdapterHelper;
import com.vellarex.app.utils.DensityUtils;
import com.vellarex.app.utils.DeviceInfoUtils;
import com.vellarex.app.utils.FragmentAnimUtils;
import com.vellarex.app.utils.ImageLoaderUtils;
import com.vellarex.app.utils.QuickAdapter;
import com.vellarex.app.utils.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncCounselingResListAdapter extends BaseAdapter {

	/**
	 * Each constant is both a row position and the key into the three maps below, so the values
	 * must stay 0 to 6 with no gaps to match getCount.
	 */
	public static final int CATALOG_TYPE_0102 = 0;
	
	public static final int CATALOG_TYPE_0104 = 1;

	public static final int CATALOG_TYPE_0101 = 2;
	
	public static final int CATALOG_TYPE_0103 = 3;
	
	public static final int CATALOG_TYPE_MP3 = 4;
	
	public static final int CATALOG_TYPE_SCHOOL = 5;
	
	public static final int CATALOG_TYPE_EXAM_PAPER = 6;
	
	private FragmentManager mFragmentManager;
	
	private KTFragmentBackListener mBackListener;
	
	private OnLoadMoreResListener mLoadMoreResListener;
	
	/**
	 * Per catalog: how many items are loaded so far and the server-side total, compared by
	 * hasMoreItem.
	 */
	private Map<Integer, Integer> mResNumMap = new HashMap<Integer, Integer>();
	private Map<Integer, Integer> mResTotalMap = new HashMap<Integer, Integer>();
	
	/**
	 * Catalogs 0 to 5 hold List<ResDetailObj>; CATALOG_TYPE_EXAM_PAPER holds List<ExamPaperObj>; a
	 * missing key renders as an empty section.
	 */
	private Map<Integer, Object> mResMap = new HashMap<Integer, Object>();
	
	private static final int ITEM_TYPE_GRIDVIEW = 0;
	private static final int ITEM_TYPE_LISTVIEW = ITEM_TYPE_GRIDVIEW + 1;
	
	public SyncCounselingResListAdapter(FragmentManager fm, KTFragmentBackListener listener, OnLoadMoreResListener loadMoreResListener) {
		mFragmentManager = fm;
		mBackListener = listener;
		mLoadMoreResListener = loadMoreResListener;
	}

	/**
	 * The first page for a catalog stores the given list object itself, and later pages are
	 * appended into that same object, so the caller's first list grows as more pages arrive. A
	 * null list returns early without updating the total.
	 */
	@SuppressWarnings("unchecked")
	public void setResList(int catalog, List<ResDetailObj> resList, int total) {
		if(resList == null) return;
		
		List<Object> oldResList = (List<Object>) mResMap.get(catalog);
		mResTotalMap.put(catalog, total);
		if(oldResList == null) {
			mResNumMap.put(catalog, resList.size());
			mResMap.put(catalog, resList);
		}else {
			oldResList.addAll(resList);
			mResNumMap.put(catalog, oldResList.size());
			mResMap.put(catalog, oldResList);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces the whole exam list and records no total, so the exam section never shows a
	 * load-more button.
	 */
	public void setExamPaperList(List<ExamPaperObj> examPaperList) {
		mResMap.put(CATALOG_TYPE_EXAM_PAPER, examPaperList);
		
		notifyDataSetChanged();
	}
	
	/**
	 * Always seven rows, one per catalog, whether or not data has arrived for each.
	 */
	@Override
	public int getCount() {
		return 7;
	}

	@Override
	public Object getItem(int position) {
		return mResMap.get(position);
	}
	
	/**
	 * True only when both a total and a loaded count exist and the total is larger, e.g. total 25
	 * with 10 loaded gives true and 25 of 25 gives false.
	 */
	private boolean hasMoreItem(int position) {
		
		if(mResTotalMap.containsKey(position) && 
				mResNumMap.containsKey(position)) {
			
			return mResTotalMap.get(position) > mResNumMap.get(position) ? true : false;
		}
		
		return false;
	}
	
	/**
	 * CATALOG_TYPE_EXAM_PAPER is not handled and would give 0, but that position takes the list
	 * view type, which sets its own title.
	 */
	private int getResTitleId(int position) {
		int resId = 0;
		
		switch (position) {
		case CATALOG_TYPE_0101:
			resId = R.string.txt_sync_counseling_res_0101;
			break;
		case CATALOG_TYPE_0102:
			resId = R.string.txt_sync_counseling_res_0102;
			break;
		case CATALOG_TYPE_0103:
			resId = R.string.txt_sync_counseling_res_0103;
			break;
		case CATALOG_TYPE_0104:
			resId = R.string.txt_sync_counseling_res_0104;
			break;
		case CATALOG_TYPE_MP3:
			resId = R.string.txt_sync_counseling_res_mp3;
			break;
		case CATALOG_TYPE_SCHOOL:
			resId = R.string.txt_sync_counseling_res_school;
			break;
		}
		
		return resId;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Two view types keep a recycled grid row from being handed to the exam position and the other
	 * way round.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		return position == CATALOG_TYPE_EXAM_PAPER ? ITEM_TYPE_LISTVIEW : ITEM_TYPE_GRIDVIEW;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final boolean hasMore = hasMoreItem(position);
		
		final int type = getItemViewType(position);
		
		ViewHolder holder = null;
		
		Context ctx = parent.getContext();
		
		switch (type) {
		case ITEM_TYPE_GRIDVIEW:
			holder = ViewHolder.newInstance(ctx, convertView, parent, R.layout.item_view_res_gridview);
			// getItem may return null here; initGridView treats null like an empty list.
			initGridView(ctx, position, hasMore, (List<ResDetailObj>) getItem(position), holder);
			break;
		case ITEM_TYPE_LISTVIEW:
			holder = ViewHolder.newInstance(ctx, convertView, parent, R.layout.item_view_res_listview);
			initListView(ctx, (List<ExamPaperObj>) getItem(position), holder);
			break;
		}
		return holder == null ? null : holder.convertView;
	}
	
	/**
	 * Binds one resource section: the title, either the cover grid or the empty hint, and the
	 * load-more button.
	 */
	private void initGridView(Context ctx, final int position, boolean hasMore, List<ResDetailObj> resList, ViewHolder holder) {
		TextView emptyTV = holder.getView(R.id.tv_empty);
		TextView moreTV = holder.getView(R.id.tv_more);
		GridView gridView = holder.getView(R.id.gridview);
		
		int res_title_id = getResTitleId(position);
		
		holder.setText(R.id.tv_title, res_title_id);
		
		if(resList != null && resList.size() > 0) {
			int count = resList.size();
			// two columns, so the row count is the item count halved and rounded up
			int row_count = count % 2 == 0 ? count / 2 : (count / 2) + 1;
			 
			int screenWidth = DeviceInfoUtils.getDeviceWidth(ctx);
		    // Two columns share the screen width less 40dp of margin, and covers use a 4:3 ratio.
		    // At 1080px wide and 3x density: (1080 - 120) / 2 = 480 wide and 360 high, and each
		    // item is 360 + 105 = 465px.
		    int coverWidth = (screenWidth - DensityUtils.dip2px(ctx, 40)) / 2;
		    int coverHeight = coverWidth * 3 / 4;
		    
		    int itemHeight = coverHeight + DensityUtils.dip2px(ctx, 35);
		    
		    RelativeLayout.LayoutParams gridParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
		    
		    QuickAdapter<ResDetailObj> adapter = initGridViewAdapter(ctx, coverWidth, coverHeight, resList);
		    
		    // The grid height is fixed to fit every row, so all covers show inside this list row
		    // without the grid scrolling; 3 rows of 465px give 1395px. Zero vertical spacing keeps
		    // the real height equal to this sum.
		    gridParams.height = row_count * itemHeight;
		    		    
		    gridView.setLayoutParams(gridParams);
		    gridView.setVerticalSpacing(0);
		    
		    gridView.setAdapter(adapter);
		    gridView.setVisibility(View.VISIBLE);
		    
		    emptyTV.setVisibility(View.GONE);
		}else {
			gridView.setVisibility(View.GONE);
			
			emptyTV.setText(R.string.tip_not_res);
			emptyTV.setVisibility(View.VISIBLE);
		}
		
		// The button is re-enabled on every bind, so a rebind after a new page arrives clears the
		// disabled "loading" state set by the click.
		if(hasMore) {
			moreTV.setEnabled(true);
			moreTV.setText(R.string.txt_more_res);
			moreTV.setVisibility(View.VISIBLE);
			
			moreTV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((TextView) v).setEnabled(false);
					((TextView) v).setText(R.string.txt_more_res_loading);
					
					if(mLoadMoreResListener != null) {
						// The loaded count is passed as the start offset of the next page; the key
						// is present here because hasMore required it.
						mLoadMoreResListener.onLoadMoreRes(position, mResNumMap.get(position));
					}
				}
			});
		}else {
			moreTV.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Every cover gets the same computed width and height, so the grid rows match the height used
	 * in initGridView.
	 */
	private QuickAdapter<ResDetailObj> initGridViewAdapter(Context ctx, final int coverWidth, final int coverHeight, List<ResDetailObj> resList) {
		QuickAdapter<ResDetailObj> adapter = new QuickAdapter<ResDetailObj>(ctx, R.layout.item_view_res_cover, resList) {

			@Override
			protected void convert(BaseAdapterHelper helper, final ResDetailObj item) {
				String imgUrl = URLCreator.appendServerURL(item.thumnailUrl);
				
				ImageView coverImgV = helper.getView(R.id.img_cover);
				FrameLayout coverLayout = helper.getView(R.id.container_cover);
				
				// The cast requires the cover container in item_view_res_cover to sit inside a
				// RelativeLayout.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverLayout.getLayoutParams();
				params.width = coverWidth;
				params.height = coverHeight;
				coverLayout.setLayoutParams(params);
				
				ImageLoaderUtils.displayBigImage(imgUrl, coverImgV, android.R.color.transparent);
				
				helper.setText(R.id.tv_title, item.title);
				
				helper.getView().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String tag = SyncCounselingDetailFragment.class.getSimpleName();
						
						// If a detail fragment with this tag is already present, a second tap is
						// ignored instead of stacking another copy.
						if(mFragmentManager.findFragmentByTag(tag) != null) return;
						
						SyncCounselingDetailFragment fragment = SyncCounselingDetailFragment.newInstance(mBackListener, item);
						
						FragmentTransaction ft = mFragmentManager.beginTransaction();
						FragmentAnimUtils.slideInRight(ft);
						ft.add(R.id.container, fragment, tag);
						ft.addToBackStack(tag);
						ft.commit();
					}
				});
			}
		};
		
		return adapter;
	}
	
	/**
	 * Binds the exam section: a row per paper with its mark, time and question count, or the empty
	 * hint when there are none.
	 */
	private void initListView(Context ctx, List<ExamPaperObj> resList, ViewHolder holder) {
		ListView listView = holder.getView(R.id.listview);
		TextView emptyTV = holder.getView(R.id.tv_empty);
		
		holder.setText(R.id.tv_title, R.string.txt_sync_counseling_res_exam);
		
		if(resList != null && resList.size() > 0) {
			QuickAdapter<ExamPaperObj> adapter = new QuickAdapter<ExamPaperObj>(ctx, R.layout.item_view_homework_result, resList) {

				@Override
				protected void convert(BaseAdapterHelper helper, final ExamPaperObj item) {
					
					helper.setText(R.id.tv_title, item.title);
					helper.setText(R.id.tv_labal1, KTApp.getAppStr(R.string.txt_exam_paper_total_mark, item.mark));
					helper.setText(R.id.tv_labal2, KTApp.getAppStr(R.string.txt_exam_paper_total_time, item.presetTime));
					helper.setText(R.id.tv_labal3, KTApp.getAppStr(R.string.txt_exam_paper_total_question, item.questionCount));
					
					helper.getView().setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							String tag = ExamFragment.class.getSimpleName();
							
							// Unlike the resource grid, this handler does not look for an existing
							// fragment with the tag before adding one.
							ExamFragment fragment = ExamFragment.newInstance(mBackListener, item.id, false);
							
							FragmentTransaction ft = mFragmentManager.beginTransaction();
							FragmentAnimUtils.slideInRight(ft);
							ft.add(R.id.container, fragment, tag);
							ft.addToBackStack(tag);
							ft.commit();
						}
					});
				}
			};
			
			listView.setAdapter(adapter);
			listView.setSelector(R.drawable.selector_bg_list_item_msg);
			listView.setVisibility(View.VISIBLE);
			
			emptyTV.setVisibility(View.GONE);
		}else {
			listView.setVisibility(View.GONE);
			
			emptyTV.setText(R.string.tip_not_exam_paper);
			emptyTV.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Called with the catalog position and the number of items already loaded.
	 */
	public interface OnLoadMoreResListener {
		public void onLoadMoreRes(int catalog, int beginNum);
	}
}
