/*
 * Form for adding or editing one change-record entry: direction (income or expense), amount,
 * balance, title and time, stored through WxChangeListModel. initData picks the mode from
 * chat_msg_id. A value of -1 builds an empty WxChangeBean stamped with the current time and with
 * income selected; any other id loads that record into the fields. Titles come from a preset list
 * chosen by the selected direction, and switching direction clears the title. The confirm button
 * validates the inputs, copies them into the bean, then updates or adds it and closes the screen.
 */
package com.screenshot.ui.activity.wxactivity;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.WxChangeBean;
import com.screenshot.model.WxChangeListModel;
import com.screenshot.ui.dialog.CenterDialog;
import com.screenshot.util.MoneyTextWatcher;
import com.screenshot.util.MoneyUtil;
import com.screenshot.util.TimeToStringUtils;
import com.screenshot.widget.CustomDatePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WxChangeListAddActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Preset titles offered for income; pays below holds the ones offered for expenses.
     */
    private String[] gets = {"微信面对面收钱", "微信红包", "微信转账", "群收款", "充值","退款"};
    private String[] pays = {"生活缴费", "微信红包", "微信转账", "提现", "付款","提现手续费", "美团订单-114434544648695839631", "京东-60358737433"};

    /**
     * -1 means add mode; any other value is the id of the record being edited.
     */
    private Long curentId; //当前消息id

    private RadioGroup radioGroup; //获取或支付
    private EditText et_charge;  //金额
    private TextView tv_time;  //时间
    private EditText et_title;  //标题
    private EditText et_balance;  //余额

    private WxChangeBean databean;
    private TextView tv_type;
    private WxChangeListModel changeListModel;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_change_list_add;
    }

    @Override
    protected void initView() {
        initStatuBar();
        // The confirm button runs savaData, which closes the screen only when every check passes.
        setTitle("添加记录", "确定", v -> savaData());
        radioGroup = findViewById(R.id.rg_include);

        et_charge = findViewById(R.id.et_charge);  //详情布局的金额输入框
        tv_time = findViewById(R.id.textView20);   //详情布局的时间
        et_title = findViewById(R.id.et_title);
        tv_type = findViewById(R.id.tv_type);
        et_balance = findViewById(R.id.et_balance);

        ((TextView)findViewById(R.id.tv_rbinclude_text)).setText(R.string.transaction_chose);

        ((RadioButton)findViewById(R.id.rb_include_left)).setText(R.string.get);
        ((RadioButton)findViewById(R.id.rb_include_right)).setText(R.string.pay);

        // The time picker opens on the time currently shown.
        findViewById(R.id.cl_settime).setOnClickListener(v -> ShowTimeChoseDialog(tv_time.getText().toString()));
        findViewById(R.id.iv_random).setOnClickListener(v -> ShowTitleDialog());

        //设置金额输入

        et_charge.addTextChangedListener(new MoneyTextWatcher<>(et_charge));
        // Both the amount and the balance field use the same money-format watcher.
        et_balance.addTextChangedListener(new MoneyTextWatcher<>(et_balance));

        radioGroup.setOnCheckedChangeListener(this);
    }

    private void ShowTitleDialog() {
        // With income checked the list comes from gets; with expense checked, or nothing checked,
        // it comes from pays.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_include_left)
            ShowSetTitleDialog(gets);
        else
            ShowSetTitleDialog(pays);

    }

    @Override
    protected void initData() {
        curentId = getIntent().getLongExtra("chat_msg_id",-1L);
        changeListModel = WxChangeListModel.getInstance(mContext);
        if (curentId != -1){
            databean = changeListModel.GetDataByID(curentId);
            setData2View();
        }else {
            databean = new WxChangeBean();
            // A null id marks a record that is not yet stored.
            databean.set_id(null);
            tv_time.setText(TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm:ss")); //默认是当前时间
            radioGroup.check(R.id.rb_include_left);
        }

    }

    private void setData2View() {
        // Returns early when no record was found for the id, which leaves the fields blank. The
        // radio button is set before the title, because a change of selection runs
        // onCheckedChanged, and that would clear a title set earlier.
        if (databean==null) return ;
        if (databean.getIsget())
            radioGroup.check(R.id.rb_include_left);
        else
            radioGroup.check(R.id.rb_include_right);

        et_charge.setText(databean.getCharge());
        et_balance.setText(databean.getBalance());
        et_title.setText(databean.getTitle());
        tv_time.setText(databean.getTime());
    }

    //标题随机选择
    private void ShowSetTitleDialog(String[] names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : names) {
            Map<String, Object> map = new HashMap<>();
            // The key "name" matches the from-array of the SimpleAdapter below, which puts the
            // value into tv_item_text.
            map.put("name", name);
            list.add(map);
        }

        CenterDialog dialog = new CenterDialog(mContext, R.layout.dialog_onlylistview_layout, null);
        SimpleAdapter adapter = new SimpleAdapter(mContext, list, R.layout.item_onlyname_layout, new String[]{"name"},
                new int[]{R.id.tv_item_text});

        dialog.show();
        dialog.initListView(R.id.lv_dialog_list, adapter,
                (position, id) -> {
                    // Rows are built in array order, so position indexes names directly.
                    et_title.setText(names[position]);
                    dialog.dismiss();
                });
    }

    //时间选择
    private void ShowTimeChoseDialog(String string) {
        // Selectable times run from 2010-1-1 00:00 up to now; the chosen time is written back with
        // seconds.
        CustomDatePicker mTimerPicker = new CustomDatePicker(mContext,
                (timestamp, calendar) -> tv_time.setText(TimeToStringUtils.geFormatTime(calendar, "yyyy-MM-dd HH:mm:ss")),
                "2010-1-1 00:00", TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm:ss"));
        mTimerPicker.show(string);
        mTimerPicker.showSecondTime(true); //秒
    }

    private void savaData(){
        String charge = et_charge.getText().toString();
        String balance = et_balance.getText().toString();
        // The checks run amount, then balance, then title; the first empty one shows a toast and
        // returns with nothing saved. The time is taken as shown, without a check.
        if (Utils.isEmpty(charge)){
            showToastShort(getString(R.string.charge_notnull));
            return;
        }

        if (Utils.isEmpty(balance)){
            showToastShort("余额不能为空");
            return;
        }

        String title = et_title.getText().toString();
        if (Utils.isEmpty(title)){
            showToastShort(getString(R.string.changetitle_notnull));
            return;
        }
        databean.setCharge(MoneyUtil.getCharge(charge));
        databean.setBalance(MoneyUtil.getCharge(balance));
        databean.setTitle(title);
        databean.setTime(tv_time.getText().toString());

        // Saved as income when the left button is checked; any other state is saved as expense.
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_include_left)
            databean.setIsget(true);
        else
            databean.setIsget(false);

        if (curentId != -1){ //不为-1表示是修改操作
            changeListModel.Updata(databean);

        }else {
            changeListModel.Addbean(databean);
        }
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The title is cleared because the preset titles differ between income and expense.
        et_title.setText("");
    }
}
