/*
 * Adapts a list of PersonBean to a grid, one cell per person showing the name and an avatar loaded
 * through UserDataUtils.setImgUrl. The list is stored as given, not copied, so getCount, getItem
 * and getView always read its current contents. Cells are recycled: a ViewHolder kept in the view
 * tag holds the two child views, so a reused cell skips findViewById and only has its content
 * rebound.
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
import com.screenshot.bean.PersonBean;
import com.screenshot.util.UserDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the people picked for a group avatar: each cell shows the person's avatar and name.
 */
public class GroupUser1Adapter extends BaseAdapter {

    private Context context;
    private List<PersonBean> datas;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so a caller that changes it and calls notifyDataSetChanged
     * sees the change. A null list becomes an empty one.
     */
    public GroupUser1Adapter(Context context, List<PersonBean> datas) {
        this.context = context;
        this.datas = datas != null ? datas : new ArrayList<>();
        // Created once from the given context and reused by every getView call.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list (kept by reference, so passing the list already shown is safe) and
     * refreshes the grid.
     */
    public void setDatas(List<PersonBean> datas) {
        this.datas = datas != null ? datas : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so the list must not change between calls
        // without notifyDataSetChanged.
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not person ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell is available, so one is inflated and its
        // holder attached as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_grid_groupuser1_layout, null);
            holder.image = convertView.findViewById(R.id.iv_groupuser1_image);
            holder.textView = convertView.findViewById(R.id.tv_groupuser1_name);
            convertView.setTag(holder);
        } else {
            // A recycled cell already carries its holder, so its views are reused and only their
            // content changes.
            holder = (ViewHolder) convertView.getTag();
        }
        PersonBean person = datas.get(position);
        holder.textView.setText(person.getName());
        // The image is set on every bind, so a recycled cell gets this person's avatar and not the
        // one it showed before.
        UserDataUtils.setImgUrl(context, holder.image, person.getImag());
        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; it caches the name and image views of one
     * cell.
     */
    static class ViewHolder {
        private TextView textView;
        private ImageView image;
    }
}
