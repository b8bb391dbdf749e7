/*
 * Reads media durations through MediaPlayer to tell whether an mp3 outlasts a video and so needs
 * clipping.
 */
package com.lansosdk.videoedit;

import android.media.MediaPlayer;

import java.io.IOException;

public class ClipMP3Utils {

    public static boolean needClip(String filePath, String mp3Path) {
        //1.判断视频时长和mp3时长
        //2.如果视频时长小于mp3
        float duration = getLength(filePath);
        float mp3Duration = getLength(mp3Path);
        if (duration<mp3Duration){
            return true;
        }
        return false;
    }

    public static float getLength(String filePath)  {
        try {
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(filePath);
            mp.prepare();
            int duration = mp.getDuration();
            // getDuration gives milliseconds, so 12500 becomes 12.5 seconds; if opening or
            // preparing throws IOException, 1 second is returned instead.
            return (float)duration/1000;
        } catch (IOException e) {
            e.printStackTrace();

        }
        return 1;
    }
}
