/*
 * Binds Goods rows into item_goods_1 with an avatar, title, time and content, and registers the
 * avatar and the two share buttons as child clicks. When a row has image paths, they are split
 * into a list, turned into full URLs and shown in a DynamicImageLayout. Tapping an image opens
 * ScanViewActivity over the whole set, starting at the tapped one.
 */
package com.tallaria.watercamera.ui.adapter;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.models.Goods;
import com.tallaria.watercamera.team.widget.DynamicImageLayout;
import com.tallaria.watercamera.ui.ScanViewActivity;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    public GoodsListAdapter(List<Goods> data) {
        super(R.layout.item_goods_1, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Goods goods) {
        String headUrl = CommonUtils.getHeadUrl(mContext.getString(R.string.bucket_local), goods.getHeadimg());
        GlideEngine.getInstance().loadPhoto(mContext, headUrl, baseViewHolder.getView(R.id.iv_head));
        baseViewHolder.setText(R.id.tv_title, goods.getTitle());
        baseViewHolder.setText(R.id.tv_time, goods.getCtime());
        baseViewHolder.setText(R.id.tv_content, goods.getContent());
        baseViewHolder.addOnClickListener(R.id.iv_head);
        baseViewHolder.addOnClickListener(R.id.tv_weixin);
        baseViewHolder.addOnClickListener(R.id.tv_qq);
        // Rows without img_urls hide the image grid and stop here.
        if (CommonUtils.isEmpty(goods.getImg_urls())) {
            baseViewHolder.setGone(R.id.imageLayout, false);
            return;
        }
        // The grid is made visible again here because a recycled view may have been hidden by an
        // earlier row that had no images.
        baseViewHolder.setGone(R.id.imageLayout, true);
        List<String> contentUrls = CommonUtils.string2List(goods.getImg_urls());
        List<String> imageUrls = new ArrayList<>();
        // Each stored path is resolved against bucket_local, so the grid and the viewer both get
        // full URLs in the original order.
        for (int i = 0; i < contentUrls.size(); i++) {
            imageUrls.add(CommonUtils.getImgUrl(mContext.getString(R.string.bucket_local), contentUrls.get(i)));
        }
        DynamicImageLayout imageLayout = baseViewHolder.getView(R.id.imageLayout);
        imageLayout.setImageUrls(imageUrls);
        // The listener is replaced on every bind, so a recycled grid always reports the URLs of
        // the row it currently shows.
        imageLayout.setOnItemClickListener((data, position) -> {
            ArrayList<Photo> photos = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                photos.add(new Photo("", data.get(i), 0L, 0, 0, 0L, ".png", 0));
            }
            Intent intent = new Intent(mContext, ScanViewActivity.class);
            // The index is one-based: tapping the first image sends 1, and tapping the third sends
            // 3.
            intent.putExtra("index", position + 1);
            intent.putParcelableArrayListExtra("batch_photos", photos);
            mContext.startActivity(intent);
        });
    }
}
