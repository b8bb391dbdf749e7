package com.screenshot.ui.activity.zfbsetactivity;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.BankCardBean;
import com.screenshot.bean.ZfbShopUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.BankCardModel;
import com.screenshot.model.ZfbShopUserModel;
import com.screenshot.ui.activity.bankcard.BankCardListActivity;
import com.screenshot.ui.activity.zfbpreview.ZfbBillPreviewActivity;
import com.screenshot.ui.dialog.CenterDialogWithEdit;
import com.screenshot.util.MoneyTextWatcher;
import com.screenshot.util.MoneyUtil;
import com.screenshot.util.TimeToStringUtils;
import com.screenshot.widget.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * content:处理所有有关支付宝账单的相关设置
 */
public class ZfbTransactionBillSetActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener {
    private ConstraintLayout cl_yhk, cl_ssf;//转账使用，
    private RadioGroup radioGroup;
    private ZfbShopUserBean userBean;
    private TextView tv_name, tv_time, tv_get_type, tv_getorgive, tv_bill_type, tv_deal_state, tv_include_text, tv_cardinfo;
    private ImageView iv_usericon;
    private EditText et_charge, et_getreason, et_order_number, et_lqzfb_jf;//实际金额，转账理由，订单号
    private String[] deal_states = new String[]{"处理中", "交易成功"};
    private String[] deal_states_get = new String[]{"等待对方付款", "交易成功"};
    private int deal_state = -1;
    private BankCardBean cardBean;//银行卡
    private SwitchCompat sclaiwang;
    private int fun_id;
    private String randomNumber;//订单编号

    @Override
    protected int getLayoutID() {
        return R.layout.activity_zfb_transaction_bill_set;
    }

    @Override
    protected void initView() {
        //一次性生成最新的随机订单编号
        randomNumber = MoneyUtil.getRandomInt(12);
        initStatuBar();
        cl_yhk = (ConstraintLayout) findViewById(R.id.cl_chose_bankcard);
        cl_ssf = (ConstraintLayout) findViewById(R.id.v_show_jilu);
        tv_include_text = findViewById(R.id.tv_include_text);
        tv_cardinfo = findViewById(R.id.tv_cardinfo);
        ((TextView) findViewById(R.id.tv_include_type)).setText(R.string.choose_other);
        ((TextView) findViewById(R.id.tv_rbinclude_text)).setText(R.string.deal_type);

        ((RadioButton) findViewById(R.id.rb_include_left)).setText(R.string.get_money);
        findViewById(R.id.rb_include_middle).setVisibility(View.VISIBLE);
        ((RadioButton) findViewById(R.id.rb_include_middle)).setText(R.string.transfer);
        ((RadioButton) findViewById(R.id.rb_include_right)).setText("转银行卡");
        ((TextView) findViewById(R.id.tv_include_text)).setText(R.string.showjilu);
        findViewById(R.id.ll_setdata).setOnClickListener(v -> {
            ChoseZfbUser();
        });
        findViewById(R.id.bt_previews).setOnClickListener(v -> OnPreView());
        radioGroup = (RadioGroup) findViewById(R.id.rg_include);
        tv_name = (TextView) findViewById(R.id.tv_include_name);
        tv_time = (TextView) findViewById(R.id.textView20);
        tv_get_type = (TextView) findViewById(R.id.tv_charge_type);
        tv_bill_type = (TextView) findViewById(R.id.tv_bill_type);
        tv_deal_state = (TextView) findViewById(R.id.tv_deal_state);
        iv_usericon = (ImageView) findViewById(R.id.iv_include_image);
        tv_getorgive = (TextView) findViewById(R.id.tv_getorgive_type);
        et_charge = (EditText) findViewById(R.id.et_charge);
        et_getreason = (EditText) findViewById(R.id.et_getmoneyreason);
        et_order_number = (EditText) findViewById(R.id.et_order_number);
        et_charge.addTextChangedListener(new MoneyTextWatcher<EditText>(et_charge));
        radioGroup.setOnCheckedChangeListener(this);
        sclaiwang = (SwitchCompat) findViewById(R.id.sc_include_swithbar);
        // The record switch starts on, so the preview shows the transaction record unless the user
        // turns it off.
        sclaiwang.setChecked(true);
        findViewById(R.id.cl_settime).setOnClickListener(v -> ShowTimeChoseDialog());
        findViewById(R.id.cl_deal_state).setOnClickListener(v -> changeDealState());
        // The dialog title is the current label of tv_getorgive, which the radio buttons switch
        // between the receive-type and pay-type strings.
        findViewById(R.id.cl_get_type).setOnClickListener(v -> showSetNumDialog(tv_get_type, tv_getorgive.getText().toString(), tv_get_type.getText().toString()));
        findViewById(R.id.cl_bill_type).setOnClickListener(v -> showSetNumDialog(tv_bill_type, "账单分类", tv_bill_type.getText().toString()));
        //银行卡选择
        findViewById(R.id.cl_chose_bankcard).setOnClickListener(v -> choseBankCard());

        et_lqzfb_jf = (EditText)findViewById(R.id.et_lqzfb_jf);
    }

