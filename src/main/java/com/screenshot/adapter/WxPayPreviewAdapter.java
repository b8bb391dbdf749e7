/*
 * Renders WxPayBean records as notification-style cards for preview. getView inflates the row once
 * per recycled view, keeps a Butter Knife–bound ViewHolder in the view's tag, then fills it from
 * the bean. It sets the shared fields (top time, a reformatted time, the amount with a yuan sign),
 * then switches on p_type. Each case sets the title, the amount label, which one of three bottom
 * layouts shows, whether info rows 2 and 3 show, and their label and value texts. setInfoWith
 * gives all four label columns one width chosen per card type.
 */
package com.screenshot.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.screenshot.bean.WxPayBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.util.DensityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WxPayPreviewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null: a null list passed to the constructor is replaced by an empty one, so getCount
     * returns 0 instead of throwing.
     */
    private List<WxPayBean> datas;
    private LayoutInflater inflater;

    public WxPayPreviewAdapter(Context context, List<WxPayBean> datas) {
        this.context = context;
        this.datas = datas;
        if (datas == null){
            this.datas = new ArrayList<>();
        }
        this.inflater = LayoutInflater.from(context);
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
        // Row ids are the bean's own _id, not the position.
        return datas.get(i).get_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wxpay_list_preview_layout, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // The holder is read back from the tag for both freshly inflated and recycled rows, so the
        // code below has one path.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        WxPayBean bean = datas.get(position);
        // A null bean returns the view untouched, so a recycled view keeps showing the previous
        // row's content.
        if (bean == null) {
            return convertView;
        } else {
            holder.tvTimeTop.setText(bean.getMsg_time());
            // p_time must fit "yyyy-MM-dd HH:mm". It is re-rendered with Chinese month and day
            // characters. On a ParseException the trace is printed and tvInfoTime keeps whatever
            // text the recycled view had.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);//创建 Formatter（格式化器）对象
            try {
                Date parse = format.parse(bean.getP_time());
                SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);//创建 Formatter（格式化器）对象
                holder.tvInfoTime.setText(format2.format(parse));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The charge's string form is appended as is, with no rounding: a charge of 12.50
            // shows as ¥12.50.
            String charge = "¥" + bean.getP_charge();
            holder.tvCharge.setText(charge);
            //判断卡片类型
            switch (bean.getP_type()) {
                case FunctionCons.WX_PAY_HAVE_CASH:   //零钱提现到账
                    // Label widths differ per card: 90dp here, 80, 120, 40 and 80 in the other
                    // cases.
                    setInfoWith(90, holder);
                    holder.tvTitle.setText("零钱提现到账");
                    holder.tvChargeType.setText("提现金额");

                    // Every case sets all three bottom layouts and rows 2 and 3 explicitly,
                    // because a recycled view arrives with another card's visibilities.
                    holder.clBotomSimple.setVisibility(View.VISIBLE);   //可变底部简单
                    holder.clBotom2bt.setVisibility(View.GONE);          //2bt底部
                    holder.clBotom2icon.setVisibility(View.GONE);   //2icon底部

                    holder.llInfo2.setVisibility(View.VISIBLE);
                    holder.llInfo3.setVisibility(View.VISIBLE);

                    holder.tvInfoTitle0.setText("提现银行");
                    holder.tvInfoText0.setText(bean.getP_str_b());
                    holder.tvInfoTitle1.setText("提现时间");
                    // This row shows the raw p_time string, while the header above shows the
                    // reformatted one.
                    holder.tvInfoText1.setText(bean.getP_time());
                    holder.tvInfoTitle2.setText("到账时间");
                    holder.tvInfoText2.setText(bean.getP_str_a());
                    holder.tvInfoTitle3.setText("备注");
                    holder.tvInfoText3.setText("您的零钱已到账至银行卡");
                    break;
                case FunctionCons.WX_PAY_PERSON_CASH:     //微信支付个人收款
                    // Personal payments show only rows 0 and 1, so rows 2 and 3 are hidden.
                    setInfoWith(80, holder);
                    holder.tvTitle.setText("收款到账通知");
                    holder.tvChargeType.setText("付款金额");
                    holder.clBotomSimple.setVisibility(View.VISIBLE);   //可变底部简单
                    holder.clBotom2bt.setVisibility(View.GONE);          //2bt底部
                    holder.clBotom2icon.setVisibility(View.GONE);   //2icon底部
                    holder.llInfo2.setVisibility(View.GONE);
                    holder.llInfo3.setVisibility(View.GONE);
                    holder.tvInfoTitle0.setText("收款方");
                    holder.tvInfoText0.setText(bean.getP_str_a());
                    holder.tvInfoTitle1.setText("交易状态");
                    holder.tvInfoText1.setText("支付成功，对方已收款");
                    break;
                case FunctionCons.WX_PAY_MAKE_CASH:      //零钱提现发起
                    // The widest label column fits the longest label, the expected-arrival time
                    // shown in row 2; row 3 stays hidden.
                    setInfoWith(120, holder);
                    holder.tvTitle.setText("零钱提现发起");
                    holder.tvChargeType.setText("提现金额");
                    holder.clBotomSimple.setVisibility(View.VISIBLE);   //可变底部简单
                    holder.clBotom2bt.setVisibility(View.GONE);          //2bt底部
                    holder.clBotom2icon.setVisibility(View.GONE);   //2icon底部
                    holder.llInfo2.setVisibility(View.VISIBLE);
                    holder.llInfo3.setVisibility(View.GONE);
                    holder.tvInfoTitle0.setText("提现银行");
                    holder.tvInfoText0.setText(bean.getP_str_b());
                    holder.tvInfoTitle1.setText("提现时间");
                    holder.tvInfoText1.setText(bean.getP_time());
                    holder.tvInfoTitle2.setText("预计到账时间");
                    holder.tvInfoText2.setText(bean.getP_str_a());
                    break;
                case FunctionCons.WX_PAY_QRCODE_CASH:      //收款到账通知
                    // The 40dp labels suit the two-character labels used in this card.
                    setInfoWith(40, holder);
                    holder.tvTitle.setText("收款到账通知");
                    holder.tvChargeType.setText("收款金额");
                    holder.clBotomSimple.setVisibility(View.GONE);   //可变底部简单
                    holder.clBotom2bt.setVisibility(View.GONE);          //2bt底部
                    holder.clBotom2icon.setVisibility(View.VISIBLE);   //2icon底部
                    holder.llInfo2.setVisibility(View.GONE);
                    holder.llInfo3.setVisibility(View.GONE);
                    holder.tvInfoTitle0.setText("汇总");
                    // Count and total come from p_str_a and p_str_b: values 3 and 150 give
                    // 今日第3笔收款，共计¥150.
                    String collectionTopInfo = "今日第" + bean.getP_str_a() + "笔收款，共计¥" + bean.getP_str_b();
                    holder.tvInfoText0.setText(collectionTopInfo);
                    holder.tvInfoTitle1.setText("备注");
                    holder.tvInfoText1.setText("收款成功，已存入零钱。点击可查看详情");
                    break;
                case FunctionCons.WX_PAY_BUSINESS_CASH:     //微信支付商家支付凭证
                    setInfoWith(80, holder);
                    holder.tvTitle.setText("微信支付凭证");
                    holder.tvChargeType.setText("付款金额");
                    holder.clBotomSimple.setVisibility(View.GONE);   //可变底部简单
                    holder.clBotom2bt.setVisibility(View.VISIBLE);          //2bt底部
                    holder.clBotom2icon.setVisibility(View.GONE);   //2icon底部
                    holder.llInfo2.setVisibility(View.GONE);
                    holder.llInfo3.setVisibility(View.GONE);
                    holder.tvInfoTitle0.setText("商家名称");
                    // Merchant cards read p_str_c for the name and p_str_a for the item details.
                    holder.tvInfoText0.setText(bean.getP_str_c());
                    holder.tvInfoTitle1.setText("商品详情");
                    holder.tvInfoText1.setText(bean.getP_str_a());
                    break;
            }
        }
        return convertView;
    }

    //动态设置标题宽度
    private void setInfoWith(int widthDp, ViewHolder holder) {
        // The cast requires that tvInfoTitle0's parent is a LinearLayout. The width is converted
        // from dp to pixels by DensityUtils.Dp2Px.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.tvInfoTitle0.getLayoutParams();
        lp.width = DensityUtils.Dp2Px(context, widthDp);
        holder.tvInfoTitle0.setLayoutParams(lp);
        // All four titles receive the same LayoutParams instance, so they share one width and any
        // later change to it affects all of them.
        holder.tvInfoTitle1.setLayoutParams(lp);
        holder.tvInfoTitle2.setLayoutParams(lp);
        holder.tvInfoTitle3.setLayoutParams(lp);
    }

    /**
     * Fields stay non-private because the generated binding assigns them directly. All of them are
     * set once the constructor returns.
     */
    static class ViewHolder {
        @BindView(R.id.tv_time_top)
        TextView tvTimeTop;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_info_time)
        TextView tvInfoTime;
        @BindView(R.id.tv_charge_type)
        TextView tvChargeType;
        @BindView(R.id.tv_charge)
        TextView tvCharge;
        @BindView(R.id.tv_info_title_0)
        TextView tvInfoTitle0;
        @BindView(R.id.tv_info_text_0)
        TextView tvInfoText0;
        @BindView(R.id.ll_info_0)
        LinearLayout llInfo0;
        @BindView(R.id.tv_info_title_1)
        TextView tvInfoTitle1;
        @BindView(R.id.tv_info_text_1)
        TextView tvInfoText1;
        @BindView(R.id.ll_info_1)
        LinearLayout llInfo1;
        @BindView(R.id.tv_info_title_2)
        TextView tvInfoTitle2;
        @BindView(R.id.tv_info_text_2)
        TextView tvInfoText2;
        @BindView(R.id.ll_info_2)
        LinearLayout llInfo2;
        @BindView(R.id.tv_info_title_3)
        TextView tvInfoTitle3;
        @BindView(R.id.tv_info_text_3)
        TextView tvInfoText3;
        @BindView(R.id.ll_info_3)
        LinearLayout llInfo3;
        @BindView(R.id.ll_inflist)
        LinearLayout llInflist;
        @BindView(R.id.cl_botom_simple)
        ConstraintLayout clBotomSimple;
        @BindView(R.id.cl_botom_2icon)
        ConstraintLayout clBotom2icon;
        @BindView(R.id.cl_botom_2bt)
        ConstraintLayout clBotom2bt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
