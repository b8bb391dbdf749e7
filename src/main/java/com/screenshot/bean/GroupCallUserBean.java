/*
 * Stores one call participant as a nullable key, the role's uid and an int state; the empty
 * constructor leaves the state at 0.
 */
package com.screenshot.bean;

/**
 * A member of the WeChat group voice call: the role uid and its call state
 * (FunctionCons.WX_GROUP_CALL_*).
 */
public class GroupCallUserBean {
    private Long _id;
    /**
     * Boxed Long; code that unboxes it must handle null.
     */
    private Long uid;
    private int calls_tate;

    public GroupCallUserBean(Long _id, Long uid, int calls_tate) {
        this._id = _id;
        this.uid = uid;
        this.calls_tate = calls_tate;
    }

    public GroupCallUserBean() {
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

    public int getCalls_tate() {
        return this.calls_tate;
    }

    public void setCalls_tate(int calls_tate) {
        this.calls_tate = calls_tate;
    }
}
