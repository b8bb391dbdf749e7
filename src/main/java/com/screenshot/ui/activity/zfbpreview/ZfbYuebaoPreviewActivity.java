/*
 * Shows a preview of a fund balance screen whose background image and figures all come from intent
 * extras. initView binds the views and sets the back, VIP and drag handlers. initData loads the
 * background, formats the holding, cumulative and seven-day figures, applies one asset font to
 * them, and derives yesterday's earnings from the holding and the seven-day rate. onResume shows
 * or hides one layout by VIP status, and a touch listener lets the user drag one panel up and down
 * by changing its top margin.
 */
package com.screenshot.ui.activity.zfbpreview;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;
import com.screenshot.util.MoneyUtil;

/**
 * @ClassName ZfbYuebaoPreviewActivity
 * @Description 支付宝余额宝预览
 */
public class ZfbYuebaoPreviewActivity extends BaseActivity implements View.OnTouchListener {


    @BindView(R.id.v_back)
    View vBack;
    @BindView(R.id.tv_yestoday_get)
    TextView tvYestodayGet;//昨日收益
    @BindView(R.id.tv_all_charge)
    TextView tvAllCharge;//持有金额
    @BindView(R.id.tv_all_getcharge)
    TextView tvAllGetcharge;//累计收益
    @BindView(R.id.tv_7days_get)
    TextView tv7daysGet;//7日年化
    @BindView(R.id.ll_move)
    ConstraintLayout llMove;
    @BindView(R.id.rl_bg)
    RelativeLayout rl_bg;
    @BindView(R.id.rl_sy)
    RelativeLayout mSyLayout;
    @BindView(R.id.tv_goto_vip)
    TextView mGoToVipText;


    /**
     * Touch-down position in llMove's own coordinates; each ACTION_MOVE measures its offset from
     * this point.
     */
    float x = 0;
    float y = 0;


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        vBack.setOnClickListener(v -> finish());
        llMove.setOnTouchListener(this);
        mGoToVipText.setOnClickListener(v -> {
            startActivity(new Intent(mActivity , VipPayActivity.class));
        });



    }

    @Override
    protected void onResume() {
        // Checked again on every resume, so after returning from VipPayActivity the layout is
        // hidden once the VIP check passes; non-VIP users keep seeing it.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? android.view.View.GONE : android.view.View.VISIBLE);
        super.onResume();
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_zfb_yuebao_preview;
    }


    @Override
    protected void initData() {
        checkVipNeed();
        Intent intent = getIntent();
        // The extra is used as a file path, which the BitmapDrawable path constructor decodes into
        // the background image.
        BitmapDrawable bd = new BitmapDrawable(intent.getStringExtra(FunctionCons.YEB_BG));
        rl_bg.setBackground(bd);
        String money = "" + MoneyUtil.fmtMicrometer(intent.getStringExtra(FunctionCons.YEB_ALL_CHARGE));
        tvAllCharge.setText(money);

        // One font loaded from assets is shared by all four number views.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "alipay_number.ttf");
        tvAllCharge.setTypeface(typeface);
        tvYestodayGet.setTypeface(typeface);
        tvAllGetcharge.setTypeface(typeface);
        tv7daysGet.setTypeface(typeface);

        tvAllGetcharge.setText(MoneyUtil.fmtMicrometer(intent.getStringExtra(FunctionCons.YEB_ALL_GETCHARGE)));
        tv7daysGet.setText(ZfbYuebaoPreviewActivity.this.get4number(intent.getStringExtra(FunctionCons.YEB_7_DAYSGET)));
        CaculaterYestordayGet(intent);
    }

    //  昨日收益 = 持有金额 X 7日年化 /100 /365
    private void CaculaterYestordayGet(Intent intent) {
        // Both extras must parse as floats; a missing or non-numeric value throws here. Example:
        // 10000 held at 2.5 gives 10000 × 2.5 / 100 / 365 ≈ 0.6849 before MoneyUtil.getCharge
        // formats it.
        float allcharge = Float.valueOf(intent.getStringExtra(FunctionCons.YEB_ALL_CHARGE));
        float days7get = Float.valueOf(intent.getStringExtra(FunctionCons.YEB_7_DAYSGET));
        float yestodayGet = allcharge * days7get / 100 / 365;
        tvYestodayGet.setText(MoneyUtil.getCharge(String.valueOf(yestodayGet)));
    }

    /**
     * Pads or cuts the decimal part to exactly four digits, with no rounding: "2" gives "2.0000",
     * "2.5" gives "2.5000", "2.123456" gives "2.1234". A null argument throws at contains.
     */
    private String get4number(String str) {
        String strResult = "";
        if (!str.contains(".")) {
            strResult = str + ".0000";
        } else {
            String[] strings = str.split("\\.");
            if (strings.length > 1) {
                int length_last = strings[1].length();
                switch (length_last) {
                    case 0:
                        strResult = str + "0000";
                        break;
                    case 1:
                        strResult = str + "000";
                        break;
                    case 2:
                        strResult = str + "00";
                        break;
                    case 3:
                        strResult = str + "0";
                        break;
                    default:
                        strResult = strings[0] + "." + strings[1].substring(0, 4);
                        break;
                }
            } else {
                // Reached by input such as "2.", which splits into one element because split drops
                // trailing empty strings, so the result is "2.0000".
                strResult = str + "0000";
            }
        }
        return strResult;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                x = event.getX();
                y = event.getY();
                llMove.setBackgroundColor(getResources().getColor(com.jwenfeng.library.R.color.grey));
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // getX and getY are relative to llMove, which shifts with every step, so the
                // difference from the down point is the distance moved since the previous move
                // event.
                int left = (int) (event.getX() - x);
                int top = (int) (event.getY() - y);
                setViewLocation(left, top);
                break;
            }
            case MotionEvent.ACTION_UP:
                llMove.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
        // Consuming every event keeps the MOVE and UP events of a gesture coming to this listener
        // after DOWN.
        return true;
    }

    // 改变组件的位置
    private void setViewLocation(int left, int top) {
        // The cast assumes llMove sits in a RelativeLayout. Only the vertical offset is applied,
        // so the panel slides up and down and left has no effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llMove.getLayoutParams();
        layoutParams.topMargin += top;
        llMove.setLayoutParams(layoutParams);
    }


}
