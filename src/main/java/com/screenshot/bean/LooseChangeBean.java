/*
 * Holds one amount record with a nullable key and the amount as a string, so no numeric parsing or
 * rounding happens here.
 */
package com.screenshot.bean;

/**
 * A stored loose-change (零钱) record: its amount as text.
 */
public class LooseChangeBean {
    private Long _id;
    /**
     * Stored as text, so "12.50" stays "12.50" with its trailing zero.
     */
    private String charge;

    public LooseChangeBean(Long _id, String charge) {
        this._id = _id;
        this.charge = charge;
    }

    public LooseChangeBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getCharge() {
        return this.charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }
}
