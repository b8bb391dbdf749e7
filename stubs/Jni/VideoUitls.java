// Stand-in for EpMedia's Jni.VideoUitls (media facts read with the ffmpeg executable).
package Jni;

import com.lansosdk.videoeditor.FfmpegRunner;

/** Media helpers. */
public class VideoUitls {

    private VideoUitls() {
    }

    /** Length of the media file in microseconds, 0 when it cannot be read. */
    public static long getDuration(String path) {
        return FfmpegRunner.durationMs(path) * 1000L;
    }
}
