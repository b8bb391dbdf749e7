/*
 * Grid item adapter that shows each ImageBean's picture with the delete button hidden. It resolves
 * the path to a URL the same three ways the large-image pager does. A path containing oss is used
 * directly, and a 36-character path goes through the bucket name from the OSS settings. Any other
 * path is appended to the base address with its app/ segment removed.
 */
package com.tallaria.watercamera.feedback.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.utils.CommonUtils;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.List;

/**
 * 反馈图片显示适配器
 */
public class FeedImgShowAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    public FeedImgShowAdapter(List<ImageBean> data) {
        super(R.layout.gt_item_suggest_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        helper.setVisible(R.id.iv_del, false);
        ImageView imageView = helper.getView(R.id.iv_pic);
        String path = item.getPath();
        // When the path is empty, or is 36 characters long with no OSS settings, nothing is loaded
        // into the view.
        if (Utils.isNotEmpty(path)) {
            if (path.contains("oss")) {//直接显示
                Glide.with(mContext).load(path).into(imageView);
            } else if (path.length() == 36) {
                AliOssBean aliOssParam = Utils.getAliOssParam();
                if (aliOssParam != null) {
                    String imgUrl = CommonUtils.getImgUrl(aliOssParam.getBucketName(), path);
                    Glide.with(mContext).load(imgUrl).into(imageView);
                }
            } else {//服务器地址拼接
                String replace = "http://api.example/app/".replace("app/", "");
                String url = replace + path;
                Glide.with(mContext).load(url).into(imageView);
            }
        }
    }
}
