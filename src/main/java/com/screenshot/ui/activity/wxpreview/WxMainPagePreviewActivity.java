/*
 * Draws a mock chat-list home screen. initData takes the rows held by MsgWxMainModel and hands the
 * same list to WxMainPagePreviewAdapter for display. It also sums their positive unread counts,
 * and that sum drives both the title text and the tab badge. The rows are read once, in initData,
 * so the screen shows them as they were when it opened; only the watermark visibility is refreshed
 * on resume.
 */
package com.screenshot.ui.activity.wxpreview;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.screenshot.adapter.WxMainPagePreviewAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.MsgWxMainBean;
import com.screenshot.model.MsgWxMainModel;

import java.util.List;

/**
 * WeChat home (chat list) preview built from the MsgWxMainModel rows, newest first. The unread
 * counts of all rows add up to the number in the title and on the "微信" tab.
 */
public class WxMainPagePreviewActivity extends BaseActivity {
    private ListView lv_list;
    private TextView tv_title;
    private TextView tv_tab_badge;
    private RelativeLayout mSyLayout;
    private TextView mGoToVipText;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_main_page_preview;
    }

    @Override
    protected void initView() {
        initStatuBar(R.color.sswx_wx_bg, true);
        lv_list = (ListView) findViewById(R.id.lv_wxmain_preview);
        tv_title = (TextView) findViewById(R.id.tv_wxmain_title);
        tv_tab_badge = (TextView) findViewById(R.id.tv_wxmain_tab_badge);
        mSyLayout = (RelativeLayout) findViewById(R.id.rl_sy);
        mGoToVipText = (TextView) findViewById(R.id.tv_goto_vip);
        mGoToVipText.setOnClickListener(v -> startActivity(new Intent(mActivity, VipPayActivity.class)));

        try {
            tv_title.setTypeface(Typeface.createFromAsset(getAssets(), "WeChatSansStd_Medium.ttf"));
        } catch (Exception e) {
            // Without the font asset the title keeps the default typeface.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Re-checked on each resume so a VIP bought in VipPayActivity removes the watermark.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void initData() {
        checkVipNeed();
        // One list feeds both the adapter and the sum, so the title count agrees with the rows
        // shown.
        List<MsgWxMainBean> datas = MsgWxMainModel.getInstance(mContext).getDatas();
        lv_list.setAdapter(new WxMainPagePreviewAdapter(mContext, datas));

        int unread = 0;
        for (MsgWxMainBean bean : datas) {
            // Negative counts are not shown by the list either, so they add nothing.
            if (bean.getMsg_num() > 0) {
                unread += bean.getMsg_num();
            }
        }
        // "微信(12)" with unread messages, plain "微信" without.
        tv_title.setText(unread > 0 ? "微信(" + unread + ")" : "微信");
        if (unread > 0) {
            tv_tab_badge.setVisibility(View.VISIBLE);
            // The badge is capped but the title is not: 150 unread gives "微信(150)" in the title
            // and "99+" on the badge, while 99 gives "99" in both places.
            tv_tab_badge.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            // Hidden when the sum is zero, for example when every row has 0 or a negative count.
            tv_tab_badge.setVisibility(View.GONE);
        }
    }
}
