/*
 * Backs a ListView of message rows held in a caller-supplied list of MsgAloneBean. getView reuses
 * each row through a ViewHolder stored as the view's tag. It picks one of two avatar URLs by the
 * bean's num, lets two mold values replace that avatar with a bundled icon, and builds the row
 * text from the mold alone or from the mold plus the bean's text. The constructor keeps the
 * caller's list by reference, so remove, insert and the delete button all change that same list.
 */
package com.screenshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;
import com.screenshot.bean.MsgAloneBean;
import com.screenshot.util.UserDataUtils;

import java.util.List;

public class AloneAdapter extends BaseAdapter {
    private List<MsgAloneBean> aloneItems;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Avatar URLs chosen per row: a bean whose getNum is 1 uses image1, and any other value uses
     * image2.
     */
    private String image1;
    private String image2;
    private String wximage;
    private ItemOnClickListener itemOnClickListener;
    private ItemDeleteListener itemDeleteListener;

    public void setAloneItems(List<MsgAloneBean> aloneItems) {
        this.aloneItems = aloneItems;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public AloneAdapter(Context context, List<MsgAloneBean> aloneItems, String image1, String image2, String wximage) {
        this.context = context;
        this.aloneItems = aloneItems;
        this.image1 = image1;
        this.image2 = image2;
        this.wximage = wximage;
        this.inflater = LayoutInflater.from(context);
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
        // The row id is just the position, so an item's id changes whenever items before it are
        // removed or inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        MsgAloneBean bean = aloneItems.get(position);
        // Child views are looked up only when a row is inflated fresh; a reused row takes them
        // from the ViewHolder kept in its tag, so setTag and getTag must stay paired.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_msg_adapter_layout, null);
            holder.text = convertView.findViewById(R.id.tv_item_text);
            holder.image = convertView.findViewById(R.id.iv_item_wxmin_icon);
            holder.delete = convertView.findViewById(R.id.iv_item_wxmain_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The avatar is set first so the mold check below can overwrite it; swapping these two
        // blocks would let the avatar win over the fixed icons.
        if (bean.getNum() == 1) {
            UserDataUtils.setImgUrl(context, holder.image, image1);
        } else {
            UserDataUtils.setImgUrl(context, holder.image, image2);
        }

        // These two mold values load a bundled mipmap through Glide into the same ImageView in
        // place of the avatar.
        if (bean.getMold().equals("[时间]")) {
            Glide.with(context).load(R.mipmap.timex).into(holder.image);
        } else if (bean.getMold().equals("[系统提示]")) {
            Glide.with(context).load(R.mipmap.promptx).into(holder.image);
        }

        String mold = bean.getMold();
        // For the four listed mold values the bean's text is appended directly after the mold, so
        // a bean with one of these molds and text "hi" shows the mold followed by "hi". Any other
        // mold shows only the mold.
        if (mold.equals("[时间]") ||
                mold.equals("[视频聊天]") || mold.equals("[文本]")
                || mold.equals("[系统提示]")) {
            holder.text.setText(bean.getMold() + bean.getText());
        } else {
            holder.text.setText(bean.getMold());
        }

        // The handler captures this row's position and bean. The size check skips the click when
        // that position is already past the end of the list. Otherwise the item is removed from
        // the list before the listener receives the position and the bean's id.
        if (null != itemDeleteListener) {
            holder.delete.setOnClickListener(v -> {
                if (position >= aloneItems.size()) {
                    return;
                }
                aloneItems.remove(position);
                itemDeleteListener.DeleteOnClick(position, bean.get_id());
            });
        }

        return convertView;
    }

    class ViewHolder {
        TextView text;
        ImageView image;
        ImageView delete;
    }

    public void setItemDeleteListener(ItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    /**
     * Callback for the delete button, given the position that was removed and the removed bean's
     * id.
     */
    public interface ItemDeleteListener {
        void DeleteOnClick(int position, Long id);
    }

    private interface ItemOnClickListener {
        void ItenOnClick(int position, MsgAloneBean msgAloneBean);
    }

    /**
     * Both methods change the shared list and then call notifyDataSetChanged so the ListView
     * redraws. The position must be in range for the list's remove or add, or the list throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        aloneItems.remove(position);
        notifyDataSetChanged();
    }

    public void insert(MsgAloneBean msgAloneBean, int position) {
        aloneItems.add(position, msgAloneBean);
        notifyDataSetChanged();
    }
}
