/*
 * Lists ShopUserBean entries with avatar and name. The entry whose _id equals that of the mySelf
 * bean given at construction also shows a fixed tip label. The list and the self bean are held by
 * reference and are not replaced after construction. Each getView inflates a fresh row and never
 * reads convertView.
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
import com.screenshot.bean.ShopUserBean;

import java.util.List;

public class MinShopuserAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ShopUserBean> datas;
    private ShopUserBean MySelf;

    /**
     * mySelf may be null, in which case no row shows the tip.
     */
    public MinShopuserAdapter(Context context, List<ShopUserBean> datas, ShopUserBean mySelf) {
        this.context=context;
        this.datas=datas;
        inflater=LayoutInflater.from(context);
        MySelf=mySelf;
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
        // Ids come from the stored _id, so they stay with an entry rather than its position.
        return  datas.get(position).get_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShopUserBean baseBean=datas.get(position);
            // convertView is overwritten, so every call inflates a new row view.
            ViewHolder holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_group_user_layout,null);
            holder.image=convertView.findViewById(R.id.iv_lv_item_head);
            holder.tv_name=convertView.findViewById(R.id.tv_lv_item_name);
            holder.tv_tip=convertView.findViewById(R.id.tv_myself_tip);
            convertView.setTag(holder);
        Integer  integer=null;
        // A numeric image string is loaded as a resource id; any parse failure leaves integer
        // null, and the string is then loaded as a path or URL.
        try {
            integer=Integer.parseInt(baseBean.getImage());
        }catch (Exception ignored){  }
        if (integer!=null){
            Glide.with(context).load(integer).into(holder.image);
        }else {
            Glide.with(context).load(baseBean.getImage()).into(holder.image);
        }
        holder.tv_name.setText(baseBean.getName());
        // Ids are compared with equals on the boxed values, with a null check first, so a self
        // bean lacking an id matches no row.
        if(MySelf!=null&&MySelf.get_id()!=null&&MySelf.get_id().equals(baseBean.get_id())){
            holder.tv_tip.setVisibility(View.VISIBLE);
            holder.tv_tip.setText("(我自己)");
        }else {
            holder.tv_tip.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class ViewHolder{
        private TextView tv_name,tv_tip;
        private ImageView image;
    }
}
