/*
 * Collects a wallet balance, a coin count and an optional screenshot, saves them in SPUtil, and
 * shows the result in a full-screen panel inside this same activity in place of the form. initView
 * binds both the form and the panel. initData restores the last saved values. OnPreView checks the
 * input, asks for the disclaimer, saves, formats the values and passes them to showPreview.
 * hidePreview and onBackPressed swap the form back in. imagePath is the state they share: setImage
 * fills it from the picker, from the clear button or from storage, and OnPreView stores it.
 */
package com.screenshot.ui.activity.qqactivity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;
import com.screenshot.util.MoneyTextWatcher;
import com.screenshot.util.MoneyUtil;
import com.screenshot.util.SPUtil;

import java.io.File;
import java.math.BigDecimal;

/**
 * Function 32 (QQ账单): the QQ wallet account page, i.e. the balance (余额) and the Q币 count. The
 * screen collects the balance, the Q币 and, optionally, a screenshot of the user's own wallet page
 * that fills the page below the drawn balance header (like the Yu'e Bao screen uses a screenshot).
 * No separate preview activity exists for it, so the preview is a full-screen panel of this
 * screen: "预览" shows it, the back key or its back button returns to the form. The last values
 * are kept in SPUtil under the FunctionCons.QQCOUNT_* keys.
 */
public class QQCountSetActivity extends BaseActivity {

    /**
     * Request code for the gallery pick that getMediaImage starts; onActivityResult only handles
     * results that carry this code.
     */
    private static final int REQUEST_IMAGE = 1;

    private EditText et_charge, et_qqcoin;
    private ImageView iv_picture;
    private TextView tv_picture_tip;
    /**
     * Path of the chosen screenshot, or null when there is none; only setImage assigns it, so the
     * thumbnail and the tip text always match it.
     */
    private String imagePath;

