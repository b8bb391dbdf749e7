/*
 * Fills each item_poster grid cell from a GroupItem. The cell shows the thumbnail loaded through
 * GlideEngine, or a default image when there is no thumbnail URL. A VIP badge appears only when
 * the item's isvip is 1.
 */
package com.tallaria.watercamera.picedit.poster.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.models.GroupItem;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GlideEngine;

import java.util.List;

public class PosterAdapter extends BaseQuickAdapter<GroupItem, BaseViewHolder> {

    public PosterAdapter(List<GroupItem> lists) {
        super(R.layout.item_poster, lists);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupItem item) {
        if (CommonUtils.isEmpty(item.getThumbnail_url())) {
            helper.setImageResource(R.id.iv_poster, R.mipmap.img_default);
        } else {
            // The full image address is built by CommonUtils.getImgUrl from the bucket string
            // resource and the thumbnail path.
            String urls = CommonUtils.getImgUrl(mContext.getString(R.string.bucket_all), item.getThumbnail_url());
            GlideEngine.getInstance().loadPhoto(mContext, urls, (ImageView) helper.getView(R.id.iv_poster));
        }
        // PosterListActivity sets isvip to 1 or 2 before binding, so a value of 2 hides the badge.
        if (item.getIsvip() == 1) {
            helper.setVisible(R.id.iv_vip, true);
        } else {
            helper.setVisible(R.id.iv_vip, false);
        }
    }
}
