/*
 * Screen that previews a completed transfer, showing the amount passed under FunctionCons.CHARGE
 * in the Intent. The amount is drawn in the WeChatNum.ttf font loaded from assets. The back image
 * closes the screen and tv_goto_vip opens VIP payment. The rl_sy layout is shown or hidden on each
 * resume from the stored VIP flag.
 */
package com.screenshot.ui.activity.wxpreview;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.githang.statusbar.StatusBarCompat;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;

/**
 * 微信：显示转帐界面
 *
 */
public class WxChangePreviewActivity extends BaseActivity {

    @BindView(R.id.iv_wxtitle_back)
    ImageView ivWxtitleBack;

    @BindView(R.id.tv_true_charge)
    TextView tvChange;

    @BindView(R.id.tv_mingxi)
    TextView tvMingxi;

    @BindView(R.id.ll_title_top)
    LinearLayout llTitleTop;

    @BindView(R.id.rl_sy)
    RelativeLayout mSyLayout;

    @BindView(R.id.tv_goto_vip)
    TextView mGoToVipText;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_change_preview2;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Sets the status bar color directly instead of calling initStatuBar like the other
        // previews. The final true passes the light-bar flag to StatusBarCompat.
        StatusBarCompat.setStatusBarColor(getWindow(), getResources().getColor(R.color.colorWhite),true);
        ivWxtitleBack.setOnClickListener(view -> finish());

        mGoToVipText.setOnClickListener(view -> startActivity(new Intent(mActivity,VipPayActivity.class)));
    }

    @Override
    protected void onResume() {
        // Checked on every resume so returning from the payment screen as a VIP hides the layout.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip()?View.GONE:View.VISIBLE);
        super.onResume();
    }


    @Override
    protected void initData() {
        Intent intent=getIntent();
        // The amount is shown exactly as the string passed in, with no formatting or validation. A
        // missing extra shows empty text.
        String charge=intent.getStringExtra(FunctionCons.CHARGE);
        tvChange.setText(charge);
        // Loaded again each time initData runs. createFromAsset throws a RuntimeException if the
        // font file is missing from assets.
        Typeface tf = Typeface.createFromAsset(getAssets(), "WeChatNum.ttf");
        tvChange.setTypeface(tf);
    }
}
