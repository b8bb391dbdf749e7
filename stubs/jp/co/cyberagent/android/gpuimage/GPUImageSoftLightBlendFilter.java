// Stand-in for GPUImage's GPUImageSoftLightBlendFilter (jp.co.cyberagent.android.gpuimage, not served): soft-light blending on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Soft light: the blend picture lightens or darkens the picture gently. With no blend picture set
 * the picture is blended with a blurred copy of itself, which gives a soft glow.
 */
public class GPUImageSoftLightBlendFilter extends GPUImageFilter {
    private Bitmap mBlendBitmap;

    public GPUImageSoftLightBlendFilter() {
    }

    /** The picture to blend with (scaled to the picture's size), or null for the glow. */
    public void setBitmap(Bitmap bitmap) {
        mBlendBitmap = bitmap;
    }

    @Override
    protected Bitmap apply(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] base = pixelsOf(source);
        int[] blend;
        if (mBlendBitmap != null && !mBlendBitmap.isRecycled()) {
            Bitmap scaled = Bitmap.createScaledBitmap(mBlendBitmap, w, h, true);
            blend = pixelsOf(scaled);
            if (scaled != mBlendBitmap) {
                scaled.recycle();
            }
        } else {
            // The blurred-copy glow exists only in this stub; GPUImage's two-input filter has no
            // such fallback when no second picture is set.
            blend = base.clone();
            GPUImageGaussianBlurFilter.blur(blend, w, h, Math.max(1, Math.min(w, h) / 60));
        }
        for (int i = 0; i < base.length; i++) {
            int a = base[i];
            int b = blend[i];
            base[i] = (a & 0xFF000000)
                    | (softLight((a >> 16) & 0xFF, (b >> 16) & 0xFF) << 16)
                    | (softLight((a >> 8) & 0xFF, (b >> 8) & 0xFF) << 8)
                    | softLight(a & 0xFF, b & 0xFF);
        }
        return bitmapOf(base, w, h);
    }

    /** Soft light of base channel a with blend channel b, both 0-255: (1-2b)a^2 + 2ba. */
    private static int softLight(int a, int b) {
        float fa = a / 255f;
        float fb = b / 255f;
        float r = (1f - 2f * fb) * fa * fa + 2f * fb * fa;
        return clamp(Math.round(r * 255f));
    }
}
