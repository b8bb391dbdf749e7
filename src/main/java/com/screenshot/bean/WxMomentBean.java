/*
 * Holds one Moments post with its text, image paths, place, send time, likes and comment lines,
 * linked by uid to a ShopUserBean. The two list fields go to and from single text columns through
 * the nested StringListConverter. The DAO hands the entity its DaoSession through __setDaoSession,
 * and getUser needs that session to resolve uid, so a bean never loaded or inserted through the
 * DAO always gets null from getUser.
 */
package com.screenshot.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.greendao.gen.DaoSession;
import com.greendao.gen.ShopUserBeanDao;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * A WeChat Moments post by the role uid. wm_images holds image paths, wm_msgs the comment lines;
 * both lists are stored as JSON text through StringListConverter.
 */
public class WxMomentBean {
    private Long _id;
    /**
     * Key of the ShopUserBean that getUser loads; null means no linked role.
     */
    private Long uid;
    private String wm_text;
    /**
     * The constructor and setter store the caller's list itself, not a copy, so later changes to
     * that list show up here.
     */
    private List<String> wm_images;
    private String wm_address;
    private String wm_sendtime;
    private String wm_zan;
    private List<String> wm_msgs;

    /** Used to resolve relations; set by the DAO when the entity is loaded or inserted. */
    private transient DaoSession daoSession;

    public WxMomentBean(Long _id, Long uid, String wm_text, List<String> wm_images, String wm_address, String wm_sendtime, String wm_zan, List<String> wm_msgs) {
        this._id = _id;
        this.uid = uid;
        this.wm_text = wm_text;
        this.wm_images = wm_images;
        this.wm_address = wm_address;
        this.wm_sendtime = wm_sendtime;
        this.wm_zan = wm_zan;
        this.wm_msgs = wm_msgs;
    }

    public WxMomentBean() {
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getUid() {
        return this.uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getWm_text() {
        return this.wm_text;
    }

    public void setWm_text(String wm_text) {
        this.wm_text = wm_text;
    }

    public List<String> getWm_images() {
        return this.wm_images;
    }

    public void setWm_images(List<String> wm_images) {
        this.wm_images = wm_images;
    }

    public String getWm_address() {
        return this.wm_address;
    }

    public void setWm_address(String wm_address) {
        this.wm_address = wm_address;
    }

    public String getWm_sendtime() {
        return this.wm_sendtime;
    }

    public void setWm_sendtime(String wm_sendtime) {
        this.wm_sendtime = wm_sendtime;
    }

    public String getWm_zan() {
        return this.wm_zan;
    }

    public void setWm_zan(String wm_zan) {
        this.wm_zan = wm_zan;
    }

    public List<String> getWm_msgs() {
        return this.wm_msgs;
    }

    public void setWm_msgs(List<String> wm_msgs) {
        this.wm_msgs = wm_msgs;
    }

    /**
     * The ShopUserBean whose _id is uid, or null when uid is null or no such role is stored.
     * It is looked up through the session of the DAO that loaded or inserted this entity; an
     * entity not yet stored has none.
     */
    public ShopUserBean getUser() {
        Long __key = this.uid;
        if (__key == null) {
            return null;
        }
        // Read once into a local so the null check and the lookup use the same session.
        final DaoSession daoSession = this.daoSession;
        if (daoSession == null) {
            return null;
        }
        // Each call goes back to the DAO; the loaded role is not kept in this bean.
        ShopUserBeanDao targetDao = daoSession.getShopUserBeanDao();
        return targetDao.load(__key);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The session stored here is the one getUser reads; until it is set, getUser returns null.
        this.daoSession = daoSession;
    }

    /**
     * Stores a List<String> column as a JSON array string; a null list is stored as NULL and read
     * back as null.
     */
    public static class StringListConverter implements PropertyConverter<List<String>, String> {
        /**
         * One Gson instance serves both directions and is shared by every converter instance.
         */
        private static final Gson GSON = new Gson();

        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            // The anonymous TypeToken carries List<String> so Gson builds a list of strings; text
            // that is not valid JSON makes Gson throw, and nothing here catches it.
            List<String> list = GSON.fromJson(databaseValue, new TypeToken<List<String>>() {
            }.getType());
            // Text Gson reads as null, such as the JSON literal null, gives an empty list, whereas
            // a NULL column gives null.
            return list != null ? list : new ArrayList<String>();
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            // Example: a list holding "a" and "b" is written as ["a","b"], and an empty list as
            // [].
            return entityProperty == null ? null : GSON.toJson(entityProperty);
        }
    }
}
