/*
 * Shows a fixed preview of a one-to-one video call waiting screen, with a background image, the
 * contact's avatar and name, and a membership banner that links to the payment screen. initView
 * binds views through ButterKnife and wires the clicks. initData resolves the user from the
 * intent, and onResume sets the banner's visibility each time the screen returns.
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
import com.screenshot.bean.ShopUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.ShopUserModel;
import com.screenshot.util.UserDataUtils;

public class WxALoneShipinWaitingPreviewActivity extends BaseActivity {

    ImageView backImage;
    ImageView ivUsericon;
    TextView tvUsername;
    RelativeLayout mSyLayout;
    TextView mGoToVipText;
    ImageView mBgImg;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar(R.color.wx_shipingstatubair);
        backImage.setOnClickListener(v -> finish());
        mGoToVipText.setOnClickListener(v->{
            startActivity(new Intent(mActivity, VipPayActivity.class));
        });
        // The background path comes from the FunctionCons.SCREEN_MY extra, so a missing extra
        // hands null to trySetImage.
        trySetImage(mBgImg, getIntent().getStringExtra(FunctionCons.SCREEN_MY));
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_alone_shipin_waiting_preview;
    }

    @Override
    protected void onResume() {
        // This is read again on every resume, so after coming back from VipPayActivity with
        // membership granted, the banner is hidden.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void initData() {
        checkVipNeed();
        Intent intent = getIntent();
        // A missing person_id reads as -1. If the lookup then returns null, the avatar and name
        // keep the layout's defaults.
        ShopUserBean mine = ShopUserModel.getInstanse(mContext).getUserById(intent.getLongExtra("person_id", -1));
        if (mine != null)
        {
            UserDataUtils.setCornerImgUrl(mContext, ivUsericon, mine.getImage(), 5);
            tvUsername.setText(mine.getName());
        }
    }
}
