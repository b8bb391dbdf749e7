/*
 * Carries one text slot's content, style and box, all measured in the template's own pixel space,
 * so a caller must scale them to the size it draws at. Every field is a plain property with a
 * getter and a setter. Being Serializable, a slot can travel inside a Bundle or an Intent extra.
 */
package com.tallaria.watercamera.models;

import java.io.Serializable;

/**
 * A text slot of a poster or watermark, in the template's original pixels. marginX/marginY are the
 * centre; align 0 centre, 1 start, else end; textColor is hex without '#'; textType 1 title,
 * 2 contact; direction 0 horizontal.
 */
public class TextInfo implements Serializable {
    private String text;
    private String textColor;
    /**
     * Font size in the same template pixels as the box, not in sp or dp.
     */
    private int textSize;
    private int width;
    private int height;
    /**
     * These are offsets of the slot's centre, not its top-left corner, so the box spans from
     * marginX − width/2 to marginX + width/2.
     */
    private int marginX;
    private int marginY;
    private int align;
    private int textType;
    private int direction;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMarginX() {
        return marginX;
    }

    public void setMarginX(int marginX) {
        this.marginX = marginX;
    }

    public int getMarginY() {
        return marginY;
    }

    public void setMarginY(int marginY) {
        this.marginY = marginY;
    }

    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getTextType() {
        return textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
