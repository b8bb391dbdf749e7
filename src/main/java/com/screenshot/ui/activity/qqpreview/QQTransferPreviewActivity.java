/*
 * Shows a read-only money-transfer detail screen from Intent extras. TRANSFER_ISGET picks one of
 * two layouts. The received layout shows the bottom image and a fixed tip. The sent layout shows
 * two buttons, moves the top image down and names the recipient in the tip. initQQstatubar makes
 * the status bar translucent and pads the title row by the status bar height, so the title stays
 * below it. ButterKnife.bind is called from both onCreate and initView.
 */
package com.screenshot.ui.activity.qqpreview;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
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
import com.screenshot.util.DensityUtils;

public class QQTransferPreviewActivity extends BaseActivity {
    @BindView(R.id.inclued_qq_title)
    ConstraintLayout cl_title;
    @BindView(R.id.ll_qq_title_back)
    LinearLayout llQqTitleBack;
    @BindView(R.id.tv_qqredtitle_title)
    TextView tvQqredtitleTitle;
    @BindView(R.id.tv_wx_title_righttext)
    TextView tvWxTitleRighttext;
    @BindView(R.id.tv_transfercharger)
    TextView tvTransfercharger;
    @BindView(R.id.tv_charge_tip)
    TextView tvChargeTip;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.imageView14)
    ImageView iv_bottom_ad;
    @BindView(R.id.bt_seecharge)
    TextView btSeecharge;
    @BindView(R.id.bt_cash_bankcard)
    TextView btCashBankcard;
    @BindView(R.id.rl_sy)
    RelativeLayout mSyLayout;
    @BindView(R.id.tv_goto_vip)
    TextView mGoToVipText;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qqtransfer_preview;
    }

    @Override
    protected void initView() {
        // The views are bound again here as well as in onCreate; initQQstatubar and the title
        // texts below need bound fields.
        ButterKnife.bind(this);
        initQQstatubar();
        tvQqredtitleTitle.setText("转账详情");
        tvWxTitleRighttext.setText("转账记录");
        // This calls finish directly, unlike the red-packet screen, which goes through
        // onBackPressed.
        llQqTitleBack.setOnClickListener(view -> finish());
        mGoToVipText.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, VipPayActivity.class));
        });
    }

    @Override
    protected void onResume() {
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip()?View.GONE:View.VISIBLE);
        super.onResume();
    }

    private void initQQstatubar() {
        setTheme(R.style.AppTheme_NoActionBar);
        cl_title.setBackgroundResource(R.drawable.shape_qq_transfer_title_bg);
        ll_title.setBackgroundResource(R.drawable.shape_qq_transfer_title_bg);
        // getIdentifier returns 0 when the platform defines no dimen with this name, which is why
        // the check below is resourceId > 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarH;
        if (resourceId > 0) {
            statusBarH = getResources().getDimensionPixelSize(resourceId);
        } else {
            // Without the resource, -1 is used as the top padding below.
            statusBarH = -1;
        }

        // Because the translucent status bar lets content draw under it, this top padding keeps
        // the title row's content from sitting behind it.
        ll_title.setPadding(0, statusBarH, 0, 0);

        StatusBarCompat.setTranslucent(getWindow(), true);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The default of false selects the sent layout when the extra is missing.
        if (intent.getBooleanExtra(FunctionCons.TRANSFER_ISGET, false)) {
            iv_bottom_ad.setVisibility(View.VISIBLE);
            btSeecharge.setVisibility(View.GONE);
            btCashBankcard.setVisibility(View.GONE);
            tvChargeTip.setText("已转入你的余额");
        } else {
            // Only the sent layout moves the top image down.
            setImgMargin();
            iv_bottom_ad.setVisibility(View.GONE);
            btSeecharge.setVisibility(View.VISIBLE);
            btCashBankcard.setVisibility(View.VISIBLE);
            String name = intent.getStringExtra(FunctionCons.TRANSFER_NAME);
            // A missing TRANSFER_NAME extra shows the literal text "null" inside the tip.
            tvChargeTip.setText("已转入" + name + "的余额");
        }

        // A missing amount extra likewise shows "null" before the currency suffix.
        tvTransfercharger.setText(intent.getStringExtra(FunctionCons.TRANSFER_CHARGE) + "元");
    }

    private void setImgMargin() {
        // The cast requires imageView's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        // The 107 dp top margin is converted to pixels for the current screen by
        // DensityUtils.Dp2Px.
        layoutParams.setMargins(0, DensityUtils.Dp2Px(mContext, 107), 0, 0);
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the second bind path; it binds right after super.onCreate.
        ButterKnife.bind(this);
    }
}
