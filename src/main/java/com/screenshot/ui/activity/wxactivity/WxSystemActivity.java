/*
 * Edits one system-prompt message in either a group chat or a one-to-one chat. initData reads the
 * chat type and an optional message id from the intent, picks the group or alone model, and for an
 * existing message loads its text and the state of its revoke switch. Most preset buttons fill the
 * text box with canned strings; group strings are built from random member names. Each of these
 * buttons also sets system_type to MSG_REBACK or "other". savaData then writes the text, the
 * switch state and system_type through the same model, updating when an id was passed and
 * inserting otherwise. msgtpype is set once in initData and decides which branch every handler
 * takes.
 */
package com.screenshot.ui.activity.wxactivity;

import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.MsgAloneBean;
import com.screenshot.bean.MsgGroupBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.GroupInfoModel;
import com.screenshot.model.MsgAloneModel;
import com.screenshot.model.MsgGroupModel;
import com.screenshot.util.BtnUtils;
import com.screenshot.util.SPUtil;

import java.util.List;
import java.util.Random;

public class WxSystemActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Marker kept as a message's extra string. When a loaded message carries it, the revoke switch
     * is restored from that message's has-read flag.
     */
    public static final String MSG_REBACK = "msg_reback";

    /**
     * After initData this is either "chat_wx_group" or "chat_wx_alone". The switches in onClick
     * and savaData match these exact literals, so any other value makes them do nothing.
     */
    private String msgtpype;
    private Button bt_1, bt_2, bt_3, bt_4, bt_5, bt_6;
    /**
     * Group member list, loaded only for group chats. In one-to-one chats it stays null, and none
     * of the one-to-one branches call getRandomName.
     */
    private List<ShopUserBean> datas;
    /**
     * Shared scratch buffer for composed prompts. Each composing branch clears it first with
     * delete(0, length) so that earlier text is not carried over.
     */
    private StringBuilder builder;
    private MsgGroupModel groupModel;
    private MsgAloneModel aloneModel;
    private EditText et_input;
    private int num = 1;
    /**
     * Message id from the intent. A value of -1 means a new message, and savaData then takes the
     * insert path.
     */
    private long id;
    /**
     * Stays null until a preset button is pressed or a loaded message carries MSG_REBACK. savaData
     * stores whatever it holds at that moment.
     */
    private String system_type;
    private SwitchCompat sc_reback;

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_system;
    }


    @Override
    protected void initData() {
        // initData uses bt_2, bt_6, et_input and sc_reback, so initView must already have bound
        // them.
        msgtpype = "";
        groupModel = MsgGroupModel.getInstance(mContext);
        id = getIntent().getLongExtra("chat_msg_id", -1);
        builder = new StringBuilder();
        // The chat type extra must be present because equals is called on it directly. Any value
        // other than "chat_wx_group" falls into the one-to-one branch.
        if (getIntent().getStringExtra("chat_type").equals("chat_wx_group")) {
            msgtpype = "chat_wx_group";
            // initView hides buttons 2 and 6, and only group chats show them again, because their
            // handlers compose new text only in the group branch.
            bt_2.setVisibility(View.VISIBLE);
            bt_6.setVisibility(View.VISIBLE);
            datas = GroupInfoModel.getInstance(mContext).getShopUserList();
            if (id != -1) {
                et_input.setText(groupModel.getMsgStringById(id));
                // Only a stored MSG_REBACK marker restores the switch. Any other message leaves
                // system_type null until a button sets it.
                if (MSG_REBACK.equals(groupModel.getMsgOtherStringById(id))) {
                    system_type = MSG_REBACK;
                    sc_reback.setChecked(groupModel.getHasReadById(id));
                }
            }
        } else {
            //两人
            msgtpype = "chat_wx_alone";
            aloneModel = MsgAloneModel.getInstance(mContext);
            // The one-to-one chat reuses buttons 1, 3, 4 and 5 with new labels, and their
            // "chat_wx_alone" branches in onClick produce the matching texts.
            bt_1.setText(getString(R.string.reback));
            bt_4.setText(getString(R.string.add_friend_tip));
            bt_3.setText(getString(R.string.say_hello));
            bt_5.setText(getString(R.string.stranger));

            if (id != -1) {
                et_input.setText(aloneModel.getMsgStringById(id));
                if (MSG_REBACK.equals(aloneModel.getMsgOtherStringById(id))) {
                    system_type = MSG_REBACK;
                    sc_reback.setChecked(aloneModel.getHasReadById(id));
                }
            }
        }

    }


    @Override
    protected void initView() {
        initStatuBar();
        // Passing this as the listener lets onClick handle the title ids: R.id.iv_title_left
        // closes the screen and R.id.tv_title_right saves.
        setTitle("系统提示", "确定", this);
        ((TextView) findViewById(R.id.tv_include_text)).setText("显示”编辑撤销“");

        sc_reback = (SwitchCompat) findViewById(R.id.sc_include_swithbar);
        // The switch's state is read only when saving, through isChecked in savaData.
        sc_reback.setOnCheckedChangeListener(this);

        bt_1 = (Button) findViewById(R.id.bt1);
        bt_1.setOnClickListener(this);
        bt_2 = (Button) findViewById(R.id.bt2);
        bt_2.setVisibility(View.GONE);
        bt_2.setOnClickListener(this);
        bt_3 = (Button) findViewById(R.id.bt3);
        bt_3.setOnClickListener(this);
        bt_4 = (Button) findViewById(R.id.bt4);
        bt_4.setOnClickListener(this);
        bt_5 = (Button) findViewById(R.id.bt5);
        bt_5.setOnClickListener(this);
        bt_6 = (Button) findViewById(R.id.bt6);
        bt_6.setOnClickListener(this);
        bt_6.setVisibility(View.GONE);
        et_input = (EditText) findViewById(R.id.et_system_text);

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
            // In one-to-one chats this sets the fixed revoke text and marks MSG_REBACK. In groups
            // it builds a join-by-invitation line from two separate random picks, so both names
            // can be the same member.
            case R.id.bt1:
                switch (msgtpype) {
                    case "chat_wx_alone":
                        system_type = MSG_REBACK;
                        et_input.setText(R.string.sysyem_reback);
                        break;
                    case "chat_wx_group":
                        system_type = "other";
                        builder.delete(0, builder.length());
                        builder.append("“");
                        builder.append(getRandomName(datas));
                        builder.append("”");
                        builder.append("邀请");
                        builder.append("“");
                        builder.append(getRandomName(datas));
                        builder.append("”");
                        builder.append("加入了群聊");
                        et_input.setText(builder.toString());
                        break;
                }
                break;
            // This button is visible only in group chats. There it composes a QR-code join line
            // from two random names and marks "other".
            case R.id.bt2:
                system_type = "other";
                switch (msgtpype) {
                    case "chat_wx_alone":
                        break;
                    case "chat_wx_group":
                        builder.delete(0, builder.length());
                        builder.append("“");
                        builder.append(getRandomName(datas));
                        builder.append("”");
                        builder.append("通过扫描");
                        builder.append("“");
                        builder.append(getRandomName(datas));
                        builder.append("”");
                        builder.append("分享的二维码加入群聊");
                        break;
                }
                et_input.setText(builder.toString());
                break;
            // In groups this produces a random member name plus the group revoke string and marks
            // MSG_REBACK, so the saved message keeps the marker and its switch state. One-to-one
            // chats get the greeting text marked "other".
            case R.id.bt3:
                switch (msgtpype) {
                    case "chat_wx_alone":
                        system_type = "other";
                        et_input.setText(R.string.system_hello);
                        break;
                    case "chat_wx_group":
                        builder.delete(0, builder.length());
                        builder.append(getRandomName(datas));
                        builder.append(getString(R.string.group_reback));
                        et_input.setText(builder.toString());
                        system_type = MSG_REBACK;
                        break;
                }
                break;
            case R.id.bt4:
                system_type = "other";
                switch (msgtpype) {
                    case "chat_wx_group":
                        builder.delete(0, builder.length());
                        builder.append(getRandomName(datas));
                        builder.append(getString(R.string.change_group_n));
                        break;
                    case "chat_wx_alone":
                        builder.delete(0, builder.length());
                        builder.append(getString(R.string.add_friend1));
                        try {
                            // The name comes from the shop user whose id is saved under
                            // "person_2_id". If that name is empty, or the lookup throws any
                            // exception, the string saved under "person_2_n" is used in its place.
                            String name = SQLdaoManager.queryShopUserById((long) SPUtil.get(mContext, "person_2_id", -1l)).getName();
                            builder.append(TextUtils.isEmpty(name) ? (String) SPUtil.get(mContext, "person_2_n", "2131689538") : name);
                        } catch (Exception exception) {
                            exception.getMessage();
                            builder.append((String) SPUtil.get(mContext, "person_2_n", "2131689538"));
                        }
                        builder.append(getString(R.string.add_friend2));
                        break;
                }
                et_input.setText(builder.toString());
                break;
            // Groups get a random member name plus the group-security string. One-to-one chats get
            // the fixed stranger tip.
            case R.id.bt5:
                system_type = "other";
                switch (msgtpype) {
                    case "chat_wx_group":
                        builder.delete(0, builder.length());
                        builder.append(getRandomName(datas));
                        builder.append(getString(R.string.group_secutity));
                        et_input.setText(builder.toString());
                        break;
                    case "chat_wx_alone":
                        et_input.setText(R.string.sysyem_mosheng_tip);
                        break;
                }
                break;
            // This button is visible only in group chats, where it composes a member-left line
            // from a random name.
            case R.id.bt6:
                system_type = "other";
                switch (msgtpype) {
                    case "chat_wx_group":
                        builder.delete(0, builder.length());
                        builder.append(getRandomName(datas));
                        builder.append(getString(R.string.group_exit));
                        et_input.setText(builder.toString());
                        break;
                }
                break;
        }
    }

    /**
     * A fast repeated click is ignored. Empty text shows a toast and keeps the screen open.
     * Otherwise the text is written with the fixed "[系统提示]" label, the switch's checked state and
     * system_type, and then the activity finishes.
     */
    private void savaData() {
        if (BtnUtils.isFastClick()) {
            return;
        }
        String input = et_input.getText().toString();
        if (input.equals("")) {
            showToastShort(getResources().getString(R.string.system_null_tip));
        } else {
            switch (msgtpype) {
                case "chat_wx_alone":
                    // An id of -1 inserts a bean with a null id; any other id updates that row.
                    if (id != -1) {
                        aloneModel.updata(new MsgAloneBean(id, 1, "[系统提示]", input, sc_reback.isChecked(), 1, system_type));
                    } else {
                        aloneModel.addMsgAloneBean(new MsgAloneBean(null, 1, "[系统提示]", input, sc_reback.isChecked(), 1, system_type));
                    }
                    break;
                case "chat_wx_group":
                    if (id != -1) {
                        groupModel.updata(new MsgGroupBean(id, 1, "[系统提示]", input, null, sc_reback.isChecked(), system_type));
                    } else {
                        groupModel.addMsgGroupBean(new MsgGroupBean(null, 1, "[系统提示]", input, null, sc_reback.isChecked(), system_type));
                    }
                    break;
            }
            finish();
        }
    }

    /**
     * Picks a name uniformly at random. For example, with 3 members nextInt(3) returns 0, 1 or 2.
     * A null or empty list falls back to the app name string.
     */
    private String getRandomName(List<ShopUserBean> datas) {
        Random t1 = new Random();
        if (datas != null && datas.size() > 0) {
            return datas.get(t1.nextInt(datas.size())).getName();
        }
        return getString(R.string.app_name);
    }
}
