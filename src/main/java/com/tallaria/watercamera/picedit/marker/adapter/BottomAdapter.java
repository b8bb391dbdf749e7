/*
 * Lists the bottom function tabs, each with a title and a pair of selected and unselected icons.
 * One position, starting at 0, is the current tab, and it draws in the highlight color with its
 * selected icon. Changing the position rebinds only the old and new rows.
 */
package com.tallaria.watercamera.picedit.marker.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.models.BottomFuc;

import java.util.List;

public class BottomAdapter extends BaseQuickAdapter<BottomFuc, BaseViewHolder> {
    private Context mContext;
    /**
     * Adapter position of the highlighted tab; it is not checked against the list size.
     */
    private int mCurrentPosition = 0;

    public BottomAdapter(Context context, List<BottomFuc> list) {
        super(R.layout.item_bottom_fuc, list);
        this.mContext = context;
    }

    /**
     * Example: moving from 0 to 2 rebinds row 0, now unselected, and row 2, now highlighted;
     * passing the current position just rebinds that row twice.
     */
    public void setCurrentPosition(int currentPosition) {
        int oldPos = this.mCurrentPosition;
        this.mCurrentPosition = currentPosition;

        notifyItemChanged(oldPos);
        notifyItemChanged(this.mCurrentPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, BottomFuc item) {
        helper.setText(R.id.tv_fuc, item.getTitle());

        // The highlight is decided by comparing the holder's live adapter position with the stored
        // one on each bind.
        if (helper.getAdapterPosition() == mCurrentPosition) {
            helper.setTextColor(R.id.tv_fuc,
                    ContextCompat.getColor(mContext, R.color.top_right_color));
            helper.setImageResource(R.id.iv_fuc, item.getSelectDrawable());
        } else {
            helper.setTextColor(R.id.tv_fuc,
                    ContextCompat.getColor(mContext, R.color.text1));
            helper.setImageResource(R.id.iv_fuc, item.getUnSelectDrawable());
        }
    }
}
