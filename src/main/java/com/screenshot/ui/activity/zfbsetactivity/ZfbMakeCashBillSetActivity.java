/*
 * Builds a withdrawal bill from a selected bank card, a cardholder name, an amount, a category, a
 * creation time, an arrival time and a fee switch. Then it forwards everything as extras to
 * ZfbMakeCashPreviewActivity. The card is picked in BankCardListActivity, which returns
 * bank_card_id through onActivityResult under request code 2. The card is then loaded into
 * cardBean through BankCardModel. initData sets both time fields to the current minute, and
 * ShowTimeChoseDialog and showTypeDialog overwrite those text views in place. On preview,
 * OnPrewview reads back the text of each view.
 */
package com.screenshot.ui.activity.zfbsetactivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.BankCardBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.BankCardModel;
import com.screenshot.ui.activity.bankcard.BankCardListActivity;
import com.screenshot.ui.activity.zfbpreview.ZfbMakeCashPreviewActivity;
import com.screenshot.ui.dialog.CenterDialogWithEdit;
import com.screenshot.util.MoneyTextWatcher;
import com.screenshot.util.MoneyUtil;
import com.screenshot.util.TimeToStringUtils;
import com.screenshot.widget.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ZfbMakeCashBillSetActivity extends BaseActivity {
    private EditText et_cardname,et_cashcharge;
    private TextView tv_maketime,tv_cometime,tv_cardinfo,tv_billtype;
    private SwitchCompat sc_shouxufei;
    /**
     * Stays null until a card is returned from the list screen, and a null value blocks the
     * preview.
     */
    private BankCardBean cardBean;
    @Override
    protected void initView() {
        setTitle(getString(R.string.makecash_bill));
        initStatuBar();
        ((TextView) findViewById(R.id.tv_include_text)).setText(R.string.show_shouxufei);
        sc_shouxufei = (SwitchCompat) findViewById(R.id.sc_include_swithbar);
        et_cardname = (EditText) findViewById(R.id.et_card_uname);
        et_cashcharge = (EditText) findViewById(R.id.et_cash_charge);
        // Reformats the amount while the user types, before MoneyUtil.getCharge normalises it on
        // preview.
        et_cashcharge.addTextChangedListener(new MoneyTextWatcher(et_cashcharge));

        tv_cardinfo = (TextView) findViewById(R.id.tv_cardinfo);
        tv_maketime = (TextView) findViewById(R.id.tv_make_time);
        tv_cometime = (TextView) findViewById(R.id.tv_come_time);
        tv_billtype = (TextView) findViewById(R.id.tv_bill_type);

        findViewById(R.id.cl_make_time).setOnClickListener(v->{
            ShowTimeChoseDialog(tv_maketime);
        });
        findViewById(R.id.cl_come_time).setOnClickListener(v->{
            ShowTimeChoseDialog(tv_cometime);
        });
        findViewById(R.id.cl_chose_bankcard).setOnClickListener(v->{
            choseBankCard();
        });
        findViewById(R.id.cl_bill_type).setOnClickListener(v->{
            // The category dialog opens prefilled with the current category text, so the user
            // edits the existing value.
            showTypeDialog(tv_billtype,"账单分类",tv_billtype.getText().toString());
        });
        findViewById(R.id.bt_previews).setOnClickListener(v->{
            OnPrewview();
        });

    }
    private void OnPrewview() {
        showDisclaimer();
        // The disclaimer is requested and checked before any field is validated, so it can appear
        // even when the form is incomplete.
        if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {

            Intent intent = new Intent(mContext, ZfbMakeCashPreviewActivity.class);
            intent.putExtra("fun_id", getIntent().getLongExtra("fun_id", -1));
            // Checks run in a fixed order: card, then name, then amount. The first failure shows a
            // toast and returns, and the partly filled Intent is discarded.
            if (cardBean == null) {
                showToastShort("请先选择银行卡");
                return;
            } else {
                // Only the card's id is passed, so the preview screen has to look the card up
                // again.
                intent.putExtra(FunctionCons.ZFBTX_CARDID, cardBean.get_id());
            }
            String name = et_cardname.getText().toString();
            if (Utils.isEmpty(name)) {
                showToastShort("持卡人姓名不能为空");
                return;
            } else {
                intent.putExtra(FunctionCons.ZFBTX_NAME, name);
            }
            String root_charge = et_cashcharge.getText().toString();
            if (Utils.isEmpty(root_charge)) {
                showToastShort("提现金额不能为空");
                return;
            } else {
                // Sends the normalised amount rather than the raw text from the field.
                String charge = MoneyUtil.getCharge(root_charge);
                intent.putExtra(FunctionCons.ZFBTX_CHARGE, charge);
            }
            String billtype = tv_billtype.getText().toString();
            if (Utils.isEmpty(billtype)) {
                // An empty category is sent as the fixed default "其他" instead of an empty string.
                billtype = "其他";
            }
            intent.putExtra(FunctionCons.ZFBTX_BILLTYPE, billtype);
            // Both times are sent as display strings in yyyy-MM-dd HH:mm form, as set by initData
            // or the picker.
            intent.putExtra(FunctionCons.ZFBTX_MAKETIME, tv_maketime.getText().toString());
            intent.putExtra(FunctionCons.ZFBTX_GETTIME, tv_cometime.getText().toString());
            // Sends the switch state as a boolean that tells the preview whether to deduct a fee.
            intent.putExtra(FunctionCons.ZFBTX_ISNEEDREDUCE, sc_shouxufei.isChecked());
            startActivity(intent);

        }
    }

    private void choseBankCard() {
        Intent intent = new Intent(mContext,BankCardListActivity.class);
        // Request code 2 must match the check in onActivityResult, or the chosen card is ignored.
        startActivityForResult(intent,2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Intent leaves the previous card and its label unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == 2) {
                // If bank_card_id is missing, -1 is used for both the card lookup and the label
                // lookup, which are two separate calls.
                cardBean = BankCardModel.getInstance(mContext).getCardById(data.getLongExtra("bank_card_id",-1l));
                String cardinfo = BankCardModel.getInstance(mContext).getBankCardInfo(data.getLongExtra("bank_card_id",-1l));
                tv_cardinfo.setText(cardinfo);
            }
        }
    }

    @Override
    protected void initData() {
        // Both times start at the current minute in the same pattern the picker writes, so the
        // picker can read them back.
        String curentTime = TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm");
        tv_maketime.setText(curentTime);
        tv_cometime.setText(curentTime);
    }

    private void ShowTimeChoseDialog(TextView tv_date) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String DateTime = tv_date.getText().toString();

        // The selectable range runs from 2012-1-1 01:01 up to the current minute. The callback
        // reformats the chosen date to yyyy-MM-dd HH:mm before writing it back to the view that
        // was passed in.
        CustomDatePicker customDatePicker1 = new CustomDatePicker(mContext, (timestamp, date) -> {
            String selectedDate = TimeToStringUtils.geFormatTime(date,"yyyy-MM-dd HH:mm");
            tv_date.setText(selectedDate);
        }, "2012-1-1 01:01",TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm")); // 初始日期时间
        customDatePicker1.setIsLoop(true); //设置是否循环滚动
        // Opens the picker at the time already shown in the target view.
        customDatePicker1.show(DateTime);
    }

    private void showTypeDialog(TextView tv_type,String title,String text) {
        // The dialog uses the layout's edit field and two buttons, whose ids come from the
        // lansosdk R class.
        CenterDialogWithEdit dialog = new CenterDialogWithEdit(mContext,R.layout.dialog_edit_2_bt_layout,R.id.dialog_et_text,new int[]{com.lansosdk.R.id.dialog_bt_ok,com.lansosdk.R.id.dialog_bt_dis});
        dialog.show();
        dialog.setEditText(text);
        dialog.setTitle(title);
        dialog.setOnCenterClickListener((dig,view,content)->{
            // Only the OK button copies the edited text into the target view; the other button
            // leaves it as it was.
            if (view.getId() == com.lansosdk.R.id.dialog_bt_ok) {
                tv_type.setText(content);
            }
        });

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_zfb_make_cash_bill_set;
    }
}
