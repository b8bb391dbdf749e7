/*
 * Mutable pair of public ints with no checks; both start at zero.
 */
package com.lansosdk.videoedit.bean;

/**
 * Size of a video, in pixels as shown.
 */
public class VideoInfo {
    public int width;
    public int height;
}
