/*
 * Builds one payment notice record for a chat, with fields chosen by its type. initData reads the
 * type and an optional id; a stored record overrides the requested type. setTypeViews then shows
 * and labels the rows, and setData2View or setDefaultData fills them. The title button calls
 * saveData, which checks only the type's fields, maps them to the generic p_str_a/b/c slots, and
 * updates or inserts through WxPayModel. pay_type must be settled before setTypeViews runs,
 * because the save listener and every later switch read it.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.BankCardBean;
import com.screenshot.bean.WxPayBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.BankCardModel;
import com.screenshot.model.WxPayModel;
import com.screenshot.ui.activity.bankcard.BankCardListActivity;
import com.screenshot.util.MoneyTextWatcher;
import com.screenshot.util.MoneyUtil;
import com.screenshot.util.MyUtils;
import com.screenshot.util.TimeToStringUtils;
import com.screenshot.util.UserDataUtils;
import com.screenshot.widget.CustomDatePicker;
import com.screenshot.widget.DatePickerWithPart;

/**
 * Adds or edits one WeChat Pay notice of the type given by "wx_pay_flag" (FunctionCons.WX_PAY_*).
 * Only the fields the preview card of that type shows are offered:
 * 35 零钱提现发起 and 36 零钱提现到账: amount, withdraw time, bank (p_str_b), arrival time (p_str_a);
 * 37 收款到账通知: amount, time, today's count (p_str_a), today's total (p_str_b);
 * 38 个人支付凭证: amount, time, payee (p_str_a);
 * 39 商户支付凭证: amount, time, merchant (p_str_c), goods (p_str_a).
 * Every type also has the chat time line above the card (msg_time). With "chat_msg_id" the stored
 * notice is edited.
 */
public class WxPayAddActivity extends BaseActivity {
    /**
     * Format of every stored p_time and arrival value and of the pickers' bounds; the msg_time
     * line uses the chat form instead.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm";
    /**
     * The only request this screen starts; onActivityResult ignores every other code.
     */
    private static final int REQUEST_BANK_CARD = 11;

    private TextView tv_msg_time;
    private TextView tv_charge_title;
    private EditText et_charge;
    private TextView tv_time_title;
    private TextView tv_time;
    private TextView tv_bank;
    private TextView tv_arrive_title;
    private TextView tv_arrive;
    private TextView tv_str_a_title;
    private EditText et_str_a;
    private TextView tv_str_b_title;
    private EditText et_str_b;
    private EditText et_str_c;

