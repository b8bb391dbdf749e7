/*
 * Shows the pay list as groups. Each row holds a date, a spending-and-income summary, and a nested
 * MaxListView of that group's transactions. On every bind, getView creates a new
 * WxPayListPreviewInfoAdapter over the group's records and sets it on the nested list, so the
 * nested rows are rebuilt whenever the outer row binds. Only the first row shows the top icon.
 */
package com.screenshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.screenshot.bean.WxPaylistAdapterBean;
import com.screenshot.util.MoneyUtil;
import com.screenshot.widget.MaxListView;

import java.util.ArrayList;
import java.util.List;

public class WxPayListPreviewAdapter extends BaseAdapter
{

    private Context context;
    private LayoutInflater inflater;
    private List<WxPaylistAdapterBean> datas;




    public WxPayListPreviewAdapter(List<WxPaylistAdapterBean> list, Context context)
    {

        this.context = context;
        inflater = LayoutInflater.from(context);

        datas = list;
        // A null list becomes an empty one so getCount returns 0 instead of failing.
        if (datas == null)
        {
            datas = new ArrayList<>();
        }
    }

    @Override
    public int getCount()
    {
        return datas.size();
    }

    @Override
    public Object getItem(int i)
    {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {

        ViewHolder viewHolder;

        WxPaylistAdapterBean dataInfoBean = datas.get(i);
        if (view == null)
        {
            view = inflater.inflate(R.layout.item_wxpaylist_preview_main_layout, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The icon is set in both branches, so a recycled view that last showed position 0 hides
        // it again.
        if (i==0)
        {
            viewHolder.ivShuaxuanIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            viewHolder.ivShuaxuanIcon.setVisibility(View.GONE);
        }

        // A null group leaves the row's date, summary and nested list as they were.
        if (dataInfoBean != null)
        {


            viewHolder.itvTopDate.setText(dataInfoBean.get_time());
            // The summary is "支出 ¥" plus the spent amount and " 收入 ¥" plus the received amount.
            // Each amount is get_rdu or get_add turned into a string and passed through
            // MoneyUtil.getCharge.
            String infoTitle = "支出 ¥"+ MoneyUtil.getCharge(String.valueOf(dataInfoBean.get_rdu()))+" 收入 ¥"+MoneyUtil.getCharge(String.valueOf(dataInfoBean.get_add()));
            viewHolder.tvInfo.setText(infoTitle);


            //信息list
            WxPayListPreviewInfoAdapter adapter = new WxPayListPreviewInfoAdapter(context,dataInfoBean.get_datainfos());
            viewHolder.list.setAdapter(adapter);

        }

        return view;
    }


    static class ViewHolder
    {
        TextView itvTopDate;
        TextView tvInfo;
        ImageView ivShuaxuanIcon;
        MaxListView list;

        ViewHolder(View view)
        {
            // ButterKnife fills the fields through WxPayListPreviewAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
