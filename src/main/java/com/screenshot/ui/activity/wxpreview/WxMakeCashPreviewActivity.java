/*
 * Shows a read-only withdrawal receipt built from intent extras: initData puts the arrival time,
 * the amount and the HTML card details into text views, and adds a fee row when asked. The views
 * are fields filled by ButterKnife.bind in initView, so initView has to run before initData uses
 * them. onResume re-reads the VIP flag every time the screen comes back, hiding the upgrade bar
 * for VIP users; the bar's link opens VipPayActivity.
 */
package com.screenshot.ui.activity.wxpreview;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.githang.statusbar.StatusBarCompat;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;
import com.screenshot.util.MoneyUtil;

public class WxMakeCashPreviewActivity extends BaseActivity {


    TextView tvTitleText;

    TextView tvMaybetime;

    TextView tvCharge;

    TextView tvLittleCharge;

    RelativeLayout rlLittleCharge;

    TextView tvCardinfo;

    TextView tvFinish;

    RelativeLayout mSyLayout;

    TextView mGoToVipText;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_make_cash_preview;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        setStatuBar(R.color.colorWhite);
        tvTitleText.setOnClickListener(v -> onBackPressed());
        tvFinish.setOnClickListener(v -> finish());
        mGoToVipText.setOnClickListener(v -> startActivity(new Intent(mActivity, VipPayActivity.class)));
    }

    @Override
    protected void onResume() {
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String times = "预计" + intent.getStringExtra(FunctionCons.MAKECASH_TIME) + "到账";
        tvMaybetime.setText(times);

        String charge = "¥" + intent.getStringExtra(FunctionCons.MAKECASH_CHARGE);
        tvCharge.setText(charge);

        tvCardinfo.setText(Html.fromHtml(intent.getStringExtra(FunctionCons.MAKECASH_CARDINFO)));
        // A missing MAKECASH_ISNEEDCHARGE extra defaults to true, so the fee row shows unless the
        // caller passes false.
        if (intent.getBooleanExtra(FunctionCons.MAKECASH_ISNEEDCHARGE, true)) {
            rlLittleCharge.setVisibility(View.VISIBLE);
            // The fee is 0.1% of the amount (×0.1×0.01), so "500" gives 0.5; a null or non-numeric
            // MAKECASH_CHARGE makes Float.valueOf throw.
            float littleCharge = (float) (Float.valueOf(intent.getStringExtra(FunctionCons.MAKECASH_CHARGE)) * 0.1 * 0.01);
            // Fees below 0.1 are raised to 0.1: an amount of "50" gives 0.05, which becomes 0.1.
            littleCharge = littleCharge < 0.1 ? (float) 0.1 : littleCharge;
            String littlecharge = "¥" + MoneyUtil.getCharge(String.valueOf(littleCharge));
            tvLittleCharge.setText(littlecharge);
        } else {
            rlLittleCharge.setVisibility(View.GONE);
        }
    }

    protected void setStatuBar(int color) {
        // The colour is applied only from API 19 up; older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(color), true);
        }
    }

}
