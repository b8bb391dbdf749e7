// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Statistics (one ffmpeg progress line).
package com.arthenica.mobileffmpeg;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** ffmpeg's progress at one moment, read from its "frame=... time=... speed=..." line. */
public class Statistics {
    private static final Pattern FRAME = Pattern.compile("frame=\\s*(\\d+)");
    private static final Pattern FPS = Pattern.compile("fps=\\s*([\\d.]+)");
    private static final Pattern SIZE = Pattern.compile("size=\\s*(\\d+)\\s*(k|K|M)i?B");
    private static final Pattern BITRATE = Pattern.compile("bitrate=\\s*([\\d.]+)kbits/s");
    private static final Pattern SPEED = Pattern.compile("speed=\\s*([\\d.]+)x");

    /**
     * Only time has a getter; the library's Statistics also exposes frame number, fps, quality,
     * size, bitrate and speed, which here reach only toString.
     */
    private final long executionId;
    private final int videoFrameNumber;
    private final float videoFps;
    private final long size;
    private final int time;
    private final double bitrate;
    private final double speed;

    /** timeMs: output time reached, in milliseconds. */
    Statistics(long executionId, String line, long timeMs) {
        this.executionId = executionId;
        this.time = (int) timeMs;
        Matcher m = FRAME.matcher(line);
        videoFrameNumber = m.find() ? Integer.parseInt(m.group(1)) : 0;
        m = FPS.matcher(line);
        videoFps = m.find() ? Float.parseFloat(m.group(1)) : 0f;
        m = SIZE.matcher(line);
        size = m.find() ? Long.parseLong(m.group(1)) * ("M".equals(m.group(2)) ? 1024L * 1024L : 1024L) : 0L;
        m = BITRATE.matcher(line);
        bitrate = m.find() ? Double.parseDouble(m.group(1)) : 0d;
        m = SPEED.matcher(line);
        speed = m.find() ? Double.parseDouble(m.group(1)) : 0d;
    }

    /** Output time reached so far, in milliseconds. */
    public int getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "Statistics{executionId=" + executionId + ", videoFrameNumber=" + videoFrameNumber + ", videoFps=" + videoFps
                + ", size=" + size + ", time=" + time + ", bitrate=" + bitrate + ", speed=" + speed + "}";
    }
}
