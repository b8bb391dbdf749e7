// Stand-in for GPUImage's GPUImageFilter (jp.co.cyberagent.android.gpuimage, not served): the base filter, which leaves the picture as it is; subclasses filter on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * A picture filter. This base class copies the picture unchanged. Subclasses override
 * {@link #apply(Bitmap)}; they never change the source bitmap.
 */
public class GPUImageFilter {

    /**
     * GPUImage's constructor sets up passthrough GL shaders; nothing is set up here, and apply and
     * the pixel helpers below exist only in this stub.
     */
    public GPUImageFilter() {
    }

    /** Returns a new ARGB_8888 bitmap holding the filtered source. */
    protected Bitmap apply(Bitmap source) {
        return copyOf(source);
    }

    /** A mutable ARGB_8888 copy of source. */
    protected static Bitmap copyOf(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** The pixels of source as one int per pixel (ARGB), row by row. */
    protected static int[] pixelsOf(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        return pixels;
    }

    /** A new ARGB_8888 bitmap of the given size holding pixels. */
    protected static Bitmap bitmapOf(int[] pixels, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    /** Luminance 0-255 of each pixel. */
    protected static int[] luminance(int[] pixels) {
        int[] lum = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xFF;
            int g = (c >> 8) & 0xFF;
            int b = c & 0xFF;
            lum[i] = (r * 299 + g * 587 + b * 114) / 1000;
        }
        return lum;
    }

    /**
     * Edge strength 0-255 of each pixel (Sobel operator on the luminance, scaled by strength;
     * border pixels repeat their neighbours).
     */
    protected static int[] edges(int[] lum, int w, int h, float strength) {
        int[] out = new int[lum.length];
        for (int y = 0; y < h; y++) {
            int ym = Math.max(0, y - 1) * w;
            int y0 = y * w;
            int yp = Math.min(h - 1, y + 1) * w;
            for (int x = 0; x < w; x++) {
                int xm = Math.max(0, x - 1);
                int xp = Math.min(w - 1, x + 1);
                int tl = lum[ym + xm], t = lum[ym + x], tr = lum[ym + xp];
                int l = lum[y0 + xm], r = lum[y0 + xp];
                int bl = lum[yp + xm], b = lum[yp + x], br = lum[yp + xp];
                int gx = -tl - 2 * l - bl + tr + 2 * r + br;
                int gy = -tl - 2 * t - tr + bl + 2 * b + br;
                float mag = (float) Math.sqrt(gx * gx + gy * gy) * strength / 4f;
                out[y0 + x] = mag > 255 ? 255 : (int) mag;
            }
        }
        return out;
    }

    protected static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
