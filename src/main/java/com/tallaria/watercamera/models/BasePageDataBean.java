/*
 * Wraps one page of a list answer. T is the list type, such as List<Team>, so items is the page
 * itself.
 */
package com.tallaria.watercamera.models;

/**
 * A page of results: issucc, msg and code as in every answer, count the total, items the page.
 */
public class BasePageDataBean<T> {
    private boolean issucc;
    private String msg;
    private String code;
    /**
     * The total across all pages: holding 40 rows of count 45 means more remain.
     */
    private int count;
    private T items;

    public boolean isIssucc() {
        return issucc;
    }

    public void setIssucc(boolean issucc) {
        this.issucc = issucc;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public T getItems() {
        return items;
    }

    public void setItems(T items) {
        this.items = items;
    }
}
