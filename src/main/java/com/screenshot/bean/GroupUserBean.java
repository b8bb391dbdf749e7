/*
 * Links one group member record, by its nullable key, to a role uid; both are boxed Longs and stay
 * null until set.
 */
package com.screenshot.bean;

/**
 * A member of the WeChat group chat: the role uid.
 */
public class GroupUserBean {
    private Long _id;
    private Long uid;

    public GroupUserBean(Long _id, Long uid) {
        this._id = _id;
        this.uid = uid;
    }

    public GroupUserBean() {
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
}
