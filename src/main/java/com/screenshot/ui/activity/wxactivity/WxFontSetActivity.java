/*
 * Lets the user preview and choose a chat text size. A FontResizeView slider selects one of eight
 * WxFontUtils presets, which set avatar size, title size and message text size on three sample
 * rows. The current preset is loaded from WxFontUtils at start, falling back to font2. It is saved
 * back only in onBackPressed, which the back icon also calls.
 */
package com.screenshot.ui.activity.wxactivity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.utils.LogUtils;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.WxFontBean;
import com.screenshot.util.DensityUtils;
import com.screenshot.util.WxFontUtils;
import com.screenshot.widget.FontResizeView;
import com.screenshot.widget.roundedimageview.RoundedImageView;

public class WxFontSetActivity extends Base2Activity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_font_set;
    }

    private TextView titleText;
    private RoundedImageView headImg1;
    private RoundedImageView headImg2;
    private RoundedImageView headImg3;

    private TextView contentText1;
    private TextView contentText2;
    private TextView contentText3;

    private WxFontBean mWxFontBean;

    @Override
    protected void initView() {
        initStatuBar(R.color.we_7_0_bg, true);



        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> onBackPressed());

        titleText = findViewById(R.id.tv_title);

        // The title uses the WeChatSansStd_Medium.ttf font from the app's assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "WeChatSansStd_Medium.ttf");
        titleText.setTypeface(typeface);

        headImg1 = findViewById(R.id.iv_userhead);
        headImg2 = findViewById(R.id.iv_userhead_1);
        headImg3 = findViewById(R.id.iv_userhead_2);

        contentText1 = findViewById(R.id.tv_chatcontent);
        contentText2 = findViewById(R.id.tv_chatcontent_1);
        contentText3 = findViewById(R.id.tv_chatcontent_2);

        FontResizeView frv = findViewById(R.id.font_resize_view);
        // With no saved preset, font2 is used, the preset the listener maps to slider value 15.
        if (WxFontUtils.getWxFont(this) == null) {
            mWxFontBean = WxFontUtils.font2();
        } else {
            mWxFontBean = WxFontUtils.getWxFont(this);
        }

        setSize(mWxFontBean);
        // Places the slider on the preset's text size so it starts where the previews are.
        frv.setFontSize(mWxFontBean.getTextSize());

        frv.setOnFontChangeListener(fontSize -> {
            LogUtils.e("哈哈", "当前的字体大小：" + fontSize);
            // Slider values are compared exactly against 13 to 27 in steps of 2, each mapping to
            // one preset; for example 19.0 gives font4. Any other value keeps the previous preset
            // and simply reapplies it.
            if (fontSize == 13.0) {
                mWxFontBean = WxFontUtils.font1();
            } else if (fontSize == 15.0) {
                mWxFontBean = WxFontUtils.font2();
            } else if (fontSize == 17.0) {
                mWxFontBean = WxFontUtils.font3();
            } else if (fontSize == 19.0) {
                mWxFontBean = WxFontUtils.font4();
            } else if (fontSize == 21.0) {
                mWxFontBean = WxFontUtils.font5();
            } else if (fontSize == 23.0) {
                mWxFontBean = WxFontUtils.font6();
            } else if (fontSize == 25.0) {
                mWxFontBean = WxFontUtils.font7();
            } else if (fontSize == 27.0) {
                mWxFontBean = WxFontUtils.font8();
            }
            setSize(mWxFontBean);
        });


    }

    private void setSize(WxFontBean fontBean) {
        // A null preset falls back to font2 so the previews still get sizes.
        if (fontBean == null) {
            fontBean = WxFontUtils.font2();
        }
        // Avatars become squares of headSize dp converted to pixels; one LayoutParams object is
        // shared by all three images.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.Dp2Px(this, fontBean.getHeadSize()), DensityUtils.Dp2Px(this, fontBean.getHeadSize()));
        headImg1.setLayoutParams(layoutParams);
        headImg2.setLayoutParams(layoutParams);
        headImg3.setLayoutParams(layoutParams);

        // TextView.setTextSize(float) takes scaled pixels, so preset sizes are sp values.
        titleText.setTextSize(fontBean.getTitleSize());

        contentText1.setTextSize(fontBean.getTextSize());
        contentText2.setTextSize(fontBean.getTextSize());
        contentText3.setTextSize(fontBean.getTextSize());
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onBackPressed() {
        // Saving before super keeps the last slider choice; leaving by any path that skips
        // onBackPressed does not save.
        WxFontUtils.saveWxFont(this, mWxFontBean);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    protected void savaData() {

    }
}
