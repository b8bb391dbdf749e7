// Stand-in for the vendor SDK bean ServiceItemBean: one feedback item (status 0/1 waiting, 2 replied, 99 solved),
// with its pictures and, in the detail answer, its conversation.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class ServiceItemBean {
    private int id;
    private String title;
    private String addtime;
    private String describe;
    private int status;
    private String type;
    private List<ImageBean> img;
    private List<ReplyBean> replys;

    public int getId() { return id; }

    public String getTitle() { return title; }

    public String getAddtime() { return addtime; }

    public String getDescribe() { return describe; }

    public int getStatus() { return status; }

    public String getType() { return type; }

    public List<ImageBean> getImg() { return img; }

    public List<ReplyBean> getReplys() { return replys; }
}
