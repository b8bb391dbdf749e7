/*
 * Lists every video the media store reports whose file exists, in a three-column grid, and lets
 * the user toggle up to mCount of them. The intent extras set the limits and the mode. queryVideos
 * fills two index-aligned lists, and the item click keeps the selection and the counter in the
 * done text in step. done either returns the selection or opens the editor named by the type with
 * the first chosen path. For TYPE_VIDEO_MUSIC that path is a copy made under the temp folder.
 */
package com.tallaria.watercamera.videoedit;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.constant.Key;
import com.tallaria.watercamera.utils.FileUtils;
import com.tallaria.watercamera.utils.GlideEngine;
import com.tallaria.watercamera.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks videos from the phone's media store. Started with {@link #start} the type names the
 * editor that opens next with the chosen video (extra "path"); started with
 * {@link #startForResult} the chosen paths go back to the caller under "paths", with request code
 * 100 + type.
 */
public class VideoSelectActivity extends BaseActivity {
    /** Video watermark: opens VideoMarkActivity. */
    public static final int TYPE_VIDEO_MARK = 2;
    /** Add music: opens VideoMusicActivity. */
    public static final int TYPE_VIDEO_MUSIC = 100;

    /**
     * Upper bound of the selection, at least 1 after onCreate.
     */
    private int mCount;
    /**
     * Fewest picks done accepts; start passes it in, while startForResult always uses 1.
     */
    private int mMinCount;
    private int mType;
    private boolean mForResult;
    /**
     * mVideos and mDurations are filled together, so index i of one belongs to index i of the
     * other; the adapter relies on this.
     */
    private final List<String> mVideos = new ArrayList<>();
    private final List<Long> mDurations = new ArrayList<>();
    /**
     * Chosen paths in tap order; the first entry is the one an editor opens, and the list itself
     * is returned as the "paths" result.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private TextView mDoneText;

    /**
     * @param count    most videos the user may pick
     * @param type     what comes next: {@link #TYPE_VIDEO_MARK} or {@link #TYPE_VIDEO_MUSIC}
     * @param minCount fewest videos the user must pick (at least one)
     */
    public static void start(Activity activity, int count, int type, int minCount) {
        activity.startActivity(getIntent(activity, count, type, minCount, false));
    }

    /** Returns the chosen paths under "paths" to activity's onActivityResult, request code 100 + type. */
    public static void startForResult(Activity activity, int count, int type) {
        // The request code is 100 + type, so TYPE_VIDEO_MARK gives 102 and TYPE_VIDEO_MUSIC gives
        // 200.
        activity.startActivityForResult(getIntent(activity, count, type, 1, true), 100 + type);
    }

    private static Intent getIntent(Activity activity, int count, int type, int minCount, boolean forResult) {
        Intent intent = new Intent(activity, VideoSelectActivity.class);
        intent.putExtra("count", count);
        intent.putExtra("type", type);
        intent.putExtra("min", minCount);
        intent.putExtra("forResult", forResult);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        // Values below 1 are raised to 1, so a count of 0 still lets one video be chosen.
        mCount = Math.max(1, getIntent().getIntExtra("count", 1));
        mMinCount = Math.max(1, getIntent().getIntExtra("min", 1));
        // Type 0 or any other unknown value means done does nothing unless the screen was started
        // for a result.
        mType = getIntent().getIntExtra("type", 0);
        mForResult = getIntent().getBooleanExtra("forResult", false);

        ((TextView) findViewById(R.id.tv_title)).setText("选择视频");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mDoneText = findViewById(R.id.tv_done);
        mDoneText.setVisibility(View.VISIBLE);
        mDoneText.setOnClickListener(v -> done());
        updateDoneText();

        queryVideos();
        // Runs after queryVideos has filled mVideos synchronously; with no permission or no
        // videos, the empty text shows.
        findViewById(R.id.tv_empty).setVisibility(mVideos.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = findViewById(R.id.rv_video);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        VideoAdapter adapter = new VideoAdapter(mVideos);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            String path = mVideos.get(position);
            // Tapping a chosen video unselects it. A new pick is refused with a toast once mCount
            // is reached, and then nothing is redrawn; with mCount 2 and two picks, a third tap
            // only shows the limit toast.
            if (mSelected.contains(path)) {
                mSelected.remove(path);
            } else if (mSelected.size() < mCount) {
                mSelected.add(path);
            } else {
                ToastUtils.showShortToast("最多选择" + mCount + "个视频");
                return;
            }
            // The whole grid is redrawn because each selected mark is worked out in convert from
            // mSelected, not stored per item.
            adapter.notifyDataSetChanged();
            updateDoneText();
        });
    }

    private void updateDoneText() {
        mDoneText.setText("完成(" + mSelected.size() + "/" + mCount + ")");
    }

    /** Videos of the media store whose file is there, newest first. */
    private void queryVideos() {
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
        Cursor cursor = null;
        try {
            // Reading external media without permission throws SecurityException; it is only
            // printed, the cursor stays null and the list stays empty.
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            return;
        }
        try {
            int pathCol = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int durationCol = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathCol);
                // Rows whose path is null or no longer a file are skipped, and a duration is only
                // added together with its path, which keeps the two lists aligned.
                if (path != null && new File(path).isFile()) {
                    mVideos.add(path);
                    // If the provider lacks the duration column, getColumnIndex returns -1 and the
                    // duration is taken as 0, shown as 00:00.
                    mDurations.add(durationCol >= 0 ? cursor.getLong(durationCol) : 0L);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void done() {
        // Checked first in both modes: with mMinCount 3 and two picks, the toast asks for at least
        // three and nothing is returned or opened.
        if (mSelected.size() < mMinCount) {
            ToastUtils.showShortToast(mMinCount > 1 ? "请至少选择" + mMinCount + "个视频" : "请选择视频");
            return;
        }
        if (mForResult) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("paths", mSelected);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Only the first pick is passed on, even when more were selected.
        String path = mSelected.get(0);
        Intent intent;
        if (mType == TYPE_VIDEO_MARK) {
            intent = new Intent(this, VideoMarkActivity.class);
        } else if (mType == TYPE_VIDEO_MUSIC) {
            // The music editor deletes its video when the user leaves it, so it gets a copy.
            String copy = Key.TEMP_SAVE_PATH + "/video_" + TimeUtils.now() + ".mp4";
            // If the copy fails, the selection screen stays open, so the user can try again.
            if (!FileUtils.doCopyFile(path, copy)) {
                ToastUtils.showShortToast("视频读取失败");
                return;
            }
            path = copy;
            intent = new Intent(this, VideoMusicActivity.class);
        } else {
            // An unknown type leaves the screen open with nothing started.
            return;
        }
        intent.putExtra("path", path);
        startActivity(intent);
        // The selection screen closes once the editor starts, so going back from the editor does
        // not return here.
        finish();
    }

    private class VideoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        VideoAdapter(List<String> data) {
            super(R.layout.item_video_select, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            GlideEngine.getInstance().loadPhoto(mContext, item, helper.getView(R.id.iv_cover));
            // Durations are in milliseconds and the adapter position indexes mDurations: 125000 ms
            // gives 125 s, shown as 02:05. Minutes are not capped, so 3725 s shows as 62:05.
            long seconds = mDurations.get(helper.getAdapterPosition()) / 1000;
            helper.setText(R.id.tv_duration, String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            // The mark follows mSelected, which is why the click handler redraws everything.
            helper.setVisible(R.id.iv_selected, mSelected.contains(item));
        }
    }
}
