// Stand-in for GPUImage's GPUImageGrayscaleFilter (jp.co.cyberagent.android.gpuimage, not served): black and white through a ColorMatrix.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/** Black and white: every pixel becomes its own luminance. */
public class GPUImageGrayscaleFilter extends GPUImageColorMatrixFilter {

    public GPUImageGrayscaleFilter() {
        super(1f, grayMatrix());
    }

    private static ColorMatrix grayMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        return matrix;
    }
}
