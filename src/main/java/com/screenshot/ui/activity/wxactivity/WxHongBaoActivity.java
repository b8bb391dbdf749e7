/*
 * Edits one red-packet message, either creating a new one or rewriting the message whose id
 * arrives in the "chat_msg_id" extra. initData reads the chat kind from the "chat_type" extra. For
 * one-to-one chats it loads the stored message through MsgAloneModel and pre-fills the radio
 * choice and the amount and greeting fields. The radio listener keeps IS_SEND and the visibility
 * of those fields in step. The title's confirm tap reaches savaData through onClick; it stores
 * "[发红包]" with the amount and greeting as JSON, or "[收红包]" with no text. num picks which side of
 * the chat sends, and the sender row or OnItemClick changes it before setSendPerson redraws the
 * header.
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
import com.screenshot.bean.MsgAloneBean;
import com.screenshot.bean.WxRedBagBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.GroupInfoModel;
import com.screenshot.model.MsgAloneModel;
import com.screenshot.ui.interfaces.OnGroupItemClick;
import com.screenshot.util.BtnUtils;

/**
 * 微信红包
 */

public class WxHongBaoActivity extends Base2Activity implements RadioGroup.OnCheckedChangeListener, OnGroupItemClick {
    private ImageView iv_image;
    private TextView tv_name;
    private RadioGroup radioGroup;
    private EditText et_text;
    private EditText et_bagcharge;
    /**
     * Assigned only in the one-to-one branch of initData, and used by savaData only under
     * "chat_wx_alone".
     */
    private MsgAloneModel aloneModel;
    /**
     * Message id from the intent; -1 means a new message, and it decides between update and add in
     * savaData.
     */
    private Long id;
    /**
     * Side of the one-to-one chat: 1 shows user1, any other value user2; exchangeSendUser flips it
     * between 1 and -1.
     */
    private int num=1;
    /**
     * True while radio1 (send) is checked; savaData branches on it, and the fields are only read
     * when it is true.
     */
    private boolean IS_SEND=true;
    /**
     * Set to "chat_wx_group" or "chat_wx_alone" in initData and matched by savaData, onClick and
     * setSendPerson.
     */
    private String msgtype;
    @Override
    protected void initView() {
        tv_name = findViewById(R.id.tv_include_name);
        iv_image = findViewById(R.id.iv_include_image);
        radioGroup = findViewById(R.id.rg_hongbao);
        et_text = findViewById(R.id.et_text);
        et_bagcharge = findViewById(R.id.et_rebag_change);
        // radio1 is checked before the listener is attached, so the default send state needs no
        // callback; IS_SEND already starts true to match.
        radioGroup.check(R.id.radio1);
        radioGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.ll_setdata).setOnClickListener(this);
        setTitle("红包","确定",this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_hong_bao;
    }

    @Override
    protected void initData() {
        // -1 is the default when no id was passed, marking a new message.
        id = getIntent().getLongExtra("chat_msg_id", -1);
        if (getIntent().getStringExtra("chat_type").equals("chat_wx_group")){
            msgtype="chat_wx_group";
            // A new group message starts with a random group member as user3, so the header has
            // someone to show.
            if (id==-1){
                user3 = GroupInfoModel.getInstance(this).getRandomGroupUser();
            }
        }else {
            msgtype="chat_wx_alone";
            aloneModel = MsgAloneModel.getInstance(mContext);
            if (id != -1) {
                MsgAloneBean aloneBean = aloneModel.getMsgBeanById(id);
                if (aloneBean != null) {
                    // Restoring num makes setSendPerson show the side that sent the stored
                    // message.
                    num=aloneBean.getNum();
                    switch (aloneBean.getMold()) {
                        case "[收红包]":
                            radioGroup.check(R.id.radioButton);
                            IS_SEND = false;
                            // A received packet carries no amount or greeting, so both inputs are
                            // hidden.
                            et_text.setVisibility(View.GONE);
                            et_bagcharge.setVisibility(View.GONE);
                            break;
                        case "[发红包]":
                            // The text of a sent packet is the JSON that savaData writes; Gson
                            // returns null for null or empty input, hence the null check.
                            WxRedBagBean bagBean = new Gson().fromJson(aloneBean.getText(), WxRedBagBean.class);
                            if (bagBean != null) {
                                et_bagcharge.setText(bagBean.getBag_change());
                                et_text.setText(bagBean.getBag_context());
                            }
                            break;
                    }

                }
            }
        }
        // Runs for both chat kinds so the header reflects the sender chosen above.
        setSendPerson();
    }

