/*
 * Fills each item_scan row by loading the Photo's path into its image view through the shared
 * GlideEngine loader.
 */
package com.tallaria.watercamera.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.utils.GlideEngine;

import java.util.List;

public class ScanAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> {

    /**
     * Context from the constructor, used for loading; it hides the base adapter's mContext field
     * of the same name.
     */
    private Context mContext;

    public ScanAdapter(Context context, List<Photo> data) {
        super(R.layout.item_scan, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Photo item) {
        String imgUrl = item.path;
        GlideEngine.getInstance().loadPhoto(mContext,imgUrl,(ImageView) helper.getView(R.id.iv_photo_view));

    }
}
