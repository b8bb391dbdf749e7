/*
 * Shows stickers loaded from image URLs, with a badge on those flagged as VIP. The adapter starts
 * with no data, and updateAll swaps in a whole new list. A sticker whose URL is empty shows a
 * default picture, and any other URL is loaded through the shared image engine.
 */
package com.tallaria.watercamera.picedit.marker.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.picedit.marker.models.Sticker;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GlideEngine;

import java.util.List;

public class StickerAdapter extends BaseQuickAdapter<Sticker, BaseViewHolder> {
    /**
     * Only the item layout is given, so the list is empty until updateAll supplies data.
     */
    public StickerAdapter() {
        super(R.layout.item_sticker);
    }

    /**
     * The full list is replaced, not appended to, then every row is redrawn.
     */
    public void updateAll(List<Sticker> list) {
        replaceData(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Sticker item) {
        // Stickers whose URL is empty get the bundled default image instead of a load.
        if (CommonUtils.isEmpty(item.getImageUrl())) {
            helper.setImageResource(R.id.iv_photo, R.mipmap.img_default);
        } else {
            GlideEngine.getInstance().loadPhoto(mContext, item.getImageUrl(), (ImageView) helper.getView(R.id.iv_photo));
        }

        // Only a flag of exactly 1 shows the badge; every other value hides it, which also clears
        // it on recycled rows.
        if (item.getIsvip() == 1) {
            helper.setVisible(R.id.iv_vip, true);
        } else {
            helper.setVisible(R.id.iv_vip, false);
        }

    }
}
