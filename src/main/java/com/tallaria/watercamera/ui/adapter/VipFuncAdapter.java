/*
 * Builds the rows of a privilege table that compares members with non-members. Each row names a
 * privilege, then shows in each column either an icon or the item's own text. The value for
 * "available" (可用) becomes a check mark, "unavailable" (不可用) becomes a cross in the non-member
 * column, and any other value is shown as text.
 */
package com.tallaria.watercamera.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.models.VipFunc;

import java.util.List;

public class VipFuncAdapter extends BaseQuickAdapter<VipFunc, BaseViewHolder> {

    public VipFuncAdapter(List<VipFunc> data) {
        super(R.layout.item_vip_privilege, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipFunc item) {
        helper.setText(R.id.tv_privilege, item.getPrivilege());
        TextView tvVip = helper.getView(R.id.tv_vip);
        TextView tvNotVip = helper.getView(R.id.tv_not_vip);
        Drawable gou = mContext.getResources().getDrawable(R.mipmap.vip_gou);
        // setCompoundDrawables draws with each drawable's bounds, so the bounds must be set first;
        // the cross is given the check's size.
        gou.setBounds(0, 0, gou.getMinimumWidth(), gou.getMinimumHeight());
        Drawable cha = mContext.getResources().getDrawable(R.mipmap.vip_cha);
        cha.setBounds(0, 0, gou.getMinimumWidth(), gou.getMinimumHeight());
        // The member column shows a check only for the exact "available" string. Any other value
        // is printed and the icons are cleared, which matters because rows are reused.
        if (item.getVip_able().equals("可用")) {
            tvVip.setText("");
            tvVip.setCompoundDrawables(gou, null, null, null);
        } else {
            tvVip.setText(item.getVip_able());
            tvVip.setCompoundDrawables(null, null, null, null);
        }

        if (item.getVip_unable().equals("不可用")) {
            tvNotVip.setText("");
            tvNotVip.setCompoundDrawables(cha, null, null, null);
        } else {
            if (item.getVip_unable().equals("可用")) {
                tvNotVip.setText("");
                tvNotVip.setCompoundDrawables(gou, null, null, null);
            } else {
                tvNotVip.setText(item.getVip_unable());
                tvNotVip.setCompoundDrawables(null, null, null, null);
            }
        }

        // Row backgrounds alternate: even positions such as 0 and 2 get btn_click, odd ones get
        // white.
        if (helper.getAdapterPosition() % 2 != 1) {
            helper.setBackgroundColor(R.id.ll_vip_func, ContextCompat.getColor(mContext, R.color.btn_click));
        } else {
            helper.setBackgroundColor(R.id.ll_vip_func, ContextCompat.getColor(mContext, R.color.white));
        }


    }
}
