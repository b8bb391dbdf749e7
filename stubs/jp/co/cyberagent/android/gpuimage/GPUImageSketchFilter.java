// Stand-in for GPUImage's GPUImageSketchFilter (jp.co.cyberagent.android.gpuimage, not served): a pencil-sketch look from edge detection on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** Pencil drawing: dark grey lines where the picture has edges, white elsewhere. */
public class GPUImageSketchFilter extends GPUImageFilter {
    private float mEdgeStrength = 1.5f;

    public GPUImageSketchFilter() {
    }

    public void setEdgeStrength(float edgeStrength) {
        mEdgeStrength = edgeStrength;
    }

    @Override
    protected Bitmap apply(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = pixelsOf(source);
        int[] edge = edges(luminance(pixels), w, h, mEdgeStrength);
        for (int i = 0; i < pixels.length; i++) {
            int v = 255 - edge[i];
            pixels[i] = (pixels[i] & 0xFF000000) | (v << 16) | (v << 8) | v;
        }
        return bitmapOf(pixels, w, h);
    }
}
