/*
 * Feeds a list of image paths to a GridView, binding each cell through a ViewHolder cached in the
 * view tag. getView first sets the image height to the grid's column width, then either hides the
 * image for a null or empty path or loads the path with Glide, centre-cropped. isEnabled applies
 * the same null-or-empty test, so the cells getView leaves blank are also the ones that take no
 * clicks.
 */
package com.screenshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tallaria.watercamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The image grid of one moment in the Moments preview: square, centre-cropped cells. An empty
 * path is a blank cell, which the preview inserts to lay four images out 2x2.
 */
public class WxMomentImagesAdapter extends BaseAdapter {
    private Context context;
    private List<String> datas;
    private LayoutInflater inflater;

    /**
     * A null list becomes an empty one.
     */
    public WxMomentImagesAdapter(Context context, List<String> datas) {
        this.context = context;
        // Kept by reference, not copied.
        this.datas = datas != null ? datas : new ArrayList<>();
        inflater = LayoutInflater.from(context);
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
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false applies the layout's params without attaching
            // the view; the grid attaches it itself.
            convertView = inflater.inflate(R.layout.item_grid_moment_image_layout, parent, false);
            holder.image = convertView.findViewById(R.id.iv_moment_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Once the grid knows its column width, cells are made square; until then the layout's
        // fixed height is used.
        if (parent instanceof GridView) {
            // For example, a column width of 300 px sets the image height to 300 px.
            int columnWidth = ((GridView) parent).getColumnWidth();
            if (columnWidth > 0) {
                ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
                lp.height = columnWidth;
                // setLayoutParams requests a new layout, so the new height takes effect.
                holder.image.setLayoutParams(lp);
            }
        }
        String path = datas.get(position);
        if (path == null || path.isEmpty()) {
            // INVISIBLE rather than GONE, so the blank cell still takes up its space in the grid.
            holder.image.setVisibility(View.INVISIBLE);
            // Clearing cancels any load this recycled view started for an earlier path, so that
            // image cannot land in a blank cell.
            Glide.with(context).clear(holder.image);
        } else {
            // Visibility is reset because a recycled view may have been made invisible as a blank
            // cell earlier.
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(path).apply(new RequestOptions().centerCrop()).into(holder.image);
        }
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // The blank padding cell cannot be tapped.
        String path = datas.get(position);
        // A null path counts as blank too, the same test getView uses.
        return path != null && !path.isEmpty();
    }

    static class ViewHolder {
        private ImageView image;
    }
}
