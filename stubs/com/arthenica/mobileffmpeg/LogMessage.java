// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.LogMessage (one log line of an execution).
package com.arthenica.mobileffmpeg;

/** One line ffmpeg logged during an execution. */
public class LogMessage {
    /**
     * No log level is kept, and executionId has no getter, unlike the library's LogMessage.
     */
    private final long executionId;
    private final String text;

    LogMessage(long executionId, String text) {
        this.executionId = executionId;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "LogMessage{executionId=" + executionId + ", text=" + text + "}";
    }
}
