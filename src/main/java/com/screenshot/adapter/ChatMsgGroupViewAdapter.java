/*
 * Turns a list of MsgGroupBean chat records into ListView rows for a group chat screen.
 * getItemViewType compares each record's uid with the "myself" user: records from other members
 * use the left layout, and records from myself or with no uid use the right layout. getView
 * inflates or reuses a row and fetches its ViewHolder from a tag key tied to that type. It then
 * calls disAllView to hide every sub-view and setViewContent to show only the widgets for the
 * record's mold string. setViewId binds the views once per inflated row and sizes them from the
 * stored font settings, while sender names and avatars come from SQLdaoManager lookups by uid.
 */
package com.screenshot.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.utils.CommonUtils;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.bean.MsgGroupBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.bean.WxArticleBean;
import com.screenshot.bean.WxFontBean;
import com.screenshot.bean.WxRedBagBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.GroupInfoModel;
import com.screenshot.util.DensityUtils;
import com.screenshot.util.UrlPatternUtils;
import com.screenshot.util.UserDataUtils;
import com.screenshot.util.WxFontUtils;

import java.util.List;

/**
 * Rows come from groupBeans in list order. The adapter keeps the list reference it was given
 * rather than a copy, so edits to that list appear after notifyDataSetChanged.
 */
public class ChatMsgGroupViewAdapter extends BaseAdapter {

    private static final String TAG = ChatMsgGroupViewAdapter.class.getSimpleName();

    private List<MsgGroupBean> groupBeans;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * The user whose _id marks a record as sent by the viewer, so the record is drawn on the
     * right.
     */
    private ShopUserBean myself;

    public ChatMsgGroupViewAdapter(Context context, List<MsgGroupBean> beans, ShopUserBean myself) {
        this.context = context;
        groupBeans = beans;
        mInflater = LayoutInflater.from(context);
        this.myself = myself;
    }

    public int getCount() {
        return groupBeans.size();
    }

    public Object getItem(int position) {
        return groupBeans.get(position);
    }

    /**
     * The id is just the position, so ids shift when records are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView keeps one recycle pool per view type, so every value getItemViewType returns must
     * fall in 0..1, matching the two IMsgViewType constants.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }


    /**
     * Uses Long.equals, so boxed uids are compared by value. For example, with myself._id 5, uid 7
     * gives IMVT_COM_MSG (left), while uid 5 or a null uid gives IMVT_TO_MSG (right).
     */
    public int getItemViewType(int position) {
        MsgGroupBean msgBean = groupBeans.get(position);
        if (msgBean.getUid() == null) {
            return IMsgViewType.IMVT_TO_MSG;
        } else if (!msgBean.getUid().equals(myself.get_id())) {
            return IMsgViewType.IMVT_COM_MSG;
        } else {
            return IMsgViewType.IMVT_TO_MSG;
        }
    }

