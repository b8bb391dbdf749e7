// Stand-in for the vendor SDK bean LoginInfo: the logged-in user's id, key, nickname and head image.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class LoginInfo {
    private String user_id;
    private String ukey;
    private String nickname;
    private String headimg;

    public String getUser_id() { return user_id; }

    public String getUkey() { return ukey; }

    public String getNickname() { return nickname; }

    public String getHeadimg() { return headimg; }
}
