/*
 * Holds one Alipay role as plain fields with no logic of its own. ZfbShopUserModel keeps the
 * stored roles in memory and finds them by _id, and ZfbBillBean.uid refers to that same _id.
 */
package com.screenshot.bean;

/**
 * An Alipay role. image is a drawable id written as digits or a path; phone_num is an 11-digit
 * number or an e-mail address; level is 0..3 (大众, 红钻, 铂金, 钻石).
 */
public class ZfbShopUserBean {
    private Long _id;
    private String name;
    private String true_name;
    private String image;
    private String phone_num;
    /**
     * An int, so a bean from the no-argument constructor reads 0, the first level.
     */
    private int level;
    /**
     * Its getter is named getIs_show_allname rather than using an is prefix, so callers must use
     * that exact name.
     */
    private boolean is_show_allname;

    public ZfbShopUserBean(Long _id, String name, String true_name, String image, String phone_num, int level, boolean is_show_allname) {
        this._id = _id;
        this.name = name;
        this.true_name = true_name;
        this.image = image;
        this.phone_num = phone_num;
        this.level = level;
        this.is_show_allname = is_show_allname;
    }

    public ZfbShopUserBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTrue_name() {
        return this.true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone_num() {
        return this.phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getIs_show_allname() {
        return this.is_show_allname;
    }

    public void setIs_show_allname(boolean is_show_allname) {
        this.is_show_allname = is_show_allname;
    }
}
