/*
 * Static helpers that turn a content uri or a file path into a Bitmap, and make rotated or
 * mirrored copies by passing a Matrix to Bitmap.createBitmap.
 */
package com.tallaria.watercamera.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap loading, rotating and mirroring.
 */
public class ImageHelper {

    /**
     * Decodes the picture behind the uri; null when it can't be read.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        // try-with-resources closes the stream even when decoding fails, and a missing or
        // unreadable uri falls into the catch, which returns null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public static Bitmap stringToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Turns the bitmap clockwise by degree; 0 gives it back as it is.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Any multiple of 360, such as 360 or -720, also returns the input object, so a caller can
        // tell no new bitmap was made by comparing references.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The last argument filters pixels while transforming, and a 90 degree turn gives a
        // 400x300 bitmap back as 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * dir 0 mirrors left to right, 1 top to bottom.
     */
    public static Bitmap mirrorBitmap(Bitmap bitmap, int dir) {
        Matrix matrix = new Matrix();
        // Any dir other than 0 takes the top-to-bottom branch, and -1 on an axis flips the pixels
        // along it.
        if (dir == 0) {
            matrix.postScale(-1, 1);
        } else {
            matrix.postScale(1, -1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
