/*
 * Read-only account snapshot with five string getters and no setters; SpDefine turns an instance
 * into JSON to keep it. The wx_ fields describe the linked WeChat account.
 */
package com.tallaria.watercamera.models.bindwx;

/**
 * The signed-in user's account as the backend sends it: nickname, phone, the bound WeChat
 * account (nickname, openid) and the head image.
 */
public class UserIntegralInfo {
    private String nickname;
    private String tel;
    private String wx_nickname;
    private String wx_openid;
    private String headimg;

    public String getNickname() {
        return nickname;
    }

    public String getTel() {
        return tel;
    }

    public String getWx_nickname() {
        return wx_nickname;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public String getHeadimg() {
        return headimg;
    }
}
