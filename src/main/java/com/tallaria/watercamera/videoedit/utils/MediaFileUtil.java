package com.tallaria.watercamera.videoedit.utils;

import java.util.Locale;

/**
 * Tells image files from video files by their extension.
 */
public class MediaFileUtil {
    private static final String[] IMAGES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEOS = {"mp4", "3gp", "mkv", "mov", "avi", "webm", "m4v", "ts", "flv", "wmv"};

    public static boolean isImageFileType(String path) {
        return hasExtension(path, IMAGES);
    }

    public static boolean isVideoFileType(String path) {
        return hasExtension(path, VIDEOS);
    }

    private static boolean hasExtension(String path, String[] extensions) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return false;
        }
        String ext = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String e : extensions) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
