/*
 * Event payload with no setters, so the name and the points are fixed when the event is built.
 */
package com.screenshot.bean;

/**
 * EventBus message: an event name (such as "bind_wechat") and the integral (points) it brought.
 */
public class MessageEvent {
    private String message;
    private int integral;

    public MessageEvent(String message, int integral) {
        this.message = message;
        this.integral = integral;
    }

    public String getMessage() {
        return message;
    }

    public int getIntegral() {
        return integral;
    }
}
