/*
 * Holds one name and one phone number, set once by the constructor with no setters;
 * ContactsUtil.addContacts reads both to build one new entry.
 */
package com.tallaria.watercamera.addfans;

/**
 * One contact to add to the phone's address book: a name and a phone number.
 */
public class ContactBean {
    private String name;
    private String phone;

    public ContactBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
