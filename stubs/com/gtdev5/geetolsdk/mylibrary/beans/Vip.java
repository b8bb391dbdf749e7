// Stand-in for the vendor SDK bean Vip: the device's VIP state; isout true means not (or no longer) VIP.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Vip {
    private boolean isout;
    private String time;

    public boolean isIsout() { return isout; }

    public String getTime() { return time; }
}
