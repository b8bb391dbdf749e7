// Stand-in for GPUImage's GPUImageGaussianBlurFilter (jp.co.cyberagent.android.gpuimage, not served): blur on the CPU by three box-blur passes.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Softens the picture. blurSize scales the radius, which is about 1/150 of the picture's shorter
 * side at blurSize 1 (three box blurs in a row come close to a Gaussian blur).
 */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private float mBlurSize;

    public GPUImageGaussianBlurFilter() {
        this(1f);
    }

    public GPUImageGaussianBlurFilter(float blurSize) {
        mBlurSize = blurSize;
    }

    public void setBlurSize(float blurSize) {
        mBlurSize = blurSize;
    }

    @Override
    protected Bitmap apply(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        // The radius grows with the picture's shorter side and never drops below 1, so blurSize 0
        // still blurs; GPUImage's blurSize scales shader sample spacing in texels, and 0 leaves
        // the picture as it is.
        int radius = Math.max(1, Math.round(Math.min(w, h) / 150f * mBlurSize));
        int[] pixels = pixelsOf(source);
        blur(pixels, w, h, radius);
        return bitmapOf(pixels, w, h);
    }

    /** Blurs pixels in place with three horizontal and vertical box passes of the radius. */
    static void blur(int[] pixels, int w, int h, int radius) {
        int[] tmp = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxPass(pixels, tmp, w, h, radius, true);
            boxPass(tmp, pixels, w, h, radius, false);
        }
    }

    /** One box blur along rows (horizontal) or columns, from in to out, with a running sum. */
    private static void boxPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = horizontal ? line * w : line;
            int step = horizontal ? 1 : w;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[base + Math.max(0, Math.min(len - 1, i)) * step];
                sa += (c >>> 24);
                sr += (c >> 16) & 0xFF;
                sg += (c >> 8) & 0xFF;
                sb += c & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = ((sa / window) << 24) | ((sr / window) << 16) | ((sg / window) << 8) | (sb / window);
                int outC = in[base + Math.max(0, i - radius) * step];
                int inC = in[base + Math.min(len - 1, i + radius + 1) * step];
                sa += (inC >>> 24) - (outC >>> 24);
                sr += ((inC >> 16) & 0xFF) - ((outC >> 16) & 0xFF);
                sg += ((inC >> 8) & 0xFF) - ((outC >> 8) & 0xFF);
                sb += (inC & 0xFF) - (outC & 0xFF);
            }
        }
    }
}
