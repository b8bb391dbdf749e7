/*
 * Holds a shared cache of system-message rows that is read once from SQLdaoManager. Lookups search
 * the list in memory. Add, update, delete and clear each change both the list and the database.
 * setDatas swaps the list without touching stored rows.
 */
package com.screenshot.model;

import android.content.Context;

import com.screenshot.bean.MsgWxMainBean;
import com.screenshot.dao.SQLdaoManager;

import java.util.Iterator;
import java.util.List;

//微信系统消息
public class MsgWxMainModel {
    private Context context;

    private MsgWxMainModel(Context context){
        this.context = context;
        initdata();
    }

    private void initdata() {
        datas = SQLdaoManager.queryAllMsgWxMainBean();
    }

    private static MsgWxMainModel instance;
    private List<MsgWxMainBean> datas;

    public List<MsgWxMainBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MsgWxMainBean> datas) {
        this.datas = datas;
    }

    public static MsgWxMainModel getInstance(Context context){
        if (instance == null){
            synchronized (MsgWxMainModel.class){
                if (instance == null){
                    instance = new MsgWxMainModel(context);
                }
            }
        }
        return instance;
    }

    //获取msg通过id
    public MsgWxMainBean getMsgById(Long id){
        for (MsgWxMainBean bean : datas){
            // The == test matches when both ids are null. The equals test matches boxed Longs of
            // equal value, which == alone can miss outside the small Long cache.
            if (bean.get_id() == id || (id != null && id.equals(bean.get_id()))){
                return bean;
            }
        }
        return null;
    }

    //删除信息byid
    public void deleteMsgById(Long id){
        Iterator<MsgWxMainBean> iterator = datas.iterator();
        // With an empty list the method returns before the database delete, so the row for id
        // stays stored.
        if (!iterator.hasNext()){
            return;
        }
        while (iterator.hasNext()){
            MsgWxMainBean item = iterator.next();
            if (item.get_id() == id || (id != null && id.equals(item.get_id()))){
                // Iterator.remove drops every matching entry while iterating without a
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
        //删除本地数据
        SQLdaoManager.deleteMsgWxMainBean(id);
    }


    //添加新的信息
    public void addNewMsg(int num, String mold, Long uid, String text, String other, String otherString,int msg_state){
        MsgWxMainBean bean = new MsgWxMainBean(null, num, mold, uid, text, other, otherString,msg_state);
        // Inserts first, so if the insert throws, the list is left unchanged.
        SQLdaoManager.insert(bean);
        datas.add(bean);
    }

    //添加新的信息
    public void addNewMsg(MsgWxMainBean bean){
        SQLdaoManager.insert(bean);
        datas.add(bean);
    }

    //更新信息
    public void updata(MsgWxMainBean bean){
        // A bean without an id is neither written nor placed in the list.
        if(bean.get_id() == null){
            return;
        }
        SQLdaoManager.update(bean);
        for (int i = 0; i < datas.size(); i++) {
            MsgWxMainBean item = datas.get(i);
            if (bean.get_id().equals(item.get_id())){
                // Each list entry with this id is replaced by the passed object, not merged.
                datas.set(i,bean);
            }
        }
    }

    //清空所有信息
    public void clearAllMsg(){
        datas.clear();
        SQLdaoManager.deleteAllWxMainMsgBean();
    }
}
