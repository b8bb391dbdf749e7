package com.screenshot.ui.interfaces;

/**
 * The screen that sets up a one-to-one WeChat chat: the two people, the background and the chat
 * switches.
 */
public interface WxAloneBaseSetViewInterface {
    /** Shows the user's own side of the chat. */
    void setMyPerson(String name, String image);

    /** Shows the other side of the chat. */
    void setOtherPerson(String name, String image);

    /** Shows and stores the chat background image (a path, or "" for the default). */
    void SetChatBackground(String image);

    /** Stores one chat switch, such as "wx_chat_use_sound". */
    void setChatInfo(String key, boolean state);

    /** Reads one chat switch, def when it was never stored. */
    boolean getChatInfo(String key, boolean def);
}
