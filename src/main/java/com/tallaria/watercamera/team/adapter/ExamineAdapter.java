/*
 * Binds join requests (ExamineMember) to item_examine_member rows with avatar, name, phone and
 * date, and picks the action labels from the request state. State 1 shows only the passed label
 * and state 2 only the refused label. Any other value shows both as buttons whose clicks go to the
 * adapter's child-click listener.
 */
package com.tallaria.watercamera.team.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.team.models.ExamineMember;
import com.tallaria.watercamera.utils.CommonUtils;
import com.tallaria.watercamera.utils.GlideEngine;

import java.util.List;

public class ExamineAdapter extends BaseQuickAdapter<ExamineMember, BaseViewHolder> {

    public ExamineAdapter(List<ExamineMember> data) {
        super(R.layout.item_examine_member, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExamineMember item) {
        ImageView imageHead = helper.getView(R.id.iv_head);
        // An empty head image name falls back to the bundled default picture; otherwise the URL is
        // built under the bucket_local string.
        if(CommonUtils.isEmpty(item.getHeadimg())){
            imageHead.setImageResource(R.mipmap.img_default);
        }else{
            String headUrl = CommonUtils.getHeadUrl(mContext.getString(R.string.bucket_local),item.getHeadimg());
            GlideEngine.getInstance().loadPhoto(mContext, headUrl,imageHead);
        }
        helper.setText(R.id.tv_name, mContext.getResources().getString(R.string.member_name,item.getNick()));
        helper.setText(R.id.tv_tel, mContext.getResources().getString(R.string.team_mobile, item.getTel()));
        helper.setText(R.id.tv_date, item.getDate());
        // Click listeners are registered only in the undecided branch at the end.
        if (item.getState()==1){
            helper.setVisible(R.id.tv_refuse,false);
            helper.setVisible(R.id.tv_pass,true);
            helper.setText(R.id.tv_pass,"已通过");
        }else if (item.getState()==2){
            helper.setVisible(R.id.tv_refuse,true);
            helper.setVisible(R.id.tv_pass,false);
            helper.setText(R.id.tv_refuse,"已拒绝");
        }else {
            helper.setVisible(R.id.tv_refuse,true);
            helper.setVisible(R.id.tv_pass,true);
            helper.setText(R.id.tv_pass,"通过");
            helper.setText(R.id.tv_refuse,"拒绝");
            helper.addOnClickListener(R.id.tv_refuse)
                    .addOnClickListener(R.id.tv_pass);
        }
    }
}
