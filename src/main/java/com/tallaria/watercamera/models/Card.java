/*
 * Carries one contact card in both directions: filled in to post with addCard, used as a filter
 * with listCard, and read back from the list answer. Being Serializable, a card can travel in an
 * Intent extra.
 */
package com.tallaria.watercamera.models;

import java.io.Serializable;

/**
 * A contact card of the card square. sex: 0 all (as a filter), 1 male, 2 female; head_url and codeurl
 * are storage keys.
 */
public class Card implements Serializable {
    private String head_url;
    /**
     * The contact fields, wxname through industry, are plain strings with no checks here; any of
     * them may be null when left out.
     */
    private String wxname;
    private String wxnumber;
    private String tel;
    private String qqnumber;
    private String codeurl;
    private String introduce;
    private String industry;
    private String province;
    private String city;
    /**
     * Being an int, sex reads as 0, the "all" value, on a Card where it was never set.
     */
    private int sex;

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public String getWxname() {
        return wxname;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }

    public String getWxnumber() {
        return wxnumber;
    }

    public void setWxnumber(String wxnumber) {
        this.wxnumber = wxnumber;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getQqnumber() {
        return qqnumber;
    }

    public void setQqnumber(String qqnumber) {
        this.qqnumber = qqnumber;
    }

    public String getCodeurl() {
        return codeurl;
    }

    public void setCodeurl(String codeurl) {
        this.codeurl = codeurl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
