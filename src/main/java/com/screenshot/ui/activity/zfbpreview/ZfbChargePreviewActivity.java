/*
 * Shows a balance screen. The title bar gets a fixed title with a text action in place of the
 * right icon, and the CHARGE extra is formatted by MoneyUtil.fmtMicrometer into an auto-fitting
 * text view. A non-member overlay is shown or hidden on every resume.
 */
package com.screenshot.ui.activity.zfbpreview;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;
import com.screenshot.util.MoneyUtil;
import com.screenshot.widget.AutoFitTextView;

public class ZfbChargePreviewActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in initView, so they are null before it runs.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.title_line)
    View titleLine;
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right_text)
    TextView mRightTv;
    @BindView(R.id.tv_zfb_charge)
    AutoFitTextView tvZfbCharge;
    @BindView(R.id.rl_sy)
    RelativeLayout mSyLayout;
    @BindView(R.id.tv_goto_vip)
    TextView mGoToVipText;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar(R.color.zfb_title_bg_blue);
        ivBack.setOnClickListener(v -> finish());
        ivTitle.setText("余额");
        // The icon is hidden and the text action is shown, so the right side shows only 管理.
        ivRight.setVisibility(View.GONE);
        mRightTv.setText("管理");
        mRightTv.setVisibility(View.VISIBLE);
        mGoToVipText.setOnClickListener(v -> {
            //去开通会员
            startActivity(new Intent(mActivity, VipPayActivity.class));
        });
    }

    @Override
    protected void onResume() {
        // Re-evaluated on each resume, so a membership change made in the page opened by
        // mGoToVipText takes effect on return.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        tvZfbCharge.setText(MoneyUtil.fmtMicrometer(intent.getStringExtra(FunctionCons.CHARGE)));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_zfb_ye2;
    }
}
