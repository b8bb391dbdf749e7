/*
 * Takes a single amount and sends it to ZfbChargePreviewActivity along with the caller's fun_id.
 * MoneyTextWatcher reformats the field as the user types. OnPreView rejects empty input with a
 * toast, normalises the text through MoneyUtil.getCharge, and navigates only when the disclaimer
 * flag is set. initData is intentionally empty because the screen has no stored state to load.
 */
package com.screenshot.ui.activity.zfbsetactivity;

import android.content.Intent;
import android.widget.EditText;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;
import com.screenshot.ui.activity.zfbpreview.ZfbChargePreviewActivity;
import com.screenshot.util.MoneyTextWatcher;
import com.screenshot.util.MoneyUtil;

public class ZfbChargeSetActivity extends BaseActivity {

    private EditText editText;
    @Override
    protected void initView() {
        initStatuBar();
        setTitle(getString(R.string.shot_zfb_change));

        editText = (EditText) findViewById(R.id.et_zfbcharge);

        editText.addTextChangedListener(new MoneyTextWatcher(editText));

        findViewById(R.id.bt_previews).setOnClickListener(v->{
            OnPreView();
        });
    }

    private void OnPreView() {
        String root_charge = editText.getText().toString();
        // The empty check comes before the disclaimer, so no dialog appears when no amount has
        // been entered.
        if (Utils.isEmpty(root_charge)) {
            showToastShort(getString(R.string.countcharge_notnull));
            return;
        }
        // The value sent under FunctionCons.CHARGE is the normalised result, not the raw text from
        // the field.
        String charge = MoneyUtil.getCharge(root_charge);
        showDisclaimer();
        if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {

            Intent intent = new Intent(mContext,ZfbChargePreviewActivity.class);
            intent.putExtra("fun_id",getIntent().getLongExtra("fun_id",-1));
            intent.putExtra(FunctionCons.CHARGE,charge);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_zfb_charge_set;
    }

    @Override
    protected void initData() {

    }
}
