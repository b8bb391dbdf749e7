/*
 * Read-only WeChat profile with getters only: openid, nickname, sex code and head image URL. Its
 * sex codes differ from UserInfo's, where 0 and 1 mean male and female.
 */
package com.tallaria.watercamera.models.bindwx;

/**
 * WeChat's user info (sns/userinfo). sex: 1 male, 2 female, 0 unknown.
 */
public class WxUserInfoBean {
    private String openid;
    private String nickname;
    private int sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
