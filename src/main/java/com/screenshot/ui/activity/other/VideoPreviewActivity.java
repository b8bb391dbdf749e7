/*
 * Queries the external video store when the screen opens, with the most recently modified video
 * first. It keeps only rows whose file still exists and shows them in a grid through
 * VedioPreviewAdapter. initView sets up the grid's click handler before initData fills the videos
 * list. A tap sends the chosen map's path and duration back to the caller and closes the screen.
 */
package com.screenshot.ui.activity.other;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.screenshot.adapter.VedioPreviewAdapter;
import com.screenshot.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lets the user pick one of the device's videos, newest first. The pick is returned with
 * RESULT_OK as "vedio_data" (the file path) and "vedio_time" (the duration in milliseconds, as
 * text); leaving without a pick returns RESULT_CANCELED.
 */
public class VideoPreviewActivity extends BaseActivity {
    private GridView gv_video;
    private TextView tv_empty;
    /**
     * One map per video: the file path under MediaStore.Video.Media.DATA and the duration under
     * MediaStore.Video.Media.DURATION. VedioPreviewAdapter reads the path under the thumbnail DATA
     * key, which is the same "_data" column name, and lets Glide draw a frame of the file.
     */
    private List<HashMap<String, String>> videos = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_video_choose;
    }

    @Override
    protected void initView() {
        initStatuBar();
        setTitle("选择视频");
        gv_video = (GridView) findViewById(R.id.gv_video_list);
        tv_empty = (TextView) findViewById(R.id.tv_video_empty);
        // position indexes videos directly. This is correct because the adapter is built from this
        // same list in initData, and the list is not reassigned after that.
        gv_video.setOnItemClickListener((parent, view, position, id) -> {
            HashMap<String, String> video = videos.get(position);
            Intent intent = new Intent();
            intent.putExtra("vedio_data", video.get(MediaStore.Video.Media.DATA));
            intent.putExtra("vedio_time", video.get(MediaStore.Video.Media.DURATION));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void initData() {
        // The field is reassigned before the adapter is built. The handler reads the field when it
        // is tapped, so the adapter and the click handler both use the queried list.
        videos = queryVideos();
        gv_video.setAdapter(new VedioPreviewAdapter(mContext, videos));
        // An empty result, including one from a failed query, shows the empty hint instead of a
        // blank grid.
        tv_empty.setVisibility(videos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the external video store. Rows without a path or whose file is gone are skipped; a
     * missing duration counts as "0".
     */
    private List<HashMap<String, String>> queryVideos() {
        List<HashMap<String, String>> list = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        Cursor cursor = null;
        try {
            // Sorting by DATE_MODIFIED descending puts the most recently changed video at position
            // 0. The null selection returns every row the provider exposes.
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            // The resolver can return a null cursor, for example when the provider is unavailable.
            // The empty list then makes initData show the hint.
            if (cursor == null) {
                return list;
            }
            // getColumnIndex returns -1 for a column the cursor lacks. The checks below treat that
            // as a missing value, so getString is never called with -1.
            int pathIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            while (cursor.moveToNext()) {
                String path = pathIndex >= 0 ? cursor.getString(pathIndex) : null;
                // The store can list files that have since been deleted. Skipping them keeps the
                // adapter from loading a missing path and keeps the caller from receiving one.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String duration = durationIndex >= 0 ? cursor.getString(durationIndex) : null;
                HashMap<String, String> map = new HashMap<>();
                map.put(MediaStore.Video.Media.DATA, path);
                // The duration keeps the provider's text, e.g. "63500" for 63.5 seconds. The "0"
                // fallback keeps the extra non-null for the caller.
                map.put(MediaStore.Video.Media.DURATION, duration != null ? duration : "0");
                list.add(map);
            }
        } catch (Exception e) {
            // Without read access the store cannot be queried; the empty hint shows instead.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on both the normal path and the exception
            // path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
