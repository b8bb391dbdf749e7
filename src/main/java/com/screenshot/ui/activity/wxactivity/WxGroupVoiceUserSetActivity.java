/*
 * Edits one participant of the group voice call: which user it is and which call state it shows.
 * Started with a person_group id, it loads that GroupCallUserBean and updates it. Started without
 * one (-1), it picks a random user and adds a new bean when the user confirms. The user can be
 * swapped from the row click, which calls showUserEditDialog with 1, and onActivityResult accepts
 * results only for request code 1.
 */
package com.screenshot.ui.activity.wxactivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.GroupCallUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.model.GroupCallUserModel;
import com.screenshot.model.ShopUserModel;

public class WxGroupVoiceUserSetActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private TextView tv_user_name;
    private ImageView iv_user_image;
    private RadioGroup radioGroup;
    /**
     * Changed only by onCheckedChanged; savaData copies it into the bean.
     */
    private int call_state = FunctionCons.WX_GROUP_CALL_NORMAL;
    /**
     * -1 means a new participant; any other value is the id of the bean being edited.
     */
    private long msg_id;
    private GroupCallUserModel userModel;
    private GroupCallUserBean groupCallUserBean;
    private ShopUserBean userBean;

    @Override
    protected void initView() {
        initStatuBar();
        tv_user_name = findViewById(R.id.tv_include_name);
        iv_user_image = findViewById(R.id.iv_include_image);
        radioGroup = findViewById(R.id.rg_include);

        // The title's right action saves and closes the screen.
        setTitle("群聊对象", "确定", v -> savaData());
        radioGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.ll_setdata).setOnClickListener(v -> showUserEditDialog(userBean, 1));
    }

    private void savaData() {
        // Refuses to save without a user. This also covers the case where no random user could be
        // picked.
        if (userBean == null) {
            showToastShort(getString(R.string.set_group_user));
            return;
        }
        groupCallUserBean.setCalls_tate(call_state);
        groupCallUserBean.setUid(userBean.get_id());
        // Chooses between update and add by msg_id, so a bean loaded by id is never added a second
        // time.
        if (msg_id != -1) {
            userModel.Updata(groupCallUserBean);
        } else {
            userModel.Addbean(groupCallUserBean);
        }
        finish();
    }

    @Override
    protected void initData() {
        msg_id = getIntent().getLongExtra("person_group", -1);
        userModel = GroupCallUserModel.getInstance(mContext);
        if (msg_id != -1) {
            groupCallUserBean = (GroupCallUserBean) userModel.GetDataByID(msg_id);
            // Checking a radio button fires onCheckedChanged, which is how the stored state
            // reaches call_state. A state that matches no case leaves call_state at normal.
            setRadioBt(groupCallUserBean.getCalls_tate());
            userBean = ShopUserModel.getInstanse(mContext).getUserById(groupCallUserBean.getUid());
        } else {
            // This may return null. The bean's uid is then left unset and savaData refuses until a
            // user is chosen.
            userBean = ShopUserModel.getInstanse(mContext).getRandomUser();
            groupCallUserBean = new GroupCallUserBean();
            groupCallUserBean.set_id(null);
            if (userBean != null) {
                groupCallUserBean.setUid(userBean.get_id());
            }
            // Fires onCheckedChanged, so a new participant starts in the normal state.
            radioGroup.check(R.id.rb_groupvoice_normal);
        }
        setUser2View();
    }

    private void setRadioBt(int call_state) {
        switch (call_state) {
            case FunctionCons.WX_GROUP_CALL_NORMAL:
                radioGroup.check(R.id.rb_groupvoice_normal);
                break;
            case FunctionCons.WX_GROUP_CALL_CHATTING:
                radioGroup.check(R.id.rb_groupvoice_chating);
                break;
            case FunctionCons.WX_GROUP_CALL_CONECTING:
                radioGroup.check(R.id.rb_groupvoice_conectting);
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_group_voice_user_set;
    }

    private void setUser2View() {
        // Leaves the name and image as they are when no user is set.
        if (userBean != null) {
            tv_user_name.setText(userBean.getName());
            trySetImage(iv_user_image, userBean.getImage());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_groupvoice_chating:
                call_state = FunctionCons.WX_GROUP_CALL_CHATTING;
                break;
            case R.id.rb_groupvoice_conectting:
                call_state = FunctionCons.WX_GROUP_CALL_CONECTING;
                break;
            case R.id.rb_groupvoice_normal:
                call_state = FunctionCons.WX_GROUP_CALL_NORMAL;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != intent) {
                    // Reads the chosen user's id from person_id, or -1 if the extra is missing,
                    // and redraws the row with that user.
                    userBean = ShopUserModel.getInstanse(mContext).getUserById(intent.getLongExtra("person_id", -1));
                    setUser2View();
                }
            }
        }
    }
}
