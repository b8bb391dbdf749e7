/*
 * Edits a transfer or receive-money message in a one-to-one chat, stored through MsgAloneModel as
 * a Gson JSON TransferBean. The record also carries a side value num (1 for user1, -1 for user2)
 * and a tag of "[转账]" or "[收钱]" taken from the radio group. initData loads an existing message
 * when the chat type is "chat_wx_alone" and an id is given. savaData builds a new bean from the
 * fields, and savaTransferBean updates or adds it by id and then closes the screen.
 */
package com.screenshot.ui.activity.wxactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.google.gson.Gson;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.TransferBean;
import com.screenshot.model.MsgAloneModel;
import com.screenshot.util.BtnUtils;
import com.screenshot.util.MoneyTextWatcher;
import com.screenshot.util.MoneyUtil;
import com.screenshot.util.TimeToStringUtils;
import com.screenshot.widget.CustomDatePicker;

import java.util.Calendar;

public class WxTransferActivity extends Base2Activity implements RadioGroup.OnCheckedChangeListener {

    private TextView tv_name;
    private ImageView iv_image;
    /**
     * 1 shows user1 as the sender and -1 shows user2; the same value is saved with the message and
     * flipped by ll_setdata.
     */
    private int num = 1;

    private RadioGroup radioGroup;
    private TextView tv_sendtime;
    private TextView tv_gettime;
    private EditText et_text;
    private EditText et_transfer_context;

    private String msgtype;
    private Long id;
    private MsgAloneModel aloneModel;
    //是否是发送方
    private boolean IS_SEND = true;

