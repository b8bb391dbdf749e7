/*
 * Backs an image-picker grid in which each stored path string becomes one cell, followed by one
 * extra cell that shows an add icon. The constructor copies the incoming list, so addImage,
 * removeImage and exchangeImage change only this adapter's copy, and each one redraws the grid.
 * setDatas instead adopts the caller's list and does not redraw.
 */
package com.screenshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tallaria.watercamera.R;
import com.screenshot.util.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

public class MomentImageSetAdapter extends BaseAdapter {
    private Context context;
    private List<String> datas;
    private LayoutInflater inflater;

    public void setDatas(List<String> datas){
        this.datas=datas;
    }

    public MomentImageSetAdapter(Context context, List<String> datas) {
        this.context=context;
        // A null list leaves an empty copy, giving a grid of just the add cell.
        if (datas!=null){
            this.datas=new ArrayList<>();
            this.datas.addAll(datas);
        }else {
            this.datas=new ArrayList<>();
        }
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The +1 is the trailing add cell: with two images getCount is 3, and position 2 is the
        // add cell.
        return datas.size()+1;
    }

    public void addImage(String image){
        datas.add(image);
        notifyDataSetChanged();
    }
    public void removeImage(int position){
        // remove(int) picks the index overload, so position must lie in 0..size-1.
        datas.remove(position);
        notifyDataSetChanged();
    }
    /**
     * 换图
     * @param position
     * @param newpath
     */
    public void exchangeImage(int position,String newpath){
        // The set is skipped on an empty list; on a non-empty list position must still be a valid
        // index, and the grid redraws either way.
        if (datas!=null&&datas.size()>0)
        datas.set(position,newpath);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The add cell reports -1, while image cells use their position.
        if (position < datas.size()){
            return position;
        }else {
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_imagechose_layout, null);
           holder.image = convertView.findViewById(R.id.iv_pic_chose);
           convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        // Image cells pass the stored string to UserDataUtils.setImgUrl, and the add cell loads a
        // center-cropped add icon.
        if (position<datas.size()){
            UserDataUtils.setImgUrl(context,holder.image,datas.get(position));
        }else {
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(context).load(R.mipmap.add)
                    .apply(options).into(holder.image);
        }
        return convertView;
    }

    static class ViewHolder {
        private ImageView image;
    }

}
