/*
 * Shows one preview: onCreate hands the path passed by startActivity to the VideoView, and
 * playback repeats until the back view finishes the activity.
 */
package com.tallaria.watercamera.videoedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.tallaria.watercamera.R;
import com.tallaria.watercamera.base.BaseActivity;

/**
 * Plays a saved video (extra "path") from its start.
 */
public class VideoPreviewActivity extends BaseActivity {

    public static void startActivity(Activity activity, String path) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        ((TextView) findViewById(R.id.tv_title)).setText("视频预览");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // Looping can only be set on the MediaPlayer handed in once it is prepared; with it the
        // clip restarts when it reaches its end.
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        // start may be called before preparation ends; VideoView holds the request and begins once
        // the file is ready.
        videoView.start();
    }
}