    /**
     * Set in initData, and changed to WX_PAY_BUSINESS_CASH by the default branch of setTypeViews
     * for unknown codes; both fill methods and saveData switch on it.
     */
    private int pay_type;
    /**
     * -1 means a new notice; any other value is the id of the notice being edited.
     */
    private long msg_id;
    private WxPayModel payModel;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_pay_add;
    }

    @Override
    protected void initView() {
        initStatuBar();
        tv_msg_time = (TextView) findViewById(R.id.tv_pay_msgtime);
        tv_charge_title = (TextView) findViewById(R.id.tv_pay_charge_title);
        et_charge = (EditText) findViewById(R.id.et_pay_charge);
        tv_time_title = (TextView) findViewById(R.id.tv_pay_time_title);
        tv_time = (TextView) findViewById(R.id.tv_pay_time);
        tv_bank = (TextView) findViewById(R.id.tv_pay_bank);
        tv_arrive_title = (TextView) findViewById(R.id.tv_pay_arrive_title);
        tv_arrive = (TextView) findViewById(R.id.tv_pay_arrive);
        tv_str_a_title = (TextView) findViewById(R.id.tv_pay_str_a_title);
        et_str_a = (EditText) findViewById(R.id.et_pay_str_a);
        tv_str_b_title = (TextView) findViewById(R.id.tv_pay_str_b_title);
        et_str_b = (EditText) findViewById(R.id.et_pay_str_b);
        et_str_c = (EditText) findViewById(R.id.et_pay_str_c);

        // The amount field gets the money watcher for every type, and saveData stores it through
        // MoneyUtil.getCharge.
        et_charge.addTextChangedListener(new MoneyTextWatcher<>(et_charge));

        // The chat time line uses its own picker, whose result is text in the chat form, not
        // TIME_PATTERN.
        findViewById(R.id.ll_pay_msgtime).setOnClickListener(v -> showMsgTimePicker());
        // The notice time is in the past; the arrival time may lie ahead.
        findViewById(R.id.ll_pay_time).setOnClickListener(v -> showTimePicker(tv_time,
                TimeToStringUtils.getCurentTime(TIME_PATTERN)));
        // The arrival picker's upper bound is 7 * 24 * 60 = 10080 units past now through
        // getAfterTime, the same helper and unit that setDefaultData uses with 2 * 60.
        findViewById(R.id.ll_pay_arrive).setOnClickListener(v -> showTimePicker(tv_arrive,
                MyUtils.getAfterTime(TimeToStringUtils.getCurentTime(TIME_PATTERN), 7 * 24 * 60)));
        // The list opens with Come_From set to 1, and the chosen card comes back as bank_card_id,
        // which onActivityResult reads.
        findViewById(R.id.ll_pay_bank).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, BankCardListActivity.class);
            intent.putExtra(BankCardListActivity.Come_From, 1);
            startActivityForResult(intent, REQUEST_BANK_CARD);
        });
    }

    @Override
    protected void initData() {
        payModel = WxPayModel.getInstance(mContext);
        // Without the extra, the type defaults to the withdraw-start notice.
        pay_type = getIntent().getIntExtra(FunctionCons.WX_PAY_FLAG, FunctionCons.WX_PAY_MAKE_CASH);
        msg_id = getIntent().getLongExtra("chat_msg_id", -1L);
        // An id that the model cannot find counts as a new notice: msg_id is reset so that
        // saveData inserts instead of updating.
        WxPayBean bean = msg_id != -1 ? payModel.getMsgById(msg_id) : null;
        if (bean == null) {
            msg_id = -1;
        } else {
            // A stored notice keeps its own type.
            pay_type = bean.getP_type();
        }
        // Must run before the fill methods, because it can rewrite pay_type and the fills switch
        // on the final value.
        setTypeViews();
        if (bean != null) {
            setData2View(bean);
        } else {
            setDefaultData();
        }
    }

    /**
     * Shows the rows of the current type and names them as the preview card does.
     */
    private void setTypeViews() {
        View ll_bank = findViewById(R.id.ll_pay_bank);
        View ll_arrive = findViewById(R.id.ll_pay_arrive);
        View ll_str_a = findViewById(R.id.ll_pay_str_a);
        View ll_str_b = findViewById(R.id.ll_pay_str_b);
        View ll_str_c = findViewById(R.id.ll_pay_str_c);
        // Every optional row is hidden first, so only the current type's rows end up visible; the
        // amount and time rows stay for all types.
        ll_bank.setVisibility(View.GONE);
        ll_arrive.setVisibility(View.GONE);
        ll_str_a.setVisibility(View.GONE);
        ll_str_b.setVisibility(View.GONE);
        ll_str_c.setVisibility(View.GONE);
        switch (pay_type) {
            case FunctionCons.WX_PAY_MAKE_CASH:
                setTitle("零钱提现发起", "确定", v -> saveData());
                tv_charge_title.setText("提现金额");
                tv_time_title.setText("提现时间");
                ll_bank.setVisibility(View.VISIBLE);
                ll_arrive.setVisibility(View.VISIBLE);
                tv_arrive_title.setText("预计到账时间");
                break;
            case FunctionCons.WX_PAY_HAVE_CASH:
                setTitle("零钱提现到账", "确定", v -> saveData());
                tv_charge_title.setText("提现金额");
                tv_time_title.setText("提现时间");
                ll_bank.setVisibility(View.VISIBLE);
                ll_arrive.setVisibility(View.VISIBLE);
                tv_arrive_title.setText("到账时间");
                break;
            case FunctionCons.WX_PAY_QRCODE_CASH:
                setTitle("二维码收款到账通知", "确定", v -> saveData());
                tv_charge_title.setText("收款金额");
                tv_time_title.setText("收款时间");
                ll_str_a.setVisibility(View.VISIBLE);
                tv_str_a_title.setText("今日第几笔");
                et_str_a.setHint("例如：3");
                // The count takes whole numbers only, while the total below accepts decimals and
                // gets the money watcher.
                et_str_a.setInputType(InputType.TYPE_CLASS_NUMBER);
                ll_str_b.setVisibility(View.VISIBLE);
                tv_str_b_title.setText("今日共计");
                et_str_b.setHint("今日收款总额");
                et_str_b.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                et_str_b.addTextChangedListener(new MoneyTextWatcher<>(et_str_b));
                break;
            case FunctionCons.WX_PAY_PERSON_CASH:
                setTitle("支付凭证（个人）", "确定", v -> saveData());
                tv_charge_title.setText("付款金额");
                tv_time_title.setText("付款时间");
                ll_str_a.setVisibility(View.VISIBLE);
                tv_str_a_title.setText("收款方");
                et_str_a.setHint("收款人昵称");
                break;
            case FunctionCons.WX_PAY_BUSINESS_CASH:
            default:
                // An unknown code is stored as a merchant voucher, the card it is drawn as here.
                pay_type = FunctionCons.WX_PAY_BUSINESS_CASH;
                setTitle("支付凭证（商户）", "确定", v -> saveData());
                tv_charge_title.setText("付款金额");
                tv_time_title.setText("付款时间");
                ll_str_c.setVisibility(View.VISIBLE);
                ll_str_a.setVisibility(View.VISIBLE);
                tv_str_a_title.setText("商品详情");
                et_str_a.setHint("例如：美团订单");
                break;
        }
    }

    /**
     * setTypeViews has already normalised pay_type, so these five cases cover every value it can
     * hold; each restores exactly the slots that saveData writes for that type.
     */
    private void setData2View(WxPayBean bean) {
        tv_msg_time.setText(bean.getMsg_time());
        et_charge.setText(bean.getP_charge());
        tv_time.setText(bean.getP_time());
        switch (pay_type) {
            case FunctionCons.WX_PAY_MAKE_CASH:
            case FunctionCons.WX_PAY_HAVE_CASH:
                tv_bank.setText(bean.getP_str_b());
                tv_arrive.setText(bean.getP_str_a());
                break;
            case FunctionCons.WX_PAY_QRCODE_CASH:
                et_str_a.setText(bean.getP_str_a());
                et_str_b.setText(bean.getP_str_b());
                break;
            case FunctionCons.WX_PAY_PERSON_CASH:
                et_str_a.setText(bean.getP_str_a());
                break;
            case FunctionCons.WX_PAY_BUSINESS_CASH:
                et_str_c.setText(bean.getP_str_c());
                et_str_a.setText(bean.getP_str_a());
                break;
        }
    }

    /**
     * A new notice starts now, with a stored bank card (or a made-up one) for the withdraw types;
     * a withdraw is expected two hours later.
     */
    private void setDefaultData() {
        String now = TimeToStringUtils.getCurentTime(TIME_PATTERN);
        // The chat line gets only the clock time, the form it takes for today, while p_time
        // carries the full date.
        tv_msg_time.setText(TimeToStringUtils.getCurentTime("HH:mm"));
        tv_time.setText(now);
        switch (pay_type) {
            case FunctionCons.WX_PAY_MAKE_CASH:
                tv_bank.setText(getRandomBankInfo());
                // A started withdraw defaults its arrival to later than now; an arrived one uses
                // the withdraw moment itself.
                tv_arrive.setText(MyUtils.getAfterTime(now, 2 * 60));
                break;
            case FunctionCons.WX_PAY_HAVE_CASH:
                tv_bank.setText(getRandomBankInfo());
                tv_arrive.setText(now);
                break;
            case FunctionCons.WX_PAY_QRCODE_CASH:
                // The count starts at the first payment of the day; the total stays empty, so
                // saveData falls back to the amount.
                et_str_a.setText("1");
                break;
        }
    }

    /**
     * A card the user stored is preferred; with none, BankCardModel supplies a ready-made info
     * string, so getBankInfo never receives a null card.
     */
    private String getRandomBankInfo() {
        BankCardBean card = BankCardModel.getInstance(mContext).getRandomCard();
        if (card != null) {
            return getBankInfo(card);
        }
        return BankCardModel.getInstance(mContext).getRandomCardInfo();
    }

    /**
     * The bank as WeChat writes it on a withdraw notice, e.g. "招商银行(5566)".
     */
    private String getBankInfo(BankCardBean card) {
        return UserDataUtils.getBankWidthChinaPrefix(UserDataUtils.BANK_NAME_WX, card.getName()) + "(" + card.getLast4() + ")";
    }

    /**
     * The time line above the card, in the form the chat shows it ("14:07", "昨天 14:07", ...).
     */
    private void showMsgTimePicker() {
        String now = TimeToStringUtils.getCurentTime(TIME_PATTERN);
        // The range ends at now, so the chat line cannot be set in the future; the chosen date and
        // weekday are turned into chat-form text.
        DatePickerWithPart picker = new DatePickerWithPart(mContext, (dateString, date, weekDay) ->
                tv_msg_time.setText(TimeToStringUtils.getWxChatTimeString(date, weekDay, 1)),
                "2012-1-1 01:01", now, 1);
        picker.setIsLoop(true);
        picker.show(now);
    }

    /**
     * Picks a "yyyy-MM-dd HH:mm" time (the form the preview card parses) into the given view,
     * opening on the time it shows.
     */
    private void showTimePicker(TextView target, String endTime) {
        // The range runs from 2012-1-1 00:00 to the caller's end time; the result is reformatted
        // from the calendar, so the row's text always follows TIME_PATTERN.
        CustomDatePicker picker = new CustomDatePicker(mContext,
                (time, calendar) -> target.setText(TimeToStringUtils.geFormatTime(calendar, TIME_PATTERN)),
                "2012-1-1 00:00", endTime);
        picker.setIsLoop(true);
        String shown = target.getText().toString();
        // An empty row opens the picker on now; otherwise it opens on the value the row already
        // shows.
        picker.show(Utils.isEmpty(shown) ? TimeToStringUtils.getCurentTime(TIME_PATTERN) : shown);
    }

    /**
     * Amount and time are checked for every type, then only the type's own fields; the first empty
     * one stops with a toast, and nothing is written.
     */
    private void saveData() {
        String charge = et_charge.getText().toString();
        if (Utils.isEmpty(charge)) {
            showToastShort("金额不能为空");
            return;
        }
        String time = tv_time.getText().toString();
        if (Utils.isEmpty(time)) {
            showToastShort("时间不能为空");
            return;
        }
        String msgTime = tv_msg_time.getText().toString();
        // Slots that the type does not use stay null in the stored bean.
        String str_a = null;
        String str_b = null;
        String str_c = null;
        switch (pay_type) {
            case FunctionCons.WX_PAY_MAKE_CASH:
            case FunctionCons.WX_PAY_HAVE_CASH:
                str_b = tv_bank.getText().toString();
                if (Utils.isEmpty(str_b)) {
                    showToastShort("请选择提现银行");
                    return;
                }
                str_a = tv_arrive.getText().toString();
                if (Utils.isEmpty(str_a)) {
                    showToastShort("请选择到账时间");
                    return;
                }
                break;
            case FunctionCons.WX_PAY_QRCODE_CASH:
                str_a = et_str_a.getText().toString();
                if (Utils.isEmpty(str_a)) {
                    showToastShort("请输入今日第几笔收款");
                    return;
                }
                // Without a total, today's total is this payment alone.
                String total = et_str_b.getText().toString();
                // Example: an amount of 88 with no total stores MoneyUtil.getCharge("88") as
                // today's total; a typed total of 300 is stored as getCharge("300").
                str_b = MoneyUtil.getCharge(Utils.isEmpty(total) ? charge : total);
                break;
            case FunctionCons.WX_PAY_PERSON_CASH:
                str_a = et_str_a.getText().toString();
                if (Utils.isEmpty(str_a)) {
                    showToastShort("收款方不能为空");
                    return;
                }
                break;
            case FunctionCons.WX_PAY_BUSINESS_CASH:
                str_c = et_str_c.getText().toString();
                if (Utils.isEmpty(str_c)) {
                    showToastShort("商家名称不能为空");
                    return;
                }
                str_a = et_str_a.getText().toString();
                if (Utils.isEmpty(str_a)) {
                    showToastShort("商品详情不能为空");
                    return;
                }
                break;
        }
        // A msg_id of -1 becomes a null id for insertion; otherwise the same id goes to updata, so
        // the edited notice keeps its id.
        WxPayBean bean = new WxPayBean(msg_id != -1 ? msg_id : null, pay_type, MoneyUtil.getCharge(charge),
                time, msgTime, str_a, str_b, str_c);
        if (msg_id != -1) {
            payModel.updata(bean);
        } else {
            payModel.addNewMsg(bean);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BANK_CARD && resultCode == RESULT_OK && data != null) {
            // A missing extra arrives as -1; if getCardById finds no card, the bank row keeps its
            // current text.
            BankCardBean card = BankCardModel.getInstance(mContext).getCardById(data.getLongExtra("bank_card_id", -1));
            if (card != null) {
                tv_bank.setText(getBankInfo(card));
            }
        }
    }
}
