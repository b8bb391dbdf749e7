/*
 * Binds Goods rows into item_goods, loading a cover image and an author avatar through GlideEngine
 * and filling in the title and nickname. One flag, set by the host, makes every row's tv_tag label
 * either a styled tag badge or a plain creation time.
 */
package com.tallaria.watercamera.ui.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.models.Goods;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GlideEngine;

import java.util.List;

public class GoodsAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    /**
     * Read on every bind. setShowTag does not notify the adapter, so only rows bound after a
     * change take the new style.
     */
    private boolean mShowTag = true;

    public GoodsAdapter(List<Goods> data) {
        super(R.layout.item_goods, data);
    }

    public void setShowTag(boolean showTag) {
        this.mShowTag = showTag;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Goods goods) {
        // The cover and the avatar use different URL builders, getImgUrl and getHeadUrl, and both
        // start from the bucket_local string resource.
        String bdUrl = CommonUtils.getImgUrl(mContext.getString(R.string.bucket_local), goods.getTitle_url());
        String headUrl = CommonUtils.getHeadUrl(mContext.getString(R.string.bucket_local), goods.getHeadimg());
        GlideEngine.getInstance().loadPhoto(mContext, bdUrl, baseViewHolder.getView(R.id.iv_photo));
        GlideEngine.getInstance().loadPhoto(mContext, headUrl, baseViewHolder.getView(R.id.iv_head));
        baseViewHolder.setText(R.id.tv_title, goods.getTitle());
        baseViewHolder.setText(R.id.tv_name, goods.getNick());
        // Both branches set the background, the text colour and the text. A recycled view
        // therefore never keeps the styling of the other mode.
        if (mShowTag) {
            baseViewHolder.setBackgroundRes(R.id.tv_tag, R.drawable.rect_main_5dp);
            baseViewHolder.setTextColor(R.id.tv_tag, ContextCompat.getColor(mContext, R.color.white));
            baseViewHolder.setText(R.id.tv_tag, goods.getTag());
        } else {
            baseViewHolder.setBackgroundRes(R.id.tv_tag, R.color.white);
            baseViewHolder.setTextColor(R.id.tv_tag, ContextCompat.getColor(mContext, R.color.text2));
            baseViewHolder.setText(R.id.tv_tag, goods.getCtime());
        }
    }
}
