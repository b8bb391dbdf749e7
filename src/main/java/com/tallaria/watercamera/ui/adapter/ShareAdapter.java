/*
 * Lists ShareItems, each with a thumbnail and a check icon that reflects the item's selection
 * flag.
 */
package com.tallaria.watercamera.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.models.ShareItem;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GlideEngine;

import java.util.List;

public class ShareAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {

    public ShareAdapter(List<ShareItem> data) {
        super(R.layout.item_share, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareItem item) {
        // The image address is built by CommonUtils.getImgUrl from the bucket_local string and the
        // item's path.
        String imgUrl = CommonUtils.getImgUrl(mContext.getString(R.string.bucket_local ), item.getPath());
        GlideEngine.getInstance().loadPhoto(mContext,imgUrl,(ImageView) helper.getView(R.id.iv_photo));

        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_check, R.mipmap.ic_check);
        } else {
            helper.setImageResource(R.id.iv_check, R.mipmap.ic_check_no);
        }
        // Registers the check icon for child clicks, so taps on it reach the host's item-child
        // click listener; the selection itself is stored on the item.
        helper.addOnClickListener(R.id.iv_check);


    }
}
