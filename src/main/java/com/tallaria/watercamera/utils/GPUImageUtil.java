/*
 * Maps the editor's filter ids to new GPUImage filter objects. The ids are not consecutive, so
 * they have to match the ids used by the filter list exactly. createFilterForType is the only
 * entry point, and it returns a fresh instance on every call. Null means the photo is shown
 * without a filter.
 */
package com.tallaria.watercamera.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Turns the filter type ids of the picture editor's filter list into GPUImage filters.
 */
public class GPUImageUtil {

    /** 原图: no filter. */
    public static final int FILTER_NONE = 1001;
    /** 变亮 */
    public static final int FILTER_BRIGHTNESS = 0;
    /** 反色 */
    public static final int FILTER_INVERT = 2;
    /** 怀旧 */
    public static final int FILTER_SEPIA = 7;
    /** 浮雕 */
    public static final int FILTER_EMBOSS = 11;
    /** 晕影 */
    public static final int FILTER_VIGNETTE = 21;
    /** 柔光 */
    public static final int FILTER_SOFT_LIGHT = 42;
    /** 模糊 */
    public static final int FILTER_BLUR = 46;
    /** 黑白 */
    public static final int FILTER_GRAYSCALE = 50;
    /** 素描 */
    public static final int FILTER_SKETCH = 53;
    /** 卡通 */
    public static final int FILTER_TOON = 55;

    /**
     * A new filter for the type, or null for {@link #FILTER_NONE} and unknown types (meaning the
     * photo is shown as it is). Each call makes a new object, so photos never share one.
     */
    public static GPUImageFilter createFilterForType(int type) {
        // Each case builds a new object, so settings changed on one filter never affect another
        // photo.
        switch (type) {
            case FILTER_BRIGHTNESS:
                // GPUImage brightness uses 0 for unchanged. 0.15 gives a slight brightening.
                return new GPUImageBrightnessFilter(0.15f);
            case FILTER_INVERT:
                return new GPUImageColorInvertFilter();
            case FILTER_SEPIA:
                // An intensity of 1 applies the full sepia effect.
                return new GPUImageSepiaToneFilter(1f);
            case FILTER_EMBOSS:
                return new GPUImageEmbossFilter(1f);
            case FILTER_VIGNETTE:
                return new GPUImageVignetteFilter(0.35f, 1.0f, 0xFF000000);
            case FILTER_SOFT_LIGHT:
                return new GPUImageSoftLightBlendFilter();
            case FILTER_BLUR:
                // A blur size of 1 gives a light blur.
                return new GPUImageGaussianBlurFilter(1f);
            case FILTER_GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case FILTER_SKETCH:
                return new GPUImageSketchFilter();
            case FILTER_TOON:
                // The toon filter takes an edge threshold (0.2) and a colour quantization level
                // (10).
                return new GPUImageToonFilter(0.2f, 10f);
            // Shares the default branch, so an unknown id behaves like "no filter".
            case FILTER_NONE:
            default:
                return null;
        }
    }
}
