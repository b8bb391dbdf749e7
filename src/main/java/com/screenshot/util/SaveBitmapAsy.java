/*
 * Runs a one-shot background job that decodes the image behind a content Uri into a Bitmap. It
 * then passes the Bitmap to ImageUtils.writeBitmapToternerFile at quality 100 and delivers the
 * returned path to the listener on the main thread. doInBackground returns null on any failure,
 * and onPostExecute stays silent on null.
 */
package com.screenshot.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a cropped image (the Uri from Crop.getOutput) into a new file of the app's own, off the
 * main thread, and hands the new path to the listener. Crop always writes the same cache file, so
 * the image must be copied before the next crop overwrites it.
 */
public class SaveBitmapAsy extends AsyncTask<Uri, Void, String> {

    /**
     * Gets the saved file's path on the main thread. It is not called when the task was cancelled
     * or the image could not be read or written.
     */
    public interface OnBitmapSavedListener {
        void onSaved(String path);
    }

    private final Context context;
    private final OnBitmapSavedListener listener;

    public SaveBitmapAsy(Context context, OnBitmapSavedListener listener) {
        // Holding the application context keeps the task from keeping an activity alive while it
        // runs; the fallback covers a context that has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Uri... uris) {
        // Only the first Uri is used; a missing one ends the task without a callback.
        if (uris == null || uris.length == 0 || uris[0] == null) {
            return null;
        }
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uris[0]);
            if (in != null) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException | SecurityException e) {
            // A read error leaves bitmap null, and the check below turns that into a null result.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Checking for cancellation after the decode avoids writing a file that no listener will
        // be told about.
        if (bitmap == null || isCancelled()) {
            return null;
        }
        String path = ImageUtils.writeBitmapToternerFile(context, bitmap, 100);
        // The bitmap is not used again here, so it is recycled right after writing to free its
        // pixel memory early.
        bitmap.recycle();
        return path;
    }

    @Override
    protected void onPostExecute(String path) {
        // A null path means the image could not be opened, decoded or written.
        if (path != null && listener != null && !isCancelled()) {
            listener.onSaved(path);
        }
    }
}
