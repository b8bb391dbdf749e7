// Stand-in for GPUImage's GPUImage (jp.co.cyberagent.android.gpuimage, not served): a CPU renderer that applies filters with android.graphics instead of OpenGL.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Holds one picture and one filter and hands back the filtered picture. Nothing is shown on
 * screen; filtering happens on the calling thread.
 */
public class GPUImage {
    private final Context mContext;
    private Bitmap mBitmap;
    private GPUImageFilter mFilter = new GPUImageFilter();

    /**
     * The context is only stored here; GPUImage's constructor uses it to check for OpenGL ES 2.0
     * support and throws without it.
     */
    public GPUImage(Context context) {
        mContext = context;
    }

    public void setImage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    /** null means no filter. */
    public void setFilter(GPUImageFilter filter) {
        mFilter = filter != null ? filter : new GPUImageFilter();
    }

    public GPUImageFilter getFilter() {
        return mFilter;
    }

    /**
     * The picture set with setImage with the filter applied, as a new bitmap (the source is left
     * as it is), or null when no picture was set.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return getBitmapWithFilterApplied(mBitmap);
    }

    /** bitmap with the present filter applied, as a new bitmap; null for null. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return mFilter.apply(bitmap);
    }
}
