package com.screenshot.ui.activity.qqpreview;

import android.widget.TextView;

import com.tallaria.watercamera.R;

/**
 * Preview of a QQ wallet withdrawal still being processed ("处理中"), started by
 * WxQQMakeCashActivity (fun 33). It shows the same extras as the finished one, with makecash_time
 * as the time the withdrawal was applied for and the expected arrival as a tip.
 */
public class QQMakeCashDealWithPreviewActivity extends QQMakeCashHasgetPreviewActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qqmake_cash_dealwith_preview;
    }

    @Override
    protected int getTimeViewId() {
        return R.id.tv_apply_time;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_arrive_tip)).setText("预计2小时内到账");
    }
}
