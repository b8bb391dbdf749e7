/*
 * Plain holder of the profile fields, read and written one at a time through getters and setters.
 * Every field has a setter except tel, which this class only lets callers read.
 */
package com.tallaria.watercamera.models;

/**
 * The logged-in user's profile, as the backend sends it and as DataSaveUtils keeps it.
 * sex: 0 男, 1 女; birth starts with yyyy-MM-dd; headimg is the picture's storage key.
 */
public class UserInfo {
    private String nick;
    /**
     * Kept as an int code rather than as text; values other than 0 and 1 have no meaning given
     * here.
     */
    private int sex;
    /**
     * Only the leading yyyy-MM-dd part is described, so a reader parsing a date should use just
     * the first ten characters.
     */
    private String birth;
    private String wechat;
    private String qq;
    private String usign;
    private String headimg;
    private String tel;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getUsign() {
        return usign;
    }

    public void setUsign(String usign) {
        this.usign = usign;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getTel() {
        return tel;
    }
}
