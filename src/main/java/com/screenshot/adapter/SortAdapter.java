/*
 * Lists PersonBean entries with name and avatar, and shows a letter header above the first entry
 * for each initial. getPositionForSelection scans for the first entry whose getFirstPinYin,
 * uppercased, starts with the given character. getView compares each row's position with that
 * result to decide whether to show the header. Only the first entry per initial gets a header,
 * wherever later ones sit.
 */
package com.screenshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.screenshot.bean.PersonBean;
import com.screenshot.util.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter {
    private Context context;
    private List<PersonBean> persons;
    private LayoutInflater inflater;

    public SortAdapter(Context context, List<PersonBean> persons) {
        this.context=context;
        this.persons=persons;
        inflater= LayoutInflater.from(context);
        // The null check comes after the assignment, so a null list is swapped for an empty one
        // before any other method runs.
        if (this.persons==null){
            this.persons=new ArrayList<>();
        }
    }


    /**
     * Clears and refills the adapter's own list, which is the caller's list when one was passed
     * in; passing that same list here leaves it empty, because clear runs before addAll.
     */
    public void setDatas(List<PersonBean> datas){
        persons.clear();
        persons.addAll(datas);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    /**
     * 描述：获取ListView在性表中的位置
     */
    public int getPositionForSelection(int section) {
        // A linear scan that runs once per bound row; it returns -1 when no entry matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = persons.get(i).getFirstPinYin();
            // 取得字母表中的第一个字符
            char firstWrod = sortStr.toUpperCase().charAt(0);
            if (firstWrod == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonBean basePerson=persons.get(position);
        ViewHolder holder;

        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.list_item,null);
            holder.tv_tag=convertView.findViewById(R.id.tv_lv_item_tag);
            holder.tv_name=convertView.findViewById(R.id.tv_lv_item_name);
            holder.iv_imag=convertView.findViewById(R.id.iv_lv_item_head);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        // For two entries B0 and B1 with initial 'B', the scan returns 0 for both, so only row 0
        // shows the header.
        if(position==getPositionForSelection(basePerson.getFirstPinYin().charAt(0))){
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(basePerson.getFirstPinYin());
        }else {
            holder.tv_tag.setVisibility(View.GONE);
        }

        holder.tv_name.setText(basePerson.getName());
        UserDataUtils.setImgUrl(context,holder.iv_imag,basePerson.getImag());
        return convertView;
    }
    class ViewHolder{
        TextView tv_tag,tv_name;
        ImageView iv_imag;
    }



}
