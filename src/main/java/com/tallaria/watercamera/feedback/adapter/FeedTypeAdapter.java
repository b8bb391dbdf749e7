/*
 * Shows the feedback types as rows of text with a check icon: feed_yx for a checked type and
 * feed_wx otherwise. The adapter only reads isChecked, so the caller must change that flag and
 * refresh the list.
 */
package com.tallaria.watercamera.feedback.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.feedback.tool.FeedType;

import java.util.List;

public class FeedTypeAdapter extends BaseQuickAdapter<FeedType, BaseViewHolder> {
    public FeedTypeAdapter(List<FeedType> data) {
        super(R.layout.feed_type_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedType item) {
        helper.setText(R.id.tv_feed_type, item.getType());
        if (item.isChecked()) {
            helper.setImageResource(R.id.iv_check, R.mipmap.feed_yx);
        } else {
            helper.setImageResource(R.id.iv_check, R.mipmap.feed_wx);
        }
    }
}
