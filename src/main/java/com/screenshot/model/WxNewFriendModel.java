/*
 * Shared model for new-friend entries built on AbstractModel. datas is filled from SQLdaoManager
 * when the instance is built, and an empty list is used if the query returns null. Add, update and
 * delete change both the list and the database. Insert and delete errors are logged and do not
 * undo the list change.
 */
package com.screenshot.model;

import android.content.Context;

import com.screenshot.base.AbstractModel;
import com.screenshot.bean.NewFriendBean;
import com.screenshot.dao.SQLdaoManager;

import java.util.ArrayList;

/*
微信新朋友的Model

 */
public class WxNewFriendModel extends AbstractModel<NewFriendBean> {
    private WxNewFriendModel(Context context){
        this.context = context;
        // Fills datas before getInstance hands out the instance.
        initDatas();
    }

    private static WxNewFriendModel instance;

    public static WxNewFriendModel getInstance(Context context){
        if (instance == null){
            synchronized (WxNewFriendModel.class){
                if (instance == null){
                    instance = new WxNewFriendModel(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected void initDatas() {
        datas = SQLdaoManager.queryAllNewFriendBean();
        if (datas == null)
            datas = new ArrayList<NewFriendBean>();
    }

    @Override
    public void Updata(NewFriendBean bean) {
        if (bean != null) {
            for (NewFriendBean item : datas) {
                // Null ids never match. Only the first matching item is replaced and written, then
                // the loop stops.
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
    public void Addbean(NewFriendBean bean) {
        if (bean != null) {
            // Added to the list first, so if the insert throws, the bean stays in the list.
            datas.add(bean);
            try {
                SQLdaoManager.insert(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void DeleatBean(NewFriendBean bean) {
        if (bean != null) {
            DeleatBeanById(bean.get_id());
        }
    }

    @Override
    public void DeleatBeanById(Long Id) {
        if (Id != null) {
            // An index loop with datas.remove(i), which keeps scanning after a match instead of
            // stopping at the first one.
            for (int i = 0; i < datas.size(); i++) {
                NewFriendBean bean = datas.get(i);
                if (Id.equals(bean.get_id())) {
                    datas.remove(i);
                    try {
                        SQLdaoManager.deleteNewFriendBean(Id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public NewFriendBean GetDataByID(Long id) {
        for (NewFriendBean bean : datas) {
            // Skips entries with a null id, so a null argument finds nothing and returns null.
            if (bean.get_id() != null && bean.get_id().equals(id)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void deleteAllBean() {

    }
}
