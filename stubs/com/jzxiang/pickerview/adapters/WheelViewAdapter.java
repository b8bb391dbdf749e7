// Stand-in for the jzxiang pickerview library's wheel adapter contract.
package com.jzxiang.pickerview.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the items of a WheelView. Usually extended through AbstractWheelTextAdapter.
 */
public interface WheelViewAdapter {
    /** Number of items. */
    int getItemsCount();

    /**
     * The view for one item.
     *
     * @param index       item index, 0 to getItemsCount() - 1
     * @param convertView a view returned earlier that may be reused, or null
     * @param parent      the parent the view is drawn for; may be null
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /** The wheel registers here to redraw when the data changes. */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * The library's contract also declares getEmptyItem, which this stub lacks.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
