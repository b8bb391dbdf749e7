/*
 * Binds each reply in a feedback thread to a row showing the sender label, text and time. When the
 * reply has pictures, the row also gets a nested three-column grid of FeedImgShowAdapter
 * thumbnails. Tapping a thumbnail opens FeedImgShowActivity with the tapped index under pos and
 * the whole image list as JSON under datas.
 */
package com.tallaria.watercamera.feedback.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.feedback.activity.FeedImgShowActivity;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.ReplyBean;

import java.util.List;

public class FeedReplyAdapter extends BaseQuickAdapter<ReplyBean, BaseViewHolder> {
    public FeedReplyAdapter(List<ReplyBean> data) {
        super(R.layout.feed_reply_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        // Item type 2 is labelled as customer service, and every other type is labelled as the
        // user.
        if (item.getItemType() == 2) {//客服
            helper.setText(R.id.tv_name, "客服");
        } else {
            helper.setText(R.id.tv_name, "我");
        }
        helper.setText(R.id.tv_content, item.getDescribe());
        helper.setText(R.id.tv_time, item.getAddtime());

        if (item.getImg() != null && item.getImg().size() > 0) {//图片
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            final RecyclerView recyclerView = helper.getView(R.id.pic_recyclerView);
            recyclerView.setLayoutManager(gridLayoutManager);
            FeedImgShowAdapter adapter = new FeedImgShowAdapter(item.getImg());
            recyclerView.setAdapter(adapter);
            // A new grid adapter and listener are made on every bind, so a tap always serializes
            // the images of the row it belongs to.
            adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
                Intent intent = new Intent(mContext, FeedImgShowActivity.class);
                intent.putExtra("pos", i);
                intent.putExtra("datas", new Gson().toJson(baseQuickAdapter.getData()));
                mContext.startActivity(intent);
            });
        } else {
            // Clearing the adapter keeps a recycled row from showing the pictures of an earlier
            // reply.
            RecyclerView recyclerView = helper.getView(R.id.pic_recyclerView);
            recyclerView.setAdapter(null);
        }
    }
}
