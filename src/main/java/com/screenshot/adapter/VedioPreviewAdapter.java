/*
 * Shows a grid of video items, each a HashMap of media-store columns, with a thumbnail and a
 * duration label. getView reads the thumbnail DATA key and the DURATION key from the row's map.
 * getTime then turns the duration string, taken as milliseconds, into minutes and seconds text.
 */
package com.screenshot.adapter;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 视频选择
 */
public class VedioPreviewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HashMap<String,String>> listImage;

    public VedioPreviewAdapter(Context context, List<HashMap<String,String>> listImage) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.listImage=listImage;
    }
    @Override
    public int getCount() {
        return listImage.size();
    }

    @Override
    public Object getItem(int position) {
        return listImage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_vediopreview_layout,null);
            holder=new ViewHolder();
            holder.imageView=convertView.findViewById(R.id.iv_vedio_priview_image);
            holder.textView=convertView.findViewById(R.id.tv_vedio_priview_time);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        // The DATA value is used as a file path, wrapped in a File and then a file Uri for Glide.
        Glide.with(context).load(Uri.fromFile(new File(listImage.get(position).get(MediaStore.Images.Thumbnails.DATA)))).into(holder.imageView);
        holder.textView.setText(getTime(listImage.get(position).get(MediaStore.Video.Media.DURATION)));
        return convertView;
    }

    /**
     * Pads minutes and seconds to two digits: "125000" gives 125 seconds, which is 2 minutes and 5
     * seconds, shown as "02:05".
     */
    private String getTime(String time){
        // Null, empty or non-numeric input all yield "00:00".
        if(TextUtils.isEmpty(time)){
            return "00:00";
        }
        try {
            int mTime= Integer.parseInt(time.trim());
            StringBuilder sb = new StringBuilder();
            // Minutes are not capped at 59 and hours are not split out, so 6000000 ms gives
            // "100:00".
            if(mTime/1000/60<10){
                sb.append("0");
            }
            sb.append(String.valueOf(mTime/1000/60));
            sb.append(":");
            if (mTime/1000%60<10){
                sb.append("0");
            }
            sb.append(String.valueOf(mTime/1000%60));
            return sb.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "00:00";
    }

    static class ViewHolder{
        ImageView imageView;
        TextView textView;
    }

}
