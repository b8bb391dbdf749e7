/*
 * Screen that previews a change-history list, filled from the shared WxChangeListModel instance
 * through WxChangeListPreviewAdapter. The title's left image closes the screen and tv_goto_vip
 * opens VIP payment. The rl_sy layout's visibility follows the stored VIP flag at every resume.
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
import com.screenshot.adapter.WxChangeListPreviewAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.model.WxChangeListModel;

public class WxChangeListPreviewActivity extends BaseActivity {


    @BindView(R.id.iv_wx_titile_left)
    ImageView ivWxTitileLeft;

    @BindView(R.id.list)
    ListView list;

    /**
     * Model obtained through getInstance, so the data it returns comes from that shared instance
     * rather than this activity.
     */
    private WxChangeListModel listModel;
    private WxChangeListPreviewAdapter adapter;

    @BindView(R.id.rl_sy)
    RelativeLayout mSyLayout;

    @BindView(R.id.tv_goto_vip)
    TextView mGoToVipText;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_change_list_preview;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The second argument is passed alongside the title color to BaseActivity's status bar
        // setup.
        initStatuBar(R.color.we_title,true);
        ivWxTitileLeft.setOnClickListener(view -> {
            finish();
        });

        mGoToVipText.setOnClickListener(view -> startActivity(new Intent(mActivity,VipPayActivity.class)));
    }

    @Override
    protected void onResume() {
        // Checked on every resume so the layout hides after a VIP purchase made elsewhere.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip()?View.GONE:View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void initData() {
        listModel=WxChangeListModel.getInstance(mContext);
        // The list is loaded once when the screen is created. Changes made to the model later are
        // not shown unless the adapter is refreshed.
        adapter = new WxChangeListPreviewAdapter(mContext, listModel.getRepleceBydateDatas());
        list.setAdapter(adapter);
    }



}
