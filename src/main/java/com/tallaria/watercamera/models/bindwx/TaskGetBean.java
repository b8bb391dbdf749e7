/*
 * Read-only holder of one int: the points a completed task earned.
 */
package com.tallaria.watercamera.models.bindwx;

/**
 * The backend's answer to a finished task (such as binding WeChat): the integral (points) it
 * brought.
 */
public class TaskGetBean {
    private int integral;

    public int getIntegral() {
        return integral;
    }
}