    @Override
    protected void initView() {


        tv_name = findViewById(R.id.tv_include_name);
        iv_image = findViewById(R.id.iv_include_image);

        radioGroup = findViewById(R.id.rg_transfer);
        // The transfer button is checked before the listener is attached, so onCheckedChanged does
        // not run for this initial choice.
        radioGroup.check(R.id.rb_transfer);
        et_text = findViewById(R.id.et_transfer_text);
        et_transfer_context = findViewById(R.id.et_transfer_context);
        tv_sendtime = findViewById(R.id.tv_sendtime);
        tv_gettime = findViewById(R.id.tv_gettime);


        et_text.addTextChangedListener(new MoneyTextWatcher(et_text));

        radioGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.ll_setdata).setOnClickListener(this);
        findViewById(R.id.ll_transfer_time).setOnClickListener(this);
        findViewById(R.id.ll_transfer_gettime).setOnClickListener(this);
        // Passing this as the listener sends the title's right button to onClick, where
        // tv_title_right calls savaData.
        setTitle("转账", "确定", this);
    }

    @Override
    protected void initData() {
        msgtype = getIntent().getStringExtra("chat_type");
        id = getIntent().getLongExtra("chat_msg_id", -1);

        // Both times start at the current minute and are overwritten only when a stored message is
        // loaded.
        tv_gettime.setText(TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm"));
        tv_sendtime.setText(TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm"));

        if (msgtype != null) {
            switch (msgtype) {
                case "chat_wx_alone":
                    aloneModel = MsgAloneModel.getInstance(mContext);
                    if (id != -1) {
                        String msgStringById = aloneModel.getMsgStringById(id);
                        Gson gson = new Gson();
                        // The stored JSON is parsed into TransferBean, while num and the tag are
                        // read separately from the stored message record.
                        TransferBean msgBean = gson.fromJson(msgStringById, TransferBean.class);

                        num = aloneModel.getMsgBeanById(id).getNum();
                        String msgModById = aloneModel.getMsgModById(id);
                        switch (msgModById) {
                            case "[转账]":
                                et_transfer_context.setText(msgBean.getTran_context());
                                radioGroup.check(R.id.rb_transfer);
                                break;
                            case "[收钱]":
                                // Receive-money hides the remark field; checking rb_getmoney also
                                // fires onCheckedChanged, which hides it too.
                                et_transfer_context.setVisibility(View.GONE);
                                radioGroup.check(R.id.rb_getmoney);
                                break;
                        }
                        et_text.setText(msgBean.getTran_change());
                        tv_sendtime.setText(msgBean.getTran_sendtime());
                        tv_gettime.setText(msgBean.getTran_gettime());
                    }
                    break;
            }
        }

        // Runs in both add and edit mode so the name and avatar match num, which may have just
        // been loaded.
        setSendPerson();
    }


    @Override
    protected void savaData() {
        //保存数据
        if (BtnUtils.isFastClick()) {
            return;
        }

        // The amount comes from et_text. An empty amount shows a toast
        // and nothing is saved.
        String amount = et_text.getText().toString();
        if (amount.isEmpty()) {
            showToastShort(getResources().getString(R.string.transfer_null_tip));
        } else {
            TransferBean transferBean = new TransferBean();
            // The amount is normalized by MoneyUtil.getCharge. The remark is read even in
            // receive-money mode, where its field is hidden.
            transferBean.setTran_change(MoneyUtil.getCharge(amount));
            transferBean.setTran_context(et_transfer_context.getText().toString());
            transferBean.setTran_sendtime(tv_sendtime.getText().toString());
            transferBean.setTran_gettime(tv_gettime.getText().toString());
            savaTransferBean(transferBean);
        }
    }

    private void savaTransferBean(TransferBean transferBean) {
        Gson gson = new Gson();
        String Transfer_msg = gson.toJson(transferBean);
        // The checked radio button sets the tag, and id picks update or add. If neither button is
        // checked, nothing is stored, but the screen still closes.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_getmoney:
                //收钱
                if (id != -1) {
                    aloneModel.updata(id, num, "[收钱]", Transfer_msg);
                } else {
                    aloneModel.addAloneMsg(num, "[收钱]", Transfer_msg);
                }

                break;
            case R.id.rb_transfer:
                //转账
                if (id != -1) {
                    aloneModel.updata(id, num, "[转账]", Transfer_msg);
                } else {
                    aloneModel.addAloneMsg(num, "[转账]", Transfer_msg);
                }
                break;
        }
        finish();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                savaData();
                break;
            case R.id.ll_transfer_time:
                //转账时间
                showTimeChooseDialog(tv_sendtime);
                break;
            case R.id.ll_transfer_gettime:
                //转账领取时间
                showTimeChooseDialog(tv_gettime);
                break;
            case R.id.ll_setdata:
                // Toggles between 1 and -1, for example 1 becomes -1 and shows user2, then
                // refreshes the sender shown.
                if (num == 1) {
                    num = -1;
                } else {
                    num = 1;
                }
                setSendPerson();
                break;
        }
    }

    private void showTimeChooseDialog(TextView tv) {
        // The picker allows times from 2000-1-1 12:12 up to 23:59 of today. It always opens at the
        // current time, not the field's value, and writes the choice back to the given TextView.
        CustomDatePicker customDatePicker = new CustomDatePicker(mContext, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time, Calendar calendar) {
                tv.setText(TimeToStringUtils.geFormatTime(calendar, "yyyy-MM-dd HH:mm"));
            }
        }, "2000-1-1 12:12",
                TimeToStringUtils.getCurentTime("yyyy-MM-dd 23:59"));
        customDatePicker.show(TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm"));
    }

    private void setSendPerson() {
        // Any num other than 1 shows user2; user1 and user2 and the lookups come from
        // Base2Activity.
        if (num == 1) {
            tv_name.setText(getUserName(user1));
            trySetImage(iv_image, getUserImage(user1));
        } else {
            tv_name.setText(getUserName(user2));
            trySetImage(iv_image, getUserImage(user2));
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_transfer;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_getmoney:
                // IS_SEND follows the checked option; the amount stays visible in both modes and
                // only the remark field is toggled.
                IS_SEND = false;
                et_text.setVisibility(View.VISIBLE);
                et_transfer_context.setVisibility(View.GONE);
                break;
            case R.id.rb_transfer:
                IS_SEND = true;
                et_transfer_context.setVisibility(View.VISIBLE);
                et_text.setVisibility(View.VISIBLE);
                break;
        }
    }
}
