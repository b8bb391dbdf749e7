/*
 * Renders the transactions of one pay-list group as rows with an icon, a title, a date and a
 * signed amount. WxPayListPreviewAdapter creates one of these adapters per group and attaches it
 * to the group's nested list. For each record, getView picks the icon source, reformats the stored
 * time, chooses the sign and colour from the isget flag, and sets a font from the assets on the
 * amount.
 */
package com.screenshot.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.utils.GlideEngine;
import com.screenshot.bean.TransactionRecordBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WxPayListPreviewInfoAdapter extends BaseAdapter
{

    private Context context;
    private LayoutInflater inflater;
    private List<TransactionRecordBean> datas;




    public WxPayListPreviewInfoAdapter(Context context, List<TransactionRecordBean> list)
    {

        this.context = context;
        inflater = LayoutInflater.from(context);

        // The list is kept exactly as given, and getCount calls size on it, so it must not be
        // null.
        datas = list;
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

        TransactionRecordBean dataInfoBean = datas.get(i);
        if (view == null)
        {
            view = inflater.inflate(R.layout.item_wxpaylist_preview_info_layout, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The icon string is first read as an integer resource id. If that fails, for example for
        // a file path, the same string is loaded as an image through GlideEngine.
        try {
            int res = Integer.valueOf(dataInfoBean.getIcon());
            viewHolder.ivInfoIcon.setImageResource(res);
        }catch (Exception e){
            GlideEngine.getInstance().loadPhoto(context, dataInfoBean.getIcon(), viewHolder.ivInfoIcon);
        }

        viewHolder.tvTitle.setText(dataInfoBean.getTitle());
        // A stored time in "yyyy-MM-dd HH:mm" form is shown as "M月d日 HH:mm", which drops the year
        // and the leading zeros of month and day. A time that does not parse is only logged, and
        // the date view keeps its previous text.
        SimpleDateFormat format = new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA);
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try
        {
            Date date = format1.parse(dataInfoBean.getTime());
            viewHolder.tvDate.setText(format.format(date));
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        // Spending is shown in black with a minus sign, except when the title contains "零钱提现",
        // which is shown without a sign.
        if (!dataInfoBean.getIsget())
        {
            viewHolder.tvPaycharge.setTextColor(context.getResources().getColor(R.color.qq_black));
            String str = dataInfoBean.getCharge();
            if (!dataInfoBean.getTitle().contains("零钱提现"))
            {
                str = "-" + str;
            }
            viewHolder.tvPaycharge.setText(str);
        }
        else
        {
            // Income uses the wx_paylist_addmoney colour and always gets a plus sign.
            viewHolder.tvPaycharge.setTextColor(context.getResources().getColor(R.color.wx_paylist_addmoney));
            String str = "+"+dataInfoBean.getCharge();
            viewHolder.tvPaycharge.setText(str);
        }

        // The amount font is created from the assets again on every bind.
        Typeface fontFace =  Typeface.createFromAsset(context.getAssets(), "WeChatNum.ttf");
        viewHolder.tvPaycharge.setTypeface(fontFace);

        return view;
    }


    static class ViewHolder
    {
        ImageView ivInfoIcon;
        TextView tvTitle;
        TextView tvDate;
        TextView tvPaycharge;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
