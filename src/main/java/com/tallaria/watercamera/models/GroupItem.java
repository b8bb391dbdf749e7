/*
 * Returned in pages by getGroupInfo. The class decodes nothing: getConfig yields the text exactly
 * as received, and the reader must undo both layers, in order, before parsing.
 */
package com.tallaria.watercamera.models;

/**
 * One item of a sticker or poster group. thumbnail_url and original_url are storage keys; config is
 * Base64 text of HTML-escaped PicInfos JSON; isvip 1 means members only.
 */
public class GroupItem {
    private String config;
    private String thumbnail_url;
    private String original_url;
    /**
     * Being an int, isvip reads as 0, not 1, when the answer leaves it out.
     */
    private int isvip;

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public String getOriginal_url() {
        return original_url;
    }

    public void setOriginal_url(String original_url) {
        this.original_url = original_url;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }
}
