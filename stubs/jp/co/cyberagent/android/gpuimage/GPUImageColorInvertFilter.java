// Stand-in for GPUImage's GPUImageColorInvertFilter (jp.co.cyberagent.android.gpuimage, not served): a negative through a ColorMatrix.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/** A negative: every colour channel becomes 255 minus itself; alpha stays. */
public class GPUImageColorInvertFilter extends GPUImageColorMatrixFilter {

    public GPUImageColorInvertFilter() {
        super(1f, new ColorMatrix(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0}));
    }
}
