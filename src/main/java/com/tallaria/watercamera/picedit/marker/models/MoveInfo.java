/*
 * The four values are stored exactly as given, with no range or sign checks, so a ratio outside
 * -0.5 to 0.5 or a zero scale passes through unchanged. Every field is final and there are no
 * setters.
 */
package com.tallaria.watercamera.picedit.marker.models;

/**
 * Where a sticker was moved to, in a form that fits any photo: the offset of the sticker's centre
 * from the photo's centre as a fraction of the photo's width and height, the scale (1 = size it
 * was added with) and the clockwise rotation in degrees.
 * <p>
 * A MoveInfo is never changed after it is made, so the same object may be shared by the edits of
 * several photos.
 */
public class MoveInfo {
    private final float translationXRatio;
    private final float translationYRatio;
    private final float scale;
    private final float rotation;

    public MoveInfo(float translationXRatio, float translationYRatio, float scale, float rotation) {
        this.translationXRatio = translationXRatio;
        this.translationYRatio = translationYRatio;
        this.scale = scale;
        this.rotation = rotation;
    }

    /** Horizontal offset of the centre, as a fraction of the photo width (0.5 = half a width to the right). */
    public float getTranslationXRatio() {
        return translationXRatio;
    }

    /** Vertical offset of the centre, as a fraction of the photo height. */
    public float getTranslationYRatio() {
        return translationYRatio;
    }

    /**
     * Relative to the size at adding: 2 means twice as large and 0.5 means half.
     */
    public float getScale() {
        return scale;
    }

    /** Degrees, clockwise. */
    public float getRotation() {
        return rotation;
    }

    @Override
    public String toString() {
        // Prints all four values on one line, for example MoveInfo{x=0.1, y=-0.25, scale=1.5,
        // rotation=90.0}.
        return "MoveInfo{x=" + translationXRatio + ", y=" + translationYRatio + ", scale=" + scale
                + ", rotation=" + rotation + "}";
    }
}
