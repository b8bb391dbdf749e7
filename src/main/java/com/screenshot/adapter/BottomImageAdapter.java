/*
 * RecyclerView adapter for a strip of image thumbnails given as drawable resource ids.
 * currentPosition marks the selected item, and only that row shows its top overlay image. Tapping
 * a row reports the position to the listener, moves the selection there and rebinds every row, so
 * the old overlay hides and the new one shows.
 */
package com.screenshot.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.R;

import java.util.ArrayList;
import java.util.List;

public class BottomImageAdapter extends RecyclerView.Adapter<BottomImageAdapter.MyHolder> {

    private List<Integer> datas;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Starts at 0, so the first thumbnail shows as selected before any tap.
     */
    private int currentPosition = 0;

    public BottomImageAdapter(Context context, List<Integer> datas, OnItemClickListener listener) {
        this.context = context;
        this.datas = datas;
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of throwing.
        if(datas == null){
            this.datas = new ArrayList<>();
        }
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pic_bottom_little_layout, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Glide treats the Integer as a drawable resource id.
        Glide.with(context).load(datas.get(position)).into(holder.ivTupian);
        // Every bind sets the overlay's visibility in both cases, so a reused holder never keeps
        // the state of its earlier position.
        if(currentPosition == position){
            holder.ivToptupian.setVisibility(View.VISIBLE);
        }else{
            holder.ivToptupian.setVisibility(View.GONE);
        }
        // The lambda captures the bound position. The listener is called before the selection
        // moves and is not null-checked, so it must be non-null. notifyDataSetChanged then rebinds
        // all rows.
        holder.clAllview.setOnClickListener(v -> {
            listener.OnItemClick(position);
            currentPosition = position;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The annotated fields are filled by ButterKnife.bind through the generated binding class.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_tupian)
        ImageView ivTupian;
        @BindView(R.id.iv_toptupian)
        ImageView ivToptupian;
        @BindView(R.id.cl_allview)
        ConstraintLayout clAllview;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }
}
