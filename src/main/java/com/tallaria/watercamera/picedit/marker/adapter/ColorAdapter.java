/*
 * Shows a row of color swatches from a list of color ints, each painted as its item's background.
 * A check mark appears only on the row at the stored current position, which starts at 0, and
 * moving it rebinds the old and new rows.
 */
package com.tallaria.watercamera.picedit.marker.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;

import java.util.List;

public class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Selected swatch position; 0 marks the first color before any choice.
     */
    private int mCurrentPosition = 0;

    public ColorAdapter(List<Integer> colorList) {
        super(R.layout.item_color, colorList);
    }

    /**
     * Example: 0 to 4 clears the mark on row 0 and sets it on row 4.
     */
    public void setCurrentPosition(int currentPosition) {
        int oldPos = this.mCurrentPosition;
        this.mCurrentPosition = currentPosition;

        notifyItemChanged(oldPos);
        notifyItemChanged(this.mCurrentPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setBackgroundColor(R.id.iv_color, item);
        if (helper.getAdapterPosition() == mCurrentPosition) {
            helper.setVisible(R.id.iv_selected, true);
        } else {
            helper.setVisible(R.id.iv_selected, false);
        }
    }
}
