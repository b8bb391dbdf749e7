/*
 * onActivityResult fills mPaths and rebuilds the parallel lists mCells and mIcons with the layouts
 * whose cell count equals the number of picked videos. The adapter's current position indexes
 * those lists. compose turns the chosen cells into pixel rectangles so that the i-th path fills
 * the i-th cell. ComposeTask runs VideoLayout off the main thread, copies its output into the
 * app's video folder and deletes the temporary file.
 */
package com.tallaria.watercamera.videoedit;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.VideoLayout;
import com.lansosdk.videoeditor.VideoLayoutParam;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.easyphotos.utils.media.MediaScannerConnectionUtils;
import com.tallaria.watercamera.utils.FileUtils;
import com.tallaria.watercamera.utils.TimeUtils;
import com.tallaria.watercamera.videoedit.adapter.BorderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频拼接: the user picks 2 to 6 videos and one of the layouts for that many, and the videos are
 * composed side by side into one video on a square canvas.
 */
public class PuzzleLibActivity extends BaseActivity {
    /** Request code of the video picker (VideoSelectActivity.startForResult with type 4). */
    private static final int TYPE_PUZZLE = 4;
    /**
     * Picks with fewer videos are rejected in both onActivityResult and compose.
     */
    private static final int MIN_COUNT = 2;
    /**
     * Passed to the picker as its limit, and also the cell count of the largest layouts.
     */
    private static final int MAX_COUNT = 6;
    /** Side of the square canvas, in pixels. */
    private static final int CANVAS = 600;
    /** Cells are given in sixths of the canvas. */
    private static final int GRID = 6;

    /** Layouts as {icon, cells}; each cell is {x, y, width, height} in sixths, one per video. */
    private static final Object[][] LAYOUTS = {
            {R.mipmap.pl_2_1, new int[][]{{0, 0, 3, 6}, {3, 0, 3, 6}}},
            {R.mipmap.pl_2_2, new int[][]{{0, 0, 6, 3}, {0, 3, 6, 3}}},
            {R.mipmap.pl_3_1, new int[][]{{0, 0, 2, 6}, {2, 0, 2, 6}, {4, 0, 2, 6}}},
            {R.mipmap.pl_3_2, new int[][]{{0, 0, 6, 3}, {0, 3, 3, 3}, {3, 3, 3, 3}}},
            {R.mipmap.pl_4_1, new int[][]{{0, 0, 3, 3}, {3, 0, 3, 3}, {0, 3, 3, 3}, {3, 3, 3, 3}}},
            {R.mipmap.pl_5_1, new int[][]{{0, 0, 3, 3}, {3, 0, 3, 3}, {0, 3, 2, 3}, {2, 3, 2, 3}, {4, 3, 2, 3}}},
            {R.mipmap.pl_6_1, new int[][]{{0, 0, 2, 3}, {2, 0, 2, 3}, {4, 0, 2, 3}, {0, 3, 2, 3}, {2, 3, 2, 3}, {4, 3, 2, 3}}},
            {R.mipmap.pl_6_2, new int[][]{{0, 0, 3, 2}, {3, 0, 3, 2}, {0, 2, 3, 2}, {3, 2, 3, 2}, {0, 4, 3, 2}, {3, 4, 3, 2}}},
    };

