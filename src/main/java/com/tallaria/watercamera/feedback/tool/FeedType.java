/*
 * Holds one category label and its chosen flag; there are no setters, so changing the choice means
 * building a new FeedType.
 */
package com.tallaria.watercamera.feedback.tool;

/**
 * One feedback category offered for choosing, and whether it is the chosen one.
 */
public class FeedType {
    private String type;
    private boolean checked;

    public FeedType(String type, boolean checked) {
        this.type = type;
        this.checked = checked;
    }

    public String getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }
}
