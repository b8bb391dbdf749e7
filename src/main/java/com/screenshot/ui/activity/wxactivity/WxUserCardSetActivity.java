/*
 * Builds or edits a contact-card chat message: a sender, a card user and a free-text id line.
 * initData reads "chat_msg_id" and "chat_type" and, for an existing message, parses the stored
 * content as the card user's id. That id is looked up through SQLdaoManager. The card user is
 * picked from PersonListActivity via startActivityForResult with request code 1, and the id text
 * comes from an edit dialog. savaData writes the user id as content and the id text as the extra
 * string, to MsgAloneModel or MsgGroupModel, adding or updating by whether an id was passed.
 */
package com.screenshot.ui.activity.wxactivity;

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
import com.screenshot.ui.activity.person.PersonListActivity;
import com.screenshot.ui.dialog.CenterDialogWithEdit;
import com.screenshot.util.BtnUtils;

public class WxUserCardSetActivity extends Base2Activity {

    private ImageView iv_user_image,iv_card_image;
    private TextView tv_user_name,tv_card_name,tv_wechat_number;
    /**
     * Required before saving; set from the stored message or from the PersonListActivity result.
     */
    private ShopUserBean card_user;
    private String msgtype;
    private MsgAloneModel aloneModel;
    private MsgGroupModel groupModel;
    /**
     * -1 marks a new message; otherwise the row to update.
     */
    private long id;
    /**
     * 1 shows user1 as sender, any other value user2; changed only in one-to-one mode, so group
     * messages keep 1.
     */
    private int num=1;
    private CenterDialogWithEdit dialogWithEdit;
    private ShopUserBean currentUser3;

