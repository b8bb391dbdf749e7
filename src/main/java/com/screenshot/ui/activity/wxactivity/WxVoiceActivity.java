/*
 * Edits a single voice message for either a one-to-one or a group chat: who sent it, its length
 * from 1 to 60, and whether it is read. initData picks the mode from the chat_type extra and loads
 * the stored message when chat_msg_id is given; otherwise it sets defaults. num records the
 * sending side, where 1 means user1; it is toggled in one-to-one mode and recomputed from the
 * picked member in group mode. The switch and seek bar listeners keep has_read and int_voice_lenth
 * current, and savaVoiceData writes them through the matching model when the title's right button
 * is pressed.
 */
package com.screenshot.ui.activity.wxactivity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.MsgAloneBean;
import com.screenshot.bean.MsgGroupBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.GroupInfoModel;
import com.screenshot.model.MsgAloneModel;
import com.screenshot.model.MsgGroupModel;
import com.screenshot.ui.interfaces.OnGroupItemClick;
import com.screenshot.util.BtnUtils;

/**
 * @功能:语音长度以及是否已读
 */
public class WxVoiceActivity extends Base2Activity implements OnGroupItemClick {

    private ImageView iv_image;
    private TextView tv_name, tv_voice_lenth;
    /**
     * Mirrors the read switch and is only written to storage on confirm.
     */
    private boolean has_read;
    /**
     * int_voice_lenth is set only by the seek bar listener. num is 1 for user1 and -1 for the
     * other side, and it starts at 1 for new one-to-one messages.
     */
    private int int_voice_lenth, num = 1;
    private SeekBar sb_lenth;
    private MsgAloneModel aloneModel;
    private MsgGroupModel groupModel;
    /**
     * Message id from the intent. A value of -1 means a new message, so saving inserts instead of
     * updating.
     */
    private long id;
    private SwitchCompat sc_is_read;
    /**
     * Holds the group sender last shown, and saving prefers it over user3.
     */
    private ShopUserBean currentUser3;
    /**
     * Empty until initData sets one of the two mode strings. While it is empty, both switch
     * statements on it do nothing.
     */
    private String msgtype;

    @Override
    protected void initData() {
        msgtype = "";
        // The maximum is set before setVoiceLenth runs, so a stored length is clamped to 60 rather
        // than to the bar's default maximum.
        sb_lenth.setMax(60);
        id = getIntent().getLongExtra("chat_msg_id", -1);
        String str_type = getIntent().getStringExtra("chat_type");
        // A missing or different chat_type falls through to one-to-one mode.
        if (Utils.isNotEmpty(str_type) && str_type.equals("chat_wx_group")) {
            msgtype = "chat_wx_group";
            groupModel = MsgGroupModel.getInstance(mContext);
            if (id != -1) {
                user3 = groupModel.getMsgSendUserById(id);
                currentUser3 = user3;
                has_read = groupModel.getHasReadById(id);
                sc_is_read.setChecked(has_read);
                setVoiceLenth(groupModel.getMsgStringById(id));
            } else {
                user3 = GroupInfoModel.getInstance(this).getRandomGroupUser();
                currentUser3 = user3;
                has_read = true;
                sc_is_read.setChecked(has_read);
            }
            // num follows the same rule as OnItemClick: 1 only when the sender is user1.
            num = (user1 != null && user3 != null && user1.get_id().equals(user3.get_id())) ? 1 : -1;
            tv_name.setText(getUserName(user3));
            trySetImage(iv_image, getUserImage(user3));
        } else {
            msgtype = "chat_wx_alone";
            aloneModel = MsgAloneModel.getInstance(mContext);
            if (id != -1) {
                // The stored num decides whether user1 or user2 is shown below.
                num = aloneModel.getMsgBeanById(id).getNum();
                has_read = aloneModel.getHasReadById(id);
                sc_is_read.setChecked(has_read);
                setVoiceLenth(aloneModel.getMsgStringById(id));
            } else {
                // A new message starts as read, and num keeps its initial 1, so user1 is shown.
                has_read = true;
                sc_is_read.setChecked(has_read);
            }
            if (num == 1) {
                tv_name.setText(getUserName(user1));
                trySetImage(iv_image, getUserImage(user1));
            } else {
                tv_name.setText(getUserName(user2));
                trySetImage(iv_image, getUserImage(user2));
            }
        }
        // For a stored message, the listener already copied the value into int_voice_lenth when
        // setVoiceLenth moved the bar, so this re-applies the same value.
        sb_lenth.setProgress(int_voice_lenth);
    }

