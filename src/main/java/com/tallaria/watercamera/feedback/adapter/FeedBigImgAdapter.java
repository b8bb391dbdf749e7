/*
 * Pager adapter that shows one zoomable PhotoView for each ImageBean and loads its picture with
 * Glide from a URL built from the bean's path. instantiateItem creates the page view, adds it to
 * the container and returns that same view as the page key. isViewFromObject compares that key by
 * identity, and destroyItem removes it. The click listener is read only while a page is built, so
 * it must be set before pages are instantiated to reach them.
 */
package com.tallaria.watercamera.feedback.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.utils.CommonUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.gtdev5.geetolsdk.mylibrary.beans.AliOssBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ImageBean;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.List;

public class FeedBigImgAdapter extends PagerAdapter {
    private List<ImageBean> datas;
    private Context context;
    private OnItemClickListener listener;

    public FeedBigImgAdapter(Context context, List<ImageBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A page is added even when the path is empty, so page positions still match list
        // positions and that page stays blank.
        PhotoView imageView = new PhotoView(context);
        if (listener != null) {
            imageView.setOnClickListener(v -> listener.onItemClick());
        }
        String path = datas.get(position).getPath();
        if (Utils.isNotEmpty(path)) {
            // Paths containing oss are loaded as given. A 36-character path becomes a URL built
            // from the bucket name in the OSS settings, and nothing loads if those settings are
            // null. Any other path is appended to the base address after its app/ segment is
            // removed.
            if (path.contains("oss")) {//直接显示
                Glide.with(context).load(path).into(imageView);
            } else if (path.length() == 36) {
                AliOssBean aliOssParam = Utils.getAliOssParam();
                if (aliOssParam != null) {
                    String imgUrl = CommonUtils.getImgUrl(aliOssParam.getBucketName(), path);
                    Glide.with(context).load(imgUrl).into(imageView);
                }
            } else {//服务器地址拼接
                String replace = "http://api.example/app/".replace("app/", "");
                String url = replace + path;
                Glide.with(context).load(url).into(imageView);
            }
        }

        container.addView(imageView);
        return imageView;

    }

    public int getSize() {
        return datas != null ? datas.size() : 0;
    }


    /**
     * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so
     * changes to the list always show.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    public interface OnItemClickListener {
        void onItemClick();
    }
}
