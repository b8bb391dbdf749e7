/*
 * Shows a fixed preview of a one-to-one voice call screen, with the contact's avatar, name and
 * call time, plus a membership banner that links to the payment screen. Views are bound and clicks
 * are wired in initView. initData applies the intent extras and the stored user record, and
 * onResume updates the banner on every return.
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

public class WxALoneVoicePreviewActivity extends BaseActivity {

    TextView tvTime;
    ImageView ivUsericon;
    TextView tvUsername;
    ImageView ivFinish;
    RelativeLayout mSyLayout;
    TextView mGoToVipText;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar(R.color.wx_shipingstatubair);
        ivFinish.setOnClickListener(v -> finish());
        mGoToVipText.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, VipPayActivity.class));
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_alone_voice_preview;
    }

    @Override
    protected void onResume() {
        // This is read on each resume, so the banner disappears once membership is granted on the
        // payment screen.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void initData() {
        checkVipNeed();
        Intent intent = getIntent();
        ShopUserBean mine = ShopUserModel.getInstanse(mContext).getUserById(intent.getLongExtra("person_id", -1));
        // If no user is found, the call time is skipped as well as the avatar and name, because
        // all three are set inside this guard.
        if (mine != null)
        {
            UserDataUtils.setCornerImgUrl(mContext, ivUsericon, mine.getImage(), 5);
            tvTime.setText(intent.getStringExtra(FunctionCons.TIME));
            tvUsername.setText(mine.getName());
        }
    }
}
