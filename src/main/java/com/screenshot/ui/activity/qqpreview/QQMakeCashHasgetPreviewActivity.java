package com.screenshot.ui.activity.qqpreview;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;
import com.screenshot.util.MoneyUtil;

/**
 * Preview of a finished QQ wallet withdrawal ("已到账"), started by WxQQMakeCashActivity (fun 33).
 * Every value comes from the extras makecash_charge (amount, two decimals), makecash_cardinfo
 * (e.g. "招商银行储蓄卡(1234)") and makecash_time (the arrival time).
 */
public class QQMakeCashHasgetPreviewActivity extends BaseActivity {

    LinearLayout llQqTitleBack;
    TextView tvQqTitle;
    TextView tvCharge;
    TextView tvTime;
    TextView tvDetailCharge;
    TextView tvCardinfo;
    TextView tvDetailTime;
    TextView tvOrderNo;
    TextView tvFinish;
    RelativeLayout mSyLayout;
    TextView mGoToVipText;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qqmake_cash_hasget_preview;
    }

    /**
     * The view that shows makecash_time: here the arrival time.
     */
    protected int getTimeViewId() {
        return R.id.tv_arrive_time;
    }

    @Override
    protected void initView() {
        initStatuBar(R.color.white, true);
        llQqTitleBack = findViewById(R.id.ll_qq_title_back);
        tvQqTitle = findViewById(R.id.tv_qqredtitle_title);
        tvCharge = findViewById(R.id.tv_charge);
        tvTime = findViewById(getTimeViewId());
        tvDetailCharge = findViewById(R.id.tv_detail_charge);
        tvCardinfo = findViewById(R.id.tv_cardinfo);
        tvDetailTime = findViewById(R.id.tv_detail_time);
        tvOrderNo = findViewById(R.id.tv_order_no);
        tvFinish = findViewById(R.id.tv_finish);
        mSyLayout = findViewById(R.id.rl_sy);
        mGoToVipText = findViewById(R.id.tv_goto_vip);

        tvQqTitle.setText("提现详情");
        llQqTitleBack.setOnClickListener(v -> finish());
        tvFinish.setOnClickListener(v -> finish());
        mGoToVipText.setOnClickListener(v -> startActivity(new Intent(mActivity, VipPayActivity.class)));
    }

    @Override
    protected void onResume() {
        // Re-read on every resume, so the watermark goes once the user returns as a VIP.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String charge = MoneyUtil.fmtMicrometer(intent.getStringExtra(FunctionCons.MAKECASH_CHARGE));
        String time = intent.getStringExtra(FunctionCons.MAKECASH_TIME);
        String cardinfo = intent.getStringExtra(FunctionCons.MAKECASH_CARDINFO);
        tvCharge.setText("¥" + charge);
        tvDetailCharge.setText("¥" + charge);
        tvCardinfo.setText(cardinfo == null ? "" : cardinfo);
        tvTime.setText(time == null ? "" : time);
        tvDetailTime.setText(time == null ? "" : time);
        // QQ wallet withdrawal numbers are long digit strings; a fresh one per preview.
        tvOrderNo.setText("1000" + MoneyUtil.getRandomInt(24));
    }
}
