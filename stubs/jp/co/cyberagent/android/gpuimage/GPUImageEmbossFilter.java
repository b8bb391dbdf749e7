// Stand-in for GPUImage's GPUImageEmbossFilter (jp.co.cyberagent.android.gpuimage, not served): a relief effect from a 3x3 kernel on the CPU.
package jp.co.cyberagent.android.gpuimage;

/**
 * Relief look: edges facing the top left turn dark and those facing the bottom right light.
 * intensity 0 leaves the picture as it is; the default is 1.
 */
public class GPUImageEmbossFilter extends GPUImage3x3ConvolutionFilter {
    private float mIntensity;

    public GPUImageEmbossFilter() {
        this(1f);
    }

    public GPUImageEmbossFilter(float intensity) {
        super(kernel(intensity));
        mIntensity = intensity;
    }

    public void setIntensity(float intensity) {
        mIntensity = intensity;
        setConvolutionKernel(kernel(intensity));
    }

    public float getIntensity() {
        return mIntensity;
    }

    private static float[] kernel(float i) {
        return new float[]{
                -2f * i, -i, 0f,
                -i, 1f, i,
                0f, i, 2f * i};
    }
}
