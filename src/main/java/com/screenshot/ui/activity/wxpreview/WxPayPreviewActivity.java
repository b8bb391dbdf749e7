/*
 * Shows a payment-style screen. initView binds the views and wires the close and VIP buttons.
 * initData fills the list from WxPayModel and may load a stored background image. onResume shows
 * the VIP prompt only to non-VIP users.
 */
package com.screenshot.ui.activity.wxpreview;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.adapter.WxPayPreviewAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.model.WxPayModel;
import com.screenshot.util.SPUtil;

public class WxPayPreviewActivity extends BaseActivity {


    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.iv_dis)
    ImageView ivDis;

    private WxPayPreviewAdapter adapter;

    @BindView(R.id.rl_sy)
    RelativeLayout mSyLayout;
    @BindView(R.id.tv_goto_vip)
    TextView mGoToVipText;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar(R.color.we_7_0_bg, true);

        ivDis.setOnClickListener(view -> {
            finish();
        });

        mGoToVipText.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, VipPayActivity.class));
        });
    }

    @Override
    protected void onResume() {
        // Re-evaluated on every resume, so the prompt disappears after returning from
        // VipPayActivity once the VIP flag is set.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void initData() {
        adapter = new WxPayPreviewAdapter(mContext, WxPayModel.getInstance(mContext).getDatas());
        list.setAdapter(adapter);

        String url= (String) SPUtil.get(mContext,"wx_pay_bg","");
        // Only a non-empty URL is loaded; with nothing stored, the image from the layout is left
        // as it is.
        if (Utils.isNotEmpty(url)){
            // iv_bg is not among the bound fields, so it is looked up directly.
            // Glide.with(activity) ties the load to the activity lifecycle.
            ImageView imageView=findViewById(R.id.iv_bg);
            Glide.with(WxPayPreviewActivity.this).load(url).into(imageView);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_pay_preview;
    }
}
