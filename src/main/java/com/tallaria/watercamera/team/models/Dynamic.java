/*
 * Holds one post from a team's dynamics as parsed from the backend: its text, the comma-separated
 * photo keys, the author's head image, nick and user id, and the creation time, all as read-only
 * strings.
 */
package com.tallaria.watercamera.team.models;

/**
 * A post in a team's dynamics list; photo holds the pictures' keys, comma separated.
 */
public class Dynamic {
    private String id;
    private String content;
    private String photo;
    private String headimg;
    private String nick;
    private String ctime;
    private String user_id;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPhoto() {
        return photo;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getNick() {
        return nick;
    }

    public String getCtime() {
        return ctime;
    }

    public String getUser_id() {
        return user_id;
    }
}
