// Stand-in for the vendor SDK bean Ads: one advertisement (position code, image, link) from the app data.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Ads {
    private String pos;
    private String img;
    private String link;

    public String getPos() { return pos; }

    public String getImg() { return img; }

    public String getLink() { return link; }
}
