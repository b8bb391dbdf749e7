/*
 * Renders a one-to-one chat preview from stored messages, with the partner's name, optional status
 * icons, a custom background and the saved title size. initView looks up plain views by id and
 * wires clicks that close the screen, open the payment screen or open the font settings. onResume
 * then reloads everything through initData, so changes made on those screens appear on return. The
 * four fields that initView does not look up must already be bound when it runs, because it uses
 * them. A font hint overlay stays visible until its button is pressed once.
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
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.adapter.ChatMsgViewAdapter;
import com.screenshot.base.Base2Activity;
import com.screenshot.bean.MsgAloneBean;
import com.screenshot.bean.WxFontBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.ui.activity.wxactivity.WxFontSetActivity;
import com.screenshot.util.SPUtil;
import com.screenshot.util.WxFontUtils;

import java.util.List;

public class WxAloneChatActivity extends Base2Activity {
    private ImageView iv_dis, iv_miandarao, iv_tingtong, iv_clear;
    private TextView tv_name;
    private ListView lv_msg;
    private List<MsgAloneBean> datas;
    private ChatMsgViewAdapter chatMsgViewAdapter;
    RelativeLayout mSyLayout;
    TextView mGoToVipText;
    RelativeLayout mFontHintLayout;
    TextView mSetFontText;

    @Override
    protected void savaData() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        initStatuBar(R.color.we_7_0_bg, true);
        // initData runs after every resume and rebuilds the adapter, so edited messages, fonts or
        // a new background apply without recreating the activity.
        initData();
    }

    @Override
    protected void initData() {
        tv_name.setText(getUserName(user2));
        // Both flags default to false, so with nothing saved the two status icons stay hidden.
        if ((boolean) SPUtil.get(mContext, "wx_chat_use_sound", false)) {
            iv_miandarao.setVisibility(View.VISIBLE);
        } else {
            iv_miandarao.setVisibility(View.GONE);
        }
        if ((boolean) SPUtil.get(mContext, "wx_chat_with_no_tip", false)) {
            iv_tingtong.setVisibility(View.VISIBLE);
        } else {
            iv_tingtong.setVisibility(View.GONE);
        }
        datas = SQLdaoManager.queryAllMsgAloneBean();
        // Each reload builds a new adapter over every stored message, passing in both users'
        // avatars and names and the background setting.
        chatMsgViewAdapter = new ChatMsgViewAdapter(mContext, datas, getUserImage(user1), getUserImage(user2), getUserName(user1), getUserName(user2), (String) SPUtil.get(mContext, "person_chat_b", ""));
        // Tapping a message shows its getMold value as a long toast.
        chatMsgViewAdapter.setListener(bean -> showToastLong(bean.getMold()));

        lv_msg.setAdapter(chatMsgViewAdapter);
        // Scrolls to the last row so the newest message is visible. For example, 12 messages
        // select position 11.
        lv_msg.setSelection(chatMsgViewAdapter.getCount() - 1);

        //聊天背景图片
        String url = (String) SPUtil.get(mContext, "person_chat_b", "");
        // An empty setting skips the load and leaves whatever the iv_bg view already shows.
        if (Utils.isNotEmpty(url)) {
            ImageView mBgImg = (ImageView) findViewById(R.id.iv_bg);
            Glide.with(this)
                    .load(url)
                    .into(mBgImg);
        }

        WxFontBean font = WxFontUtils.getWxFont(this);
        // Falls back to font2 when no font is saved, so a title size is still available without
        // one.
        if (font == null) font = WxFontUtils.font2();
        tv_name.setTextSize(font.getTitleSize());

    }

    @Override
    protected void initView() {
        iv_dis = (ImageView) findViewById(R.id.iv_dis);
        iv_miandarao = (ImageView) findViewById(R.id.iv_miandarao);
        iv_tingtong = (ImageView) findViewById(R.id.iv_tingtong);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        tv_name = (TextView) findViewById(R.id.tv_yulan_name);
        lv_msg = (ListView) findViewById(R.id.listview);
        iv_dis.setOnClickListener(view -> finish());
        mGoToVipText.setOnClickListener(v->{
            startActivity(new Intent(mActivity, VipPayActivity.class));
        });
        iv_clear.setOnClickListener(view -> startActivity(new Intent(mActivity, WxFontSetActivity.class) ));

        Typeface fontFace = Typeface.createFromAsset(getAssets(), "WeChatSansStd_Medium.ttf");
        tv_name.setTypeface(fontFace);

        mSetFontText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFontHintLayout.setVisibility(View.GONE);
                SpUtils.getInstance().putBoolean("font_hint_click", false);
            }
        });

        mFontHintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //拦截点击，不传给下层
            }
        });
        // The flag defaults to true, so the hint shows until its button stores false. After that,
        // later opens keep it hidden.
        mFontHintLayout.setVisibility(SpUtils.getInstance().getBoolean("font_hint_click", true) ?
                View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_alone_chat;
    }

    @Override
    public void onClick(View view) {

    }
}
