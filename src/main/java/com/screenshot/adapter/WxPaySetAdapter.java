/*
 * Lists saved WxPayBean records as editable rows, each showing a title chosen by type, the raw
 * p_time and a signed amount. Rows are recycled through a tag-held ViewHolder whose four views are
 * found by id once per inflation. When a delete listener is set, each row's delete icon is shown.
 * Clicking it removes the bean from the backing list, reports the position and id to the listener,
 * then refreshes. Without a listener the icon is hidden.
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
import com.screenshot.bean.WxPayBean;
import com.screenshot.constant.FunctionCons;

import java.util.List;

public class WxPaySetAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shown directly, not copied. setAloneItems swaps the reference without calling
     * notifyDataSetChanged itself.
     */
    private List<WxPayBean> aloneItems;
    private LayoutInflater inflater;

    public void setAloneItems(List<WxPayBean> aloneItems) {
        this.aloneItems = aloneItems;
    }

    /**
     * aloneItems must be non-null: getCount calls size on it with no check.
     */
    public WxPaySetAdapter(Context Context, List<WxPayBean> aloneItems) {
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
     * Null until setItemDeleteListener is called; its presence alone decides whether delete icons
     * show.
     */
    private ItemDeleteListener itemDeleteListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WxPayBean bean = aloneItems.get(position);
        ViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_wxpay_set_layout, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_item_wxmian_text1);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_item_wxmain_text2);
            viewHolder.tv_charge = (TextView) convertView.findViewById(R.id.tv_paycharge);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.iv_item_wxmain_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_time.setText(bean.getP_time());

        //设置收款类型
        viewHolder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
        switch (bean.getP_type()) {
            case FunctionCons.WX_PAY_MAKE_CASH:
                viewHolder.tv_title.setText(R.string.wx_pay_make_cash);
                viewHolder.tv_charge.setText("-" + bean.getP_charge());
                break;
            case FunctionCons.WX_PAY_HAVE_CASH:
                viewHolder.tv_title.setText(R.string.wx_pay_have_cash);
                viewHolder.tv_charge.setText("-" + bean.getP_charge());
                break;
            case FunctionCons.WX_PAY_QRCODE_CASH:
                viewHolder.tv_title.setText(R.string.wx_pay_qrcode_cash);
                // Only QR-code receipts count as income: a charge of 20 shows as +20 in
                // add_money_text color, every other type as -20.
                viewHolder.tv_charge.setText("+" + bean.getP_charge());
                viewHolder.tv_charge.setTextColor(context.getResources().getColor(R.color.add_money_text));
                break;
            case FunctionCons.WX_PAY_PERSON_CASH:
                viewHolder.tv_title.setText(R.string.wx_pay_person_cash);
                viewHolder.tv_charge.setText("-" + bean.getP_charge());
                break;

            case FunctionCons.WX_PAY_BUSINESS_CASH:
                viewHolder.tv_title.setText(R.string.wx_pay_business_cash);
                viewHolder.tv_charge.setText("-" + bean.getP_charge());
                break;
        }

        if (itemDeleteListener != null) {
            viewHolder.delete.setVisibility(View.VISIBLE);
            // A new click listener is set on each bind, so a recycled row's icon acts on the
            // position and bean it currently shows.
            viewHolder.delete.setOnClickListener( v -> {
                // The bean leaves the list before the callback, so the listener receives an index
                // that now points at the next item.
                aloneItems.remove(position);
                itemDeleteListener.DeleteOnClick(position, bean.get_id());
                // Refreshing rebinds every visible row, which renews the positions their click
                // listeners capture.
                notifyDataSetChanged();
            });
        } else {
            viewHolder.delete.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Called after the adapter has already removed the item. id is the removed bean's _id.
     */
    public interface ItemDeleteListener {
        void DeleteOnClick(int index, Long id);
    }

    public void setItemDeleteListener(ItemDeleteListener listener) {
        itemDeleteListener = listener;
    }

    class ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_charge;
        ImageView delete;
    }

}
