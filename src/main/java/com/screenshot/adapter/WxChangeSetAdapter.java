/*
 * Binds a list of WxChangeBean records to rows that show a title, a time, a signed and coloured
 * amount and a balance, with an optional delete icon. getView inflates a row once, caches its
 * views in a ViewHolder stored as the view tag, and refills them on every bind. The delete icon
 * appears only once setItemDeleteListener has been given a listener. Its click hands the row's
 * position and record id to that listener and then redraws the list. The adapter keeps the
 * caller's list itself, so changes to that list appear after notifyDataSetChanged.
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
import com.screenshot.bean.WxChangeBean;
import com.screenshot.util.MoneyUtil;

import java.util.List;

public class WxChangeSetAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<WxChangeBean> aloneItems;
    private ItemDeleteListener itemDeleteListener;
    /**
     * Swaps the backing list without notifying, so the caller must call notifyDataSetChanged for
     * the rows to change.
     */
    public void setAloneItems(List<WxChangeBean> aloneItems) {
        this.aloneItems = aloneItems;
    }

    public WxChangeSetAdapter(Context context, List<WxChangeBean> aloneItems ) {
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
        // Row ids come from the record's _id, so an id stays tied to a record rather than to its
        // position.
        return aloneItems.get(position).get_id();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final WxChangeBean singleItem = aloneItems.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_wxpay_set_layout, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_item_wxmian_text1);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_item_wxmain_text2);
            viewHolder.tv_charge = convertView.findViewById(R.id.tv_paycharge);
            viewHolder.balance = convertView.findViewById(R.id.tv_yue);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.iv_item_wxmain_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.balance.setVisibility(View.VISIBLE);
        viewHolder.tv_time.setText(singleItem.getTime());
        viewHolder.tv_title.setText(singleItem.getTitle());
        viewHolder.balance.setText(MoneyUtil.getCharge(singleItem.getBalance()));
        // Records flagged by getIsget get the green colour and a plus sign; all others get the
        // text_set colour and a minus sign in front of the formatted charge.
        if (singleItem.getIsget()){
            viewHolder.tv_charge.setTextColor(context.getResources().getColor(R.color.add_money_text_green));
            String s = "+" + MoneyUtil.getCharge(singleItem.getCharge());
            viewHolder.tv_charge.setText(s);
        }else{
            viewHolder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
            String charge= "-"+MoneyUtil.getCharge(singleItem.getCharge());
            viewHolder.tv_charge.setText(charge);
        }
        String balance =MoneyUtil.getCharge(singleItem.getBalance());

        // This overwrites the balance text set above, so the row shows the label followed by the
        // formatted balance.
        viewHolder.balance.setText("余额 "+balance);
        // Each bind resets both the icon's visibility and its click handler, so a recycled row
        // never keeps the delete state of the record it showed before.
        if (itemDeleteListener != null) {
            viewHolder.delete.setVisibility(View.VISIBLE);
            viewHolder.delete.setOnClickListener(v -> {
                // The listener removes the item through the model, whose list this adapter shows;
                // removing it here first would leave the model nothing to find and the row stored.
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
        TextView tv_title;
        TextView tv_time;
        TextView tv_charge;
        TextView balance;
        ImageView delete;
    }
    public interface ItemDeleteListener {
        void DeleteOnClick(int position ,Long myid);
    }

}
