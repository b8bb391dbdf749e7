/*
 * Mutable row of the home chat list: a nullable key, a count, a display name, the sender uid,
 * preview text, send time, icon and an int type. The full constructor sets every field at once and
 * setters set them one by one. The empty constructor leaves the objects null and the ints 0, so
 * msg_type reads 0, the one-to-one value, until it is set.
 */
package com.screenshot.bean;

/**
 * One row of the WeChat home chat list. msg_type is 0 for a one-to-one chat (icon and name are
 * the sender's) and 1 for a group; uid is the role that sent the last message.
 * The columns are in the order MsgWxMainModel.addNewMsg passes them: (num, mold, uid, text,
 * other, otherString, msg_state) fill msg_num, msg_name, uid, msg_text, msg_sendtime, msg_icon
 * and msg_type.
 */
public class MsgWxMainBean {
    private Long _id;
    private int msg_num;
    private String msg_name;
    /**
     * Boxed Long; null until set.
     */
    private Long uid;
    private String msg_text;
    /**
     * Send time kept as text, so no parsing or time zone applies here.
     */
    private String msg_sendtime;
    private String msg_icon;
    /**
     * A plain int; values other than 0 and 1 are accepted without any check.
     */
    private int msg_type;

    public MsgWxMainBean(Long _id, int msg_num, String msg_name, Long uid, String msg_text, String msg_sendtime, String msg_icon, int msg_type) {
        this._id = _id;
        this.msg_num = msg_num;
        this.msg_name = msg_name;
        this.uid = uid;
        this.msg_text = msg_text;
        this.msg_sendtime = msg_sendtime;
        this.msg_icon = msg_icon;
        this.msg_type = msg_type;
    }

    public MsgWxMainBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getMsg_num() {
        return this.msg_num;
    }

    public void setMsg_num(int msg_num) {
        this.msg_num = msg_num;
    }

    public String getMsg_name() {
        return this.msg_name;
    }

    public void setMsg_name(String msg_name) {
        this.msg_name = msg_name;
    }

    public Long getUid() {
        return this.uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getMsg_text() {
        return this.msg_text;
    }

    public void setMsg_text(String msg_text) {
        this.msg_text = msg_text;
    }

    public String getMsg_sendtime() {
        return this.msg_sendtime;
    }

    public void setMsg_sendtime(String msg_sendtime) {
        this.msg_sendtime = msg_sendtime;
    }

    public String getMsg_icon() {
        return this.msg_icon;
    }

    public void setMsg_icon(String msg_icon) {
        this.msg_icon = msg_icon;
    }

    public int getMsg_type() {
        return this.msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }
}
