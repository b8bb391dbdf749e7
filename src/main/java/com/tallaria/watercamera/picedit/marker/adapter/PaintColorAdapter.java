/*
 * Shows paint color swatches from color ints and marks one as chosen with a check; the choice
 * starts at row 0 and moving it rebinds just the old and new rows.
 */
package com.tallaria.watercamera.picedit.marker.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;

import java.util.List;

public class PaintColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Position of the chosen paint color.
     */
    private int mCurrentPosition = 0;

    public PaintColorAdapter(List<Integer> colorList) {
        super(R.layout.item_paint_color, colorList);
    }

    /**
     * Example: 2 to 5 rebinds row 2 without the check and row 5 with it.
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
