// Stand-in for the vendor SDK bean DataResultBean: result with a typed data payload.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class DataResultBean<T> {
    private boolean issucc;
    private String msg;
    private String code;
    private T data;

    public boolean getIssucc() { return issucc; }

    public String getMsg() { return msg; }

    public String getCode() { return code; }

    public T getData() { return data; }
}
