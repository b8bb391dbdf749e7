/*
 * Gson reads and writes it by field name, so title, context and image_path must keep their names
 * for stored JSON to read back.
 */
package com.screenshot.bean;

/**
 * A forwarded article (转发), stored as JSON (Gson) in the message text: title, summary and image.
 */
public class WxArticleBean {
    private String title;
    private String context;
    /**
     * A path string; null when no image was set.
     */
    private String image_path;

    public WxArticleBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }
}
