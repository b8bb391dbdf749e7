/*
 * Lists MsgWxMainBean records as editable rows with an avatar, a name and the message text, plus a
 * delete icon once a listener has been set. Rows are inflated once and their views are cached in a
 * ViewHolder kept as the view tag. The adapter works on the caller's own list, so a delete here
 * removes the record from that list before the listener is told.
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
import com.screenshot.bean.MsgWxMainBean;
import com.screenshot.util.UserDataUtils;

import java.util.List;

public class WxMianSetAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MsgWxMainBean> aloneItems;
    private ItemDeleteListener itemDeleteListener;
    /**
     * Replaces the list without notifying, so call notifyDataSetChanged afterwards.
     */
    public void setAloneItems(List<MsgWxMainBean> aloneItems) {
        this.aloneItems = aloneItems;
    }

    public WxMianSetAdapter(Context context, List<MsgWxMainBean> aloneItems ) {
        this.context = context;
        this.aloneItems = aloneItems;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return aloneItems.size();
    }

    @Override
    public Object getItem(int position) {
        return aloneItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return aloneItems.get(position).get_id();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final MsgWxMainBean singleItem = aloneItems.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_wxmainset_adapter_layout, null);
            viewHolder.text = (TextView) convertView.findViewById(R.id.tv_item_wxmian_text1);
            viewHolder.text2 = (TextView) convertView.findViewById(R.id.tv_item_wxmain_text2);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_inc_qqredbag_usericon);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.iv_item_wxmain_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserDataUtils.setImgUrl(context,viewHolder.image, singleItem.getMsg_icon());
        viewHolder.text.setText(singleItem.getMsg_name());
        viewHolder.text2.setText(singleItem.getMsg_text());
        if (itemDeleteListener != null) {
            viewHolder.delete.setVisibility(View.VISIBLE);
            // The click removes the record, then passes the position captured at bind time and the
            // record id, then redraws. The listener therefore sees the list already shortened, and
            // the redraw rebinds every row so that later rows get their new positions. For
            // example, deleting position 2 of 5 leaves 4 records, and the record at old position 3
            // is rebound as 2.
            viewHolder.delete.setOnClickListener(v -> {
                aloneItems.remove(position);
                itemDeleteListener.DeleteOnClick(position,singleItem.get_id());
                notifyDataSetChanged();
            });
        }else{
            viewHolder.delete.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setItemDeleteListener(ItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }


    class ViewHolder {
        ImageView image;
        TextView text;
        TextView text2;
        ImageView delete;

    }
    /**
     * Called after the record is gone from the adapter's list, with its former position and its
     * _id.
     */
    public interface ItemDeleteListener {
        void DeleteOnClick(int position ,Long myid);
    }

}