    /**
     * Only one of the two holders is set, depending on the row type, and only that holder is used
     * in the switch below.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holderFirst = null;
        ViewHolder holderSecond = null;
        final MsgGroupBean aloneItem = groupBeans.get(position);
        int type = getItemViewType(position);


        // A fresh row is inflated with a null parent, so the layout root's XML layout params are
        // not applied.
        if (convertView == null) {
            if (type == IMsgViewType.IMVT_COM_MSG) {
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
                holderSecond = new ViewHolder();
                setViewId(holderSecond, convertView);
                // Each layout stores its holder under its own tag key. ListView only passes back a
                // convertView of the same view type, so the getTag read in the reuse branch finds
                // the holder stored here.
                convertView.setTag(R.id.tag_second, holderSecond);
                holderSecond.isRight = false;
            } else if (type == IMsgViewType.IMVT_TO_MSG) {
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);
                holderFirst = new ViewHolder();
                setViewId(holderFirst, convertView);
                convertView.setTag(R.id.tag_first, holderFirst);
                holderFirst.isRight = true;
            }

        } else {
            //缓存标签
            if (type == IMsgViewType.IMVT_COM_MSG) {
                holderSecond = (ViewHolder) convertView.getTag(R.id.tag_second);
            } else if (type == IMsgViewType.IMVT_TO_MSG) {
                holderFirst = (ViewHolder) convertView.getTag(R.id.tag_first);
            }
        }

        //设置信息
        switch (type) {
            case IMsgViewType.IMVT_COM_MSG:
                // The avatar comes from the member database by uid, with a fallback image when the
                // uid is null or unknown.
                UserDataUtils.setImgUrl(context, holderSecond.ivUserhead, getImageById(aloneItem.getUid()));
                if (holderSecond != null) {
                    // disAllView must run before setViewContent because a recycled row may still
                    // show widgets from a record of another mold.
                    disAllView(holderSecond);
                    // Names appear only on other members' rows and only when the group's
                    // is_show_name flag is on. setViewContent hides the name again for system,
                    // time and red-packet-claim rows.
                    if (GroupInfoModel.getInstance(context).getGroupInfo().isIs_show_name()) {
                        holderSecond.tvUserName.setVisibility(View.VISIBLE);
                        holderSecond.tvUserName.setText(getNameById(aloneItem.getUid()));
                    }
                    setViewContent(holderSecond, aloneItem, type);
                }

                break;
            case IMsgViewType.IMVT_TO_MSG:
                // Rows for the viewer's own messages never show a sender name.
                UserDataUtils.setImgUrl(context, holderFirst.ivUserhead, getImageById(aloneItem.getUid()));
                if (holderFirst != null) {
                    disAllView(holderFirst);
                    setViewContent(holderFirst, aloneItem, type);
                }
                break;
        }
        return convertView;
    }

    /**
     * Runs once per inflated row, so font-size settings changed later only affect newly inflated
     * rows. It also records the red-packet bubble's starting background, state visibility and
     * state text, which disAllView restores on every bind.
     */
    private void setViewId(final ViewHolder viewHolder, View convertView) {
        viewHolder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
        viewHolder.tv_msgsystem = (TextView) convertView.findViewById(R.id.tv_msgsystemmsg);
        viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_username);
        viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
        viewHolder.tvyuyingTime = (TextView) convertView.findViewById(R.id.tv_yuying_time);
        viewHolder.ivUserhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
        viewHolder.ll_hongbao_lingqu = (LinearLayout) convertView.findViewById(R.id.ll_hongbao_lingqu);
        viewHolder.tv_hongbao_lingqu = (TextView) convertView.findViewById(R.id.tv_hongbao_lingqu);
        viewHolder.tv_hongbao_lingqu_you = (TextView) convertView.findViewById(R.id.tv_hongbao_lingqu_you);
        viewHolder.ll_duihua_yuying = (LinearLayout) convertView.findViewById(R.id.ll_duihua_yuying);
        viewHolder.iv_yuying = (ImageView) convertView.findViewById(R.id.iv_yuying);
        viewHolder.iv_yuying_weidu = (ImageView) convertView.findViewById(R.id.iv_yuying_weidu);
        viewHolder.ll_duihua_hb = (LinearLayout) convertView.findViewById(R.id.ll_duihua_hb);
        viewHolder.tv_duihua_hb = (TextView) convertView.findViewById(R.id.tv_duihua_hb);
        viewHolder.tv_duihua_hb_state = (TextView) convertView.findViewById(R.id.tv_duihua_hb_state);
        viewHolder.ll_duihua_zz = (LinearLayout) convertView.findViewById(R.id.ll_duihua_zz);
        viewHolder.tv_duihua_zz = (TextView) convertView.findViewById(R.id.tv_duihua_zz);
        viewHolder.tv_duihua_zz2 = (TextView) convertView.findViewById(R.id.tv_duihua_zz2);
        // The row layouts have one payment bubble, so a received payment shows in the transfer's.
        viewHolder.ll_duihua_sq = (LinearLayout) convertView.findViewById(R.id.ll_duihua_zz);
        viewHolder.tv_duihua_sq = (TextView) convertView.findViewById(R.id.tv_duihua_zz2);
        viewHolder.ll_duihua_sp = (LinearLayout) convertView.findViewById(R.id.ll_duihua_sp);
        viewHolder.tv_duihua_sp = (TextView) convertView.findViewById(R.id.tv_duihua_sp);
        viewHolder.iv_tupian = (ImageView) convertView.findViewById(R.id.iv_tupian);
        viewHolder.rl_allmsginfo = (RelativeLayout) convertView.findViewById(R.id.rl_chat_imageview);
        viewHolder.iv_bigemoji = (ImageView) convertView.findViewById(R.id.iv_bigemoji);
        viewHolder.cl_personcard = (ConstraintLayout) convertView.findViewById(R.id.cl_personcard);
        viewHolder.iv_personcard_head = (ImageView) convertView.findViewById(R.id.iv_personcard_head);
        viewHolder.tv_personcard_name = (TextView) convertView.findViewById(R.id.tv_personcard_name);
        viewHolder.tv_personcard_number = (TextView) convertView.findViewById(R.id.tv_personcard_number);
        viewHolder.cl_zhuanfa = (ConstraintLayout) convertView.findViewById(R.id.cl_zhuanfa);
        viewHolder.iv_zhuanfa_icon = (ImageView) convertView.findViewById(R.id.iv_zhuanfa_icon);
        viewHolder.tv_zhuanfa_title = (TextView) convertView.findViewById(R.id.tv_zhuanfa_title);
        viewHolder.tv_zhuanfa_text = (TextView) convertView.findViewById(R.id.tv_zhuanfa_text);
        viewHolder.cl_vedio = (ConstraintLayout) convertView.findViewById(R.id.cl_msg_vedio);
        viewHolder.iv_vedioimag = (ImageView) convertView.findViewById(R.id.iv_video_imag);
        viewHolder.tv_vedio_time = (TextView) convertView.findViewById(R.id.tv_vedio_time);
        viewHolder.hongbao_iv = (ImageView) convertView.findViewById(R.id.hongbao_iv);
        // When no font setting is stored, the font2() defaults are used.
        WxFontBean wxFontBean = WxFontUtils.getWxFont(context);
        if (wxFontBean == null) {
            wxFontBean = WxFontUtils.font2();
        }
        // findViewById returns null for ids a layout lacks, and every sizing step below checks for
        // that.
        if (viewHolder.ivUserhead != null) {
            // The avatar is made square, with a side of getHeadSize dp converted to pixels.
            LinearLayout.LayoutParams layoutHead = new LinearLayout.LayoutParams(DensityUtils.Dp2Px(context, wxFontBean.getHeadSize()), DensityUtils.Dp2Px(context, wxFontBean.getHeadSize()));
            viewHolder.ivUserhead.setLayoutParams(layoutHead);
        }
        if (viewHolder.tvSendTime != null) {
            // The single-argument setTextSize takes sp units.
            viewHolder.tvSendTime.setTextSize(wxFontBean.getTimeSize());
        }
        if (viewHolder.tv_msgsystem != null) {
            viewHolder.tv_msgsystem.setTextSize(wxFontBean.getTimeSize());
        }
        if (viewHolder.tv_hongbao_lingqu != null) {
            viewHolder.tv_hongbao_lingqu.setTextSize(wxFontBean.getSystemMsgSize());
        }
        if (viewHolder.tv_hongbao_lingqu_you != null) {
            viewHolder.tv_hongbao_lingqu_you.setTextSize(wxFontBean.getSystemMsgSize());
        }
        if (viewHolder.tvContent != null) {
            viewHolder.tvContent.setTextSize(wxFontBean.getTextSize());
        }
        if (viewHolder.tvyuyingTime != null) {
            viewHolder.tvyuyingTime.setTextSize(wxFontBean.getTextSize());
        }
        if (viewHolder.tv_zhuanfa_title != null) {
            viewHolder.tv_zhuanfa_title.setTextSize(wxFontBean.getTextSize());
        }
        if (viewHolder.tv_zhuanfa_text != null) {
            viewHolder.tv_zhuanfa_text.setTextSize(wxFontBean.getShareInfoSize());
        }
        // One font-size level drives four factors: bubble width scale, red-packet text scale,
        // padding scale, and, further down, red-packet icon scale.
        int scalelevel = WxFontUtils.getFontSizeLevel(context);
        float scale = WxFontUtils.getBgScalSize(scalelevel);
        float fontScaleSize = WxFontUtils.getHBFontScalSize(scalelevel);
        float paddingscale = WxFontUtils.getBgPaddingScale(scalelevel);
        if (viewHolder.tv_duihua_hb != null) {
            // The red-packet greeting has a base size of 15sp, multiplied by the level's factor;
            // for example, a factor of 1.2 gives 18sp.
            float hbfont = fontScaleSize * 15;
            Log.i("fontScaleSize", hbfont + ",tv_duihua_zz2");
            viewHolder.tv_duihua_hb.setTextSize(TypedValue.COMPLEX_UNIT_SP, hbfont);
        }
        if (viewHolder.tv_duihua_hb_state != null) {
            // The state label's visibility and text are captured before any click can change them,
            // so that a clicked red packet does not carry its "claimed" look into a different
            // record when the row is reused.
            viewHolder.hbStateVisibility = viewHolder.tv_duihua_hb_state.getVisibility();
            viewHolder.hbStateText = viewHolder.tv_duihua_hb_state.getText();
            float hbfont = fontScaleSize * 11;
            Log.i("fontScaleSize", hbfont + ",tv_duihua_zz");
            viewHolder.tv_duihua_hb_state.setTextSize(TypedValue.COMPLEX_UNIT_SP, hbfont);
        }
        // The widest bubble is the screen width minus 110dp.
        int minwith = WxFontUtils.dip2px(context, 110);
        int maxWidth = WxFontUtils.getScreenWidth(context) - minwith;


