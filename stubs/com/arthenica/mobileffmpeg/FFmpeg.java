// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.FFmpeg: runs the ffmpeg executable (FfmpegRunner).
package com.arthenica.mobileffmpeg;

import com.lansosdk.videoeditor.FfmpegRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs ffmpeg with the given arguments (options, inputs and output, without the program name).
 * Log lines and progress go to the callbacks set in Config.
 */
public class FFmpeg {
    private static final AtomicLong sExecutionId = new AtomicLong(3000);

    private FFmpeg() {
    }

    /** Runs the command and waits for it; returns ffmpeg's exit code (0 on success). */
    public static int execute(String[] arguments) {
        return run(sExecutionId.incrementAndGet(), arguments);
    }

    /**
     * Runs the command on a background thread and returns its execution id at once; callback
     * (on that thread) gets the return code when it ends.
     */
    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long id = sExecutionId.incrementAndGet();
        Thread thread = new Thread(() -> {
            int code = run(id, arguments);
            if (callback != null) {
                callback.apply(id, code);
            }
        }, "mobile-ffmpeg-" + id);
        thread.start();
        return id;
    }

    private static int run(final long id, String[] arguments) {
        List<String> args = new ArrayList<>();
        if (arguments != null) {
            for (String a : Arrays.asList(arguments)) {
                // Splitting a command string can leave empty pieces; ffmpeg would take them as file names.
                if (a != null && !a.isEmpty()) {
                    args.add(a);
                }
            }
        }
        Config.startOutput();
        FfmpegRunner.Result result = FfmpegRunner.run(args, 0, new FfmpegRunner.Listener() {
            @Override
            public void onLine(String line) {
                Config.appendOutput(line);
                LogCallback log = Config.logCallback();
                if (log != null) {
                    log.apply(new LogMessage(id, line));
                }
            }

            @Override
            public void onProgress(String line, long timeMs, float fraction) {
                StatisticsCallback statistics = Config.statisticsCallback();
                if (statistics != null) {
                    statistics.apply(new Statistics(id, line, timeMs));
                }
            }
        });
        if (result.exitCode < 0) {
            Config.appendOutput(result.output);
        }
        return result.exitCode == -1 ? 1 : result.exitCode;
    }
}
