/*
 * Serializable holder of three strings, topic, ctime and scot. It uses the default constructor and
 * setters, so it can be filled field by field and passed through Java serialization.
 */
package com.tallaria.watercamera.models;

import java.io.Serializable;

public class NewsBean implements Serializable {
    private String topic;
    private String ctime;
    private String scot;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getScot() {
        return scot;
    }

    public void setScot(String scot) {
        this.scot = scot;
    }
}
