// Stand-in for the vendor SDK bean ApliyBean: answer to an Alipay order request (order string in package_str).
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ApliyBean {
    private boolean issucc;
    private String msg;
    private String code;
    private String package_str;

    public boolean isIssucc() { return issucc; }

    public String getMsg() { return msg; }

    public String getCode() { return code; }

    public String getPackage_str() { return package_str; }
}
