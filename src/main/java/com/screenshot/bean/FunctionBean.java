/*
 * Mutable tile description with primitive fields, so an unset id or icon reads as 0 and need_vip
 * as false; only f_ne can be null.
 */
package com.screenshot.bean;

/**
 * One function tile of the screenshot maker: its id (FunctionModel ids), icon drawable id, name
 * and whether it needs VIP.
 */
public class FunctionBean {
    private int f_id;
    /**
     * An int resource id; 0 is not a valid resource id, so it marks an icon never set.
     */
    private int f_im;
    private String f_ne;
    private boolean need_vip;

    public FunctionBean() {
    }

    public int getF_id() {
        return f_id;
    }

    public void setF_id(int f_id) {
        this.f_id = f_id;
    }

    public int getF_im() {
        return f_im;
    }

    public void setF_im(int f_im) {
        this.f_im = f_im;
    }

    public String getF_ne() {
        return f_ne;
    }

    public void setF_ne(String f_ne) {
        this.f_ne = f_ne;
    }

    public boolean isNeed_vip() {
        return need_vip;
    }

    public void setNeed_vip(boolean need_vip) {
        this.need_vip = need_vip;
    }
}
