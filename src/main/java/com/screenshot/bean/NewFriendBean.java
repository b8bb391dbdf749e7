/*
 * Holds one friend request (key, requester uid, request text, waiting flag) and finds the
 * requester's ShopUserBean on demand through a greenDAO DaoSession. The session is not a
 * constructor argument: it comes in through __setDaoSession, and until then getUser returns null.
 * No field caches the role, so each getUser call asks the DAO again by uid.
 */
package com.screenshot.bean;

import com.greendao.gen.DaoSession;
import com.greendao.gen.ShopUserBeanDao;

/**
 * A row of the WeChat "new friends" page: the role uid who asked, the request text and whether
 * the request still waits for acceptance.
 */
public class NewFriendBean {
    private Long _id;
    private Long uid;
    private String add_tip;
    private boolean is_wait;

    /** Used to resolve relations; set by the DAO when the entity is loaded or inserted. */
    private transient DaoSession daoSession;

    public NewFriendBean(Long _id, Long uid, String add_tip, boolean is_wait) {
        this._id = _id;
        this.uid = uid;
        this.add_tip = add_tip;
        this.is_wait = is_wait;
    }

    public NewFriendBean() {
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

    public String getAdd_tip() {
        return this.add_tip;
    }

    public void setAdd_tip(String add_tip) {
        this.add_tip = add_tip;
    }

    public boolean getIs_wait() {
        return this.is_wait;
    }

    public void setIs_wait(boolean is_wait) {
        this.is_wait = is_wait;
    }

    /**
     * The ShopUserBean whose _id is uid, or null when uid is null or no such role is stored.
     * It is looked up through the session of the DAO that loaded or inserted this entity; an
     * entity not yet stored has none.
     */
    public ShopUserBean getUser() {
        // Read into a local once, so the null check and the load use the same key.
        Long __key = this.uid;
        if (__key == null) {
            return null;
        }
        // Copied to a final local, so a __setDaoSession call between the check and the use cannot
        // change the session used.
        final DaoSession daoSession = this.daoSession;
        if (daoSession == null) {
            return null;
        }
        ShopUserBeanDao targetDao = daoSession.getShopUserBeanDao();
        return targetDao.load(__key);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
