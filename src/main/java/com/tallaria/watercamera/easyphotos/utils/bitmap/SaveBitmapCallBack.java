/*
 * One save reports exactly one of these, unless its activity is destroyed first.
 */
package com.tallaria.watercamera.easyphotos.utils.bitmap;

import java.io.File;
import java.io.IOException;

/**
 * Outcome of {@link BitmapUtils#saveBitmapToDir}; every method is called on the UI thread.
 */
public interface SaveBitmapCallBack {

    void onSuccess(File file);

    void onIOFailed(IOException exception);

    void onCreateDirFailed();
}
