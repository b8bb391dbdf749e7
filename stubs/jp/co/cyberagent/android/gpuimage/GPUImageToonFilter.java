// Stand-in for GPUImage's GPUImageToonFilter (jp.co.cyberagent.android.gpuimage, not served): a cartoon look (outlines plus few colour levels) on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Cartoon look: black outlines where the edge strength passes threshold (0-1), and every colour
 * channel cut down to quantizationLevels steps.
 */
public class GPUImageToonFilter extends GPUImageFilter {
    private float mThreshold;
    private float mQuantizationLevels;

    public GPUImageToonFilter() {
        this(0.2f, 10f);
    }

    public GPUImageToonFilter(float threshold, float quantizationLevels) {
        mThreshold = threshold;
        mQuantizationLevels = quantizationLevels;
    }

    public void setThreshold(float threshold) {
        mThreshold = threshold;
    }

    public void setQuantizationLevels(float quantizationLevels) {
        mQuantizationLevels = quantizationLevels;
    }

    @Override
    protected Bitmap apply(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = pixelsOf(source);
        int[] edge = edges(luminance(pixels), w, h, 1f);
        int limit = Math.round(mThreshold * 255f);
        float levels = Math.max(2f, mQuantizationLevels);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = c & 0xFF000000;
            if (edge[i] > limit) {
                pixels[i] = a;
            } else {
                pixels[i] = a | (quantize((c >> 16) & 0xFF, levels) << 16)
                        | (quantize((c >> 8) & 0xFF, levels) << 8) | quantize(c & 0xFF, levels);
            }
        }
        return bitmapOf(pixels, w, h);
    }

    private static int quantize(int v, float levels) {
        // Gives exactly levels evenly spaced values here (10 gives steps of 28.33); GPUImage's
        // shader rounds to multiples of 1/levels, which gives 11 values for 10.
        float step = 255f / (levels - 1f);
        return clamp(Math.round(Math.round(v / step) * step));
    }
}
