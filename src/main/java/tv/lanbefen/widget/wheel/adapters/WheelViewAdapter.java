package tv.lanbefen.widget.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView Adapter interface.
 */
public interface WheelViewAdapter {
	
	/**
	 * Returns the items count in adapter.
	 * @return the count of wheel items.
	 */
	int getItemsCount();
	
	/**
	 * Returns the view for the specified wheel item.
	 * @param index the item index.
	 * @param convertView the old view to reuse if possible.
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item view.
	 */
	View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * Returns the view for an empty wheel item.
	 * @param convertView the old view to reuse if possible.
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item view.
	 */
	View getEmptyItem(View convertView, ViewGroup parent);	
	
	/**
	 * Registers an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the observer to be registered.
	 */
	void registerDataSetObserver (DataSetObserver observer);
	
	/**
	 * Unregisters an observer from the adapter.
	 * @param observer the observer to be unregistered.
	 */
	void unregisterDataSetObserver (DataSetObserver observer);
}
