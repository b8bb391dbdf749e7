package com.screenshot.ui.activity.wxactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.MsgGroupBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.GroupInfoModel;
import com.screenshot.model.MsgGroupModel;
import com.screenshot.ui.interfaces.OnGroupItemClick;
import com.screenshot.util.BtnUtils;

public class WxGetRedBagActivity extends Base2Activity implements RadioGroup.OnCheckedChangeListener {
    private ImageView iv_userimage;
    private TextView tv_username;
    private RadioGroup rg_choose_type;
    private int num = 1;
    private MsgGroupModel groupModel;
    private long id;
    private ShopUserBean currentUser3;
    private String rebag_info;
    private String msgtype;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_get_red_bag;
    }

    @Override
    protected void initView() {
        setTitle("收红包", "确定", this);

        tv_username = findViewById(R.id.tv_include_name);
        iv_userimage = findViewById(R.id.iv_include_image);
        rg_choose_type = findViewById(R.id.rg_choose_get_red);
        rg_choose_type.setOnCheckedChangeListener(this);

        findViewById(R.id.ll_setdata).setOnClickListener(this);
        //设置预设置文字
        TextView tv_my_rebag_set = findViewById(R.id.tv_include_type);
        tv_my_rebag_set.setText("选择对方角色");

    }


    @Override
    protected void initData() {
        // The "chat_type" extra is required, because equals is called on it directly. A missing
        // extra throws a NullPointerException here.
        if (getIntent().getStringExtra("chat_type").equals("chat_wx_group")) {
            msgtype = "chat_wx_group";
            groupModel = MsgGroupModel.getInstance(mContext);
            id = getIntent().getLongExtra("chat_msg_id", -1);
            if (id != -1) {
                // Editing loads both the stored sender and the stored num, so the radio choice
                // below reflects the saved message.
                user3 = groupModel.getMsgSendUserById(id);
                currentUser3 = user3;
                num = groupModel.getMsgBeanById(id).getNum();

            } else {
                //默认
                user3 = GroupInfoModel.getInstance(this).getRandomGroupUser();
                currentUser3 = user3;
            }
            setUserInfo(user3);
            // Checking a button fires onCheckedChanged, which writes the same value back to num.
            // For example, num 1 checks rb_i_getbag and num stays 1.
            if (num == 1) {
                rg_choose_type.check(R.id.rb_i_getbag);
            } else {
                rg_choose_type.check(R.id.rb_other_getbag);
            }
        } else {
            msgtype = "chat_wx_alone";
            id = getIntent().getLongExtra("chat_msg_id", -1);

        }


    }

    @Override
    protected void savaData() {
        // Ignoring rapid repeat taps keeps a double tap from inserting two messages.
        if (BtnUtils.isFastClick()) {
            return;
        }
        switch (msgtype) {
            case "chat_wx_group":
                if (id != -1) {
                    // currentUser3 is preferred, and user3 is the fallback when it is null.
                    if (currentUser3 != null) {
                        groupModel.updata(new MsgGroupBean(id, num, "[收红包]", null, currentUser3.get_id(), null));
                    } else {
                        groupModel.updata(new MsgGroupBean(id, num, "[收红包]", null, user3.get_id(), null));
                    }
                } else {
                    // New messages pass a null id to the bean.
                    if (currentUser3 != null) {
                        groupModel.addMsgGroupBean(new MsgGroupBean(null, num, "[收红包]", null, currentUser3.get_id(), null));
                    } else {
                        groupModel.addMsgGroupBean(new MsgGroupBean(null, num, "[收红包]", null, user3.get_id(), null));
                    }
                }
                finish();
                break;
            case "chat_wx_alone":

                break;
        }


    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.ll_setdata:
                // The picker lists the group's users. A pick loads the user by id, then updates
                // the display and both sender fields.
                showGroupUserChose(GroupInfoModel.getInstance(mContext).getShopUserList(), new OnGroupItemClick() {
                    @Override
                    public void OnItemClick(int position, Long bean_id) {
                        user3 = SQLdaoManager.queryShopUserById(bean_id);
                        setUserInfo(user3);
                        currentUser3 = user3;

                    }
                });

                break;
            // setTitle received this activity as the listener, so the confirm button is routed
            // here.
            case R.id.tv_title_right://确定
                savaData();
                break;

        }

    }


    private void setUserInfo(ShopUserBean shopUserBean) {
        tv_username.setText(getUserName(shopUserBean));
        trySetImage(iv_userimage, getUserImage(shopUserBean));
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_i_getbag:
                num = 1;
                break;
            // Any id other than rb_i_getbag, including the other-party button, sets num to -1.
            case R.id.rb_other_getbag:
            default:
                num = -1;
                break;
        }
    }
}
