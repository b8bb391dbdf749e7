/*
 * Holds one Alipay bill row as plain fields. ZfbBillModel parses time to sort and group rows by
 * month, reads charge through WxTransactionRecordModel.toAmount, which drops signs, commas and the
 * yuan sign so "-1,200.00" counts as 1200.00, and uses bill_type and deal_state to decide whether
 * the charge counts as income, spending or neither.
 */
package com.screenshot.bean;

/**
 * A row of the Alipay bill. bill_type is one of FunctionCons.ZFB_BILL_*; uid is the Alipay role
 * (ZfbShopUserBean) on the other side; time is "yyyy-MM-dd HH:mm".
 */
public class ZfbBillBean {
    private Long _id;
    private Long uid;
    /**
     * Decides which month total the row counts toward; values outside the income and spending
     * constants count in neither.
     */
    private int bill_type;
    /**
     * A value of "交易关闭" keeps the row out of both month totals, though it is still listed in its
     * month.
     */
    private String deal_state;
    private String deal_title;
    private String charge;
    /**
     * Text the "yyyy-MM-dd HH:mm" format can't read puts the row in the "其他" group at the end.
     */
    private String time;
    private String icon;
    private String other_type;

    public ZfbBillBean(Long _id, Long uid, int bill_type, String deal_state, String deal_title, String charge, String time, String icon, String other_type) {
        this._id = _id;
        this.uid = uid;
        this.bill_type = bill_type;
        this.deal_state = deal_state;
        this.deal_title = deal_title;
        this.charge = charge;
        this.time = time;
        this.icon = icon;
        this.other_type = other_type;
    }

    public ZfbBillBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getUid() {
        return this.uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public int getBill_type() {
        return this.bill_type;
    }

    public void setBill_type(int bill_type) {
        this.bill_type = bill_type;
    }

    public String getDeal_state() {
        return this.deal_state;
    }

    public void setDeal_state(String deal_state) {
        this.deal_state = deal_state;
    }

    public String getDeal_title() {
        return this.deal_title;
    }

    public void setDeal_title(String deal_title) {
        this.deal_title = deal_title;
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

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOther_type() {
        return this.other_type;
    }

    public void setOther_type(String other_type) {
        this.other_type = other_type;
    }
}
