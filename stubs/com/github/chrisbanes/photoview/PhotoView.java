// Stand-in for chrisbanes PhotoView: an ImageView whose taps are reported with the tap point as a
// fraction (0..1) of the view's width and height. Zooming is not stood in for.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends AppCompatImageView {
    private OnPhotoTapListener photoTapListener;
    private float lastX = 0.5f;
    private float lastY = 0.5f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnTouchListener((v, event) -> {
            if (getWidth() > 0 && getHeight() > 0) {
                // The fraction is of the whole view, while the library measures against the
                // displayed image and doesn't call onPhotoTap for taps outside it.
                lastX = event.getX() / getWidth();
                lastY = event.getY() / getHeight();
            }
            return false;
        });
        setOnClickListener(v -> {
            if (photoTapListener != null) {
                photoTapListener.onPhotoTap(this, lastX, lastY);
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(ImageView view, float x, float y);
    }
}
