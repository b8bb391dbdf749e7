/*
 * Backs a ListView of bank cards taken from a list of BankCardBean. Each row shows a bank icon
 * resolved from the card name and a title line. The title joins the bank name, formatted by
 * UserDataUtils with the chat type from setChatType, and the card's last four digits in
 * parentheses. A second line shows the tip. Row ids come from each bean's _id, not from its
 * position.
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
import com.screenshot.bean.BankCardBean;
import com.screenshot.util.MyUtils;
import com.screenshot.util.UserDataUtils;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {
    private List<BankCardBean> aloneItems;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays -1 until setChatType is called, and is passed to UserDataUtils.getBankWidthChinaPrefix
     * for every row.
     */
    private int mChatType = -1;

    @Override
    public long getItemId(int position) {
        // longValue unboxes the bean's id, so a null _id throws NullPointerException here.
        return this.aloneItems.get(position).get_id().longValue();
    }

    public BankCardAdapter(Context context, List<BankCardBean> datas) {
        this.aloneItems = datas;
        this.inflater = LayoutInflater.from(context);
    }

    public void setChatType(int chatType) {
        this.mChatType = chatType;
    }

    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller has to refresh the view.
     */
    public void setAloneItems(List<BankCardBean> datas) {
        this.aloneItems = datas;
    }

    @Override
    public int getCount() {
        return this.aloneItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.aloneItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        BankCardBean bankCardBean = this.aloneItems.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.item_bank_card_layout, null);
            holder.text = (TextView) convertView.findViewById(R.id.tv_item_wxmian_text1);
            holder.text2 = (TextView) convertView.findViewById(R.id.tv_item_wxmain_text2);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_inc_qqredbag_usericon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while resolving or setting the icon is printed and ignored, so the row
        // still gets its text. A reused row then keeps whatever image it showed before.
        try {
            int i = MyUtils.getBankImgRes(bankCardBean.getName());
            holder.image.setImageResource(i);
        }catch (Exception e){
            e.printStackTrace();
        }

        String bankName = UserDataUtils.getBankWidthChinaPrefix(this.mChatType, bankCardBean.getName());
        String last4 = bankCardBean.getLast4();
        // If the formatted name is "Bank" and last4 is "1234", the title reads "Bank (1234)".
        holder.text.setText(bankName + " (" + last4 + ")");
        holder.text2.setText(bankCardBean.getTip());
        return convertView;
    }


    class ViewHolder {
        ImageView image;
        TextView text;
        TextView text2;

        ViewHolder() {
        }
    }
}
