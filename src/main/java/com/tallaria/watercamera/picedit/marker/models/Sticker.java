/*
 * A plain persistent record. Through LitePal's DataSupport each private field becomes a stored
 * column, and the get/set pairs read and write the values before saving or after loading. Nothing
 * here checks that stickerType holds one of the four constants.
 */
package com.tallaria.watercamera.picedit.marker.models;

import org.litepal.crud.DataSupport;

/**
 * A sticker the user keeps (a marker, image, label or QR code), stored with LitePal.
 * imageUrl is the key it is found by; picData the picture; isvip 1 when only VIP may use it;
 * config the marker's layout as the backend sends it.
 */
public class Sticker extends DataSupport {
    /**
     * Values for stickerType. The numbers are stored, so changing one breaks rows already saved
     * with the old value.
     */
    public static final int STICKER_WATER_MARKER = 1;
    public static final int STICKER_IMAGE = 2;
    public static final int STICKER_LABEL = 3;
    public static final int STICKER_CODE = 4;

    private int stickerType;
    private String imageUrl;
    private String origiUrl;
    /**
     * Stores and returns the same array reference, without copying it.
     */
    private byte[] picData;
    private int isvip;
    private String config;

    public int getStickerType() {
        return stickerType;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOrigiUrl() {
        return origiUrl;
    }

    public void setOrigiUrl(String origiUrl) {
        this.origiUrl = origiUrl;
    }

    public byte[] getPicData() {
        return picData;
    }

    public void setPicData(byte[] picData) {
        this.picData = picData;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
