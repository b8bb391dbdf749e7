/*
 * Shared model of change records built on AbstractModel, whose datas and context fields its
 * constructor fills. Records load once from SQLdaoManager; a load error is logged and an empty
 * list used. Each add, update or delete changes list and database together. getRepleceBydateDatas
 * returns a copy ordered newest first by parsing each record's time string.
 */
package com.screenshot.model;

import android.content.Context;

import com.screenshot.base.AbstractModel;
import com.screenshot.bean.WxChangeBean;
import com.screenshot.dao.SQLdaoManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

//@des 微信变动
public class WxChangeListModel extends AbstractModel<WxChangeBean> {

    private WxChangeListModel(Context context) {
        this.context = context;
        // initDatas is the AbstractModel hook. Calling it here fills datas before getInstance
        // returns the instance.
        initDatas();
    }

    private static WxChangeListModel instance;

    public static WxChangeListModel getInstance(Context context) {
        if (instance == null) {
            synchronized (WxChangeListModel.class) {
                if (instance == null) {
                    instance = new WxChangeListModel(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected void initDatas() {
        try {
            // A failing query leaves datas as it was, which is null on first load, and the check
            // below turns null into an empty list.
            datas = SQLdaoManager.queryAllChangeListBean();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (datas == null)
            datas = new ArrayList<>();
    }

    @Override
    public void Updata(WxChangeBean bean) {
        if (bean != null) {
            for (WxChangeBean item : datas) {
                // Requires bean.get_id() to be non-null. Only the first item with that id is
                // replaced in the list and written.
                if (bean.get_id().equals(item.get_id())) {
                    int index = datas.indexOf(item);
                    datas.set(index, bean);
                    SQLdaoManager.update(bean);
                    break;
                }
            }
        }
    }

    @Override
    public void Addbean(WxChangeBean bean) {
        if (bean != null) {
            datas.add(bean);
            // The list keeps the bean even if the insert fails, because the exception is only
            // logged.
            try {
                SQLdaoManager.insert(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void DeleatBean(WxChangeBean bean) {
        if (bean != null)
            DeleatBeanById(bean.get_id());
    }

    @Override
    public void DeleatBeanById(Long Id) {
        if (Id != null) {
            for (WxChangeBean bean : datas) {
                // Breaking right after datas.remove keeps the for-each from reading the changed
                // list again, so only the first match is deleted.
                if (bean.get_id().equals(Id)) {
                    datas.remove(bean);
                    SQLdaoManager.deleteWxChangeBean(Id);
                    break;
                }
            }

        }
    }

    @Override
    public WxChangeBean GetDataByID(Long id) {
        for (WxChangeBean bean : datas) {
            if (bean.get_id().equals(id)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void deleteAllBean() {
        // Stored rows are deleted before the list is cleared.
        SQLdaoManager.deleteAllWxChangeBean();
        datas.clear();
    }
    //按时间从新到旧排序后的副本
    public List<WxChangeBean> getRepleceBydateDatas(){
        // Works on a copy, so the sort below leaves datas in its stored order.
        List<WxChangeBean> temps = new ArrayList<>();
        temps.clear();
        temps.addAll(datas);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
        // For each position i, any later record with a later time is swapped in, so i ends holding
        // the latest of the remainder. Example: 10:00, 12:00, 11:00 becomes 12:00, 10:00, 11:00
        // after i=0, then 12:00, 11:00, 10:00 after i=1.
        for (int i = 0; i < datas.size(); i++) {
            for (int j = i+1; j < datas.size(); j++) {
                try {
                    if(format.parse(temps.get(i).getTime()).before(format.parse(temps.get(j).getTime()))){
                        Collections.swap(temps,i,j);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return temps;
    }
}
