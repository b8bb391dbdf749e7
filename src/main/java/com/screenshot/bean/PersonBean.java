/*
 * Mutable list entry that pairs a role id with display data and two pinyin keys; every field is
 * nullable and filled only through setters.
 */
package com.screenshot.bean;

/**
 * A row of the pinyin-sorted person list: the role id, name, image and its pinyin.
 */
public class PersonBean {
    private Long id;
    private String name;
    private String imag;
    /**
     * Set by the caller; nothing here derives it from name, so the two can disagree.
     */
    private String pinYin;
    private String firstPinYin;

    public PersonBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImag() {
        return imag;
    }

    public void setImag(String imag) {
        this.imag = imag;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    /** The upper-case initial of the pinyin, or "#" when it is not a letter. */
    public String getFirstPinYin() {
        return firstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }
}
