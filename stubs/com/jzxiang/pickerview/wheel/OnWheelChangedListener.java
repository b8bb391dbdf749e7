// Stand-in for the jzxiang pickerview library's wheel change callback.
package com.jzxiang.pickerview.wheel;

/**
 * Called each time the current item of a WheelView changes, while scrolling as well as from
 * setCurrentItem.
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    the wheel whose item changed
     * @param oldValue the previous current item
     * @param newValue the new current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
