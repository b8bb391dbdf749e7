/*
 * Describes one goods post, read back in goods list pages and sent with postGoods; every field is
 * a String with plain accessors and no checks.
 */
package com.tallaria.watercamera.models;

/**
 * A goods post. img_urls is a comma list of storage keys; title_url the cover key.
 */
public class Goods {
    /**
     * Splitting on commas gives the keys: "k1,k2,k3" holds three keys, and a value with no comma
     * holds one.
     */
    private String img_urls;
    private String title_url;
    private String title;
    private String tag;
    private String wx_number;
    private String qq_number;
    /**
     * ctime is kept as text, not parsed into a time value.
     */
    private String ctime;
    private String content;
    private String headimg;
    /**
     * Unlike Card, the class is not Serializable, so a Goods cannot be put into an Intent as a
     * Serializable extra.
     */
    private String nick;

    public String getImg_urls() {
        return img_urls;
    }

    public void setImg_urls(String img_urls) {
        this.img_urls = img_urls;
    }

    public String getTitle_url() {
        return title_url;
    }

    public void setTitle_url(String title_url) {
        this.title_url = title_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getWx_number() {
        return wx_number;
    }

    public void setWx_number(String wx_number) {
        this.wx_number = wx_number;
    }

    public String getQq_number() {
        return qq_number;
    }

    public void setQq_number(String qq_number) {
        this.qq_number = qq_number;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
