package com.tallaria.watercamera.videoedit;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;

import java.util.ArrayList;

/**
 * Picks videos from the device's media store. startForResult answers request code 100 + type with
 * the chosen paths in extra "paths" (a poster's video slot uses type 3, so 103).
 * Only what the poster screen uses is here; the video screens bring the rest.
 */
public class VideoSelectActivity extends BaseActivity {

    public static void startForResult(Activity activity, int count, int type) {
        Intent intent = new Intent(activity, VideoSelectActivity.class);
        intent.putExtra("count", count);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 100 + type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        ((TextView) findViewById(R.id.tv_title)).setText("选择视频");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ArrayList<String> paths = new ArrayList<>();
        try (Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                paths.add(c.getString(0));
            }
        }
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add(paths.get(position));
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", chosen));
            finish();
        });
    }
}
