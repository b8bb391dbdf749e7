// Stand-in for the othershe CombineBitmap library's progress callback.
package com.othershe.combinebitmap.listener;

import android.graphics.Bitmap;

/**
 * Follows one combine run started by Builder.build().
 */
public interface OnProgressListener {
    /** Called on the thread that called build(), before any work. */
    void onStart();

    /**
     * Called on the main thread with the combined picture.
     *
     * @param bitmap the combined picture, or null when nothing could be drawn
     */
    void onComplete(Bitmap bitmap);
}
