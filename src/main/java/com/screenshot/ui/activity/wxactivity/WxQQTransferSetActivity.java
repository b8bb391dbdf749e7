/*
 * Collects the details for a simulated WeChat or QQ transfer and opens the matching preview screen
 * with them as Intent extras. initData reads the long "fun_id" extra, then shows or hides the
 * time, state and remark rows for the chosen platform. It also checks the "transfer" radio button
 * and sets the first state. It relies on the views bound in initView being set. The preview button
 * runs preView, which checks the disclaimer flag and then sends control to ToWxTransferPreview or
 * ToQQTransferPreview. Those validate the fields and launch the preview, or show a toast and
 * return.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.constant.FunctionCons;
import com.screenshot.ui.activity.qqpreview.QQTransferPreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxTransferPreviewActivity;
import com.screenshot.util.MoneyTextWatcher;
import com.screenshot.util.MoneyUtil;
import com.screenshot.util.TimeToStringUtils;
import com.screenshot.widget.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 说明：转账
 */
public class WxQQTransferSetActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private EditText et_charge, et_othername,et_lqt,et_remark;
    private TextView tv_transfer_time, tv_get_time, tv_transfer_state;
    /**
     * Labels that changeTransferState cycles through, in index order.
     */
    private String[] states = new String[]{"已收钱", "待收款", "已退还"};
    /**
     * Index into states; -1 means nothing shown yet, so the first changeTransferState call moves
     * it to 0.
     */
    private int state = -1;
    /**
     * Set in initData from the long "fun_id" extra; -1 when the extra is missing, which matches
     * neither platform case.
     */
    private int fun_id;
    @Override
    protected void initView() {
        initStatuBar();
        radioGroup = findViewById(R.id.rg_include);
        RadioButton leftView = findViewById(R.id.rb_include_left);
        leftView.setText(R.string.get_money);
        RadioButton rightView = findViewById(R.id.rb_include_right);
        rightView.setText(R.string.transfer);
        TextView typeTv = findViewById(R.id.tv_rbinclude_text);
        typeTv.setText(R.string.type);
        et_charge = findViewById(R.id.et_transfer_charge);
        et_othername = findViewById(R.id.et_other_name);
        et_lqt=findViewById(R.id.et_lqt);
        et_remark=findViewById(R.id.et_transfer_remark);
        tv_transfer_time = findViewById(R.id.tv_sendtime);
        tv_get_time = findViewById(R.id.tv_gettime);
        tv_transfer_state = findViewById(R.id.tv_state);
        radioGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.ll_transfer_state).setOnClickListener(v -> {
            changeTransferState();
        });
        findViewById(R.id.ll_transfer_time).setOnClickListener(v -> {
            showTimePick(tv_transfer_time);
        });
        findViewById(R.id.ll_get_time).setOnClickListener(v -> {
            showTimePick(tv_get_time);
        });
        findViewById(R.id.bt_previews).setOnClickListener(v -> {
            preView();
        });
        et_charge.addTextChangedListener(new MoneyTextWatcher<>(et_charge));
    }

    private void preView() {
        // The flag is read right after showDisclaimer returns, and the preview opens only if it is
        // true at that moment; any fun_id other than the two cases does nothing.
        showDisclaimer();
        if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")){
            switch (fun_id) {
                case FunctionCons.SHOT_WX_TRANSFER:
                    ToWxTransferPreview();
                    break;
                case FunctionCons.SHOT_QQ_TRANSFER:
                    ToQQTransferPreview();
                    break;
            }
        }
    }

    private void ToWxTransferPreview() {
        Intent intent = new Intent(mContext, WxTransferPreviewActivity.class);
        // Forwards the caller's long fun_id unchanged, or -1 if it was absent.
        intent.putExtra("fun_id", getIntent().getLongExtra("fun_id",-1));
        //转账金额
        String charge = et_charge.getText().toString();
        // An empty amount stops here, before the direction or name checks, and the half-filled
        // intent is dropped.
        if (Utils.isEmpty(charge)) {
            showToastShort(R.string.charge_notnull);
            return;
        }
        // Sends the MoneyUtil.getCharge result rather than the raw text typed in the field.
        intent.putExtra(FunctionCons.TRANSFER_CHARGE, MoneyUtil.getCharge(charge));
        //是收钱还是转钱
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_include_left://收钱
                intent.putExtra(FunctionCons.TRANSFER_ISGET, true);
                // Receiving needs the rate text and skips the counterparty name; onCheckedChanged
                // shows only et_lqt in this mode.
                String lqt = et_lqt.getText().toString();
                if (Utils.isEmpty(lqt)){
                    showToastShort("零钱通 七日年化率不能为空");return;
                }   intent.putExtra(FunctionCons.TRANSFER_LQT, lqt);
                break;
            case R.id.rb_include_right://转钱
                intent.putExtra(FunctionCons.TRANSFER_ISGET, false);
                String othername = et_othername.getText().toString();
                if (Utils.isEmpty(othername)) {
                    showToastShort(R.string.other_name_notnull);
                    return;
                }
                intent.putExtra(FunctionCons.TRANSFER_NAME, othername);
                break;
        }
        // Both times go as displayed text in "yyyy-MM-dd HH:mm", set by showWxTransferView or by
        // showTimePick.
        intent.putExtra(FunctionCons.TRANSFER_SEND_TIME, tv_transfer_time.getText().toString());
        intent.putExtra(FunctionCons.TRANSFER_GET_TIME, tv_get_time.getText().toString());
        // The remark is optional and is sent even when empty.
        intent.putExtra(FunctionCons.TRANSFER_REMARK, et_remark.getText().toString());
        startActivity(intent);
    }

    private void ToQQTransferPreview() {
        // The QQ preview gets only fun_id, amount, direction and, when transferring, the name; it
        // gets no times, rate or remark.
        Intent intent = new Intent(mContext, QQTransferPreviewActivity.class);
        intent.putExtra("fun_id", getIntent().getLongExtra("fun_id",-1));
        //转账金额
        String charge = et_charge.getText().toString();
        if (Utils.isEmpty(charge)) {
            showToastShort(R.string.charge_notnull);
            return;
        }
        intent.putExtra(FunctionCons.TRANSFER_CHARGE, MoneyUtil.getCharge(charge));
        //是收钱还是转钱
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_include_left://收钱
                intent.putExtra(FunctionCons.TRANSFER_ISGET, true);
                break;
            case R.id.rb_include_right://转钱
                intent.putExtra(FunctionCons.TRANSFER_ISGET, false);
                String othername = et_othername.getText().toString();
                if (Utils.isEmpty(othername)) {
                    showToastShort(R.string.other_name_notnull);
                    return;
                }
                intent.putExtra(FunctionCons.TRANSFER_NAME, othername);
                break;
        }
        startActivity(intent);
    }

    private void showTimePick(TextView tv_time) {
        // The picker's callback formats the chosen Calendar back into the same TextView it was
        // opened from.
        CustomDatePicker customDatePicker = new CustomDatePicker(mContext, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, Calendar time2) {
                tv_time.setText(TimeToStringUtils.geFormatTime(time2, "yyyy-MM-dd HH:mm"));
            }
        }, "2012-1-1 01:01", TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm"));
        customDatePicker.setIsLoop(true);
        // Opens preset to the text already in the field, which has the same format the callback
        // writes.
        customDatePicker.show(tv_time.getText().toString());
    }

    private void changeTransferState() {
        // Wraps around the array: from state 2, ++ gives 3, which equals states.length, so it
        // resets to 0; from the initial -1 the first call gives 0, "已收钱".
        ++state;
        if (state == states.length) state = 0;
        tv_transfer_state.setText(states[state]);
    }

    @Override
    protected void initData() {
        // The long extra is narrowed to int so it can be switched against the FunctionCons
        // constants.
        fun_id = (int) getIntent().getLongExtra("fun_id", -1);
        switch (fun_id) {
            case FunctionCons.SHOT_WX_TRANSFER:
                showWxTransferView();
                break;
            case FunctionCons.SHOT_QQ_TRANSFER:
                showQQTransferView();break;
        }
        //判断是收钱还是转钱的布局
        radioGroup.check(R.id.rb_include_right);
        //转账状态，默认是已收钱状态
        changeTransferState();
    }

    private void showWxTransferView() {
        setTitle(getString(R.string.wx_transfer));
        findViewById(R.id.ll_transfer_time).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_get_time).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_transfer_state).setVisibility(View.GONE);
        et_remark.setVisibility(View.VISIBLE);
        // Both time fields start at the current minute, in the format showTimePick reads and
        // writes.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        tv_transfer_time.setText(time);
        tv_get_time.setText(time);
    }

    private void showQQTransferView() {
        setTitle(getString(R.string.shot_qq_transfer));
        // The QQ layout hides the time and state rows; et_remark's visibility is left as the
        // layout sets it.
        findViewById(R.id.ll_transfer_time).setVisibility(View.GONE);
        findViewById(R.id.ll_get_time).setVisibility(View.GONE);
        findViewById(R.id.ll_transfer_state).setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the input for the chosen direction is visible, matching the one field each preview
        // method checks for it.
        switch (checkedId) {
            case R.id.rb_include_left: //收钱
                et_othername.setVisibility(View.GONE);
                et_lqt.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_include_right: //转钱
                et_othername.setVisibility(View.VISIBLE);
                et_lqt.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_qqtransfer_set;
    }
}
