/*
 * Holds one fixed menu entry: a drawable resource for its icon, the id DropPopMenu reports as the
 * row id, and the title text.
 */
package com.tallaria.watercamera.picedit.poster.popmenu;

/**
 * One entry of a DropPopMenu: icon, id and title.
 */
public class MenuItem {
    private int mIconRes;
    private int mItemId;
    private String mItemTitle;

    public MenuItem(int iconRes, int itemId, String itemTitle) {
        mIconRes = iconRes;
        mItemId = itemId;
        mItemTitle = itemTitle;
    }

    public int getIconRes() {
        return mIconRes;
    }

    public int getItemId() {
        return mItemId;
    }

    public String getItemTitle() {
        return mItemTitle;
    }
}
