/*
 * Binds a list of moment entries to rows that show the poster's avatar and name and a one-line
 * preview of the post. For each row, getView looks up the poster through ShopUserModel by the
 * entry's uid. If no poster is found, it builds a placeholder user from the app name, a
 * UserDataUtils random image and the device UUID. The delete icon appears only after
 * setItemDeleteListener has received a listener. A click on it removes the entry from the shared
 * list, reports the position and id to the listener, and redraws the list.
 */
package com.screenshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.gtdev5.geetolsdk.mylibrary.util.DeviceUtils;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.bean.WxMomentBean;
import com.screenshot.model.ShopUserModel;
import com.screenshot.util.UserDataUtils;

import java.util.List;

public class WxMomentSetAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ItemDeleteListener itemDeleteListener;

    /**
     * Assigns the list directly and does not call notifyDataSetChanged, so the caller must refresh
     * the adapter after swapping lists.
     */
    public void setAloneItems(List<WxMomentBean> aloneItems) {
        this.aloneItems = aloneItems;
    }

    private List<WxMomentBean> aloneItems;


    public WxMomentSetAdapter(Context context, List<WxMomentBean> aloneItems) {
        this.context = context;
        this.aloneItems = aloneItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return aloneItems.size();
    }

    @Override
    public Object getItem(int i) {
        return aloneItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the entries' stored ids, not their positions.
        return aloneItems.get(i).get_id();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {



        final WxMomentBean data = aloneItems.get(i);
        // The poster lookup runs on every bind, for fresh and recycled rows alike.
        ShopUserBean puserBean= ShopUserModel.getInstanse(context).getUserById(data.getUid());
        ViewHolder holder = null;
        // A fresh row is inflated and its four views are cached in the tag, and a recycled row
        // reads them back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate
                    (R.layout.item_wxmainset_adapter_layout, null);
            holder.text = (TextView) view.findViewById(R.id.tv_item_wxmian_text1);
            holder.text2 = (TextView) view.findViewById(R.id.tv_item_wxmain_text2);
            holder.image = (ImageView) view.findViewById(R.id.iv_inc_qqredbag_usericon);
            holder.delete = (ImageView) view.findViewById(R.id.iv_item_wxmain_delete);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A new placeholder is built on each bind that misses, so its randomImage1 avatar may
        // differ from one bind to the next.
        if (puserBean==null)
        {
            puserBean = new ShopUserBean(null, context.getResources().getString(org.litepal.R.string.app_name),
                    UserDataUtils.randomImage1(), DeviceUtils.getUUID());
        }
        UserDataUtils.setImgUrl(context,holder.image,puserBean.getImage());
        holder.text.setText(puserBean.getName());

        // An entry with at least one image shows the literal "[图片]" instead of its text.
        if (data.getWm_images()!=null&&data.getWm_images().size()>0)
        {
            holder.text2.setText("[图片]");
        }
        else
        {
            holder.text2.setText(data.getWm_text());
        }

        // Visibility is set in both branches so a recycled row never keeps the delete-icon state
        // of the row it showed before.
        if (itemDeleteListener!=null)
        {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(view1 -> {
                // The entry is removed before the listener runs, so the listener sees the
                // shortened list, and the id it gets was captured from data before the removal.
                aloneItems.remove(i);
                itemDeleteListener.DeleteOnClick(i,data.get_id());
                notifyDataSetChanged();
            });
        }
        else
        {
            holder.delete.setVisibility(View.GONE);
        }
        return view;
    }

    public void setItemDeleteListener(ItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    class ViewHolder {
        TextView text;
        TextView text2;
        ImageView image;
        ImageView delete;
    }

    /**
     * Receives the removed row's position and that entry's id.
     */
    public interface ItemDeleteListener {
        void DeleteOnClick(int pos, Long long1);
    }
}
