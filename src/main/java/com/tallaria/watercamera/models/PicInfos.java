/*
 * Holds one template's size and its text and image slots. Slot positions in ImgInfo are measured
 * against orgWidth and orgHeight, so both must be non-zero before scaling by them.
 */
package com.tallaria.watercamera.models;

import java.io.Serializable;
import java.util.List;

/**
 * The layout of a poster or watermark template (parsed with Gson from a group item's config).
 * orgWidth/orgHeight is the template size; waterType 0 single, 1 tiled.
 */
public class PicInfos implements Serializable {
    private int orgWidth;
    private int orgHeight;
    private int waterType;
    /**
     * Either list may be null, not just empty, when the config has no such key.
     */
    private List<TextInfo> textInfos;
    private List<ImgInfo> imgInfos;

    public int getOrgWidth() {
        return orgWidth;
    }

    public void setOrgWidth(int orgWidth) {
        this.orgWidth = orgWidth;
    }

    public int getOrgHeight() {
        return orgHeight;
    }

    public void setOrgHeight(int orgHeight) {
        this.orgHeight = orgHeight;
    }

    public int getWaterType() {
        return waterType;
    }

    public void setWaterType(int waterType) {
        this.waterType = waterType;
    }

    public List<TextInfo> getTextInfos() {
        return textInfos;
    }

    public void setTextInfos(List<TextInfo> textInfos) {
        this.textInfos = textInfos;
    }

    public List<ImgInfo> getImgInfos() {
        return imgInfos;
    }

    public void setImgInfos(List<ImgInfo> imgInfos) {
        this.imgInfos = imgInfos;
    }

    @Override
    public String toString() {
        // The lists print through their elements' toString; ImgInfo has none of its own, so its
        // entries show as class name and hash.
        return "PicInfos{orgWidth=" + orgWidth + ", orgHeight=" + orgHeight + ", waterType=" + waterType
                + ", textInfos=" + textInfos + ", imgInfos=" + imgInfos + "}";
    }
}
