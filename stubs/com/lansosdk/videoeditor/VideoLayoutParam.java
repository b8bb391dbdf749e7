// Stand-in for LanSoSdk's com.lansosdk.videoeditor.VideoLayoutParam: one input of a VideoLayout and where it goes.
package com.lansosdk.videoeditor;

/** A video (or picture) to place on the VideoLayout canvas: top-left at x, y, scaled to scaleW x scaleH. */
public class VideoLayoutParam {
    public String video;
    public int x;
    public int y;
    public int scaleW;
    public int scaleH;

    public VideoLayoutParam() {
    }

    public VideoLayoutParam(String video, int x, int y, int scaleW, int scaleH) {
        this.video = video;
        this.x = x;
        this.y = y;
        this.scaleW = scaleW;
        this.scaleH = scaleH;
    }

    @Override
    public String toString() {
        return "VideoLayoutParam{video=" + video + ", x=" + x + ", y=" + y + ", scaleW=" + scaleW + ", scaleH=" + scaleH + "}";
    }
}
