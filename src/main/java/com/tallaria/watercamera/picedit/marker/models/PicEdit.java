/*
 * The two constructors fill separate fields. The image one leaves text null, colour 0, direction
 * horizontal and alpha 1. The text one leaves picData null. Text, colour, alpha and moveInfo can
 * be changed later; view type, direction, style and picture stay as constructed. Because equals is
 * not overridden, two stickers with equal content are still separate entries.
 */
package com.tallaria.watercamera.picedit.marker.models;

/**
 * One sticker placed on a photo: either a text (text, colour, opacity, direction) or an image
 * (PNG/JPEG bytes), plus where it was moved to. moveInfo is null while the sticker still sits in
 * the middle at its first size.
 * <p>
 * In batch mode the same PicEdit object is put into the edit list of every photo, so equality is
 * identity on purpose.
 */
public class PicEdit {
    /** Text laid out in one row. */
    public static final int DIRECTION_HORIZONTAL = 0;
    /** Text laid out one character per line. */
    public static final int DIRECTION_VERTICAL = 1;

    private ViewType viewType;
    private String text;
    private int textColor;
    /**
     * Starts at fully opaque because the image constructor never sets it, so image stickers read
     * as 1.
     */
    private float alpha = 1f;
    private int textDirection = DIRECTION_HORIZONTAL;
    private int textStyle;
    /**
     * Keeps the array passed in, and the getter returns that same array. Changing its bytes
     * changes this sticker.
     */
    private byte[] picData;
    private MoveInfo moveInfo;

    /** An image sticker. */
    public PicEdit(ViewType viewType, byte[] picData) {
        this.viewType = viewType;
        this.picData = picData;
    }

    /**
     * A text sticker.
     *
     * @param alpha         opacity, 0 to 1
     * @param textDirection {@link #DIRECTION_HORIZONTAL} or {@link #DIRECTION_VERTICAL}
     * @param textStyle     typeface style (0 = normal); kept with the edit only
     */
    public PicEdit(ViewType viewType, String text, int textColor, float alpha, int textDirection, int textStyle) {
        this.viewType = viewType;
        this.text = text;
        this.textColor = textColor;
        this.alpha = alpha;
        this.textDirection = textDirection;
        this.textStyle = textStyle;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Not clamped here, so a caller must keep the value within 0 to 1 itself.
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public int getTextDirection() {
        return textDirection;
    }

    public int getTextStyle() {
        return textStyle;
    }

    public byte[] getPicData() {
        return picData;
    }

    public MoveInfo getMoveInfo() {
        return moveInfo;
    }

    /**
     * Setting null returns the sticker to the unmoved state.
     */
    public void setMoveInfo(MoveInfo moveInfo) {
        this.moveInfo = moveInfo;
    }
}
