package com.screenshot.ui.activity.zfbpreview;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ZfbShopUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.ZfbShopUserModel;
import com.screenshot.util.MoneyUtil;
import com.screenshot.widget.roundedimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ZfbRedBagPreviewActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvSenderName;
    RoundedImageView ivSenderUsericon;
    TextView tvSenderWish;
    TextView tvSenderCharge;
    LinearLayout llSenderBaginfo;
    TextView tvGeterInfo;
    RoundedImageView ivGeterIcon;
    TextView tvGeterName;
    TextView tvGeterCharge;
    TextView tvGeterTime;
    ConstraintLayout clGeterInfo;
    LinearLayout llGeterInfo;
    TextView tv_redbag_number;
    TextView tv_redbag_notget;
    RelativeLayout mSyLayout;
    TextView mGoToVipText;
    private ZfbShopUserBean getter;
    private ZfbShopUserBean sender;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_zfb_red_bag_preview;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar(R.color.zfb_statubar_bg_red);
        ivBack.setOnClickListener(view -> onBackPressed());
        mGoToVipText.setOnClickListener(view -> startActivity(new Intent(mActivity, VipPayActivity.class)));
    }

    @Override
    protected void onResume() {
        mSyLayout.setVisibility(!DataSaveUtils.getInstance().isVip() ? View.VISIBLE : View.GONE);
        super.onResume();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        long userId = intent.getLongExtra(FunctionCons.REDBAG_SENDER_ID, -1);
        sender = ZfbShopUserModel.getInstance(mContext).GetDataByID(userId);
        if (sender != null) {
            trySetZfbImage(sender, ivSenderUsericon);
            tvSenderName.setText(sender.getName());
        }
        tvSenderWish.setText(intent.getStringExtra(FunctionCons.REDBAG_WISH));
        if (getIntent().getBooleanExtra(FunctionCons.REDBAG_ISSEND, false)) {
            //发送页
            llGeterInfo.setVisibility(View.VISIBLE);
            llSenderBaginfo.setVisibility(View.GONE);
            String infos;
            if (intent.getBooleanExtra(FunctionCons.REDBAG_HASGET, false)) {
                //已领取
                clGeterInfo.setVisibility(View.VISIBLE);
                infos = "1人已领取，共" + MoneyUtil.fmtMicrometer(intent.getStringExtra(FunctionCons.REDBAG_CHARGE)) + "元";
                long geterId = intent.getLongExtra(FunctionCons.REDBAG_GETER_ID, -1);
                getter = ZfbShopUserModel.getInstance(mContext).GetDataByID(geterId);
                if (getter != null) {
                    trySetZfbImage(getter, ivGeterIcon);
                    tvGeterName.setText(getter.getName());
                    tvGeterCharge.setText(MoneyUtil.fmtMicrometer(intent.getStringExtra(FunctionCons.REDBAG_CHARGE)) + "元");
                    tvGeterTime.setText(intent.getStringExtra(FunctionCons.REDBAG_TIME));
                }
                tv_redbag_notget.setVisibility(View.GONE);
            } else {
                //未领取
                clGeterInfo.setVisibility(View.GONE);
                infos = "红包金额" + MoneyUtil.fmtMicrometer(intent.getStringExtra(FunctionCons.REDBAG_CHARGE)) + "元，等待对方领取";
                tv_redbag_notget.setVisibility(View.VISIBLE);
            }
            tvGeterInfo.setText(infos);
        } else {
            //收到页
            llGeterInfo.setVisibility(View.GONE);
            llSenderBaginfo.setVisibility(View.VISIBLE);
            tvSenderCharge.setText(MoneyUtil.fmtMicrometer(intent.getStringExtra(FunctionCons.REDBAG_CHARGE)));
        }

        tv_redbag_number.setText(getZfbRedBagNumber());

    }

    private String getZfbRedBagNumber() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String str = "红包编号：";
        str += format.format(date) + MoneyUtil.getRandomInt(28);
        return str;
    }

    private void trySetZfbImage(ZfbShopUserBean sender, RoundedImageView iv) {
        try {
            iv.setImageResource(Integer.valueOf(sender.getImage()));
        } catch (Exception e) {
            Glide.with(mContext).load(sender.getImage()).into(iv);
        }
    }
}
