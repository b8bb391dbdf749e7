/*
 * Opens the album builder and the puzzle screen, and keeps one process-wide image engine that both
 * screens fetch through getImageEngine. Every entry point stores its engine first and then starts
 * its screen. A null engine never clears an earlier one, and when no engine was ever stored, a
 * lazily made engine decodes files downsampled by powers of two.
 */
package com.tallaria.watercamera.easyphotos;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.tallaria.watercamera.easyphotos.engine.ImageEngine;
import com.tallaria.watercamera.easyphotos.models.album.entity.Photo;
import com.tallaria.watercamera.easyphotos.ui.PuzzleActivity;

import java.util.ArrayList;

/**
 * Entry to the photo album and the puzzle screen.
 */
public class EasyPhotos {

    /** Result extra: ArrayList&lt;Photo&gt; of the chosen (or saved) pictures. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    /** Result extra: ArrayList&lt;String&gt; of their paths, in the same order. */
    public static final String RESULT_PATHS = "keyOfEasyPhotosResultPaths";

    /**
     * The engine is no Parcelable, so the screens pick it up here. It is the last one handed in;
     * after the process was restarted it is gone and {@link #getImageEngine()} falls back to
     * plain decoding.
     */
    private static ImageEngine sImageEngine;

    private static ImageEngine sFallbackEngine;

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, isShowCamera, imageEngine);
    }

    /**
     * Opens the puzzle screen with the given pictures; its result (request code requestCode) holds
     * the saved puzzle, written to puzzleSaveDirPath with a name starting with
     * puzzleSaveNamePrefix.
     */
    public static void startPuzzleWithPhotos(Activity activity, ArrayList<Photo> photos, String puzzleSaveDirPath,
                                             String puzzleSaveNamePrefix, int requestCode,
                                             boolean replaceCustom, ImageEngine imageEngine) {
        setImageEngine(imageEngine);
        PuzzleActivity.startWithPhotos(activity, photos, puzzleSaveDirPath, puzzleSaveNamePrefix,
                requestCode, replaceCustom);
    }

    static void setImageEngine(ImageEngine imageEngine) {
        if (imageEngine != null) {
            sImageEngine = imageEngine;
        }
    }

    public static ImageEngine getImageEngine() {
        if (sImageEngine != null) {
            return sImageEngine;
        }
        // Created on first need, then reused for every later call.
        if (sFallbackEngine == null) {
            sFallbackEngine = new SampledImageEngine();
        }
        return sFallbackEngine;
    }

    /**
     * Used only when no engine was handed in: decodes the file on the calling thread, scaled down
     * to about the size of the view.
     */
    private static class SampledImageEngine implements ImageEngine {

        private static final int DEFAULT_SIZE = 256;

        @Override
        public void loadPhoto(Context context, String photoPath, ImageView imageView) {
            // An unmeasured view, with a width or height of 0 as before layout, asks for 256
            // pixels on that side.
            int reqWidth = imageView.getWidth() > 0 ? imageView.getWidth() : DEFAULT_SIZE;
            int reqHeight = imageView.getHeight() > 0 ? imageView.getHeight() : DEFAULT_SIZE;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture's dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoPath, options);
            int sampleSize = 1;
            // Doubles the sample while one more halving still leaves both sides at least the
            // requested size. For example, a 4000x3000 file for a 256x256 view stops at sample 8
            // (500x375), since 16 would give 250 on the width.
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            // Decoding runs on the caller's thread; an unreadable file yields a null bitmap, which
            // leaves the view empty.
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
            imageView.setImageBitmap(bitmap);
        }
    }
}
