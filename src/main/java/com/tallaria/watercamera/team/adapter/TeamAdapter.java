/*
 * Binds teams to item_team rows with avatar, name, slogan and id, and marks one row as selected
 * with iv_select. setCurrentPosition moves that mark by rebinding the old and new rows.
 */
package com.tallaria.watercamera.team.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.team.models.Team;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GlideEngine;

import java.util.List;

public class TeamAdapter extends BaseQuickAdapter<Team, BaseViewHolder> {
    /**
     * Starts at 0, so the first team is marked before any selection is made.
     */
    private int mCurrentPosition = 0;

    public TeamAdapter(List<Team> data) {
        super(R.layout.item_team, data);
    }

    /**
     * Both rows are refreshed so the old one loses the mark and the new one gains it; for example,
     * going from 0 to 3 rebinds rows 0 and 3.
     */
    public void setCurrentPosition(int currentPosition) {
        int oldPosition=mCurrentPosition;
        mCurrentPosition = currentPosition;
        notifyItemChanged(oldPosition);
        notifyItemChanged(mCurrentPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, Team item) {
        ImageView imageHead = helper.getView(R.id.iv_head);
        if(CommonUtils.isEmpty(item.getImgurl())){
            imageHead.setImageResource(R.mipmap.img_default);
        }else{
            String headUrl = CommonUtils.getHeadUrl(mContext.getString(R.string.bucket_local),item.getImgurl());
            GlideEngine.getInstance().loadPhoto(mContext, headUrl,imageHead);
        }

        helper.setText(R.id.tv_name, mContext.getResources().getString(R.string.team_name,item.getName()));
        helper.setText(R.id.tv_slogan, mContext.getResources().getString(R.string.team_slogan, item.getSlogan()));
        // The numeric id is turned into text by string concatenation before formatting.
        helper.setText(R.id.tv_id, mContext.getResources().getString(R.string.team_id, item.getId()+""));
        // The mark follows the holder's adapter position, not the Team item itself.
        if (helper.getAdapterPosition() == mCurrentPosition) {
            helper.setVisible(R.id.iv_select, true);
        } else {
            helper.setVisible(R.id.iv_select, false);
        }
    }
}
