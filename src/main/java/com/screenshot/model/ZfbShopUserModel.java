/*
 * Keeps every Alipay role in memory, loaded once from SQLdaoManager when the single instance is
 * made, and mirrors each add, delete and update to the database. GetDataByID and getRandomUser
 * read only the in-memory list, and deleteAllBean removes the stored roles one id at a time.
 */
package com.screenshot.model;

import android.content.Context;

import com.screenshot.base.AbstractModel;
import com.screenshot.bean.ZfbShopUserBean;
import com.screenshot.dao.SQLdaoManager;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

//@des 支付宝角色
public class ZfbShopUserModel extends AbstractModel<ZfbShopUserBean> {

    private ZfbShopUserModel(Context context) {
        this.context = context;
        initDatas();
    }

    private static ZfbShopUserModel instance;

    /**
     * Only the first caller's context is kept; every later call gets the same instance.
     */
    public static ZfbShopUserModel getInstance(Context context) {
        if (instance == null) {
            synchronized (ZfbShopUserModel.class) {
                if (instance == null) {
                    instance = new ZfbShopUserModel(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected void initDatas() {
        try {
            datas = SQLdaoManager.queryALlZfbShopUser();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (datas == null)
            datas = new ArrayList<>();
    }

    @Override
    public void Addbean(ZfbShopUserBean bean) {
        // A null bean is ignored; an insert error is printed, not thrown.
        if (bean != null) {
            datas.add(bean);
            try {
                SQLdaoManager.insert(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void DeleatBean(ZfbShopUserBean bean) {
        if (bean != null)
            DeleatBeanById(bean.get_id());
    }

    @Override
    public void DeleatBeanById(Long id) {
        // Only a role present in memory is deleted from the database, and only the first with this
        // id.
        if (id != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (id.equals(datas.get(i).get_id())) {
                    datas.remove(i);
                    SQLdaoManager.deleteZfbShopUser(id);
                    break;
                }
            }
        }
    }

    @Override
    public void Updata(ZfbShopUserBean bean) {
        // Needs an id already in memory; the in-memory entry is replaced by the given object
        // before the database row is updated.
        if (bean != null && bean.get_id() != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (bean.get_id().equals(datas.get(i).get_id())) {
                    datas.set(i, bean);
                    SQLdaoManager.update(bean);
                    break;
                }
            }
        }
    }

    /**
     * The role with this id, or null (also for a null id or -1, the "none" extra value).
     */
    @Override
    public ZfbShopUserBean GetDataByID(Long id) {
        if (id == null) {
            return null;
        }
        // Linear search over the loaded roles; the first with an equal _id wins.
        for (ZfbShopUserBean bean : datas) {
            if (Objects.equals(bean.get_id(), id)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void deleteAllBean() {
        // Deletes by id rather than clearing the whole table, so stored rows missing from the list
        // are kept; a role with no id leaves the list without any database call.
        for (ZfbShopUserBean bean : datas) {
            if (bean.get_id() != null) {
                SQLdaoManager.deleteZfbShopUser(bean.get_id());
            }
        }
        datas.clear();
    }

    //随机获取一个用户
    public ZfbShopUserBean getRandomUser() {
        // Null when there is no role.
        if (datas.isEmpty()) {
            return null;
        }
        // A new Random per call picks each role with equal chance; the list is known to be
        // non-empty here, so nextInt gets a positive bound.
        return datas.get(new Random().nextInt(datas.size()));
    }
}
