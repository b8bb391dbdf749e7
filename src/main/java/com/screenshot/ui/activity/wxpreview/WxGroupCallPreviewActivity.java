/*
 * Builds a mock group voice call screen from stored data. initData reads every GroupCallUserBean
 * from GroupCallUserModel and looks up each uid in ShopUserModel. It pairs that user with the
 * bean's call state in a CallMember. The member count picks two or three grid columns, and
 * CallUserAdapter turns each CallMember into a square tile sized from the screen width and that
 * same column count. The duration text comes from the intent, the watermark banner follows the VIP
 * flag on every resume, and both call buttons only finish the activity.
 */
package com.screenshot.ui.activity.wxpreview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.ui.VipPayActivity;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.screenshot.base.BaseActivity;
import com.screenshot.bean.GroupCallUserBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.model.GroupCallUserModel;
import com.screenshot.model.ShopUserModel;
import com.screenshot.util.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Group voice call preview: the participants of GroupCallUserModel as square tiles, each drawn in
 * its call state, and the call duration from the TIME extra (put as a CharSequence).
 */
public class WxGroupCallPreviewActivity extends BaseActivity {
    /**
     * Grid of participant tiles; initData sets its column count before the adapter, and the same
     * count must reach the adapter so the tile width matches the columns.
     */
    private GridView gv_user;
    private TextView tv_time;
    /**
     * Watermark banner with the VIP link, hidden only when the VIP flag is set.
     */
    private RelativeLayout mSyLayout;
    private TextView mGoToVipText;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_wx_group_call_preview;
    }

    @Override
    protected void initView() {
        initStatuBar(R.color.sswx_wx_call_bg);
        gv_user = (GridView) findViewById(R.id.gv_groupcall_user);
        tv_time = (TextView) findViewById(R.id.tv_groupcall_time);
        mSyLayout = (RelativeLayout) findViewById(R.id.rl_sy);
        mGoToVipText = (TextView) findViewById(R.id.tv_goto_vip);
        // The minimise and hang-up buttons both leave the preview.
        findViewById(R.id.iv_groupcall_min).setOnClickListener(v -> finish());
        findViewById(R.id.iv_groupcall_hangup).setOnClickListener(v -> finish());
        mGoToVipText.setOnClickListener(v -> startActivity(new Intent(mActivity, VipPayActivity.class)));
    }

    @Override
    protected void onResume() {
        // Re-checked on each resume so a VIP bought in VipPayActivity removes the watermark.
        mSyLayout.setVisibility(DataSaveUtils.getInstance().isVip() ? View.GONE : View.VISIBLE);
        super.onResume();
    }

    @Override
    protected void initData() {
        checkVipNeed();
        // The sender puts the seek bar's label text, so it is read as a CharSequence.
        CharSequence time = getIntent().getCharSequenceExtra(FunctionCons.TIME);
        tv_time.setText(time != null ? time : "00:00");

        List<CallMember> members = new ArrayList<>();
        ShopUserModel userModel = ShopUserModel.getInstanse(mContext);
        // GetDatas yields plain Objects, so each entry is cast; a uid that matches no stored user
        // gives a null user, which the adapter then skips when loading avatars.
        for (Object item : GroupCallUserModel.getInstance(mContext).GetDatas()) {
            GroupCallUserBean bean = (GroupCallUserBean) item;
            members.add(new CallMember(userModel.getUserById(bean.getUid()), bean.getCalls_tate()));
        }
        // Up to four people sit two in a row, as WeChat lays them out; more go three in a row.
        int columns = members.size() <= 4 ? 2 : 3;
        gv_user.setNumColumns(columns);
        // The column count goes to the adapter as well, because the adapter divides the screen
        // width by it to size every tile.
        gv_user.setAdapter(new CallUserAdapter(mContext, members, columns));
    }

    /**
     * One participant tile: the user and its call state (FunctionCons.WX_GROUP_CALL_*).
     */
    private static class CallMember {
        /**
         * May be null when the uid matched no stored user.
         */
        final ShopUserBean user;
        final int state;

        CallMember(ShopUserBean user, int state) {
            this.user = user;
            this.state = state;
        }
    }

    /**
     * Square avatar tiles. A talking member gets the speaking mark, a member still connecting is
     * dimmed with the waiting dots, a normal member shows just the avatar.
     */
    private static class CallUserAdapter extends BaseAdapter {
        private final Context context;
        private final List<CallMember> datas;
        private final LayoutInflater inflater;
        /**
         * Side length of every square tile in pixels, fixed when the adapter is built.
         */
        private final int tileSize;

        CallUserAdapter(Context context, List<CallMember> datas, int columns) {
            this.context = context;
            this.datas = datas;
            this.inflater = LayoutInflater.from(context);
            // Assumes the grid spans the full screen width with no spacing. On a 1080 px wide
            // screen, 2 columns give 540 px tiles and 3 columns give 360 px; integer division
            // drops any leftover pixels.
            this.tileSize = context.getResources().getDisplayMetrics().widthPixels / columns;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates only when the grid offers no recycled view; otherwise the holder kept in
            // the tag spares the four findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_wx_group_call_user_layout, parent, false);
                holder = new ViewHolder();
                holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_groupcall_head);
                holder.v_mask = convertView.findViewById(R.id.v_groupcall_mask);
                holder.tv_wait = (TextView) convertView.findViewById(R.id.tv_groupcall_wait);
                holder.iv_speaking = (ImageView) convertView.findViewById(R.id.iv_groupcall_speaking);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Applied on every bind, new or recycled, so each tile is tileSize square; a GridView
            // child needs AbsListView.LayoutParams.
            convertView.setLayoutParams(new AbsListView.LayoutParams(tileSize, tileSize));

            CallMember member = datas.get(position);
            // With a null user no image load is issued, so the head view keeps whatever image it
            // already holds.
            if (member.user != null) {
                UserDataUtils.setImgUrl(context, holder.iv_head, member.user.getImage());
            }
            // Every state sets all three marks, since a recycled tile may carry another state.
            switch (member.state) {
                case FunctionCons.WX_GROUP_CALL_CHATTING:
                    holder.v_mask.setVisibility(View.GONE);
                    holder.tv_wait.setVisibility(View.GONE);
                    holder.iv_speaking.setVisibility(View.VISIBLE);
                    break;
                case FunctionCons.WX_GROUP_CALL_CONECTING:
                    holder.v_mask.setVisibility(View.VISIBLE);
                    holder.tv_wait.setVisibility(View.VISIBLE);
                    holder.iv_speaking.setVisibility(View.GONE);
                    break;
                case FunctionCons.WX_GROUP_CALL_NORMAL:
                // Any state value not listed falls through to here and is drawn as a plain avatar
                // with no marks.
                default:
                    holder.v_mask.setVisibility(View.GONE);
                    holder.tv_wait.setVisibility(View.GONE);
                    holder.iv_speaking.setVisibility(View.GONE);
                    break;
            }
            return convertView;
        }

        static class ViewHolder {
            ImageView iv_head;
            View v_mask;
            TextView tv_wait;
            ImageView iv_speaking;
        }
    }
}
