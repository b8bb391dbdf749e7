/*
 * A ListView adapter that turns a list of ZfbBillBean into bill rows: an icon, a title, a type, a
 * time shown relative to today, a colored state label and a signed amount. getView recycles rows
 * through a ViewHolder kept in the view's tag. It first maps the bean's deal state to a short
 * label that decides the state text's color and visibility, then maps the bill type to the sign
 * and color of the amount. For the two transfer types it also looks up the counterpart through
 * ZfbShopUserModel to pick a level image. ZfbBillListPreviewMainAdapter builds one of these for
 * each group of bills.
 */
package com.screenshot.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.screenshot.bean.ZfbBillBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.bean.ZfbShopUserBean;
import com.screenshot.model.ZfbShopUserModel;
import com.screenshot.util.MoneyUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ZfbBillListPreviewInfoAdaper extends BaseAdapter {
    private List<ZfbBillBean> datas;
    private LayoutInflater inflater;
    private Context context;

    public ZfbBillListPreviewInfoAdaper(Context context, List<ZfbBillBean> datas) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount and getItem need no null check. A non-null
        // list is kept by reference, not copied.
        if (this.datas==null){
            this.datas=new ArrayList<>();
        }
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_zfbbilllist_listinfo_layout, null);
            holder = new ViewHolder(view);
            // The holder lives in the tag, so a recycled view passed back in reaches its bound
            // views without a second lookup.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ZfbBillBean msgBean = datas.get(i);
        if (i==0){
            holder.viewTopline.setVisibility(View.GONE);
        }
        if (msgBean!=null){
            // The icon string is either a drawable resource id written as digits or something
            // Glide can load. Integer.valueOf throws NumberFormatException for anything else, null
            // included, and the catch passes the same string to Glide.
            try {
                int id = Integer.valueOf(msgBean.getIcon());
                holder.ivUserhead.setImageResource(id);
            }catch (Exception e){
                Glide.with(context).load(msgBean.getIcon()).into(holder.ivUserhead);
            }
            // The level image stays hidden: setUserLeverIcon, called below for transfers, changes
            // only the image and also sets the view GONE.
            holder.ivUserlevericon.setVisibility(View.GONE);
            holder.tvBilltime.setText(getTime(msgBean.getTime()));
            String type=msgBean.getOther_type();
            holder.tvBillType.setText(type);
            holder.tvBilltitle.setText(msgBean.getDeal_title());
            String deal="";
            // A null state is replaced with "" on the bean itself. Both the switch on a String and
            // the equals calls below would throw NullPointerException on null.
            if (msgBean.getDeal_state()==null){
                msgBean.setDeal_state("");
            }
            // The short label is used only to choose the state text's color. The full stored state
            // is what gets displayed. For example, "待对方发货" becomes "待发货", which falls into the
            // zfb_bill_state_yellow group. Any unlisted state yields "" and hides the state text.
            switch (msgBean.getDeal_state()){
                case "待对方确认收货":
                    deal="待收货";
                    break;
                case "交易关闭":
                    deal="交易关闭";
                    break;
                case "处理中":
                    deal="处理中";
                    break;
                case "待对方发货":
                    deal="待发货";
                    break;
                    default:
                        deal="";
                        break;
            }
            switch (deal){
                case "交易关闭":
                    holder.tvBillState.setVisibility(View.VISIBLE);
                    holder.tvBillState.setTextColor(context.getResources().getColor(R.color.zfb_bill_state_gre));
                    break;
                case "待发货":
                case "待收货":
                case "处理中":
                    holder.tvBillState.setVisibility(View.VISIBLE);
                    holder.tvBillState.setTextColor(context.getResources().getColor(R.color.zfb_bill_state_yellow));
                    break;
                    default:
                        holder.tvBillState.setVisibility(View.GONE);
                        break;
            }
            // The formatted amount is used only with a "+" or "-" sign. Closed income and shop
            // bills and the ZFB_BILL_MAKECASH type show the raw charge string instead.
            String charge=MoneyUtil.fmtMicrometer(msgBean.getCharge());
            holder.tvBillState.setText(msgBean.getDeal_state());
            // The bill type fixes the amount's sign and color. A type with no case here leaves the
            // amount text and color as the recycled view last had them.
            switch (msgBean.getBill_type()){
                case FunctionCons.ZFB_BILL_TRANSA_INCOME:
                    // The counterpart is found by the bean's uid. When no stored user matches,
                    // level 1 is used.
                    ZfbShopUserBean bean=ZfbShopUserModel.getInstance(context).GetDataByID(msgBean.getUid());
                    setUserLeverIcon(holder.ivUserlevericon,bean!=null?bean.getLevel():1);
                    if (msgBean.getDeal_state().equals("交易关闭")){
                        holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                        holder.tv_charge.setText(msgBean.getCharge());
                    }else {
                        holder.tv_charge.setTextColor(context.getResources().getColor(R.color.zfb_add_money_text));
                        holder.tv_charge.setText("+" + charge);
                    }
                    break;
                case FunctionCons.ZFB_BILL_MAKECASH:
                    holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                    holder.tv_charge.setText(msgBean.getCharge());
                    break;
                case FunctionCons.ZFB_BILL_INTERNET_SHOP:
                    if (msgBean.getDeal_state().equals("交易关闭")){
                        holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                        holder.tv_charge.setText(msgBean.getCharge());
                    }else {
                        holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                        holder.tv_charge.setText( "-" + charge);
                    }
                    break;
                case FunctionCons.ZFB_BILL_PHONE_CHARGE:
                    holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                    holder.tv_charge.setText( "-" + charge);
                    break;
                case FunctionCons.ZFB_BILL_HUABEI_RETURN:
                    holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                    holder.tv_charge.setText( "-" + charge);
                    break;
                case FunctionCons.ZFB_BILL_TRANSA_EXPANDI:
                    ZfbShopUserBean shopUser=ZfbShopUserModel.getInstance(context).GetDataByID(msgBean.getUid());
                    setUserLeverIcon(holder.ivUserlevericon,shopUser!=null?shopUser.getLevel():1);
                    if (msgBean.getDeal_state().equals("交易关闭")){
                        holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                        holder.tv_charge.setText(charge);
                    }else {
                        holder.tv_charge.setTextColor(context.getResources().getColor(R.color.text_set));
                        holder.tv_charge.setText("-" + charge);
                    }
                    break;
            }
        }
        return view;
    }

    /**
     * Builds a short time label from a "yyyy-MM-dd HH:mm" string. In the same year and month, a
     * day difference of 0 gives "今天" and 1 gives "昨天", each followed by the characters from index
     * 10 to 16. Every other case gives the string from index 5 on, that is, without the year and
     * its dash.
     */
    private String getTime(String deal_time) {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        // The fallback is computed before parsing, so an unparsable string still returns
        // everything after its first five characters. A string shorter than five characters throws
        // StringIndexOutOfBoundsException, and null throws NullPointerException.
        String leftString = deal_time.substring(5);
        try {
            calendar1.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(deal_time));
            if (calendar.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR)) {
                if (calendar.get(Calendar.MONTH) == calendar1.get(Calendar.MONTH)) {
                    // Only days within the same month are compared. A bill from the last day of
                    // the previous month, or a future day that gives a negative difference, falls
                    // to the default label.
                    int days = calendar.get(Calendar.DAY_OF_MONTH) - calendar1.get(Calendar.DAY_OF_MONTH);
                    switch (days) {
                        case 0:
                            leftString = "今天 " + deal_time.substring(10, 16);
                            break;
                        case 1:
                            leftString = "昨天 " + deal_time.substring(10, 16);
                            break;
                        default:
                            leftString = deal_time.substring(5);
                            break;
                    }
                }
            }
        } catch (ParseException e) {
            // A parse failure is only logged, and the fallback label is returned.
            e.printStackTrace();
        }
        return leftString;
    }

    /**
     * Picks a level image: levels 1, 2 and 3 each have their own image, while 0 and any other
     * value share dazhong. The view is set GONE first, and nothing here shows it again.
     */
    private void setUserLeverIcon(ImageView iv_userlevericon, int level) {
        iv_userlevericon.setVisibility(View.GONE);
        switch (level){
            case 0:
                iv_userlevericon.setImageResource(R.mipmap.dazhong);
                break;
            case 1:
                iv_userlevericon.setImageResource(R.mipmap.hongjin);
                break;
            case 2:
                iv_userlevericon.setImageResource(R.mipmap.bojin);
                break;
            case 3:
                iv_userlevericon.setImageResource(R.mipmap.zuans);
                break;
            default:
                iv_userlevericon.setImageResource(R.mipmap.dazhong);
                break;
        }
    }
    /**
     * The fields are package-private so the binding class can assign them. ButterKnife.bind in the
     * constructor finds that binding and fills every field before getView uses the holder.
     */
    static class ViewHolder {
        ImageView ivUserhead;
        ImageView ivUserlevericon;
        View viewTopline;
        TextView tvBilltitle;
        TextView tvBillType;
        TextView tvBilltime;
        TextView tv_charge;
        TextView tvBillState;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
