/*
 * Queries audio in MediaStore sorted by title, turns each row whose file exists into {path, name,
 * duration text}, and lists these after a fixed no-music row. A tap posts that row's path and name
 * on the default EventBus and closes the screen, so the receiver has to be registered while this
 * screen is open.
 */
package com.tallaria.watercamera.videoedit;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;
import com.tallaria.watercamera.models.EventStrings;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks the music to mix into a video from the phone's media store. The choice goes to the editor
 * as EventStrings("refresh_music", path, name); the first row, "无", takes the music off.
 */
public class SelectMusicActivity extends BaseActivity {
    private static final String NONE = "无";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);
        ((TextView) findViewById(R.id.tv_title)).setText("选择音乐");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        List<String[]> musics = queryMusics();
        // The empty hint is decided before the no-music row is added, so it shows when nothing was
        // found even though that row is always there.
        findViewById(R.id.tv_empty).setVisibility(musics.isEmpty() ? View.VISIBLE : View.GONE);
        // Path and name are both NONE, so the receiver gets 无 for both, and the empty third field
        // leaves the duration blank.
        musics.add(0, new String[]{NONE, NONE, ""});
        RecyclerView recyclerView = findViewById(R.id.rv_music);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MusicAdapter adapter = new MusicAdapter(musics);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            String[] music = musics.get(position);
            // music[0] is the path and music[1] the name, and the duration text is not sent.
            EventBus.getDefault().post(new EventStrings(EventStrings.EVENT_REFRESH_MUSIC, music[0], music[1]));
            finish();
        });
    }

    /** Each music as {path, name, duration text}, in title order; files that are gone are left out. */
    private List<String[]> queryMusics() {
        List<String[]> list = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION};
        Cursor cursor = null;
        try {
            // Without permission to read audio the query can throw SecurityException, and the list
            // then stays empty.
            cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Audio.Media.TITLE);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // The query can also return null, and that gives the same empty list.
        if (cursor == null) {
            return list;
        }
        try {
            // getColumnIndex gives -1 for a missing column, which the title and duration reads
            // check for.
            int pathCol = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int titleCol = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int durationCol = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathCol);
                // Rows whose file is gone from disk are skipped.
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                String title = titleCol >= 0 ? cursor.getString(titleCol) : null;
                if (title == null) {
                    // A missing title falls back to the file name.
                    title = new File(path).getName();
                }
                // Milliseconds become whole seconds, so 215500 ms is 215 s and shows as 03:35,
                // while 100 minutes or more shows three digits.
                long seconds = durationCol >= 0 ? cursor.getLong(durationCol) / 1000 : 0;
                list.add(new String[]{path, title, String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)});
            }
        } finally {
            // Closed in finally so the cursor is released even if the loop throws.
            cursor.close();
        }
        return list;
    }

    private static class MusicAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {
        MusicAdapter(List<String[]> data) {
            super(R.layout.item_music, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String[] item) {
            // item[0], the path, is not shown in the row.
            helper.setText(R.id.tv_name, item[1]);
            helper.setText(R.id.tv_duration, item[2]);
        }
    }
}
