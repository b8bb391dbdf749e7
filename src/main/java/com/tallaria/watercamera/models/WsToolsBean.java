/*
 * Immutable description of one downloadable app. All four strings are set once in the constructor
 * and only read back, so changing an entry means building a new bean.
 */
package com.tallaria.watercamera.models;

/**
 * An app offered for download: its title, logo, description and download url.
 */
public class WsToolsBean {
    private String title;
    private String img;
    private String info;
    private String url;

    public WsToolsBean(String title, String img, String info, String url) {
        this.title = title;
        this.img = img;
        this.info = info;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl() {
        return url;
    }
}
