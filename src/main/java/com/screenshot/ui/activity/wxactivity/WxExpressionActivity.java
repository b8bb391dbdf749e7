/*
 * Editor for an image message labelled "[表情]" in either a one-to-one or a group chat, chosen by
 * the chat_type extra. initData loads an existing message when chat_msg_id is not -1, otherwise it
 * prepares a new one. onClick lets the user swap the sender and pick an image via
 * getMediaImage(1), whose result comes back in onActivityResult. savaData, reached through the
 * tv_title_right case in onClick, writes the message through MsgAloneModel or MsgGroupModel and
 * closes the screen.
 */
package com.screenshot.ui.activity.wxactivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.MsgGroupBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.GroupInfoModel;
import com.screenshot.model.MsgAloneModel;
import com.screenshot.model.MsgGroupModel;
import com.screenshot.ui.interfaces.OnGroupItemClick;
import com.screenshot.util.BtnUtils;

import java.util.List;

public class WxExpressionActivity extends Base2Activity {
    private ImageView iv_image_experssion;
    private ImageView iv_image_uer;
    private TextView tv_uername;
    private String imagepath;
    /**
     * Holds either "chat_wx_alone" or "chat_wx_group"; savaData and onClick switch on it.
     */
    private String msgtype;
    /**
     * -1 means a new message is being created; any other value is the id of the message being
     * edited.
     */
    private long id;
    private MsgAloneModel aloneModel;
    private MsgGroupModel groupModel;
    /**
     * Sender of a group message: the stored sender when editing, a random member for a new one, or
     * the member picked in the chooser.
     */
    private ShopUserBean currentUser3;
    /**
     * Sending side in a one-to-one chat: 1 shows user1 and any other value shows user2. Group
     * messages keep the default 1.
     */
    private int num = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_expression;
    }

    @Override
    protected void initView() {
        setTitle("表情", "确定", this);
        TextView textView = findViewById(R.id.tv_picture_p_type);
        textView.setText("选择表情");

        iv_image_uer = findViewById(R.id.iv_include_image);
        tv_uername = findViewById(R.id.tv_include_name);
        iv_image_experssion = findViewById(R.id.iv_picture_image2);

        findViewById(R.id.ll_setdata).setOnClickListener(this);
        findViewById(R.id.ll_setdata1).setOnClickListener(this);
    }


    @Override
    protected void initData() {
        id = getIntent().getLongExtra("chat_msg_id", -1L);
        String type = getIntent().getStringExtra("chat_type");
        // Any chat_type other than "chat_wx_group" is treated as a one-to-one chat.
        if (type.equals("chat_wx_group")) {
            msgtype = "chat_wx_group";
            groupModel = MsgGroupModel.getInstance(mContext);
            if (id != -1) {
                user3 = groupModel.getMsgSendUserById(id);
                currentUser3 = user3;
                imagepath = groupModel.getMsgStringById(id);
                trySetImage(iv_image_experssion, imagepath);
            } else {
                // A new group message starts with a random member as sender, so the preview shows
                // someone before the user picks.
                user3 = GroupInfoModel.getInstance(this).getRandomGroupUser();
                currentUser3 = user3;
            }

            trySetImage(iv_image_uer, getUserImage(user3));
            tv_uername.setText(getUserName(user3));

        } else {
            msgtype = "chat_wx_alone";
            aloneModel = MsgAloneModel.getInstance(mContext);
            if (id != -1) {
                // Keeping the stored side means an edit does not move the message to the other
                // participant.
                num = aloneModel.getMsgBeanById(id).getNum();
                imagepath = aloneModel.getMsgStringById(id);
                trySetImage(iv_image_experssion, imagepath);
            }
            setSendPerson();

        }

    }

    @Override
    protected void savaData() {
        // Quick repeated taps return here, so one confirm does not save twice.
        if (BtnUtils.isFastClick()) {
            return;
        }
        // Without an image the toast keeps the screen open and nothing is written.
        if (imagepath == null || imagepath == "") {
            showToastShort("选择的表情图片不能为空");
            return;
        }

        switch (msgtype) {
            case "chat_wx_alone":
                if (id != -1) {
                    // An edit replaces num and image on the existing row; a new one-to-one message
                    // is added with "[表情]" as its text.
                    aloneModel.updata(id, num, imagepath);
                } else {

                    aloneModel.addAloneMsg(num, "[表情]", imagepath);
                }
                break;
            // currentUser3 holds the stored sender of an edited message, or the member picked
            // since; user3 is only a fallback.
            case "chat_wx_group":
                if (id != -1) {
                    if (currentUser3 != null) {
                        groupModel.updata(new MsgGroupBean(id, num, "[表情]", imagepath, currentUser3.get_id(), null));
                    } else {
                        groupModel.updata(new MsgGroupBean(id, num, "[表情]", imagepath, user3.get_id(), null));
                    }
                } else {
                    if (currentUser3 != null) {
                        // A null id lets the model treat the bean as a new row.
                        groupModel.addMsgGroupBean(new MsgGroupBean(null, num, "[表情]", imagepath, currentUser3.get_id(), null));
                    } else {
                        groupModel.addMsgGroupBean(new MsgGroupBean(null, num, "[表情]", imagepath, user3.get_id(), null));
                    }
                }


                break;
        }
        finish();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_setdata:
                switch (msgtype) {
                    case "chat_wx_alone":
                        // Example: num 1 becomes -1 and setSendPerson switches the preview to
                        // user2; a second tap returns to user1.
                        if (num == 1) {
                            num = -1;
                        } else {
                            num = 1;
                        }
                        setSendPerson();
                        break;
                    case "chat_wx_group":
                        GroupInfoModel model = GroupInfoModel.getInstance(mContext);
                        List<ShopUserBean> list = model.getShopUserList();
                        // The picked member becomes the sender that savaData uses through
                        // currentUser3.
                        showGroupUserChose(list, new OnGroupItemClick() {
                            @Override
                            public void OnItemClick(int index, Long userid) {
                                user3 = SQLdaoManager.queryShopUserById(userid);
                                tv_uername.setText(getUserName(user3));
                                trySetImage(iv_image_uer, getUserImage(user3));
                                currentUser3 = user3;
                            }
                        });
                        break;
                }
                break;

            case R.id.tv_title_right:
                savaData();
                break;
            case R.id.ll_setdata1:
                // Request code 1 ties this picker to onActivityResult case 1.
                getMediaImage(1);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && null != data) {
            switch (requestCode) {
                case 1:
                    // The preview updates at once, but nothing is stored until savaData.
                    imagepath = getImagePath(data);
                    trySetImage(iv_image_experssion, imagepath);
                    break;
            }
        }

    }

    private void setSendPerson() {
        if (num == 1) {
            tv_uername.setText(getUserName(user1));
            trySetImage(iv_image_uer, getUserImage(user1));
        } else {

            tv_uername.setText(getUserName(user2));
            trySetImage(iv_image_uer, getUserImage(user2));
        }
    }


}
