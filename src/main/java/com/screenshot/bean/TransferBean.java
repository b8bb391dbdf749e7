/*
 * Gson maps JSON keys to these field names, so renaming a field stops stored messages from reading
 * back into it. The no-argument constructor lets Gson build the object before it fills the fields.
 * All four values are strings and none is parsed here.
 */
package com.screenshot.bean;

/**
 * A WeChat transfer, stored as JSON (Gson) in MsgAloneBean.text: amount, note, sent and received
 * times.
 */
public class TransferBean {
    private String tran_change;
    private String tran_context;
    /**
     * Both times are plain strings in whatever format the writer used.
     */
    private String tran_sendtime;
    private String tran_gettime;

    public TransferBean() {
    }

    public String getTran_change() {
        return tran_change;
    }

    public void setTran_change(String tran_change) {
        this.tran_change = tran_change;
    }

    public String getTran_context() {
        return tran_context;
    }

    public void setTran_context(String tran_context) {
        this.tran_context = tran_context;
    }

    public String getTran_sendtime() {
        return tran_sendtime;
    }

    public void setTran_sendtime(String tran_sendtime) {
        this.tran_sendtime = tran_sendtime;
    }

    public String getTran_gettime() {
        return tran_gettime;
    }

    public void setTran_gettime(String tran_gettime) {
        this.tran_gettime = tran_gettime;
    }
}
