package com.screenshot.ui.interfaces;

import com.screenshot.bean.MsgAloneBean;

/**
 * A red packet message tapped in the one-to-one chat preview.
 */
public interface OnRedBagClickListener {
    /**
     * @param bean the tapped red packet message
     */
    void onRedBagClick(MsgAloneBean bean);
}
