/*
 * Shared model for moments posts built on AbstractModel. Posts load from SQLdaoManager into datas,
 * and add, update and delete change the list and the database together. It also holds four page
 * settings: background path, unread count, unread-notice user id and own user id. These are read
 * from SPUtil on load and written back by each setter. isCanPreView checks them to decide whether
 * the page has what it needs to show.
 */
package com.screenshot.model;

import android.content.Context;

import com.screenshot.base.AbstractModel;
import com.screenshot.bean.WxMomentBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.util.SPUtil;

import java.util.ArrayList;

public class WxMomentModel  extends  AbstractModel<WxMomentBean>{
    /**
     * @des 微信朋友圈model
     */

    private String wm_bg;//背景图片路径
    private int wm_msg_notread = 0;//未读信息数目
    private Long notread_uid;//未读信息用户id
    private Long my_uid;//用户id
    private WxMomentModel(Context context) {
        this.context = context;
        initDatas();

    }

    private static WxMomentModel instance;

    public static WxMomentModel getInstance(Context context) {
        if (instance == null) {
            synchronized (WxMomentModel.class) {
                if (instance == null) {
                    instance = new WxMomentModel(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected void initDatas() {
        datas = SQLdaoManager.queryAllMomentBean();
        if (datas == null)
            datas = new ArrayList<>();

        // Defaults when a key is absent are an empty path, -1 for both ids and 0 unread;
        // isCanPreView treats the empty path and the -1 ids as not set. The casts require the
        // stored values to have these types.
        wm_bg = (String) SPUtil.get(context, "wm_bg_path","");
        notread_uid = (Long) SPUtil.get(context, "wm_notread_img", Long.valueOf(-1));
        my_uid = (Long) SPUtil.get(context, "wm_my_uid", Long.valueOf(-1));
        wm_msg_notread = (int) SPUtil.get(context, "wm_notread_num", 0);
    }

    @Override
    public void Updata(WxMomentBean bean) {
        if (bean != null) {
            for (WxMomentBean item : datas) {
                // Null ids never match. Only the first matching item is replaced and written.
                if (bean.get_id() != null && bean.get_id().equals(item.get_id())) {
                    int index = datas.indexOf(item);
                    datas.set(index, bean);
                    SQLdaoManager.update(bean);
                    break;
                }
            }
        }
    }

    @Override
    public void Addbean(WxMomentBean bean) {
        if (bean != null) {
            datas.add(bean);
            SQLdaoManager.insert(bean);
        }
    }

    @Override
    public void DeleatBean(WxMomentBean bean) {
        if (bean != null)
            DeleatBeanById(bean.get_id());

    }

    @Override
    public void DeleatBeanById(Long Id) {
        if (Id != null) {
            for (WxMomentBean bean : datas) {
                if (Id.equals(bean.get_id())) {
                    // Stops after the first removal, which also keeps the for-each from reading
                    // the changed list.
                    datas.remove(bean);
                    SQLdaoManager.deleteWxMoment(Id);
                    break;
                }
            }
        }
    }

    @Override
    public WxMomentBean GetDataByID(Long id) {
        for (WxMomentBean bean : datas) {
            if (bean.get_id() != null && bean.get_id().equals(id)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void deleteAllBean() {
        // Stored rows are deleted before the list is cleared.
        SQLdaoManager.deleteAllWxMoment();
        datas.clear();
    }

    public String getWm_bg() {
        return wm_bg;
    }

    public void setWm_bg(String wm_bg) {
        this.wm_bg = wm_bg;
        // Each setter updates the field and stores it under the same key initDatas reads, so the
        // value survives the next load.
        SPUtil.put(context,"wm_bg_path",wm_bg);
    }

    public Long getNotread_uid() {
        return notread_uid;
    }

    /**
     * Its name differs from getNotread_uid, but both use notread_uid and the wm_notread_img key.
     */
    public void setWm_notread_image(Long notread_uid) {
        this.notread_uid = notread_uid;
        SPUtil.put(context,"wm_notread_img",notread_uid);
    }

    public Long getMy_uid() {
        return my_uid;
    }

    public void setMy_uid(Long my_uid) {
        this.my_uid = my_uid;
        SPUtil.put(context,"wm_my_uid",my_uid);
    }

    public int getWm_msg_notread() {
        return wm_msg_notread;
    }

    public void setWm_msg_notread(int wm_msg_notread) {
        this.wm_msg_notread = wm_msg_notread;
        SPUtil.put(context,"wm_notread_num",wm_msg_notread);
    }

    //是否显示朋友圈
    public boolean isCanPreView(){
        // Without a background path set, the moments page cannot be previewed.
        if ("".equals(wm_bg)){
            return false;
        }
        // Compares the unboxed Long with -1, the initDatas default meaning no own user is set.
        if (my_uid == -1){
            return false;
        }
        // The unread-user id matters only when there are unread messages: count 0 with id -1 still
        // gives true, count 2 with id -1 gives false.
        if (wm_msg_notread > 0){
            if (notread_uid == -1)
                return false;
        }
        return true;
    }
}
