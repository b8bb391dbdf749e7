// Stand-in for the othershe CombineBitmap library's builder.
package com.othershe.combinebitmap.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.othershe.combinebitmap.layout.ILayoutManager;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;
import com.othershe.combinebitmap.listener.OnSubItemClickListener;

/**
 * Settings of one combine run. build() draws the picture on a background thread, then, on the
 * main thread, sets it on the ImageView (when one was given) and hands it to the progress
 * listener. Size and gap are in dp.
 */
public class Builder {
    private final Context context;
    private ILayoutManager layoutManager = new WechatLayoutManager();
    private int size = 100;
    private int gap = 2;
    private int gapColor = Color.parseColor("#E8E8E8");
    private Bitmap[] bitmaps;
    private ImageView imageView;
    private OnProgressListener progressListener;
    private OnSubItemClickListener subItemClickListener;

    public Builder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Builder setLayoutManager(ILayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** Side of the square picture, in dp. */
    public Builder setSize(int size) {
        this.size = size;
        return this;
    }

    /** Space between and around the tiles, in dp. */
    public Builder setGap(int gap) {
        this.gap = gap;
        return this;
    }

    /** Colour of the background showing in the gaps. */
    public Builder setGapColor(int gapColor) {
        this.gapColor = gapColor;
        return this;
    }

    /** The pictures, one per tile; null entries become grey tiles. */
    public Builder setBitmaps(Bitmap... bitmaps) {
        this.bitmaps = bitmaps;
        return this;
    }

    /** Where to show the result; taps on it are reported to the sub-item click listener. */
    public Builder setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public Builder setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public Builder setOnSubItemClickListener(OnSubItemClickListener listener) {
        this.subItemClickListener = listener;
        return this;
    }

    /** Starts the run; returns at once. */
    public void build() {
        if (progressListener != null) {
            progressListener.onStart();
        }
        final float density = context.getResources().getDisplayMetrics().density;
        final int sizePx = Math.max(1, Math.round(size * density));
        final int gapPx = Math.max(0, Math.round(gap * density));
        final Bitmap[] source = bitmaps == null ? new Bitmap[0] : bitmaps.clone();
        final ILayoutManager manager = layoutManager == null ? new WechatLayoutManager() : layoutManager;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap result = null;
            if (source.length > 0) {
                try {
                    result = manager.combineBitmap(sizePx, gapPx, gapColor, source);
                } catch (RuntimeException | OutOfMemoryError e) {
                    result = null;
                }
            }
            final Bitmap combined = result;
            mainHandler.post(() -> deliver(combined, manager, sizePx, gapPx, source.length));
        }, "CombineBitmap").start();
    }

    private void deliver(Bitmap combined, ILayoutManager manager, int sizePx, int gapPx, int count) {
        if (imageView != null && combined != null) {
            imageView.setImageBitmap(combined);
            if (subItemClickListener != null) {
                final Rect[] rects = manager.getTileRects(sizePx, gapPx, count);
                final ImageView target = imageView;
                target.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() != MotionEvent.ACTION_UP || v.getWidth() <= 0 || v.getHeight() <= 0) {
                        return event.getActionMasked() == MotionEvent.ACTION_DOWN;
                    }
                    // Map the touch from the view's size back to the picture's px.
                    int x = (int) (event.getX() * sizePx / v.getWidth());
                    int y = (int) (event.getY() * sizePx / v.getHeight());
                    for (int i = 0; i < rects.length; i++) {
                        if (rects[i].contains(x, y)) {
                            subItemClickListener.onSubItemClick(i);
                            break;
                        }
                    }
                    v.performClick();
                    return true;
                });
            }
        }
        if (progressListener != null) {
            progressListener.onComplete(combined);
        }
    }
}
