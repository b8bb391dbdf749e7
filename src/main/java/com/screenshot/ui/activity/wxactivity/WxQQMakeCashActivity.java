/*
 * Collects the details for a withdrawal preview: amount, time, bank card, a fee switch and, in QQ
 * mode, a state choice. initData reads "fun_id", fills the time label with the current time and
 * hides the controls the chosen mode does not use. A card is picked in BankCardListActivity and
 * comes back through onActivityResult into bankCardBean. PreView checks that a card and an amount
 * are present, packs them with the time into extras and opens the preview screen for the mode and
 * state.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.BankCardBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.BankCardModel;
import com.screenshot.ui.activity.bankcard.BankCardListActivity;
import com.screenshot.ui.activity.qqpreview.QQMakeCashDealWithPreviewActivity;
import com.screenshot.ui.activity.qqpreview.QQMakeCashHasgetPreviewActivity;
import com.screenshot.ui.activity.wxpreview.WxMakeCashPreviewActivity;
import com.screenshot.util.MoneyTextWatcher;
import com.screenshot.util.MoneyUtil;
import com.screenshot.util.TimeToStringUtils;
import com.screenshot.util.UserDataUtils;
import com.screenshot.widget.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 微信/QQ提现>输入信息
 */

public class WxQQMakeCashActivity extends BaseActivity {
    private RadioGroup radioGroup;
    private SwitchCompat sc_cash_reduce;
    private EditText et_cash_charge;
    private TextView tv_time, tv_bank_card;
    /**
     * Current time as yyyy-MM-dd HH:mm:ss, set once in initData; used as the time label's default
     * and the picker's upper bound.
     */
    private String now;
    /**
     * The "fun_id" extra cast to int; PreView and initData only act on SHOT_WX_MAKECASH and
     * SHOT_QQ_MAKECASH.
     */
    private int fun_id;
    /**
     * Card from the last picker result; null until one is picked, and PreView refuses to continue
     * while it is null.
     */
    private BankCardBean bankCardBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_qqmake_cash;
    }

    protected void initView() {
        initStatuBar();
        radioGroup = findViewById(R.id.rg_include);
        et_cash_charge = findViewById(R.id.et_transfer_charge);
        tv_time = findViewById(R.id.tv_sendtime);
        tv_bank_card = findViewById(R.id.tv_cash_card);
        sc_cash_reduce = findViewById(R.id.sc_include_swithbar);
        ((TextView) findViewById(R.id.tv_rbinclude_text)).setText(R.string.cash_state);
        ((TextView) findViewById(R.id.tv_include_text)).setText(R.string.show_reduce);
        ((RadioButton) findViewById(R.id.rb_include_left)).setText(R.string.has_count);
        ((RadioButton) findViewById(R.id.rb_include_right)).setText(R.string.doing);
        et_cash_charge.addTextChangedListener(new MoneyTextWatcher<EditText>(et_cash_charge));
        findViewById(R.id.bt_previews).setOnClickListener(v -> PreView());
        findViewById(R.id.ll_cash_time).setOnClickListener(v -> ShowTimePicker());
        findViewById(R.id.ll_cash_card).setOnClickListener(v -> ShowCardPicker());
    }

    private void ShowCardPicker() {
        Intent intent = new Intent(mContext, BankCardListActivity.class);
        intent.putExtra("come_from", 1);
        // Request code 11 is the one onActivityResult checks before reading "bank_card_id".
        startActivityForResult(intent, 11);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Card lookup and label building are wrapped together so any exception is printed and the
        // label keeps its previous text.
        if (requestCode == 11 & resultCode == RESULT_OK && data != null) {
            try {
                long card_id = data.getLongExtra("bank_card_id", -1);
                bankCardBean = BankCardModel.getInstance(mContext).getCardById(card_id);
                String name = UserDataUtils.getBankWidthChinaPrefix(1, bankCardBean.getName());
                String last4 = bankCardBean.getLast4();
                tv_bank_card.setText(name + "(" + last4 + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //显示时间选择器
    private void ShowTimePicker() {
        // The picked time is written back in the same format as now, and the picker opens at
        // whatever the label currently shows.
        CustomDatePicker customDatePicker = new CustomDatePicker(mContext, (time, calendar) -> {
            tv_time.setText(TimeToStringUtils.geFormatTime(calendar, "yyyy-MM-dd HH:mm:ss"));
        }, "2012-1-25 17:56", now);
        customDatePicker.show(tv_time.getText().toString());
        // Enables the seconds column so the picked value fills the ss part of the format.
        customDatePicker.showSecondTime(true);
    }

    //根据模式去往不同的预览界面
    private void PreView() {
        // The preview opens only if "is_confirm_disclaimer" in SpUtils is true when checked here;
        // otherwise the tap does nothing more.
        showDisclaimer();
        if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {
            switch (fun_id) {
                case FunctionCons.SHOT_WX_MAKECASH:
                    Intent intent2 = new Intent(mContext, WxMakeCashPreviewActivity.class);
                    intent2.putExtra("fun_id", getIntent().getLongExtra("fun_id", -1));
                    // Both modes check the card before the amount, so with neither set only the
                    // card toast appears.
                    if (bankCardBean == null) {
                        showToastShort(R.string.chose_card_first);
                        return;
                    }
                    String charge = et_cash_charge.getText().toString();
                    if (Utils.isEmpty(charge)) {
                        showToastShort(R.string.charge_notnull);
                        return;
                    }
                    // The raw amount text goes through MoneyUtil.getCharge before it is passed on.
                    intent2.putExtra(FunctionCons.MAKECASH_CHARGE, MoneyUtil.getCharge(charge));
                    String name = UserDataUtils.getBankWidthChinaPrefix(1, bankCardBean.getName());
                    String last4 = bankCardBean.getLast4();
                    // The last four digits are wrapped in <b> tags inside the card text passed to
                    // the WeChat preview.
                    intent2.putExtra(FunctionCons.MAKECASH_CARDINFO, name + " 尾号<b>" + last4 + "</b>");
                    intent2.putExtra(FunctionCons.MAKECASH_TIME, tv_time.getText().toString());
                    // The fee switch state is sent only in WeChat mode; its row is hidden in QQ
                    // mode.
                    boolean isNeedega = sc_cash_reduce.isChecked();
                    intent2.putExtra(FunctionCons.MAKECASH_ISNEEDCHARGE, isNeedega);
                    startActivity(intent2);
                    break;
                case FunctionCons.SHOT_QQ_MAKECASH:
                    Intent intent = new Intent();
                    if (bankCardBean == null) {
                        showToastShort(R.string.chose_card_first);
                        return;
                    }
                    String charge2 = et_cash_charge.getText().toString();
                    if (Utils.isEmpty(charge2)) {
                        showToastShort(R.string.charge_notnull);
                        return;
                    }
                    intent.putExtra(FunctionCons.MAKECASH_CHARGE, MoneyUtil.getCharge(charge2));
                    intent.putExtra("fun_id", getIntent().getLongExtra("fun_id", -1));
                    // The state radio picks the preview: left opens the finished screen, right the
                    // processing screen; with neither checked nothing opens.
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        case R.id.rb_include_left:
                            String name2 = bankCardBean.getName();
                            String last42 = bankCardBean.getLast4();
                            intent.putExtra(FunctionCons.MAKECASH_CARDINFO, name2 + "储蓄卡(" + last42 + ")");
                            intent.putExtra(FunctionCons.MAKECASH_TIME, tv_time.getText().toString());
                            intent.setClass(mContext, QQMakeCashHasgetPreviewActivity.class);
                            startActivity(intent);
                            break;
                        //QQ提现处理中
                        case R.id.rb_include_right:
                            String name3 = bankCardBean.getName();
                            String last4s = bankCardBean.getLast4();
                            // The processing screen gets a card label with a hyphen before the
                            // card type, unlike the finished screen's label.
                            intent.putExtra(FunctionCons.MAKECASH_CARDINFO, name3 + "-储蓄卡(" + last4s + ")");
                            String time = tv_time.getText().toString();
                            intent.putExtra(FunctionCons.MAKECASH_TIME, time);
                            intent.setClass(mContext, QQMakeCashDealWithPreviewActivity.class);
                            startActivity(intent);
                            break;
                    }
                    break;
            }
        }
    }

    protected void initData() {
        // fun_id is read as a long and narrowed to int to match the FunctionCons cases.
        fun_id = (int) getIntent().getLongExtra("fun_id", -1);
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        tv_time.setText(now);
        switch (fun_id) {
            case FunctionCons.SHOT_WX_MAKECASH:
                setTitle(getString(R.string.shot_wx_makecash));
                // WeChat mode hides the state radio group, so only QQ mode uses it.
                findViewById(R.id.iclude_cash_state).setVisibility(View.GONE);
                break;
            case FunctionCons.SHOT_QQ_MAKECASH:
                setTitle(getString(R.string.shot_qq_makecash));
                // QQ mode starts on the left state so PreView always finds a checked button, and
                // hides the fee switch row.
                radioGroup.check(R.id.rb_include_left);
                findViewById(R.id.cash_ruduce).setVisibility(View.GONE);
                break;
        }
    }


}
