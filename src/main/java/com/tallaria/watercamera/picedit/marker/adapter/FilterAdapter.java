/*
 * Lists filters as a thumbnail and title, marking the filter at the current position with a check.
 * The position starts at 0, so the first filter is marked before any choice, and
 * setCurrentPosition rebinds only the rows that lose or gain the mark.
 */
package com.tallaria.watercamera.picedit.marker.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.picedit.marker.models.Filter;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<Filter, BaseViewHolder> {
    /**
     * Index of the marked filter in the list.
     */
    private int mCurrentPosition = 0;

    public FilterAdapter(List<Filter> filterList) {
        super(R.layout.item_filter, filterList);
    }

    /**
     * The old row is read before overwriting, so both rows can be rebound, for example 0 to 3
     * rebinds rows 0 and 3.
     */
    public void setCurrentPosition(int currentPosition) {
        int oldPos = this.mCurrentPosition;
        this.mCurrentPosition = currentPosition;

        notifyItemChanged(oldPos);
        notifyItemChanged(this.mCurrentPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, Filter item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setImageResource(R.id.iv_filter, item.getImageRes());

        // The check is shown or hidden on every bind, so a recycled row never keeps a stale mark.
        if (helper.getAdapterPosition() == mCurrentPosition) {
            helper.setVisible(R.id.iv_selected, true);
        } else {
            helper.setVisible(R.id.iv_selected, false);
        }

    }

}
