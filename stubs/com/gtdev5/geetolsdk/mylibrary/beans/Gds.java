// Stand-in for the vendor SDK bean Gds: one VIP goods item offered for sale.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Gds {
    private int id;
    private String name;
    private float price;
    private float xwprice;
    private String info;

    public int getId() { return id; }

    public String getName() { return name; }

    public float getPrice() { return price; }

    public float getXwprice() { return xwprice; }

    public String getInfo() { return info; }
}
