/*
 * Shows a bill-style list screen. initView binds the views through ButterKnife, sets up the title
 * bar and wires the back and VIP buttons. initData fills the ListView from the preview records of
 * WxTransactionRecordModel. onResume shows or hides the VIP prompt layout each time the screen
 * returns.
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

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.screenshot.adapter.WxPayListPreviewAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.WxPaylistAdapterBean;
import com.screenshot.model.WxTransactionRecordModel;

import java.util.List;

public class WxPayListPreviewActivity extends BaseActivity {

    @BindView(R.id.iv_wx_titile_left)
    ImageView ivWxTitileLeft;
    @BindView(R.id.tv_wx_titile_titletext)
    TextView tvWxTitileTitletext;
    @BindView(R.id.tv_wx_title_righttext)
    TextView tvWxTitleRighttext;
    @BindView(R.id.list)
    ListView list;

    private WxPayListPreviewAdapter adapter;
    private List<WxPaylistAdapterBean> datas;

    @BindView(R.id.rl_sy)
    RelativeLayout mSyLayout;
    @BindView(R.id.tv_goto_vip)
    TextView mGoToVipText;

    private WxTransactionRecordModel recordModel;

    @Override
    protected void initView() {
        // Must run before any bound field is used. It fills every @BindView field through
        // WxPayListPreviewActivity_ViewBinding, which throws if a view id is missing from the
        // layout.
        ButterKnife.bind(this);
        initStatuBar(R.color.color_weixin_titile_bg2, true);
        tvWxTitileTitletext.setText("账单");
        tvWxTitleRighttext.setVisibility(View.GONE);

        ivWxTitileLeft.setOnClickListener(view -> {
            finish();
        });

        mGoToVipText.setOnClickListener(v -> {
            startActivity(new Intent(mActivity, VipPayActivity.class));
        });
    }

    @Override
    protected void onResume() {
        // Checked on each resume rather than once, so coming back from VipPayActivity after the
        // VIP flag changes hides the prompt without recreating the screen.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void initData() {
        recordModel = WxTransactionRecordModel.getInstance(mContext);
        datas = recordModel.getPreviewDatas();
        adapter = new WxPayListPreviewAdapter(datas, mContext);
        list.setAdapter(adapter);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_pay_list_preview;
    }
}
