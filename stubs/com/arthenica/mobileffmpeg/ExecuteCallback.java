// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.ExecuteCallback (end of an FFmpeg.executeAsync run).
package com.arthenica.mobileffmpeg;

/** Told when an asynchronous execution ends. */
public interface ExecuteCallback {
    /** returnCode: Config.RETURN_CODE_SUCCESS, Config.RETURN_CODE_CANCEL or ffmpeg's error code. */
    void apply(long executionId, int returnCode);
}
