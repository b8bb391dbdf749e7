/*
 * Edits one text message in a group chat or a one-to-one chat and chooses who sends it. initData
 * reads the chat type and an optional message id from the intent. For groups, the sender is the
 * stored sender or a random group member; for one-to-one chats, num (1 or -1) chooses between
 * user1 and user2. Tapping the sender row either opens a member picker, whose choice arrives in
 * OnItemClick, or flips num. savaTextData then updates or inserts the text through the matching
 * model, passing num and, for groups, the sender id.
 */
package com.screenshot.ui.activity.wxactivity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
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

import java.util.List;

public class WxTextActivity extends Base2Activity implements OnGroupItemClick{
    private EditText et_inputtext;
    /**
     * 1 when the sender is user1, otherwise -1. For groups it is recomputed by comparing ids with
     * user1 whenever the sender changes.
     */
    private int num = 1;
    private ImageView iv_image;
    private MsgAloneModel aloneModel;
    private MsgGroupModel groupModel;
    private long id;
    private String msgtype;
    private TextView tv_name;
    private String text;
    /**
     * Sender used when saving a group message. It is set together with user3, and savaTextData
     * falls back to user3 when it is null.
     */
    private ShopUserBean currentUser3;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_text;
    }




    @Override
    protected void initData() {
        id = getIntent().getLongExtra("chat_msg_id", -1);
        if (getIntent().getStringExtra("chat_type").equals("chat_wx_group")) {
            msgtype = "chat_wx_group";
            groupModel = MsgGroupModel.getInstance(mContext);
            if (id != -1) {
                // An existing group message keeps its stored sender, and the cursor is placed
                // after the loaded text.
                currentUser3=user3=groupModel.getMsgSendUserById(id);
                currentUser3=user3;
                String msgStringById = groupModel.getMsgStringById(id);
                et_inputtext.setText(msgStringById);
                et_inputtext.setSelection(msgStringById.length());
            } else {
                user3 = GroupInfoModel.getInstance(this).getRandomGroupUser();
                currentUser3=user3;
            }

            // A sender with user1's id counts as side 1. Any other sender, or a missing user on
            // either side, gives -1.
            num = (user1 != null && user3 != null && user1.get_id().equals(user3.get_id())) ? 1 : -1;
            tv_name.setText(getUserName(user3));
            trySetImage(iv_image, getUserImage(user3));
        } else {
            msgtype = "chat_wx_alone";
            aloneModel = MsgAloneModel.getInstance(mContext);
            if (id != -1) {
                MsgAloneBean msgBeanById = aloneModel.getMsgBeanById(id);
                // For one-to-one chats the side comes from the stored message; a new message keeps
                // the default of 1.
                num = msgBeanById.getNum();
                et_inputtext.setText(aloneModel.getMsgStringById(id));
            }

            if (num == 1) {
                tv_name.setText(getUserName(user1));
                trySetImage(iv_image, getUserImage(user1));
            } else {
                tv_name.setText(getUserName(user2));
                trySetImage(iv_image, getUserImage(user2));
            }
        }
    }

    @Override
    protected void initView() {
        // The confirm action saves through savaTextData.
        setTitle("文本", "确定", view -> savaTextData());
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        et_inputtext = (EditText) findViewById(R.id.et_addcontext);
        findViewById(R.id.ll_setdata).setOnClickListener(this);
    }

    /**
     * A fast repeated click is ignored and empty text only shows a toast. One-to-one chats update
     * by id or append with the "[文本]" label. Groups build a bean whose sender id comes from
     * currentUser3, or from user3 when currentUser3 is null. The activity finishes only after a
     * write.
     */
    private void savaTextData() {
        if (BtnUtils.isFastClick()) {
            return;
        }
        text = et_inputtext.getText().toString();
        if (text.equals("")) {
            showToastShort("输入的内容不能为空哦");
        } else {
            switch (msgtype) {
                case "chat_wx_alone":
                    if (id != -1) {
                        aloneModel.updata(id, num, text);
                    } else {
                        aloneModel.addAloneMsg(num, "[文本]", text);
                    }
                    break;
                case "chat_wx_group":
                    if (id != -1) {
                        MsgGroupBean groupBean;
                        if(currentUser3!=null)
                            groupBean=new MsgGroupBean(id, num, "[文本]", text, getUserId(currentUser3),null);
                        else
                            groupBean=new MsgGroupBean(id, num, "[文本]", text, getUserId(user3),null);
                        groupModel.updata(groupBean);
                    } else {
                        MsgGroupBean groupBean;
                        if(currentUser3!=null)
                            groupBean=new MsgGroupBean(null, num, "[文本]", text, currentUser3.get_id(), null);
                        else
                            groupBean=new MsgGroupBean(null, num, "[文本]", text, getUserId(user3), null);
                        groupModel.addMsgGroupBean(groupBean);
                    }
                    break;
            }
            finish();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_setdata:
                switch (msgtype) {
                    case "chat_wx_group":
                        List<ShopUserBean> datas = GroupInfoModel.getInstance(mContext).getShopUserList();
                        showGroupUserChose(datas, this);
                        break;
                    default:
                        // A one-to-one chat has exactly two sides, so each tap flips num between 1
                        // and -1 and redraws the name and avatar to match.
                        num = num == 1 ? -1 : 1;
                        if (num == 1) {
                            tv_name.setText(getUserName(user1));
                            trySetImage(iv_image, getUserImage(user1));
                        } else {
                            tv_name.setText(getUserName(user2));
                            trySetImage(iv_image, getUserImage(user2));
                        }
                        break;
                }

                break;
        }

    }

    @Override
    protected void savaData() {

    }

    /**
     * Receives the picked member's id. It loads that user into user3 and sets num to 1 only when
     * the id matches user1's. It then shows the member's avatar and name and makes this member the
     * sender used when saving.
     */
    @Override
    public void OnItemClick(int pos, Long id) {
        user3= SQLdaoManager.queryShopUserById(id);
        if (user1!=null&&user1.get_id().equals(id)){
            num=1;
        }else {
            num=-1;
        }

        trySetImage(iv_image, getUserImage(user3));
        tv_name.setText(getUserName(user3));
        currentUser3=user3;
    }
}
