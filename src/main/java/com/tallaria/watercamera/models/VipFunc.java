/*
 * Serializable row of three strings: a privilege name and two texts for it, one under vip_able and
 * one under vip_unable. All three are set in the constructor and can be changed later through
 * setters.
 */
package com.tallaria.watercamera.models;

import java.io.Serializable;

public class VipFunc implements Serializable{

    private String privilege;
    private String vip_able;
    private String vip_unable;

    /**
     * Arguments are stored as given, with no null or empty check.
     */
    public VipFunc(String privilege, String vip_able, String vip_unable) {
        this.privilege = privilege;
        this.vip_able = vip_able;
        this.vip_unable = vip_unable;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getVip_able() {
        return vip_able;
    }

    public void setVip_able(String vip_able) {
        this.vip_able = vip_able;
    }

    public String getVip_unable() {
        return vip_unable;
    }

    public void setVip_unable(String vip_unable) {
        this.vip_unable = vip_unable;
    }
}