    /**
     * Replaced, not extended, by each valid pick, and it stays empty until then, so compose
     * refuses to run.
     */
    private ArrayList<String> mPaths = new ArrayList<>();
    /** The layouts for the number of chosen videos, as cells. */
    private final List<int[][]> mCells = new ArrayList<>();
    /**
     * Runs in step with mCells, so the same index means the same layout, and the adapter shows
     * these icons.
     */
    private final List<Integer> mIcons = new ArrayList<>();
    private BorderAdapter mAdapter;
    private TextView mCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle_lib);
        ((TextView) findViewById(R.id.tv_title)).setText("视频拼接");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        TextView doneText = findViewById(R.id.tv_done);
        doneText.setVisibility(View.VISIBLE);
        doneText.setText("生成");
        doneText.setOnClickListener(v -> compose());
        mCountText = findViewById(R.id.tv_count);
        // The picker's answer is matched in onActivityResult against the request code 100 +
        // TYPE_PUZZLE.
        findViewById(R.id.tv_add).setOnClickListener(v -> VideoSelectActivity.startForResult(this, MAX_COUNT, TYPE_PUZZLE));

        RecyclerView recyclerView = findViewById(R.id.rv_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mAdapter = new BorderAdapter(mIcons);
        recyclerView.setAdapter(mAdapter);
        // A tap only marks the layout as current, and compose reads that position later.
        mAdapter.setOnItemClickListener((adapter, view, position) -> mAdapter.setCurrentPosition(position));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancel or missing data is ignored, and the earlier selection stays.
        if (requestCode != 100 + TYPE_PUZZLE || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra("paths");
        // Fewer than two videos leaves the earlier selection untouched and shows a toast.
        if (paths == null || paths.size() < MIN_COUNT) {
            ToastUtils.showShortToast("请至少选择" + MIN_COUNT + "个视频");
            return;
        }
        mPaths = paths;
        mCountText.setText("已选择" + paths.size() + "个视频");
        mCells.clear();
        mIcons.clear();
        // Keeps only the layouts with one cell per video, so 3 videos leave pl_3_1 and pl_3_2 at
        // positions 0 and 1.
        for (Object[] layout : LAYOUTS) {
            int[][] cells = (int[][]) layout[1];
            if (cells.length == paths.size()) {
                mIcons.add((Integer) layout[0]);
                mCells.add(cells);
            }
        }
        mAdapter.notifyDataSetChanged();
        // The choice resets to the first matching layout after every new pick.
        mAdapter.setCurrentPosition(0);
    }

    private void compose() {
        if (mPaths.size() < MIN_COUNT) {
            ToastUtils.showShortToast("请先选择" + MIN_COUNT + "-" + MAX_COUNT + "个视频");
            return;
        }
        int position = mAdapter.getCurrentPosition();
        // Rejects a position that is unset or outside the matching layouts.
        if (position < 0 || position >= mCells.size()) {
            ToastUtils.showShortToast("请选择布局");
            return;
        }
        int[][] cells = mCells.get(position);
        VideoLayoutParam[] params = new VideoLayoutParam[cells.length];
        // 600 / 6 gives 100 pixels per sixth, so the cell {3, 0, 3, 6} becomes x 300, y 0, width
        // 300, height 600.
        int unit = CANVAS / GRID;
        for (int i = 0; i < cells.length; i++) {
            int[] c = cells[i];
            // The i-th picked video fills the i-th cell, and the two lengths agree because the
            // layouts were filtered by path count.
            params[i] = new VideoLayoutParam(mPaths.get(i), c[0] * unit, c[1] * unit, c[2] * unit, c[3] * unit);
        }
        // unit * GRID is 600 here, and using it keeps every cell inside the canvas even when
        // CANVAS is not a multiple of GRID.
        new ComposeTask(params, unit * GRID).execute();
    }

    /** Composes the videos off the main thread, then saves the result and offers to play it. */
    private class ComposeTask extends AsyncTask<Object, Object, String> {
        private final VideoLayoutParam[] params;
        private final int size;

        ComposeTask(VideoLayoutParam[] params, int size) {
            this.params = params;
            this.size = size;
        }

        @Override
        protected void onPreExecute() {
            showProgress(true, "视频生成中...");
        }

        @Override
        protected String doInBackground(Object... objects) {
            VideoLayout layout = new VideoLayout();
            VideoLayoutParam[] p = params;
            // The VideoLayout call is chosen by cell count, each one getting the square size as
            // both width and height and the params in cell order. Any other count returns null,
            // which onPostExecute reports as a failure.
            switch (p.length) {
                case 2:
                    return layout.executeLayoutScale2Video(size, size, p[0], p[1]);
                case 3:
                    return layout.executeLayoutScale3Video(size, size, p[0], p[1], p[2]);
                case 4:
                    return layout.executeLayoutScale4Video(size, size, p[0], p[1], p[2], p[3]);
                case 5:
                    return layout.executeLayoutScale5Video(size, size, p[0], p[1], p[2], p[3], p[4]);
                case 6:
                    return layout.executeLayoutScale6Video(size, size, p[0], p[1], p[2], p[3], p[4], p[5]);
                default:
                    return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress is hidden before either outcome is handled.
            showProgress(false, null);
            // The millisecond stamp gives each result its own file name.
            String savePath = Key.SAVE_PATH_VIDEO + "/video_" + TimeUtils.now() + ".mp4";
            // The composed output is deleted only after the copy succeeds, and otherwise it stays
            // where VideoLayout left it.
            if (result != null && FileUtils.doCopyFile(result, savePath)) {
                LanSongFileUtil.deleteFile(result);
                // Lets galleries index the saved video before showDialog is handed its path.
                MediaScannerConnectionUtils.refresh(mActivity, savePath);
                showDialog(savePath);
            } else {
                ToastUtils.showShortToast("生成失败，请重试");
            }
        }
    }
}
