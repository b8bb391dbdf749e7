/*
 * Builds a fixed red-packet detail preview from intent extras, choosing between a sender-side
 * layout and a receiver-side layout. initData looks up the sender and the recipient in the user
 * store. It then fills the chosen layout with avatars, names, the wish text, the amount in a
 * bundled numeral font, and a time cut to five characters. initView only binds views and wires the
 * payment link, and onResume sets the membership banner each time the screen returns.
 */
package com.screenshot.ui.activity.wxpreview;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.ShopUserModel;
import com.screenshot.util.UserDataUtils;

public class WxAloneRedBagPreviewActivity extends BaseActivity {

    RelativeLayout mSendLayout;
    RelativeLayout mReceiveLayout;
    ImageView ivImagehead;
    TextView tvName;
    TextView tvWishtext;
    TextView tvAllcharge;
    ImageView ivGetheadimage;
    TextView tvGetname;
    TextView tvGettime;
    TextView tvGetcharge;
    ImageView ivImagehead1;
    TextView tvName1;
    TextView tvWishtext1;
    TextView tvCharge;
    ImageView mMyHeadImage;
    TextView mMyNameText;
    TextView mMyTimeText;
    TextView mMyChargeText;
    RelativeLayout mSyLayout;
    TextView mGoToVipText;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar(R.color.wx_hongbao_color);
        mGoToVipText.setOnClickListener(v->{
            startActivity(new Intent(mActivity, VipPayActivity.class));
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_alone_red_bag_preview;
    }

    @Override
    protected void onResume() {
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        super.onResume();
    }

    /**
     * Closes the preview for any view that calls it.
     */
    public void onClick(View view) {
        finish();
    }

    @Override
    protected void initData() {
        checkVipNeed();
        Intent intent = getIntent();
        ShopUserModel model = ShopUserModel.getInstanse(mContext);
        ShopUserBean bean = model.getUserById(intent.getLongExtra(FunctionCons.REDBAG_SENDER_ID, -1));
	// A missing REDBAG_ISSEND extra reads as false and selects the receiver layout.
	boolean b = intent.getBooleanExtra(FunctionCons.REDBAG_ISSEND, false);
        if (b)
        {
            // Each branch shows its own layout and hides the other one, so only one is visible.
            mSendLayout.setVisibility(View.VISIBLE);
            mReceiveLayout.setVisibility(View.GONE);

            UserDataUtils.setCornerImgUrl(mContext, ivImagehead, bean.getImage(), 4);
            // The title is the sender's name with a fixed suffix added.
            tvName.setText(bean.getName() + "的红包");
            String wish = intent.getStringExtra(FunctionCons.REDBAG_WISH);
            tvWishtext.setText(wish);
            // With a charge extra of 8.88, the summary reads 1个红包共8.88元. A missing extra is
            // concatenated as the text null.
            String s = "1个红包共" + intent.getStringExtra(FunctionCons.REDBAG_CHARGE) + "元";
            tvAllcharge.setText(s);

            ShopUserBean bean1 = model.getUserById(intent.getLongExtra(FunctionCons.REDBAG_GETER_ID, -1));
            UserDataUtils.setCornerImgUrl(mContext, ivGetheadimage, bean1.getImage(), 3);
            tvGetname.setText(bean1.getName());
            String str = intent.getStringExtra(FunctionCons.REDBAG_TIME);
            String str1 = "";
            // A time longer than five characters keeps its first five, so 12:34:56 becomes 12:34.
            // A non-empty time of five or fewer characters is used as it is, and a null or empty
            // time leaves the label empty.
            if (Utils.isNotEmpty(str) && str.length()>5)
                str1 = str.substring(0, 5);
            else if (!Utils.isEmpty(str))
                str1 = str;
            tvGettime.setText(str1);
            String s1 = intent.getStringExtra(FunctionCons.REDBAG_CHARGE) + "元";
            // A new Typeface is created from the numeral font asset each time this branch runs.
            Typeface fontFace = Typeface.createFromAsset(getAssets(), "WeChatNum.ttf");
            tvGetcharge.setTypeface(fontFace);
            tvGetcharge.setText(s1);
        } else
        {
            mSendLayout.setVisibility(View.GONE);
            mReceiveLayout.setVisibility(View.VISIBLE);

            UserDataUtils.setCornerImgUrl(mContext, ivImagehead1, bean.getImage(), 4);
            tvName1.setText(bean.getName() + "的红包");
            String wish = intent.getStringExtra(FunctionCons.REDBAG_WISH);
            tvWishtext1.setText(wish);
            // The large amount shows the raw charge without the currency suffix, while the
            // recipient row below adds the suffix.
            tvCharge.setText(intent.getStringExtra(FunctionCons.REDBAG_CHARGE));
            Typeface fontFace = Typeface.createFromAsset(getAssets(), "WeChatNum.ttf");
            tvCharge.setTypeface(fontFace);

            // Both branches read the recipient from REDBAG_GETER_ID, so a missing id passes -1 to
            // the lookup.
            ShopUserBean bean1 = model.getUserById(intent.getLongExtra(FunctionCons.REDBAG_GETER_ID, -1));
            UserDataUtils.setCornerImgUrl(mContext, mMyHeadImage, bean1.getImage(), 3);
            mMyNameText.setText(bean1.getName());
            String str = intent.getStringExtra(FunctionCons.REDBAG_TIME);
            String s = "";
            if (Utils.isNotEmpty(str) && str.length()>5)
                s = str.substring(0, 5);
            else if (!Utils.isEmpty(str))
                s = str;
            mMyTimeText.setText(s);
            String s1 = intent.getStringExtra(FunctionCons.REDBAG_CHARGE) + "元";
            Typeface fontFace1 = Typeface.createFromAsset(getAssets(), "WeChatNum.ttf");
            mMyChargeText.setTypeface(fontFace1);
            mMyChargeText.setText(s1);
        }

    }
}
