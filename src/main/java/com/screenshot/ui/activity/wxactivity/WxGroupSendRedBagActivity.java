/*
 * Edits a red-packet message in a group chat stored through MsgGroupModel. The packet's count,
 * amount, greeting and two times are serialized with Gson into the message string, and initData
 * parses that string back into the form. The sender is kept in the inherited user3 and mirrored in
 * currentUser3. It starts as the stored sender, or as a random group member for a new message, and
 * the chooser in onClick can change it. savaData validates the form, builds the bean and hands it
 * to savaRedBagToGroupMsg, which either updates the existing row or inserts a new one.
 */
package com.screenshot.ui.activity.wxactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.google.gson.Gson;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.MsgGroupBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.bean.WxRedBagBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.GroupInfoModel;
import com.screenshot.model.MsgGroupModel;
import com.screenshot.ui.dialog.TimeHMSPickDialog;
import com.screenshot.ui.interfaces.OnGroupItemClick;
import com.screenshot.util.BtnUtils;
import com.screenshot.util.TimeToStringUtils;

public class WxGroupSendRedBagActivity extends Base2Activity {
    private MsgGroupModel groupModel;
    private String msgtype;
    /**
     * -1 marks a new message; savaRedBagToGroupMsg uses it to choose between update and insert.
     */
    private long id;
    private String rebag_info;
    private EditText et_bag_num;
    private EditText et_bag_change;
    private EditText et_bag_context;
    private int num = 1;
    private TextView tv_bag_sendtime;
    private TextView tv_bag_gettime;
    private TextView tv_name;
    private ImageView iv_uerser;
    /**
     * Set each time user3 is set; saving prefers it and falls back to user3 only when it is null.
     */
    private ShopUserBean currentUser3;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_group_send_red_bag;
    }

    @Override
    protected void initView() {
        setTitle("发红包", "确定", this);
        tv_name = findViewById(R.id.tv_include_name);
        iv_uerser = findViewById(R.id.iv_include_image);
        et_bag_num = findViewById(R.id.et_rebag_num);
        et_bag_change = findViewById(R.id.et_rebag_change);
        et_bag_context = findViewById(R.id.et_rebag_context);
        tv_bag_sendtime = findViewById(R.id.tv_group_sendtime);
        tv_bag_gettime = findViewById(R.id.tv_group_gettime);
        findViewById(R.id.ll_group_redbagset_sendtime).setOnClickListener(this);
        findViewById(R.id.ll_group_redbagset_gettime).setOnClickListener(this);
        findViewById(R.id.ll_setdata).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both times default to the current time as HH:mm:ss; stored values overwrite them when an
        // existing message is edited.
        tv_bag_sendtime.setText(TimeToStringUtils.getCurentTime("HH:mm:ss"));
        tv_bag_gettime.setText(TimeToStringUtils.getCurentTime("HH:mm:ss"));

        // Any other chat type only records msgtype and id; no model is loaded and the form keeps
        // its defaults.
        if (getIntent().getStringExtra("chat_type").equals("chat_wx_group")) {
            msgtype = "chat_wx_group";
            groupModel = MsgGroupModel.getInstance(mContext);
            id = getIntent().getLongExtra("chat_msg_id", -1);
            if (id != -1) {
                // An existing message keeps its stored sender until the user picks another.
                user3 = groupModel.getMsgSendUserById(id);
                currentUser3 = user3;
                String rebagInfo = groupModel.getMsgStringById(id);
                //=====================设置红包的内容数据====================
                WxRedBagBean bagBean = new Gson().fromJson(rebagInfo, WxRedBagBean.class);
                setRedBagInfo2UI(bagBean);
            }else {
                // A new message starts with a random group member as its sender.
                user3=GroupInfoModel.getInstance(this).getRandomGroupUser();
                currentUser3 = user3;
            }
            setUserInfo(user3);
        } else {
            msgtype = "chat_wx_alone";
            id = getIntent().getLongExtra("chat_msg_id", -1);

        }

    }

    @Override
    protected void savaData() {
        //保存红包数据
        if (BtnUtils.isFastClick()) return;
        if (et_bag_num.getText().toString().isEmpty() || et_bag_num.getText().toString() == null) {
            showToastShort("红包个数不能为空");
            return;
        }
        //1. 判断发送的红包个数不能大于群聊人的个数
        if (Integer.parseInt(et_bag_num.getText().toString()) > GroupInfoModel.getInstance(mContext).getShopUserList().size()){
            showToastShort("红包个数不能大于群聊人数");
            return;
        }
        // The amount is stored as the raw text and never parsed.
        if (et_bag_change.getText().toString().isEmpty()) {
            showToastShort("红包金额不能为空");
            return;
        }
        WxRedBagBean bagBean = new WxRedBagBean();
        bagBean.setBag_num(et_bag_num.getText().toString());
        bagBean.setBag_change(et_bag_change.getText().toString());
        if (et_bag_context.getText().toString().isEmpty()) {
            // An empty greeting is replaced by this default text, so the stored bean always has
            // one.
            bagBean.setBag_context("恭喜发财，大吉大利");
        } else {
            bagBean.setBag_context(et_bag_context.getText().toString());
        }
        // Both times are taken exactly as displayed, in the HH:mm:ss form set in initData or by
        // the picker.
        bagBean.setBag_sendtime(tv_bag_sendtime.getText().toString());
        bagBean.setBag_gettime(tv_bag_gettime.getText().toString());
        savaRedBagToGroupMsg(bagBean);//保存红包信息
        finish();
    }

    private void savaRedBagToGroupMsg(WxRedBagBean bagBean) {//保存红包信息到数据库中
        // Same JSON form that initData parses back through setRedBagInfo2UI.
        String rebagStr = new Gson().toJson(bagBean);
        if (id != -1) {
            if (currentUser3 != null) {
                // Updating passes the existing id; the insert branch passes null in that position
                // instead.
                groupModel.updata(new MsgGroupBean(id, 1, "[发红包]", rebagStr, currentUser3.get_id(), null));
            }else {
                groupModel.updata(new MsgGroupBean(id, 1, "[发红包]", rebagStr, user3.get_id(), null));
            }
        } else {
            if (currentUser3 != null)
                groupModel.addMsgGroupBean(new MsgGroupBean(null, 1, "[发红包]", rebagStr, currentUser3.get_id(), null));
            else
                groupModel.addMsgGroupBean(new MsgGroupBean(null, 1, "[发红包]", rebagStr, user3.get_id(), null));

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                savaData();
                break;
            case R.id.ll_group_redbagset_gettime:
                // The picker callback writes the chosen time straight into the view, which
                // savaData later reads.
                TimeHMSPickDialog gettimedialog = new TimeHMSPickDialog(mContext, time -> {
                    tv_bag_gettime.setText(time);
                });
                gettimedialog.show();
                // Seeds the picker with the time currently shown, so reopening it starts from the
                // last choice.
                gettimedialog.setCurentTime(tv_bag_gettime.getText().toString());
                break;
            case R.id.ll_group_redbagset_sendtime:
                TimeHMSPickDialog sendtimedialog = new TimeHMSPickDialog(mContext, time -> {
                    tv_bag_sendtime.setText(time);
                });
                sendtimedialog.show();
                sendtimedialog.setCurentTime(tv_bag_sendtime.getText().toString());
                break;
            case R.id.ll_setdata://选择发红包的用户
                // The chooser lists the group's users; its callback receives the chosen user's id
                // l and loads the full user from SQLdaoManager.
                showGroupUserChose(GroupInfoModel.getInstance(mContext).getShopUserList(), new OnGroupItemClick() {
                    @Override
                    public void OnItemClick(int position, Long l) {
                        user3 = SQLdaoManager.queryShopUserById(l);
                        setUserInfo(user3);
                        // Keeps currentUser3 in step with user3 so saving uses the picked sender.
                        currentUser3=user3;
                    }
                });
                break;
        }
    }

    /**
     * The parameter shadows the field; only the passed user is shown.
     */
    private void setUserInfo(ShopUserBean user3) {
        tv_name.setText(getUserName(user3));
        trySetImage(iv_uerser, getUserImage(user3));
    }

    /**
     * A null bean leaves the defaults set earlier in initData: current times and empty fields.
     */
    private void setRedBagInfo2UI(WxRedBagBean bagBean) {
        if (bagBean != null) {
            et_bag_num.setText(bagBean.getBag_num());
            et_bag_change.setText(bagBean.getBag_change());
            et_bag_context.setText(bagBean.getBag_context());
            tv_bag_sendtime.setText(bagBean.getBag_sendtime());
            tv_bag_gettime.setText(bagBean.getBag_gettime());
        }
    }

}
