/*
 * Mutable row of change details: a nullable key, title, amount, balance, time text and an income
 * flag. Amount and balance are separate strings and neither is computed from the other here, so a
 * row's balance is whatever the caller stored.
 */
package com.screenshot.bean;

/**
 * A row of the WeChat change (零钱) details. time is "yyyy-MM-dd HH:mm:ss"; isget is true for income.
 */
public class WxChangeBean {
    private Long _id;
    private String title;
    private String charge;
    private String balance;
    /**
     * Includes seconds, unlike the bill row's time.
     */
    private String time;
    /**
     * Primitive, so it reads false (expense) until set.
     */
    private boolean isget;

    public WxChangeBean(Long _id, String title, String charge, String balance, String time, boolean isget) {
        this._id = _id;
        this.title = title;
        this.charge = charge;
        this.balance = balance;
        this.time = time;
        this.isget = isget;
    }

    public WxChangeBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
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

    public String getBalance() {
        return this.balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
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
