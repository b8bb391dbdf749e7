/*
 * Shows each MainFunc as a TextView that carries its title as text and its resource drawable above
 * the text.
 */
package com.tallaria.watercamera.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.models.MainFunc;

import java.util.List;

public class MainFuncAdapter extends BaseQuickAdapter<MainFunc, BaseViewHolder> {
    public MainFuncAdapter(List<MainFunc> data) {
        super(R.layout.item_main_fuc, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MainFunc mainFunc) {
        TextView textView = baseViewHolder.getView(R.id.tv_func);
        textView.setText(mainFunc.getTitle());
        Drawable drawable = mContext.getResources().getDrawable(mainFunc.getRes());
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first. Without this step the icon would keep empty bounds and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }
}
