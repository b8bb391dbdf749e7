// Stand-in for GPUImage's GPUImageSepiaToneFilter (jp.co.cyberagent.android.gpuimage, not served): old-photo brown tint through a ColorMatrix.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/** Old-photo look: the picture turned to warm browns, mixed with the original by intensity. */
public class GPUImageSepiaToneFilter extends GPUImageColorMatrixFilter {

    public GPUImageSepiaToneFilter() {
        this(1f);
    }

    public GPUImageSepiaToneFilter(float intensity) {
        super(intensity, sepiaMatrix());
    }

    private static ColorMatrix sepiaMatrix() {
        // Grey first, then tint the grey towards brown.
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        ColorMatrix tint = new ColorMatrix();
        tint.setScale(1.07f, 0.74f, 0.43f, 1f);
        matrix.postConcat(tint);
        return matrix;
    }
}
