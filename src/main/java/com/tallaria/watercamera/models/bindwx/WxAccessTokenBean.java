/*
 * Read-only pair of the OAuth access token and the openid it belongs to. toString prints both
 * values on one line.
 */
package com.tallaria.watercamera.models.bindwx;

/**
 * WeChat's answer to the OAuth code exchange (sns/oauth2/access_token).
 */
public class WxAccessTokenBean {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    @Override
    public String toString() {
        return "WxAccessTokenBean{access_token='" + access_token + "', openid='" + openid + "'}";
    }
}
