package com.screenshot.ui.activity.zfbsetactivity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;
import com.screenshot.ui.activity.zfbpreview.ZfbYuebaoPreviewActivity;
import com.screenshot.util.MoneyTextWatcher;

/**
 * content:支付宝余额宝的设置界面
 */
public class ZfbYuebaoSetActivity extends BaseActivity {
    private ImageView iv_myzfb_shot;
    private EditText et_allcharge, et_lastgood, et_miliongood, et_7daysgoods;
    private String iamgepath;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_zfb_yuebao_set;
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.shot_zfb_yuebao));
        initStatuBar();
        iv_myzfb_shot = (ImageView) findViewById(R.id.iv_picture_image2);
        et_allcharge = (EditText) findViewById(R.id.et_yuebao_allcharge);
        et_lastgood = (EditText) findViewById(R.id.et_yuebao_leiji);
        et_miliongood = (EditText) findViewById(R.id.et_yuebao_wanyi);
        et_7daysgoods = (EditText) findViewById(R.id.et_yuebao_7days);
        // Request code 1 must match the branch in onActivityResult that stores the image path.
        findViewById(R.id.ll_setdata).setOnClickListener(v -> getMediaImage(1));
        findViewById(R.id.bt_previews).setOnClickListener(v -> OnPreView());
        ((TextView)findViewById(R.id.tv_picture_p_type)).setText(R.string.yuebaoshot);
    }

    private void OnPreView() {
        // The preview continues only if the stored disclaimer flag is already true when checked.
        showDisclaimer();
        if(!SpUtils.getInstance().getBoolean("is_confirm_disclaimer")){
            return;
        }
        Intent mintent = new Intent(mContext, ZfbYuebaoPreviewActivity.class);
        mintent.putExtra("fun_id", getIntent().getLongExtra("fun_id", -1));

        // The screenshot is checked first, then the four amounts in screen order. The first
        // missing one shows a toast and stops the preview.
        if (Utils.isEmpty(iamgepath)) {
            showToastShort("请先将您的余额宝截图，并设置到此页");
            return;
        } else {
            // Only the path string is passed; the preview screen loads the image itself.
            mintent.putExtra(FunctionCons.YEB_BG, iamgepath);
        }

        String allcharge = et_allcharge.getText().toString();
        if (Utils.isEmpty(allcharge)) {
            showToastShort("请先设置余额宝总金额");
            return;
        } else {
            mintent.putExtra(FunctionCons.YEB_ALL_CHARGE, allcharge);
        }
        String getallcharge = et_lastgood.getText().toString();
        if (Utils.isEmpty(getallcharge)) {
            showToastShort("请先设置余额宝累计收益");
            return;
        } else {
            mintent.putExtra(FunctionCons.YEB_ALL_GETCHARGE, getallcharge);
        }
        String mili = et_miliongood.getText().toString();
        if (Utils.isEmpty(mili)) {
            showToastShort("请先设置余额宝万份收益");
            return;
        } else {
            mintent.putExtra(FunctionCons.YEB_WAN_GET, mili);
        }
        String get7day = et_7daysgoods.getText().toString();
        if (Utils.isEmpty(get7day)) {
            showToastShort("请先设置余额宝7日年化");
            return;
        } else {
            mintent.putExtra(FunctionCons.YEB_7_DAYSGET, get7day);
        }
        startActivity(mintent);
    }

    @Override
    protected void initData() {
        // The watchers are attached here, after initView has found the fields.
        et_allcharge.addTextChangedListener(new MoneyTextWatcher<EditText>(et_allcharge));
        et_lastgood.addTextChangedListener(new MoneyTextWatcher<EditText>(et_lastgood));
        // The per-10k earnings and the 7-day annual yield accept 4 decimal places; the two amount
        // fields keep the watcher's default.
        et_miliongood.addTextChangedListener(new MoneyTextWatcher<EditText>(et_miliongood).setDigits(4));
        et_7daysgoods.addTextChangedListener(new MoneyTextWatcher<EditText>(et_7daysgoods).setDigits(4));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results keep the previously chosen screenshot.
        if (resultCode == RESULT_OK & data != null) {
            if (requestCode == 1) {
                iamgepath = getImagePath(data);
                Glide.with(mContext).load(iamgepath).into(iv_myzfb_shot);
            }
        }
    }
}
