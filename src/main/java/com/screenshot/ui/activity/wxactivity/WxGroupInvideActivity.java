/*
 * Edits one "[邀请入群]" entry of a one-to-one chat stored through MsgAloneModel. initData reads the
 * chat type and message id from the intent and, for an existing entry, fills the views found in
 * initView with the stored sender flag, group avatar and group name. onClick switches the sender
 * between user1 and user2, generates a random group avatar or saves. savaData checks that the
 * avatar and name are set, writes the avatar to a file, updates or adds the entry and closes the
 * screen.
 */
package com.screenshot.ui.activity.wxactivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.screenshot.base.Base2Activity;
import com.screenshot.model.MsgAloneModel;
import com.screenshot.util.BtnUtils;
import com.screenshot.util.ImageUtils;
import com.screenshot.util.WxGroupImageFactory;

public class WxGroupInvideActivity extends Base2Activity {
    private TextView tv_user_name;
    private ImageView iv_user_image;
    private ImageView iv_group_image;
    private EditText editText;
    /**
     * Avatar that will be saved; it stays null until it is decoded from the stored path or
     * generated, and savaData refuses to save while it is null.
     */
    private  Bitmap bitmap;//群组头像
    private String msgtype;
    /**
     * -1 marks a new entry, both when the intent has no id and in savaData.
     */
    private  Long id;//数据的Id标记
    private MsgAloneModel aloneModel;
    /**
     * Sender flag: 1 shows user1, any other value shows user2; a new entry starts at 0, so user2
     * is shown first.
     */
    private  int num;
    @Override
    protected void initView() {
        setTitle("邀请加群","确定",this);
        tv_user_name = findViewById(R.id.tv_include_name);
        iv_user_image=findViewById(R.id.iv_include_image);
        iv_group_image=findViewById(R.id.iv_picture_image2);
        editText = findViewById(R.id.et_group_name);
        findViewById(R.id.ll_setdata).setOnClickListener(this);
        findViewById(R.id.ll_setgroup_image).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_picture_p_type)).setText("设置群头像");
    }

    @Override
    protected void initData() {
        msgtype = getIntent().getStringExtra("chat_type");
        id=getIntent().getLongExtra("chat_msg_id",-1);
        // Only "chat_wx_alone" loads anything; any other type leaves aloneModel null and the form
        // empty.
        if (msgtype != null) {
            switch (msgtype){
                case "chat_wx_alone":
                    aloneModel = MsgAloneModel.getInstance(mContext);
                    if (id != -1)
                    {
                        // Keeps the stored sender flag so that toggling and saving continue from
                        // it.
                        num = aloneModel.getMsgBeanById(id).getNum();
                        trySetImage(iv_group_image, aloneModel.getMsgStringById(id));
                        editText.setText(aloneModel.getMsgOtherStringById(id));
                        // Decoded from the same stored path, so the null check in savaData passes
                        // only if that file still decodes.
                        bitmap= BitmapFactory.decodeFile(aloneModel.getMsgStringById(id));
                    }
                    setSendPerson();
                    break;
            }
        }
    }

    @Override
    protected void savaData() {
        if (BtnUtils.isFastClick()) return;
        if(bitmap==null){
            showToastShort("群聊的头像不能为空哦");
            return;
        }
        if(editText.getText().toString().isEmpty()){
            showToastShort("群聊的名称不能为空哦");
            return;
        }
        // Writes the current bitmap at quality 100 to a new file; that path, not the old one, is
        // what gets stored.
        String imagepath= ImageUtils.writeBitmapToternerFile(mContext,bitmap,100);
        switch (msgtype){
            case "chat_wx_alone":
                if (id != -1) {
                    // Updating keeps the same id, so the entry stays in place in the chat.
                    aloneModel.updata(id, num, "[邀请入群]", imagepath, editText.getText().toString());
                }else{
                    aloneModel.addAloneMsg(num, "[邀请入群]", imagepath,editText.getText().toString());
                }
                break;

        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_title_right:
                savaData();
                break;
            case R.id.ll_setdata:
                //交换发送者的身份
                num=num==1?-1:1;
                setSendPerson();
                break;
            case R.id.ll_setgroup_image:
                WxGroupImageFactory groupImageFactory=new WxGroupImageFactory(mContext);
                // Each tap replaces any loaded avatar with a newly generated one.
                bitmap= groupImageFactory.getRandom9Bitmap(48,48,2,2);
                iv_group_image.setImageBitmap(bitmap);
                break;
        }
    }

    /**
     * Shows the name and image of whichever user the flag num selects.
     */
    private void setSendPerson() {
        if(num==1){//用户1位发送人,用户2是接受人
            tv_user_name.setText(getUserName(user1));
            trySetImage(iv_user_image,getUserImage(user1));
        }else{
            tv_user_name.setText(getUserName(user2));//切换为用户2
            trySetImage(iv_user_image,getUserImage(user2));
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_group_invide;
    }
}
