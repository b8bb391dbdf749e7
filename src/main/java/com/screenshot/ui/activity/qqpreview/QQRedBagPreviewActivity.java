/*
 * Shows a read-only red-packet detail screen built from the Intent that starts it. Sender and
 * receiver ids from the extras are looked up through ShopUserModel to get names and avatars. The
 * amount, wish text, time and a sent/received flag are copied from the extras as they are.
 * initData writes to bound views, so it depends on ButterKnife.bind in initView having run first.
 * onResume sets the visibility of mSyLayout from the VIP state on every resume, so the layout
 * updates after the user returns from VipPayActivity.
 */
package com.screenshot.ui.activity.qqpreview;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.ShopUserModel;

public class QQRedBagPreviewActivity extends BaseActivity {
    @BindView(R.id.ll_qq_title_back)
    LinearLayout llQqTitleBack;
    @BindView(R.id.tv_qqredbag_pre_wishtext)
    TextView tvQqredbagPreWishtext;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.qq_redbg_cl_charg)
    ConstraintLayout qqRedbgClCharg;
    @BindView(R.id.iv_qqredbag_sendericon)
    ImageView ivQqredbagSendericon;
    @BindView(R.id.tv_qqredbag_bagtip)
    TextView tvQqredbagBagtip;
    @BindView(R.id.tv_qqredbag_whoredbag)
    TextView tvQqredbagWhoredbag;
    @BindView(R.id.iv_inc_qqredbag_usericon)
    ImageView ivIncQqredbagUsericon;
    @BindView(R.id.tv_inc_qqred_username)
    TextView tvIncQqredUsername;
    @BindView(R.id.tv_inc_qqred_time)
    TextView tvIncQqredTime;
    @BindView(R.id.tv_qqredbag_uercharge)
    TextView tvQqredbagUercharge;
    @BindView(R.id.ll_qqredbag_bottomtip)
    LinearLayout llQqredbagBottomtip;
    @BindView(R.id.cl_getuser)
    ConstraintLayout clGetuser;
    @BindView(R.id.tv_qqredbag_charge)
    TextView tvQqredbagCharge;
    @BindView(R.id.rl_sy)
    RelativeLayout mSyLayout;
    @BindView(R.id.tv_goto_vip)
    TextView mGoToVipText;

    /**
     * Kept as fields only so initData can resolve the sender and receiver; nothing else reads them
     * after that.
     */
    private ShopUserModel shopUserModel;
    private ShopUserBean user_get;
    private ShopUserBean user_send;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qqred_bag_preview;
    }

    @Override
    protected void initData() {
        shopUserModel = ShopUserModel.getInstanse(mContext);
        Intent intent = getIntent();
        // A missing extra falls back to id -1; user_send is null when the lookup finds no one, and
        // the null check below then leaves the sender views unchanged.
        user_send = shopUserModel.getUserById(intent.getLongExtra(FunctionCons.REDBAG_SENDER_ID, -1));
        if (user_send != null) {
            try {
                // The image string is either a numeric drawable resource id or something Glide can
                // load. A non-numeric value such as a file path makes Integer.valueOf throw
                // NumberFormatException, and the catch passes the same string to Glide instead.
                int parseInt = Integer.valueOf(user_send.getImage());
                ivQqredbagSendericon.setImageResource(parseInt);
            } catch (Exception e) {
                Glide.with(mContext).load(user_send.getImage()).into(ivQqredbagSendericon);
            }
            // Appends a fixed suffix to the sender's name, so an empty name leaves only the
            // suffix.
            tvQqredbagWhoredbag.setText(user_send.getName() + "的红包");
        }

        user_get = shopUserModel.getUserById(intent.getLongExtra(FunctionCons.REDBAG_GETER_ID, -1));
        if (user_get != null) {
            try {
                int parseInt = Integer.valueOf(user_get.getImage());
                ivIncQqredbagUsericon.setImageResource(parseInt);
            } catch (Exception e) {
                Glide.with(mContext).load(user_get.getImage()).into(ivIncQqredbagUsericon);
            }
            tvIncQqredUsername.setText(user_get.getName());
        }
        // Overwrites the placeholder time that initView sets.
        tvIncQqredTime.setText(intent.getStringExtra(FunctionCons.REDBAG_TIME));

        tvQqredbagCharge.setText(intent.getStringExtra(FunctionCons.REDBAG_CHARGE));
        tvQqredbagPreWishtext.setText(intent.getStringExtra(FunctionCons.REDBAG_WISH));
        // A missing REDBAG_CHARGE extra makes this concatenation show the literal text "null"
        // before the currency suffix.
        tvQqredbagUercharge.setText(intent.getStringExtra(FunctionCons.REDBAG_CHARGE) + "元");
        // The default of true hides the bottom tip when the flag is absent; only an explicit false
        // shows it.
        if (intent.getBooleanExtra(FunctionCons.REDBAG_ISSEND, true)) {
            llQqredbagBottomtip.setVisibility(View.GONE);
        } else {
            llQqredbagBottomtip.setVisibility(View.VISIBLE);
        }

        llQqTitleBack.setOnClickListener(v -> QQRedBagPreviewActivity.this.onBackPressed());
    }

    @Override
    protected void initView() {
        initStatuBar(R.color.color_qqredbg_titile_bg);
        ButterKnife.bind(this);
        // This is a fixed placeholder; initData replaces it with the REDBAG_TIME extra.
        tvIncQqredTime.setText("2018年2月7日15:36:59");

        mGoToVipText.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, VipPayActivity.class));
        });
    }

    @Override
    protected void onResume() {
        // This is evaluated before super.onResume, so the layout is already set when the screen
        // becomes visible again.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip()?View.GONE:View.VISIBLE);
        super.onResume();
    }
}
