/*
 * Shows friend requests as rows with an avatar, a name, the request message, and either an accept
 * button or an added label. getView reads each NewFriendBean's user, add tip and waiting flag. A
 * null list passed to the constructor becomes an empty one, and setAloneItems can swap the list
 * later.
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
import com.screenshot.bean.NewFriendBean;
import com.screenshot.util.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

public class WxNewFriendPreAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;

    /**
     * Assigns the list directly, with neither the constructor's null check nor a refresh, so
     * callers pass a list and notify the adapter themselves.
     */
    public void setAloneItems(List<NewFriendBean> aloneItems) {
        this.aloneItems = aloneItems;
    }

    private List<NewFriendBean> aloneItems;


    public WxNewFriendPreAdapter(Context context, List<NewFriendBean> aloneItems) {
        this.context = context;
        this.aloneItems = aloneItems;
        inflater = LayoutInflater.from(context);
        if (aloneItems == null) {
            this.aloneItems = new ArrayList<>();
        }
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
        // Row ids are the beans' stored ids.
        return aloneItems.get(i).get_id();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final NewFriendBean data = aloneItems.get(i);
        ViewHolder holder = null;
        // A fresh row is inflated and its five views are cached in the tag, and a recycled row
        // reads them back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_wx_add_friend_layout, null);
            holder.tv_name = view.findViewById(R.id.textView23);
            holder.tv_addtip = view.findViewById(R.id.textView29);
            holder.iv_icon = view.findViewById(R.id.imageView13);
            holder.bt_ok = view.findViewById(R.id.button4);
            holder.tv_has_add = view.findViewById(R.id.textView30);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        // When no user is attached, the name and avatar views are not written on this bind.
        if (data.getUser()!=null)
        {
            TrySetImage(holder.iv_icon,data.getUser().getImage());
            holder.tv_name.setText(data.getUser().getName());
        }
        holder.tv_addtip.setText(data.getAdd_tip());

        // A waiting request shows the button and hides the label, and any other request does the
        // reverse. Both views are set every time so a recycled row matches its new data.
        if (data.getIs_wait()) {
            holder.bt_ok.setVisibility(View.VISIBLE);
            holder.tv_has_add.setVisibility(View.GONE);
        } else {
            holder.bt_ok.setVisibility(View.GONE);
            holder.tv_has_add.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Loads the image through UserDataUtils.setImgUrl with this adapter's context.
     */
    private void TrySetImage(ImageView view,String str){
        UserDataUtils.setImgUrl(context,view,str);
    }

    /**
     * bt_ok is held as a TextView, which is the type the layout lookup is assigned to.
     */
    class ViewHolder {
        //tv_name  tv_addtip  iv_icon  bt_ok  tv_has_add
        TextView tv_name;
        TextView tv_addtip;
        ImageView iv_icon;
        TextView bt_ok;
        TextView tv_has_add;
    }

}