        if (viewHolder.ll_duihua_hb != null) {
            viewHolder.hbBackground = viewHolder.ll_duihua_hb.getBackground();
            int width = context.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_width);
            int height = context.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_height);
            int paddingstart = context.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_paddingstart);
            int paddingtop = context.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_paddingtop);

            ViewGroup.LayoutParams layoutParams = viewHolder.ll_duihua_hb.getLayoutParams();
            // The width is interpolated from the dimen width toward maxWidth by scale, and the
            // height keeps a 222:82 ratio. For example, with width 200, maxWidth 900 and scale
            // 0.5: 200 + 350 = 550 wide, and 550*82/222 = 203 tall after integer division. The
            // params are changed in place; the row has not been laid out yet, so they apply on its
            // first layout.
            layoutParams.width = width + (int) ((maxWidth - width) * scale);
            layoutParams.height = layoutParams.width * 82 / 222;

            // Only the start and top padding are scaled; end and bottom padding are set to 0.
            viewHolder.ll_duihua_hb.setPaddingRelative((int) (paddingstart * paddingscale), (int) (paddingtop * paddingscale), 0, 0);
        }
        float hbScale = WxFontUtils.getHongBaoScaleSize(scalelevel);
        if (viewHolder.hongbao_iv != null) {
            int hbwidth = context.getResources().getDimensionPixelOffset(R.dimen.wx_hongbao_width);
            int hbheight = context.getResources().getDimensionPixelOffset(R.dimen.wx_hongbao_height);
            ViewGroup.LayoutParams hblayoutParams = viewHolder.hongbao_iv.getLayoutParams();
            // The icon size is the dimen size times the level's factor times 1.2; for example,
            // 40px with factor 1.0 gives 48px.
            hblayoutParams.width = (int) (hbwidth * hbScale * 1.2);
            hblayoutParams.height = (int) (hbheight * hbScale * 1.2);
        }

    }

    /**
     * Puts a reused row back to its blank state: every content widget is hidden and the avatar is
     * visible again. Pending Glide bitmap loads from the previous record are cancelled so a late
     * callback cannot resize or fill an ImageView that now belongs to a different record.
     */
    private void disAllView(ViewHolder viewHolder) {
        viewHolder.tvSendTime.setVisibility(View.GONE);
        viewHolder.tvUserName.setVisibility(View.GONE);
        viewHolder.tvContent.setVisibility(View.GONE);
        viewHolder.tvyuyingTime.setVisibility(View.GONE);
        viewHolder.ivUserhead.setVisibility(View.VISIBLE);
        viewHolder.ll_hongbao_lingqu.setVisibility(View.GONE);
        viewHolder.ll_duihua_yuying.setVisibility(View.GONE);
        viewHolder.ll_duihua_hb.setVisibility(View.GONE);
        // Restores the red-packet look captured in setViewId, undoing any change made by the
        // bubble's click listener.
        viewHolder.ll_duihua_hb.setBackground(viewHolder.hbBackground);
        viewHolder.tv_duihua_hb_state.setVisibility(viewHolder.hbStateVisibility);
        viewHolder.tv_duihua_hb_state.setText(viewHolder.hbStateText);
        viewHolder.ll_duihua_zz.setVisibility(View.GONE);
        viewHolder.ll_duihua_sp.setVisibility(View.GONE);
        viewHolder.iv_tupian.setVisibility(View.GONE);
        // Clearing the SimpleTarget cancels the sizing callback, and clearing the ImageView
        // cancels the follow-up load that callback may have started.
        if (viewHolder.tupianTarget != null) {
            Glide.with(context).clear(viewHolder.tupianTarget);
            Glide.with(context).clear(viewHolder.iv_tupian);
            viewHolder.tupianTarget = null;
        }
        viewHolder.iv_bigemoji.setVisibility(View.GONE);
        viewHolder.cl_personcard.setVisibility(View.GONE);
        viewHolder.cl_zhuanfa.setVisibility(View.GONE);
        viewHolder.tv_msgsystem.setVisibility(View.GONE);
        viewHolder.cl_vedio.setVisibility(View.GONE);
        if (viewHolder.vedioTarget != null) {
            Glide.with(context).clear(viewHolder.vedioTarget);
            Glide.with(context).clear(viewHolder.iv_vedioimag);
            viewHolder.vedioTarget = null;
        }
        // The name is hidden here, and getView shows it again afterwards only for other members
        // when the group setting allows it.
        viewHolder.tvUserName.setVisibility(View.GONE);
    }

    /**
     * Picks the widgets to show from the record's mold string. Switching on a String throws
     * NullPointerException when getMold is null, and a mold with no matching case leaves only the
     * empty container visible.
     */
    private void setViewContent(final ViewHolder viewHolder, final MsgGroupBean aloneItem, int type) {
        // The container is visible by default; only time rows hide it.
        viewHolder.rl_allmsginfo.setVisibility(View.VISIBLE);
        switch (aloneItem.getMold()) {
            case "[系统提示]":
                viewHolder.tvUserName.setVisibility(View.GONE);
                viewHolder.ivUserhead.setVisibility(View.GONE);
                viewHolder.tv_msgsystem.setVisibility(View.VISIBLE);

                // System text is passed through Html.fromHtml below, so any markup in the stored
                // text is interpreted as well.
                String hybridString = aloneItem.getText();
                // Only this exact text gets the colored " 重新编辑" suffix.
                if (hybridString.equals("你撤回了一条消息")) {
                    hybridString = hybridString + "<font color='#838CAA'> 重新编辑</font>";
                }
                try {
                    // This handles text of the form “A”邀请“B”加入了群聊. For example, with
                    // “甲”邀请“乙”加入了群聊: the first ” is at index 2, so substring(1,2) is 甲; 邀请“ starts
                    // at 3, and adding its 3 chars gives 6; ”加入 is at 7, so substring(6,7) is 乙.
                    // If any marker is missing, substring throws and the text stays unchanged.
                    // Texts mentioning 二维码 are excluded so that only the next block handles them.
                    if (hybridString.contains("加入了群聊") && !hybridString.contains("二维码")) {
                        int firstpart = hybridString.indexOf("”");
                        int firstpartstct = hybridString.indexOf("邀请“") + 3;
                        int secondpart = hybridString.indexOf("”加入");
                        hybridString = "“<font color='#838CAA'>" + hybridString.substring(1, firstpart) + "</font>”邀请“<font color='#838CAA'>" + hybridString.substring(firstpartstct, secondpart) + "</font>”加入了群聊";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // This handles “A”通过扫描“B”分享的二维码加入群聊. The +5 skips the five characters of
                    // 通过扫描“. As in the block above, a failed substring leaves the text as it was.
                    if (hybridString.contains("分享的二维码加入群聊")) {
                        int firstpart = hybridString.indexOf("”");
                        int firstpartstct = hybridString.indexOf("通过扫描“") + 5;
                        int secondpart = hybridString.indexOf("”分享");
                        hybridString = "“<font color='#838CAA'>" + hybridString.substring(1, firstpart) + "</font>”通过扫描“<font color='#838CAA'>" + hybridString.substring(firstpartstct, secondpart) + "</font>”分享的二维码加入群聊";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (hybridString.contains("修改群名为")) {
                    // The text before the marker becomes the colored operator name. String.split
                    // drops trailing empty strings, so renameParts[1] exists only when some text follows
                    // the marker.
                    String[] renameParts = hybridString.split("修改群名为");
                    hybridString = "\"<font color='#576b95'>" + renameParts[0] + "</font>\" 修改群名为" + renameParts[1];
                }
                // fromHtml turns the font tags added above into colored spans.
                viewHolder.tv_msgsystem.setText(Html.fromHtml(hybridString));
                break;
            case "[文本]":
                viewHolder.tvContent.setVisibility(View.VISIBLE);
                String hybridString2 = aloneItem.getText();
                // When CommonUtils returns a builder, its spans become tappable through
                // LinkMovementMethod, and a fully transparent highlight color keeps a tap from
                // tinting the text. Otherwise, web URLs are highlighted by UrlPatternUtils, or the
                // text is set as it is.
                final SpannableStringBuilder builder = CommonUtils.getNumberSpannableStringBuilder(hybridString2);
                if (builder != null) {
                    viewHolder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.tvContent.setHighlightColor(Color.parseColor("#00000000"));
                    viewHolder.tvContent.setText(builder);
                } else {
                    if (UrlPatternUtils.hasWebUrl(hybridString2)) {
                        viewHolder.tvContent.setText(UrlPatternUtils.webUrlHighLight(hybridString2));
                    } else {
                        viewHolder.tvContent.setText(hybridString2);
                    }
                }
                break;
            case "[语音]":
                viewHolder.ll_duihua_yuying.setVisibility(View.VISIBLE);
                viewHolder.iv_yuying.setVisibility(View.VISIBLE);
                viewHolder.tvyuyingTime.setVisibility(View.VISIBLE);
                // For voice rows the text holds a whole number of seconds, shown with a trailing "
                // mark. Integer.valueOf below throws NumberFormatException for any other text.
                viewHolder.tvyuyingTime.setText(aloneItem.getText() + "\"");
                FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) viewHolder.iv_yuying.getLayoutParams();
                // The width is 80dp plus 124dp per 60 seconds. For example, at density 2 with 30
                // seconds: 160 + 30*248/60 = 160 + 124 = 284px.
                layout.width = DensityUtils.Dp2Px(context, 80) + Integer.valueOf(aloneItem.getText()) * DensityUtils.Dp2Px(context, 124) / 60;
                viewHolder.iv_yuying.setLayoutParams(layout);
                // The unread dot appears only on other members' rows (left layout) whose record is
                // not yet marked as read.
                if (!viewHolder.isRight && !aloneItem.getHasread()) {
                    viewHolder.iv_yuying_weidu.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_yuying_weidu.setVisibility(View.GONE);
                }
                GroupInfoModel.getInstance(context).getGroupInfo().getChat_background_path();
                break;
            case "[视频]":
                viewHolder.cl_vedio.setVisibility(View.VISIBLE);
                // context is cast to Activity, so the adapter must be built with an Activity; the
                // load is skipped while that Activity is finishing.
                if (context != null && !((Activity) context).isFinishing()) {
                    // This is a two-step load: the bitmap is fetched first to measure it, the view
                    // is resized, and then the same source is loaded into the view.
                    viewHolder.vedioTarget = Glide.with(context)
                            .asBitmap()
                            .load(aloneItem.getText()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            // Frames whose sides differ by less than 10px get a 150dp square.
                            // Otherwise the longer side is 150dp and the other side follows the
                            // ratio: for example, 300x200 gives 150dp by 100dp, and 200x300 gives
                            // 100dp by 150dp.
                            if (Math.abs(bitmap.getHeight() - bitmap.getWidth()) < 10) {
                                ConstraintLayout.LayoutParams layout = (ConstraintLayout.LayoutParams) viewHolder.iv_vedioimag.getLayoutParams();
                                layout.width = DensityUtils.Dp2Px(context, 150);
                                layout.height = DensityUtils.Dp2Px(context, 150);
                                viewHolder.iv_vedioimag.setLayoutParams(layout);
                            } else {
                                ConstraintLayout.LayoutParams layout = (ConstraintLayout.LayoutParams) viewHolder.iv_vedioimag.getLayoutParams();
                                if (bitmap.getWidth() == bitmap.getHeight()) {
                                    layout.width = DensityUtils.Dp2Px(context, 150);
                                    layout.height = DensityUtils.Dp2Px(context, 150);
                                } else if (bitmap.getWidth() > bitmap.getHeight()) {
                                    layout.width = DensityUtils.Dp2Px(context, 150);
                                    float parent = ((float) bitmap.getWidth()) / bitmap.getHeight();
                                    layout.height = DensityUtils.Dp2Px(context, 150 / parent);
                                } else {
                                    float parent = ((float) bitmap.getWidth()) / bitmap.getHeight();
                                    layout.width = DensityUtils.Dp2Px(context, 150 * parent);
                                    layout.height = DensityUtils.Dp2Px(context, 150);
                                }
                                viewHolder.iv_vedioimag.setLayoutParams(layout);
                            }
                            // The second load fills the resized view from the same source string.
                            Glide.with(context).load(aloneItem.getText()).into(viewHolder.iv_vedioimag);
                        }
                    });
                }
                // The duration label comes from getOther and is shown as it is.
                viewHolder.tv_vedio_time.setText(aloneItem.getOther());
                break;
            case "[图片]":
                viewHolder.iv_tupian.setVisibility(View.VISIBLE);
                // Uses the same measure-then-load sizing as video rows, without the Activity
                // check. The target is kept so disAllView can cancel it when the row is reused.
                viewHolder.tupianTarget = Glide.with(context)
                        .asBitmap()
                        .load(aloneItem.getText()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        if (Math.abs(bitmap.getHeight() - bitmap.getWidth()) < 10) {
                            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) viewHolder.iv_tupian.getLayoutParams();
                            layout.width = DensityUtils.Dp2Px(context, 150);
                            layout.height = DensityUtils.Dp2Px(context, 150);
                            viewHolder.iv_tupian.setLayoutParams(layout);
                        } else {
                            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) viewHolder.iv_tupian.getLayoutParams();
                            if (bitmap.getWidth() == bitmap.getHeight()) {
                                layout.width = DensityUtils.Dp2Px(context, 150);
                                layout.height = DensityUtils.Dp2Px(context, 150);
                            } else if (bitmap.getWidth() > bitmap.getHeight()) {
                                layout.width = DensityUtils.Dp2Px(context, 150);
                                float parent = ((float) bitmap.getWidth()) / bitmap.getHeight();
                                layout.height = DensityUtils.Dp2Px(context, 150 / parent);
                            } else {
                                float parent = ((float) bitmap.getWidth()) / bitmap.getHeight();
                                layout.width = DensityUtils.Dp2Px(context, 150 * parent);
                                layout.height = DensityUtils.Dp2Px(context, 150);
                            }
                            viewHolder.iv_tupian.setLayoutParams(layout);
                        }
                        Glide.with(context).load(aloneItem.getText()).into(viewHolder.iv_tupian);
                    }
                });
                break;
            case "[表情]":
                viewHolder.iv_bigemoji.setVisibility(View.VISIBLE);
                // Stickers are loaded straight into their view with no sizing step.
                Glide.with(context).load(aloneItem.getText()).into(viewHolder.iv_bigemoji);
                break;
            case "[名片]":
                viewHolder.cl_personcard.setVisibility(View.VISIBLE);
                // For contact cards, the text holds the contact's uid in decimal, and Long.valueOf
                // throws NumberFormatException otherwise. getOther supplies the number line.
                UserDataUtils.setImgUrl(context, viewHolder.iv_personcard_head, getImageById(Long.valueOf(aloneItem.getText())));
                viewHolder.tv_personcard_name.setText(getNameById(Long.valueOf(aloneItem.getText())));
                viewHolder.tv_personcard_number.setText(aloneItem.getOther());
                break;
            case "[收钱]":
                viewHolder.ll_duihua_sq.setVisibility(View.VISIBLE);
                // The amount gets a ¥ prefix and a ".00" suffix, so the text "88" shows as ¥88.00.
                viewHolder.tv_duihua_sq.setText("¥" + aloneItem.getText() + ".00");
                break;
            case "[转账]":

                break;
            case "[转发]":
                viewHolder.cl_zhuanfa.setVisibility(View.VISIBLE);
                // The text is JSON parsed with Gson into WxArticleBean; malformed JSON makes
                // fromJson throw.
                Gson gson = new Gson();
                WxArticleBean wxArticleBean = gson.fromJson(aloneItem.getText(), WxArticleBean.class);
                UserDataUtils.setImgUrl(context, viewHolder.iv_zhuanfa_icon, wxArticleBean.getImage_path());
                viewHolder.tv_zhuanfa_title.setText(wxArticleBean.getTitle());
                viewHolder.tv_zhuanfa_text.setText(wxArticleBean.getContext());
                break;
            // Voice-call and video-call rows share one bubble and show the record's text as it is.
            case "[语音聊天]":
                viewHolder.ll_duihua_sp.setVisibility(View.VISIBLE);
                viewHolder.tv_duihua_sp.setText(aloneItem.getText());
                break;
            case "[视频聊天]":
                viewHolder.ll_duihua_sp.setVisibility(View.VISIBLE);
                viewHolder.tv_duihua_sp.setText(aloneItem.getText());
                break;
            // Time separator rows show only the centered time, with the container, avatar and name
            // hidden.
            case "[时间]":
                viewHolder.tvUserName.setVisibility(View.GONE);
                viewHolder.rl_allmsginfo.setVisibility(View.GONE);
                viewHolder.ivUserhead.setVisibility(View.GONE);
                viewHolder.tvSendTime.setVisibility(View.VISIBLE);
                viewHolder.tvSendTime.setText(aloneItem.getText());
                String chat_background_path1 = GroupInfoModel.getInstance(context).getGroupInfo().getChat_background_path();
                // When the group has a custom chat background, the time is drawn as black text on
                // the shape_time_bg2 backdrop.
                if (Utils.isNotEmpty(chat_background_path1)) {
                    viewHolder.tvSendTime.setTextColor(Color.parseColor("#000000"));
                    viewHolder.tvSendTime.setBackgroundResource(R.drawable.shape_time_bg2);
                }
                break;
            case "[发红包]":
                viewHolder.ll_duihua_hb.setVisibility(View.VISIBLE);
                // The JSON is parsed only when the text is non-empty, and bag_context supplies the
                // greeting line.
                if ((aloneItem.getText()) != null && !(aloneItem.getText()).equals("")) {
                    gson = new Gson();
                    WxRedBagBean wxRedBagBean = gson.fromJson(aloneItem.getText(), WxRedBagBean.class);
                    viewHolder.tv_duihua_hb.setText(wxRedBagBean.getBag_context());
                }
                // A new listener is set on every bind, replacing the one from the row's previous
                // record. A click shows the "已被领完" state and swaps the background to the mipmap
                // for that side; disAllView restores the captured originals on the next bind.
                viewHolder.ll_duihua_hb.setOnClickListener((view) -> {
                    viewHolder.tv_duihua_hb_state.setVisibility(View.VISIBLE);
                    if (viewHolder.isRight) {
                        viewHolder.ll_duihua_hb.setBackgroundResource(R.mipmap.hongbao_m);
                        viewHolder.tv_duihua_hb_state.setText("已被领完");
                    } else {
                        viewHolder.ll_duihua_hb.setBackgroundResource(R.mipmap.hongbao);
                        viewHolder.tv_duihua_hb_state.setText("已被领完");
                    }
                });
                break;
            // Red-packet claim notices have no avatar or name. A num of 1 reads as "you claimed",
            // either naming the uid's member or saying "your own" when that name equals the first
            // entry of getShopUserList. Any other num reads as the uid's member claiming yours.
            case "[收红包]":
                viewHolder.ivUserhead.setVisibility(View.GONE);
                viewHolder.ll_hongbao_lingqu.setVisibility(View.VISIBLE);
                if (aloneItem.getNum() == 1) {
                    String name = GroupInfoModel.getInstance(context).getShopUserList().get(0).getName();
                    String name2 = getNameById(aloneItem.getUid());
                    if (name.equals(name2)) {
                        viewHolder.tv_hongbao_lingqu.setText("你领取了自己的");
                    } else {
                        viewHolder.tv_hongbao_lingqu.setText("你领取了" + name2 + "的");
                    }
                } else {
                    viewHolder.tv_hongbao_lingqu.setText(getNameById(aloneItem.getUid()) + "领取了你的");
                }
                // Uses the same custom-background rule as time rows, but with a different text
                // color.
                String chat_background_path2 = GroupInfoModel.getInstance(context).getGroupInfo().getChat_background_path();
                if (Utils.isNotEmpty(chat_background_path2)) {
                    viewHolder.tv_hongbao_lingqu.setTextColor(Color.parseColor("#3c2c2e"));
                    viewHolder.ll_hongbao_lingqu.setBackgroundResource(R.drawable.shape_time_bg2);
                }
                viewHolder.tvUserName.setVisibility(View.GONE);
                break;
        }
    }

    //通过id获取昵称
    private String getNameById(Long uid) {
        // A known uid gives its stored name, and an unknown uid falls back to the app name. A null
        // uid gives null, which TextView.setText shows as empty.
        if (uid != null) {
            ShopUserBean shopUserBean = SQLdaoManager.queryShopUserById(uid);
            if (shopUserBean != null) {
                return shopUserBean.getName();
            } else {
                return context.getString(R.string.app_name);
            }
        } else {
            return null;
        }
    }

    /**
     * Each call runs a database query by uid, so every bind of a row costs one lookup here plus
     * one in getNameById when the name is shown. A null or unknown uid gets
     * UserDataUtils.randomImage1().
     */
    private String getImageById(Long uid) {
        if (uid != null) {
            ShopUserBean shopUserBean = SQLdaoManager.queryShopUserById(uid);
            if (shopUserBean != null) {
                return shopUserBean.getImage();
            } else {
                return UserDataUtils.randomImage1();
            }
        } else {
            return UserDataUtils.randomImage1();
        }
    }

    /**
     * There is one holder per inflated row, filled by setViewId and stored on the row under the
     * tag key for its view type.
     */
    static class ViewHolder {
        /**
         * True for rows from the right layout (the viewer's own or uid-less records); it selects
         * the red-packet click background and suppresses the unread voice dot.
         */
        private boolean isRight;
        /**
         * These three fields hold the red-packet bubble's state as inflated, which disAllView puts
         * back before each bind.
         */
        private Drawable hbBackground;
        private int hbStateVisibility;
        private CharSequence hbStateText;
        /**
         * These hold Glide loads still in flight for this row, and are null when none is pending.
         */
        private SimpleTarget<Bitmap> tupianTarget;
        private SimpleTarget<Bitmap> vedioTarget;
        private RelativeLayout rl_allmsginfo;
        private ImageView ivUserhead;
        private ImageView iv_video;
        private ImageView iv_vedioimag;
        private ImageView iv_zhuanfa_icon;
        private ImageView iv_tupian;
        private ImageView iv_personcard_head;
        private ImageView iv_bigemoji;
        private ImageView iv_yuying;
        private ImageView iv_yuying_weidu;
        private ImageView hongbao_iv;

        private TextView tvSendTime;
        private TextView tv_msgsystem;
        private TextView tv_duihua_zz;
        private TextView tv_duihua_zz2;
        private TextView tv_zhuanfa_title;
        private TextView tv_zhuanfa_text;
        private TextView tvUserName;
        private TextView tv_username;
        private TextView tvContent;
        private TextView tv_duihua_sq;
        private TextView tv_duihua_hb_state;
        private TextView tv_duihua_sp;
        private TextView tv_duihua_hb;
        private TextView tv_hongbao_lingqu;
        public TextView tv_hongbao_lingqu_you;
        private TextView tvyuyingTime;
        private TextView tv_personcard_name;
        private TextView tv_personcard_number;
        private TextView tv_vedio_time;


        private LinearLayout ll_duihua_yuying;
        private LinearLayout ll_duihua_hb;
        private LinearLayout ll_duihua_zz;
        private LinearLayout ll_duihua_sp;
        private LinearLayout ll_duihua_sq;
        private LinearLayout ll_hongbao_lingqu;

        private ConstraintLayout cl_personcard;
        private ConstraintLayout cl_zhuanfa;
        private ConstraintLayout cl_vedio;
    }

    /**
     * The values double as adapter view types, so they must stay within 0..getViewTypeCount()-1.
     */
    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;
    }

}
