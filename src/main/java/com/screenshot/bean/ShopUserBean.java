/*
 * Stores one role: a nullable key, display name, image reference and a uuid string, all nullable
 * and set through the constructor or setters.
 */
package com.screenshot.bean;

/**
 * A WeChat role (person) the screenshots are made of. image is either a drawable id written
 * as digits or a file path / URL.
 */
public class ShopUserBean {
    private Long _id;
    private String name;
    /**
     * Callers tell the two forms apart; a string of digits only is the drawable id case.
     */
    private String image;
    private String uuid;

    public ShopUserBean(Long _id, String name, String image, String uuid) {
        this._id = _id;
        this.name = name;
        this.image = image;
        this.uuid = uuid;
    }

    public ShopUserBean() {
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

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
