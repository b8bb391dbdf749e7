/*
 * An event object tagged with a string name, with one constructor per kind of payload. The payload
 * can be a text value, a scroll flag, a Sticker, a Dynamic, a province and city with a path, or a
 * path with a name. Fields the chosen constructor does not set keep Java's defaults, null or
 * false, so a receiver must read the getter that matches the event. The public constants supply
 * the event names.
 */
package com.tallaria.watercamera.models;

import com.tallaria.watercamera.picedit.marker.models.Sticker;
import com.tallaria.watercamera.team.models.Dynamic;

public class EventStrings {

    public static final String SCROLL_ENABLE="scroll_enable";
    public static final String EXCHANGE_TEAM_INFO="exchange_team_info";
    public static final String UPDATE_CODE="update_code";
    public static final String GET_PHONE_CODE = "get_phone_code";

    private String event;
    private String value;
    private Sticker sticker;
    private Dynamic dynamic;
    private boolean canScroll;
    public static final String UPDATE_USER_INFO="update_user_info";
    public static final String UPDATE_MEMBER_LIST="update_member_list";
    public static final String EVENT_DELETE_DYNAMICS="delete_dynamics";
    public static final String ADD_DYNAMIC = "add_dynamic";
    public static final String FINISH_TEAM_MANAGE="finish_team_manage";
    public static final String ADD_STICKER = "add_sticker";
    public static final String FINISH_WX_PAY="finish_wx_pay";

    public static final String FINISH_SELECT_VIDEO="finish_select_video";
    public static final String EVENT_REFRESH_MUSIC="refresh_music";

    private String province;
    private String city;

    /**
     * Public, and also reachable through getters and setters. Only the three-string constructor
     * fills them.
     */
    public String path;
    public String name;

    /**
     * The second argument is stored as value.
     */
    public EventStrings(String event, String code) {
        this.event = event;
        this.value = code;
    }

    /**
     * value stays null, and only the flag carries data.
     */
    public EventStrings(String event, boolean canScroll) {
        this.event = event;
        this.canScroll = canScroll;
    }

    public EventStrings(String event,Sticker sticker) {
        this.event=event;
        this.sticker=sticker;
    }

    public EventStrings(String event,Dynamic dynamic) {
        this.event=event;
        this.dynamic=dynamic;
    }

    /**
     * The path argument is stored in value, not in path, so getPath returns null for events built
     * here; read it with getValue.
     */
    public EventStrings(String event, String province,String city,String path) {
        this.event=event;
        this.province=province;
        this.city=city;
        this.value=path;
    }

    /**
     * Fills the public path and name fields, and value stays null.
     */
    public EventStrings(String event, String path,String name) {
        this.event=event;
        this.path=path;
        this.name=name;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public Sticker getSticker() {
        return sticker;
    }

    public void setSticker(Sticker sticker) {
        this.sticker = sticker;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
