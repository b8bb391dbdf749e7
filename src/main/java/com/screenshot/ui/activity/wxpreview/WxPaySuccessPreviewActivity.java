/*
 * Renders a payment-result screen whose content comes from Intent extras. initView binds the views
 * and wires the finish and VIP buttons. initData shows the amount in an asset font, then picks one
 * of three layouts from PAY_TYPE. Type 0 shows a named payee, 1 shows a stored ShopUserBean with a
 * masked payer name, and 2 shows a transfer waiting for confirmation. onResume shows or hides the
 * VIP prompt.
 */
package com.screenshot.ui.activity.wxpreview;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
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
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.ShopUserModel;
import com.screenshot.util.UserDataUtils;

public class WxPaySuccessPreviewActivity extends BaseActivity {


    @BindView(R.id.iv_pay_icon)
    ImageView ivPayIcon;
    @BindView(R.id.tv_waitwho)
    TextView tvWaitwho;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.iv_getinfo_icon)
    ImageView ivGetinfoIcon;
    @BindView(R.id.tv_getinfo_name)
    TextView tvGetinfoName;
    @BindView(R.id.ll_getpayinfo)
    LinearLayout llGetpayinfo;
    @BindView(R.id.tv_botom_gonghzonghaoname)
    TextView tvBotomGonghzonghaoname;
    @BindView(R.id.ll_botom_gongzhonghao)
    LinearLayout llBotomGongzhonghao;
    @BindView(R.id.tv_button)
    TextView tv_button;

    @BindView(R.id.rl_sy)
    RelativeLayout mSyLayout;
    @BindView(R.id.tv_goto_vip)
    TextView mGoToVipText;

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        initStatuBar(R.color.colorWhite, true);

        tv_button.setOnClickListener(view -> {
            finish();
        });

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
    protected void initStatuBar(int color, boolean isDart) {

        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(color), true);
        }
    }

    @Override
    protected void initData() {
        checkVipNeed();
        
        Intent intent = getIntent();
        // A missing PAY_CHARGE extra yields null, which TextView shows as empty text.
        tvCharge.setText(intent.getStringExtra(FunctionCons.PAY_CHARGE));
        // Loaded from assets on each call; it throws if the font file is absent.
        Typeface mtypeFace = Typeface.createFromAsset(getAssets(), "WeChatNum.ttf");
        tvCharge.setTypeface(mtypeFace);

        // Defaults to 0 when PAY_TYPE is absent. Values other than 0, 1 and 2 match no case and
        // leave the layout's default visibility and texts, apart from the amount.
        int paytype = intent.getIntExtra(FunctionCons.PAY_TYPE, 0);
        switch (paytype) {
            case 0:
                tvWaitwho.setText(intent.getStringExtra(FunctionCons.PAY_NAME));
                tv_button.setText("完成");
                llGetpayinfo.setVisibility(View.GONE);
                // The bottom block is only made visible here and never hidden, so with an empty
                // extra its layout default applies.
                if (Utils.isNotEmpty(intent.getStringExtra(FunctionCons.PAY_GONGZHOGNHAO))) {
                    llBotomGongzhonghao.setVisibility(View.VISIBLE);
                    tvBotomGonghzonghaoname.setText(intent.getStringExtra(FunctionCons.PAY_GONGZHOGNHAO));
                }
                break;
            case 1:
                tvWaitwho.setVisibility(View.GONE);
                llGetpayinfo.setVisibility(View.VISIBLE);

                // A missing PAY_PERSONID gives -1. When no user matches, the avatar, name line,
                // button text and bottom block keep their layout defaults.
                ShopUserBean bean = ShopUserModel.getInstanse(mContext).getUserById(intent.getLongExtra(FunctionCons.PAY_PERSONID, -1L));
                if (bean != null) {
                    UserDataUtils.setCornerImgUrl(mContext, ivGetinfoIcon, bean.getImage(), 4);
                    // PAY_NAME must be present, because a null would make the StringBuilder
                    // constructor throw. For example, payer "abc" under user "N" reads "N(*bc)",
                    // and an empty payer name becomes "N(*)".
                    StringBuilder builder = new StringBuilder(intent.getStringExtra(FunctionCons.PAY_NAME));
                    // mask the first character of the payer name
                    builder.replace(0, 1, "*");
                    tvGetinfoName.setText(bean.getName() + "(" + builder.toString() + ")");
                    tv_button.setText("完成");
                    llBotomGongzhonghao.setVisibility(View.GONE);
                }

                break;
            case 2:
                ivPayIcon.setImageResource(R.mipmap.icon_xiao_zhuanzhang);
                // String concatenation turns a missing PAY_NAME into the text null between the
                // fixed prefix and suffix.
                String wait = "待" + intent.getStringExtra(FunctionCons.PAY_NAME) + "确认收钱";
                tvWaitwho.setText(wait);
                tv_button.setText("完成");
                llBotomGongzhonghao.setVisibility(View.GONE);
                llGetpayinfo.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_pay_success_preview;
    }
}
