/*
 * Edits the stored script of a one-to-one chat. Rows from SQLdaoManager are shown in a
 * drag-sortable list through AloneAdapter, with the two participants' avatars in the header.
 * Dragging a row rewrites the whole list to the database, and the title button wipes it. Each row
 * tap or bottom-dialog choice opens a per-type editor activity, passing chat_type and, when
 * editing, chat_msg_id. Those editors and the settings screen are separate activities, so onResume
 * reloads the rows and avatars each time the user comes back. Preview forwards fun_id to the chat
 * preview once the disclaimer flag is set.
 */
package com.screenshot.ui.activity.wxactivity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.screenshot.adapter.AloneAdapter;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.MsgAloneBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.ui.activity.wxpreview.WxAloneChatActivity;
import com.screenshot.ui.dialog.BottomDialog;
import com.screenshot.ui.interfaces.OnDialogClickListener;
import com.screenshot.util.SPUtil;
import com.screenshot.view.draglist.DragSortListView;

import java.util.List;

/**
 * 微信单聊设置
 */
public class WxAloneSetActivity extends Base2Activity implements View.OnClickListener, AloneAdapter.ItemDeleteListener, BottomDialog.OnBottomItemClickListener, AdapterView.OnItemClickListener {

    /**
     * Header row; tapping it opens WxChatBaseSetActivity.
     */
    private LinearLayout ll_setdata;
    private Button bt_add_dialog;
    private Button bt_preview;

    /**
     * Drag-sortable message list; its drop listener persists the new order, and dragging is
     * switched on again in every onResume.
     */
    private DragSortListView ll_msg;

    private AloneAdapter adapter;
    private BottomDialog dialog;

    /**
     * Rows last loaded from the database, reassigned on each resume. onItemClick indexes it by
     * list position and the drop listener saves it, so it must be the list the adapter shows.
     */
    private List<MsgAloneBean> datas;

