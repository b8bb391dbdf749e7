/*
 * Binds each Dynamic post to an item_dynamic row, showing avatar, nick, content, time and a grid
 * of the post's photos. The delete control appears only when deletion is enabled and the viewer is
 * the founder or the post's author, and tapping a photo opens ScanViewActivity with all of that
 * post's photos. setFounder and setShowDelete only change fields read during binding, so rows
 * already on screen keep their old state until they are bound again.
 */
package com.tallaria.watercamera.team.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.team.models.Dynamic;
import com.tallaria.watercamera.team.widget.DynamicImageLayout;
import com.tallaria.watercamera.ui.ScanViewActivity;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GlideEngine;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<Dynamic, BaseViewHolder> {
    private Activity mActivity;
    /**
     * When true, delete is offered on every post, whoever wrote it.
     */
    private boolean isFounder=false;
    /**
     * Defaults to true, so delete shows on rows the viewer may delete until setShowDelete(false) is called.
     */
    private boolean isShowDelete=true;
    public DynamicAdapter(Activity activity, List<Dynamic> data) {
        super(R.layout.item_dynamic, data);
        this.mActivity=activity;
    }

    public void setFounder(boolean founder) {
        isFounder = founder;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    @Override
    protected void convert( BaseViewHolder helper, Dynamic item) {
        if(!CommonUtils.isEmpty(item.getHeadimg())){
            String headUrl= CommonUtils.getHeadUrl(mContext.getString(R.string.bucket_local),item.getHeadimg());
            GlideEngine.getInstance().loadPhoto(mActivity,headUrl,(ImageView) helper.getView(R.id.iv_head));
        }else{
            helper.setImageResource(R.id.iv_head,R.mipmap.img_default);
        }
        helper.setText(R.id.tv_name, item.getNick());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_date, item.getCtime());
        DynamicImageLayout imgLayout = helper.getView(R.id.imageLayout);
        // Cleared on every bind because a recycled row may still hold the previous post's images.
        imgLayout.removeAllViews();
        if (!CommonUtils.isEmpty(item.getPhoto())) {
            imgLayout.setVisibility(View.VISIBLE);
            List<String> userImages=CommonUtils.string2List(item.getPhoto());
            List<String> imageUrls = new ArrayList<>();
            // Each stored image name becomes a full URL under the bucket_local string.
            for(String name:userImages){
                imageUrls.add(CommonUtils.getImgUrl(mContext.getString(R.string.bucket_local),name));
            }
            imgLayout.setImageUrls(imageUrls);
        } else {
            imgLayout.setVisibility(View.GONE);
        }
        // The visibility set here is decided again by the block below, which also checks
        // isShowDelete.
        if(isFounder){
            helper.setVisible(R.id.tv_del,true);
        }else{
            if(item.getUser_id().equals(Utils.getUserId())){
                helper.setVisible(R.id.tv_del,true);
            }else{
                helper.setVisible(R.id.tv_del,false);
            }
        }
        // Final delete state. For example, the founder with isShowDelete false gets no delete; the
        // share click is registered on every row.
        if(isShowDelete && (isFounder || item.getUser_id().equals(Utils.getUserId()))){
            helper.setVisible(R.id.tv_del,true);
            helper.addOnClickListener(R.id.tv_del)
                    .addOnClickListener(R.id.tv_share);
        }else{
            helper.setVisible(R.id.tv_del,false);
            helper.addOnClickListener(R.id.tv_share);
        }

            // Set again on each bind; the URL list comes from the layout itself, not from the
            // item.
            imgLayout.setOnItemClickListener(new DynamicImageLayout.OnItemClickListener() {
                @Override
                public void onItemClick(List<String> list, int position) {
                    ArrayList<Photo> photos=new ArrayList<>();
                    for(int i=0;i<list.size();i++){
                        // Each URL becomes a Photo carrying only that URL and ".png"; the other
                        // arguments are empty or zero.
                        photos.add(new Photo("",list.get(i),0,0,0,0,".png",0));
                    }
                    Intent intent=new Intent(mActivity, ScanViewActivity.class);
                    // The index is one-based, so tapping the first photo sends 1.
                    intent.putExtra("index",position+1);
                    intent.putParcelableArrayListExtra("batch_photos",photos);
                    mActivity.startActivity(intent);
                }
            });
        }

}
