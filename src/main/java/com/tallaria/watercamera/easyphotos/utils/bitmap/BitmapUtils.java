/*
 * Bitmap helpers shared by the photo screens: drawing a view into a bitmap, writing a bitmap as a
 * PNG file off the main thread, recycling, and PNG encoding into memory. saveBitmapToDir does
 * folder creation, naming, writePng and the optional media refresh on one worker thread. Every
 * outcome goes back through postResult, which delivers exactly one callback on the UI thread
 * unless the activity is already destroyed. A caller that keeps state until the callback, such as
 * a busy flag, must allow for it never arriving.
 */
package com.tallaria.watercamera.easyphotos.utils.bitmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tallaria.watercamera.easyphotos.utils.media.MediaScannerConnectionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BitmapUtils {

    /**
     * Draws the view, as it is laid out now, into a new ARGB_8888 bitmap, so transparent parts
     * stay transparent. A view that has not been laid out yet is measured and laid out at its
     * wanted size first.
     *
     * @return the bitmap, or null when the view has no size to draw
     */
    public static Bitmap createBitmapFromView(View view) {
        if (view == null) {
            return null;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            // UNSPECIFIED lets the view take its wanted size with no limit from a parent.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }
            // Laid out at the origin so draw() has bounds; this changes the view's own layout
            // values.
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The view draws itself from its own origin, whatever its scroll position is.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG named namePrefix + "_" + time stamp + ".png" into dirPath (made
     * if missing) on a background thread, optionally adds it to the media store, then reports on
     * the UI thread. The bitmap is not recycled. Nothing is reported once the activity is
     * destroyed.
     */
    public static void saveBitmapToDir(final Activity activity, final String dirPath, final String namePrefix,
                                       final Bitmap bitmap, final boolean notifyMedia,
                                       final SaveBitmapCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null path is treated like a folder that cannot be made.
                File dir = dirPath == null ? null : new File(dirPath);
                // An existing folder skips mkdirs; a path that exists as a plain file fails both
                // checks.
                if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
                    postResult(activity, new Runnable() {
                        @Override
                        public void run() {
                            callBack.onCreateDirFailed();
                        }
                    });
                    return;
                }
                // Locale.US keeps the digits ASCII whatever the device language, so the prefix
                // "puzzle" gives a name of the form puzzle_yyyyMMdd_HHmmssSSS.png.
                String stamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
                final File file = new File(dir, (namePrefix == null ? "" : namePrefix) + "_" + stamp + ".png");
                try {
                    writePng(bitmap, file);
                } catch (final IOException e) {
                    // A half-written file is removed, so no broken PNG stays behind.
                    file.delete();
                    postResult(activity, new Runnable() {
                        @Override
                        public void run() {
                            callBack.onIOFailed(e);
                        }
                    });
                    return;
                }
                // The media refresh starts before success is reported, still on the worker thread.
                if (notifyMedia) {
                    MediaScannerConnectionUtils.refresh(activity, file);
                }
                postResult(activity, new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(file);
                    }
                });
            }
        }, "EasyPhotos-save").start();
    }

    /**
     * A null or recycled bitmap and a failed encode all become IOExceptions, so the caller's catch
     * reports them through onIOFailed.
     */
    private static void writePng(Bitmap bitmap, File file) throws IOException {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IOException("no bitmap to save");
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("could not encode " + file.getName());
            }
            out.flush();
        } finally {
            // The stream is closed on every path, and a failing close is also reported as an
            // IOException.
            out.close();
        }
    }

    /**
     * Results run on the UI thread and are dropped once the activity is destroyed, so no callback
     * touches a closed screen.
     */
    private static void postResult(final Activity activity, final Runnable result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isDestroyed()) {
                    result.run();
                }
            }
        });
    }

    /**
     * Does nothing for null or for a bitmap that is already recycled, so it can be called more
     * than once.
     */
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * @return the bitmap encoded as PNG
     */
    public static byte[] bmpToByte(Bitmap bitmap) {
        // Encodes on the calling thread; quality 100 matters only for lossy formats.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