    /**
     * Header avatars for user1 and user2, refreshed by flasImage.
     */
    private ImageView iv_image1;
    private ImageView iv_image2;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_alone_set;
    }

    @Override
    protected void initView() {
        // Passing the activity as listener sends title-bar taps to onClick, where iv_title_left
        // closes the screen and tv_title_right asks to clear the whole script.
        setTitle("微信单聊", "清空",this);  //初始化顶部标题栏
        //左侧子布局
        ll_setdata = findViewById(R.id.ll_setdata); //微信设置
        iv_image1 = findViewById(R.id.iv_wxalone_image1);   //顶部栏
        iv_image2 = findViewById(R.id.iv_wxalone_image2);
        //右侧子布局
        ll_msg = findViewById(R.id.lv_dialogue);    //单聊对话列表

        ll_msg.setDropListener(onDrop);

        bt_add_dialog = findViewById(R.id.bt_add_dialogue);      //添加对话
        bt_preview = findViewById(R.id.bt_previews);             //预览

        findViewById(R.id.iv_wxalone_image3).setVisibility(View.GONE);  //顶部栏
        findViewById(R.id.group_tv_numtip).setVisibility(View.GONE);    //显示属性

        ll_setdata.setOnClickListener(this); //设置首行布局的监听
        bt_add_dialog.setOnClickListener(this);
        bt_preview.setOnClickListener(this);

        ll_msg.setOnItemClickListener(this);
    }
    @Override
    protected void initData() {
        flasImage();
        datas = SQLdaoManager.queryAllMsgAloneBean();
        // The adapter gets both avatars plus the string stored under person_chat_b, or an empty
        // string when nothing is stored.
        adapter = new AloneAdapter(mContext,datas,getUserImage(user1),getUserImage(user2),
                (String) SPUtil.get(mContext,"person_chat_b",""));
        ll_msg.setAdapter(adapter);
        // Starts scrolled to the last row of the list.
        ll_msg.setSelection(adapter.getCount()-1);
        adapter.setItemDeleteListener(this);
    }

    /**
     * Moves the dragged row and saves the list. Example: rows [A,B,C] and drop(0,2) first remove A
     * to give [B,C], then insert it at index 2 to give [B,C,A]. The full list is then written back
     * through insertAllAloneMsg. A drop onto the same position is ignored, so no write happens.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                MsgAloneBean item = (MsgAloneBean) adapter.getItem(from);
                adapter.remove(from);
                adapter.insert(item, to);

                SQLdaoManager.insertAllAloneMsg(datas);
            }
        }
    };

    /**
     * Runs on each return from an editor or the settings screen and reloads rows and avatars from
     * storage so their changes show. It uses adapter, so initData must have built it before the
     * first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        datas  = SQLdaoManager.queryAllMsgAloneBean();
        flasImage();
        adapter.setImage1(getUserImage(user1));
        adapter.setImage2(getUserImage(user2));
        adapter.setAloneItems(datas);
        adapter.notifyDataSetChanged();
        ll_msg.setDragEnabled(true);
    }

    /**
     * Sets each header avatar only when that user exists; a null user leaves its image as it was.
     */
    private void flasImage() {
        if (user1 != null)
            trySetImage(iv_image1,getUserImage(user1));
        if (user2 != null)
            trySetImage(iv_image2,getUserImage(user2));
    }

    /**
     * Nothing to save here, because reorders, deletions and clears are written to the database at
     * the moment they happen.
     */
    @Override
    protected void savaData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                showDeleteTip();  //删除单聊列表
                break;
            case R.id.ll_setdata:   //点击头像，进入微信设置
                startActivity(new Intent(mActivity,WxChatBaseSetActivity.class));
                break;
            case R.id.bt_add_dialogue:  //添加单聊脚本
                addBottomDialog();
                break;
            case R.id.bt_previews:  //预览单聊脚本
                // The preview opens only if the confirmation flag is already true when the check
                // below runs; otherwise this tap just shows the disclaimer.
                showDisclaimer();
                //2.跳转至预览
                if (SpUtils.getInstance().getBoolean("is_confirm_disclaimer")){
                    Intent intent = new Intent();
                    intent.putExtra("chat_type","chat_wx_alone"); //单聊，群聊，附近的人，公众号
                    // fun_id is passed on, with -1 when this screen received none.
                    intent.putExtra("fun_id", getIntent().getLongExtra("fun_id",-1L));
                    intent.setClass(mActivity, WxAloneChatActivity.class);  //跳转至微信单聊预览
                    startActivity(intent);
                }
                break;
        }
    }

    private void showDeleteTip() {
        ShowTipDialog("温馨提示", "此操作会清空全部对话信息，若只修改部分对话可点击每个对话进行编辑"
                , "清除", new OnDialogClickListener() {
            @Override
            public void OnDialogExit() {

            }

            @Override
            public void OnDialogOK() {
                // After deleting every row, the list is queried again and handed to the adapter so
                // the view matches storage. datas is not replaced here; the next onResume reloads
                // it.
                SQLdaoManager.deleteAllAloneMsgBean();
                List<MsgAloneBean> bean = SQLdaoManager.queryAllMsgAloneBean();

                adapter.setAloneItems(bean);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void DeleteOnClick(int position, Long id) {
        // Removes the row from storage by its id and redraws. datas is left unchanged here and
        // catches up on the next onResume reload.
        SQLdaoManager.deleteMsgAloneBean(id);
        adapter.notifyDataSetChanged();
    }

    //创建并展示底部弹窗
    private void addBottomDialog() {
        // Twelve message-type buttons; OnBottomItemClick has a case for every id in this array.
        dialog = new BottomDialog(mContext, R.layout.dialog_choose_msg_type_alone_layout,
                new int[]{R.id.dialog_msg_text, R.id.dialog_msg_picture,
                        R.id.dialog_msg_voice, R.id.dialog_msg_emoji, R.id.dialog_msg_redbag,
                        R.id.dialog_msg_sendmoney, R.id.dialog_msg_usercard, R.id.dialog_msg_transfer,
                        R.id.dialog_msg_time, R.id.dialog_msg_systemtip, R.id.dialog_msg_shipin,
                        R.id.dialog_msg_invide2group});
        dialog.setOnCenterClickListener(this); //设置监听
        dialog.show();
    }

    //设置底部弹窗事件
    @Override
    public void OnBottomItemClick(BottomDialog dialog, View view) {
        // No chat_msg_id is put in this intent, which is what separates this add path from the
        // edit path in onItemClick. The dialog is not dismissed here.
        Intent intent = new Intent();
        intent.putExtra("chat_type","chat_wx_alone"); //单聊
        switch (view.getId()){
            case R.id.dialog_msg_text:
                intent.setClass(mActivity, WxTextActivity.class); //文本消息
                startActivity(intent);
                break;
            case R.id.dialog_msg_voice: //微信语音
                intent.setClass(mActivity, WxVoiceActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_picture://微信图片
                intent.setClass(mActivity, WxPictureActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_redbag://微信发送红包
                intent.setClass(mActivity, WxHongBaoActivity.class);
                startActivity(intent);
                break;
            // dialog_msg_transfer opens WxTransmitSetActivity, while dialog_msg_sendmoney below
            // opens WxTransferActivity; onItemClick maps stored type labels to the same editors.
            case R.id.dialog_msg_transfer://微信转发
                intent.setClass(mActivity, WxTransmitSetActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_emoji: //微信发送表情
                intent.setClass(mActivity, WxExpressionActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_shipin://微信发送视频
                intent.setClass(mActivity, WxShiPinActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_sendmoney://微信发送转账
                intent.setClass(mActivity, WxTransferActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_time://微信发送时间
                intent.setClass(mActivity, WxTimeActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_systemtip: //微信发送系统提示
                intent.setClass(mActivity, WxSystemActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_usercard://微信用户名片
                intent.setClass(mActivity, WxUserCardSetActivity.class);
                startActivity(intent);
                break;
            case R.id.dialog_msg_invide2group://微信群邀请
                intent.setClass(mActivity, WxGroupInvideActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes datas directly, so datas must hold the rows in the order the list
        // shows them.
        MsgAloneBean bean = datas.get(position);
        Intent intent = new Intent();
        intent.putExtra("chat_type","chat_wx_alone");
        intent.putExtra("chat_msg_id",bean.get_id());
        String s = bean.getMold();
        // The stored type label picks the editor. Paired labels share one editor, such as the two
        // red-packet labels or the two money labels, and a label with no case opens nothing.
        switch (s) {
            case "[文本]":
                intent.setClass(mActivity, WxTextActivity.class);
                startActivity(intent);
                break;
            case "[图片]":
            // Picture and video messages share WxPictureActivity.
            case "[视频]":
                intent.setClass(mActivity, WxPictureActivity.class);
                startActivity(intent);
                break;
            case "[语音]":
                intent.setClass(mActivity, WxVoiceActivity.class);
                startActivity(intent);
                break;
            case "[转发]":
                intent.setClass(mActivity, WxTransmitSetActivity.class);
                startActivity(intent);
                break;
            case "[发红包]":
            case "[收红包]":
                intent.setClass(mActivity, WxHongBaoActivity.class);
                startActivity(intent);
                break;
            case "[转账]":
            case "[收钱]":
                intent.setClass(mActivity, WxTransferActivity.class);
                startActivity(intent);
                break;
            case "[名片]":
                intent.setClass(mActivity, WxUserCardSetActivity.class);
                startActivity(intent);
                break;
            case "[表情]":
                intent.setClass(mActivity, WxExpressionActivity.class);
                startActivity(intent);
                break;
            case "[视频聊天]":
            // Both call-type labels open WxShiPinActivity.
            case "[语音聊天]":
                intent.setClass(mActivity, WxShiPinActivity.class);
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
            case "[邀请入群]":
                intent.setClass(mActivity, WxGroupInvideActivity.class);
                startActivity(intent);
                break;
        }
    }
}
