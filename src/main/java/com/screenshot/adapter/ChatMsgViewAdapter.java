/*
 * Turns a list of MsgAloneBean messages into ListView rows shaped as two-sided chat bubbles.
 * getItemViewType puts each message on the right when getNum() is 1 and on the left otherwise.
 * getView inflates the matching left or right layout once per recycled row, and setViewId looks up
 * its children and sizes them from the saved WxFontUtils settings. On every bind, disAllView hides
 * all message parts and restores the saved red bag and transfer looks. setViewContent then
 * switches on getMold() and shows only the parts for that message kind. Avatars, names and the
 * background image come from the constructor, and red bag taps go to the listener set through
 * setListener.
 */
package com.screenshot.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.screenshot.bean.MsgAloneBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.bean.TransferBean;
import com.screenshot.bean.WxArticleBean;
import com.screenshot.bean.WxFontBean;
import com.screenshot.bean.WxRedBagBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.GroupInfoModel;
import com.screenshot.ui.interfaces.OnRedBagClickListener;
import com.screenshot.util.DensityUtils;
import com.screenshot.util.UrlPatternUtils;
import com.screenshot.util.UserDataUtils;
import com.screenshot.util.WxFontUtils;

import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter {
    private static final String TAG = ChatMsgViewAdapter.class.getSimpleName();

    //消息类型
    public interface IMsgViewType {
        /**
         * Left-side rows. getViewTypeCount returns 2, so these two values must stay 0 and 1 for
         * ListView recycling to accept them.
         */
        int IMVT_COM_MSG = 0;
        int IMVT_TO_MSG = 1;

    }

    /**
     * Kept by reference, not copied, so the caller's later edits to this list are what getCount
     * and getView read.
     */
    private List<MsgAloneBean> aloneItems;
    private Context ctx;

    private String image1 = "";//右侧头像
    private String image2 = "";//左侧头像
    private String name1 = "";//右侧名称
    private String name2 = "";//左侧名称

    private LayoutInflater mInflater;
    private OnRedBagClickListener listener;
    /**
     * Created eagerly with the adapter, one player per adapter instance.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    /**
     * When non-empty, the time, system and red-bag-received rows switch to darker text on the
     * shape_time_bg2 background so they stay readable over it.
     */
    private String wximage;//背景图片

    /**
     * ctx must be an Activity: the image and video branches cast it to Activity before loading.
     */
    public ChatMsgViewAdapter(Context context, List<MsgAloneBean> msgItems,
                              String image1, String image2, String name1, String name2, String wximage) {
        this.aloneItems = msgItems;
        ctx = context;
        this.image1 = image1;
        this.image2 = image2;
        this.name1 = name1;
        this.name2 = name2;
        this.wximage = wximage;


        mInflater = LayoutInflater.from(context);

    }

    /**
     * May stay unset; a tap on a sent red bag then only changes the bubble's look and notifies no
     * one.
     */
    public void setListener(OnRedBagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return aloneItems.size();
    }

    @Override
    public Object getItem(int position) {
        return aloneItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed before a
        // row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // num 为 1 时显示在右侧，其余显示在左侧
        int type;
        // Only the exact value 1 goes right; 0, 2 or any other number is drawn on the left.
        if (aloneItems.get(position).getNum() == 1) {
            type = IMsgViewType.IMVT_TO_MSG;
        } else {
            type = IMsgViewType.IMVT_COM_MSG;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        //消息类型的数量
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgAloneBean entity = aloneItems.get(position);
        int viewType = getItemViewType(position);

        // Only one of these two holders is filled per call, chosen by viewType; the other stays
        // null.
        ViewHolder viewHolder = null;
        ViewHolder info = null;
        if (convertView == null) {
            if (viewType == IMsgViewType.IMVT_COM_MSG) {
                // Inflating with a null parent means the row root's layout attributes from the XML
                // are not applied.
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left,
                        null);
                viewHolder = new ViewHolder();

                setViewId(viewType, viewHolder, convertView);
                // Left rows keep their holder under tag_second and right rows under tag_first.
                // ListView hands back only convertViews of the same view type, so the matching key
                // is always the one that was set.
                convertView.setTag(R.id.tag_second, viewHolder);
                viewHolder.isRight = false;
            } else if (viewType == IMsgViewType.IMVT_TO_MSG) {
                convertView = mInflater.inflate(R.layout.chatting_item_msg_text_right, null);

                info = new ViewHolder();
                info.isRight = true;

                setViewId(viewType, info, convertView);
                convertView.setTag(R.id.tag_first, info);

            }

        } else {
            if (viewType == IMsgViewType.IMVT_COM_MSG) {
                viewHolder = (ViewHolder) convertView.getTag(R.id.tag_second);
            } else if (viewType == IMsgViewType.IMVT_TO_MSG) {
                info = (ViewHolder) convertView.getTag(R.id.tag_first);
            }
        }


        switch (viewType) {
            case IMsgViewType.IMVT_COM_MSG://左边
                // The left avatar is loaded before disAllView, which sets it visible; the time,
                // system and red-bag-received branches hide it again afterward.
                UserDataUtils.setImgUrl(ctx, viewHolder.ivUserhead, image2);

                if (viewHolder != null) {
                    // Hiding everything first lets each setViewContent branch switch on only its
                    // own parts, so a recycled row shows no leftovers from its previous message
                    // kind.
                    disAllView(viewHolder);
                    setViewContent(viewHolder, entity, viewType);

                }
                break;
            case IMsgViewType.IMVT_TO_MSG://右边

                UserDataUtils.setImgUrl(ctx, info.ivUserhead, image1);
                if (info != null) {
                    disAllView(info);
                    setViewContent(info, entity, viewType);
                }
                break;

        }

        return convertView;
    }

    /**
     * Runs once per inflated row, not per bind. Both layouts use the same ids, and a child missing
     * from one layout is left null, which the null checks below allow for. Sizes are read from the
     * saved WxFontBean, or from WxFontUtils.font2() when none is saved. It also records the
     * original red bag and transfer backgrounds and state text so that disAllView can restore
     * them.
     */
    private void setViewId(int viewType, ViewHolder info, View convertView) {

        info.tvSendTime = (TextView) convertView
                .findViewById(R.id.tv_sendtime);
        info.tv_msgsystem = (TextView) convertView.findViewById(R.id.tv_msgsystemmsg);

        info.tvUserName = (TextView) convertView
                .findViewById(R.id.tv_username);
        info.tvContent = (TextView) convertView
                .findViewById(R.id.tv_chatcontent);
        info.ivUserhead = (ImageView) convertView
                .findViewById(R.id.iv_userhead);

        info.ll_hongbao_lingqu = (LinearLayout) convertView.findViewById(R.id.ll_hongbao_lingqu);
        info.tv_hongbao_lingqu = (TextView) convertView.findViewById(R.id.tv_hongbao_lingqu);
        info.tv_hongbao_lingqu_you = (TextView) convertView.findViewById(R.id.tv_hongbao_lingqu_you);

        info.ll_duihua_yuying = (LinearLayout) convertView.findViewById(R.id.ll_duihua_yuying);
        info.iv_yuying = (ImageView) convertView.findViewById(R.id.iv_yuying);


        info.tvyuyingTime = (TextView) convertView.findViewById(R.id.tv_yuying_time);
        info.iv_yuying_weidui = (ImageView) convertView.findViewById(R.id.iv_yuying_weidu);


        info.ll_duihua_hb = (LinearLayout) convertView.findViewById(R.id.ll_duihua_hb);
        info.tv_duihua_hb = (TextView) convertView.findViewById(R.id.tv_duihua_hb);
        info.tv_duihua_hb_state = (TextView) convertView.findViewById(R.id.tv_duihua_hb_state);

        info.ll_duihua_zz = (LinearLayout) convertView.findViewById(R.id.ll_duihua_zz);
        info.tv_duihua_zz = (TextView) convertView.findViewById(R.id.tv_duihua_zz);
        info.tv_duihua_zz2 = (TextView) convertView.findViewById(R.id.tv_duihua_zz2);

        info.ll_duihua_sp = (LinearLayout) convertView.findViewById(R.id.ll_duihua_sp);
        info.tv_duihua_sp = (TextView) convertView.findViewById(R.id.tv_duihua_sp);
        info.iv_duihua_sp = (ImageView) convertView.findViewById(R.id.iv_shipingicon);

        info.iv_tupian = (ImageView) convertView.findViewById(R.id.iv_tupian);







        info.cl_vedio= (ConstraintLayout) convertView.findViewById(R.id.cl_msg_vedio);
        info.iv_vedioimag= (ImageView) convertView.findViewById(R.id.iv_video_imag);
        info.tv_vedio_time= (TextView) convertView.findViewById(R.id.tv_vedio_time);


         info.iv_bigemoji= (ImageView) convertView.findViewById(R.id.iv_bigemoji);


        info.cl_personcard= (ConstraintLayout) convertView.findViewById(R.id.cl_personcard);
        info.iv_personcard_head= (ImageView) convertView.findViewById(R.id.iv_personcard_head);
        info.tv_personcard_name= (TextView) convertView.findViewById(R.id.tv_personcard_name);
        info.tv_personcard_number= (TextView) convertView.findViewById(R.id.tv_personcard_number);

        info.cl_zhuanfa= (ConstraintLayout) convertView.findViewById(R.id.cl_zhuanfa);
        info.iv_zhuanfa_icon= (ImageView) convertView.findViewById(R.id.iv_zhuanfa_icon);
        info.tv_zhuanfa_title= (TextView) convertView.findViewById(R.id.tv_zhuanfa_title);
        info.tv_zhuanfa_text= (TextView) convertView.findViewById(R.id.tv_zhuanfa_text);

        info.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_chat_imageview);

        info.hongbao_iv = (ImageView) convertView.findViewById(R.id.hongbao_iv);

        // The avatar size and each text size below come from this one bean, so changing the saved
        // font changes every newly inflated row.
        WxFontBean wxFont = WxFontUtils.getWxFont(ctx);
        if (wxFont == null) {
            wxFont = WxFontUtils.font2();
        }

        if (info.ivUserhead != null) {
            // The avatar becomes a square of getHeadSize() dp, and the head size is converted to
            // pixels for both sides.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    DensityUtils.Dp2Px(ctx, wxFont.getHeadSize()),
                    DensityUtils.Dp2Px(ctx, wxFont.getHeadSize()));
            info.ivUserhead.setLayoutParams(layoutParams);
        }
        if (info.tvSendTime != null) {
            // setTextSize(float) interprets the value as sp.
            info.tvSendTime.setTextSize(wxFont.getTimeSize());
        }

        if (info.tv_msgsystem != null) {
            info.tv_msgsystem.setTextSize(wxFont.getTimeSize());
        }

        if (info.tv_hongbao_lingqu != null) {
            info.tv_hongbao_lingqu.setTextSize(wxFont.getSystemMsgSize());
        }

        if (info.tv_hongbao_lingqu_you != null) {
            info.tv_hongbao_lingqu_you.setTextSize(wxFont.getSystemMsgSize());
        }


        if (info.tvContent != null) {
            info.tvContent.setTextSize(wxFont.getTextSize());

        }
        if (info.tvyuyingTime != null) {
            info.tvyuyingTime.setTextSize(wxFont.getTextSize());
        }

        if (info.tv_zhuanfa_title != null) {
            info.tv_zhuanfa_title.setTextSize(wxFont.getTextSize());
        }

        if (info.tv_zhuanfa_text != null) {
            info.tv_zhuanfa_text.setTextSize(wxFont.getShareInfoSize());
        }

        if (info.tv_duihua_hb != null) {
            info.tv_duihua_hb.setTextSize(wxFont.getSystemMsgSize());
        }
        if (info.tv_duihua_hb_state != null) {
            info.tv_duihua_hb_state.setTextSize(wxFont.getTimeSize());
        }



        if (info.tv_duihua_zz != null) {
            info.tv_duihua_zz.setTextSize(wxFont.getTimeSize());
        }

        if (info.tv_duihua_zz2 != null) {
            info.tv_duihua_zz2.setTextSize(wxFont.getSystemMsgSize());
        }

        // The saved size level drives four separate multipliers: text, bubble width, bubble
        // padding and, further down, red bag text and icon scale.
        int fontSizeLevel = WxFontUtils.getFontSizeLevel(ctx);
        float fontScalSize = WxFontUtils.getFontScalSize(fontSizeLevel);
        float bgScalSize = WxFontUtils.getBgScalSize(fontSizeLevel);
        float bgPaddingScale = WxFontUtils.getBgPaddingScale(fontSizeLevel);


        // These sp sizes replace the ones set just above for the same two views. For example, with
        // a text scale of 1.2 the amount text becomes 13 × 1.2 = 15.6 sp and the label 12 × 1.2 =
        // 14.4 sp.
        if (info.tv_duihua_zz2 != null) {

            int defaultValue2 = 13;
            float fontScaleSize = (float) (defaultValue2 * fontScalSize);
            Log.i("fontScaleSize", fontScaleSize + "," + "tv_duihua_zz2");
            info.tv_duihua_zz2.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontScaleSize);
        }
        if (info.tv_duihua_zz != null) {
            int defaultValue = 12;
            float fontScaleSize = (float) (defaultValue * fontScalSize);
            Log.i("fontScaleSize", fontScaleSize + "," + "tv_duihua_zz");

            info.tv_duihua_zz.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScaleSize);
        }
        // This is the widest a transfer or red bag bubble may grow: the screen width minus 110 dp.
        // For example, on a 1080 px screen at density 3 it is 1080 − 330 = 750 px.
        int maxViewWidth = WxFontUtils.getScreenWidth(ctx) - WxFontUtils.dip2px(ctx, 110);

        if (info.ll_duihua_zz != null) {
            // Captured here, before any bind or click can change it, so disAllView can put back
            // the inflated background.
            info.zzBackground = info.ll_duihua_zz.getBackground();
            int imageViewWidth = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_chat_zz_width);
            int imageViewHeight = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_chat_zz_height);

            int paddingStart = 0;

            // viewType 0 (left) and 1 (right) use different start paddings so the text clears the
            // bubble's tail on its own side.
            switch (viewType) {
                case 0:
                    paddingStart = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_chat_zz_paddingstart);
                    break;
                case 1:
                    paddingStart = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_chat_zz_paddingstart_right);
                    break;
            }

            int paddingTop = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_chat_zz_paddingtop);
            ViewGroup.LayoutParams layoutParams = info.ll_duihua_zz.getLayoutParams();
            // The width moves from the base dimension toward maxViewWidth by bgScalSize, and the
            // height keeps a 222:73 ratio. For example, a base of 600, a max of 750 and a scale of
            // 0.5 give 600 + 75 = 675 px wide and 675 × 73 / 222 = 221 px high in integer math.
            layoutParams.width = imageViewWidth + (int) ((maxViewWidth - imageViewWidth) * bgScalSize);
            layoutParams.height = layoutParams.width * 73 / 222;

            // setPaddingRelative sets all four sides, so any end or bottom padding from the XML is
            // replaced with 0.
            info.ll_duihua_zz.setPaddingRelative((int) (paddingStart * bgPaddingScale),
                    (int) (paddingTop * bgPaddingScale), 0, 0);
        }


        // Red bag text uses its own multiplier, separate from the transfer text scale used above.
        float hbFontScalSize = WxFontUtils.getHBFontScalSize(fontSizeLevel);

        if (info.tv_duihua_hb != null) {

            int defaultValue2 = 15;
            float fontScaleSize = (float) (defaultValue2 * hbFontScalSize);
            Log.i("fontScaleSize", fontScaleSize + "," + "tv_duihua_zz2");
            info.tv_duihua_hb.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontScaleSize);
        }
        if (info.tv_duihua_hb_state != null) {
            // The state label's inflated visibility and text are saved before any red bag tap can
            // change them; disAllView restores both on every bind.
            info.hbStateVisibility = info.tv_duihua_hb_state.getVisibility();
            info.hbStateText = info.tv_duihua_hb_state.getText();
            int defaultValue = 11;
            float fontScaleSize = (float) (defaultValue * hbFontScalSize);
            Log.i("fontScaleSize", fontScaleSize + "," + "tv_duihua_zz");

            info.tv_duihua_hb_state.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontScaleSize);
        }

        if (info.ll_duihua_hb != null) {
            info.hbBackground = info.ll_duihua_hb.getBackground();
            int imageViewWidth = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_width);
            int imageViewHeight = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_height);
            int paddingStart = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_paddingstart);
            int paddingTop = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_paddingtop);
            ViewGroup.LayoutParams layoutParams = info.ll_duihua_hb.getLayoutParams();
            // Same growth rule as the transfer bubble, but the height keeps a 222:82 ratio. For
            // example, a width of 675 gives 675 × 82 / 222 = 249 px.
            layoutParams.width = imageViewWidth + (int) (bgScalSize * (maxViewWidth - imageViewWidth));
            layoutParams.height = layoutParams.width * 82 / 222;


            info.ll_duihua_hb.setPaddingRelative((int) (paddingStart * bgPaddingScale),
                    (int) (paddingTop * bgPaddingScale), 0, 0);
        }
        float hongBaoScaleSize = WxFontUtils.getHongBaoScaleSize(fontSizeLevel);
        if (info.hongbao_iv != null) {
            int imageViewWidth = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_hongbao_width);
            int imageViewHeight = ctx.getResources().getDimensionPixelOffset(R.dimen.wx_hongbao_height);
            ViewGroup.LayoutParams layoutParams = info.hongbao_iv.getLayoutParams();
            // The extra 1.2 factor is applied on top of the level scale. For example, a 40 px base
            // at scale 1.0 becomes 48 px.
            layoutParams.width = (int) (imageViewWidth * hongBaoScaleSize * 1.2);
            layoutParams.height = (int) (imageViewHeight * hongBaoScaleSize * 1.2);
        }
    }

    /**
     * Besides the red bag's tapped state and the transfer's background, only visibility is reset
     * here. Text, colors, other backgrounds and click listeners set while binding stay on the view
     * until the next bind overwrites them. Any new message part must be hidden here too.
     */
    private void disAllView(ViewHolder info) {
        info.relativeLayout.setVisibility(View.GONE);
        info.tvSendTime.setVisibility(View.GONE);

        info.tvUserName.setVisibility(View.GONE);
        info.tvContent.setVisibility(View.GONE);
        // The avatar is forced back on because the time, system and red-bag-received branches hide
        // it.
        info.ivUserhead.setVisibility(View.VISIBLE);

        info.ll_hongbao_lingqu.setVisibility(View.GONE);

        info.ll_duihua_yuying.setVisibility(View.GONE);
        info.iv_yuying.setVisibility(View.GONE);
        info.tvyuyingTime.setVisibility(View.GONE);

        info.ll_duihua_hb.setVisibility(View.GONE);
        // Tapping a sent red bag swaps its background and state label; these three lines undo
        // that, so the received look does not survive recycling.
        info.ll_duihua_hb.setBackground(info.hbBackground);
        info.tv_duihua_hb_state.setVisibility(info.hbStateVisibility);
        info.tv_duihua_hb_state.setText(info.hbStateText);

        info.ll_duihua_zz.setVisibility(View.GONE);
        // Undoes the background set by a transfer tap or by a previous money-received row.
        info.ll_duihua_zz.setBackground(info.zzBackground);

        info.ll_duihua_sp.setVisibility(View.GONE);

        info.iv_tupian.setVisibility(View.GONE);

        info.cl_vedio.setVisibility(View.GONE);
        info.iv_bigemoji.setVisibility(View.GONE);
        info.cl_personcard.setVisibility(View.GONE);
        info.cl_zhuanfa.setVisibility(View.GONE);

        info.tv_msgsystem.setVisibility(View.GONE);
    }

    /**
     * The bubble container is shown for every kind, and only the time branch hides it again. For
     * an unrecognized mold, the default branch leaves just the avatar and an empty container
     * visible.
     */
    private void setViewContent(ViewHolder info, MsgAloneBean aloneItem, int viewType) {
        info.relativeLayout.setVisibility(View.VISIBLE);
        // Dispatches on the exact mold string, and a null mold makes the String switch throw
        // NullPointerException.
        switch (aloneItem.getMold()) {
            case "[\u6587\u672c]"://标记类型为文本

                info.tvContent.setVisibility(View.VISIBLE);
                String content = aloneItem.getText();
                // When CommonUtils returns a builder, its spans are shown with LinkMovementMethod
                // so they react to taps, and a fully transparent highlight hides the tap flash.
                // Otherwise the text is checked for web URLs and either highlighted through
                // UrlPatternUtils or set as plain text.
                SpannableStringBuilder sb = CommonUtils.getNumberSpannableStringBuilder(content);
                if (sb == null) {
                    boolean hasWebUrl = UrlPatternUtils.hasWebUrl(content);
                    if (hasWebUrl) {
                        info.tvContent.setText(UrlPatternUtils.webUrlHighLight(content)); // 加入超连接支持
                    } else {
                        info.tvContent.setText(content);
                    }
                } else {
                    info.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    info.tvContent.setHighlightColor(Color.parseColor("#00000000"));
                    info.tvContent.setText(sb);
                }


                break;


            case "[\u65f6\u95f4]"://标记类型为Time


                // Time rows have no avatar and no bubble, only the centered time text.
                info.ivUserhead.setVisibility(View.GONE);
                info.relativeLayout.setVisibility(View.GONE);

                info.tvSendTime.setVisibility(View.VISIBLE);
                info.tvSendTime.setText(aloneItem.getText());
                if (Utils.isNotEmpty(wximage)) {
                    info.tvSendTime.setTextColor(Color.parseColor("#353535"));
                    info.tvSendTime.setBackgroundResource(R.drawable.shape_time_bg2);
                }


                break;
            case "[\u6536\u7ea2\u5305]":
                /*收红包*/
                info.ivUserhead.setVisibility(View.GONE);
                info.ll_hongbao_lingqu.setVisibility(View.VISIBLE);

                // On the right side, the wording depends on whether name2 matches the name of the
                // first entry in GroupInfoModel's shop user list. An empty list or a null name
                // throws, and the catch falls back to the wording that includes name2.
                if (viewType == IMsgViewType.IMVT_TO_MSG) {
                    try {
                        ShopUserBean shopUserBean = GroupInfoModel.getInstance(ctx).getShopUserList().get(0);
                        if (shopUserBean.getName().equals(name2)) {
                            info.tv_hongbao_lingqu.setText("你领取了自己的");
                        } else {
                            info.tv_hongbao_lingqu.setText("你领取了" + name2 + "的");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        info.tv_hongbao_lingqu.setText("你领取了" + name2 + "的");

                    }
                } else {
                    // On the left side, the row always names name2 as the receiver of your red
                    // bag.
                    info.tv_hongbao_lingqu.setText(name2 + "领取了你的");
                }

                if (Utils.isNotEmpty(wximage)) {
                    info.tv_hongbao_lingqu.setTextColor(Color.parseColor("#111111"));
                    info.ll_hongbao_lingqu.setBackgroundResource(R.drawable.shape_time_bg2);

                }
                break;
            case "[\u56fe\u7247]":///标记类型为图片
                info.iv_tupian.setVisibility(View.VISIBLE);
                // The message is tagged onto the view so the asynchronous callback below can tell
                // whether this row was rebound to another message before the bitmap arrived.
                info.iv_tupian.setTag(R.id.tag_first, aloneItem);
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    Glide.with(ctx).asBitmap().load(aloneItem.getText()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Reference comparison: a recycled row now tagged with a different
                            // message ignores this late result instead of resizing the wrong
                            // image.
                            if (info.iv_tupian.getTag(R.id.tag_first) != aloneItem) return;


                            // Bitmaps whose sides differ by less than 10 px are shown as a 150 dp
                            // square.
                            if (Math.abs(resource.getHeight() - resource.getWidth()) < 10) {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) info.iv_tupian.getLayoutParams();//强转ImageView的LayoutParams
                                layoutParams.width = com.screenshot.util.DensityUtils.Dp2Px(ctx, 150);
                                layoutParams.height = com.screenshot.util.DensityUtils.Dp2Px(ctx, 150);
                                info.iv_tupian.setLayoutParams(layoutParams);
                            } else {
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) info.iv_tupian.getLayoutParams();//强转ImageView的LayoutParams
                                if (resource.getWidth() == resource.getHeight()) {
                                    layoutParams.width = com.screenshot.util.DensityUtils.Dp2Px(ctx, 150);
                                    layoutParams.height = com.screenshot.util.DensityUtils.Dp2Px(ctx, 150);
                                } else if (resource.getWidth() > resource.getHeight()) {
                                    layoutParams.width = com.screenshot.util.DensityUtils.Dp2Px(ctx, 150);
                                    float i = (float) resource.getWidth() / resource.getHeight();
                                    layoutParams.height = com.screenshot.util.DensityUtils.Dp2Px(ctx, 150 / i);
                                } else {
                                    float i = (float) resource.getWidth() / resource.getHeight();
                                    layoutParams.width = com.screenshot.util.DensityUtils.Dp2Px(ctx, 150 * i);
                                    layoutParams.height = com.screenshot.util.DensityUtils.Dp2Px(ctx, 150);
                                }

                                info.iv_tupian.setLayoutParams(layoutParams);

                            }
                            // The bitmap load above only measures; this second Glide request is
                            // the one that actually fills the resized view.
                            Glide.with(ctx).load(aloneItem.getText()).into(info.iv_tupian);


                        }
                    });
                }
                break;
            case "[\u89c6\u9891]":
                info.cl_vedio.setVisibility(View.VISIBLE);
                // Same tag-and-check scheme as the image branch, applied to the video thumbnail,
                // and the same 150 dp sizing rules follow.
                info.iv_vedioimag.setTag(R.id.tag_first, aloneItem);
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    Glide.with(ctx).asBitmap().load(aloneItem.getText()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (info.iv_vedioimag.getTag(R.id.tag_first) != aloneItem) return;


                            if (Math.abs(resource.getHeight() - resource.getWidth()) < 10) {
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) info.iv_vedioimag.getLayoutParams();//强转ImageView的LayoutParams
                                layoutParams.width = DensityUtils.Dp2Px(ctx, 150);
                                layoutParams.height = DensityUtils.Dp2Px(ctx, 150);
                                info.iv_vedioimag.setLayoutParams(layoutParams);
                            } else {
                                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) info.iv_vedioimag.getLayoutParams();//强转ImageView的LayoutParams
                                if (resource.getWidth() == resource.getHeight()) {
                                    layoutParams.width = DensityUtils.Dp2Px(ctx, 150);
                                    layoutParams.height = DensityUtils.Dp2Px(ctx, 150);
                                } else if (resource.getWidth() > resource.getHeight()) {
                                    layoutParams.width = DensityUtils.Dp2Px(ctx, 150);
                                    float i = (float) resource.getWidth() / resource.getHeight();
                                    layoutParams.height = DensityUtils.Dp2Px(ctx, 150 / i);
                                } else {
                                    float i = (float) resource.getWidth() / resource.getHeight();
                                    layoutParams.width = DensityUtils.Dp2Px(ctx, 150 * i);
                                    layoutParams.height = DensityUtils.Dp2Px(ctx, 150);
                                }

                                info.iv_vedioimag.setLayoutParams(layoutParams);

                            }
                            Glide.with(ctx).load(aloneItem.getText()).into(info.iv_vedioimag);


                        }
                    });

                }


                // The length label comes from getOtherString, not from the thumbnail source in
                // getText.
                info.tv_vedio_time.setText(aloneItem.getOtherString());


                break;
            case "[\u8bed\u97f3]"://标记类型为语音


                info.ll_duihua_yuying.setVisibility(View.VISIBLE);
                info.iv_yuying.setVisibility(View.VISIBLE);

                info.tvyuyingTime.setVisibility(View.VISIBLE);
                // For voice messages, getText holds the length in whole seconds, and a
                // double-quote mark is appended as the unit.
                info.tvyuyingTime.setText(aloneItem.getText() + "\"");

                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams)
                        info.iv_yuying.getLayoutParams();
                // Non-numeric text throws NumberFormatException here and breaks the whole row
                // bind.
                int voiceDuration = Integer.valueOf(aloneItem.getText());

                // The bar starts at 73 dp and grows by 187 dp per 60 seconds, in integer pixel
                // math. For example, at density 3 a 30 s clip gives 219 + 30 × 561 / 60 = 219 +
                // 280 = 499 px.
                lp2.width = DensityUtils.Dp2Px(ctx, 73) + voiceDuration * DensityUtils.Dp2Px(ctx, 187) / 60;

                // The bar is capped at 95% of the red bag bubble's base width, so long clips stop
                // growing.
                int maxWidth = (int) (0.95 * ctx.getResources().getDimensionPixelOffset(R.dimen.wx_duihua_hb_width));
                if (lp2.width > maxWidth) {
                    lp2.width = maxWidth;
                }

                info.iv_yuying.setLayoutParams(lp2);

                // The unread dot appears only on left-side rows whose message is not marked read.
                if (!info.isRight && !aloneItem.getHasread()) {
                    info.iv_yuying_weidui.setVisibility(View.VISIBLE);
                } else {
                    info.iv_yuying_weidui.setVisibility(View.GONE);
                }
                break;
            case "[\u7cfb\u7edf\u63d0\u793a]":///标记类型为系统消息
                info.tvUserName.setVisibility(View.GONE);
                info.ivUserhead.setVisibility(View.GONE);
                info.tv_msgsystem.setVisibility(View.VISIBLE);
                String text = aloneItem.getText();
                // Only this exact text gets the extra colored suffix. Because the result goes
                // through Html.fromHtml, any tags in a system message are rendered rather than
                // shown literally.
                if (text.equals("你撤回了一条消息")) {
                    text += "<font color='#838CAA'> 重新编辑</font>";
                }
                info.tv_msgsystem.setText(Html.fromHtml(text));
                if (Utils.isNotEmpty(wximage)) {
                    info.tv_msgsystem.setTextColor(Color.parseColor("#353535"));
                    info.tv_msgsystem.setBackgroundResource(R.drawable.shape_time_bg2);
                }
                break;
            case "[\u8f6c\u8d26]":/*转账*/
                info.ll_duihua_zz.setVisibility(View.VISIBLE);
                // getText holds TransferBean JSON. When it is null or empty, the label and amount
                // are not set in this bind.
                if (aloneItem.getText() != null && !aloneItem.getText().equals("")) {
                    Gson gson = new Gson();
                    TransferBean transferBean = gson.fromJson(aloneItem.getText(), TransferBean.class);
                    // A custom transfer note wins; without one, the right side shows a sent label
                    // and the left side shows a tap-to-receive label.
                    if (Utils.isNotEmpty(transferBean.getTran_context())) {
                        info.tv_duihua_zz.setText(transferBean.getTran_context());
                    } else {
                        if (info.isRight) {
                            info.tv_duihua_zz.setText("你发起了一笔转账");
                        } else {
                            info.tv_duihua_zz.setText("轻触接收");
                        }
                    }
                    // The amount is prefixed with the yen sign and drawn with the WeChatNum.ttf
                    // asset font, which is loaded from assets again on every bind.
                    info.tv_duihua_zz2.setText("¥" + transferBean.getTran_change());
                    Typeface fontFamily3 =
                            Typeface.createFromAsset(ctx.getAssets(), "WeChatNum.ttf");
                    info.tv_duihua_zz2.setTypeface(fontFamily3);


                }
                // The tap switches the bubble to the side's received image and changes the label;
                // the background is restored by disAllView at the next bind.
                info.ll_duihua_zz.setOnClickListener(v -> {
                    if (info.isRight) {
                        info.ll_duihua_zz.setBackgroundResource(R.mipmap.you_zhuanzhang_yilingqu);
                    } else {
                        info.ll_duihua_zz.setBackgroundResource(R.mipmap.zuo_zhuanzhang_yilingqu);
                    }
                    Gson gson = new Gson();
                    TransferBean transferBean = gson.fromJson(aloneItem.getText(), TransferBean.class);
                    if (Utils.isNotEmpty(transferBean.getTran_context())) {
                        info.tv_duihua_zz.setText("已被接收");
                    } else {
                        info.tv_duihua_zz.setText("已被接收");
                    }

                });
                break;

            case "[\u6536\u94b1]":/*收钱*/
                // A money-received row always shows the received background as soon as its JSON
                // text is present; no tap is needed.
                info.ll_duihua_zz.setVisibility(View.VISIBLE);
                if (aloneItem.getText() != null && !aloneItem.getText().equals("")) {
                    Gson gson = new Gson();
                    TransferBean transferBean = gson.fromJson(aloneItem.getText(), TransferBean.class);
                    info.tv_duihua_zz.setText("已收款");
                    info.tv_duihua_zz2.setText("¥" + transferBean.getTran_change());
                    Typeface fontFamily3 =
                            Typeface.createFromAsset(ctx.getAssets(), "WeChatNum.ttf");
                    info.tv_duihua_zz2.setTypeface(fontFamily3);
                    if (info.isRight) {
                        info.ll_duihua_zz.setBackgroundResource(R.mipmap.you_zhuanzhang_yilingqu);
                    } else {
                        info.ll_duihua_zz.setBackgroundResource(R.mipmap.zuo_zhuanzhang_yilingqu);
                    }
                }

                // Clears any tap handler left by a transfer row that previously used this recycled
                // view, so tapping a received row does nothing.
                info.ll_duihua_zz.setOnClickListener(null);
                break;
            case "[\u53d1\u7ea2\u5305]":/*发红包*/
                info.ll_duihua_hb.setVisibility(View.VISIBLE);
                if (aloneItem.getText() != null && !aloneItem.getText().equals("")) {
                    Gson gson = new Gson();
                    // getText holds WxRedBagBean JSON, and only its message text is shown in the
                    // bubble.
                    WxRedBagBean redBagBean = gson.fromJson(aloneItem.getText(), WxRedBagBean.class);
                    info.tv_duihua_hb.setText(redBagBean.getBag_context());

                }


                // The tap marks the bag as taken on either side and then reports the message to
                // the listener. The taken look lasts only until the row is rebound, because
                // disAllView restores the saved background and state.
                info.ll_duihua_hb.setOnClickListener(v -> {

                    if (info.isRight) {
                        info.ll_duihua_hb.setBackgroundResource(R.mipmap.yilingquhongbao);
                        info.tv_duihua_hb_state.setVisibility(View.VISIBLE);
                        info.tv_duihua_hb_state.setText("已领取");
                    } else {
                        info.tv_duihua_hb_state.setVisibility(View.VISIBLE);
                        info.ll_duihua_hb.setBackgroundResource(R.mipmap.zuo_hongbao_yilingqu);
                        info.tv_duihua_hb_state.setText("已领取");
                    }
                    if (listener != null) {
                        listener.onRedBagClick(aloneItem);
                    }

                });

                break;
            case "[\u540d\u7247]"://名片
                info.cl_personcard.setVisibility(View.VISIBLE);


                // getText holds a user id, so it must parse as a long. An unknown id shows the app
                // name and a random image, and that image is chosen again on every bind.
                UserDataUtils.setImgUrl(ctx, info.iv_personcard_head, getImageById(Long.valueOf(aloneItem.getText())));
                info.tv_personcard_name.setText(getNameById(Long.valueOf(aloneItem.getText())));
                info.tv_personcard_number.setText(aloneItem.getOtherString());
                break;

            case "[\u8f6c\u53d1]"://转发
                info.cl_zhuanfa.setVisibility(View.VISIBLE);


                // getText holds WxArticleBean JSON supplying the icon path, title and summary.
                WxArticleBean articleBean = new Gson().fromJson(aloneItem.getText(), WxArticleBean.class);
                UserDataUtils.setImgUrl(ctx, info.iv_zhuanfa_icon, articleBean.getImage_path());
                info.tv_zhuanfa_title.setText(articleBean.getTitle());
                info.tv_zhuanfa_text.setText(articleBean.getContext());
                break;

            case "[\u8bed\u97f3\u804a\u5929]"://语音聊天
                info.ll_duihua_sp.setVisibility(View.VISIBLE);
                info.tv_duihua_sp.setText(aloneItem.getText());
                // Voice calls use the same phone icon on both sides, while the video-call branch
                // below picks a different icon per side.
                if (info.isRight) {
                    info.iv_duihua_sp.setImageResource(R.mipmap.icon_dianhua);
                } else {
                    info.iv_duihua_sp.setImageResource(R.mipmap.icon_dianhua);
                }

                break;
            case "[\u89c6\u9891\u804a\u5929]"://视频聊天
                info.ll_duihua_sp.setVisibility(View.VISIBLE);
                info.tv_duihua_sp.setText(aloneItem.getText());
                if (info.isRight) {
                    info.iv_duihua_sp.setImageResource(R.mipmap.icon_shipin);
                } else {
                    info.iv_duihua_sp.setImageResource(R.mipmap.icon_you_shipin);
                }

                break;
            case "[\u8868\u60c5]":
                // getText is passed straight to Glide as the sticker image source.
                info.iv_bigemoji.setVisibility(View.VISIBLE);


                Glide.with(ctx).load(aloneItem.getText())
                        .into(info.iv_bigemoji);
                break;
            case "[\u9080\u8bf7\u5165\u7fa4]"://邀请入群
                info.cl_zhuanfa.setVisibility(View.VISIBLE);
                info.tv_zhuanfa_title.setText("\u9080\u8bf7\u4f60\u52a0\u5165\u7fa4\u804a");
                StringBuilder inviteText = new StringBuilder();
                inviteText.append("\u201c");
                // The inviter is name1 on right rows and name2 on left rows. The group name comes
                // from getOtherString, and the group icon comes from getText.
                if (info.isRight) {
                    inviteText.append(name1);
                } else {
                    inviteText.append(name2);
                }
                inviteText.append("\u201d  ")
                        .append("\u9080\u8bf7\u4f60\u52a0\u5165\u7fa4\u804a").append(aloneItem.getOtherString())
                        .append("\uff0c\u8fdb\u5165\u53ef\u67e5\u770b\u8be6\u60c5\u3002");
                info.tv_zhuanfa_text.setText(inviteText.toString());
                Glide.with(ctx).load(aloneItem.getText()).into(info.iv_zhuanfa_icon);
                break;
            default:
                break;
        }


    }

    /**
     * Looks the id up through SQLdaoManager and falls back to the app name when no user matches; a
     * null id returns null.
     */
    private String getNameById(Long id) {
        String name = null;
        if (null != id) {

            ShopUserBean shopUserBean = SQLdaoManager.queryShopUserById(id);
            if (null != shopUserBean) {
                name = shopUserBean.getName();
            } else {
                name = ctx.getString(R.string.app_name);
            }

        }


        return name;
    }

    /**
     * Returns the stored user's image, or UserDataUtils.randomImage1() when the id is null or has
     * no match, so the fallback can differ between calls.
     */
    private String getImageById(Long id) {
        String name = null;
        if (null != id) {

            ShopUserBean shopUserBean = SQLdaoManager.queryShopUserById(id);
            if (null != shopUserBean) {
                name = shopUserBean.getImage();
            } else {
                name = UserDataUtils.randomImage1();
            }

        } else {
            name = UserDataUtils.randomImage1();
        }

        return name;
    }

    /**
     * One holder per inflated row, stored as that row's tag. isRight is fixed at creation, and the
     * hb/zz snapshot fields hold the inflated look that disAllView restores on every bind.
     */
    static class ViewHolder {
        public TextView tvSendTime;
        public TextView tvUserName;
        public TextView tvContent;
        public boolean isRight;
        public ImageView iv_video;
        public ImageView iv_yuying;
        public ImageView ivUserhead;
        public LinearLayout ll_hongbao_lingqu;
        public TextView tv_hongbao_lingqu;
        public TextView tv_hongbao_lingqu_you;
        public LinearLayout ll_duihua_yuying;
        public TextView tvyuyingTime;
        public LinearLayout ll_duihua_hb;
        public TextView tv_duihua_hb;
        private TextView tv_duihua_hb_state;
        private Drawable hbBackground;
        private Drawable zzBackground;
        private int hbStateVisibility;
        private CharSequence hbStateText;

        public LinearLayout ll_duihua_zz;
        public TextView tv_duihua_zz;
        public TextView tv_duihua_zz2;

        public LinearLayout ll_duihua_sp;
        public TextView tv_duihua_sp;
        private ImageView iv_duihua_sp;

        public LinearLayout ll_duihua_sq;
        public TextView tv_duihua_sq;
        public ImageView iv_tupian;

        public ImageView iv_yuying_weidui;
        private TextView tv_msgsystem;
        private ImageView hongbao_iv;

        private ConstraintLayout cl_vedio;
        private ImageView iv_vedioimag;
        private TextView tv_vedio_time;
        private ImageView iv_bigemoji;
        private ConstraintLayout cl_personcard;
        private ImageView iv_personcard_head;
        private TextView tv_personcard_name;
        private TextView tv_personcard_number;

        private ConstraintLayout cl_zhuanfa;
        private ImageView iv_zhuanfa_icon;
        private TextView tv_zhuanfa_title;
        private TextView tv_zhuanfa_text;
        private RelativeLayout relativeLayout;
    }
}
