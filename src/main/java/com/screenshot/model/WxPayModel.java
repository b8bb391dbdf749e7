/*
 * Shared cache of payment records, loaded once from SQLdaoManager. Lookups search the in-memory
 * list, and each add, update, delete or clear writes to both the list and the database.
 */
package com.screenshot.model;

import android.content.Context;

import com.screenshot.bean.WxPayBean;
import com.screenshot.dao.SQLdaoManager;

import java.util.Iterator;
import java.util.List;

//支付model
public class WxPayModel {
    private Context context;

    private WxPayModel(Context context){
        this.context = context;
        initdata();
    }

    private void initdata() {
        datas =  SQLdaoManager.queryAllWxPayBean();
    }

    private static  WxPayModel instance;
    private List<WxPayBean> datas;

    public List<WxPayBean> getDatas() {
        return datas;
    }

    public void setDatas(List<WxPayBean> datas) {
        this.datas = datas;
    }

    public static WxPayModel getInstance(Context context){
        if (instance == null){
            synchronized (WxPayModel.class){
                if (instance == null){
                    instance= new WxPayModel(context);
                }
            }
        }
        return  instance;
    }

    //获取wxpay通过id
    public WxPayBean getMsgById(Long id){
        for (WxPayBean bean: datas){
            // The == test covers two null ids, and equals covers boxed Longs of equal value that
            // == can miss.
            if (bean.get_id() == id || (id != null && id.equals(bean.get_id()))){
                return bean;
            }
        }
        return null;
    }

    //通过id 删除
    public void deleteMsgById(Long id){
        Iterator<WxPayBean> iterator = datas.iterator();
        // An empty list returns early, so no database delete is issued.
        if (!iterator.hasNext()){
            return;
        }
        while (iterator.hasNext()){
            WxPayBean item = iterator.next();
            if (item.get_id() == id || (id != null && id.equals(item.get_id()))){
                iterator.remove();
            }
        }
        SQLdaoManager.deleteWxPay(id);
    }

    //添加新信息
    public void addNewMsg(WxPayBean bean){
        // Inserts first, so if the insert throws, the list is unchanged.
        SQLdaoManager.insert(bean);
        datas.add(bean);
    }
    //更新
    public void updata(WxPayBean bean){
        // A bean with no id is neither written nor cached.
        if(bean.get_id() == null)
            return;
        SQLdaoManager.update(bean);
        for (int i = 0; i < datas.size(); i++) {
            WxPayBean item = datas.get(i);
            if (bean.get_id().equals(item.get_id())){
                // Every list entry with this id is replaced by the passed object.
                datas.set(i,bean);
            }
        }
    }
    //清空信息
    public void clearAllMsg(){
        // The list is cleared before the stored rows are deleted.
        datas.clear();
        SQLdaoManager.deleteAllWxPatBean();
    }
}
