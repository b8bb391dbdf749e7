/*
 * Carries one team as the backend sends it and as the app caches it; being Serializable lets the
 * whole object be stored or passed at once. Name, picture, slogan, audit flag and levels have
 * setters, so an edited team can be updated locally. The id, level, identity and is_member fields
 * are read-only.
 */
package com.tallaria.watercamera.team.models;

import java.io.Serializable;

/**
 * A team as the backend sends it. need_audit: 1 joining needs approval, 2 not; levels: the
 * member levels, comma separated; identity: the user's role in it (1 founder).
 */
public class Team implements Serializable {
    private long id;
    private String imgurl;
    private String name;
    private String slogan;
    private int need_audit;
    /**
     * TeamMemberActivity turns this into the level picker's entries through
     * CommonUtils.string2List. When it is empty, that screen asks for levels to be added first.
     */
    private String levels;
    private String level;
    /**
     * TeamMemberActivity hands this to its member adapter as the viewer's role, and uses 3 when
     * the team is not cached.
     */
    private int identity;
    private boolean is_member;

    public long getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public int getNeed_audit() {
        return need_audit;
    }

    public void setNeed_audit(int need_audit) {
        this.need_audit = need_audit;
    }

    public String getLevels() {
        return levels;
    }

    public void setLevels(String levels) {
        this.levels = levels;
    }

    public String getLevel() {
        return level;
    }

    public int getIdentity() {
        return identity;
    }

    public boolean isIs_member() {
        return is_member;
    }
}