    /**
     * The form and the preview panel; showPreview and hidePreview set them to opposite
     * visibilities.
     */
    private View ll_set_content, fl_preview;
    private TextView tv_preview_charge, tv_preview_qqcoin;
    private ImageView iv_preview_bg;
    private View ll_default_tiles;
    /**
     * Watermark row for non-VIP users, checked against the VIP flag on every resume and again each
     * time the preview opens.
     */
    private RelativeLayout mSyLayout;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qqcount_set;
    }

    @Override
    protected void initView() {
        initStatuBar();
        setTitle(getString(R.string.shot_qq_count));
        ll_set_content = findViewById(R.id.ll_set_content);
        et_charge = findViewById(R.id.et_qqcount_charge);
        et_qqcoin = findViewById(R.id.et_qqcount_qqcoin);
        iv_picture = findViewById(R.id.iv_picture_image);
        tv_picture_tip = findViewById(R.id.tv_picture_p_type);
        et_charge.addTextChangedListener(new MoneyTextWatcher<EditText>(et_charge));
        et_qqcoin.addTextChangedListener(new MoneyTextWatcher<EditText>(et_qqcoin));
        findViewById(R.id.ll_setdata).setOnClickListener(v -> getMediaImage(REQUEST_IMAGE));
        // Clearing resets the thumbnail and the tip through setImage(null); the stored path is
        // only overwritten at the next preview.
        findViewById(R.id.tv_clear_picture).setOnClickListener(v -> setImage(null));
        findViewById(R.id.bt_previews).setOnClickListener(v -> OnPreView());

        fl_preview = findViewById(R.id.fl_preview);
        tv_preview_charge = findViewById(R.id.tv_qqcount_charge);
        tv_preview_qqcoin = findViewById(R.id.tv_qqcount_qqcoin);
        iv_preview_bg = findViewById(R.id.iv_qqcount_bg);
        ll_default_tiles = findViewById(R.id.ll_default_tiles);
        mSyLayout = findViewById(R.id.rl_sy);
        // The panel's own back button only hides the panel and leaves the activity open.
        findViewById(R.id.ll_qq_title_back).setOnClickListener(v -> hidePreview());
        findViewById(R.id.tv_goto_vip).setOnClickListener(v -> startActivity(new Intent(mActivity, VipPayActivity.class)));
    }

    @Override
    protected void initData() {
        // On first use the stored values are absent, so the empty-string defaults leave the fields
        // blank.
        et_charge.setText((String) SPUtil.get(mContext, FunctionCons.QQCOUNT_CHARGE, ""));
        et_qqcoin.setText((String) SPUtil.get(mContext, FunctionCons.QQCOUNT_QQCOIN, ""));
        String saved = (String) SPUtil.get(mContext, FunctionCons.QQCOUNT_BGPATH, "");
        // A remembered screenshot that has since been deleted is forgotten.
        setImage(!Utils.isEmpty(saved) && new File(saved).exists() ? saved : null);
        // The panel starts hidden, so the activity opens on the form even if the layout shows the
        // panel.
        fl_preview.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a purchase made in VipPayActivity through tv_goto_vip hides
        // the watermark on return.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
    }

    /**
     * A null path shows the add icon and the optional tip; any other path is loaded into the
     * thumbnail by Glide.
     */
    private void setImage(String path) {
        imagePath = path;
        if (Utils.isEmpty(path)) {
            iv_picture.setImageResource(R.mipmap.add);
            tv_picture_tip.setText("钱包页截图（可选）");
        } else {
            Glide.with(mContext).load(path).into(iv_picture);
            tv_picture_tip.setText("钱包页截图（已选择）");
        }
    }

    /**
     * The balance is required, and an empty one stops with a toast. An empty coin count is shown
     * as 0, but SPUtil receives the raw field text, so the form reopens blank instead of with 0.
     */
    private void OnPreView() {
        String charge = et_charge.getText().toString();
        if (Utils.isEmpty(charge)) {
            showToastShort("请先设置QQ钱包余额");
            return;
        }
        String qqcoin = et_qqcoin.getText().toString();
        if (Utils.isEmpty(qqcoin)) {
            qqcoin = "0";
        }
        // Nothing is saved or shown unless the confirm flag is set when showDisclaimer returns.
        showDisclaimer();
        if (!SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {
            return;
        }
        SPUtil.put(mContext, FunctionCons.QQCOUNT_CHARGE, charge);
        SPUtil.put(mContext, FunctionCons.QQCOUNT_QQCOIN, et_qqcoin.getText().toString());
        SPUtil.put(mContext, FunctionCons.QQCOUNT_BGPATH, imagePath == null ? "" : imagePath);
        // Example: coins typed as 12.50 reach the panel as 12.5 through formatCoin, while the
        // balance goes through MoneyUtil.fmtMicrometer.
        showPreview(MoneyUtil.fmtMicrometer(charge), formatCoin(qqcoin), imagePath);
    }

    /**
     * Q币 as the wallet writes it: no trailing zeros ("12.50" → "12.5", "3.00" → "3").
     */
    private static String formatCoin(String coin) {
        try {
            BigDecimal value = new BigDecimal(coin);
            // Zero is handled on its own because stripTrailingZeros on a value such as 0.00 does
            // not yield plain 0 on older Java versions; toPlainString avoids exponent form, so
            // 100, which strips to 1E+2, still prints as 100.
            return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // Text that BigDecimal cannot parse falls back to 0 instead of stopping the preview.
            return "0";
        }
    }

    /**
     * Without a screenshot the drawn default tiles fill the page; with one, the image replaces
     * them. The status bar is recoloured for the panel, and hidePreview restores it through
     * initStatuBar.
     */
    private void showPreview(String charge, String qqcoin, String bgPath) {
        tv_preview_charge.setText(charge);
        tv_preview_qqcoin.setText(qqcoin);
        if (Utils.isEmpty(bgPath)) {
            iv_preview_bg.setVisibility(View.GONE);
            ll_default_tiles.setVisibility(View.VISIBLE);
        } else {
            iv_preview_bg.setVisibility(View.VISIBLE);
            ll_default_tiles.setVisibility(View.GONE);
            Glide.with(mContext).load(bgPath).into(iv_preview_bg);
        }
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        ll_set_content.setVisibility(View.GONE);
        fl_preview.setVisibility(View.VISIBLE);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FF12B7F5"), false);
    }

    private void hidePreview() {
        fl_preview.setVisibility(View.GONE);
        ll_set_content.setVisibility(View.VISIBLE);
        initStatuBar();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open preview, so one press returns to the form and a second press
        // leaves the activity.
        if (fl_preview.getVisibility() == View.VISIBLE) {
            hidePreview();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data keeps the current image; an exception from getImagePath
        // is logged and the previous choice is kept.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                setImage(getImagePath(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
