/*
 * Settings screen for a two-person chat: it picks the two participants, the chat background, a
 * relationship label and two on/off options, and keeps each choice in SPUtil preferences so
 * initData can restore it next time. Participants are picked by starting PersonListActivity with
 * request code 1 or 2, and the background by getMediaImage(3); onActivityResult matches those
 * codes to store the returned person id or image path. The switches write through onCheckedChanged
 * and the relationship dialog writes at once, which is why savaData is empty.
 */
package com.screenshot.ui.activity.wxactivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.constant.Constants;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.ui.activity.person.PersonListActivity;
import com.screenshot.ui.activity.person.PersonSetActivity;
import com.screenshot.ui.dialog.BottomDialog;
import com.screenshot.ui.dialog.CenterDialog;
import com.screenshot.ui.interfaces.WxAloneBaseSetViewInterface;
import com.screenshot.util.SPUtil;

public class WxChatBaseSetActivity extends Base2Activity implements WxAloneBaseSetViewInterface, CompoundButton.OnCheckedChangeListener {
    private TextView tv_myname;
    private TextView tv_ohtername;

    private ImageView iv_myImage;
    private ImageView iv_oherImage;
    private ImageView iv_chatbg;
    private SwitchCompat sc_troub;
    private SwitchCompat sc_receiver;
    private TextView tv_friendship;
    /**
     * These mirror the two switches; initData loads them from preferences and onCheckedChanged
     * keeps them current.
     */
    private boolean is_troub_on;
    private boolean is_receiver_on;

