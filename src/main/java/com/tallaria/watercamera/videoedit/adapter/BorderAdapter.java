/*
 * Keeps at most one item marked: the adapter stores only the marked position, and convert compares
 * each bound row's position against it.
 */
package com.tallaria.watercamera.videoedit.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;

import java.util.List;

/**
 * A row of pictures given by drawable id (video borders, puzzle layouts); the chosen one is marked.
 */
public class BorderAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * -1 means nothing is marked yet.
     */
    private int mCurrentPosition = -1;

    public BorderAdapter(List<Integer> drawableIds) {
        super(R.layout.item_border, drawableIds);
    }

    /** Marks the item at position and unmarks the one marked before. */
    public void setCurrentPosition(int currentPosition) {
        int oldPos = mCurrentPosition;
        mCurrentPosition = currentPosition;
        if (oldPos >= 0) {
            // A starting value of -1 skips the old row; calling with the already marked position
            // redraws that row twice and leaves it marked.
            notifyItemChanged(oldPos);
        }
        notifyItemChanged(mCurrentPosition);
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_border, item);
        helper.setVisible(R.id.iv_selected, helper.getAdapterPosition() == mCurrentPosition);
    }
}
