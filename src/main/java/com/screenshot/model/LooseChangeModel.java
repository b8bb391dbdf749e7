/*
 * Caches all loose-change records from the database in a lazily created singleton and mirrors each
 * add and delete into SQLdaoManager.
 */
package com.screenshot.model;

import android.content.Context;

import com.screenshot.bean.LooseChangeBean;
import com.screenshot.dao.SQLdaoManager;

import java.util.List;

public class LooseChangeModel {
    private static LooseChangeModel instance;
    private Context context;
    private List<LooseChangeBean> datas;


    private LooseChangeModel(Context context) {
        this.context = context;
        // A new instance always has a null list here, so the database is read once per instance.
        if (datas == null) {
            datas = SQLdaoManager.queryAllLooseChangeBean();
        }
    }


    public static LooseChangeModel getInstance(Context context) {


        if (instance == null) {

            synchronized (LooseChangeModel.class) {
                if (instance == null)
                    instance = new LooseChangeModel(context);
            }
        }
        return instance;
    }


    public void addNewLooseChange(LooseChangeBean bean) {
        // The bean is added to the cache first and then inserted into the database.
        datas.add(bean);
        SQLdaoManager.insert(bean);
    }

    public List<LooseChangeBean> getDatas() {
        return datas;
    }


    public void deleteALooseChange(LooseChangeBean datalist) {
        // The cache removal relies on List.remove(Object) equality, while the database delete uses
        // the bean's _id.
        datas.remove(datalist);
        SQLdaoManager.deleteLooseChange(datalist.get_id());
    }

}
