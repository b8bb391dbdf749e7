/*
 * Edits a time-divider message in a group chat or a one-to-one chat. initData picks the model from
 * the intent's chat type, loads the existing text when an id is given, and prepares a date-time
 * picker. The two time buttons each open a DatePickerWithPart that writes a formatted chat time
 * into the text box. savaData stores whatever text is in the box with side 1 and the "[时间]" label,
 * updating by id or inserting.
 */
package com.screenshot.ui.activity.wxactivity;

import android.view.View;
import android.widget.EditText;

import com.tallaria.watercamera.R;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.MsgGroupBean;
import com.screenshot.model.MsgAloneModel;
import com.screenshot.model.MsgGroupModel;
import com.screenshot.util.BtnUtils;
import com.screenshot.util.TimeToStringUtils;
import com.screenshot.widget.CustomDatePicker;
import com.screenshot.widget.DatePickerWithPart;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WxTimeActivity extends Base2Activity implements View.OnClickListener {
    private CustomDatePicker customDatePicker;
    private MsgAloneModel aloneModel;
    private MsgGroupModel groupModel;
    private String msgtype;
    private long id;
    /**
     * Current time as "yyyy-MM-dd HH:mm", captured when initData runs. It is the upper bound of
     * customDatePicker and the starting selection of both part pickers.
     */
    private String now;
    private EditText et_input;
    private int num = 1;

    @Override
    protected void initData() {
        msgtype = "";
        // A missing extra yields -1, which is treated as a new message.
        id = getIntent().getLongExtra("chat_msg_id", -1);
        if (getIntent().getStringExtra("chat_type").equals("chat_wx_group")) {
            msgtype = "chat_wx_group";
            groupModel = MsgGroupModel.getInstance(mContext);
            if (id != -1) {
                et_input.setText(groupModel.getMsgStringById(id));
            }
        } else {
            msgtype = "chat_wx_alone";
            aloneModel = MsgAloneModel.getInstance(mContext);
            if (id != -1) {
                et_input.setText(aloneModel.getMsgStringById(id));
            }
        }
        // Runs after any existing text is loaded. It changes et_input only later, from the picker
        // callback.
        initDataPick();
    }

    /**
     * Any non-empty text is accepted without parsing, so a hand-typed time is stored as it is.
     * Side 1 and the "[时间]" label are fixed for both chat types.
     */
    @Override
    protected void savaData() {
        if (BtnUtils.isFastClick()) {
            return;
        }
        String input = et_input.getText().toString();
        if (input.isEmpty()) {
            showToastShort("输入的时间不能为空哦");
        } else {
            switch (msgtype) {
                case "chat_wx_alone":
                    if (id != -1) {
                        aloneModel.updata(id, 1, input);
                    } else {
                        aloneModel.addAloneMsg(1, "[时间]", input);
                    }
                    break;
                case "chat_wx_group":
                    if (id != -1) {
                        groupModel.updata(new MsgGroupBean(id, 1, "[时间]", input, null, null));
                    } else {
                        groupModel.addMsgGroupBean(new MsgGroupBean(null, 1, "[时间]", input, null, null));
                    }
                    break;
            }
            finish();
        }
    }

    private void initDataPick() {
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // The callback keeps only hours and minutes from the chosen calendar; for example, a pick
        // at 9:05 writes "09:05". The selectable range runs from the fixed start string up to now.
        customDatePicker = new CustomDatePicker(this, (time, calendar) -> {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
            Date input_time = calendar.getTime();
            et_input.setText(sdf.format(input_time));
        }, "2010-01-01 00:00", now);
        customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(true);
    }

    @Override
    protected void initView() {
        setTitle("时间", "确定", this);
        et_input = (EditText) findViewById(R.id.et_time_text);
        findViewById(R.id.bt_time_12).setOnClickListener(this);
        findViewById(R.id.bt_time_24).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                savaData();
                break;
            case R.id.bt_time_12:
                // Each tap builds a fresh picker bounded by a fixed start and the current time.
                // The picked date and weekday go through getWxChatTimeString with -1 here and 4
                // for the other button. The last constructor argument differs in the same way, -1
                // here and 1 there.
                DatePickerWithPart time1 = new DatePickerWithPart(mContext, (dateString, date, weekDay) ->
                        et_input.setText(TimeToStringUtils.getWxChatTimeString(date, weekDay, -1
                        )), "2012-1-1 01:01", TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm"), -1);
                time1.setIsLoop(true);

                // The picker opens at the time captured in initDataPick, not at the moment of the
                // tap.
                time1.show(now);
                break;
            case R.id.bt_time_24:
                DatePickerWithPart time24 = new DatePickerWithPart(mContext, (dateString, date, weekDay) ->
                        et_input.setText(TimeToStringUtils.getWxChatTimeString(date, weekDay, 4
                        )), "2012-1-1 01:01", TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm"), 1);
                time24.setIsLoop(true);
                time24.show(now);
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_time;
    }
}
