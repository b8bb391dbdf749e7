// Stand-in for the vendor SDK bean ServiceItemBean: one feedback item (status 0/1 waiting, 2 replied, 99 solved).
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ServiceItemBean {
    private String addtime;
    private String describe;
    private int status;
    private String type;

    public String getAddtime() { return addtime; }

    public String getDescribe() { return describe; }

    public int getStatus() { return status; }

    public String getType() { return type; }
}
