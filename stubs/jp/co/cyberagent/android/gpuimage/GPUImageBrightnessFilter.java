// Stand-in for GPUImage's GPUImageBrightnessFilter (jp.co.cyberagent.android.gpuimage, not served): adds brightness through a ColorMatrix.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/** Lightens (brightness above 0) or darkens (below 0) every pixel; brightness runs from -1 to 1. */
public class GPUImageBrightnessFilter extends GPUImageColorMatrixFilter {
    private float mBrightness;

    public GPUImageBrightnessFilter() {
        this(0f);
    }

    public GPUImageBrightnessFilter(float brightness) {
        // Here the brightness filter is built on the colour-matrix filter; GPUImage's brightness
        // filter extends GPUImageFilter directly and has no intensity setting.
        super(1f, brightnessMatrix(brightness));
        mBrightness = brightness;
    }

    public void setBrightness(float brightness) {
        mBrightness = brightness;
        setColorMatrix(brightnessMatrix(brightness));
    }

    public float getBrightness() {
        return mBrightness;
    }

    private static ColorMatrix brightnessMatrix(float brightness) {
        float offset = Math.max(-1f, Math.min(1f, brightness)) * 255f;
        return new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0});
    }
}
