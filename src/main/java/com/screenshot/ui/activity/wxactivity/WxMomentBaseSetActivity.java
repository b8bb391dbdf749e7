/*
 * Edits moments settings stored in WxMomentModel: the user shown as self, the background image,
 * the unread-message count and the user whose avatar goes with that count. initData reads the
 * current values into the views. Each row opens a picker or a dialog, and the answer is written to
 * the model as soon as it is shown, with no separate save step. Request code 1 sets the self user,
 * 2 the background and 3 the unread avatar's user; the count is typed in showSetNumDialog.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.text.InputType;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.model.ShopUserModel;
import com.screenshot.model.WxMomentModel;
import com.screenshot.ui.dialog.CenterDialogWithEdit;

public class WxMomentBaseSetActivity extends BaseActivity {


    private ShopUserBean userBean;
    private WxMomentModel momentModel;
    private ShopUserModel shopUserModel;

    private ImageView iv_uericon;
    private ImageView iv_bgicon;
    private ImageView iv_notreadicon;
    private ShopUserBean notread_userbean;
    private TextView tv_notread_num;
    private TextView tv_name;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_moment_base_set;
    }

    @Override
    protected void initView() {
        initStatuBar();
        setTitle(getString(R.string.monment_set));
        tv_name = findViewById(R.id.tv_include_name);
        tv_notread_num = findViewById(R.id.tv_group_set_usernum);
        iv_uericon = findViewById(R.id.iv_include_image);
        iv_bgicon = findViewById(R.id.iv_picture_image2);
        iv_notreadicon = findViewById(R.id.iv_picture_notread);
        ((TextView) findViewById(R.id.tv_picture_p_type)).setText(R.string.set_top);
        ((TextView) findViewById(R.id.tv_include_type)).setText(R.string.self);
        findViewById(R.id.ll_setdata).setOnClickListener(v->{
            showUserEditDialog(userBean, 1);
        });
        findViewById(R.id.ll_setdata1).setOnClickListener(v->{
            getMediaImage(2);
        });
        findViewById(R.id.ll_setdata2).setOnClickListener(v->{
            showUserEditDialog(notread_userbean, 3);
        });
        findViewById(R.id.ll_group_set_usernum).setOnClickListener(v -> {
            showSetNumDialog();
        });
    }

    @Override
    protected void initData() {
        momentModel = WxMomentModel.getInstance(mContext);
        shopUserModel = ShopUserModel.getInstanse(mContext);
        // Self user, background and unread avatar are shown only when the model holds a value for
        // them.
        if (momentModel.getMy_uid() != null) {
            userBean = ShopUserModel.getInstanse(mContext).getUserById(momentModel.getMy_uid());
            setUser2View();
        }
        if (momentModel.getWm_bg()!=null){
            trySetImage(iv_bgicon,momentModel.getWm_bg());
        }
        // The count is always shown as text, even before any value has been set.
        tv_notread_num.setText(String.valueOf(momentModel.getWm_msg_notread()));
        if (momentModel.getNotread_uid()!=null){
            notread_userbean = shopUserModel.getUserById(momentModel.getNotread_uid());
            if (notread_userbean!=null){
                trySetImage(iv_notreadicon,notread_userbean.getImage());
            }
        }
    }

    private void setUser2View() {
        if (userBean != null) {
            tv_name.setText(userBean.getName());
            trySetImage(iv_uericon,userBean.getImage());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK&&data!=null){
            switch (requestCode){
                case 1:
                    userBean = ShopUserModel.getInstanse(mContext).getUserById(data.getLongExtra("person_id", -1));
                    // The picked user's id is written to the model straight away.
                    momentModel.setMy_uid(userBean.get_id());
                    setUser2View();
                    break;
                case 2:
                    momentModel.setWm_bg(getImagePath(data));
                    // The stored path is read back from the model and drawn into the background
                    // view.
                    Glide.with(mContext).load(momentModel.getWm_bg()).into(iv_bgicon);
                    break;
                case 3:
                    notread_userbean = ShopUserModel.getInstanse(mContext).getUserById(data.getLongExtra("person_id", -1));
                    trySetImage(iv_notreadicon,notread_userbean.getImage());
                    // The model is given the picked user's id, not an image path.
                    momentModel.setWm_notread_image(notread_userbean.get_id());
                    break;
            }
        }
    }

    private void showSetNumDialog() {
        // The button ids come from com.lansosdk.R, and the click check below compares against the
        // same id.
        CenterDialogWithEdit editDialog = new CenterDialogWithEdit(mContext, R.layout.dialog_edit_2_bt_layout, R.id.dialog_et_text, new int[]{com.lansosdk.R.id.dialog_bt_ok, com.lansosdk.R.id.dialog_bt_dis});
        editDialog.show();
        editDialog.setTitle("输入未读消息条数");
        editDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
        editDialog.setEms(4);
        editDialog.setOnCenterClickListener((d, v, s) -> {
            // Only the OK button changes the label and the model; the other button leaves both as
            // they were.
            if (v.getId() == com.lansosdk.R.id.dialog_bt_ok) {
                // An empty entry counts as zero: "" becomes "0".
                if (Utils.isEmpty(s)) {
                    s = "0";
                }
                tv_notread_num.setText(s);
                // A number outside int range, such as 99999999999, fails parseInt, and the model
                // gets 0 while the label keeps the typed text.
                try {
                    momentModel.setWm_msg_notread(Integer.parseInt(s));
                } catch (Exception e) {
                    momentModel.setWm_msg_notread(0);
                    e.printStackTrace();
                }
            }
        });

    }
}
