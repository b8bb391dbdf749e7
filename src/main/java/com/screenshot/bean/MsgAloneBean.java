/*
 * Mutable record of one chat message: an ordering int, a kind label, the text or payload, a read
 * flag, an int state and an extra string. There are three constructors: the full one, an empty one
 * that leaves fields null, 0 and false, and a four-argument one that passes fixed defaults to the
 * full one.
 */
package com.screenshot.bean;

/**
 * One message of the one-to-one WeChat chat. mold is the kind label (such as "[文本]"); text is
 * the plain text or a JSON payload for that kind.
 */
public class MsgAloneBean {
    private Long _id;
    /**
     * An int that defaults to 0; nothing here keeps it unique.
     */
    private int num;
    private String mold;
    private String text;
    private boolean hasread;
    private int msg_State;
    /**
     * Null when built with the four-argument constructor.
     */
    private String otherString;

    public MsgAloneBean(Long _id, int num, String mold, String text, boolean hasread, int msg_State, String otherString) {
        this._id = _id;
        this.num = num;
        this.mold = mold;
        this.text = text;
        this.hasread = hasread;
        this.msg_State = msg_State;
        this.otherString = otherString;
    }

    public MsgAloneBean() {
    }

    /**
     * A message without read state: it counts as read, with message state 1 and no other string.
     */
    public MsgAloneBean(Long _id, int num, String mold, String text) {
        // Delegating keeps field assignment in one place; e.g. (null, 3, mold, text) gives hasread
        // true, msg_State 1 and otherString null.
        this(_id, num, mold, text, true, 1, null);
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

    public boolean getHasread() {
        return this.hasread;
    }

    public void setHasread(boolean hasread) {
        this.hasread = hasread;
    }

    public int getMsg_State() {
        return this.msg_State;
    }

    public void setMsg_State(int msg_State) {
        this.msg_State = msg_State;
    }

    public String getOtherString() {
        return this.otherString;
    }

    public void setOtherString(String otherString) {
        this.otherString = otherString;
    }
}
