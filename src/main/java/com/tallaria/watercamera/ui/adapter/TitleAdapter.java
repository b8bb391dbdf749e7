/*
 * Shows a list of titles and colors the one at mCurrentPosition with top_right_color and all
 * others with text2.
 */
package com.tallaria.watercamera.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.models.TitleBean;

import java.util.List;

public class TitleAdapter extends BaseQuickAdapter<TitleBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Starts at 0, so the first title is highlighted before any selection is made.
     */
    private int mCurrentPosition = 0;

    public TitleAdapter(Context context, List<TitleBean> data) {
        super(R.layout.item_title, data);
        mContext = context;
    }

    /**
     * Both the old and the new row are rebound, so the old one loses its highlight and the new one
     * gains it: moving from 0 to 3 rebinds rows 0 and 3.
     */
    public void setCurrentPosition(int position) {
        int old = mCurrentPosition;
        mCurrentPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(mCurrentPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, TitleBean item) {
        helper.setText(R.id.tv_title, item.getName());
        if (helper.getAdapterPosition() == mCurrentPosition) {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.top_right_color));
            // The index marker is hidden for selected and unselected rows alike.
            helper.getView(R.id.iv_index).setVisibility(View.GONE);
        } else {
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.text2));
            helper.getView(R.id.iv_index).setVisibility(View.GONE);
        }
    }
}
