// Stand-in for the othershe CombineBitmap library's tile click callback.
package com.othershe.combinebitmap.listener;

/**
 * Reports a tap on one tile of a combined picture shown in the builder's ImageView.
 */
public interface OnSubItemClickListener {
    /**
     * @param index position of the tapped tile in the bitmaps given to the builder
     */
    void onSubItemClick(int index);
}
