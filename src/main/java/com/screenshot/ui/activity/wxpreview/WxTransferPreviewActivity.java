/*
 * Renders a transfer-detail screen from Intent extras. initView binds the views, hides most of the
 * title bar and wires the back and VIP buttons. initData fills in the times and amount, then uses
 * TRANSFER_ISGET to choose between a received-by-you layout and a received-by-other layout. It
 * shows the remark row only when a remark is given. onResume shows or hides the VIP prompt.
 */
package com.screenshot.ui.activity.wxpreview;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;

public class WxTransferPreviewActivity extends BaseActivity {

    @BindView(R.id.iv_wx_titile_left)
    ImageView ivWxTitileLeft;
    @BindView(R.id.tv_wx_titile_titletext)
    TextView tvWxTitileTitletext;
    @BindView(R.id.tv_wx_title_righttext)
    TextView tvWxTitleRighttext;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.linearLayout10)
    ConstraintLayout constraintLayoutTitle;
    @BindView(R.id.tv_sendtime)
    TextView tvSendtime;
    @BindView(R.id.tv_whohasget)
    TextView tvWhohasget;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_charge_tip)
    TextView tvChargeTip;
    @BindView(R.id.lqt)
    TextView lqt;
    @BindView(R.id.tv_receive_tip)
    TextView mReceiveTipText;
    @BindView(R.id.ll_lqt)
    LinearLayout mLQTLayout;
    @BindView(R.id.tv_gettime)
    TextView tvGettime;
    @BindView(R.id.tv_translate_remark)
    TextView mTranslateRemarkTv;
    @BindView(R.id.translate_remark_line)
    View mTranslateRemarkLine;
    @BindView(R.id.translate_remark_llv)
    View mTranslateRemarkLLv;
    @BindView(R.id.rl_sy)
    RelativeLayout mSyLayout;
    @BindView(R.id.tv_goto_vip)
    TextView mGoToVipText;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar(R.color.colorWhite, true);
        ivWxTitileLeft.setOnClickListener(view -> {
            finish();
        });
        tvWxTitileTitletext.setText("交易详情");
        // Set and then hidden straight away, so the title string never shows on this screen.
        tvWxTitileTitletext.setVisibility(View.GONE);

        tvWxTitleRighttext.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        tvWxTitleRighttext.setVisibility(View.GONE);
        // Forces the title container to white, matching the white status bar requested above.
        constraintLayoutTitle.setBackgroundColor(getResources().getColor(R.color.colorWhite));


        mGoToVipText.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, VipPayActivity.class));
        });
    }

    @Override
    protected void onResume() {
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void initData() {
        checkVipNeed();

        Intent intent = getIntent();
        String sendTime = intent.getStringExtra(FunctionCons.TRANSFER_SEND_TIME);
        // Times are shown exactly as passed; no formatting is done here.
        tvSendtime.setText(sendTime);
        String getTime = intent.getStringExtra(FunctionCons.TRANSFER_GET_TIME);
        tvGettime.setText(getTime);
        String charge = intent.getStringExtra(FunctionCons.TRANSFER_CHARGE);
        tvCharge.setText(charge);

        // Loaded from assets each time; it throws if the font file is missing.
        Typeface mtypeFace = Typeface.createFromAsset(getAssets(), "WeChatNum.ttf");
        tvCharge.setTypeface(mtypeFace);

        // Defaults to true, so an Intent without TRANSFER_ISGET shows the received-by-you variant.
        if (intent.getBooleanExtra(FunctionCons.TRANSFER_ISGET, true)) {
            tvWhohasget.setText("你已收款");
            tvChargeTip.setVisibility(View.VISIBLE);
            tvChargeTip.setTextColor(getResources().getColor(R.color.wx_transfer_tip_blue));
            tvChargeTip.setText("零钱余额");

            mLQTLayout.setVisibility(View.VISIBLE);
            mReceiveTipText.setVisibility(View.GONE);

            // Built by concatenation. For example, a TRANSFER_LQT of 2.5 gives the fixed label
            // followed by 2.5%, and a missing extra puts null before the percent sign.
            String was="零钱通 七日年化"+intent.getStringExtra(FunctionCons.TRANSFER_LQT)+"%";
            lqt.setText(was);
        } else {
            // A missing TRANSFER_NAME puts null in front of the fixed suffix.
            String who = intent.getStringExtra(FunctionCons.TRANSFER_NAME) + "已收款";
            tvWhohasget.setText(who);
            tvChargeTip.setVisibility(View.GONE);
            mLQTLayout.setVisibility(View.GONE);

            // INVISIBLE rather than GONE keeps the tip's space in the layout, while the other
            // branch removes it with GONE.
            mReceiveTipText.setVisibility(View.INVISIBLE);
        }

        // Both remark views are hidden first, so they stay hidden for a null or empty remark;
        // TextUtils.isEmpty treats null as empty.
        mTranslateRemarkLLv.setVisibility(View.GONE);
        mTranslateRemarkLine.setVisibility(View.GONE);
        String remark = intent.getStringExtra(FunctionCons.TRANSFER_REMARK);
        if (!TextUtils.isEmpty(remark)) {
            mTranslateRemarkLLv.setVisibility(View.VISIBLE);
            mTranslateRemarkLine.setVisibility(View.VISIBLE);
            mTranslateRemarkTv.setText(remark);
        }

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_transfer_preview;
    }
}
