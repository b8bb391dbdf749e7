/*
 * Minimal stored record: a nullable Long key and a name, both null when built with the empty
 * constructor.
 */
package com.screenshot.bean;

/**
 * A stored user record: its name.
 */
public class User {
    private Long _id;
    private String name;

    public User(Long _id, String name) {
        this._id = _id;
        this.name = name;
    }

    public User() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
