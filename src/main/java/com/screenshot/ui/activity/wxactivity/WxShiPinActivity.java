/*
 * Edits or creates a one-to-one chat entry for a video or voice call, stored through
 * MsgAloneModel. initData reads "chat_type" and "chat_msg_id"; for an existing "chat_wx_alone"
 * entry it loads the sender and the call mode. The user toggles the sender, picks a call status in
 * a dialog and sets a duration with the seek bar. On confirm, savaData builds a tip string from
 * status, sender and duration, then updates the entry or adds a new one, and the screen closes.
 */
package com.screenshot.ui.activity.wxactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.screenshot.base.Base2Activity;
import com.screenshot.model.MsgAloneModel;
import com.screenshot.ui.dialog.CenterDialog;
import com.screenshot.util.BtnUtils;
import com.screenshot.util.TimeToStringUtils;

public class WxShiPinActivity extends Base2Activity implements RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    private String string_tip;
    /**
     * num picks the sender: 1 shows user1, any other value user2. sub is the call status code 0-3
     * set by the dialog, 0 by default.
     */
    private int num = 1,sub=0;
    private ImageView iv_image;
    private TextView tv_name, tv_call_state;
    private SeekBar sb_choose_call_time;
    private RadioGroup rg_chose_mode;
    private TextView tv_call_time;
    private String msgtype;
    /**
     * -1 marks a new entry; any other value is the id of an entry to update.
     */
    private Long id;
    private boolean is_shiping_chat=true;
    /**
     * Assigned only in initData's "chat_wx_alone" branch.
     */
    private MsgAloneModel aloneModel;
    @Override
    protected void initView() {
        tv_name = (TextView) findViewById(R.id.tv_include_name);
        iv_image = (ImageView) findViewById(R.id.iv_include_image);
        tv_call_state = (TextView) findViewById(R.id.tv_call_state);
        sb_choose_call_time = (SeekBar) findViewById(R.id.sb_include_sekbar);
        rg_chose_mode = (RadioGroup) findViewById(R.id.rg_shipin_set);
        tv_call_time = (TextView) findViewById(R.id.tv_include_tv_time);
        rg_chose_mode.check(R.id.rb_shipin_vedio);
        rg_chose_mode.setOnCheckedChangeListener(this);
        sb_choose_call_time.setOnSeekBarChangeListener(this);
        // Progress runs 0-3450; onProgressChanged formats each value into tv_call_time with
        // TimeToStringUtils.getTime.
        sb_choose_call_time.setMax(3450);
        findViewById(R.id.ll_setdata).setOnClickListener(this);
        findViewById(R.id.ll_call_state).setOnClickListener(this);
        setTitle("视频聊天", "确定", this);
    }

    @Override
    protected void initData() {
        msgtype = getIntent().getStringExtra("chat_type");
        // Boxed to Long; the comparisons with -1 unbox it.
        id = getIntent().getLongExtra("chat_msg_id", -1);
        if (msgtype != null) {
            switch (msgtype) {
                case "chat_wx_alone"://单聊
                    aloneModel = MsgAloneModel.getInstance(mContext);
                    if (id != -1) {
                        // Restores the saved sender; a mode label other than the two cases leaves
                        // video checked from initView.
                        num = aloneModel.getMsgBeanById(id).getNum();
                        switch (aloneModel.getMsgModById(id)) {
                            case "[视频聊天]"://视频聊天

                                rg_chose_mode.check(R.id.rb_shipin_vedio);
                                break;
                            case "[语音聊天]"://语音聊天
                                rg_chose_mode.check(R.id.rb_shipin_call);
                                break;
                        }

                    }
            }
        }
        // Runs after loading so the name and avatar match the restored num.
        setSendPerson();

    }

    @Override
    protected void savaData() {
        // A fast repeat tap skips saving, but onClick still calls finish afterwards.
        if (BtnUtils.isFastClick()) return;
//视频聊天保存数据
        switch (sub) {
            case 1:
                if (num == 1) string_tip = getResources().getString(R.string.sp_other_no);
                else string_tip = getResources().getString(R.string.sp_other_no2);
                break;
            case 2:
                if (num == 1) string_tip = getResources().getString(R.string.sp_exit_no);
                else string_tip = getResources().getString(R.string.sp_exit_no2);
                break;
            case 3:
                string_tip = getResources().getString(R.string.sp_exit_no3)+tv_call_time.getText().toString();
                break;
            case 0:
                string_tip = getResources().getString(R.string.sp_chat_time )+tv_call_time.getText().toString();
                break;
            default:
                string_tip = "";
        }
        // The checked button sets the stored label; id -1 adds a new entry, any other id updates
        // it in place.
        switch (rg_chose_mode.getCheckedRadioButtonId()) {
            case R.id.rb_shipin_call:
                if (id !=-1){
                    aloneModel.updata(id,num,"[语音聊天]",string_tip);


                }else
                aloneModel.addAloneMsg(num, "[语音聊天]",string_tip);
                break;
            case R.id.rb_shipin_vedio:
                if (id !=-1){
                    aloneModel.updata(id,num,"[视频聊天]",string_tip);

                }else
                aloneModel.addAloneMsg(num, "[视频聊天]",string_tip);
                break;
        }
    }

    @Override
    public void onClick(View paramView) {

        switch (paramView.getId()) {
            case R.id.ll_setdata:
                //切换发送方
                if (num == 1) {
                    num = -1;
                } else {
                    num = 1;
                }
                setSendPerson();

                break;
            case R.id.ll_call_state:
                showCallStateDialog();
                break;
            // Saves, then closes the screen.
            case R.id.tv_title_right:
                savaData();
                finish();
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_shipin_call:
                is_shiping_chat=false;
                break;
            case R.id.rb_shipin_vedio:
                is_shiping_chat = true;
                break;
            default:
                is_shiping_chat = true;
                break;
        }
    }

    private void setSendPerson() {
        if (num == 1) {
            // user1 and user2 come from Base2Activity; only num == 1 selects user1.
            tv_name.setText(getUserName(user1));
            trySetImage(iv_image, getUserImage(user1));

        } else {
            tv_name.setText(getUserName(user2));
            trySetImage(iv_image, getUserImage(user2));
        }
    }

    private void showCallStateDialog() {
        // Each of the four options writes its label and the matching sub code that savaData reads.
        CenterDialog dialog = new CenterDialog(mContext, R.layout.dialog_shipin_state_layout, new int[]{R.id.tv_call_ok, R.id.tv_call_dis, R.id.tv_call_exit, R.id.tv_call_faile});
        dialog.setOnCenterClickListener((d, view) -> {
            switch (view.getId()) {
                case R.id.tv_call_ok:
                    tv_call_state.setText(getString(R.string.call_haveline));
                    sub=0;
                    break;
                case R.id.tv_call_dis:
                    tv_call_state.setText(getString(R.string.call_dis));
                    sub=1;
                    break;
                case R.id.tv_call_exit:
                    tv_call_state.setText(getString(R.string.call_exit));
                    sub=2;
                    break;
                case R.id.tv_call_faile:
                    tv_call_state.setText(getString(R.string.call_faile));
                    sub=3;
                    break;
            }
        });
        dialog.show();
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_shi_pin;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every change, including non-user ones; the label text is what savaData appends
        // for sub 0 and 3.
        tv_call_time.setText(TimeToStringUtils.getTime(progress));

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
