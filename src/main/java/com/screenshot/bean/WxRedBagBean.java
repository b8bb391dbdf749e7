/*
 * Is the Gson form of a red packet: all five values are strings and there is no logic. Gson
 * matches JSON keys to these field names, so renaming a field stops it from being read back from
 * text stored under the old name.
 */
package com.screenshot.bean;

/**
 * A WeChat red packet, stored as JSON (Gson) in the message text: amount, wish, count, sent and
 * received times.
 */
public class WxRedBagBean {
    private String bag_change;
    private String bag_context;
    private String bag_num;
    private String bag_sendtime;
    private String bag_gettime;

    /**
     * Gives Gson a way to create the bean before it fills the fields from the JSON text.
     */
    public WxRedBagBean() {
    }

    public String getBag_change() {
        return bag_change;
    }

    public void setBag_change(String bag_change) {
        this.bag_change = bag_change;
    }

    public String getBag_context() {
        return bag_context;
    }

    public void setBag_context(String bag_context) {
        this.bag_context = bag_context;
    }

    public String getBag_num() {
        return bag_num;
    }

    public void setBag_num(String bag_num) {
        this.bag_num = bag_num;
    }

    public String getBag_sendtime() {
        return bag_sendtime;
    }

    public void setBag_sendtime(String bag_sendtime) {
        this.bag_sendtime = bag_sendtime;
    }

    public String getBag_gettime() {
        return bag_gettime;
    }

    public void setBag_gettime(String bag_gettime) {
        this.bag_gettime = bag_gettime;
    }
}
