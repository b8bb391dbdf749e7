/*
 * Abstract in-memory store of T items; subclasses fill the shared list through initDatas and
 * implement add, delete, update and id lookup.
 */
package com.screenshot.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractModel<T> {
    protected List<T> datas;
    protected Context context;
    protected abstract void initDatas();
    public abstract void Addbean(T bean);
    public abstract void DeleatBean(T bean);
    public abstract void DeleatBeanById(Long id);
    public abstract void Updata(T bean);
    public abstract T GetDataByID(Long id);
    public abstract void deleteAllBean();

    /**
     * Creates an empty list on first call if no subclass has set one, so callers never get null.
     */
    public List<T> GetDatas(){
        if(datas==null){
            datas = new ArrayList<>();
        }
        return datas;
    }
}
