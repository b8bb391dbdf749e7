// Stand-in for LanSoSdk's com.lansosdk.videoeditor.VideoLayout: composes several videos/pictures on one canvas with ffmpeg.
package com.lansosdk.videoeditor;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays 2 to 6 inputs on a black canvas of outW x outH, the first param at the bottom and each
 * later one over it; each is scaled to its scaleW x scaleH with its top-left corner at x, y.
 * Inputs may be videos or pictures (a picture stays for the whole clip, its transparent parts
 * show what lies under it). The result lasts as long as the longest video; a video that ends
 * earlier keeps its last frame. The sound of the videos is mixed. Each method blocks until done
 * and returns the new file (in LanSongFileUtil's folder), or null on failure.
 */
public class VideoLayout {
    private static final int DEFAULT_FPS = 25;

    public VideoLayout() {
    }

    public String executeLayoutScale2Video(int outW, int outH, VideoLayoutParam p1, VideoLayoutParam p2) {
        return layout(outW, outH, p1, p2);
    }

    public String executeLayoutScale3Video(int outW, int outH, VideoLayoutParam p1, VideoLayoutParam p2, VideoLayoutParam p3) {
        return layout(outW, outH, p1, p2, p3);
    }

    public String executeLayoutScale4Video(int outW, int outH, VideoLayoutParam p1, VideoLayoutParam p2, VideoLayoutParam p3,
                                           VideoLayoutParam p4) {
        return layout(outW, outH, p1, p2, p3, p4);
    }

    public String executeLayoutScale5Video(int outW, int outH, VideoLayoutParam p1, VideoLayoutParam p2, VideoLayoutParam p3,
                                           VideoLayoutParam p4, VideoLayoutParam p5) {
        return layout(outW, outH, p1, p2, p3, p4, p5);
    }

    public String executeLayoutScale6Video(int outW, int outH, VideoLayoutParam p1, VideoLayoutParam p2, VideoLayoutParam p3,
                                           VideoLayoutParam p4, VideoLayoutParam p5, VideoLayoutParam p6) {
        return layout(outW, outH, p1, p2, p3, p4, p5, p6);
    }

    private String layout(int outW, int outH, VideoLayoutParam... params) {
        if (outW <= 0 || outH <= 0) {
            return null;
        }
        int w = Math.max(2, outW / 2 * 2);
        int h = Math.max(2, outH / 2 * 2);
        FfmpegRunner.Probe[] probes = new FfmpegRunner.Probe[params.length];
        long durationMs = 0;
        float fps = 0;
        for (int i = 0; i < params.length; i++) {
            VideoLayoutParam p = params[i];
            if (p == null || p.video == null) {
                return null;
            }
            probes[i] = FfmpegRunner.probe(p.video);
            if (!probes[i].opened || !probes[i].hasVideo) {
                return null;
            }
            if (!probes[i].isImage()) {
                durationMs = Math.max(durationMs, probes[i].durationMs);
                if (fps == 0 && probes[i].frameRate > 0 && probes[i].frameRate <= 120) {
                    fps = probes[i].frameRate;
                }
            }
        }
        // Without a video of known length the pictures would loop for ever.
        if (durationMs <= 0) {
            return null;
        }
        String rate = fps > 0 ? String.valueOf(fps) : String.valueOf(DEFAULT_FPS);

        List<String> argv = new ArrayList<>();
        argv.add("-f");
        argv.add("lavfi");
        argv.add("-i");
        argv.add("color=c=black:s=" + w + "x" + h + ":r=" + rate);
        for (int i = 0; i < params.length; i++) {
            if (probes[i].isImage()) {
                argv.add("-loop");
                argv.add("1");
                argv.add("-framerate");
                argv.add(rate);
            }
            argv.add("-i");
            argv.add(params[i].video);
        }

        StringBuilder graph = new StringBuilder();
        String below = "0:v";
        List<Integer> sounds = new ArrayList<>();
        for (int i = 0; i < params.length; i++) {
            VideoLayoutParam p = params[i];
            int input = i + 1;
            graph.append('[').append(input).append(":v]");
            if (p.scaleW > 0 && p.scaleH > 0) {
                graph.append("scale=").append(Math.max(2, p.scaleW / 2 * 2)).append(':').append(Math.max(2, p.scaleH / 2 * 2)).append(',');
            }
            graph.append("setsar=1[s").append(i).append("];");
            String label = i == params.length - 1 ? "v" : "o" + i;
            graph.append('[').append(below).append("][s").append(i).append("]overlay=x=").append(p.x).append(":y=").append(p.y)
                    .append(":eof_action=repeat:format=auto[").append(label).append("];");
            below = label;
            if (!probes[i].isImage() && probes[i].hasAudio) {
                sounds.add(input);
            }
        }
        if (sounds.size() > 1) {
            for (int input : sounds) {
                graph.append('[').append(input).append(":a]");
            }
            graph.append("amix=inputs=").append(sounds.size()).append(":duration=longest[a];");
        }
        graph.setLength(graph.length() - 1);

        argv.add("-filter_complex");
        argv.add(graph.toString());
        argv.add("-map");
        argv.add("[v]");
        if (sounds.size() == 1) {
            argv.add("-map");
            argv.add(sounds.get(0) + ":a:0");
        } else if (sounds.size() > 1) {
            argv.add("-map");
            argv.add("[a]");
        }
        argv.add("-t");
        argv.add(String.valueOf(durationMs / 1000d));
        if (sounds.isEmpty()) {
            argv.add("-an");
        }

        String out = LanSongFileUtil.createMp4FileInBox();
        if (new VideoEditor().executeWithEncoder(argv, 0, out, false) != 0) {
            LanSongFileUtil.deleteFile(out);
            return null;
        }
        return out;
    }
}
