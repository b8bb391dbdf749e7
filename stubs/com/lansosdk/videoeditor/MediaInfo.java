// Stand-in for LanSoSdk's com.lansosdk.videoeditor.MediaInfo: reads a file's streams from `ffmpeg -i` (FfmpegRunner.probe).
package com.lansosdk.videoeditor;

/** Facts about a media file, filled in by {@link #prepare()}. */
public class MediaInfo {
    /** The file this describes. */
    public final String filePath;
    /** Size of the stored picture in pixels (before rotation). */
    public int vWidth;
    public int vHeight;
    /** Clockwise angle the picture is turned when shown: 0, 90, 180 or 270. */
    public float vRotateAngle;

    private FfmpegRunner.Probe mProbe;

    public MediaInfo(String path) {
        filePath = path;
    }

    /** Reads the file; true when it holds a video stream with a known size. */
    public boolean prepare() {
        mProbe = FfmpegRunner.probe(filePath);
        vWidth = mProbe.width;
        vHeight = mProbe.height;
        vRotateAngle = mProbe.rotation;
        return mProbe.opened && mProbe.hasVideo && !mProbe.isImage() && vWidth > 0 && vHeight > 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MediaInfo{filePath=").append(filePath)
                .append(", vWidth=").append(vWidth)
                .append(", vHeight=").append(vHeight)
                .append(", vRotateAngle=").append(vRotateAngle);
        if (mProbe != null) {
            sb.append(", format=").append(mProbe.format)
                    .append(", durationMs=").append(mProbe.durationMs)
                    .append(", vCodec=").append(mProbe.videoCodec)
                    .append(", vFrameRate=").append(mProbe.frameRate)
                    .append(", audio=").append(mProbe.hasAudio ? mProbe.audioCodec : "none");
        } else {
            sb.append(", not prepared");
        }
        return sb.append('}').toString();
    }
}
