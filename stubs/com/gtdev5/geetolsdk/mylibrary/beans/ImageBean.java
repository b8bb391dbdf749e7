// Stand-in for the vendor SDK bean ImageBean: one image of a feedback item (path or storage key).
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ImageBean {
    private String path;

    public String getPath() { return path; }
}
