package com.screenshot.ui.activity.wxactivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.NewFriendBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.model.ShopUserModel;
import com.screenshot.model.WxNewFriendModel;

/**
 * Edits one row of the WeChat "new friends" page: who asks, the request text and whether the
 * request still waits (accept button) or was accepted (已添加). Started with "chat_msg_id" it edits
 * that stored row; without it a new row starts with a random role.
 */
public class WxNewFriendAddActivity extends BaseActivity {
    private ImageView iv_user_image;
    private TextView tv_user_name;
    private EditText et_add_tip;
    private SwitchCompat sc_is_wait;
    private TextView bt_delete;

    /**
     * -1 means a new row; any other value is the id of the row being edited.
     */
    private long msg_id;
    private WxNewFriendModel friendModel;
    /**
     * The stored row when editing. It is changed only on save, so leaving without saving keeps
     * the model's cached row untouched.
     */
    private NewFriendBean friendBean;
    private ShopUserBean userBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_new_friend_add;
    }

    @Override
    protected void initView() {
        initStatuBar();
        setTitle("新的朋友", "确定", v -> saveData());
        iv_user_image = (ImageView) findViewById(R.id.iv_include_image);
        tv_user_name = (TextView) findViewById(R.id.tv_include_name);
        et_add_tip = (EditText) findViewById(R.id.et_add_tip);
        sc_is_wait = (SwitchCompat) findViewById(R.id.sc_include_swithbar);
        bt_delete = (TextView) findViewById(R.id.bt_friend_delete);
        // The picked role comes back through onActivityResult under request code 1.
        findViewById(R.id.ll_setdata).setOnClickListener(v -> showUserEditDialog(userBean, 1));
        bt_delete.setOnClickListener(v -> deleteData());
    }

    @Override
    protected void initData() {
        friendModel = WxNewFriendModel.getInstance(mContext);
        msg_id = getIntent().getLongExtra("chat_msg_id", -1L);
        if (msg_id != -1) {
            friendBean = findBean(msg_id);
        }
        if (friendBean != null) {
            userBean = friendBean.getUid() != null ? ShopUserModel.getInstanse(mContext).getUserById(friendBean.getUid()) : null;
            et_add_tip.setText(friendBean.getAdd_tip());
            sc_is_wait.setChecked(friendBean.getIs_wait());
            bt_delete.setVisibility(View.VISIBLE);
        } else {
            // A new request: random role, "我是…" as WeChat fills it in, still waiting.
            msg_id = -1;
            userBean = ShopUserModel.getInstanse(mContext).getRandomUser();
            if (userBean != null) {
                et_add_tip.setText("我是" + userBean.getName());
            }
            sc_is_wait.setChecked(true);
            bt_delete.setVisibility(View.GONE);
        }
        setUser2View();
    }

    /**
     * Looks the row up by value; the model's own lookup compares the boxed ids by reference.
     */
    private NewFriendBean findBean(long id) {
        for (NewFriendBean bean : friendModel.GetDatas()) {
            if (bean.get_id() != null && bean.get_id() == id) {
                return bean;
            }
        }
        return null;
    }

    private void setUser2View() {
        if (userBean != null) {
            tv_user_name.setText(userBean.getName());
            trySetImage(iv_user_image, userBean.getImage());
        }
    }

    private void saveData() {
        if (userBean == null) {
            showToastShort("请先选择好友");
            return;
        }
        String tip = et_add_tip.getText().toString();
        if (Utils.isEmpty(tip)) {
            showToastShort("验证信息不能为空");
            return;
        }
        if (friendBean != null) {
            // The cached row is updated in place, so the model finds it by its own id object.
            friendBean.setUid(userBean.get_id());
            friendBean.setAdd_tip(tip);
            friendBean.setIs_wait(sc_is_wait.isChecked());
            friendModel.Updata(friendBean);
        } else {
            // A null _id lets the database assign one on insert.
            friendModel.Addbean(new NewFriendBean(null, userBean.get_id(), tip, sc_is_wait.isChecked()));
        }
        finish();
    }

    private void deleteData() {
        if (friendBean != null) {
            friendModel.DeleatBean(friendBean);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and data replaces the chosen role.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            long personId = data.getLongExtra("person_id", -1);
            ShopUserBean picked = personId != -1 ? ShopUserModel.getInstanse(mContext).getUserById(personId) : null;
            if (picked != null) {
                userBean = picked;
                setUser2View();
            }
        }
    }
}
