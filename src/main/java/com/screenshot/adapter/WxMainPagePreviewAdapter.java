/*
 * Shows chat-list rows built from MsgWxMainBean records: an avatar, a name in a bundled font, a
 * last-message preview, an unread badge and a shortened send time. The constructor copies the
 * given list and reverses the copy. Rows therefore appear in the opposite order, and later edits
 * to the caller's list are not seen. getView reuses rows through a ButterKnife-bound ViewHolder
 * kept in the view tag, and getTime rewrites the stored time text for display.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.bean.MsgWxMainBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.model.ShopUserModel;
import com.screenshot.util.UserDataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WxMainPagePreviewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MsgWxMainBean> datas;

    public WxMainPagePreviewAdapter(Context context,List<MsgWxMainBean> datas) {
        this.context = context;
        this.datas = new ArrayList<>();
        this.datas.addAll(datas);
        Collections.reverse(this.datas);
        this.inflater = LayoutInflater.from(context);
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
        return datas.get(position).get_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_weimainpreview_list_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MsgWxMainBean mainBean = datas.get(position);
        UserDataUtils.setImgUrl(context, viewHolder.ivHeadimage, mainBean.getMsg_icon());
        int msg_num = mainBean.getMsg_num();
        // A count of 0 hides both badge views, 1 to 99 shows the number, and above 99 shows only
        // the vMsg99 view. A negative count matches no branch, so a recycled row keeps its earlier
        // badge.
        if (msg_num == 0) {
            viewHolder.vMsg99.setVisibility(View.GONE);
            viewHolder.tvMsgnum.setVisibility(View.GONE);
        }
        if (msg_num >0 && msg_num < 100) {
            viewHolder.vMsg99.setVisibility(View.GONE);
            viewHolder.tvMsgnum.setVisibility(View.VISIBLE);
            viewHolder.tvMsgnum.setText(String.valueOf(msg_num));
        }
        if (msg_num > 99) {
            viewHolder.vMsg99.setVisibility(View.VISIBLE);
            viewHolder.tvMsgnum.setVisibility(View.GONE);
        }
        // The font is loaded from the app's assets on every bind.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "WeChatSansStd_Medium.ttf");
        viewHolder.tvName.setTypeface(face);
        viewHolder.tvName.setText(mainBean.getMsg_name());
        int msg_type = mainBean.getMsg_type();
        // Type 0 shows the text alone. Type 1 prefixes it with the name of the user found by the
        // message's uid, so name "A" and text "hi" give "A:hi". Any other type leaves the preview
        // as the recycled row last set it.
        switch (msg_type) {
            case 0:
                viewHolder.tvMsgcontext.setText(mainBean.getMsg_text());
                break;
            case 1:
                // The uid must match a stored user, because getName is called on the result
                // directly.
                ShopUserBean shopUserBean = ShopUserModel.getInstanse(context).getUserById(mainBean.getUid());
                String name = shopUserBean.getName();
                String s = name+":"+mainBean.getMsg_text();
                viewHolder.tvMsgcontext.setText(s);
                break;
            default:

                break;
        }

        viewHolder.tvTime.setText(getTime(mainBean.getMsg_sendtime()));
        return convertView;
    }
    static class ViewHolder {
        @BindView(R.id.iv_headimage)
        ImageView ivHeadimage;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.v_msg99)
        View vMsg99;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_msgcontext)
        TextView tvMsgcontext;
        @BindView(R.id.tv_msgnum)
        TextView tvMsgnum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Shortens a send-time string to month and day without leading zeros. A string containing 年
     * and longer than 10 characters keeps its first five characters and takes the month from
     * indexes 5-6 and the day from 8-9. Month "03" and day "05" thus become "3" and "5", and
     * anything after index 10 is dropped. Otherwise, a string containing 月 and longer than 5
     * characters has its month at 0-1 and its day at 3-4. Other strings pass through unchanged,
     * and one that Utils.isNotEmpty rejects becomes empty.
     */
    private String getTime(String time){
        if(Utils.isNotEmpty(time)){
            if (time.contains("年")&&time.length()>10){
                String monthString = time.substring(5, 7);
                String dayString = time.substring(8, 10);
                if (monthString.substring(0,1).equals("0")){
                    monthString = monthString.substring(1, 2);
                }
                if (dayString.substring(0,1).equals("0")){
                    dayString = dayString.substring(1, 2);
                }
                time = time.substring(0,5)+monthString+"月"+dayString+"日";
            }else{
                if (time.contains("月")&&time.length()>5){
                    String monthString = time.substring(0,2);
                    String dayString = time.substring(3, 5);
                    if (monthString.substring(0,1).equals("0")){
                        monthString = monthString.substring(1, 2);
                    }
                    if (dayString.substring(0,1).equals("0")){
                        dayString = dayString.substring(1, 2);
                    }
                    time = monthString+"月"+dayString+"日";
                }
            }
        }else{
            time ="";
        }
        return time;
    }
}
