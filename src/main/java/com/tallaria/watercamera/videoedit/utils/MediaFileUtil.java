/*
 * Both checks share hasType, which takes the text after the last dot of the final path segment,
 * lower-cases it and looks for it in a fixed list.
 */
package com.tallaria.watercamera.videoedit.utils;

import java.util.Locale;

/**
 * Tells pictures from videos by the file name's extension.
 */
public class MediaFileUtil {
    private static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO_TYPES = {"mp4", "m4v", "3gp", "3gpp", "3g2", "mov", "mkv", "webm", "avi", "ts", "flv", "wmv"};

    private MediaFileUtil() {
    }

    public static boolean isImageFileType(String path) {
        return hasType(path, IMAGE_TYPES);
    }

    public static boolean isVideoFileType(String path) {
        return hasType(path, VIDEO_TYPES);
    }

    private static boolean hasType(String path, String[] types) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // A dot that comes before the last slash belongs to a folder name, so "/a.b/clip" gives
        // false; "movie.MP4" matches mp4 because the extension is lower-cased, and a trailing dot
        // leaves an empty extension that matches nothing.
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return false;
        }
        String ext = path.substring(dot + 1).toLowerCase(Locale.US);
        for (String type : types) {
            if (type.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
