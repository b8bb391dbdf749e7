/*
 * Builds or edits a forwarded-article chat message: a title, body text, cover image and sender,
 * held as a WxArticleBean. initData reads "chat_msg_id" and "chat_type" from the Intent. For an
 * existing message it loads the stored JSON and sender; otherwise it sets up a new one. Clicks
 * change the sender, or pick and crop a cover through Crop, whose two steps come back through
 * onActivityResult. savaData serializes the bean with Gson and passes it to MsgAloneModel or
 * MsgGroupModel, updating when an id was given and adding otherwise.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.google.gson.Gson;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.MsgGroupBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.bean.WxArticleBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.GroupInfoModel;
import com.screenshot.model.MsgAloneModel;
import com.screenshot.model.MsgGroupModel;
import com.screenshot.ui.dialog.BottomDialog;
import com.screenshot.ui.interfaces.OnGroupItemClick;
import com.screenshot.util.BtnUtils;
import com.screenshot.util.PermissionUtils;
import com.screenshot.util.SaveBitmapAsy;
import com.soundcloud.android.crop.Crop;

import java.io.File;

public class WxTransmitSetActivity extends Base2Activity implements OnGroupItemClick {

    private ImageView iv_user_image,iv_context_image;
    private TextView tv_user_name;
    private EditText et_context,et_title;
    /**
     * Either "chat_wx_group" or "chat_wx_alone"; only the model matching this value is assigned,
     * so the other model field stays null for the activity's lifetime.
     */
    private String msgtype;
    private MsgAloneModel aloneModel;
    private MsgGroupModel groupModel;
    /**
     * -1 means a new message is being created; any other value is the row being edited and
     * switches savaData from add to update.
     */
    private long id;
    /**
     * Sender side for one-to-one chats: 1 shows user1 and any other value shows user2. It only
     * ever changes in one-to-one mode, so group messages are always saved with 1.
     */
    private int num=1;
    /**
     * Stored as the bean's image path: starts as the cover resource id in string form, becomes ""
     * on the default-cover choice, or the path delivered by SaveBitmapAsy.
     */
    private String imagePath;
    private ShopUserBean currentUser3;

    @Override
    protected void initView() {
        setTitle("转发","确定",this);
        iv_user_image=findViewById(R.id.iv_include_image);
        iv_context_image=findViewById(R.id.iv_picture_image2);
        tv_user_name=findViewById(R.id.tv_include_name);
        et_title=findViewById(R.id.et_transmit_title);
        et_context=findViewById(R.id.et_transmit_text);
        findViewById(R.id.ll_setdata).setOnClickListener(this);
        findViewById(R.id.ll_setdata1).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        imagePath=String.valueOf(R.mipmap.cover);
        iv_context_image.setImageResource(R.mipmap.cover);
        id=getIntent().getLongExtra("chat_msg_id",-1L);
        // getStringExtra returns null when "chat_type" is absent, so callers must always supply it
        // before equals is called.
        if (getIntent().getStringExtra("chat_type").equals("chat_wx_group")){
            msgtype="chat_wx_group";
            groupModel=MsgGroupModel.getInstance(mContext);
            if (id!=-1){
                currentUser3=groupModel.getMsgSendUserById(id);
                // Kept in step with currentUser3 so the sender fallback in savaBeanToDataBase
                // resolves to the same user.
                user3=currentUser3;
                String s=groupModel.getMsgStringById(id);
                setBeanToUI(new Gson().fromJson(s, WxArticleBean.class));
            }else {
                // A new group message starts with a random group member as sender until the user
                // picks another.
                user3=GroupInfoModel.getInstance(this).getRandomGroupUser();
                currentUser3=user3;
            }
            setUserInfo(user3);
        }else {
            msgtype="chat_wx_alone";
            aloneModel=MsgAloneModel.getInstance(mContext);
            if (id!=-1){
                // Restores the stored side, so the ll_setdata toggle continues from the saved
                // sender.
                num=aloneModel.getMsgBeanById(id).getNum();
                String s=aloneModel.getMsgStringById(id);
                setBeanToUI(new Gson().fromJson(s, WxArticleBean.class));
            }
            setSendPerson();
        }
    }

    private void setBeanToUI(WxArticleBean wxArticleBean) {
        // Gson yields null for empty content, in which case the default cover and empty fields are
        // left in place.
        if (wxArticleBean!=null){
            trySetImage(iv_context_image,wxArticleBean.getImage_path());
            et_context.setText(wxArticleBean.getContext());
            et_title.setText(wxArticleBean.getTitle());
        }

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_transmit_set;
    }

    @Override
    protected void savaData() {
        if (BtnUtils.isFastClick()){return;}
        // The title is the only required field; with an empty title the toast shows and the screen
        // stays open.
        if (et_title.getText().toString().isEmpty()){
            showToastShort("文章标题不能为空");
        }else {
            WxArticleBean wxArticleBean =new WxArticleBean();
            wxArticleBean.setTitle(et_title.getText().toString());
            wxArticleBean.setImage_path(imagePath);
            wxArticleBean.setContext(et_context.getText().toString());
            savaBeanToDataBase(wxArticleBean);
            finish();
        }
    }

    private void savaBeanToDataBase(WxArticleBean wxArticleBean) {
        // The whole bean becomes the message's content string; initData reverses this with
        // fromJson into WxArticleBean.
        String beanString = new Gson().toJson(wxArticleBean);
        switch (msgtype){
            case "chat_wx_alone":
                if (id!=-1){
                    aloneModel.updata(id,num,beanString);
                }else {
                    aloneModel.addAloneMsg(num,"[转发]",beanString);
                }
                break;
            case "chat_wx_group":
                if (id!=-1){
                    // Uses currentUser3 when it is set, else user3; both are assigned together in
                    // initData and OnItemClick.
                    if (currentUser3!=null){
                        // The final null leaves the message's extra-string column empty for
                        // articles.
                        groupModel.updata(new MsgGroupBean(id,num,
                                "[转发]",beanString, currentUser3.get_id(),null));
                    }else {
                        groupModel.updata(new MsgGroupBean(id,num,
                                "[转发]",beanString, user3.get_id(),null));
                    }
                }else {
                    if (currentUser3!=null){
                        groupModel.addMsgGroupBean(new MsgGroupBean(null,num,
                                "[转发]",beanString, currentUser3.get_id(),null));
                    }else {
                        groupModel.addMsgGroupBean(new MsgGroupBean(null,num,
                                "[转发]",beanString, user3.get_id(),null));
                    }
                }
                break;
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
                        // Flips between the two senders: 1 becomes -1, and -1 (or any non-1 value)
                        // becomes 1, then the header is redrawn.
                        if (num==1) {
                            num=-1;
                        }else {
                            num=1;
                        }
                        setSendPerson();
                        break;
                    case "chat_wx_group":
                        // Passing this routes the chosen user id to OnItemClick.
                        showGroupUserChose(GroupInfoModel.getInstance(mContext).getShopUserList(),this);
                        break;
                }
                break;
            case R.id.ll_setdata1:
                BottomDialog emojiDialog = new BottomDialog(mContext, R.layout.dialog_change_bg_layout, new int[]{R.id.ll_group_default_bg, R.id.ll_group_change_bg});
                emojiDialog.setOnCenterClickListener((dialog, view)->{
                    switch (view.getId()){
                        case R.id.ll_group_default_bg:
                            // Clears the custom cover; only the preview shows the bundled cover
                            // image.
                            imagePath="";
                            Glide.with(mActivity).load(R.mipmap.cover).into(iv_context_image);
                            break;
                        case R.id.ll_group_change_bg:
                            // When the permission check fails nothing is launched and the cover
                            // stays unchanged.
                            if (PermissionUtils.checkPermission(mContext)){
                                Crop.pickImage(mActivity);
                            }
                            break;
                    }
                });
                emojiDialog.show();
                emojiDialog.setText(R.id.textView15,"修改封面背景");
                break;
        }
    }

    @Override
    public void OnItemClick(int position, Long obj) {
        // obj is the selected user's id, looked up again so the sender fields hold the stored row.
        user3=SQLdaoManager.queryShopUserById(obj);
        setUserInfo(user3);
        currentUser3=user3;
    }

    private void setUserInfo(ShopUserBean user3){
        tv_user_name.setText(getUserName(user3));
        trySetImage(iv_user_image,getUserImage(user3));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Picking and cropping run as two round trips: REQUEST_PICK starts the crop, and
        // REQUEST_CROP delivers the cropped file.
        if (resultCode == RESULT_OK && result != null) {
            if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
                beginCrop(result.getData());
            } else if (requestCode==Crop.REQUEST_CROP){
                handleCrop(resultCode,result);
            }

        }
    }

    private void beginCrop(Uri source) {
        // The destination is always the same cache file, so each crop overwrites the previous one.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // The preview updates at once, but imagePath changes only when SaveBitmapAsy calls
            // back. A save made before that still stores the earlier path.
            iv_context_image.setImageURI(Crop.getOutput(result));
            new SaveBitmapAsy(mContext, s -> {
                imagePath=s;
            }).execute(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void setSendPerson(){
        // Same num rule as the toggle: exactly 1 selects user1, everything else user2.
        if (num ==1){
            tv_user_name.setText(getUserName(user1));
            trySetImage(iv_user_image,getUserImage(user1));
        }else {
            tv_user_name.setText(getUserName(user2));
            trySetImage(iv_user_image,getUserImage(user2));
        }
    }

}
