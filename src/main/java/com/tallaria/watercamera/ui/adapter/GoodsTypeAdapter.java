/*
 * Renders a list of category labels and underlines the selected one, which is tracked by its
 * adapter position.
 */
package com.tallaria.watercamera.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;

import java.util.List;

public class GoodsTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int mCurrentPosition = 0;

    public GoodsTypeAdapter(List<String> data) {
        super(R.layout.item_goods_type, data);
    }

    /**
     * Rebinds both the old and the new position so the underline moves. Switching from 0 to 2
     * redraws only rows 0 and 2.
     */
    public void setCurrentPosition(int currentPosition) {
        int prePosition = mCurrentPosition;
        this.mCurrentPosition = currentPosition;
        notifyItemChanged(prePosition);
        notifyItemChanged(mCurrentPosition);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_type, s);
        // setVisible hides the line with INVISIBLE, so it keeps its space and the labels do not
        // shift.
        if (baseViewHolder.getAdapterPosition() == mCurrentPosition) {
            baseViewHolder.setVisible(R.id.type_line, true);
        } else {
            baseViewHolder.setVisible(R.id.type_line, false);
        }
    }
}
