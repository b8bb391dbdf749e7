/*
 * Immutable set of nine sizes for one font preset: the constructor sets every field and there are
 * no setters, so a different preset means building a new object. Because the object is
 * Java-serialized, the field names and types form the stored format.
 */
package com.screenshot.bean;

import java.io.Serializable;

/**
 * The text and avatar sizes of one WeChat chat font preset (WxFontUtils.font1..font8), in sp and
 * dp. WxFontUtils keeps the chosen preset Java-serialized, so the fields must stay compatible.
 */
public class WxFontBean implements Serializable {
    /**
     * Fixed at 1L, so an added field still reads from older stored data and defaults to 0;
     * changing a field's type breaks reading.
     */
    private static final long serialVersionUID = 1L;

    private int titleSize;
    private int timeSize;
    private int nameSize;
    private int tipSize;
    /**
     * The only size in dp; the other eight are in sp.
     */
    private int headSize;
    private int textSize;
    private int systemMsgSize;
    private int shareInfoSize;
    private int redBagSize;

    /**
     * @param titleSize     title bar text (sp)
     * @param timeSize      time stamp lines (sp)
     * @param nameSize      sender names in group chats (sp)
     * @param tipSize       small tips (sp)
     * @param headSize      avatar side (dp)
     * @param textSize      message text (sp); 13..27 in steps of 2 over the presets
     * @param systemMsgSize system lines such as "你领取了红包" (sp)
     * @param shareInfoSize summary of a forwarded article (sp)
     * @param redBagSize    red packet and transfer captions (sp)
     */
    public WxFontBean(int titleSize, int timeSize, int nameSize, int tipSize, int headSize, int textSize,
                      int systemMsgSize, int shareInfoSize, int redBagSize) {
        this.titleSize = titleSize;
        this.timeSize = timeSize;
        this.nameSize = nameSize;
        this.tipSize = tipSize;
        this.headSize = headSize;
        this.textSize = textSize;
        this.systemMsgSize = systemMsgSize;
        this.shareInfoSize = shareInfoSize;
        this.redBagSize = redBagSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTimeSize() {
        return timeSize;
    }

    public int getHeadSize() {
        return headSize;
    }

    /**
     * E.g. 13 for the first preset up to 27 for the eighth: 13 + 2 × 7.
     */
    public int getTextSize() {
        return textSize;
    }

    public int getSystemMsgSize() {
        return systemMsgSize;
    }

    public int getShareInfoSize() {
        return shareInfoSize;
    }
}
