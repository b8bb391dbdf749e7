// Stand-in for GPUImage's GPUImage3x3ConvolutionFilter (jp.co.cyberagent.android.gpuimage, not served): a 3x3 kernel run over the pixels on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * Replaces each pixel by the weighted sum of it and its eight neighbours (row by row, top left
 * first); border pixels repeat their neighbours. Alpha is kept.
 */
public class GPUImage3x3ConvolutionFilter extends GPUImageFilter {
    private float[] mKernel;

    public GPUImage3x3ConvolutionFilter() {
        this(new float[]{0, 0, 0, 0, 1, 0, 0, 0, 0});
    }

    public GPUImage3x3ConvolutionFilter(float[] kernel) {
        setConvolutionKernel(kernel);
    }

    public void setConvolutionKernel(float[] kernel) {
        // This stub throws for null or for a length other than 9, and keeps a copy; GPUImage
        // stores the array as given without checking it.
        if (kernel == null || kernel.length != 9) {
            throw new IllegalArgumentException("a 3x3 kernel needs 9 values");
        }
        mKernel = kernel.clone();
    }

    @Override
    protected Bitmap apply(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = pixelsOf(source);
        int[] out = new int[in.length];
        float[] k = mKernel;
        for (int y = 0; y < h; y++) {
            int[] rows = {Math.max(0, y - 1) * w, y * w, Math.min(h - 1, y + 1) * w};
            for (int x = 0; x < w; x++) {
                int[] cols = {Math.max(0, x - 1), x, Math.min(w - 1, x + 1)};
                float r = 0, g = 0, b = 0;
                for (int ky = 0; ky < 3; ky++) {
                    for (int kx = 0; kx < 3; kx++) {
                        int c = in[rows[ky] + cols[kx]];
                        float f = k[ky * 3 + kx];
                        r += ((c >> 16) & 0xFF) * f;
                        g += ((c >> 8) & 0xFF) * f;
                        b += (c & 0xFF) * f;
                    }
                }
                int a = in[y * w + x] & 0xFF000000;
                out[y * w + x] = a | (clamp(Math.round(r)) << 16) | (clamp(Math.round(g)) << 8) | clamp(Math.round(b));
            }
        }
        return bitmapOf(out, w, h);
    }
}
