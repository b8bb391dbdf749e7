/*
 * Shared holder for group chat messages, loaded once from SQLdaoManager when getInstance first
 * builds it. Field getters look rows up in the database by id and return defaults when nothing is
 * found. addMsgGroupBean and updata act on the in-memory list and the database. getMsgSendUserById
 * links a message to its sender through the message's uid.
 */
package com.screenshot.model;

import android.content.Context;

import com.screenshot.bean.MsgGroupBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;

import java.util.List;

public class MsgGroupModel {
    private Context context;

    private MsgGroupModel(Context context) {
        this.context = context;
        initdata();
    }

    private static MsgGroupModel instance;

    private List<MsgGroupBean> datas ;

    private void initdata() {
        datas = SQLdaoManager.queryAllMsgGroupBean();
    }

    public List<MsgGroupBean> getDatas() {
        return datas;
    }

    public void setDatas(List<MsgGroupBean> datas) {
        this.datas = datas;
    }
    public static MsgGroupModel getInstance(Context context) {
        if (instance == null) {
            synchronized (MsgGroupModel.class) {
                if (instance == null) {
                    instance = new MsgGroupModel(context);
                }
            }
        }
        return instance;
    }

    //获取发送人
    public ShopUserBean getMsgSendUserById(Long id){
        // Two database lookups: first the message row, then the shop user whose id equals that
        // message's uid. Null is returned when the message is not found.
        MsgGroupBean msgBeanById = SQLdaoManager.queryMsgGroupById(id);
        if (msgBeanById!=null){
            return SQLdaoManager.queryShopUserById(msgBeanById.getUid());
        }
        return  null;
    }
    //获取文本
    public String getMsgStringById(Long id){
        MsgGroupBean msgBeanById = getMsgBeanById(id);
        if (msgBeanById!=null){
            return msgBeanById.getText();
        }
        return "";
    }

    //获取是否已读
    public boolean getHasReadById(Long id){
        MsgGroupBean msgBeanById = getMsgBeanById(id);
        if (msgBeanById!=null) {
            return msgBeanById.getHasread();
        }
        // An id with no stored row counts as read.
        return true;
    }
    //获取其它的字符串
    public String getMsgOtherStringById(Long id){
        MsgGroupBean msgBeanById = getMsgBeanById(id);
        if (msgBeanById!=null){
            return msgBeanById.getOther();
        }
        return "";
    }
    //获取模式
    public String getMsgModById(Long id){
        MsgGroupBean msgBeanById = getMsgBeanById(id);
        if (msgBeanById!=null){
            return msgBeanById.getMold();
        }
        return "";
    }

    //根据id获取bean
    public MsgGroupBean getMsgBeanById(Long id){
        return SQLdaoManager.queryMsgGroupById(id);
    }
    //添加内容
    public void addMsgGroupBean(MsgGroupBean bean){
        // Appends before inserting, so the list shows the bean even if the insert throws.
        datas.add(bean);
        SQLdaoManager.insert(bean);
    }

    //datas中有相同id时更新数据库中的内容
    public void updata(MsgGroupBean bean){
        try {
            for(MsgGroupBean item : datas){
                // Writes the passed bean once per list item sharing its id; the cached item is not
                // replaced. A list item with a null id makes equals throw, the catch logs it, and
                // the loop ends there.
                if (item.get_id().equals(bean.get_id())){
                    SQLdaoManager.update(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
