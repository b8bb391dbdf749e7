/*
 * Lets the user build the message list of a mocked group chat and send it to a preview screen.
 * initData seeds the group's members once, loads every MsgGroupBean from SQLdaoManager into a
 * GroupAdapter on a DragSortListView, and fills three member avatars. onResume reloads the list
 * and the avatars each time the screen resumes, for example after an editor activity closes. New
 * messages come from a bottom sheet of types, and existing ones are edited by tapping a row; both
 * open the matching editor with chat_type "chat_wx_group". Dragging a row reorders the list and
 * writes it back, and the title action clears all messages after a confirm dialog.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.adapter.GroupAdapter;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.GroupUserBean;
import com.screenshot.bean.MsgGroupBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.GroupInfoModel;
import com.screenshot.ui.activity.wxpreview.WxGroupChatActivity;
import com.screenshot.ui.dialog.BottomDialog;
import com.screenshot.ui.dialog.CenterDialog;
import com.screenshot.util.SPUtil;
import com.screenshot.view.draglist.DragSortListView;

import java.util.List;

public class WxGroupSetActivity extends Base2Activity implements GroupAdapter.ItemDeleteListener, BottomDialog.OnBottomItemClickListener, AdapterView.OnItemClickListener {
    private LinearLayout ll_setdata;
    private ImageView iv_image1, iv_image2, iv_image3;
    private DragSortListView ll_msg;
    private Button bt_add_dialog, bt_preview;
    /**
     * List last loaded from the database. onItemClick looks rows up in it by list position, so it
     * has to match what the adapter is showing.
     */
    private List<MsgGroupBean> datas;
    private GroupAdapter adapter;
    private BottomDialog dialog;
    private TextView tv_usernum_tip;
    /**
     * Supplies the members shown as avatars. It is assigned in initData before initUserImage first
     * runs, and initUserImage depends on it.
     */
    private GroupInfoModel groupInfoModel;

    @Override
    protected void initView() {
        // Passes this activity as the title's click listener, so the left icon and the right "清空"
        // text are handled in onClick under iv_title_left and tv_title_right.
        setTitle("微信群聊", "清空", this);
        ll_setdata = findViewById(R.id.ll_setdata);
        iv_image1 = findViewById(R.id.iv_wxalone_image1);
        iv_image2 = findViewById(R.id.iv_wxalone_image2);
        iv_image3 = findViewById(R.id.iv_wxalone_image3);
        ll_msg = findViewById(R.id.lv_dialogue);
        // onDrop reads adapter only when a drag ends, so it can be registered here before initData
        // creates the adapter.
        ll_msg.setDropListener(this.onDrop);

        bt_add_dialog = findViewById(R.id.bt_add_dialogue);
        bt_preview = findViewById(R.id.bt_previews);
        tv_usernum_tip = findViewById(R.id.group_tv_numtip);
        // Stays hidden until initUserImage finds more than three members.
        tv_usernum_tip.setVisibility(View.INVISIBLE);

        ll_setdata.setOnClickListener(this);
        bt_add_dialog.setOnClickListener(this);
        bt_preview.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        initGroupUserDao();
        datas = SQLdaoManager.queryAllMsgGroupBean();
        groupInfoModel = GroupInfoModel.getInstance(mContext);
        initUserImage();
        // The adapter is built on the same datas instance that onItemClick indexes by position.
        adapter = new GroupAdapter(mContext, datas);
        ll_msg.setAdapter(adapter);
        ll_msg.setOnItemClickListener(this);
        adapter.setItemDeleteListener(this);
    }

    /**
     * Fills the three avatar slots from the member list in order and loads the headportrait
     * placeholder into any slot without a member. With four or more members, only the first three
     * appear and the tip shows the full count: five members give "等5人".
     */
    private void initUserImage() {
        List<ShopUserBean> list = groupInfoModel.getShopUserList();
        switch (list.size()) {
            case 0:
                Glide.with(mContext).load(R.mipmap.headportrait).into(iv_image1);
                Glide.with(mContext).load(R.mipmap.headportrait).into(iv_image2);
                Glide.with(mContext).load(R.mipmap.headportrait).into(iv_image3);
                tv_usernum_tip.setVisibility(View.INVISIBLE);
                break;
            case 1:
                setUserToImage(iv_image1, list.get(0));
                Glide.with(mContext).load(R.mipmap.headportrait).into(iv_image2);
                Glide.with(mContext).load(R.mipmap.headportrait).into(iv_image3);
                tv_usernum_tip.setVisibility(View.INVISIBLE);
                break;
            case 2:
                setUserToImage(iv_image1, list.get(0));
                setUserToImage(iv_image2, list.get(1));
                Glide.with(mContext).load(R.mipmap.headportrait).into(iv_image3);
                tv_usernum_tip.setVisibility(View.INVISIBLE);
                break;
            case 3:
                setUserToImage(iv_image1, list.get(0));
                setUserToImage(iv_image2, list.get(1));
                setUserToImage(iv_image3, list.get(2));
                tv_usernum_tip.setVisibility(View.INVISIBLE);
                break;
            default:
                setUserToImage(iv_image1, list.get(0));
                setUserToImage(iv_image2, list.get(1));
                setUserToImage(iv_image3, list.get(2));
                String num = String.valueOf(list.size());
                tv_usernum_tip.setVisibility(View.VISIBLE);
                tv_usernum_tip.setText("等" + num + "人");
                break;
        }
    }

    /**
     * Loads the member's image through the inherited trySetImage.
     */
    private void setUserToImage(ImageView view, ShopUserBean bean) {
        trySetImage(view, bean.getImage());
    }

    /**
     * 初始化前三个成员，只需初始化一次
     */
    private void initGroupUserDao() {
        //先判断是否初始化过
        boolean isInit = (boolean) SPUtil.get(mContext, "is_init_group_user", false);
        if (!isInit) {
            List<ShopUserBean> list = SQLdaoManager.queryAllShopUser();
            // Seeding needs at least three shop users. With fewer, nothing is inserted and the
            // flag stays false, so the check repeats on every initData until three exist. After
            // that, the first three users in query order become members and the flag stops any
            // further seeding.
            if (list.size() > 2) {
                SQLdaoManager.insert(new GroupUserBean(null, list.get(0).get_id()));
                SQLdaoManager.insert(new GroupUserBean(null, list.get(1).get_id()));
                SQLdaoManager.insert(new GroupUserBean(null, list.get(2).get_id()));
                SPUtil.put(mContext, "is_init_group_user", true);
            }
        }
    }

    /**
     * Nothing is kept here to save, because drag, delete and clear each write to the database at
     * the moment they happen.
     */
    @Override
    protected void savaData() {
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_alone_set;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries because the editor activities started from here change the stored messages
        // while this screen is in the background.
        datas = SQLdaoManager.queryAllMsgGroupBean();
        adapter.setAloneItems(datas);
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message, which is the last row: with 10 messages this selects
        // index 9.
        ll_msg.setSelection(datas.size() - 1);
        initUserImage();
        ll_msg.setDragEnabled(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ll_setdata:
                startActivity(new Intent(mActivity, WxGroupChatBaseSetActivity.class));
                break;
            case R.id.bt_add_dialogue:
                // Opens the message-type sheet only when the model reports enough members;
                // otherwise a one-button tip dialog appears.
                boolean isEnough = GroupInfoModel.getInstance(mContext).isUserEnough();
                if (isEnough) {
                    addBottomDialog();
                } else {
                    CenterDialog dialog2 = new CenterDialog(mContext, R.layout.dialog_tip_1_bt_layout, new int[]{com.lansosdk.R.id.dialog_bt_ok});
                    dialog2.show();
                }
                break;
            case R.id.bt_previews:
                // The disclaimer is shown first, but the preview opens only if
                // is_confirm_disclaimer is already true when the next line reads it.
                showDisclaimer();
                boolean isOk = SpUtils.getInstance().getBoolean("is_confirm_disclaimer");
                if (isOk) {
                    boolean isEnough1 = GroupInfoModel.getInstance(mContext).isUserEnough();
                    if (isEnough1) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("chat_type", "chat_wx_group");
                        intent1.setClass(mActivity, WxGroupChatActivity.class);
                        // Forwards this screen's fun_id to the preview, or -1 if it was started
                        // without one.
                        intent1.putExtra("fun_id", getIntent().getLongExtra("fun_id", -1));
                        startActivity(intent1);
                    } else {
                        CenterDialog dialog2 = new CenterDialog(mContext, R.layout.dialog_tip_1_bt_layout, new int[]{com.lansosdk.R.id.dialog_bt_ok});
                        dialog2.show();
                    }
                }
                break;
            case R.id.iv_title_left:
                this.finish();
                break;
            case R.id.tv_title_right:
                // Two-button confirm dialog; only the ok button clears anything, and dismissing it
                // leaves the messages as they are.
                CenterDialog dialog = new CenterDialog(mContext, R.layout.dialog_tip_2_bt_layout, new int[]{com.lansosdk.R.id.dialog_bt_dis, com.lansosdk.R.id.dialog_bt_ok});
                dialog.setOnCenterClickListener((dialog2, view1) -> {
                    if (view1.getId() == com.lansosdk.R.id.dialog_bt_ok) {
                        SQLdaoManager.deleteAllGroupMsgBean();
                        // initData re-queries the now-empty list and builds a fresh adapter for
                        // the view. The member seeding inside it does anything only if its flag is
                        // still false.
                        initData();
                    }
                });
                dialog.show();
                dialog.setText(com.lansosdk.R.id.dialog_tv_title, "温馨提示");
                dialog.setText(com.lansosdk.R.id.dialog_tv_text, "此操作会清空全部对话信息，若只修改部分对话可点击每个对话进行编辑");
                dialog.setText(com.lansosdk.R.id.dialog_bt_ok, "清除");
                break;
        }
    }

    /**
     * Offers the ten message types. The chosen button reaches OnBottomItemClick because this
     * activity is registered below as the listener.
     */
    private void addBottomDialog() {
        dialog = new BottomDialog(mContext, R.layout.dialog_choose_msg_type_layout, new int[]{
                R.id.dialog_msg_text,
                R.id.dialog_msg_picture,
                R.id.dialog_msg_voice,
                R.id.dialog_msg_emoji,
                R.id.dialog_msg_sendredbag,
                R.id.dialog_msg_receiveredbag,
                R.id.dialog_msg_usercard,
                R.id.dialog_msg_transfer,
                R.id.dialog_msg_time,
                R.id.dialog_msg_systemtip
        });
        dialog.setOnCenterClickListener(this);
        dialog.show();
    }

    /* 拖动listView的监听器 */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {

        @Override
        public void drop(int from, int to) {
            // Moves a row by removing it and inserting it at the target index. For example,
            // drop(0, 2) on A,B,C removes A to give B,C and then inserts it at 2 to give B,C,A. A
            // drop onto the same position skips the database write.
            if (from != to) {
                MsgGroupBean item = (MsgGroupBean) adapter.getItem(from);// 得到当前被拖出的item
                adapter.remove(from);// 删除当前位置
                adapter.insert(item, to);// 在手放下的位置插入被拖动的item
                // Writes the datas list back to the database so the order survives the reload in
                // onResume.
                SQLdaoManager.insertAllGroupMsg(datas);
            }
        }
    };

    @Override
    public void DeleteOnClick(int position, Long id) {
        // Deletes the stored message by its database id, not by its list position.
        SQLdaoManager.deleteMsgGroupBean(id);
    }

    @Override
    public void OnBottomItemClick(BottomDialog dialog, View view) {
        // The add path sends only chat_type and no chat_msg_id, unlike onItemClick, which also
        // sends the id of the message to edit.
        Intent intent = new Intent();
        intent.putExtra("chat_type", "chat_wx_group");
        switch (view.getId()) {
            case R.id.dialog_msg_text:
                intent.setClass(mActivity, WxTextActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_picture:
                intent.setClass(mActivity, WxPictureActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_emoji:
                intent.setClass(mActivity, WxExpressionActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_voice:
                intent.setClass(mActivity, WxVoiceActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_sendredbag:
                intent.setClass(mActivity, WxGroupSendRedBagActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_receiveredbag:
                intent.setClass(mActivity, WxGetRedBagActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_usercard:
                intent.setClass(mActivity, WxUserCardSetActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_transfer:
                intent.setClass(mActivity, WxTransmitSetActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_time:
                intent.setClass(mActivity, WxTimeActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_systemtip:
                intent.setClass(mActivity, WxSystemActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reopens the editor that matches the message's mold label and passes chat_msg_id so the
        // editor works on that row. "[图片]" and "[视频]" share WxPictureActivity, and a label that
        // matches no case opens nothing.
        MsgGroupBean bean = datas.get(position);
        Intent intent = new Intent();
        intent.putExtra("chat_type", "chat_wx_group");
        intent.putExtra("chat_msg_id", bean.get_id());
        switch (bean.getMold()) {
            case "[文本]":
                intent.setClass(mActivity, WxTextActivity.class);
                startActivity(intent);
                break;
            case "[图片]":
            case "[视频]":
                intent.setClass(mActivity, WxPictureActivity.class);
                startActivity(intent);
                break;
            case "[语音]":
                intent.setClass(mActivity, WxVoiceActivity.class);
                startActivity(intent);
                break;
            case "[表情]":
                intent.setClass(mActivity, WxExpressionActivity.class);
                startActivity(intent);
                break;
            case "[发红包]":
                intent.setClass(mActivity, WxGroupSendRedBagActivity.class);
                startActivity(intent);
                break;
            case "[收红包]":
                intent.setClass(mActivity, WxGetRedBagActivity.class);
                startActivity(intent);
                break;
            case "[名片]":
                intent.setClass(mActivity, WxUserCardSetActivity.class);
                startActivity(intent);
                break;
            case "[转发]":
                intent.setClass(mActivity, WxTransmitSetActivity.class);
                startActivity(intent);
                break;
            case "[时间]":
                intent.setClass(mActivity, WxTimeActivity.class);
                startActivity(intent);
                break;
            case "[系统提示]":
                intent.setClass(mActivity, WxSystemActivity.class);
                startActivity(intent);
                break;
        }
    }
}
