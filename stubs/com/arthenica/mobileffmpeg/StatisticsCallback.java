// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.StatisticsCallback (ffmpeg's progress).
package com.arthenica.mobileffmpeg;

/** Receives ffmpeg's progress while a command runs (set with Config.enableStatisticsCallback). */
public interface StatisticsCallback {
    void apply(Statistics statistics);
}
