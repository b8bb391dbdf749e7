package com.screenshot.ui.interfaces;

/**
 * A row picked in a dialog's list.
 */
public interface OnDialogItemClickListener {
    /**
     * @param position the row's position in the list
     * @param id       the adapter's id for that row
     */
    void onItemClick(int position, long id);
}