    // 30 为收款账单，41 为转账账单
    private void changeDealState() {
        // deal_state starts at -1, so the first call moves it to 0. Each later call steps through
        // the two states and wraps back to 0, for example 0 → 1 → 0. If fun_id is neither 30 nor
        // 41, the state is left unchanged.
        switch (fun_id) {
            case FunctionCons.SHOT_ZFB_GETCHANGE:
                deal_state++;
                if (deal_state >= deal_states_get.length)
                    deal_state = 0;
                tv_deal_state.setText(deal_states_get[deal_state]);
                break;
            case FunctionCons.SHOT_ZFB_TRANSACTION:
                deal_state++;
                if (deal_state >= deal_states.length)
                    deal_state = 0;
                tv_deal_state.setText(deal_states[deal_state]);
                break;
        }
    }

    private void ShowTimeChoseDialog() {
        String nowtime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        CustomDatePicker customDatePicker = new CustomDatePicker(mContext, (time, finalTimesCal) -> {
            String ctime = TimeToStringUtils.geFormatTime(finalTimesCal, "yyyy-MM-dd HH:mm");
            tv_time.setText(ctime);
        }, "2012-1-1 01:01", TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm"));
        // The picker offers times from 2012-1-1 01:01 up to the current minute and opens at the
        // current time.
        customDatePicker.setIsLoop(true);
        customDatePicker.show(nowtime);
    }

    private void OnPreView() {
        // The preview continues only if the stored disclaimer flag is already true when it is
        // checked here; otherwise this click does nothing more.
        showDisclaimer();
        if (!SpUtils.getInstance().getBoolean("is_confirm_disclaimer")) {
            return;
        }
        Intent mintent = new Intent(mContext, ZfbBillPreviewActivity.class);
        mintent.putExtra("fun_id", getIntent().getLongExtra("fun_id", -1));
        mintent.putExtra(FunctionCons.ZFBZZ_ORDER_NUMBER, et_order_number.getText().toString());//订单号
        mintent.putExtra(FunctionCons.ZFBJF_COUNT, et_lqzfb_jf.getText().toString());//领取积分宝额

        // Fields are checked in this order: charge, bank card (transfer-to-card only), time, user,
        // pay type. The first empty one shows a toast and stops the preview.
        String charge = et_charge.getText().toString();
        if (Utils.isEmpty(charge)) {
            showToastShort("请先设置账单金额");
            return;
        } else {
            // The extra holds the value returned by MoneyUtil.getCharge, not the raw text.
            mintent.putExtra(FunctionCons.ZFBZZ_CHARGE, MoneyUtil.getCharge(charge));
        }
        String reason = et_getreason.getText().toString();//转账理由
        // An empty reason is filled in from the selected type: "收款" for receiving, "转账" for both
        // transfer options.
        switch (fun_id) {
            case FunctionCons.SHOT_ZFB_TRANSACTION: {
                int checkId = radioGroup.getCheckedRadioButtonId();
                switch (checkId) {
                    case R.id.rb_include_left://收款
                        mintent.putExtra(FunctionCons.ZFBZZ_ISGET, true);
                        mintent.putExtra(FunctionCons.ZFBZZ_ISYHK, false);
                        if (Utils.isEmpty(reason)) reason = "收款";
                        mintent.putExtra(FunctionCons.ZFBTX_CARDID,-1L);//设为-1表示不是银行卡转账
                        break;
                    case R.id.rb_include_middle://转账
                        mintent.putExtra(FunctionCons.ZFBZZ_ISGET, false);
                        mintent.putExtra(FunctionCons.ZFBZZ_ISYHK, false);
                        if (Utils.isEmpty(reason)) reason = "转账";
                        mintent.putExtra(FunctionCons.ZFBTX_CARDID,-1L);
                        break;
                    case R.id.rb_include_right://转银行卡
                        mintent.putExtra(FunctionCons.ZFBZZ_ISGET, false);
                        mintent.putExtra(FunctionCons.ZFBZZ_ISYHK, true);
                        if (Utils.isEmpty(reason)) reason = "转账";
                        // Transfer-to-card needs a card chosen through choseBankCard; without one
                        // no preview is started.
                        if (cardBean == null) {
                            ToastUtils.showShortToast("请先设置银行卡");
                            return;
                        }
                        mintent.putExtra(FunctionCons.ZFBTX_CARDID, cardBean.get_id());
                        break;
                }
            }
            break;
            case FunctionCons.SHOT_ZFB_GETCHANGE:
                mintent.putExtra(FunctionCons.ZFBZZ_ISGET, true);
                mintent.putExtra(FunctionCons.ZFBZZ_ISYHK, false);
                if (Utils.isEmpty(reason)) reason = "收款";
                break;
        }
        mintent.putExtra(FunctionCons.ZFBZZ_RANDOMNUMBER, randomNumber);
        mintent.putExtra(FunctionCons.ZFBZZ_REASON, reason);

        String time = tv_time.getText().toString();//转账时间
        if (Utils.isEmpty(time)) {
            showToastShort("请先设置交易时间");
            return;
        } else {
            mintent.putExtra(FunctionCons.ZFBZZ_TIME, time);
        }
        if (userBean == null) {
            showToastShort("请先选择角色");
            return;
        } else {
            mintent.putExtra(FunctionCons.ZFBZZ_PERSONID, userBean.get_id());
        }
        String payType = tv_get_type.getText().toString();//收/付款方式
        if (Utils.isEmpty(payType)) {
            showToastShort("请先设置收付款方式");
            return;
        } else {
            mintent.putExtra(FunctionCons.ZFBZZ_PAYTYPE, payType);
        }
        String billType = tv_bill_type.getText().toString();//账单类型
        // An empty bill type is sent as "其他" instead of blocking the preview.
        if (Utils.isEmpty(billType)) billType = "其他";
        mintent.putExtra(FunctionCons.ZFBZZ_BILLTYPE, billType);
        // This is the index into deal_states or deal_states_get, chosen by fun_id.
        mintent.putExtra(FunctionCons.ZFBZZ_DEALSTATE, deal_state);//交易状态
        mintent.putExtra(FunctionCons.ZFBZZ_ISSHOWRECORD, sclaiwang.isChecked());//是否显示交易记录
        startActivity(mintent);
    }

    private void ChoseZfbUser() {
        // Request code 2 must match the branch in onActivityResult that reloads userBean.
        showUserEditDialog(userBean == null ? null : userBean.get_id(), 2,true);
    }

    @Override
    protected void initData() {
        // fun_id must be set before changeDealState runs below, because that method picks its
        // state list from it.
        fun_id = (int) getIntent().getLongExtra("fun_id", -1);
        //如果是收款账单
        switch (fun_id) {
            case FunctionCons.SHOT_ZFB_GETCHANGE:
                setTitle("收款账单");
                findViewById(R.id.inclued_rb).setVisibility(View.GONE);
                break;
            case FunctionCons.SHOT_ZFB_TRANSACTION:
                setTitle("转账账单");
                // Checking a button here fires onCheckedChanged, which sets the hint and label and
                // hides the bank-card rows.
                radioGroup.check(R.id.rb_include_left);
                // v_show_jilu is the same view as cl_ssf. It is hidden for transfers until
                // transfer-to-card shows it again as the service-fee switch.
                findViewById(R.id.v_show_jilu).setVisibility(View.GONE);
                break;
        }
        tv_time.setText(TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm"));
        changeDealState();

        // A random user is preselected so a preview can be made without picking one. If it is
        // null, setZfbSendview shows the default avatar.
        userBean = ZfbShopUserModel.getInstance(mContext).getRandomUser();
        setZfbSendview();
    }

    private void choseBankCard() {
        Intent intent = new Intent(mContext, BankCardListActivity.class);
        // Request code 3 must match the bank-card branch in onActivityResult.
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored, so the previous user or card is kept.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 2) {
                long id = data.getLongExtra("person_id", -1);
                userBean = ZfbShopUserModel.getInstance(mContext).GetDataByID(id);
                setZfbSendview();
            } else if(requestCode == 3){
                // A missing id is looked up as -1.
                cardBean = BankCardModel.getInstance(mContext).getCardById(data.getLongExtra("bank_card_id", -1));
                String info = BankCardModel.getInstance(mContext).getBankCardInfo(data.getLongExtra("bank_card_id", -1));
                tv_cardinfo.setText(info);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_include_left: //收款
                et_getreason.setHint("收款理由");
                tv_getorgive.setText(R.string.get_type);
                cl_yhk.setVisibility(View.GONE);
                cl_ssf.setVisibility(View.GONE);
                break;
            case R.id.rb_include_middle: //转账
                et_getreason.setHint("转账备注");
                tv_getorgive.setText(R.string.give_type);
                cl_yhk.setVisibility(View.GONE);
                cl_ssf.setVisibility(View.GONE);
                break;
            case R.id.rb_include_right:
                tv_getorgive.setText(R.string.give_type);
                et_getreason.setHint("转账备注");
                // Choosing transfer-to-card forces the state to "交易成功". The next tap on the state
                // row wraps it to 0.
                deal_state = 1;
                tv_deal_state.setText(deal_states[1]);
                cl_yhk.setVisibility(View.VISIBLE);
                cl_ssf.setVisibility(View.VISIBLE);
                tv_include_text.setText("显示服务费");
                break;
        }
    }

    private void showSetNumDialog(final TextView textView, String title, String text) {
        CenterDialogWithEdit dialog = new CenterDialogWithEdit(mContext, R.layout.dialog_edit_2_bt_layout, R.id.dialog_et_text,
                new int[]{com.lansosdk.R.id.dialog_bt_ok, com.lansosdk.R.id.dialog_bt_dis});
        dialog.show();
        dialog.setEditText(text);
        dialog.setTitle(title);
        // Only the OK button copies the text; the other button leaves the field as it was.
        dialog.setOnCenterClickListener((dialog1, view, content) -> {
            if (view.getId() == com.lansosdk.R.id.dialog_bt_ok) {
                textView.setText(content);
            }
        });
    }

    private void setZfbSendview() {
        if (userBean != null) {
            trySetImage(iv_usericon, userBean.getImage());
            tv_name.setText(userBean.getName());
        } else {
            Glide.with(mContext).load(R.mipmap.headportrait).into(iv_usericon);
            tv_name.setText(null);
        }
    }
}