    @Override
    protected void savaData() {
        if (IS_SEND) {
            String edText=et_text.getText().toString();
            String bagText=et_bagcharge.getText().toString();
            // An empty amount only shows a toast; nothing is stored and the screen stays open.
            if (bagText.isEmpty()){
                showToastShort(getString(R.string.transfer_null_tip));
            }else {
                Gson gson=new Gson();
                WxRedBagBean bagBean=new WxRedBagBean();
                bagBean.setBag_change(bagText);
                // An empty greeting falls back to the gognxifacai string resource, so the saved
                // JSON always has a greeting.
                if (edText.isEmpty()) {
                    bagBean.setBag_context(getString(R.string.gognxifacai));
                }else {
                    bagBean.setBag_context(edText);
                }
                switch (msgtype) {
                    case "chat_wx_alone":
                        // An existing id is updated in place; otherwise a new message is added
                        // with the current num as its side.
                        if (id != -1) {
                            aloneModel.updata(id, num, "[发红包]", gson.toJson(bagBean));
                        } else {
                            aloneModel.addAloneMsg(num, "[发红包]", gson.toJson(bagBean));
                        }
                        break;
                }
                finish();
            }
        }else {
            switch (msgtype) {
                case "chat_wx_alone":
                    if (id != -1) {
                        // Received packets store null text because they have no amount or
                        // greeting.
                        aloneModel.updata(new MsgAloneBean(id, num, "[收红包]", null));
                    } else {
                        aloneModel.addAloneMsg(num, "[收红包]", null);
                    }
                    break;
            }
            finish();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // i is the id of the newly checked button; hiding the inputs keeps their text, which is
        // reused if send is picked again.
        switch (i) {
            case R.id.radio1:
                IS_SEND = true;
                et_text.setVisibility(View.VISIBLE);
                et_bagcharge.setVisibility(View.VISIBLE);
                break;
            case R.id.radioButton:
                IS_SEND = false;
                et_text.setVisibility(View.GONE);
                et_bagcharge.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_setdata:
                // One-to-one chats swap the sender at once; group chats open a picker whose choice
                // comes back through OnItemClick.
                switch (msgtype){
                    case "chat_wx_alone":
                        exchangeSendUser();
                        break;
                    case "chat_wx_group":
                        showGroupUserChose(SQLdaoManager.queryAllShopUser(), this);
                        break;
                }
                setSendPerson();
                break;
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                // When BtnUtils.isFastClick returns true the tap is dropped before savaData runs.
                if (BtnUtils.isFastClick()) {
                    return;
                }
                savaData();
                break;
        }
    }

    /**
     * Fills the header name and avatar from the sender that matches msgtype.
     */
    private void setSendPerson(){
        switch (msgtype) {
            case "chat_wx_alone":
                // num == 1 means user1 sends, otherwise user2
                if (num==1) {
                    tv_name.setText(getUserName(user1));
                    trySetImage(iv_image, getUserImage(user1));
                } else {
                    tv_name.setText(getUserName(user2));
                    trySetImage(iv_image, getUserImage(user2));
                }
                break;
            case "chat_wx_group":
                tv_name.setText(getUserName(user3));
                trySetImage(iv_image, getUserImage(user3));
                break;
        }
    }
    /**
     * Any num other than 1 becomes 1, and 1 becomes -1; for example -1 becomes 1.
     */
    public void exchangeSendUser() {
        if (num==1) {
            num = -1;
        } else {
            num = 1;
        }
    }

    @Override
    public void OnItemClick(int position, Long id) {
        user3 = SQLdaoManager.queryShopUserById(id);
        if (user1 != null && user1.get_id() == id) {
            num = 1;
        } else {
            num = -1;
        }
        setSendPerson();
    }
}
