// Stand-in for the vendor SDK bean Swt: one server switch (code, int val1, string val2).
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Swt {
    private String code;
    private String name;
    private int val1;
    private String val2;

    public String getCode() { return code; }

    public String getName() { return name; }

    public int getVal1() { return val1; }

    public String getVal2() { return val2; }
}
