/*
 * Shows a user's marker images as tiles, using a default picture when a marker's byte array is
 * empty and otherwise a bitmap decoded from those bytes.
 */
package com.tallaria.watercamera.picedit.marker.adapter;

import android.graphics.BitmapFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.picedit.marker.models.Sticker;

import java.util.List;

public class MyMarkerAdapter extends BaseQuickAdapter<Sticker, BaseViewHolder> {
    public MyMarkerAdapter(List<Sticker> markerList) {
        super(R.layout.item_image, markerList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Sticker item) {
        byte[] buf = item.getPicData();
        // An empty array stands for no stored picture; anything else is decoded on each bind.
        if(buf.length <=0){
            helper.setImageResource(R.id.iv_photo,
                    R.mipmap.img_default);
        } else {
            helper.setImageBitmap(R.id.iv_photo,
                    BitmapFactory.decodeByteArray(buf, 0, buf.length));
        }
    }
}
