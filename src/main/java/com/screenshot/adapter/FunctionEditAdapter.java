/*
 * Backs a list of FunctionBean entries, each shown as an icon that Glide loads from getF_im and a
 * name from getF_ne. The adapter starts with its own empty list. addFunction appends a bean unless
 * an entry with a matching F_id is already present, and the two removeFunction overloads delete by
 * position or by id, each followed by a refresh. setDatas swaps in a caller's list without
 * refreshing.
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

public class FunctionEditAdapter extends BaseAdapter {
    private List<FunctionBean> datas;
    private Context context;
    private LayoutInflater inflater;

    public FunctionEditAdapter(Context context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // datas has no initializer, so it is always null here and the constructor creates the
        // starting empty list.
        if(datas == null){
            datas = new ArrayList<>();
        }
    }

    /**
     * Scans the list in order; on a match it returns at once, with no add and no refresh.
     */
    public void addFunction(FunctionBean bean){
        for(FunctionBean item: datas){
            if(item.getF_id() == bean.getF_id()){
                return;
            }
        }
        datas.add(bean);
        notifyDataSetChanged();
    }

    public void removeFunction(int position){
        datas.remove(position);
        notifyDataSetChanged();
    }

    /**
     * The loop breaks right after removing, because the for-each iterator would throw
     * ConcurrentModificationException on its next step. The view is refreshed even when no id
     * matched.
     */
    public void removeFunction(Long id){
        for (FunctionBean item : datas){
            if(item.getF_id() == id){
                datas.remove(item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setDatas(List<FunctionBean> datas){
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the bean's F_id, so an id stays with its function when positions shift.
        return datas.get(position).getF_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FunctionBean bean = datas.get(position);
        ViewHolder holder = null;
        // Only a freshly inflated row looks up its icon and name views; a reused row gets them
        // from the tagged ViewHolder.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_fun_edit_layout, null);
            holder.iv_fun_icon = convertView.findViewById(R.id.iv_item_main_fun);
            holder.tv_fun_name = convertView.findViewById(R.id.tv_item_main_fun);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(context).load(bean.getF_im()).into(holder.iv_fun_icon);
        holder.tv_fun_name.setText(bean.getF_ne());

        return convertView;
    }

    static class ViewHolder{
        ImageView iv_fun_icon;
        TextView tv_fun_name;
    }
}
