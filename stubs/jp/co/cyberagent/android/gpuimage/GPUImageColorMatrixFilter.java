// Stand-in for GPUImage's GPUImageColorMatrixFilter (jp.co.cyberagent.android.gpuimage, not served): applies an android.graphics.ColorMatrix on a Canvas.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Recolours every pixel with a colour matrix, mixed with the original by intensity (0 = original,
 * 1 = full effect).
 */
public class GPUImageColorMatrixFilter extends GPUImageFilter {
    private float mIntensity;
    private ColorMatrix mColorMatrix;

    public GPUImageColorMatrixFilter() {
        this(1f, new ColorMatrix());
    }

    /**
     * This stub takes an android.graphics.ColorMatrix (4x5, with offsets); GPUImage's constructor
     * and setColorMatrix take a float array holding a 4x4 matrix instead.
     */
    public GPUImageColorMatrixFilter(float intensity, ColorMatrix colorMatrix) {
        mIntensity = intensity;
        mColorMatrix = new ColorMatrix(colorMatrix);
    }

    public void setIntensity(float intensity) {
        mIntensity = intensity;
    }

    public float getIntensity() {
        return mIntensity;
    }

    public void setColorMatrix(ColorMatrix colorMatrix) {
        mColorMatrix = new ColorMatrix(colorMatrix);
    }

    /** The matrix actually applied: the colour matrix blended with the identity by intensity. */
    protected ColorMatrix effectiveMatrix() {
        // Intensity is clamped to 0-1 in this stub; GPUImage mixes with the raw value.
        float t = Math.max(0f, Math.min(1f, mIntensity));
        float[] m = mColorMatrix.getArray();
        float[] id = new ColorMatrix().getArray();
        float[] out = new float[20];
        for (int i = 0; i < 20; i++) {
            out[i] = id[i] + (m[i] - id[i]) * t;
        }
        return new ColorMatrix(out);
    }

    @Override
    protected Bitmap apply(Bitmap source) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(effectiveMatrix()));
        canvas.drawBitmap(source, 0, 0, paint);
        return out;
    }
}
