/*
 * Shows a grid of book covers inside a loading container. onCreateView inflates the grid layout,
 * wraps it in a LoadingContainer stored in the inherited mLoadingContainer field, and returns that
 * container as the fragment's view. loadData posts a task that runs two seconds later. The task
 * builds ten BookObj entries, binds them to the grid through a BookRecyclerAdapter and ends the
 * loading state. parseData has an empty body, so no response from the base class reaches the grid.
 */
package com.vellarex.app.fragment.language;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;
import com.vellarex.app.adapter.BookRecyclerAdapter;
import com.vellarex.app.fragment.base.BaseLoadingFragment;
import com.vellarex.app.obj.BookObj;
import com.evneza.ketang.widget.LoadingContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class ReadingFragment extends BaseLoadingFragment {
	
	/**
	 * Assigned in initComponents during onCreateView, so it must already be set when the delayed
	 * initAdapter attaches the adapter.
	 */
	private GridView gridView;
	private List<BookObj> mBookList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Because the parent is null, layout_ attributes on the root tag are not applied, which is
		// why the InflateParams lint check is suppressed on the class.
		View root = inflater.inflate(R.layout.fragment_reading, null);
        initComponents(root);
        
        // The container must exist before loadData's delayed task runs, because that task calls
        // onLoadingComplete on it.
        mLoadingContainer = new LoadingContainer(KTApp.getAppInstance());
        mLoadingContainer.setChild(root);
        
        return mLoadingContainer;
	}
	
	@Override
	protected void initComponents(View root) {
		gridView = (GridView) root.findViewById(R.id.gridview);
	}
	
	private void initAdapter() {
		// The adapter is built with the application context rather than the hosting activity.
		BookRecyclerAdapter adapter = new BookRecyclerAdapter(KTApp.getAppInstance());
		
		// test data...
		mBookList = new ArrayList<BookObj>();
		mBookList.add(new BookObj("There are nothing better for ...", "http://pic7.qiyipic.com/image/20150609/de/41/v_109160870_m_601_m3_180_236.jpg"));
		mBookList.add(new BookObj("There are nothing better for ...", "http://pic4.qiyipic.com/image/20150213/9e/32/v_108948139_m_601_m2_180_236.jpg"));
		mBookList.add(new BookObj("There are nothing better for ...", "http://pic7.qiyipic.com/image/20150513/7a/1e/v_62817190_m_601_3_180_236.jpg"));
		mBookList.add(new BookObj("There are nothing better for ...", "http://pic5.qiyipic.com/image/20150317/14/e1/01/v_50026630_m_601_m7_180_236.jpg"));
		mBookList.add(new BookObj("There are nothing better for ...", "http://pic7.qiyipic.com/image/20150609/de/41/v_109160870_m_601_m3_180_236.jpg"));
		mBookList.add(new BookObj("There are nothing better for ...", "http://pic1.qiyipic.com/image/20150328/92/13/v_108836080_m_601_m4_180_236.jpg"));
		mBookList.add(new BookObj("There are nothing better for ...", "http://pic4.qiyipic.com/image/20150317/fa/f9/v_62645998_m_601_m1_180_236.jpg"));
		mBookList.add(new BookObj("There are nothing better for ...", "http://pic4.qiyipic.com/image/20150317/43/2f/77/v_50123147_m_601_m7_180_236.jpg"));
		mBookList.add(new BookObj("There are nothing better for ...", "http://pic2.qiyipic.com/image/20150328/24/23/59/v_50168696_m_601_m7_180_236.jpg"));
		mBookList.add(new BookObj("There are nothing better for ...", "http://pic9.qiyipic.com/image/20150325/df/fc/v_107333852_m_601_m2_180_236.jpg"));
		// Every entry shares one title and differs only in its image address; the first and fifth
		// addresses are identical, so that cover appears twice in the grid.
		adapter.setBookList(mBookList);
		
		gridView.setAdapter(adapter);
	}

	@Override
	protected void loadData() {
		// The Handler binds to the Looper of the thread calling loadData, and run executes on that
		// thread after 2000 ms; the grid and container are only safe to touch there if that thread
		// is the UI thread.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				initAdapter();
				mLoadingContainer.onLoadingComplete();
			}
		}, 2000);
	}

	@Override
	protected void parseData(int requestCode, Object tag, JSONObject response) {
	}
}
