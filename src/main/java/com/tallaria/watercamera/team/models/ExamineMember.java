/*
 * Carries one join request as the backend sends it, read-only. Its member_id is what
 * TeamMemberActivity sends back when passing or refusing the request, and state tells whether it
 * is still open.
 */
package com.tallaria.watercamera.team.models;

/**
 * A request to join a team, as the backend sends it. state: 1 passed, 2 refused, else pending.
 */
public class ExamineMember {
    private long member_id;
    private String headimg;
    private String nick;
    private String tel;
    private String date;
    private int state;

    public long getMember_id() {
        return member_id;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNick() {
        return nick;
    }

    public String getTel() {
        return tel;
    }

    public String getDate() {
        return date;
    }

    public int getState() {
        return state;
    }
}
