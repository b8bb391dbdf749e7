package com.screenshot.ui.activity.zfbpreview;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.BankCardBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.BankCardModel;
import com.screenshot.util.MoneyUtil;
import com.screenshot.util.MyUtils;
import com.screenshot.util.UserDataUtils;

public class ZfbMakeCashPreviewActivity extends BaseActivity {
    ImageView ivBack;
    ImageView ivBankicon;
    TextView tvBankname;
    TextView tvCashCharge;
    ConstraintLayout clIsNeedReducecharge;
    TextView tvSendtime;
    TextView tvDealtime;
    TextView tvGettime;
    TextView tvBankcardinfo;
    TextView tvDealType;
    TextView tvCreattime;
    TextView tvDealnumber;
    TextView tvNeedReduceCharge;
    RelativeLayout mSyLayout;
    TextView mGoToVipText;
    ConstraintLayout mOrderNoLayout;
    TextView mMoreText;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_zfb_make_cash_preview;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar(R.color.zfb_zhangdan_statubar_gre);
        ivBack.setOnClickListener(view -> {
            finish();
        });
        mGoToVipText.setOnClickListener(view -> startActivity(new Intent(mActivity, VipPayActivity.class)));
        mMoreText.setOnClickListener(view -> {
            mOrderNoLayout.setVisibility(View.VISIBLE);
            mMoreText.setVisibility(View.GONE);
        });
    }

    @Override
    protected void onResume() {
        mSyLayout.setVisibility(!DataSaveUtils.getInstance().isVip() ? View.VISIBLE : View.GONE);
        super.onResume();
    }

    @Override
    protected void initData() {
        checkVipNeed();
        Intent intent = getIntent();
        long cardid = intent.getLongExtra(FunctionCons.ZFBTX_CARDID, -1);
        BankCardBean bankCardBean = BankCardModel.getInstance(mContext).getCardById(cardid);
        if (bankCardBean != null) {
            ivBankicon.setImageResource(MyUtils.getBankImgRes(bankCardBean.getName()));
            String bankWithPrefix = UserDataUtils.getBankWidthChinaPrefix(2, bankCardBean.getName());
            tvBankname.setText(bankWithPrefix);
            String last4 = bankCardBean.getLast4();
            String zfbname = intent.getStringExtra(FunctionCons.ZFBTX_NAME);
            tvBankcardinfo.setText(bankWithPrefix + " (" + last4 + ") " + zfbname);
        }
        tvCashCharge.setText(MoneyUtil.fmtMicrometer(intent.getStringExtra(FunctionCons.ZFBTX_CHARGE)));
        if (intent.getBooleanExtra(FunctionCons.ZFBTX_ISNEEDREDUCE, false)) {
            clIsNeedReducecharge.setVisibility(View.VISIBLE);
            tvNeedReduceCharge.setText(getReduceCharge(intent));
        } else {
            clIsNeedReducecharge.setVisibility(View.GONE);
        }
        tvSendtime.setText(intent.getStringExtra(FunctionCons.ZFBTX_MAKETIME).substring(5));
        tvDealtime.setText(intent.getStringExtra(FunctionCons.ZFBTX_MAKETIME).substring(5));
        String getTime = MyUtils.getAfterTime(intent.getStringExtra(FunctionCons.ZFBTX_GETTIME), 2);
        tvGettime.setText(getTime.substring(5));
        tvDealType.setText(intent.getStringExtra(FunctionCons.ZFBTX_BILLTYPE));
        tvCreattime.setText(intent.getStringExtra(FunctionCons.ZFBTX_MAKETIME));
        tvDealnumber.setText(MoneyUtil.getZfBDealNumber(intent.getStringExtra(FunctionCons.ZFBTX_MAKETIME)));
    }

    private String getReduceCharge(Intent intent) {
        String charge = intent.getStringExtra(FunctionCons.ZFBTX_CHARGE);
        float f = Float.valueOf(charge);
        float reducef = (float) (f * 0.1 /100);
        if (reducef < 0.1) {
            reducef = 0.1f;
        }
        return MoneyUtil.fmtMicrometer(String.valueOf(reducef));
    }
}
