// Stand-in for LanSoSdk's com.lansosdk.videoeditor.VideoEditor: each edit runs the ffmpeg executable (FfmpegRunner).
package com.lansosdk.videoeditor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Video edits made with ffmpeg. Every execute method blocks until the file is written (call it
 * off the main thread) and returns the new file's path, or null when the edit failed. The
 * command of an edit goes through {@link #executeAutoSwitch(List)}, which picks the output file
 * and runs {@link #executeWithEncoder(List, int, String, boolean)}; subclasses may override it.
 * Progress goes to the listener set with {@link #setOnProgessListener}, on the main thread.
 *
 * <p>Only software codecs are available here (H.264 through OpenH264, AAC audio), so the
 * hardware choices fall back to them.
 */
public class VideoEditor {
    private static final String TAG = "VideoEditor";

    /** Video bit rate in bits per second for the encoder; 0 or less lets the encoder choose. */
    public int encodeBitRate = 0;
    /** Forces software decoding (always the case here). */
    public boolean isForceSoftWareDecoder = false;
    /** Asks for a hardware encoder; none exists here, so the software encoder is used. */
    public boolean isForceHWEncoder = false;
    /** Forces software encoding (always the case here). */
    public boolean isForceSoftWareEncoder = false;

    private onVideoEditorProgressListener mProgressListener;
    private Handler mMainHandler;
    /** Length of the output the current edit makes, for progress; 0 takes the first input's. */
    private long mExpectedDurationMs;
    private volatile int mLastPercent = -1;

    public VideoEditor() {
    }

    /** Listener for the progress (0..100) of the edits this editor runs; null removes it. */
    public void setOnProgessListener(onVideoEditorProgressListener listener) {
        mProgressListener = listener;
    }

    /** Rounds value up to the next multiple of 16 (encoders work in 16-pixel blocks), e.g. 300 gives 304. */
    public static int make16Next(int value) {
        if (value <= 0) {
            return 0;
        }
        return (value + 15) / 16 * 16;
    }

    /**
     * Puts the video on a black canvas of padWidth x padHeight with its top-left corner at x, y
     * (a video larger than the canvas is first shrunk to fit).
     */
    public String executePadVideo(String video, int padWidth, int padHeight, int x, int y) {
        if (!isFile(video) || padWidth <= 0 || padHeight <= 0) {
            return null;
        }
        int w = even(padWidth);
        int h = even(padHeight);
        List<String> argv = new ArrayList<>();
        argv.add("-i");
        argv.add(video);
        argv.add("-vf");
        argv.add("scale=w='min(iw," + w + ")':h='min(ih," + h + ")':force_original_aspect_ratio=decrease:force_divisible_by=2,"
                + "pad=" + w + ":" + h + ":x='max(0,min(" + x + ",ow-iw))':y='max(0,min(" + y + ",oh-ih))':color=black");
        return runEdit(argv, 0);
    }

    /** Mirrors the video left to right; durationSec is its length (for progress). */
    public String executeVideoMirrorH(String video, float durationSec) {
        return mirror(video, "hflip", durationSec);
    }

    /** Mirrors the video top to bottom; durationSec is its length (for progress). */
    public String executeVideoMirrorV(String video, float durationSec) {
        // vflip hands on frames with negative line strides, which the OpenH264 encoder turns
        // into blank pictures; copy gives it a normal frame.
        return mirror(video, "vflip,copy", durationSec);
    }

    /** Plays the picture backwards; the sound track, if any, is kept as it is. */
    public String executeVideoReverse(String video) {
        if (!isFile(video)) {
            return null;
        }
        List<String> argv = new ArrayList<>();
        argv.add("-i");
        argv.add(video);
        argv.add("-map");
        argv.add("0:v:0");
        argv.add("-map");
        argv.add("0:a:0?");
        argv.add("-vf");
        argv.add("reverse");
        return runEdit(argv, 0);
    }

    /** Plays picture and sound backwards. */
    public String executeAVReverse(String video) {
        if (!isFile(video)) {
            return null;
        }
        List<String> argv = new ArrayList<>();
        argv.add("-i");
        argv.add(video);
        argv.add("-map");
        argv.add("0:v:0");
        argv.add("-map");
        argv.add("0:a:0?");
        argv.add("-vf");
        argv.add("reverse");
        argv.add("-af");
        argv.add("areverse");
        return runEdit(argv, 0);
    }

    /**
     * Scales the video to width x height and lays the picture png over it at x, y. The picture is
     * scaled to the same width x height, so a picture captured from a view of the video's shown
     * size lands where it was drawn.
     */
    public String executeScaleOverlay(String video, String png, int width, int height, int x, int y) {
        if (!isFile(video) || !isFile(png) || width <= 0 || height <= 0) {
            return null;
        }
        int w = even(width);
        int h = even(height);
        List<String> argv = new ArrayList<>();
        argv.add("-i");
        argv.add(video);
        argv.add("-i");
        argv.add(png);
        argv.add("-filter_complex");
        argv.add("[0:v]scale=" + w + ":" + h + ",setsar=1[base];[1:v]scale=" + w + ":" + h + "[pic];"
                + "[base][pic]overlay=" + x + ":" + y + ":format=auto[v]");
        argv.add("-map");
        argv.add("[v]");
        argv.add("-map");
        argv.add("0:a:0?");
        return runEdit(argv, 0);
    }

    /**
     * Runs the command argv (ffmpeg options and inputs, without encoder settings or output) into
     * a new file in LanSongFileUtil's folder; returns its path, or null on failure.
     */
    public String executeAutoSwitch(List<String> argv) {
        String out = LanSongFileUtil.createMp4FileInBox();
        int bitrate = encodeBitRate > 0 ? encodeBitRate : 0;
        boolean hardware = isForceHWEncoder || !(isForceSoftWareEncoder || checkSoftEncoder());
        int ret = executeWithEncoder(argv, bitrate, out, hardware);
        if (ret != 0 && hardware) {
            sendEncoderEnchange();
            ret = executeWithEncoder(argv, bitrate, out, false);
        }
        if (ret != 0) {
            LanSongFileUtil.deleteFile(out);
            return null;
        }
        return out;
    }

    /** true: only software decoding is available. */
    public boolean checkSoftDecoder() {
        return true;
    }

    /** true: only software encoding is available. */
    public boolean checkSoftEncoder() {
        return true;
    }

    /**
     * Runs argv with the H.264 (OpenH264) video and AAC audio encoders into outPath (replaced if
     * it exists). bitrate in bits per second, 0 or less for the encoder's choice. hardware asks
     * for a hardware encoder, which this stand-in does not have: the software one is used.
     * Returns ffmpeg's exit code (0 on success).
     */
    public int executeWithEncoder(List<String> argv, int bitrate, String outPath, boolean hardware) {
        if (argv == null || outPath == null) {
            return -1;
        }
        if (hardware) {
            Log.d(TAG, "no hardware encoder available, encoding in software");
        }
        List<String> cmd = new ArrayList<>();
        cmd.add("-y");
        cmd.addAll(argv);
        if (!argv.contains("-c:v") && !argv.contains("-vcodec") && !argv.contains("-vn")) {
            cmd.add("-c:v");
            cmd.add("libopenh264");
            cmd.add("-pix_fmt");
            cmd.add("yuv420p");
            if (bitrate > 0) {
                cmd.add("-b:v");
                cmd.add(String.valueOf(bitrate));
            }
        }
        if (!argv.contains("-c:a") && !argv.contains("-acodec") && !argv.contains("-an")) {
            cmd.add("-c:a");
            cmd.add("aac");
        }
        File parent = new File(outPath).getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        String written = FfmpegRunner.safeOutput(cmd, outPath);
        cmd.add(written);
        FfmpegRunner.Result result = FfmpegRunner.run(cmd, mExpectedDurationMs, new FfmpegRunner.Listener() {
            @Override
            public void onLine(String line) {
            }

            @Override
            public void onProgress(String line, long timeMs, float fraction) {
                if (fraction >= 0) {
                    // 100 is sent once the file is complete.
                    postProgress(Math.min(99, (int) (fraction * 100)));
                }
            }
        });
        boolean ok = FfmpegRunner.finishOutput(written, outPath, result.isSuccess());
        if (ok) {
            postProgress(100);
            return 0;
        }
        new File(outPath).delete();
        return result.exitCode != 0 ? result.exitCode : -1;
    }

    /** Tells the editor the encoder was switched for a new attempt: progress starts again from 0. */
    public void sendEncoderEnchange() {
        Log.d(TAG, "encoder changed, starting over");
        mLastPercent = -1;
    }

    private String mirror(String video, String filter, float durationSec) {
        if (!isFile(video)) {
            return null;
        }
        List<String> argv = new ArrayList<>();
        argv.add("-i");
        argv.add(video);
        argv.add("-map");
        argv.add("0:v:0");
        argv.add("-map");
        argv.add("0:a:0?");
        argv.add("-vf");
        argv.add(filter);
        return runEdit(argv, durationSec > 0 ? (long) (durationSec * 1000) : 0);
    }

    private String runEdit(List<String> argv, long durationMs) {
        mExpectedDurationMs = durationMs;
        mLastPercent = -1;
        try {
            return executeAutoSwitch(argv);
        } finally {
            mExpectedDurationMs = 0;
        }
    }

    private void postProgress(final int percent) {
        final onVideoEditorProgressListener listener = mProgressListener;
        if (listener == null || percent == mLastPercent) {
            return;
        }
        mLastPercent = percent;
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            listener.onProgress(this, percent);
            return;
        }
        synchronized (this) {
            if (mMainHandler == null) {
                mMainHandler = new Handler(main);
            }
        }
        mMainHandler.post(() -> listener.onProgress(VideoEditor.this, percent));
    }

    private static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    private static int even(int value) {
        return Math.max(2, value / 2 * 2);
    }
}
