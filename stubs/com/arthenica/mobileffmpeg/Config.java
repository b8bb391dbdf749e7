// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Config (return codes, global callbacks, last output).
package com.arthenica.mobileffmpeg;

/** Return codes and the callbacks every FFmpeg execution reports to. */
public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    /** ffmpeg's exit code when it is interrupted. */
    public static final int RETURN_CODE_CANCEL = 255;

    private static volatile LogCallback sLogCallback;
    private static volatile StatisticsCallback sStatisticsCallback;
    private static final StringBuilder sLastOutput = new StringBuilder();

    private Config() {
    }

    /** Callback for every log line of later executions; null removes it. */
    public static void enableLogCallback(LogCallback callback) {
        sLogCallback = callback;
    }

    /** Callback for the progress of later executions; null removes it. */
    public static void enableStatisticsCallback(StatisticsCallback callback) {
        sStatisticsCallback = callback;
    }

    /** Everything the last (or the running) execution has logged. */
    public static String getLastCommandOutput() {
        synchronized (sLastOutput) {
            return sLastOutput.toString();
        }
    }

    static LogCallback logCallback() {
        return sLogCallback;
    }

    static StatisticsCallback statisticsCallback() {
        return sStatisticsCallback;
    }

    static void startOutput() {
        synchronized (sLastOutput) {
            sLastOutput.setLength(0);
        }
    }

    static void appendOutput(String line) {
        synchronized (sLastOutput) {
            sLastOutput.append(line).append('\n');
        }
    }
}
