/*
 * Renders a stored group chat as a preview screen that is rebuilt on every resume. loadChat reads
 * GroupInfo for the title, the iv_miandarao icon and the background image, then queries all
 * MsgGroupBean rows from SQLdaoManager. It pushes those rows into MsgGroupModel and hands them
 * with user1 to ChatMsgGroupViewAdapter. Because the font page can change settings while this
 * screen is paused, nothing is kept between resumes: each pass builds a fresh adapter and
 * reapplies the saved title size.
 */
package com.screenshot.ui.activity.wxpreview;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.adapter.ChatMsgGroupViewAdapter;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.GroupInfo;
import com.screenshot.bean.MsgGroupBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.bean.WxFontBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.GroupInfoModel;
import com.screenshot.model.MsgGroupModel;
import com.screenshot.ui.activity.wxactivity.WxFontSetActivity;
import com.screenshot.util.WxFontUtils;

import java.util.List;

/**
 * Group chat preview built from all stored MsgGroupBean rows. The title is the group name with the
 * member count, messages of user1 are drawn on the right, everybody else's on the left.
 */
public class WxGroupChatActivity extends Base2Activity {
    /**
     * iv_font is bound to the view with id iv_clear and opens the font settings page.
     */
    private ImageView iv_dis, iv_miandarao, iv_font, iv_bg;
    private TextView tv_name;
    private ListView lv_msg;
    /**
     * Replaced by a fresh database query on every resume.
     */
    private List<MsgGroupBean> datas;
    private ChatMsgGroupViewAdapter chatMsgGroupViewAdapter;
    private RelativeLayout mSyLayout;
    private TextView mGoToVipText;

    /**
     * Nothing to save, since this screen only displays stored data.
     */
    @Override
    protected void savaData() {
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_group_chat;
    }

    @Override
    protected void initView() {
        iv_dis = (ImageView) findViewById(R.id.iv_dis);
        iv_miandarao = (ImageView) findViewById(R.id.iv_miandarao);
        iv_font = (ImageView) findViewById(R.id.iv_clear);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        tv_name = (TextView) findViewById(R.id.tv_yulan_name);
        lv_msg = (ListView) findViewById(R.id.listview);
        mSyLayout = (RelativeLayout) findViewById(R.id.rl_sy);
        mGoToVipText = (TextView) findViewById(R.id.tv_goto_vip);

        // Leaves the preview; nothing is written anywhere.
        iv_dis.setOnClickListener(view -> finish());
        mGoToVipText.setOnClickListener(v -> startActivity(new Intent(mActivity, VipPayActivity.class)));
        // The font page changes the sizes the adapter reads, so they apply on return.
        iv_font.setOnClickListener(view -> startActivity(new Intent(mActivity, WxFontSetActivity.class)));

        try {
            tv_name.setTypeface(Typeface.createFromAsset(getAssets(), "WeChatSansStd_Medium.ttf"));
        } catch (Exception e) {
            // Without the font asset the title keeps the default typeface.
            e.printStackTrace();
        }
    }

    /**
     * Only the VIP check runs here. The messages are loaded in onResume, after Base2Activity has
     * refreshed user1, and again on every return from the font page.
     */
    @Override
    protected void initData() {
        checkVipNeed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        initStatuBar(R.color.sswx_wx_bg, true);
        loadChat();
    }

    private void loadChat() {
        GroupInfoModel groupInfoModel = GroupInfoModel.getInstance(mContext);
        GroupInfo groupInfo = groupInfoModel.getGroupInfo();

        // WeChat shows the member count after the group name, e.g. "相亲相爱一家人(8)".
        tv_name.setText(groupInfo.getName() + "(" + groupInfo.getPeople_num() + ")");
        iv_miandarao.setVisibility(groupInfo.isMian_da_rao() ? View.VISIBLE : View.GONE);

        datas = SQLdaoManager.queryAllMsgGroupBean();
        // The editors add through MsgGroupModel, so its cached list is kept in step with the rows
        // shown here.
        MsgGroupModel.getInstance(mContext).setDatas(datas);

        // user1 is "me" in the group (the editors store num 1 for user1's messages). Without a
        // user1 an empty bean stands in, so every message with a sender is drawn on the left.
        ShopUserBean myself = user1 != null ? user1 : new ShopUserBean();
        // A new adapter is made on each resume, not a refresh of the old one, so it takes the new
        // list and the current user1 together.
        chatMsgGroupViewAdapter = new ChatMsgGroupViewAdapter(mContext, datas, myself);
        lv_msg.setAdapter(chatMsgGroupViewAdapter);
        // Jumps to the last, newest message.
        lv_msg.setSelection(chatMsgGroupViewAdapter.getCount() - 1);

        // The group's own chat background; an empty path keeps the layout's plain background.
        String url = groupInfo.getChat_background_path();
        if (Utils.isNotEmpty(url)) {
            // Made visible again here, because an earlier resume may have hidden the view when the
            // path was empty.
            iv_bg.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(iv_bg);
        } else {
            // Hidden so a background loaded on an earlier resume does not stay on screen after the
            // path is cleared.
            iv_bg.setVisibility(View.GONE);
        }

        WxFontBean font = WxFontUtils.getWxFont(this);
        // Falls back to font2 when no font has been saved.
        if (font == null) font = WxFontUtils.font2();
        // Read on every resume, so a title size changed on the font page shows as soon as the user
        // returns.
        tv_name.setTextSize(font.getTitleSize());
    }

    @Override
    public void onClick(View view) {
    }
}
