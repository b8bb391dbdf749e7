/*
 * Wraps one message string, set at construction, in a public field.
 */
package com.tallaria.watercamera.models;

public class EventBusPayBean {
    public EventBusPayBean(String message) {
        this.message = message;
    }

    public String message;
}
