/*
 * Holds three values fixed when the entry is built; there are getters but no setters, so an entry
 * never changes after construction and can be shared freely.
 */
package com.tallaria.watercamera.picedit.marker.models;

/**
 * One entry of the filter list: its name, preview image and the filter type id handed to
 * GPUImageUtil.createFilterForType.
 */
public class Filter {
    private String title;
    private int imageRes;
    private int type;

    public Filter(String title, int imageRes, int type) {
        this.title = title;
        this.imageRes = imageRes;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getType() {
        return type;
    }
}
