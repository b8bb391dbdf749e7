// Stand-in for the vendor SDK bean GetNewBean: answer to the new-version check.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class GetNewBean {
    private boolean issucc;
    private String msg;
    private boolean hasnew;
    private String version;
    private String log;
    private String downurl;

    public boolean isIssucc() { return issucc; }

    public String getMsg() { return msg; }

    public boolean isHasnew() { return hasnew; }

    public String getVersion() { return version; }

    public String getLog() { return log; }

    public String getDownurl() { return downurl; }
}
