/*
 * Creates or edits one chat-list entry, for either a friend or a group, and stores it through
 * MsgWxMainModel. initData either loads the entry named by the "chat_msg_id" extra or fills
 * defaults: friend type, a random sender and the current HH:mm time. The title-bar confirm button
 * runs savaMsg, which validates the fields, updates or inserts the bean, then closes the screen.
 * Request code 1 brings back a chosen sender and request code 2 brings back a group icon path,
 * both through onActivityResult. sender, iamgepath and bm_groupicon are shared between these steps
 * and are read again at save time.
 */
package com.screenshot.ui.activity.wxactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.MsgWxMainBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.model.MsgWxMainModel;
import com.screenshot.model.ShopUserModel;
import com.screenshot.util.ImageUtils;
import com.screenshot.util.PermissionUtils;
import com.screenshot.util.TimeToStringUtils;
import com.screenshot.util.WxGroupImageFactory;
import com.screenshot.widget.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WxFunMainAddActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private ImageView iv_group_icon;
    private ImageView iv_sender_icon;
    private EditText et_group_name;
    private EditText et_msg_text;
    private EditText et_msg_num;
    private TextView tv_send_time;
    private RadioGroup rg_choose_type;
    private ConstraintLayout cl_group_icon;
    /**
     * -1 marks a new entry. The field is a boxed Long, so each comparison with -1 unboxes it and
     * needs initData to have run first.
     */
    private Long msg_id;
    private MsgWxMainModel mainModel;
    private MsgWxMainBean msg_bean;
    private TextView tv_send_name;
    private ShopUserBean sender;
    /**
     * Null means no file exists yet for the group icon. bm_groupicon may then hold a generated
     * bitmap that savaMsg writes out on demand.
     */
    private String iamgepath;//头像地址
    /**
     * The bitmap currently shown as the group icon, either generated or loaded from a chosen file.
     */
    private Bitmap bm_groupicon;//bitmap头像
    private WxGroupImageFactory imageFactory;//生产组头像的

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_fun_main_add;

    }

    @Override
    protected void initView() {
        initStatuBar();
        setTitle(getString(R.string.add_msg), "确定", view -> savaMsg());
        iv_group_icon = findViewById(R.id.iv_group_icon);
        iv_sender_icon = findViewById(R.id.iv_include_image);
        et_group_name = findViewById(R.id.et_group_name);
        et_msg_text = findViewById(R.id.et_msg_text);
        et_msg_num = findViewById(R.id.et_msg_num);
        tv_send_time = findViewById(R.id.tv_group_set_name);
        rg_choose_type = findViewById(R.id.rg_charge);
        cl_group_icon = findViewById(R.id.cl_group_icon);
        tv_send_name = findViewById(R.id.tv_include_name);
        rg_choose_type.setOnCheckedChangeListener(this);

        findViewById(R.id.cl_group_icon).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(this, WxGroupHeadPortraitActivity.class);
            // The result is handled under request code 2 in onActivityResult.
            startActivityForResult(intent, 2);
        });

        // onActivityResult handles request code 1 as a newly chosen sender.
        findViewById(R.id.ll_setdata).setOnClickListener(view -> showUserEditDialog(sender, 1));

        //选择时间
        findViewById(R.id.cl_redbag_gettime).setOnClickListener(view -> {
            showTimeChoseDialog();
        });
    }

    private void showTimeChoseDialog() {
        // now is the picker's initial selection. The selectable range runs from 2012-1-1 01:01 to
        // the current time, and the chosen date is shown in main-page time format.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        CustomDatePicker customDatePicker = new CustomDatePicker(mContext, (time, date) -> tv_send_time.setText(TimeToStringUtils.getWxMainPageTimeString(date)), "2012-1-1 01:01", TimeToStringUtils.getCurentTime("yyyy-MM-dd HH:mm"));
        customDatePicker.setIsLoop(true);
        customDatePicker.show(now);
    }

    private void changeGrouIcon() {
        // Clearing the path makes savaMsg write this new bitmap to a file instead of reusing an
        // older icon path.
        iamgepath = null;
        // The factory is created on first use and reused for later random icons.
        if (imageFactory == null) {
            imageFactory = new WxGroupImageFactory(mContext);
        }
        bm_groupicon = imageFactory.getRandom9Bitmap(50, 50, 2, 2);
        iv_group_icon.setImageBitmap(bm_groupicon);
    }

    private void savaMsg() {
        //消息内容
        String msgText = et_msg_text.getText().toString();
        // Checks run in this order: text, time, sender, then the group fields. Each failure shows
        // a toast and returns before anything is built or saved.
        if (msgText.isEmpty()) {
            showToastShort(getString(R.string.mst_not_null));
            return;
        }
        //消息时间
        String stringTime = tv_send_time.getText().toString();
        if (stringTime.isEmpty()) {
            showToastShort(getString(R.string.msg_time_notnull));
            return;
        }

        if (this.sender == null) {
            showToastShort(getString(R.string.msg_uid_notnull));
            return;
        }

        msg_bean = new MsgWxMainBean();
        msg_bean.setMsg_text(msgText);
        msg_bean.setMsg_sendtime(stringTime);
        msg_bean.setUid(sender.get_id());
        String num = et_msg_num.getText().toString();
        // An empty count is stored as 0. Any other text is parsed as an int, so "12" becomes 12.
        if (num.isEmpty()) {
            msg_bean.setMsg_num(0);
        } else {
            msg_bean.setMsg_num(Integer.valueOf(num));
        }

        // Friend entries (type 0) copy the sender's image and name. Group entries (type 1) use the
        // typed group name and the icon path.
        switch (rg_choose_type.getCheckedRadioButtonId()) {
            case R.id.rb_ship_friend://朋友
                msg_bean.setMsg_icon(sender.getImage());
                msg_bean.setMsg_name(sender.getName());
                msg_bean.setMsg_type(0);
                break;

            case R.id.rb_ship_group://群组
                String name = et_group_name.getText().toString();
                if (name.isEmpty()) {
                    showToastShort(getString(R.string.set_group_name));
                    return;
                }
                // A null path means the icon exists only in memory. It is written to a file at
                // quality 100 only when the permission check passes. Otherwise iamgepath stays
                // null and null is stored as the icon.
                if (iamgepath == null) {
                    if (bm_groupicon == null) {
                        showToastShort(getString(R.string.group_icon));
                        return;
                    }

                    if (PermissionUtils.checkPermission(mContext)) {
                        iamgepath = ImageUtils.writeBitmapToternerFile(mContext, bm_groupicon, 100);
                    }

                }
                msg_bean.setMsg_name(name);
                msg_bean.setMsg_icon(iamgepath);
                msg_bean.setMsg_type(1);
                break;

        }
        // An existing id is kept so the row is updated. A new entry gets a null id before
        // insertion.
        if (msg_id != -1) {
            msg_bean.set_id(msg_id);
            mainModel.updata(msg_bean);
        } else {
            msg_bean.set_id(null);
            mainModel.addNewMsg(msg_bean);
        }
        finish();

    }


    @Override
    protected void initData() {
        mainModel = MsgWxMainModel.getInstance(mContext);
        // -1 is returned when the extra is absent, which selects the new-entry branch.
        msg_id = getIntent().getLongExtra("chat_msg_id", -1);
        if (msg_id != -1) {
            msg_bean = mainModel.getMsgById(msg_id);
            // If the lookup finds nothing, the form stays empty and no defaults are applied.
            if (msg_bean != null) {
                sender = ShopUserModel.getInstanse(mContext).getUserById(msg_bean.getUid());
                // Keeping the stored icon path lets savaMsg save a group entry without
                // regenerating or rewriting the icon.
                iamgepath = msg_bean.getMsg_icon();
                setbeanToView(msg_bean);
            }
        } else {
            // Checking friend and calling showFriendView hides the group-only fields. The random
            // sender may be null, in which case setSenderView shows the default avatar.
            rg_choose_type.check(R.id.rb_ship_friend);
            showFriendView();
            sender = ShopUserModel.getInstanse(mContext).getRandomUser();
            setSenderView();

            String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
            tv_send_time.setText(time);

        }

    }

    private void setbeanToView(MsgWxMainBean msg_bean) {
        // The sender is looked up again from the bean's uid, so this method fills the sender
        // correctly even without initData's earlier lookup.
        sender = ShopUserModel.getInstanse(mContext).getUserById(msg_bean.getUid());
        setSenderView();
        et_msg_text.setText(msg_bean.getMsg_text());
        tv_send_time.setText(msg_bean.getMsg_sendtime());
        // A stored count of 0 is shown as "0" rather than left empty.
        et_msg_num.setText(String.valueOf(msg_bean.getMsg_num()));
        switch (msg_bean.getMsg_type()) {
            case 0:
                rg_choose_type.check(R.id.rb_ship_friend);
                showFriendView();
                break;
            case 1:
                rg_choose_type.check(R.id.rb_ship_group);
                showGroupView();
                et_group_name.setText(msg_bean.getMsg_name());
                // Only the image view is set here; bm_groupicon stays null. Saving still works
                // because initData already copied the icon path into iamgepath.
                trySetImage(iv_group_icon, msg_bean.getMsg_icon());
                break;
        }

    }

    private void setSenderView() {

        // A null sender falls back to the bundled head portrait and an empty name.
        if (sender != null) {
            trySetImage(iv_sender_icon, sender.getImage());
            tv_send_name.setText(sender.getName());
        } else {
            Glide.with(mContext).load(R.mipmap.headportrait).into(iv_sender_icon);
            tv_send_name.setText(null);
        }

    }

    private void showFriendView() {
        cl_group_icon.setVisibility(View.GONE);
        et_group_name.setVisibility(View.GONE);

    }

    private void showGroupView() {
        cl_group_icon.setVisibility(View.VISIBLE);
        et_group_name.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only visibility changes here. The entry type is read from the radio group at save time.
        switch (checkedId) {
            case R.id.rb_ship_friend:
                showFriendView();
                break;
            case R.id.rb_ship_group:
                showGroupView();
                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results, or results without data, leave the form unchanged.
        if (resultCode != Activity.RESULT_OK || intent == null) return;
        if (requestCode == 1) {
            // A missing person_id becomes -1. If no user is found, sender becomes null and the
            // default avatar is shown.
            sender = ShopUserModel.getInstanse(mContext).getUserById(intent.getLongExtra("person_id", -1));
            setSenderView();
        } else if (requestCode == 2) {

            String imagepath = intent.getStringExtra("MyBitmapPath");
            // An empty path asks for a freshly generated random icon instead of a file.
            if (TextUtils.isEmpty(imagepath)) {
                changeGrouIcon();
            } else {
                // The chosen file's path is kept, so savaMsg stores it directly without writing a
                // new file.
                bm_groupicon = ImageUtils.openImage(imagepath);
                iv_group_icon.setImageBitmap(bm_groupicon);
                iamgepath = imagepath;
            }
        }

    }
}
