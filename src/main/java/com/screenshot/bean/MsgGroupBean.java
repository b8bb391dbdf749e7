/*
 * Mutable record of one group chat message, shaped like the one-to-one message plus the sender uid
 * and an extra other string. The six-argument constructor passes hasread true to the full one, so
 * only the read state gets a default and other is still passed in.
 */
package com.screenshot.bean;

/**
 * One message of the WeChat group chat, sent by the role uid (null for time and system lines).
 */
public class MsgGroupBean {
    private Long _id;
    private int num;
    private String mold;
    private String text;
    /**
     * Boxed Long, so code reading it must handle null before unboxing it or looking up a role.
     */
    private Long uid;
    private boolean hasread;
    private String other;

    public MsgGroupBean(Long _id, int num, String mold, String text, Long uid, boolean hasread, String other) {
        this._id = _id;
        this.num = num;
        this.mold = mold;
        this.text = text;
        this.uid = uid;
        this.hasread = hasread;
        this.other = other;
    }

    public MsgGroupBean() {
    }

    /**
     * A message without read state: it counts as read.
     */
    public MsgGroupBean(Long _id, int num, String mold, String text, Long uid, String other) {
        // E.g. (null, 5, mold, text, 7L, null) stores uid 7, hasread true and other null.
        this(_id, num, mold, text, uid, true, other);
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getMold() {
        return this.mold;
    }

    public void setMold(String mold) {
        this.mold = mold;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getUid() {
        return this.uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public boolean getHasread() {
        return this.hasread;
    }

    public void setHasread(boolean hasread) {
        this.hasread = hasread;
    }

    public String getOther() {
        return this.other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
