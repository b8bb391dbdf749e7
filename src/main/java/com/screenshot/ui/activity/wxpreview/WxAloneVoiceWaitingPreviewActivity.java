/*
 * Screen that previews a voice call waiting for an answer, showing the avatar and name of a stored
 * contact. The contact's id comes from the "person_id" Intent extra and is looked up through
 * ShopUserModel. Two controls are wired: the finish image closes the screen and tv_goto_vip opens
 * VIP payment. As in the other previews, the rl_sy layout is shown or hidden by the VIP flag each
 * time the screen resumes.
 */
package com.screenshot.ui.activity.wxpreview;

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
import com.screenshot.bean.ShopUserBean;
import com.screenshot.model.ShopUserModel;
import com.screenshot.util.UserDataUtils;

/**
 * 微信语音
 *
 */
public class WxAloneVoiceWaitingPreviewActivity extends BaseActivity {

    @BindView(R.id.iv_finish)
    ImageView ivFinish;

    @BindView(R.id.iv_usericon)
    ImageView ivUsericon;

    @BindView(R.id.tv_username)
    TextView tvUsername;

    @BindView(R.id.rl_sy)
    RelativeLayout mSyLayout;

    @BindView(R.id.tv_goto_vip)
    TextView mGoToVipText;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_alone_voice_waiting_preview;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar(R.color.wx_shipingstatubair);

        // The views must be bound by ButterKnife.bind above before these listeners are attached,
        // or the fields would still be null.
        ivFinish.setOnClickListener(view -> finish());

        mGoToVipText.setOnClickListener(view -> startActivity(new Intent(mActivity, VipPayActivity.class)));
    }

    @Override
    protected void onResume() {
        // Re-evaluated on every resume so the layout reacts to a VIP purchase made on the payment
        // screen.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip()?View.GONE:View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void initData() {
        checkVipNeed();
        Intent intent=getIntent();
        // -1 is used when the extra is missing. Whatever getUserById returns for it, the null
        // check below keeps the layout's default avatar and name.
        long person_id = intent.getLongExtra("person_id",-1);
        ShopUserBean user= ShopUserModel.getInstanse(mContext).getUserById(person_id);
        if (user!=null){
            // The final argument 5 is passed on as the corner setting for the avatar image.
            UserDataUtils.setCornerImgUrl(mContext,ivUsericon,user.getImage(),5);
            tvUsername.setText(user.getName());
        }
    }
}
