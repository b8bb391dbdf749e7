/*
 * Describes one image slot of a template, listed in PicInfos.imgInfos. All geometry is in template
 * pixels and must be scaled to the view before drawing: a template 1080 wide shown 540 wide halves
 * every value.
 */
package com.tallaria.watercamera.models;

import java.io.Serializable;

/**
 * An image slot of a poster, in the template's original pixels (marginX/marginY the centre).
 * shape 0 circle; imgType 1 is the QR-code slot; transparent 1 is a see-through slot; path is what the
 * user put in.
 */
public class ImgInfo implements Serializable {
    private int id;
    private int width;
    private int height;
    /**
     * Because marginX and marginY give the centre, the left edge is marginX minus width/2: a slot
     * 200 wide at marginX 300 spans x 200 to 400.
     */
    private int marginX;
    private int marginY;
    private int corner;
    private int transparent;
    private int shape;
    private int imgType;
    /**
     * Null until something sets it; nothing in this class fills it.
     */
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getCorner() {
        return corner;
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }

    public int getTransparent() {
        return transparent;
    }

    public void setTransparent(int transparent) {
        this.transparent = transparent;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