    @Override
    protected void initView() {
        iv_image = findViewById(R.id.iv_include_image);
        tv_name = findViewById(R.id.tv_include_name);
        tv_voice_lenth = findViewById(R.id.tv_include_tv_time);
        sb_lenth = findViewById(R.id.sb_include_sekbar);
        sc_is_read = findViewById(R.id.sc_include_swithbar);
        // Toggling only updates the field; nothing is saved until confirm.
        sc_is_read.setOnCheckedChangeListener((buttonView, isChecked) -> {
            has_read = isChecked;
        });
        findViewById(R.id.ll_setdata).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_include_text)).setText("是否已读");
        ((TextView) findViewById(R.id.tv_include_sekbar_text)).setText("语音长度");
        setTitle("语音", "确定", this);
        sb_lenth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int_voice_lenth = i;
                // Zero is not allowed. Dragging to 0 sets int_voice_lenth to 0, then
                // setProgress(1) re-enters this method with 1, so the field ends at 1 and the
                // label shows 1". The usable range is therefore 1 to 60.
                if (i == 0) {
                    sb_lenth.setProgress(1);
                    tv_voice_lenth.setText(String.valueOf(1) + "\"");
                } else {
                    tv_voice_lenth.setText(String.valueOf(i) + "\"");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_setdata:
                switch (msgtype) {
                    case "chat_wx_alone":
                        // Flips the side: 1 becomes -1 and shows user2, and any other value
                        // becomes 1 and shows user1.
                        if (num == 1) {
                            num = -1;
                        } else {
                            num = 1;
                        }
                        if (num == 1) {
                            tv_name.setText(getUserName(user1));
                            trySetImage(iv_image, getUserImage(user1));
                        } else {
                            tv_name.setText(getUserName(user2));
                            trySetImage(iv_image, getUserImage(user2));
                        }
                        break;
                    case "chat_wx_group":
                        // Opens a member chooser with this activity as callback, and the choice
                        // arrives in OnItemClick.
                        showGroupUserChose(GroupInfoModel.getInstance(mContext).getShopUserList(), this);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_title_right:
                // Saving happens before finish so the edit is written before the screen closes.
                savaVoiceData();
                finish();
                break;
            default:
                break;
        }
    }

    private void savaVoiceData() {
        // On a fast click nothing is written, although onClick still calls finish afterwards.
        if (BtnUtils.isFastClick()) {//话费时间过短,视为误点击
            return;
        }
        switch (msgtype) {
            case "chat_wx_alone":
                if (id != -1) {
                    // An existing id updates the row in place, and a null id in the add call
                    // creates a new row. The length is stored as a string next to the "[语音]" text.
                    aloneModel.updata(new MsgAloneBean(id, num, "[语音]", String.valueOf(int_voice_lenth), has_read, 1, null));
                } else {
                    aloneModel.addMsgAloneBean(new MsgAloneBean(null, num, "[语音]", String.valueOf(int_voice_lenth), has_read, 1, null));
                }
                break;
            case "chat_wx_group":
                if (id != -1) {
                    // The sender id comes from currentUser3 when set, otherwise from user3.
                    if (currentUser3 != null) {
                        groupModel.updata(new MsgGroupBean(id, num, "[语音]", String.valueOf(int_voice_lenth), currentUser3.get_id(), has_read, null));
                    } else {
                        groupModel.updata(new MsgGroupBean(id, num, "[语音]", String.valueOf(int_voice_lenth), user3.get_id(), has_read, null));
                    }
                } else {
                    if (currentUser3 != null) {
                        groupModel.addMsgGroupBean(new MsgGroupBean(null, num, "[语音]", String.valueOf(int_voice_lenth), currentUser3.get_id(), has_read, null));
                    } else {
                        groupModel.addMsgGroupBean(new MsgGroupBean(null, num, "[语音]", String.valueOf(int_voice_lenth), user3.get_id(), has_read, null));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnItemClick(int position, Long id) {
        // Here the parameter id is the picked member's id and hides the message id field. For
        // example, picking user1 gives num 1, and any other member gives -1.
        user3 = SQLdaoManager.queryShopUserById(id);
        if (user1 != null && user1.get_id().equals(id)) {
            num = 1;
        } else {
            num = -1;
        }
        tv_name.setText(getUserName(user3));
        trySetImage(iv_image, getUserImage(user3));
        currentUser3 = user3;
    }

    public void setVoiceLenth(String length) {
        // The label is set from the raw string first, so it shows even when parsing fails. For
        // "75", setProgress clamps to 60 and the listener rewrites the label to 60" and
        // int_voice_lenth to 60. For a non-number, the bar and int_voice_lenth keep their old
        // values.
        tv_voice_lenth.setText(length + "\"");
        try {
            sb_lenth.setProgress(Integer.valueOf(length));
        } catch (Exception e) {
            showLog("语音长度参数错误");
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_voice;
    }

    @Override
    protected void savaData() {

    }
}
