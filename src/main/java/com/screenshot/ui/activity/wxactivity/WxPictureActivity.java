/*
 * Lets the user add or edit a picture or video message in a one-to-one or group chat, chosen by
 * the "chat_type" extra. initData loads an existing message when "chat_msg_id" is not -1,
 * otherwise starts blank, and decides which participant is the sender. onClick opens the sender
 * chooser or a media picker, and onActivityResult stores the returned path in imagePath. The
 * confirm button calls savaImageData, which writes through MsgAloneModel or MsgGroupModel and
 * closes the screen. The radio group decides at save time whether the message is a picture or a
 * video, and flipping it clears imagePath.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.MsgGroupBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.GroupInfoModel;
import com.screenshot.model.MsgAloneModel;
import com.screenshot.model.MsgGroupModel;
import com.screenshot.ui.activity.other.VideoPreviewActivity;
import com.screenshot.ui.interfaces.OnGroupItemClick;
import com.screenshot.util.BtnUtils;
import com.screenshot.util.PermissionUtils;
import com.screenshot.util.SPUtil;

/**
 * 图片编辑界面
 */
public class WxPictureActivity extends Base2Activity implements OnGroupItemClick, RadioGroup.OnCheckedChangeListener {
    private TextView tv_name, tv_time;
    private ConstraintLayout layout;
    private ImageView iv_image, iv_image_context;
    private RadioGroup radioGroup;
    private TextView tv_p_type;
    private SeekBar sb_time;
    /**
     * In group mode initData and OnItemClick set this to 1 only when the sender's id matches user1,
     * and to -1 otherwise. The value is saved as the message's num.
     */
    private int num = 1;  //等于1时使用user1，否则使用user2
    /**
     * Message id from the "chat_msg_id" extra; -1 means a new message, and any other value puts
     * initData and savaImageData into edit mode for that row.
     */
    private long id;
    /**
     * Set in initData to "chat_wx_group" or "chat_wx_alone"; savaImageData and the sender click
     * both switch on this value.
     */
    private String msgtype;
    private MsgGroupModel groupModel;
    private MsgAloneModel aloneModel;
    /**
     * Path of the picked picture or video; savaImageData refuses to save while it is null or
     * empty, and onCheckedChanged resets it to "" whenever the media type flips.
     */
    private String imagePath = "";
    /**
     * Group sender last set by initData or OnItemClick; savaImageData uses its id first and falls
     * back to user3 only when this is null.
     */
    private ShopUserBean currentUser3;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_picture;
    }

    protected void initData() {
        msgtype = "";
        radioGroup.check(R.id.rb_picture_picture);
        layout.setVisibility(View.GONE);
        tv_p_type.setText("选择图片");
        id = getIntent().getLongExtra("chat_msg_id", -1);
        // Any chat_type other than "chat_wx_group" takes the one-to-one branch below.
        if (getIntent().getStringExtra("chat_type").equals("chat_wx_group")) {
            msgtype = "chat_wx_group";
            groupModel = MsgGroupModel.getInstance(mContext);
            //编辑模式
            if (id != -1) {
                 user3 = groupModel.getMsgSendUserById(id);
                 currentUser3 = user3;
                imagePath = groupModel.getMsgStringById(id);
                // The stored mode text picks the layout: "[图片]" restores the picture controls, and
                // any other text is treated as a video.
                if (groupModel.getMsgModById(id).equals("[图片]")) {
                    initPicture(imagePath);
                } else {
                    initVedio(imagePath);
                    // initVedio checks the video button, which can run onCheckedChanged and clear
                    // imagePath, so the path is read again here. The time is set only after
                    // initVedio because resetting the seek bar to 0 writes "00:00" into tv_time
                    // through its listener.
                    imagePath = groupModel.getMsgStringById(id);
                    tv_time.setText(groupModel.getMsgOtherStringById(id));
                }
            } else {
                //新增模式
                user3 = GroupInfoModel.getInstance(this).getRandomGroupUser();
                currentUser3 = user3;
                initPicture("");
            }
            // num becomes 1 only when both users exist and their ids match; a null user or a
            // different id gives -1.
            num = (user1 != null && user3 != null && user1.get_id().equals(user3.get_id())) ? 1 : -1;
            tv_name.setText(getUserName(user3));
            trySetImage(iv_image, getUserImage(user3));
        } else {
            msgtype = "chat_wx_alone";
            aloneModel = MsgAloneModel.getInstance(mContext);
            //编辑
            if (id != -1) {
                // The stored num picks the sender shown below: 1 shows user1, any other value
                // shows user2.
                num = aloneModel.getMsgBeanById(id).getNum();
                imagePath = aloneModel.getMsgStringById(id);
                if (aloneModel.getMsgModById(id).equals("[图片]")) {
                    initPicture(imagePath);
                } else {
                    initVedio(imagePath);
                    imagePath = aloneModel.getMsgStringById(id);
                    tv_time.setText(aloneModel.getMsgOtherStringById(id));
                }
            } else {
                //新增
                initPicture("");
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

    protected void initView() {
        setTitle("图片", "确定", v -> savaImageData());
        tv_name = findViewById(R.id.tv_include_name);
        tv_time = findViewById(R.id.tv_picture_time);
        tv_p_type = findViewById(R.id.tv_picture_p_type);
        radioGroup = findViewById(R.id.rg_cpicture_set);
        sb_time = findViewById(R.id.sb_time);
        iv_image = findViewById(R.id.iv_include_image);
        iv_image_context = findViewById(R.id.iv_picture_image2);
        layout = findViewById(R.id.cl_picture_settime);
        findViewById(R.id.ll_setdata).setOnClickListener(this);
        findViewById(R.id.ll_setdata1).setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        // Progress is passed straight to getTime as seconds, so the maximum 3540 shows as "59:00"
        // and 125 as "02:05".
        sb_time.setMax(3540);
        sb_time.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv_time.setText(getTime(i));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    protected void savaData() {

    }

    //保存图片信息
    private void savaImageData() {
        //防止重复点击
        if (BtnUtils.isFastClick()) {
            return;
        }
        // Without a picked file nothing is saved; the toast is shown and the screen stays open.
        if (imagePath == null || imagePath.equals("")) {
            showToastShort(getResources().getString(R.string.imagenull));
            return;
        }
        switch (msgtype) {
            case "chat_wx_alone":
                //编辑图片消息
                if (id != -1) {
                    // Video or picture comes from the radio button checked now, not from how the
                    // message was loaded.
                    if (IsCheckVedio()) {
                        aloneModel.updata(id, num, "[视频]", imagePath, tv_time.getText().toString());
                    } else {
                        aloneModel.updata(id, num, "[图片]", imagePath, tv_time.getText().toString());
                    }
                } else {
                    //新增图片消息
                    if (IsCheckVedio()) {
                        aloneModel.addAloneMsg(num, "[视频]", imagePath, tv_time.getText().toString());
                    } else {
                        aloneModel.addAloneMsg(num, "[图片]", imagePath, tv_time.getText().toString());
                    }
                }
                break;
            case "chat_wx_group":
                if (id != -1) {
                    if (IsCheckVedio()) {
                        if (currentUser3 != null) {
                            // Group video messages carry the duration text as extra data, while
                            // group picture messages pass null for it.
                            groupModel.updata(new MsgGroupBean(id, num, "[视频]", imagePath, currentUser3.get_id(), tv_time.getText().toString()));
                        } else {
                            groupModel.updata(new MsgGroupBean(id, num, "[视频]", imagePath, user3.get_id(), tv_time.getText().toString()));
                        }
                    } else {
                        if (currentUser3 != null) {
                            groupModel.updata(new MsgGroupBean(id, num, "[图片]", imagePath, currentUser3.get_id(), null));
                        } else {
                            groupModel.updata(new MsgGroupBean(id, num, "[图片]", imagePath, user3.get_id(), null));
                        }
                    }
                } else {
                    if (IsCheckVedio()) {
                        if (currentUser3 != null) {
                            // A null id in the bean marks a new group row for addMsgGroupBean.
                            groupModel.addMsgGroupBean(new MsgGroupBean(null, num, "[视频]", imagePath, currentUser3.get_id(), tv_time.getText().toString()));
                        } else {
                            groupModel.addMsgGroupBean(new MsgGroupBean(null, num, "[视频]", imagePath, user3.get_id(), tv_time.getText().toString()));
                        }
                    } else {
                        if (currentUser3 != null) {
                            groupModel.addMsgGroupBean(new MsgGroupBean(null, num, "[图片]", imagePath, currentUser3.get_id(), null));
                        } else {
                            groupModel.addMsgGroupBean(new MsgGroupBean(null, num, "[图片]", imagePath, user3.get_id(), null));
                        }
                    }
                }
                break;
        }
        // Reached after either branch, so a successful save always closes the screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored and leave imagePath unchanged.
        if (resultCode == RESULT_OK && null != data) {
            switch (requestCode) {
                // Code 1 matches getMediaImage(1) in onClick and code 2 matches the
                // VideoPreviewActivity request.
                case 1:
                    //选择图片
                    imagePath = getImagePath(data);
                    iv_image_context.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                    break;
                case 2:
                    //选择视频
                    imagePath = data.getStringExtra("vedio_data");
                    Glide.with(mContext).load(imagePath).into(iv_image_context);
                    int v_time = 0;
                    try {
                         // A missing or non-numeric "vedio_time" leaves v_time at 0 and shows
                         // "00:00"; otherwise the value is divided by 1000, so 75000 shows
                         // "01:15".
                         v_time = Integer.valueOf(data.getStringExtra("vedio_time"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tv_time.setText(getTime(v_time / 1000));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_setdata:
                switch (msgtype) {
                    case "chat_wx_alone":
                        // In one-to-one mode each tap swaps the sender between user1 (num 1) and
                        // user2 (num -1).
                        num = num == 1 ? -1 : 1;
                        if (num == 1) {
                            tv_name.setText(getUserName(user1));
                            trySetImage(iv_image, getUserImage(user1));
                        } else {
                            tv_name.setText(getUserName(user2));
                            trySetImage(iv_image, getUserImage(user2));
                        }
                        break;
                    case "chat_wx_group":
                        // The chooser reports the picked member back through OnItemClick on this
                        // activity.
                        showGroupUserChose(GroupInfoModel.getInstance(mContext).getShopUserList(), this);
                        break;
                }
                break;
            case R.id.ll_setdata1:
                // Without the permission the tap returns and no picker opens.
                if (!PermissionUtils.checkPermission(mContext)) {
                    return;
                }
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_picture_picture:
                        getMediaImage(1);
                        break;
                    case R.id.rb_picture_vedio:
                        intent = new Intent(mActivity, VideoPreviewActivity.class);
                        startActivityForResult(intent, 2);
                        break;
                }
                break;
        }
    }


    /**
     * Loads the picked member, saves the id under "person_group" with SPUtil, and sets num to 1
     * only when the id equals user1's, so picking user1 gives 1 and anyone else -1.
     */
    @Override
    public void OnItemClick(int position, Long userID) {
        user3 = SQLdaoManager.queryShopUserById(userID);
        SPUtil.put(mContext, "person_group", userID);
        if (user1 != null && user1.get_id().equals(userID)) {
            num = 1;
        } else {
            num = -1;
        }
        tv_name.setText(getUserName(user3));
        trySetImage(iv_image, getUserImage(user3));
        currentUser3 = user3;
    }

    //初始化图片样式
    private void initPicture(String s) {
        // Shows the picture controls, hides the duration row, and shows the placeholder when the
        // path is null or empty.
        radioGroup.check(R.id.rb_picture_picture);
        layout.setVisibility(View.GONE);
        tv_p_type.setText("选择图片");
        if (s == null || s.isEmpty()) {
            iv_image_context.setImageResource(R.mipmap.photod);
        } else {
            trySetImage(iv_image_context, s);
        }
    }

    //初始化视频
    private void initVedio(String s) {
        // Like initPicture but shows the duration row and resets the seek bar to 0, which also
        // puts "00:00" in tv_time.
        radioGroup.check(R.id.rb_picture_vedio);
        layout.setVisibility(View.VISIBLE);
        sb_time.setProgress(0);
        tv_p_type.setText("选择视频");
        if (s == null || s.isEmpty()) {
            iv_image_context.setImageResource(R.mipmap.photod);
        } else {
            trySetImage(iv_image_context, s);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching type clears imagePath, so a file picked as a picture cannot be saved as a
        // video or the other way round.
        switch (checkedId) {
            case R.id.rb_picture_picture:
                initPicture(null);
                imagePath = "";
                break;
            case R.id.rb_picture_vedio:
                initVedio(null);
                imagePath = "";
                break;
        }
    }

    /**
     * Splits seconds into minutes and seconds, zero-padding each below 10; 65 gives "01:05", and
     * minutes above 99 print in full, e.g. 6000 gives "100:00".
     */
    private String getTime(int num) {
        StringBuilder stringBuilder = new StringBuilder();
        if (num / 60 < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(String.valueOf(num / 60));
        stringBuilder.append(":");
        if (num % 60 < 10) {
            stringBuilder.append("0");
        }
        stringBuilder.append(String.valueOf(num % 60));
        return stringBuilder.toString();
    }

    //是否是视频消息
    private boolean IsCheckVedio() {
        return radioGroup.getCheckedRadioButtonId() == R.id.rb_picture_vedio;
    }


}
