/*
 * Plain data holder for one stored card: a nullable Long key, icon, display name, last four digits
 * and a tip line. The full constructor sets every field; the no-argument one leaves them all null
 * until setters fill them.
 */
package com.screenshot.bean;

/**
 * A bank card of the card store. icon is a drawable id written as digits.
 */
public class BankCardBean {
    /**
     * Boxed, so it can be null; unboxing it without a check throws.
     */
    private Long _id;
    private String icon;
    private String name;
    /**
     * Kept as text, so leading zeros such as "0123" are kept.
     */
    private String last4;
    private String tip;

    public BankCardBean(Long _id, String icon, String name, String last4, String tip) {
        this._id = _id;
        this.icon = icon;
        this.name = name;
        this.last4 = last4;
        this.tip = tip;
    }

    public BankCardBean() {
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

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLast4() {
        return this.last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getTip() {
        return this.tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
