/*
 * Renders a preview of a moments feed from stored data and restyles its title bar as the page
 * scrolls. initData loads the feed from WxMomentModel in reverse order into
 * WxMomentPreviewAdapter, fills the own name and avatar from ShopUserModel, sets the cover image
 * and the unread banner, then attaches a scroll listener. That listener compares the title bar's
 * bottom edge (height plus offset) with the cover image's height to resize the bar and switch
 * between its transparent and opaque styles. curent_scroll_y and isCanChange keep state between
 * listener calls, and onResume refreshes the VIP bar each time the screen returns.
 */
package com.screenshot.ui.activity.wxpreview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.githang.statusbar.StatusBarCompat;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DeviceUtils;
import com.screenshot.adapter.WxMomentPreviewAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.bean.WxMomentBean;
import com.screenshot.model.ShopUserModel;
import com.screenshot.model.WxMomentModel;
import com.screenshot.util.DensityUtils;
import com.screenshot.util.UserDataUtils;
import com.screenshot.widget.MaxListView;
import com.screenshot.widget.MyScrollview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WxMomentPreviewActivity extends BaseActivity {

    ImageView ivBack;
    ImageView ivBack2;
    ImageView ivCamear;
    TextView tvTextbig;
    TextView tvTextlitte;
    ConstraintLayout clTitle;
    ImageView ivMomentBg;

    TextView tvWxTitleText;

    TextView tvWxmomentMyname;
    ImageView imageView15;
    MaxListView list;
    LinearLayout llNotreadmsg;
    ImageView ivNotreadIcon;
    TextView tvHowmanymsg;
    MyScrollview scrollView;
    ConstraintLayout constraintLayout2;

    RelativeLayout mSyLayout;
    TextView mGoToVipText;
    private WxMomentModel momentModel;
    private WxMomentPreviewAdapter adapter;
    private ShopUserModel userModel;
    /**
     * Offset recorded by the listener, used to tell an upward from a downward scroll in the
     * collapsed-title branch.
     */
    private int curent_scroll_y = 0;
    private boolean isCanChange = true;
    View vWxtitleLeft;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_moment_preview;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar(R.color.home_back_grey);
        setTheme(R.style.AppTheme_NoActionBar);
        // Makes the status bar translucent so the layout can draw underneath it.
        StatusBarCompat.setTranslucent(getWindow(), true);

        ivBack.setOnClickListener(v -> finish());
        clTitle.setOnClickListener(v -> finish());
        //跳转去开通页面
        mGoToVipText.setOnClickListener(v -> startActivity(new Intent(mActivity, VipPayActivity.class)));
    }

    @Override
    protected void onResume() {
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void initData() {
        checkVipNeed();
        momentModel = WxMomentModel.getInstance(mContext);
        userModel = ShopUserModel.getInstanse(mContext);
        List<WxMomentBean> moments = new ArrayList<>();
        moments.clear();
        // The model's data is copied into a separate list before reversing, so the model keeps its
        // own order while the feed shows GetDatas() back to front.
        moments.addAll(momentModel.GetDatas());
        Collections.reverse(moments);
        adapter = new WxMomentPreviewAdapter(mContext, moments, momentModel.getMy_uid());

        //更新自己的信息
        ShopUserBean shopUserBean = userModel.getUserById(momentModel.getMy_uid());
        // When no user record exists for the own uid, a placeholder is built from the app name, a
        // random avatar and the device UUID.
        if(null == shopUserBean){
            shopUserBean = new ShopUserBean(null, mContext.getResources().getString(R.string.app_name), UserDataUtils.randomImage1(), DeviceUtils.getUUID());
        }
        trySetImage(imageView15, shopUserBean.getImage());
        if(shopUserBean != null){
            tvWxmomentMyname.setText(shopUserBean.getName());
        }

        trySetImage(ivMomentBg, momentModel.getWm_bg());

        list.setAdapter(adapter);
        // A zero unread count hides the banner; otherwise the avatar comes from the user with
        // notread_uid, and the count is shown with a fixed suffix.
        if (momentModel.getWm_msg_notread() == 0) {
            llNotreadmsg.setVisibility(View.GONE);
        } else {
            trySetImage(ivNotreadIcon, ShopUserModel.getInstanse(mContext).getUserById(momentModel.getNotread_uid()).getImage());
            tvHowmanymsg.setText(momentModel.getWm_msg_notread() + "条新消息");
        }

        // Posted to the message queue, so the reset to the top runs after the current layout work
        // instead of before it.
        scrollView.post(() -> scrollView.scrollTo(0, 0));


        if (Build.VERSION.SDK_INT >= 19) {
            // The branches treat t as the current vertical offset; flag is only logged.
            scrollView.setListener((flag, t) -> {
                Log.e("zeoy", String.valueOf(flag) + t);
                if (clTitle.getHeight() + t > ivMomentBg.getHeight()) {
                    // While the bar is still taller than 48dp and a 48dp bar would end above the
                    // cover's bottom, the bar shrinks by its overshoot and is clamped at 48dp;
                    // with a 600 px cover, a 200 px bar, 48dp = 144 px and t = 420: 620 > 600 and
                    // 564 < 600, so the height becomes 200 − 20 = 180.
                    if (clTitle.getHeight() > DensityUtils.Dp2Px(mContext, 48) && DensityUtils.Dp2Px(mContext, 48) + t < ivMomentBg.getHeight()) {
                        clTitle.setBackgroundColor(Color.parseColor("#00000000"));
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clTitle.getLayoutParams();
                        layoutParams.height = layoutParams.height - (clTitle.getLayoutParams().height + t - ivMomentBg.getHeight());
                        layoutParams.height = layoutParams.height < DensityUtils.Dp2Px(mContext, 48) ? DensityUtils.Dp2Px(mContext, 48) : layoutParams.height;
                        clTitle.setLayoutParams(layoutParams);
                    } else {
                        // Otherwise the bar snaps to the collapsed style (68dp, opaque #ededed,
                        // dark icons, large text), either after scrolling back up more than 20 px
                        // from curent_scroll_y or after scrolling further down past it.
                        if (curent_scroll_y - t > 20) {
                            ivBack2.setImageResource(R.mipmap.fanhui22);
                            ivCamear.setImageResource(R.mipmap.icon_xianxinghei_xiangji);
                            ivBack2.setVisibility(View.VISIBLE);
                            ivCamear.setVisibility(View.VISIBLE);
                            tvTextlitte.setVisibility(View.GONE);
                            tvTextbig.setVisibility(View.VISIBLE);
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clTitle.getLayoutParams();
                            layoutParams.height = DensityUtils.Dp2Px(mContext, 68);
                            clTitle.setLayoutParams(layoutParams);
                            clTitle.setBackgroundColor(Color.parseColor("#ededed"));
                        } else if (curent_scroll_y < t) {
                            ivBack2.setImageResource(R.mipmap.fanhui22);
                            ivCamear.setImageResource(R.mipmap.icon_xianxinghei_xiangji);
                            tvTextlitte.setVisibility(View.GONE);
                            tvTextbig.setVisibility(View.VISIBLE);
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clTitle.getLayoutParams();
                            layoutParams.height = DensityUtils.Dp2Px(mContext, 68);
                            clTitle.setLayoutParams(layoutParams);
                            clTitle.setBackgroundColor(Color.parseColor("#ededed"));
                        }

                        if (isCanChange = !isCanChange) {
                            curent_scroll_y = t;
                            isCanChange = false;
                        }
                    }
                } else if (ivMomentBg.getHeight() > clTitle.getHeight() + t && clTitle.getHeight() <= DensityUtils.Dp2Px(mContext, 68)) {
                    clTitle.setBackgroundColor(Color.parseColor("#00000000"));
                    ivBack2.setImageResource(R.mipmap.fanhui3);
                    ivBack2.setVisibility(View.VISIBLE);
                    ivCamear.setVisibility(View.VISIBLE);
                    ivCamear.setImageResource(R.mipmap.icon_bai_xiangji);
                    tvTextlitte.setVisibility(View.GONE);
                    tvTextbig.setVisibility(View.GONE);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clTitle.getLayoutParams();
                    // The parameter height cancels out, leaving cover height minus t: a 600 px
                    // cover with t = 400 gives 200 px, and t = 100 gives 500, which the next line
                    // caps at 68dp.
                    layoutParams.height = clTitle.getLayoutParams().height + ivMomentBg.getHeight() - clTitle.getLayoutParams().height - t;
                    layoutParams.height = layoutParams.height > DensityUtils.Dp2Px(mContext, 68) ? DensityUtils.Dp2Px(mContext, 68) : layoutParams.height;
                    clTitle.setLayoutParams(layoutParams);
                }
            });
        } else {
            // Below API 19 no scroll listener is attached, and the bar is fixed at 48dp with a
            // grey #c1c1c1 background and dark icons.
            ivBack2.setImageResource(R.mipmap.fanhui22);
            ivCamear.setImageResource(R.mipmap.xiangji2);
            ivBack2.setVisibility(View.VISIBLE);
            ivCamear.setVisibility(View.VISIBLE);
            tvTextlitte.setVisibility(View.GONE);
            tvTextbig.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clTitle.getLayoutParams();
            layoutParams.height = DensityUtils.Dp2Px(mContext, 48);
            clTitle.setLayoutParams(layoutParams);
            clTitle.setBackgroundColor(Color.parseColor("#c1c1c1"));
        }
    }

}
