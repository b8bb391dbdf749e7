/*
 * Supplies the album's ImageEngine as one shared instance that passes each photo path straight to
 * Glide, which loads it into the given view.
 */
package com.tallaria.watercamera.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tallaria.watercamera.easyphotos.engine.ImageEngine;

/**
 * The album's and the app's image loader, over Glide.
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created on the first getInstance call and then reused for every later call.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, String photoPath, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, and the path string
        // goes to Glide as given.
        Glide.with(context).load(photoPath).into(imageView);
    }
}
