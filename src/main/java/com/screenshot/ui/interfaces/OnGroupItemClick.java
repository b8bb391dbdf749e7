package com.screenshot.ui.interfaces;

/**
 * A member picked in the group-member chooser.
 */
public interface OnGroupItemClick {
    /**
     * @param position row of the picked member in the chooser
     * @param id       the picked member's ShopUserBean id
     */
    void OnItemClick(int position, Long id);
}
