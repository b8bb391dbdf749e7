/*
 * Backs a grid of group members plus one trailing cell that shows an add icon. getCount reports
 * one more than the list size. Both getItemId and getView treat any position at or past the list
 * end as that extra cell. Member names come from the ShopUserBean entries, and avatars go through
 * UserDataUtils.setImgUrl.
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
import com.bumptech.glide.request.RequestOptions;
import com.tallaria.watercamera.R;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.util.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupUserAdapter extends BaseAdapter {

    private Context context;
    private List<ShopUserBean> datas;
    private LayoutInflater inflater;

    /**
     * Stores the given list as is; unlike the constructor, a null here is not replaced.
     */
    public void setDatas(List<ShopUserBean> datas){
        this.datas=datas;
    }

    public GroupUserAdapter(Context context, List<ShopUserBean> datas) {
        this.context=context;
        // A null list becomes an empty one, so the grid still holds the single add cell.
        if (datas!=null){
            this.datas=datas;
        }else {
            this.datas=new ArrayList<>();
        }
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return datas.size()+1;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The trailing add cell reports -1 as its id, while member cells use their stored _id.
        if (position < datas.size()){
            return datas.get(position).get_id();
        }else {
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_groupuser_layout, null);
           holder.image = convertView.findViewById(R.id.group_g_image);
           holder.textView=convertView.findViewById(R.id.group_g_tv);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        // A recycled view may have served as the add cell, so the name label is made visible again
        // here.
        if (position<datas.size()){
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(datas.get(position).getName());
            UserDataUtils.setImgUrl(context,holder.image,datas.get(position).getImage());
        }else {
            // INVISIBLE keeps the label's space, so the add cell lines up with member cells.
            holder.textView.setVisibility(View.INVISIBLE);
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context).load(R.mipmap.add)
                    .apply(options).into(holder.image);
        }
        return convertView;
    }

    static class ViewHolder {
        private TextView  textView;
        private ImageView image;
    }
}
