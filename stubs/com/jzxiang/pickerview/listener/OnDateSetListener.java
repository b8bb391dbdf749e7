// Stand-in for the jzxiang pickerview library's result callback.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Gets the moment picked in a TimePickerDialog when the user confirms.
 */
public interface OnDateSetListener {
    /**
     * @param timePickerView the dialog that was confirmed
     * @param millseconds    the picked moment, epoch milliseconds (seconds and millis zero)
     */
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
