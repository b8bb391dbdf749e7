// Stand-in for GPUImage's GPUImageVignetteFilter (jp.co.cyberagent.android.gpuimage, not served): darkened corners drawn with a RadialGradient on a Canvas.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * Darkens the picture towards its edges: clear up to vignetteStart (a fraction of the distance
 * from the centre to a corner), fading to vignetteColor at vignetteEnd.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {
    private float mStart;
    private float mEnd;
    private int mColor;

    public GPUImageVignetteFilter() {
        this(0.35f, 1.0f, 0xFF000000);
    }

    /**
     * This stub has no centre argument and takes an int colour; GPUImage's constructor also takes
     * a PointF centre and takes the colour as a float[3] of RGB.
     */
    public GPUImageVignetteFilter(float vignetteStart, float vignetteEnd, int vignetteColor) {
        mStart = vignetteStart;
        mEnd = vignetteEnd;
        mColor = vignetteColor;
    }

    public void setVignetteStart(float start) {
        mStart = start;
    }

    public void setVignetteEnd(float end) {
        mEnd = end;
    }

    public void setVignetteColor(int color) {
        mColor = color;
    }

    @Override
    protected Bitmap apply(Bitmap source) {
        Bitmap out = copyOf(source);
        int w = out.getWidth();
        int h = out.getHeight();
        float cx = w / 2f;
        float cy = h / 2f;
        float radius = (float) Math.sqrt(cx * cx + cy * cy) * Math.max(0.01f, mEnd);
        float start = Math.max(0f, Math.min(0.99f, mStart / Math.max(0.01f, mEnd)));
        int clear = mColor & 0x00FFFFFF;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new RadialGradient(cx, cy, radius, new int[]{clear, clear, mColor},
                new float[]{0f, start, 1f}, Shader.TileMode.CLAMP));
        new Canvas(out).drawRect(0, 0, w, h, paint);
        return out;
    }
}
