// Stand-in for the vendor SDK bean ResultBean: plain success flag, message and code (for getVarCode the code is the key to send with the typed code).
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ResultBean {
    private boolean issucc;
    private String msg;
    private String code;

    public boolean isIssucc() { return issucc; }

    public String getMsg() { return msg; }

    public String getCode() { return code; }
}
