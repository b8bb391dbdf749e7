/*
 * Holds one shareable picture's storage path and a selection flag. The path is fixed at
 * construction; only the flag can change afterwards.
 */
package com.tallaria.watercamera.models;

/**
 * One picture offered for sharing: its stored path (OSS key) and whether it is selected.
 */
public class ShareItem {
    private String path;
    private boolean select;

    public ShareItem(String path, boolean select) {
        this.path = path;
        this.select = select;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
