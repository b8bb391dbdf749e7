/*
 * Binds Card rows into the item_card layout of a RecyclerView. Each row shows an avatar, a name
 * and an introduction, and offers a tv_add button whose taps go to whoever listens on the adapter.
 */
package com.tallaria.watercamera.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.models.Card;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GlideEngine;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<Card, BaseViewHolder> {
    public CardAdapter(List<Card> data) {
        super(R.layout.item_card, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Card card) {
        // An empty head_url shows the bundled default image and skips building a URL or calling
        // Glide.
        if (CommonUtils.isEmpty(card.getHead_url())) {
            baseViewHolder.setImageResource(R.id.iv_head, R.mipmap.img_default);
        } else {
            String url = CommonUtils.getHeadUrl(mContext.getString(R.string.bucket_local), card.getHead_url());
            GlideEngine.getInstance().loadPhoto(mContext, url, baseViewHolder.getView(R.id.iv_head));
        }
        baseViewHolder.setText(R.id.tv_name, card.getWxname());
        baseViewHolder.setText(R.id.tv_introduce, card.getIntroduce());
        // Registers tv_add so its taps reach the adapter's child-click listener with this row's
        // position, apart from the row click.
        baseViewHolder.addOnClickListener(R.id.tv_add);
    }
}
