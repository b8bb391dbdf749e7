/*
 * Measures media file durations in seconds with MediaPlayer, and reports whether background music
 * is longer than a video and so needs trimming.
 */
package com.tallaria.watercamera.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class ClipMP3Utils {

    public static boolean needClip(String bgm, String video) {
        float bgmLength = getLength(bgm);
        float videoLength = getLength(video);
        // Equal lengths give false, so only strictly longer music counts.
        return bgmLength > videoLength;
    }

    /**
     * getDuration is in milliseconds, so 2500 becomes 2.5 seconds.
     */
    public static float getLength(String path) {
        // When setDataSource or prepare throws an IOException, this default of one second is
        // returned.
        float length = 1;
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
            length = mp.getDuration() / 1000f;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mp.release();
        }
        return length;
    }
}
