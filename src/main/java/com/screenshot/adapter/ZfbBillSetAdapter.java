/*
 * A ListView adapter for editing a list of ZfbBillBean. Each row shows an icon, a title, the raw
 * time and the charge, with a sign and color chosen by bill type, plus a delete button when a
 * delete listener is set. Rows are recycled through a ViewHolder that is filled by findViewById on
 * first inflation. Deletion is handed off: a click passes the position and bean id to
 * ItemDeleteListener, then calls notifyDataSetChanged so the rows are redrawn from the list this
 * adapter holds.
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
import com.screenshot.bean.ZfbBillBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.util.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

public class ZfbBillSetAdapter extends BaseAdapter{
	private Context context;
	private List<ZfbBillBean> aloneItems;
	private LayoutInflater inflater;

	/**
	 * Replaces the list without a null check and without notifying. Callers must call
	 * notifyDataSetChanged afterwards, and passing null makes getCount throw.
	 */
	public void setAloneItems(List<ZfbBillBean> aloneItems) {
		this.aloneItems = aloneItems;
	}
	public ZfbBillSetAdapter(Context context, List<ZfbBillBean> aloneItems) {
		this.context = context;
		this.aloneItems = aloneItems;
		this.inflater = LayoutInflater.from(context);
		if (this.aloneItems==null){
			this.aloneItems=new ArrayList<>();
		}
	}

	@Override
	public int getCount() {
		return aloneItems.size();
	}

	@Override
	public Object getItem(int i) {
		return aloneItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Unlike the preview adapters, the id is the bean's own id rather than its position, so it
		// follows the bill when rows shift.
		return aloneItems.get(i).get_id();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder = null;
		// The bean is captured as final so the delete lambda below refers to this row's bill.
		final ZfbBillBean bean = aloneItems.get(i);
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_zfbbill_set_layout, null);
			holder.tv_title = (TextView) view.findViewById(R.id.tv_item_wxmian_text1);
			holder.tv_time = (TextView) view.findViewById(R.id.tv_item_wxmain_text2);
			holder.tv_charge = (TextView) view.findViewById(R.id.tv_paycharge);
			holder.delete = (ImageView) view.findViewById(R.id.iv_item_wxmain_delete);
			holder.icon=(ImageView) view.findViewById(R.id.iv_icon);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		UserDataUtils.setImgUrl(context, holder.icon,bean.getIcon());
		holder.tv_title.setText(bean.getDeal_title());
		// The time is shown exactly as stored, with no relative formatting.
		holder.tv_time.setText(bean.getTime());
        // These are the same sign and color rules as in ZfbBillListPreviewInfoAdaper, but every
        // case uses the unformatted charge string. The deal state is not null-checked here, so a
        // null state on a type that compares it throws NullPointerException.
        switch (bean.getBill_type()){
            case FunctionCons.ZFB_BILL_TRANSA_INCOME:
                if (bean.getDeal_state().equals("交易关闭")){
                    holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                    holder.tv_charge.setText(bean.getCharge());
                }else {
                    holder.tv_charge.setTextColor(context.getResources().getColor(R.color.zfb_add_money_text));
                    holder.tv_charge.setText("+" + bean.getCharge());
                }
                break;
            case FunctionCons.ZFB_BILL_MAKECASH:
                holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                holder.tv_charge.setText(bean.getCharge());
                break;
            case FunctionCons.ZFB_BILL_INTERNET_SHOP:
                if (bean.getDeal_state().equals("交易关闭")){
                    holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                    holder.tv_charge.setText(bean.getCharge());
                }else {
                    holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                    holder.tv_charge.setText( "-" + bean.getCharge());
                }
                break;
            case FunctionCons.ZFB_BILL_PHONE_CHARGE:
                holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                holder.tv_charge.setText( "-" + bean.getCharge());
                break;
            case FunctionCons.ZFB_BILL_HUABEI_RETURN:
                holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                holder.tv_charge.setText( "-" + bean.getCharge());
                break;
            case FunctionCons.ZFB_BILL_TRANSA_EXPANDI:
                if (bean.getDeal_state().equals("交易关闭")){
                    holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                    holder.tv_charge.setText(bean.getCharge());
                }else {
                    holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                    holder.tv_charge.setText("-" + bean.getCharge());
                }
                break;
        }
		// The listener is read at bind time. Setting it after rows are drawn only takes effect
		// once those rows are rebound.
		if(itemDeleteListener!=null){
            holder.delete.setVisibility(View.VISIBLE);
			// A rebound view gets a new lambda each time, so a click always uses the position and
			// bean from the latest bind.
			holder.delete.setOnClickListener(v -> {
                // The listener removes the bill through the model, whose list this adapter shows;
                // removing it here first would leave the model nothing to find and the row stored.
                itemDeleteListener.DeleteOnClick(i,bean.get_id());
                notifyDataSetChanged();
            });
		}else {
			holder.delete.setVisibility(View.GONE);
		}
		return view;
	}


	/**
	 * An inner class whose fields are set once, when the row is first inflated, and then reused
	 * for every later bind of that view.
	 */
	class ViewHolder {
		TextView tv_title;
		TextView tv_time;
		ImageView delete,icon;
		TextView tv_charge;
	}
	
	private ItemDeleteListener itemDeleteListener;

	public void setItemDeleteListener(ItemDeleteListener itemDeleteListener) {
		this.itemDeleteListener = itemDeleteListener;
	}

	/**
	 * Receives the clicked position and the bean's id. The adapter never removes the bill itself.
	 */
	public interface ItemDeleteListener {
		void DeleteOnClick(int position, Long id);
	}
}
