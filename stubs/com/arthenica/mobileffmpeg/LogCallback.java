// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.LogCallback (ffmpeg's log lines).
package com.arthenica.mobileffmpeg;

/** Receives every line ffmpeg logs while a command runs (set with Config.enableLogCallback). */
public interface LogCallback {
    void apply(LogMessage message);
}
