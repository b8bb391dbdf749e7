/*
 * Binds MainFunc entries into item_main as an icon with an optional caption below or beside it.
 */
package com.tallaria.watercamera.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.models.MainFunc;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<MainFunc, BaseViewHolder> {
    public MainAdapter(List<MainFunc> data) {
        super(R.layout.item_main, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MainFunc mainFunc) {
        // The FUNC_HFGC and FUNC_VIP entries show only their image. Their caption is made
        // invisible but keeps its space, and the else branch makes it visible again for recycled
        // views.
        if (mainFunc.getFunc().equals(MainFunc.Func.FUNC_HFGC) || mainFunc.getFunc().equals(MainFunc.Func.FUNC_VIP)) {
            baseViewHolder.setVisible(R.id.tv_fuc, false);
        } else {
            baseViewHolder.setVisible(R.id.tv_fuc, true);
            baseViewHolder.setText(R.id.tv_fuc, mainFunc.getTitle());
        }
        baseViewHolder.setImageResource(R.id.iv_fuc, mainFunc.getRes());
    }
}