    @Override
    protected void initView() {
        setTitle(getString(R.string.chat_set));
        tv_myname = findViewById(R.id.tv_name1);
        tv_ohtername = findViewById(R.id.tv_name2);
        iv_myImage = findViewById(R.id.iv_imaView1);
        iv_oherImage = findViewById(R.id.iv_imaView2);
        iv_chatbg = findViewById(R.id.iv_setting);
        sc_troub = findViewById(R.id.sc_trouble);
        sc_receiver = findViewById(R.id.sc_receiver);
        tv_friendship = findViewById(R.id.tv_alone_set_ship);

        // Each row reports to onClick, which dispatches on the view id.
        findViewById(R.id.ll_picture).setOnClickListener(this);
        findViewById(R.id.ll_picture2).setOnClickListener(this);
        findViewById(R.id.ll_picture3).setOnClickListener(this);
        findViewById(R.id.ll_alone_set_ship).setOnClickListener(this);

        sc_troub.setOnCheckedChangeListener(this);
        sc_receiver.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {

        // These keys must match the ones written in onCheckedChanged, or the switches would not
        // restore; both default to off when never saved.
        is_troub_on = (boolean) SPUtil.get(mContext, "wx_chat_use_sound", false);
        is_receiver_on = (boolean) SPUtil.get(mContext, "wx_chat_with_no_tip", false);
        sc_troub.setChecked(is_troub_on);
        sc_receiver.setChecked(is_receiver_on);

        // The stored id defaults to -1 when no participant was ever chosen; a null lookup result
        // leaves the name and image views untouched.
        ShopUserBean currentUser1 = SQLdaoManager.queryShopUserById((Long) SPUtil.get(mContext, "person_1_id", -1L));
        if (currentUser1 != null) {
            setMyPerson(currentUser1.getName(), currentUser1.getImage());
        }
        ShopUserBean currentUser2 = SQLdaoManager.queryShopUserById((Long) SPUtil.get(mContext, "person_2_id", -1L));
        if (currentUser2 != null) {
            setOtherPerson(currentUser2.getName(), currentUser2.getImage());
        }
        // Defaults to Constants.FRIEND; a stored value matching none of the three cases leaves the
        // label as the layout set it.
        int state_tag = (int) SPUtil.get(mContext, Constants.FRIEND_STATE, Constants.FRIEND);
        switch (state_tag) {
            case Constants.FRIEND:
                tv_friendship.setText(getString(R.string.friend));
                break;
            case Constants.FRIEND_DELETE:
                tv_friendship.setText(getString(R.string.friend_delete));
                break;
            case Constants.FRIEND_STRANGE:
                tv_friendship.setText(getString(R.string.friend_strange));
                break;
        }
        // The default-background option writes an empty string, so the isNotEmpty check skips
        // loading in that case.
        String blue_uri = (String) SPUtil.get(mContext, "person_chat_b", "");
        if (Utils.isNotEmpty(blue_uri)) {
            Glide.with(mContext).load(blue_uri).into(iv_chatbg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request codes 1 and 2 travel through to onActivityResult, where they decide which
            // side gets the chosen person.
            case R.id.ll_picture:
                showPersonChoseDialog(1, user1);
                break;
            case R.id.ll_picture2:
                showPersonChoseDialog(2, user2);
                break;
            case R.id.ll_picture3:
                showSetChoseBgDialog();
                break;
            case R.id.ll_alone_set_ship:
                showFriendShipDialog();
                break;
        }
    }

    /**
     * 设置用户
     */
    private void showPersonChoseDialog(int requestCode, ShopUserBean user) {
        // The dialog offers swapping or editing the person; the remove row in the shared layout is
        // hidden after show().
        BottomDialog dialog = new BottomDialog(mContext, R.layout.dialog_change_user_layout, new int[]{R.id.ll_group_changeuser, R.id.ll_group_edituser});
        dialog.setOnCenterClickListener((baseDialog, view) -> {
            switch (view.getId()) {
                case R.id.ll_group_changeuser:
                    // The picked person comes back in onActivityResult under this same
                    // requestCode.
                    startActivityForResult(new Intent(mActivity, PersonListActivity.class), requestCode);
                    break;
                case R.id.ll_group_edituser:
                    // user is the field value passed when the dialog was opened; editing needs its
                    // id, so a missing person only gets a toast.
                    if (user == null) {
                        showToastShort("该对象已被删除，无法编辑，请选择新的对象");
                        return;
                    }
                    Intent personSet = new Intent(mActivity, PersonSetActivity.class);
                    personSet.putExtra("person_id", user.get_id());
                    startActivity(personSet);
                    break;
            }

        });
        dialog.show();
        dialog.setText(R.id.textView15, getString(R.string.userset));
        dialog.setViewGone(R.id.ll_group_removeuser);
    }

    /**
     * 显示关系菜单
     */
    private void showFriendShipDialog() {
        CenterDialog dialog = new CenterDialog(mContext, R.layout.dialog_friend_ship_type_layout, new int[]{R.id.tv_friend, R.id.tv_friend_delete, R.id.tv_friend_strange});
        dialog.setOnCenterClickListener((baseDialog, view) -> {
            switch (view.getId()) {
                case R.id.tv_friend:
                    tv_friendship.setText(getString(R.string.friend));
                    // Persisting the same constant that initData switches on lets the label
                    // survive a restart.
                    SPUtil.put(mContext, Constants.FRIEND_STATE, Constants.FRIEND);
                    break;
                case R.id.tv_friend_delete:
                    tv_friendship.setText(getString(R.string.friend_delete));
                    SPUtil.put(mContext, Constants.FRIEND_STATE, Constants.FRIEND_DELETE);
                    break;
                case R.id.tv_friend_strange:
                    tv_friendship.setText(getString(R.string.friend_strange));
                    SPUtil.put(mContext, Constants.FRIEND_STATE, Constants.FRIEND_STRANGE);
                    break;
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example back from PersonSetActivity, so edited
        // names and images are redrawn from user1 and user2.
        setMyPerson(getUserName(user1), getUserImage(user1));
        setOtherPerson(getUserName(user2), getUserImage(user2));
    }

    @Override
    protected void savaData() {

    }

    @Override
    public void setMyPerson(String name, String image) {
        tv_myname.setText(name);
        trySetImage(iv_myImage, image);
    }

    @Override
    public void setOtherPerson(String name, String image) {
        tv_ohtername.setText(name);
        trySetImage(iv_oherImage, image);
    }

    @Override
    public void SetChatBackground(String image) {
        trySetImage(iv_chatbg, image);
        // Here the image is stored under Constants.CHAT_WX_ALONE_BG; the result handler also
        // stores it under person_chat_b, the key initData reads.
        SPUtil.put(mContext, Constants.CHAT_WX_ALONE_BG, image);
    }

    @Override
    public void setChatInfo(String key, boolean state) {
        SPUtil.put(mContext, key, state);
    }

    @Override
    public boolean getChatInfo(String key, boolean defauault) {
        return (boolean) SPUtil.get(mContext, key, defauault);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data changes nothing.
        if (resultCode == Activity.RESULT_OK && null != data) {
            // person_id defaults to -1 if the result omits it; a null bean then skips the update.
            ShopUserBean bean = SQLdaoManager.queryShopUserById(data.getLongExtra("person_id", -1L));

            switch (requestCode) {
                case 1:
                    if (bean != null) {
                        setMyPerson(bean.getName(), bean.getImage());
                        // Saving the id lets initData restore this participant on the next launch.
                        SPUtil.put(mContext, "person_1_id", bean.get_id());
                    }
                    break;
                case 2:
                    if (bean != null) {
                        setOtherPerson(bean.getName(), bean.getImage());
                        SPUtil.put(mContext, "person_2_id", bean.get_id());
                    }
                    break;
                case 3:
                    // Case 3 is the image picker started by getMediaImage(3) in
                    // showSetChoseBgDialog.
                    String image = getImagePath(data);
                    SetChatBackground(image);
                    SPUtil.put(mContext, "person_chat_b", image);
                    break;

            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sc_trouble:
                // The new state is mirrored and persisted at once, since savaData stores nothing.
                is_troub_on = isChecked;
                setChatInfo("wx_chat_use_sound", is_troub_on);
                break;
            case R.id.sc_receiver:
                is_receiver_on = isChecked;
                setChatInfo("wx_chat_with_no_tip", is_receiver_on);
                break;
        }
    }

    private void showSetChoseBgDialog() {
        BottomDialog dialog = new BottomDialog(mContext, R.layout.dialog_change_bg_layout, new int[]{R.id.ll_group_default_bg, R.id.ll_group_change_bg});
        dialog.setOnCenterClickListener((baseDialog, view) -> {
            switch (view.getId()) {
                case R.id.ll_group_change_bg:
                    // The chosen image returns through onActivityResult case 3.
                    getMediaImage(3);

                    break;
                case R.id.ll_group_default_bg:
                    // Writing an empty string makes initData's isNotEmpty check skip loading on
                    // later visits, while R.mipmap.mor is shown right away.
                    SPUtil.put(mContext, "person_chat_b", "");
                    Glide.with(mContext).load(R.mipmap.mor).into(iv_chatbg);
                    break;
            }

        });
        dialog.show();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_chat_base_set;
    }
}
