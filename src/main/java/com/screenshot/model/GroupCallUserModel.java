/*
 * Caches the group-call member rows from the database in the datas list inherited from
 * AbstractModel and mirrors each add, update and delete into SQLdaoManager. Entries are held as
 * Object and cast to GroupCallUserBean on every access, so only that type may be added.
 * getBaseShopList resolves each member's uid to its ShopUserBean through ShopUserModel.
 */
package com.screenshot.model;

import android.content.Context;

import com.screenshot.base.AbstractModel;
import com.screenshot.bean.GroupCallUserBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;

import java.util.ArrayList;
import java.util.List;

public class GroupCallUserModel extends AbstractModel {

    public static GroupCallUserModel instance;

    public static GroupCallUserModel getInstance(Context context) {


        if (instance == null) {

            // The lock object is GroupCallUserBean.class, not this class; creation still happens
            // at most once under it.
            synchronized (GroupCallUserBean.class) {
                if (instance == null)
                    instance = new GroupCallUserModel(context);
            }
        }
        return instance;
    }

    private GroupCallUserModel(Context context) {
        this.context = context;
        initDatas();
    }

    @Override
    protected void initDatas() {
        // A null query result is replaced by an empty list so the loops below can run unchecked.
        datas = SQLdaoManager.queryAllGroupCallUserBean();
        if (datas == null) {
            datas = new ArrayList<>();
        }
    }

    @Override
    public void Updata(Object object) {
        for (int i = 0; i < datas.size(); i++) {
            // get_id() is called on each cached bean, so every cached entry needs a non-null id.
            // The first match is replaced and written, and an unknown id changes nothing.
            if (((GroupCallUserBean) datas.get(i)).get_id().equals(((GroupCallUserBean) object).get_id())) {
                datas.set(i, object);
                SQLdaoManager.update(object);
                return;
            }
        }
    }

    @Override
    public void Addbean(Object object) {

        SQLdaoManager.insert(object);
        // The caller's object is appended as given rather than reloaded from the database.
        datas.add(object);
    }

    @Override
    public void DeleatBean(Object object) {

        DeleatBeanById(((GroupCallUserBean) object).get_id());
    }

    @Override
    public void DeleatBeanById(Long _id) {


        for (int i = 0; i < datas.size(); i++) {
            // Only the first match is removed, and the database row is deleted only when the id is
            // found in the cache.
            if (((GroupCallUserBean) datas.get(i)).get_id().equals(_id)) {
                datas.remove(i);
                SQLdaoManager.deleteGroupCallUser(_id);
                return;
            }
        }
    }

    @Override
    public void deleteAllBean() {

    }

    @Override
    public Object GetDataByID(Long _id) {

        for (int i = 0; i < datas.size(); i++) {
            if (((GroupCallUserBean) datas.get(i)).get_id().equals(_id)) {

                return datas.get(i);
            }
        }
        return null;
    }


    public List<ShopUserBean> getBaseShopList() {

        List<ShopUserBean> shopUsers = new ArrayList<>();

        for (Object item : datas) {

            GroupCallUserBean callUser = (GroupCallUserBean) item;
            // Members whose uid has no ShopUserBean are left out of the result, so it can be
            // shorter than datas; the cache itself is not changed.
            ShopUserBean shopUser = ShopUserModel.getInstanse(context).getUserById(callUser.getUid());
            if (shopUser != null)
                shopUsers.add(shopUser);

        }

        return shopUsers;

    }


}
