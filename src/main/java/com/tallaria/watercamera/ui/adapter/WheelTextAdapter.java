/*
 * Feeds a list of strings to a wheel picker, showing each string as one row. The row count and
 * each row's text are read from the list at call time.
 */
package com.tallaria.watercamera.ui.adapter;

import android.content.Context;

import com.jzxiang.pickerview.adapters.AbstractWheelTextAdapter;

import java.util.List;

/**
 * Shows a list of strings on a WheelView, one line per item.
 */
public class WheelTextAdapter extends AbstractWheelTextAdapter {

    private List<String> mList;

    public WheelTextAdapter(Context context, List<String> list) {
        super(context);
        // The list is kept by reference, not copied. Later changes show up once the wheel asks
        // again.
        this.mList = list;
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return mList.get(index);
    }

    /**
     * The text of the item at index.
     */
    public String getText(int index) {
        // Same string as the wheel row, for reading the selected value back.
        return mList.get(index);
    }
}
