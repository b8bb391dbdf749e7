/*
 * Shows the stickers already added as image tiles, reusing the filter item layout with its
 * selection mark and title hidden; an empty image byte array shows a default picture, otherwise
 * the bytes are decoded into a bitmap.
 */
package com.tallaria.watercamera.picedit.marker.adapter;

import android.graphics.BitmapFactory;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.picedit.marker.models.Sticker;

import java.util.List;

public class AddedStickerAdapter extends BaseQuickAdapter<Sticker, BaseViewHolder> {
    public AddedStickerAdapter(List<Sticker> markerList) {
        super(R.layout.item_filter, markerList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Sticker item) {
        // The shared item_filter layout carries a check mark and title that this list never uses,
        // so both are hidden on every bind.
        helper.getView(R.id.iv_selected).setVisibility(View.GONE);
        helper.getView(R.id.tv_title).setVisibility(View.GONE);

        byte[] buf = item.getPicData();
        // A zero-length array means no stored image, so the bundled default is shown instead of
        // decoding.
        if(buf.length <=0){
            helper.setImageResource(R.id.iv_filter,
                    R.mipmap.img_default);
        } else {
            helper.setImageBitmap(R.id.iv_filter,
                    BitmapFactory.decodeByteArray(buf, 0, buf.length));
        }
    }

}
