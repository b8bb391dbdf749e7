/*
 * Downloads one URL into a folder on a new background thread, which starts from the constructor.
 * The file gets a time-based .jpg name and is passed to the media scanner. The listener is then
 * called on the main thread with the absolute path, or with null if any step threw. Creating the
 * object is the whole call; there is nothing else to invoke.
 */
package com.tallaria.watercamera.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tallaria.watercamera.easyphotos.utils.media.MediaScannerConnectionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads one picture into a folder on a background thread and reports the saved path on the
 * main thread (null when the download failed).
 */
public class DownLoadPhotoUtils {

    public interface OnDownloadListener {
        void onDownload(String savePath);
    }

    public DownLoadPhotoUtils(Context context, String url, String dir, OnDownloadListener listener) {
        // Each instance starts its own thread. Nothing limits how many run at once.
        new Thread(() -> {
            String path = null;
            try {
                // Creates the folder and any missing parents before the file is opened.
                new File(dir).mkdirs();
                // The name is "img_" plus the current millisecond time, for example
                // img_1700000000000.jpg.
                File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read reports no more bytes.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                // The path is set only after try-with-resources has closed both streams, so the
                // listener gets a finished file.
                path = file.getAbsolutePath();
                MediaScannerConnectionUtils.refresh(context, path);
            } catch (Exception e) {
                path = null;
            }
            String result = path;
            // Posting to the main looper lets the listener touch views directly.
            new Handler(Looper.getMainLooper()).post(() -> listener.onDownload(result));
        }).start();
    }
}
