/*
 * Shows a wallet-style screen whose amount text is the FunctionCons.CHARGE intent extra prefixed
 * with "¥ ". initView binds the views through ButterKnife and wires the back icon to finish and
 * the VIP text to open VipPayActivity. onResume shows mSyLayout only for users who are not VIP.
 */
package com.screenshot.ui.activity.wxpreview;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;

public class WxWellatActivity extends BaseActivity {


    ImageView ivWxTitileLeft;
    TextView tvCharge;
    RelativeLayout mSyLayout;
    TextView mGoToVipText;

    @Override
    protected void initView() {
        // Must run before any field is used; until then every view field is null.
        ButterKnife.bind(this);
        initStatuBar(R.color.wx_wallet,true);
        ivWxTitileLeft.setOnClickListener(v -> finish());
        mGoToVipText.setOnClickListener(view -> {
            startActivity(new Intent(mActivity, VipPayActivity.class));
        });
    }

    @Override
    protected void onResume() {
        // Rechecked on every resume rather than once, so coming back from VipPayActivity after
        // becoming VIP hides the layout.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip()?View.GONE:View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void initData() {
        // When the extra is missing, getStringExtra returns null and the text reads "¥ null".
        tvCharge.setText("¥ "+getIntent().getStringExtra(FunctionCons.CHARGE));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_wellat2;
    }

}
