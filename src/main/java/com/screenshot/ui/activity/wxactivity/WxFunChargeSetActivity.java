/*
 * Collects an amount and a type, then opens one of two preview screens: WxChangePreviewActivity
 * for the rb_charge_charge option or WxWellatActivity for rb_charge_pocket. Both get the fun_id
 * extra passed on and the amount converted by MoneyUtil.getCharge.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;
import com.screenshot.ui.activity.wxpreview.WxChangePreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxWellatActivity;
import com.screenshot.util.MoneyTextWatcher;
import com.screenshot.util.MoneyUtil;

public class WxFunChargeSetActivity extends BaseActivity {

    private RadioGroup rg_charge_type;
    private EditText et_charge_num;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_fun_charge_set;
    }

    @Override
    protected void initView() {
        initStatuBar();
        setTitle(getString(R.string.wx_change));
        rg_charge_type = findViewById(R.id.rg_charge);
        et_charge_num = findViewById(R.id.et_charge_num);
        findViewById(R.id.bt_previews).setOnClickListener(view -> PreView());
    }

    private void PreView(){
        String money = et_charge_num.getText().toString();
        // An empty amount stops here with a toast.
        if(Utils.isEmpty(money)) {
            showToastShort(R.string.charge_notnull);
            return;
        }

        // The preview opens only if the is_confirm_disclaimer flag is already true when it is
        // read, just after showDisclaimer returns.
        showDisclaimer();

        if(SpUtils.getInstance().getBoolean("is_confirm_disclaimer")){

            switch (rg_charge_type.getCheckedRadioButtonId()) {
                case R.id.rb_charge_charge:
                    Intent intent = new Intent(mContext, WxChangePreviewActivity.class);
                    // fun_id is forwarded as received, or -1 if the caller gave none.
                    intent.putExtra("fun_id",getIntent().getLongExtra("fun_id",-1));
                    // 转账金额
                    intent.putExtra(FunctionCons.CHARGE, MoneyUtil.getCharge(money));
                    startActivity(intent);
                    break;

                case R.id.rb_charge_pocket:
                    Intent intent2 = new Intent(mContext,WxWellatActivity.class);
                    intent2.putExtra("fun_id",getIntent().getLongExtra("fun_id",-1));
                    intent2.putExtra(FunctionCons.CHARGE, MoneyUtil.getCharge(money));
                    startActivity(intent2);
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        // Preselecting the pocket option means a type is selected before the user touches the
        // group.
        rg_charge_type.check(R.id.rb_charge_pocket);
        // The watcher is attached to the same field whose text PreView reads and converts.
        et_charge_num.addTextChangedListener(new MoneyTextWatcher<>(et_charge_num));
    }

}
