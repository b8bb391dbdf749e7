/*
 * Renders a list of WxChangeBean records as balance-change rows showing a title, a reformatted
 * timestamp, a signed and colored amount, and a balance. Rows are recycled, with a
 * ButterKnife-bound ViewHolder stored as the view tag. The amount and the balance use a typeface
 * read from the app's asset font file.
 */
package com.screenshot.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.screenshot.bean.WxChangeBean;

import java.util.List;

public class WxChangeListPreviewAdapter extends BaseAdapter {
    private Context context;
    private List<WxChangeBean>datas;
    private LayoutInflater inflater;

    public WxChangeListPreviewAdapter(Context context, List<WxChangeBean> datas) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.datas=datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The bean is fetched before the recycling check, so both new and recycled rows are filled
        // from it.
        WxChangeBean bean=datas.get(position);
        if(convertView==null){
            convertView=inflater.inflate(R.layout.item_wxchangelist_preview_layout,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }

        holder.tvItemWxmianText1.setText(bean.getTitle());

        try {
            // Expects a time string laid out as yyyy-MM-dd HH:mm: chars 5-6 give the month, 8-9
            // the day and 11-15 the clock time, and a leading zero is dropped from month and day,
            // so "03" becomes "3".
            String mymonth=bean.getTime().substring(5,7);
            if(mymonth.startsWith("0"))
                mymonth=mymonth.substring(1);

            String day=bean.getTime().substring(8,10);
            if(day.startsWith("0"))
                day=day.substring(1);
            String time=bean.getTime().substring(11,16);
            holder.tvItemWxmainText2.setText(mymonth+"月"+day+"日 "+time);
        }catch (Exception e){
            holder.tvItemWxmainText2.setText(bean.getTime());
            e.printStackTrace();
        }

        // The font is read from assets again on every bind.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(),"WeChatNum.ttf");
        holder.tvPaycharge.setTypeface(typeFace);
        String mcharge=bean.getCharge();
        // Amounts longer than 8 characters lose their last 3, so "1234567.00" (10 chars) becomes
        // "1234567".
        if(mcharge.length()>8){//太长了
            mcharge=mcharge.substring(0,mcharge.length()-3);
        }
        // getIsget picks both the sign and the color: true gives a plus sign in the add color, and
        // false gives a minus sign in the other color resource.
        if(bean.getIsget()){//增加
            holder.tvPaycharge.setTextColor(context.getResources().getColor(R.color.wx_changelist_addmonet));
            holder.tvPaycharge.setText("+"+mcharge);
        }
        else {//减少
            holder.tvPaycharge.setTextColor(context.getResources().getColor(R.color.qq_black));
            holder.tvPaycharge.setText("-"+mcharge);
        }
        holder.tvBalance.setText(bean.getBalance());
        holder.tvBalance.setTypeface(typeFace);

        return convertView;
    }


    static class ViewHolder{
        @BindView(R.id.tv_item_wxmian_text1)
        TextView tvItemWxmianText1;
        @BindView(R.id.tv_item_wxmain_text2)
        TextView tvItemWxmainText2;
        @BindView(R.id.tv_paycharge)
        TextView tvPaycharge;
        @BindView(R.id.tv_yue)
        TextView tvBalance;
        ViewHolder(View view) {
            // ButterKnife.bind fills the annotated fields through the matching ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }
}
