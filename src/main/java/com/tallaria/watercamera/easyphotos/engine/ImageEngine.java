/*
 * Declares the one callback through which EasyPhotosActivity fills each grid cell's ImageView.
 */
package com.tallaria.watercamera.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * How the album and the app load a picture (a file path or a URL) into an ImageView.
 */
public interface ImageEngine {

    void loadPhoto(Context context, String photoPath, ImageView imageView);
}
