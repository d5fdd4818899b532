package com.widget.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface
 *
 */
public interface WheelViewAdapter {
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when data set changes. 
	 */
	void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregister an oberver for data set changes.
	 * @param observer the object to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Returns total amount of items in the adapter
     * @return the total amount of items
     */
    int getItemsCount();
    
    /**
     * Returns item by the specific index 
     * @param index the item index
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return wheel item view
     */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * Returns any empty item view, if exists
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return empty item view or null
     */
    View getEmptyItem(View convertView, ViewGroup parent);
}
