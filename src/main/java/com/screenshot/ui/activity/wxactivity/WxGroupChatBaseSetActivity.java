/*
 * Lets the user edit a group chat's settings (name, member count, background, two switches and the
 * member list), reading and writing them through the GroupInfoModel singleton. initView binds the
 * views and attaches listeners that write each change straight to the model. initData then reads
 * the stored group info into those views, so it relies on initView having run first. Membership
 * changes open other activities with request codes 1, 2 and 4; onActivityResult applies the
 * returned person id to the model and reruns initData to rebuild the grid. Request code 3 carries
 * a picked background image.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.adapter.GroupUserAdapter;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.GroupUserBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.model.GroupInfoModel;
import com.screenshot.ui.activity.person.PersonListActivity;
import com.screenshot.ui.activity.person.PersonSetActivity;
import com.screenshot.ui.dialog.BottomDialog;
import com.screenshot.ui.dialog.CenterDialogWithEdit;
import com.screenshot.util.PermissionUtils;
import com.screenshot.widget.MaxGridView;

import java.util.List;

public class WxGroupChatBaseSetActivity extends Base2Activity implements AdapterView.OnItemClickListener {
    private MaxGridView gv_group_user;
    private GroupInfoModel model;
    /**
     * Shop-user records backing the grid; onItemClick reads this list and datalist at the same
     * position, so their order must match.
     */
    private List<ShopUserBean> userlist;
    private List<GroupUserBean> datalist;
    /**
     * Id of the group-user entry tapped last; the replace (code 2), edit (code 4) and remove paths
     * all act on it.
     */
    private Long currentId;
    private TextView tv_group_name;
    private TextView tv_group_num;
    private ImageView iv_group_background;
    private SwitchCompat sc_miandarao;
    private SwitchCompat sc_showname;
    private GroupUserAdapter adapter;

    /**
     * Rebuilds the adapter from fresh model data on every call, which is how the grid picks up
     * added, replaced or removed members.
     */
    protected void initData() {
        model = GroupInfoModel.getInstance(mContext);
        userlist = getData();
        datalist = model.getGroupInfo().getUsers();
        adapter = new GroupUserAdapter(mContext, userlist);
        gv_group_user.setAdapter(adapter);
        gv_group_user.setOnItemClickListener(this);

        tv_group_name.setText(model.getGroupInfo().getName());
        tv_group_num.setText(String.valueOf(model.getGroupInfo().getPeople_num()));

        trySetImage(iv_group_background, model.getGroupInfo().getChat_background_path());
        sc_miandarao.setChecked(model.getGroupInfo().isMian_da_rao());
        sc_showname.setChecked(model.getGroupInfo().isIs_show_name());
    }

    protected void initView() {
        setTitle(getString(R.string.group_set));
        gv_group_user = findViewById(R.id.gv_group_set);
        tv_group_name = findViewById(R.id.tv_group_set_name);
        tv_group_num = findViewById(R.id.tv_group_set_usernum);
        iv_group_background = findViewById(R.id.iv_group_set_background);
        sc_miandarao = findViewById(R.id.sc_group_set_miandarao);
        sc_showname = findViewById(R.id.sc_group_set_showname);

        findViewById(R.id.ll_group_set_name).setOnClickListener(this);
        findViewById(R.id.ll_group_set_usernum).setOnClickListener(this);
        findViewById(R.id.ll_group_background).setOnClickListener(this);

        // Each toggle is saved to the model right away; no separate save step exists.
        sc_miandarao.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.setMianDaRao(isChecked);
        });
        sc_showname.setOnCheckedChangeListener((buttonView, isChecked) -> {
            model.setShowName(isChecked);
        });
    }

    /**
     * Routes taps on the three setting rows registered in initView to their dialogs.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_group_set_name:
                showSetNameDialog();
                break;
            case R.id.ll_group_set_usernum:
                showSetNumDialog();
                break;
            case R.id.ll_group_background:
                showSetChoseBgDialog();
                break;
        }
    }

    /**
     * Offers two choices: restore the default background or pick an image from the media store.
     */
    private void showSetChoseBgDialog() {
        BottomDialog dialog = new BottomDialog(mContext,
                R.layout.dialog_change_bg_layout,
                new int[]{R.id.ll_group_default_bg,
                        R.id.ll_group_change_bg});
        dialog.setOnCenterClickListener((BottomDialog, view) -> {
            switch (view.getId()) {
                default:
                    break;
                case R.id.ll_group_default_bg:
                    // An empty path in the model marks the default background, and the bundled
                    // mipmap is shown in its place.
                    model.setGroupBackGround("");
                    Glide.with(mContext).load(R.mipmap.mor).into(iv_group_background);
                    break;
                case R.id.ll_group_change_bg:
                    // The picker only opens when the permission check passes; its result comes
                    // back in onActivityResult under request code 3.
                    if (PermissionUtils.checkPermission(mContext)) {
                        getMediaImage(3);
                    }
                    break;

            }
        });
        dialog.show();
    }

    /**
     * Asks for a member count with a numeric-only keyboard and stores the parsed value when the ok
     * button is pressed.
     */
    private void showSetNumDialog() {
        CenterDialogWithEdit edit = new CenterDialogWithEdit(mContext,
                R.layout.dialog_edit_2_bt_layout,
                R.id.dialog_et_text,
                new int[]{com.lansosdk.R.id.dialog_bt_ok,
                        com.lansosdk.R.id.dialog_bt_dis});
        edit.show();
        edit.setTitle("\u8f93\u5165\u7fa4\u804a\u4eba\u6570");
        edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.setOnCenterClickListener((editCenterDialog, view, content) -> {
            if (view.getId() == com.lansosdk.R.id.dialog_bt_ok) {
                // An empty entry becomes "0" so Integer.valueOf has digits to parse. A digit
                // string beyond int range only triggers the warning toast and is not stored.
                if (Utils.isEmpty(content)) {
                    content = "0";
                }
                try {
                    Integer.valueOf(content);
                } catch (NumberFormatException e) {
                    showToastShort("\u5efa\u8bae\u804a\u5929\u4eba\u6570\u5927\u4e8e2\u4eba\uff0c\u5c0f\u4e8e\u7b49\u4e8e500\u4eba\u54e6");
                    return;
                }
                // This check only warns: a value outside 3..500, such as 0 from an empty entry or
                // 600, still reaches the model and the label below.
                if (Integer.valueOf(content) < 3 || Integer.valueOf(content) > 500) {
                    showToastShort("\u5efa\u8bae\u804a\u5929\u4eba\u6570\u5927\u4e8e2\u4eba\uff0c\u5c0f\u4e8e\u7b49\u4e8e500\u4eba\u54e6");
                }
                model.setGroupPeopleNum(Integer.valueOf(content));
                tv_group_num.setText(content);
            }
        });
    }

    /**
     * Stores whatever text is entered, including an empty string, as the group name when ok is
     * pressed.
     */
    private void showSetNameDialog() {
        CenterDialogWithEdit edit = new CenterDialogWithEdit(mContext,
                R.layout.dialog_edit_2_bt_layout,
                R.id.dialog_et_text,
                new int[]{com.lansosdk.R.id.dialog_bt_ok,
                        com.lansosdk.R.id.dialog_bt_dis});
        edit.show();
        edit.setTitle("\u8f93\u5165\u7fa4\u804a\u540d\u79f0");
        edit.setOnCenterClickListener((editCenterDialog, view, content) -> {
            if (view.getId() == com.lansosdk.R.id.dialog_bt_ok) {
                model.setGroupName(content);
                tv_group_name.setText(content);
            }
        });
    }

    private List<ShopUserBean> getData() {
        return model.getShopUserList();
    }

    /**
     * Left empty because every setting is written to the model as soon as it changes.
     */
    protected void savaData() {

    }

    protected int getLayoutID() {
        return R.layout.activity_wx_group_chat_base_set;
    }


    /**
     * Positions below the group's member count are existing members; any position at or past it
     * opens the contact list to add one.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < model.getGroupInfo().getUsers().size()) {
            // Recorded before the dialog opens so the chosen option, or a later activity result,
            // knows which entry to change.
            currentId = datalist.get(position).get_id();
            showUserEditDialog(userlist.get(position));
        } else {
            Intent intent = new Intent(mActivity, PersonListActivity.class);
            intent.putExtra("chat_type", "chat_wx_group");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Shows change, edit and remove options for one member; the change and edit options finish
     * later in onActivityResult.
     */
    private void showUserEditDialog(ShopUserBean shopUserBean) {
        BottomDialog dialog = new BottomDialog(mContext,
                R.layout.dialog_change_user_layout,
                new int[]{R.id.ll_group_changeuser,
                        R.id.ll_group_edituser,
                        R.id.ll_group_removeuser});
        dialog.setOnCenterClickListener((BottomDialog, view) -> {
            switch (view.getId()) {
                default:
                    break;
                case R.id.ll_group_changeuser:
                    Intent intent = new Intent(mActivity, PersonListActivity.class);
                    intent.putExtra("chat_type", "chat_wx_group");
                    startActivityForResult(intent, 2);
                    break;
                case R.id.ll_group_edituser:
                    // The shop-user record can be null, in which case editing is refused with a
                    // toast.
                    if (shopUserBean == null) {
                        showToastShort("\u8be5\u5bf9\u8c61\u5df2\u88ab\u5220\u9664\uff0c\u65e0\u6cd5\u7f16\u8f91\uff0c\u8bf7\u9009\u62e9\u65b0\u7684\u5bf9\u8c61");
                        return;
                    }
                    Intent intent2 = new Intent(mActivity, PersonSetActivity.class);
                    intent2.putExtra("person_id", shopUserBean.get_id());
                    startActivityForResult(intent2, 4);
                    break;
                case R.id.ll_group_removeuser:
                    // Removes by the recorded group-user id, then initData reloads both lists so
                    // the grid positions stay aligned.
                    model.removeGroupUser(currentId);
                    initData();
                    break;
            }
        });
        dialog.show();
        // The remove row is made visible only after show().
        dialog.setViewVisible(R.id.ll_group_removeuser);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled or failed results fall through and leave the model
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (data == null) return;
                switch (requestCode) {
                    case 1:
                        // getLongExtra returns -1 when the picker sent no "person_id"; that value
                        // is still added as a member.
                        Long id = data.getLongExtra("person_id", -1);
                        model.addGroupUser(new GroupUserBean(null, id));
                        initData();
                        break;
                    case 2:
                        Long id2 = data.getLongExtra("person_id", -1);
                        // The replacement is skipped when the model reports the chosen person is
                        // already in the group.
                        if (!model.isAleard(id2)) {
                            model.refreshGroupUser(new GroupUserBean(currentId, id2));
                            initData();
                        }
                        break;
                    case 3:
                        // The path comes from the base class's image-path helper and is both saved
                        // to the model and shown at once.
                        String imgPath = getImagePath(data);
                        model.setGroupBackGround(imgPath);
                        Glide.with(mContext).load(imgPath).into(iv_group_background);
                        break;
                    case 4:
                        // After a member's profile is edited, their entry is refreshed under the
                        // recorded id so the grid shows the new details.
                        Long id3 = data.getLongExtra("person_id", -1);
                        model.refreshGroupUser(new GroupUserBean(currentId, id3));
                        initData();
                        break;
                }
                break;
        }
    }


}
