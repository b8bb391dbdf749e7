/*
 * The constants take ordinals 0, 1 and 2 in this order, so inserting a new one shifts ordinal()
 * for every constant after it.
 */
package com.tallaria.watercamera.picedit.marker.models;

/**
 * What a piece of a picture edit is: a text sticker, an image sticker (watermark, sticker, label,
 * QR code) or the brush layer.
 */
public enum ViewType {
    TEXT,
    IMAGE,
    BRUSH_DRAWING
}
