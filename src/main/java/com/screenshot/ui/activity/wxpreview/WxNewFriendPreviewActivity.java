/*
 * Lists stored new-friend entries and opens WxNewFriendAddActivity, either with no id from the
 * title's right text or with the tapped row's id. initView finds views by id and wires the clicks,
 * and initData creates the adapter with no items. Each onResume then reloads the entries from
 * WxNewFriendModel, so changes made on the add screen appear when the user returns. The header
 * title uses a font loaded from assets.
 */
package com.screenshot.ui.activity.wxpreview;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.screenshot.adapter.WxNewFriendPreAdapter;
import com.screenshot.base.BaseActivity;
import com.screenshot.model.WxNewFriendModel;
import com.screenshot.ui.activity.wxactivity.WxNewFriendAddActivity;
import com.screenshot.widget.MaxListView;

public class WxNewFriendPreviewActivity extends BaseActivity implements AdapterView.OnItemClickListener {


    private MaxListView listView;
    private ScrollView scrollView;

    private WxNewFriendModel friendModel;
    private WxNewFriendPreAdapter adapter;

    RelativeLayout mSyLayout;
    TextView mGoToVipText;

    TextView mTitleText;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_new_friend_preview;
    }


    @Override
    protected void initView() {
        listView = (MaxListView) findViewById(R.id.list);
        findViewById(R.id.iv_wx_titile_left).setOnClickListener(view -> finish());
        findViewById(R.id.tv_wx_title_righttext).setOnClickListener(view -> addNewFriend(null));
        listView.setOnItemClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        initStatuBar(R.color.we_7_0_bg,true);

        mGoToVipText.setOnClickListener(v -> startActivity(new Intent(mActivity, VipPayActivity.class)));

        //设置顶部标题的字体
        Typeface mTypeface = Typeface.createFromAsset(getAssets(), "WeChatSansStd_Medium.ttf");
        mTitleText.setTypeface(mTypeface);
    }

    /**
     * chat_msg_id is added as an extra only when it is non-null, so the title's right text, which
     * passes null, starts the screen without an id.
     */
    private void addNewFriend(Long chat_msg_id) {
        Intent intent = new Intent(mContext, WxNewFriendAddActivity.class);
        if (chat_msg_id != null) {
            intent.putExtra("chat_msg_id", chat_msg_id);
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        // adapter and friendModel must have been set by initData before the first resume, or these
        // calls throw on null.
        adapter.setAloneItems(friendModel.GetDatas());
        adapter.notifyDataSetChanged();
        // The scroll reset is posted, so it runs after the current layout work for the reloaded
        // list.
        scrollView.post(() -> scrollView.scrollTo(0, 0));
    }

    @Override
    protected void initData() {
        showDisclaimer();
        friendModel = WxNewFriendModel.getInstance(mContext);
        adapter = new WxNewFriendPreAdapter(mContext, null);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter's row id l, not the position i, is what becomes chat_msg_id.
        addNewFriend(l);
    }


}
