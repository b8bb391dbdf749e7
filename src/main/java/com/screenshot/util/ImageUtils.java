/*
 * Loads images from paths and saves bitmaps either to the shared Pictures/screenshot folder or to
 * the app's private files/images folder. Both save methods build a directory and hand it to
 * writeBitmap. writeBitmap picks PNG or JPEG by the alpha channel, names the file through newFile
 * and returns its absolute path, or null. newFile is synchronized so two saves in the same
 * millisecond get distinct names.
 */
package com.screenshot.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reads image files and writes bitmaps to files. Bitmaps with an alpha channel are written as
 * PNG so transparent parts stay transparent; others as JPEG at the given quality.
 */
public class ImageUtils {

    /**
     * Folder under the public Pictures directory for images saved to the gallery.
     */
    private static final String GALLERY_FOLDER = "screenshot";

    /**
     * Folder under the app's private files directory for avatars, icons and pictures the app
     * keeps.
     */
    private static final String INTERNAL_FOLDER = "images";

    /**
     * Decodes an image file; null for a null, empty or unreadable path.
     */
    public static Bitmap openImage(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        // isFile rejects missing paths and directories before decoding. decodeFile can still
        // return null for a file that is not an image.
        if (!file.isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Saves a bitmap into the public Pictures/screenshot folder, where the gallery can see it
     * (needs the storage permission). Returns the file's absolute path, or null when the bitmap
     * is null or writing fails. quality is 0..100 and applies to JPEG.
     */
    public static String writeBitmapToFile(Bitmap bitmap, int quality) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), GALLERY_FOLDER);
        return writeBitmap(dir, bitmap, quality);
    }

    /**
     * Saves a bitmap into the app's private files/images folder (no permission needed). Returns
     * the file's absolute path, or null when the bitmap is null or writing fails. Each call makes
     * a new file, so a saved path stays valid after later saves.
     */
    public static String writeBitmapToternerFile(Context context, Bitmap bitmap, int quality) {
        File dir = new File(context.getFilesDir(), INTERNAL_FOLDER);
        return writeBitmap(dir, bitmap, quality);
    }

    private static String writeBitmap(File dir, Bitmap bitmap, int quality) {
        // A recycled bitmap cannot be compressed, so it is refused just like null.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // mkdirs also creates missing parent folders. A folder that cannot be made ends the save.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        boolean png = bitmap.hasAlpha();
        File file = newFile(dir, png ? ".png" : ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The quality is clamped to 0..100 because compress rejects values outside that range.
            // PNG ignores it.
            int q = Math.max(0, Math.min(100, quality));
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, q, out)) {
                // On a failed compress the stream is closed and cleared first, so the partial file
                // can be deleted and finally does not close it a second time.
                out.close();
                out = null;
                file.delete();
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // The half-written file is removed so that no broken image is left behind.
            file.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A name from the current time, with a counter when two saves fall in the same millisecond.
     */
    private static synchronized File newFile(File dir, String extension) {
        String base = "IMG_" + System.currentTimeMillis();
        File file = new File(dir, base + extension);
        int n = 1;
        // Suffixes count up from 1. With base IMG_500 and IMG_500.png already taken, the next
        // names are IMG_500_1.png, then IMG_500_2.png.
        while (file.exists()) {
            file = new File(dir, base + "_" + n + extension);
            n++;
        }
        return file;
    }
}
