/*
 * Carries one WeChat Pay notice as plain fields: the notice type, the amount, two time texts and
 * three detail lines whose meaning depends on the type. It has no logic of its own; the full
 * constructor fills every field, while the no-argument one leaves p_type at 0 and every text null
 * until the setters run.
 */
package com.screenshot.bean;

/**
 * A WeChat Pay notice message. p_type is one of FunctionCons.WX_PAY_*; p_str_a..c are the
 * type-dependent detail lines.
 */
public class WxPayBean {
    private Long _id;
    /**
     * An int, so it is never null; a bean made with the no-argument constructor reads 0 until set.
     */
    private int p_type;
    private String p_charge;
    private String p_time;
    private String msg_time;
    private String p_str_a;
    private String p_str_b;
    private String p_str_c;

    /**
     * Arguments follow the field order, so _id comes first and the three detail lines come last.
     */
    public WxPayBean(Long _id, int p_type, String p_charge, String p_time, String msg_time, String p_str_a, String p_str_b, String p_str_c) {
        this._id = _id;
        this.p_type = p_type;
        this.p_charge = p_charge;
        this.p_time = p_time;
        this.msg_time = msg_time;
        this.p_str_a = p_str_a;
        this.p_str_b = p_str_b;
        this.p_str_c = p_str_c;
    }

    public WxPayBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getP_type() {
        return this.p_type;
    }

    public void setP_type(int p_type) {
        this.p_type = p_type;
    }

    public String getP_charge() {
        return this.p_charge;
    }

    public void setP_charge(String p_charge) {
        this.p_charge = p_charge;
    }

    public String getP_time() {
        return this.p_time;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }

    public String getMsg_time() {
        return this.msg_time;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

    public String getP_str_a() {
        return this.p_str_a;
    }

    public void setP_str_a(String p_str_a) {
        this.p_str_a = p_str_a;
    }

    public String getP_str_b() {
        return this.p_str_b;
    }

    public void setP_str_b(String p_str_b) {
        this.p_str_b = p_str_b;
    }

    public String getP_str_c() {
        return this.p_str_c;
    }

    public void setP_str_c(String p_str_c) {
        this.p_str_c = p_str_c;
    }
}
