/*
 * Mutable bill row holding a nullable key, icon, title, amount, time text and an income flag.
 * Nothing here parses or checks a field, so a time in another format or an amount that is not a
 * number is stored as given.
 */
package com.screenshot.bean;

/**
 * A row of the WeChat bill (账单). time is "yyyy-MM-dd HH:mm"; isget is true for income; icon is
 * a drawable id written as digits or an image path.
 */
public class TransactionRecordBean {
    private Long _id;
    private String icon;
    private String title;
    /**
     * Text, so sign and decimals stay exactly as passed.
     */
    private String charge;
    private String time;
    /**
     * Primitive, so a row built with the empty constructor counts as an expense until set.
     */
    private boolean isget;

    public TransactionRecordBean(Long _id, String icon, String title, String charge, String time, boolean isget) {
        this._id = _id;
        this.icon = icon;
        this.title = title;
        this.charge = charge;
        this.time = time;
        this.isget = isget;
    }

    public TransactionRecordBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCharge() {
        return this.charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean getIsget() {
        return this.isget;
    }

    public void setIsget(boolean isget) {
        this.isget = isget;
    }
}
