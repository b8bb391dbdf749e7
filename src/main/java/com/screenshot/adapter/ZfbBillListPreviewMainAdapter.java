/*
 * A ListView adapter in which each row is one group of bills. A row shows the group's date, a line
 * with total spending and income, and an inner MaxListView filled by a new
 * ZfbBillListPreviewInfoAdaper over the group's own bill list. The ListView passed to the
 * constructor is used only as the parent in getConVertView.
 */
package com.screenshot.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.screenshot.bean.ZfbBillListAdapterBean;
import com.screenshot.util.MoneyUtil;
import com.screenshot.widget.MaxListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ZfbBillListPreviewMainAdapter extends BaseAdapter {
    private Context context;
    private List<ZfbBillListAdapterBean> datas;
    private LayoutInflater inflater;
    private ListView listview;

    public ZfbBillListPreviewMainAdapter(Context context, List<ZfbBillListAdapterBean> datas,ListView listview) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
        this.listview=listview;
        // A null list becomes an empty one, so getCount and getItem need no null check.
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

    /**
     * 为指定位置新建一个条目视图（不复用）
     * @param index
     * @return
     */
    public View getConVertView(int index) {
        return getView(index, null, listview);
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
            view = inflater.inflate(R.layout.item_zfbbilllist_main_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ZfbBillListAdapterBean msgBean = datas.get(i);
        // The current year is formatted as four digits and searched for anywhere in the time
        // string. When it is found, the first five characters are cut, which drops the "yyyy-"
        // prefix of a time that starts with the year. Otherwise the full string, year included, is
        // shown.
        String currentTime_year = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(System.currentTimeMillis()));
        if (msgBean.get_time().contains(currentTime_year)){
            holder.tvAlltime.setText(msgBean.get_time().substring(5));
        }else {
            holder.tvAlltime.setText(msgBean.get_time());
        }
        StringBuilder allinfo=new StringBuilder();
        // Both totals pass through String.valueOf before formatting. The line lists spending first
        // and income second.
        String addT= MoneyUtil.fmtMicrometer(String.valueOf(msgBean.get_add()));
        String rduT= MoneyUtil.fmtMicrometer(String.valueOf(msgBean.get_rdu()));
        allinfo.append("支出 ").append("¥").append(rduT).append(" 收到 ").append("¥").append(addT);
        holder.tvAllinfo.setText(allinfo);
        // A new inner adapter is built on every call, recycled rows included, so the nested list
        // always shows the bills of the group at this position.
        ZfbBillListPreviewInfoAdaper infoAdaper =new ZfbBillListPreviewInfoAdaper(context,msgBean.get_datainfos());
        holder.lvMaxlist.setAdapter(infoAdaper);
        return view;
    }
    static class ViewHolder {
        TextView tvAlltime;
        TextView tvAllinfo;
        LinearLayout clAllzfbtopview;
        MaxListView lvMaxlist;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
