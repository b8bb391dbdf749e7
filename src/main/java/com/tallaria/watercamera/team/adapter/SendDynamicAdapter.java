/*
 * Feeds a photo-picking grid: one cell per selected Photo, plus a trailing add cell while fewer
 * than nine are chosen. Each photo cell's close icon removes that photo from the shared list and
 * refreshes the grid. Row views are cached per position in a map instead of being reused through
 * convertView.
 */
package com.tallaria.watercamera.team.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.utils.GlideEngine;

import java.util.HashMap;
import java.util.List;

/**
 * 上传照片Adapter
 */
public class SendDynamicAdapter extends BaseAdapter {

  private Context mContext;
  private List<Photo> mList;
  private LayoutInflater inflater;

  /**
   * The cache holds one view per position for the adapter's lifetime.
   */
  private HashMap<Integer, View> map = new HashMap<Integer, View>();//用来存放View 以便下次获取View

  public SendDynamicAdapter(Context mContext, List<Photo> mList) {
    this.mContext = mContext;
    this.mList = mList;
    inflater = LayoutInflater.from(this.mContext);
  }

  @Override
  public int getCount() {
    if (mList != null) {
      // For example, 4 photos give 5 cells, the fifth being the add cell; 9 photos give no add
      // cell, and a null list gives only the add cell.
      if (mList.size() < 9) {
        return mList.size() + 1;
      } else {
        return mList.size();
      }
    } else {
      return 1;
    }

  }

  @Override
  public Object getItem(int position) {
    // Reads mList directly, so there is no entry for the add cell's position.
    return mList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    // The convertView handed in is ignored; a position's first call inflates a view and later
    // calls return the cached one.
    if (map.get(position) == null) {//等于空说明 没有缓存View
      convertView = inflater.inflate(R.layout.item_add_dynamic, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
      map.put(position, convertView);
    } else {
      convertView = map.get(position);
      holder = (ViewHolder) convertView.getTag();
    }

    // A position at or past the list size is the add cell, whose close icon is hidden.
    if (mList == null || position >= mList.size()) {
      holder.picImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      holder.picImg.setImageResource(R.mipmap.dynamic_add);
      holder.closeImg.setVisibility(View.GONE);
    } else {
      holder.picImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
      String path = mList.get(position).path;
      GlideEngine.getInstance().loadPhoto(mContext, path, holder.picImg);
      holder.closeImg.setVisibility(View.VISIBLE);
    }
    // Reattached on each getView, so after a removal the refreshed views remove by their current
    // positions.
    holder.closeImg.setOnClickListener(v -> {
      mList.remove(position);
      notifyDataSetChanged();
    });
    return convertView;
  }

  /**
   * Stored as the row view's tag, so a cached view gets its holder back.
   */
  class ViewHolder {
    @BindView(R.id.iv_pic)
    ImageView picImg;

    @BindView(R.id.iv_close)
    ImageView closeImg;
    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
