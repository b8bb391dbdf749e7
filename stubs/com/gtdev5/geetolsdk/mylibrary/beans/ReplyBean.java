// Stand-in for the vendor SDK bean ReplyBean: one message of a feedback conversation (itemType 2 = customer service).
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class ReplyBean {
    private String addtime;
    private String describe;
    private List<ImageBean> img;
    private int itemType;

    public String getAddtime() { return addtime; }

    public String getDescribe() { return describe; }

    public List<ImageBean> getImg() { return img; }

    public int getItemType() { return itemType; }
}
