/*
 * Five constants; their declaration order fixes values() and ordinal().
 */
package com.lansosdk.videoedit.filter;

/**
 * The video filters the editor offers (VideoEditConstants.types).
 */
public enum MagicFilterType {
    NONE, WARM, COOL, HUDSON, N1977
}
