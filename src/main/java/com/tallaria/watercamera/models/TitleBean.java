/*
 * Pairs a group's display name with the id string used to fetch that group. Both are plain
 * strings, filled in after construction through the setters.
 */
package com.tallaria.watercamera.models;

/**
 * A sticker or poster group as the backend lists it: name is the tab title, value the group id
 * that getGroupInfo takes.
 */
public class TitleBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
