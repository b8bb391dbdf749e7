// Stand-in for EpMedia's Jni.FFmpegCmd: runs an ffmpeg command with the ffmpeg executable (FfmpegRunner).
package Jni;

import VideoHandle.OnEditorListener;

import com.lansosdk.videoeditor.FfmpegRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs ffmpeg commands. */
public class FFmpegCmd {

    private FFmpegCmd() {
    }

    /**
     * Runs cmds (the first element may be the program name "ffmpeg") and waits for it; progress
     * (0..1) is measured against durationUs, the output's length in microseconds (0 or less: the
     * first input's length). The listener is called on this thread: onProgress while it runs,
     * then onSuccess or onFailure.
     */
    public static void exec(String[] cmds, long durationUs, final OnEditorListener listener) {
        List<String> args = new ArrayList<>(Arrays.asList(cmds == null ? new String[0] : cmds));
        if (!args.isEmpty() && ("ffmpeg".equals(args.get(0)) || args.get(0).endsWith("/ffmpeg"))) {
            args.remove(0);
        }
        FfmpegRunner.Result result = FfmpegRunner.run(args, durationUs > 0 ? durationUs / 1000 : 0, new FfmpegRunner.Listener() {
            @Override
            public void onLine(String line) {
            }

            @Override
            public void onProgress(String line, long timeMs, float fraction) {
                if (listener != null && fraction >= 0) {
                    listener.onProgress(fraction);
                }
            }
        });
        if (listener == null) {
            return;
        }
        if (result.isSuccess()) {
            listener.onProgress(1f);
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }
}
