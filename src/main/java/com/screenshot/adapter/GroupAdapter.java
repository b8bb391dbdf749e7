/*
 * Binds a list of MsgGroupBean rows to a ListView, each row with a text line, an avatar and a
 * delete icon. getView looks up each row's sender by uid through SQLdaoManager and loads that
 * user's image with Glide. With no sender found, it falls back to fixed icons chosen by the row's
 * mold. The backing list is held by reference, so setAloneItems, remove, insert and the delete
 * click all change the caller's list, and the delete icon shows only once an ItemDeleteListener
 * has been set.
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
import com.screenshot.bean.MsgGroupBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;

import java.util.List;

public class GroupAdapter  extends BaseAdapter {
    private Context context;
    private List<MsgGroupBean> aloneItems;
    private LayoutInflater inflater;
    private ItemDeleteListener itemDeleteListener;

    /**
     * Swaps the backing list without notifying, so the ListView keeps showing old rows until
     * notifyDataSetChanged is called.
     */
    public void setAloneItems(List<MsgGroupBean> aloneItems) {
        this.aloneItems=aloneItems;
    }

    public GroupAdapter(Context context, List<MsgGroupBean> aloneItems) {
        this.context=context;
        this.aloneItems=aloneItems;
        inflater=LayoutInflater.from(context);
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
        // The position doubles as the id, so ids shift whenever a row is removed or inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
       MsgGroupBean baseAloneItem=aloneItems.get(position);
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_msg_adapter_layout,null);
            holder.text=convertView.findViewById(R.id.tv_item_text);
            holder.image =convertView.findViewById(R.id.iv_item_wxmin_icon);
            holder.delete =convertView.findViewById(R.id.iv_item_wxmain_delete);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }

        // A database lookup runs on every bind, for new and recycled rows alike.
        ShopUserBean mShopUser= SQLdaoManager.queryShopUserById(baseAloneItem.getUid());
        if(mShopUser!=null){
            // The stored image is either a numeric resource id or a path or URL string: parseInt
            // succeeds for "123" and loads that as a resource, while anything non-numeric throws
            // and drops into the string load.
            try {
                Glide.with(context).load(Integer.parseInt(mShopUser.getImage())).into(holder.image);
            }
            catch (Exception e){
                Glide.with(context).load(mShopUser.getImage()).into(holder.image);
            }
        }else {
            // With no matching user, two mold tags get their own mipmap icon and every other mold
            // gets the library launcher icon.
            if(baseAloneItem.getMold().equals("[时间]"))
                Glide.with(context).load(R.mipmap.timex).into(holder.image);
            else if(baseAloneItem.getMold().equals("[系统提示]"))
                Glide.with(context).load(R.mipmap.promptx).into(holder.image);
            else
            Glide.with(context).load(com.lansosdk.R.mipmap.ic_launcher).into(holder.image);
        }
        String mold=baseAloneItem.getMold();
        // Only these four molds append the row text after the tag; any other mold shows the tag
        // alone.
        if(mold.equals("[时间]")||mold.equals("[视频聊天]")||mold.equals("[文本]")||mold.equals("[系统提示]"))
            holder.text.setText(baseAloneItem.getMold()+baseAloneItem.getText());
        else
            holder.text.setText(baseAloneItem.getMold());
        if(itemDeleteListener!=null) {
            holder.delete.setVisibility(View.VISIBLE);
            // The lambda captures the position and bean of this bind; the entry is removed first,
            // then the listener gets that position and the bean's _id, then the list redraws.
            holder.delete.setOnClickListener(v -> {
                aloneItems.remove(position);
                itemDeleteListener.DeleteOnClick(position, baseAloneItem.get_id());
                notifyDataSetChanged();
            });
        }else {
            holder.delete.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder{
        TextView text;
        ImageView image;
        ImageView delete;
    }

    public void setItemDeleteListener(ItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
    }

    public interface ItemDeleteListener{
        void DeleteOnClick(int Position,Long msgId);
    }


    public void remove(int position){
        aloneItems.remove(position);
        notifyDataSetChanged();
    }
    public void insert(MsgGroupBean item, int position){
        aloneItems.add(position, item);
        notifyDataSetChanged();
    }

}
