/*
 * Renders a feed of WxMomentBean posts. Each row shows the author's avatar and name, collapsible
 * text, one image or an image grid, a location, a time, a delete label for the viewer's own posts,
 * and a likes line above a comment list. getView binds a ButterKnife ViewHolder cached in the row
 * tag and fills it from the post, building fresh child adapters for the image grid and the comment
 * list on each bind. The set of expanded text positions is shared across rows. Clicking a toggle
 * changes that set and redraws the whole list, which reruns each row's posted line check.
 */
package com.screenshot.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.DeviceUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.bean.WxMomentBean;
import com.screenshot.util.UserDataUtils;
import com.screenshot.widget.MaxGridView;
import com.screenshot.widget.MaxListView;

import java.util.ArrayList;
import java.util.List;

public class WxMomentPreviewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<WxMomentBean> datas;
    /**
     * The viewer's id; a post whose author has this id shows the delete label.
     */
    private Long mypid;
   /**
    * Positions whose long text is expanded. They are stored by position, so an entry refers to
    * whichever post sits there.
    */
   private List<Integer> showtextposition;
    public WxMomentPreviewAdapter(Context context, List<WxMomentBean> datas, Long mypid) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
        this.mypid = mypid;
        this.showtextposition = new ArrayList<>();
        showtextposition.clear();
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
        // The id is the position itself, so ids shift when posts are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WxMomentBean moment = datas.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wxmoment_preview_main_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShopUserBean user = moment.getUser();
        if (user == null) {
            // A post without an author is shown under a placeholder user with id -1, so it shows
            // the delete label only when mypid is -1.
            user = new ShopUserBean(-1L, context.getResources().getString(org.litepal.R.string.app_name), UserDataUtils.randomImage1(), DeviceUtils.getUUID());
        }
        UserDataUtils.setImgUrl(context, viewHolder.ivMomentUsericon, user.getImage());
        viewHolder.tvUsername.setText(user.getName());
        // A rebind drops the line check that the row's previous bind posted.
        viewHolder.tvMomenttext.removeCallbacks(viewHolder.textCheck);
        if (Utils.isNotEmpty(moment.getWm_text())) {
            viewHolder.tvMomenttext.setVisibility(View.VISIBLE);
            viewHolder.tvMomenttext.setText(moment.getWm_text());
            // The cap is lifted before measuring, so the posted check counts every line rather
            // than a count clipped by an earlier bind of this recycled row.
            viewHolder.tvMomenttext.setMaxLines(100);
            // getLineCount is only meaningful after the TextView has been laid out, so the check
            // runs through post rather than inline. With more than 6 lines and not expanded, the
            // text is clamped to 6 and the toggle offers 全文. With more than 6 lines and expanded,
            // all lines show and the toggle offers 收起. With 6 or fewer lines, the toggle is
            // hidden.
            viewHolder.textCheck = () -> {
            if (viewHolder.tvMomenttext.getLineCount() > 6 && !showtextposition.contains(position)) {
                viewHolder.tvMomentTextmore.setVisibility(View.VISIBLE);
                viewHolder.tvMomentTextmore.setText("全文");
                viewHolder.tvMomenttext.setMaxLines(6);
                viewHolder.tvMomentTextmore.setOnClickListener(v -> {
                    showtextposition.add(position);
                    notifyDataSetChanged();
                });
            }else if (viewHolder.tvMomenttext.getLineCount() > 6 && showtextposition.contains(position)) {
                viewHolder.tvMomentTextmore.setVisibility(View.VISIBLE);
                viewHolder.tvMomenttext.setMaxLines(100);
                viewHolder.tvMomentTextmore.setText("收起");
                viewHolder.tvMomentTextmore.setOnClickListener(v -> {
                    // The cast selects remove(Object), which drops the value. remove(int) would
                    // drop the entry at that index instead, so position 5 in a two-entry list
                    // would throw.
                    showtextposition.remove((Integer) position);
                    notifyDataSetChanged();
                });
            } else {
                viewHolder.tvMomenttext.setMaxLines(100);
                viewHolder.tvMomentTextmore.setVisibility(View.GONE);
            }
            };
            viewHolder.tvMomenttext.post(viewHolder.textCheck);
        } else {
            viewHolder.tvMomenttext.setVisibility(View.GONE);
            viewHolder.tvMomentTextmore.setVisibility(View.GONE);
        }
        viewHolder.images = moment.getWm_images();
        // The image count decides the layout. None hides both views, one is loaded into the single
        // image view with Glide, and more than one fills the grid.
        if (viewHolder.images == null || viewHolder.images.size() == 0) {
            viewHolder.ivSingleimage.setVisibility(View.GONE);
            viewHolder.gv9image.setVisibility(View.GONE);
        }
        if (viewHolder.images != null && viewHolder.images.size() == 1) {
            viewHolder.ivSingleimage.setVisibility(View.VISIBLE);
            viewHolder.gv9image.setVisibility(View.GONE);
            Glide.with(context).load(viewHolder.images.get(0)).into(viewHolder.ivSingleimage);
        }
        if (viewHolder.images != null && viewHolder.images.size() > 1) {
            viewHolder.ivSingleimage.setVisibility(View.GONE);
            viewHolder.gv9image.setVisibility(View.VISIBLE);
            // The grid adapter gets the padded copy from add5image, so the post's own list keeps
            // its four entries.
            if (viewHolder.images.size() == 4) {
                viewHolder.add5image();
            }
            viewHolder.imagesAdapter = new WxMomentImagesAdapter(context, viewHolder.images);
            viewHolder.gv9image.setAdapter(viewHolder.imagesAdapter);
        }
        if (Utils.isNotEmpty(moment.getWm_address())) {
            viewHolder.tvMomentLocation.setVisibility(View.VISIBLE);
            viewHolder.tvMomentLocation.setText(moment.getWm_address());
        } else {
            viewHolder.tvMomentLocation.setVisibility(View.GONE);
        }
        viewHolder.tvMomentTime.setText(moment.getWm_sendtime());
        if (user.get_id().equals(mypid)) {
            viewHolder.tvMomentDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMomentDelete.setVisibility(View.GONE);
        }
        viewHolder.wm_msgs = moment.getWm_msgs();
        // With no comments, the bottom block shows only when there are likes, and then without the
        // divider. With comments, the block and the list always show, and the divider appears only
        // when likes are also present.
        if (viewHolder.wm_msgs == null || viewHolder.wm_msgs.size() == 0) {
            if (Utils.isNotEmpty(moment.getWm_zan())) {
                viewHolder.llBottomZanSuggest.setVisibility(View.VISIBLE);
                viewHolder.vZanandsugestLine.setVisibility(View.GONE);
                viewHolder.tvZan.setVisibility(View.VISIBLE);
                viewHolder.lvSuggest.setVisibility(View.GONE);
                // The like icon span over indexes 0-3 covers the three placeholder characters, so
                // "111" plus likes "A,B" displays as the icon followed by A,B.
                String s = "111" + moment.getWm_zan() ;
                ImageSpan imageSpan = new ImageSpan(context, R.mipmap.dianzhan);
                SpannableString spanString = new SpannableString(s);
                spanString.setSpan(imageSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvZan.setText(spanString);
            } else {
                viewHolder.llBottomZanSuggest.setVisibility(View.GONE);
            }
        } else {
            viewHolder.llBottomZanSuggest.setVisibility(View.VISIBLE);
            viewHolder.lvSuggest.setVisibility(View.VISIBLE);
            // A new comment adapter is built on every bind from the post's message list.
            viewHolder.suggestPreviewAdapter = new WxMomentSuggestPreviewAdapter(context, moment.getWm_msgs());
            viewHolder.lvSuggest.setAdapter(viewHolder.suggestPreviewAdapter);
            if (Utils.isNotEmpty(moment.getWm_zan())) {
                viewHolder.vZanandsugestLine.setVisibility(View.VISIBLE);
                viewHolder.tvZan.setVisibility(View.VISIBLE);
                String s = "111" + moment.getWm_zan() ;
                ImageSpan imageSpan = new ImageSpan(context, R.mipmap.dianzhan);
                SpannableString spanString = new SpannableString(s);
                spanString.setSpan(imageSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvZan.setText(spanString);
            } else {
                viewHolder.vZanandsugestLine.setVisibility(View.GONE);
                viewHolder.tvZan.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.iv_moment_usericon)
        ImageView ivMomentUsericon;
        @BindView(R.id.tv_username)
        TextView tvUsername;
        @BindView(R.id.tv_momenttext)
        TextView tvMomenttext;
        @BindView(R.id.tv_moment_textmore)
        TextView tvMomentTextmore;
        @BindView(R.id.gv_9image)
        MaxGridView gv9image;
        @BindView(R.id.iv_singleimage)
        ImageView ivSingleimage;
        @BindView(R.id.tv_moment_location)
        TextView tvMomentLocation;
        @BindView(R.id.tv_moment_time)
        TextView tvMomentTime;
        @BindView(R.id.tv_moment_delete)
        TextView tvMomentDelete;
        @BindView(R.id.iv_moment_suggest)
        ImageView ivMomentSuggest;
        @BindView(R.id.tv_zan)
        TextView tvZan;
        @BindView(R.id.v_zanandsugest_line)
        View vZanandsugestLine;
        @BindView(R.id.lv_suggest)
        MaxListView lvSuggest;
        @BindView(R.id.ll_bottom_zan_suggest)
        LinearLayout llBottomZanSuggest;
        /**
         * images, wm_msgs and the two child adapters are replaced on each bind. textCheck is the
         * runnable most recently posted for this row.
         */
        private List<String> images;
        private ShopUserBean userBean;
        private WxMomentImagesAdapter imagesAdapter;
        private List<String> wm_msgs;
        private WxMomentSuggestPreviewAdapter suggestPreviewAdapter;
        private Runnable textCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        // Four images are laid out 2x2 in the 3-column grid by inserting an empty slot.
        public void add5image() {
            // [a, b, c, d] becomes the new list [a, b, "", c, d], which in three columns fills a,
            // b and a blank, then c, d. Any other count leaves images as it is.
            if (images != null && images.size() == 4) {
                List<String> list = new ArrayList<>();
                list.addAll(images);
                list.add(2, "");
                images = list;
            }
        }

    }
}
