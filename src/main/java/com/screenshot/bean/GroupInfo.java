/*
 * Mutable holder of a group chat's settings and its member list, with a primitive count and flags
 * that default to 0 and false. users is null until setUsers runs, so a list must be set before
 * callers add to it.
 */
package com.screenshot.bean;

import java.util.List;

/**
 * Settings of the WeChat group chat (kept in SharedPreferences by GroupInfoModel) and its members.
 */
public class GroupInfo {
    private String name;
    /**
     * Stored apart from users, so it can differ from users.size(); nothing here keeps the two
     * equal.
     */
    private int people_num;
    private boolean mian_da_rao;
    private boolean is_show_name;
    /**
     * Null when no background path has been set.
     */
    private String chat_background_path;
    private List<GroupUserBean> users;

    public GroupInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPeople_num() {
        return people_num;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;
    }

    /** 消息免打扰 (do not disturb). */
    public boolean isMian_da_rao() {
        return mian_da_rao;
    }

    public void setMian_da_rao(boolean mian_da_rao) {
        this.mian_da_rao = mian_da_rao;
    }

    public boolean isIs_show_name() {
        return is_show_name;
    }

    public void setIs_show_name(boolean is_show_name) {
        this.is_show_name = is_show_name;
    }

    public String getChat_background_path() {
        return chat_background_path;
    }

    public void setChat_background_path(String chat_background_path) {
        this.chat_background_path = chat_background_path;
    }

    /** The live member list; callers add to and remove from it in place. */
    public List<GroupUserBean> getUsers() {
        return users;
    }

    public void setUsers(List<GroupUserBean> users) {
        this.users = users;
    }
}
