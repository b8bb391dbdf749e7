/*
 * Manages a scratch folder for shared images under the external cache, or the internal cache when
 * there is none, and sends multi-image shares to the moments share screen through ShareUtils.
 */
package com.tallaria.watercamera.utils.wxshare;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.tallaria.watercamera.utils.ShareUtils;

import java.io.File;
import java.util.List;

/**
 * Multi-image share to WeChat moments: images are copied to a temporary folder first; then either
 * the moments share screen opens, or (the "auto post" path) the same screen opens for the
 * accessibility helper, which this build does not ship.
 */
public class WXShareMultiImageHelper {

    public static String getTmpFileDir(Context context) {
        // mkdirs runs on every call and does nothing when the folder already exists.
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "wx_share");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static void clearTmpFile(Context context) {
        // Deletes only direct entries, and when listFiles returns null because the folder cannot
        // be listed, nothing is removed.
        File[] files = new File(getTmpFileDir(context)).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public static boolean hasStoragePermission(Context context) {
        // Only checks WRITE_EXTERNAL_STORAGE and never requests it.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void internalShareToTimeline(Context context, String content, List<Uri> uris, boolean auto) {
        // The auto flag does not change what is opened, so both paths reach the same share screen.
        ShareUtils.shareImagesToWxPYQ(context, content, uris);
    }

    public static void doShare(Activity activity, List<Uri> uris, String content) {
        // Passes auto as true and opens the same screen as a direct internalShareToTimeline call.
        internalShareToTimeline(activity, content, uris, true);
    }
}
