/*
 * Screen that previews a video call from two captured screens and a time passed in the launching
 * Intent. The user can drag the small screen around with a finger. The back image closes the
 * screen, and tv_goto_vip opens the VIP payment screen. The rl_sy layout's visibility is set from
 * the stored VIP flag on every resume. The touch handler and setViewLocation share the
 * xmargin/ymargin fields to turn finger movement into margin changes.
 */
package com.screenshot.ui.activity.wxpreview;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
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
import com.screenshot.constant.FunctionCons;

public class WxAloneShipinPreviewActivity extends BaseActivity {

    @BindView(R.id.imageView37)
    ImageView backImage;

    @BindView(R.id.iv_other_screen)
    ImageView ivOtherScreen;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.iv_my_screen)
    ImageView ivMyScreen;

    @BindView(R.id.rl_sy)
    RelativeLayout mSyLayout;

    @BindView(R.id.tv_goto_vip)
    TextView mGoToVipText;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_alone_shipin_preview;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initStatuBar(R.color.wx_shipingstatubair);

        // Returning true consumes every event, including ACTION_DOWN, so this view keeps receiving
        // the MOVE events of the same gesture.
        ivMyScreen.setOnTouchListener((view, motionEvent) -> {
            float x, y;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The coordinates are relative to the view itself. Because the view moves with
                    // the finger, later MOVE events are compared against this same anchor without
                    // updating it.
                    xmargin = motionEvent.getX();
                    ymargin = motionEvent.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    x = motionEvent.getX();
                    y = motionEvent.getY();
                    // X is reversed because the right margin is adjusted. For example, a press at
                    // x=50 followed by a move to x=60 gives xdis=-10, so the right margin shrinks
                    // by 10 and the view follows the finger right. Y moving down by 10 adds 10 to
                    // the top margin.
                    setViewLocation((int) (xmargin - x), (int) (y - ymargin));
                    break;
                default:

                    break;
            }
            return true;
        });

        backImage.setOnClickListener(view -> finish());

        mGoToVipText.setOnClickListener(view -> startActivity(new Intent(mActivity,VipPayActivity.class)));
    }

    @Override
    protected void onResume() {
        // Checked on every resume, so coming back from the payment screen after buying VIP hides
        // the layout without restarting the activity.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip()?View.GONE:View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        // A missing extra passes null here. TextView.setText(null) on the time below shows empty
        // text.
        trySetImage(ivMyScreen,intent.getStringExtra(FunctionCons.SCREEN_MY));
        trySetImage(ivOtherScreen,intent.getStringExtra(FunctionCons.SCREEN_OTHER));
        tvTime.setText(intent.getStringExtra(FunctionCons.TIME));

    }

    /**
     * Touch point inside the view at ACTION_DOWN. Only the touch handler writes these values.
     */
    private float xmargin;  //触摸时的view坐标
    private float ymargin;

    /**
     * The cast requires the view's parent to be a ConstraintLayout, otherwise a ClassCastException
     * is thrown. Margins change by plain addition with no clamping, so the view can be dragged
     * partly off-screen.
     */
    private void setViewLocation(int xdis, int ydis) { //xdis:x方向的位移  ydis:y方向的位移
        ConstraintLayout.LayoutParams tvParams = (ConstraintLayout.LayoutParams) ivMyScreen.getLayoutParams();
        tvParams.topMargin += ydis;
        tvParams.rightMargin += xdis;
        ivMyScreen.setLayoutParams(tvParams);
    }
}
