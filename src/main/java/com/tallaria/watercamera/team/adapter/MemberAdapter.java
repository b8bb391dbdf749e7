/*
 * Binds team members to item_member_info rows, labelling each by identity code: 1 founder, 2
 * admin, 3 ordinary member. The operate panel and the level-setting icon depend on both the
 * member's identity and the viewer's identity given at construction. Clicks on transfer, delete
 * and set go to the adapter's child-click listener.
 */
package com.tallaria.watercamera.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.team.models.Member;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GlideEngine;

import java.util.List;

public class MemberAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {

    /**
     * The viewer's identity; it is compared with the codes 1 and 2 to decide which controls show.
     */
    private int mIdentity;
    public MemberAdapter(List<Member> data,int identity) {
        super(R.layout.item_member_info, data);
        mIdentity=identity;
    }

    @Override
    protected void convert(BaseViewHolder helper, Member item) {
        LinearLayout llOperate=helper.getView(R.id.ll_operate);
        helper.setText(R.id.tv_name, item.getNick());
        // Founder rows never show the operate panel; admin and member rows show it only when the
        // viewer is 1 or 2.
        if (item.getIdentity()==1){
            helper.setText(R.id.tv_label,"创始人");
            llOperate.setVisibility(View.GONE);
        }else if (item.getIdentity()==2){
            helper.setText(R.id.tv_label,"管理员");
            if (mIdentity==1||mIdentity==2){
                llOperate.setVisibility(View.VISIBLE);
            }else {
                llOperate.setVisibility(View.GONE);
            }
        }else if (item.getIdentity()==3){
            helper.setText(R.id.tv_label,"普通成员");
            if (mIdentity==1||mIdentity==2){
                llOperate.setVisibility(View.VISIBLE);
            }else {
                llOperate.setVisibility(View.GONE);
            }
        }

        // An empty level shows as founder for identity 1 and as not set for everyone else. Only a
        // viewer with identity 1 sees the set icon, and never on the founder's row. For example,
        // viewer 2 on a member with level "A" sees the level but no set icon.
        if (CommonUtils.isEmpty(item.getLevel())){
            if (item.getIdentity()==1){
                helper.setText(R.id.tv_level, mContext.getString(R.string.team_level,"创始人"));
                helper.setVisible(R.id.iv_set,false);
            }else{
                if (mIdentity==1){
                    helper.setVisible(R.id.iv_set,true);
                }else {
                    helper.setVisible(R.id.iv_set,false);
                }
                helper.setText(R.id.tv_level, mContext.getString(R.string.team_level,"未设置"));
            }
        }else{
            helper.setText(R.id.tv_level, mContext.getString(R.string.team_level,item.getLevel()));
            if (mIdentity==1){
                helper.setVisible(R.id.iv_set,true);
            }else {
                helper.setVisible(R.id.iv_set,false);
            }
        }
        helper.setText(R.id.tv_mobile, mContext.getString(R.string.team_mobile, item.getTel()));
        // Registered on every row, even when the panel holding these views is hidden.
        helper.addOnClickListener(R.id.tv_zf)
                .addOnClickListener(R.id.tv_del)
                .addOnClickListener(R.id.iv_set);
        ImageView imageHead = helper.getView(R.id.iv_head);
        // An empty head image name falls back to the default picture.
        if(CommonUtils.isEmpty(item.getHeadimg())){
            imageHead.setImageResource(R.mipmap.img_default);
        }else{
            String headUrl = CommonUtils.getHeadUrl(mContext.getString(R.string.bucket_local),item.getHeadimg());
            GlideEngine.getInstance().loadPhoto(mContext, headUrl,imageHead);
        }
    }
}
