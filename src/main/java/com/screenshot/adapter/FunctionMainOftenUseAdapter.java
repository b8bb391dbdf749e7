/*
 * Shows the frequently used FunctionBean entries followed by one extra trailing cell with the
 * bianji icon and a fixed label. getCount adds one to the list size. getItem, getItemId and
 * getView each treat any position at or past datas.size() as that trailing cell.
 */
package com.screenshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.screenshot.bean.FunctionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用方法
 */
public class FunctionMainOftenUseAdapter extends BaseAdapter {
    private List<FunctionBean> datas;
    private Context context;
    private LayoutInflater inflater;

    public FunctionMainOftenUseAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // datas is always null when the constructor runs, so an empty list is created; with it the
        // adapter still shows the single trailing cell.
        if(datas == null){
            datas = new ArrayList<>();
        }
    }

    public void setDatas(List<FunctionBean> datas){
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // With 3 functions getCount returns 4: positions 0 to 2 are functions and position 3 is
        // the extra cell. An empty list still yields one cell.
        return datas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The trailing cell has no bean, so getItem returns null for it and getItemId returns -1;
        // callers can check either value to spot a tap on it.
        return datas.size()>position? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return datas.size()>position? datas.get(position).getF_id() : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FunctionBean bean = null;
        // bean stays null for the trailing cell; the second position check below keeps it from
        // being used.
        if(position < datas.size()){
            bean = datas.get(position);
        }
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_fun_main_often_layout, null);
            holder.iv_fun_icon = convertView.findViewById(R.id.iv_item_main_often_fun);
            holder.tv_fun_name = convertView.findViewById(R.id.tv_item_main_often_fun);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(position < datas.size()){
            Glide.with(context).load(bean.getF_im()).into(holder.iv_fun_icon);
            holder.tv_fun_name.setText(bean.getF_ne());
        }else {
            // The trailing cell gets a bundled mipmap and a fixed label. Both branches set the
            // icon and the text, so a reused row that last showed a function is fully overwritten.
            Glide.with(context).load(R.mipmap.bianji).into(holder.iv_fun_icon);
            holder.tv_fun_name.setText("编辑");
        }

        return convertView;
    }

    static class ViewHolder{
        ImageView iv_fun_icon;
        TextView tv_fun_name;
    }
}
