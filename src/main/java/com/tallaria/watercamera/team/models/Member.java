/*
 * Carries one team member as parsed from the backend, read-only. The string user_id is the key
 * TeamMemberActivity sends when it removes this member or sets the member's level.
 */
package com.tallaria.watercamera.team.models;

/**
 * A team member as the backend sends it. identity: 1 founder, 2 admin, 3 member; level: the
 * member level set by the founder (may be empty); user_id: the member's user id.
 */
public class Member {
    private String user_id;
    private String nick;
    private String level;
    private String tel;
    private String headimg;
    /**
     * Uses the numbering above; the viewer's own role comes from Team.identity instead.
     */
    private int identity;

    public String getUser_id() {
        return user_id;
    }

    public String getNick() {
        return nick;
    }

    public String getLevel() {
        return level;
    }

    public String getTel() {
        return tel;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getIdentity() {
        return identity;
    }
}