    @Override
    protected void initView() {
        setTitle("个人名片","确定",this);
        iv_user_image=findViewById(R.id.iv_include_image);
        iv_card_image=findViewById(R.id.iv_card_image);
        tv_user_name=findViewById(R.id.tv_include_name);
        tv_card_name=findViewById(R.id.tv_card_name);
        tv_wechat_number=findViewById(R.id.tv_set_wechat_number);
        findViewById(R.id.ll_setdata).setOnClickListener(this);
        findViewById(R.id.ll_setdata1).setOnClickListener(this);
        tv_wechat_number.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        id=getIntent().getLongExtra("chat_msg_id",-1L);
        // A missing "chat_type" extra makes this equals call fail, so it must always be supplied.
        if (getIntent().getStringExtra("chat_type").equals("chat_wx_group")){
            msgtype="chat_wx_group";
            groupModel=MsgGroupModel.getInstance(mContext);
            if (id!=-1){
                currentUser3=groupModel.getMsgSendUserById(id);
                user3=currentUser3;
                String card_user_id= groupModel.getMsgStringById(id);
                // The stored content must be a numeric user id, since Long.valueOf throws
                // NumberFormatException otherwise.
                card_user = SQLdaoManager.queryShopUserById(Long.valueOf(card_user_id));
                trySetImage(iv_card_image,getUserImage(card_user));
                tv_card_name.setText(getUserName(card_user));
                // The extra string holds the id text; the colour marks it as a value rather than
                // the layout's prompt.
                tv_wechat_number.setText(groupModel.getMsgOtherStringById(id));
                tv_wechat_number.setTextColor(getResources().getColor(R.color.text_set));
            }else {
                // New group messages start with a random group member as sender.
                user3=GroupInfoModel.getInstance(this).getRandomGroupUser();
                currentUser3=user3;
            }
            trySetImage(iv_user_image,getUserImage(user3));
            tv_user_name.setText(getUserName(user3));
        }else {
            msgtype="chat_wx_alone";
            aloneModel=MsgAloneModel.getInstance(mContext);
            if (id!=-1){
                String user_id=aloneModel.getMsgStringById(id);
                card_user = SQLdaoManager.queryShopUserById(Long.valueOf(user_id));
                trySetImage(iv_card_image,getUserImage(card_user));
                tv_card_name.setText(getUserName(card_user));
                tv_wechat_number.setText(aloneModel.getMsgOtherStringById(id));
                tv_wechat_number.setTextColor(getResources().getColor(R.color.text_set));
                // Restores the saved sender side before setSendPerson draws it.
                num=aloneModel.getMsgBeanById(id).getNum();
            }
            setSendPerson();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_user_card_set;
    }

    @Override
    protected void savaData() {
        if (BtnUtils.isFastClick()){return;}
        // Without a chosen card user nothing is written and the screen stays open with a toast.
        if (card_user!=null){
            // The card is stored by user id only; initData resolves it back with
            // queryShopUserById.
            String string= String.valueOf(card_user.get_id());
            switch (msgtype){
                case "chat_wx_alone":
                    if (id!=-1){
                        // Whatever text the id field shows is saved as-is, including text never
                        // edited in the dialog.
                        aloneModel.updata(id,num,"[名片]",string,tv_wechat_number.getText().toString());
                    }else {
                        aloneModel.addAloneMsg(num,"[名片]",string,tv_wechat_number.getText().toString());
                    }
                    break;
                case "chat_wx_group":
                    if (id!=-1){
                        // Prefers currentUser3 and falls back to user3; both are assigned together
                        // wherever the sender changes.
                        if (currentUser3!=null){
                            groupModel.updata(new MsgGroupBean(id,num,
                                    "[名片]",string, currentUser3.get_id(),tv_wechat_number.getText().toString()));
                        }else {
                            groupModel.updata(new MsgGroupBean(id,num,
                                    "[名片]",string, user3.get_id(),tv_wechat_number.getText().toString()));
                        }
                    }else {
                        if (currentUser3!=null){
                            groupModel.addMsgGroupBean(new MsgGroupBean(null,num,
                                    "[名片]",string, currentUser3.get_id(),tv_wechat_number.getText().toString()));
                        }else {
                            groupModel.addMsgGroupBean(new MsgGroupBean(null,num,
                                    "[名片]",string, user3.get_id(),tv_wechat_number.getText().toString()));
                        }
                    }
                    break;
            }
            finish();
        }else {
            showToastShort("选择的名片不能为空");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_title_right:
                savaData();
                break;
            case R.id.ll_setdata:
                switch (msgtype){
                    case "chat_wx_alone":
                        // Toggles between 1 and -1, so repeated taps alternate user1 and user2.
                        if (num==1) {
                            num=-1;
                        }else {
                            num=1;
                        }
                        setSendPerson();
                        break;
                    case "chat_wx_group":
                        // The lambda updates both user3 and currentUser3, so either branch in
                        // savaData uses the newly picked sender.
                        showGroupUserChose(GroupInfoModel.getInstance(mContext).getShopUserList(),(position, obj) -> {
                            user3 = SQLdaoManager.queryShopUserById(obj);
                            trySetImage(iv_user_image,getUserImage(user3));
                            tv_user_name.setText(getUserName(user3));
                            currentUser3=user3;
                        });
                        break;
                }
                break;
            case R.id.ll_setdata1:
                Intent intent = new Intent(mActivity, PersonListActivity.class);
                // Request code 1 must match the case in onActivityResult that reads "person_id".
                startActivityForResult(intent,1);
                break;
            case R.id.tv_set_wechat_number:
                dialogWithEdit = new CenterDialogWithEdit(mContext,R.layout.dialog_edit_2_bt_layout, R.id.dialog_et_text, new int[]{com.lansosdk.R.id.dialog_bt_ok, com.lansosdk.R.id.dialog_bt_dis});
                dialogWithEdit.setOnCenterClickListener((dialog, view, text) -> {
                    // Only the OK button applies the typed text; the other button leaves the field
                    // unchanged.
                    if (view.getId()==com.lansosdk.R.id.dialog_bt_ok){
                        tv_wechat_number.setText(text);
                        tv_wechat_number.setTextColor(getResources().getColor(R.color.text_set));
                    }
                });
                dialogWithEdit.show();
                dialogWithEdit.setTitle("输入微信号");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == RESULT_OK && result != null) {
            switch (requestCode){
                case 1:
                    // A result without "person_id" yields -1, which is passed straight to
                    // queryShopUserById.
                    long shopUserBeanid = result.getLongExtra("person_id",-1L);
                    card_user = SQLdaoManager.queryShopUserById(shopUserBeanid);
                    trySetImage(iv_card_image,getUserImage(card_user));
                    tv_card_name.setText(getUserName(card_user));
                    break;
            }
        }
    }

    private void setSendPerson(){
        if (num ==1){
            tv_user_name.setText(getUserName(user1));
            trySetImage(iv_user_image,getUserImage(user1));
        }else {
            tv_user_name.setText(getUserName(user2));
            trySetImage(iv_user_image,getUserImage(user2));
        }
    }

}
