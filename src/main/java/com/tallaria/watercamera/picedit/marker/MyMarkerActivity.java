/*
 * Lists the saved marker stickers in a three-column grid and lets the user delete them. The list
 * is loaded once in onCreate, from the database by sticker type. The same list backs the adapter,
 * so a delete updates the row, the list and the adapter together, then refreshes the empty text.
 */
package com.tallaria.watercamera.picedit.marker;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.picedit.marker.adapter.MyMarkerAdapter;
import com.tallaria.watercamera.picedit.marker.models.Sticker;
import com.tallaria.watercamera.ui.widget.CenterDialog;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved markers (STICKER_WATER_MARKER stickers made in WaterEditActivity). A tap asks
 * whether to delete the marker; on yes it is removed from the database and the grid.
 */
public class MyMarkerActivity extends BaseActivity {

    private List<Sticker> mMarkers = new ArrayList<>();
    private MyMarkerAdapter mAdapter;
    private TextView mEmptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_marker);
        ((TextView) findViewById(R.id.tv_title)).setText("我的水印");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mEmptyText = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // LitePal query on the stickerType column; the type is passed as a string argument to the
        // where clause.
        mMarkers.addAll(DataSupport.where("stickerType = ?", String.valueOf(Sticker.STICKER_WATER_MARKER)).find(Sticker.class));
        mAdapter = new MyMarkerAdapter(mMarkers);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> showDeleteDialog(position));
        showEmpty();
    }

    private void showDeleteDialog(int position) {
        // The two buttons of the reused exit-dialog layout. tv_continue is relabelled 确定 below and
        // is the only one that deletes.
        int[] ids = {R.id.tv_finish, R.id.tv_continue};
        CenterDialog dialog = new CenterDialog(this, R.layout.dialog_exit, ids, true);
        dialog.setOnCenterClickListener((d, v) -> {
            if (v.getId() == R.id.tv_continue) {
                // position was captured when the dialog was built, and the list does not change
                // while the dialog is open.
                Sticker sticker = mMarkers.get(position);
                // The row is deleted from the database before the list entry, so the marker no
                // longer loads next time even if this screen closes right away.
                sticker.delete();
                mMarkers.remove(position);
                mAdapter.replaceData(mMarkers);
                showEmpty();
            }
        });
        dialog.show();
        dialog.setText(R.id.tv_title, "确定删除该水印？");
        dialog.setText(R.id.tv_finish, "取消");
        dialog.setText(R.id.tv_continue, "确定");
    }

    private void showEmpty() {
        mEmptyText.setVisibility(mMarkers.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
