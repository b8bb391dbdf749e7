/*
 * Asks the Android media scanner to scan files given as strings, File objects or a list; the File
 * and list forms hand each path one at a time to the string varargs form.
 */
package com.tallaria.watercamera.easyphotos.utils.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.util.List;

/**
 * Light-weight utility class for {@link android.media.MediaScannerConnection}.
 */
public class MediaScannerConnectionUtils {

    public static void refresh(Context context, final String... paths) {
        // The application context is passed rather than the caller's, and the null MIME types and
        // null listener mean no completion callback is delivered.
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    public static void refresh(Context context, File... paths) {
        for (File path : paths) {
            refresh(context, path.getAbsolutePath());
        }
    }

    public static void refresh(Context context, List<String> paths) {
        for (String path : paths) {
            refresh(context, path);
        }
    }
}
