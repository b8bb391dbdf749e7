/*
 * Shows TransactionRecordBean entries in the same row layout and recycling scheme as
 * WxPaySetAdapter. The title and time come straight from the bean. The amount is formatted by
 * MoneyUtil.getCharge, with sign and color chosen by the income flag. A delete click only notifies
 * the listener and refreshes; this adapter never changes its list itself.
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
import com.screenshot.bean.TransactionRecordBean;
import com.screenshot.util.MoneyUtil;

import java.util.List;

public class WxTransactionSetAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shown directly; setAloneItems replaces it without refreshing, and it must be non-null for
     * getCount.
     */
    private List<TransactionRecordBean> aloneItems;
    private LayoutInflater inflater;

    public void setAloneItems(List<TransactionRecordBean> aloneItems) {
        this.aloneItems = aloneItems;
    }

    public WxTransactionSetAdapter(Context Context, List<TransactionRecordBean> aloneItems) {
        this.context = Context;
        this.aloneItems = aloneItems;
        this.inflater = LayoutInflater.from(context);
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

    /**
     * Null until set; its presence decides whether the delete icon is visible.
     */
    private ItemDeleteListener itemDeleteListener;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TransactionRecordBean bean = aloneItems.get(position);
        WxTransactionSetAdapter.ViewHolder viewHolder;
        // Inflated with a null parent and its four views are looked up once; recycled views reuse
        // the tagged holder.
        if (convertView == null){
            viewHolder = new WxTransactionSetAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.item_wxpay_set_layout, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_item_wxmian_text1);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_item_wxmain_text2);
            viewHolder.tv_charge = (TextView) convertView.findViewById(R.id.tv_paycharge);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.iv_item_wxmain_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WxTransactionSetAdapter.ViewHolder) convertView.getTag();
        }

        viewHolder.tv_time.setText(bean.getTime());
        viewHolder.tv_title.setText(bean.getTitle());

        //设置收款类型
        if (bean.getIsget()) {      //收入类型
            // Income rows get the income color and a plus sign on the formatted amount.
            viewHolder.tv_charge.setTextColor(context.getResources().getColor(R.color.add_money_text));
            String money = "+" + MoneyUtil.getCharge(bean.getCharge());
            viewHolder.tv_charge.setText(money);
        } else {    //支出类型
            // The default color is set explicitly so a recycled income row does not keep its
            // color.
            viewHolder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
            //标题为零钱提现的支出不加负号
            String money = MoneyUtil.getCharge(bean.getCharge());
            // An expense whose title contains 零钱提现 keeps the unsigned amount; any other expense
            // gets a leading minus. Expense rows therefore need a non-null title.
            if (!bean.getTitle().contains("零钱提现")) {
                money = "-" + MoneyUtil.getCharge(bean.getCharge());
            }
            viewHolder.tv_charge.setText(money);
        }

        if (itemDeleteListener != null) {
            viewHolder.delete.setVisibility(View.VISIBLE);
            viewHolder.delete.setOnClickListener( v -> {
                // The listener removes the row through the model, whose list this adapter shows;
                // removing it here first would leave the model nothing to find and the row stored.
                itemDeleteListener.DeleteOnClick(position, bean.get_id());
                // Refreshing after the callback redraws the rows from whatever state the listener
                // left the list in.
                notifyDataSetChanged();
            });
        } else {
            viewHolder.delete.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Receives the clicked position and the record's _id.
     */
    public interface ItemDeleteListener {
        void DeleteOnClick(int index, Long id);
    }

    /**
     * Setting a listener makes delete icons appear on the next binding of each row.
     */
    public void setItemDeleteListener(WxTransactionSetAdapter.ItemDeleteListener listener) {
        itemDeleteListener = listener;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_charge;
        ImageView delete;
    }

}
