/*
 * Keeps one shared holder for one-to-one chat messages. It loads a list from SQLdaoManager when
 * the instance is first built and offers helpers that read single fields or write changes to both
 * that list and the database. Readers by id query the database through getMsgBeanById rather than
 * the cached list, and return fixed defaults when no row is found. Adders append to the list and
 * then insert. The updata overloads only act on beans whose id is already in the list. The chat
 * state comes from SPUtil preferences, not from the database.
 */
package com.screenshot.model;

import android.content.Context;

import com.screenshot.bean.MsgAloneBean;
import com.screenshot.constant.Constants;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.util.SPUtil;

import java.util.List;

//单聊单例对象
public class MsgAloneModel {
        /**
         * Holds the context of the first getInstance call; contexts passed to later calls are
         * ignored. It is read only by getChatState.
         */
        private Context context;

        /**
         * Private, so instances come only from getInstance. The list is loaded here, so the first
         * getInstance call runs a database query.
         */
        private MsgAloneModel(Context context) {
                this.context = context;
                initdata();
        }

        private static MsgAloneModel instance;

        /**
         * In-memory copy of the stored messages. setDatas swaps it without touching the database,
         * and adders and updata overloads work on whichever list is current.
         */
        private List<MsgAloneBean> datas ;

        private void initdata() {
                datas = SQLdaoManager.queryAllMsgAloneBean();
        }

        public List<MsgAloneBean> getDatas() {
                return datas;
        }

        public void setDatas(List<MsgAloneBean> datas) {
                this.datas = datas;
        }

        /**
         * Double-checked lock: the outer test skips locking once the instance exists, and the
         * inner test stops two threads that both passed the outer test from each building one.
         */
        public static MsgAloneModel getInstance(Context context) {
                if (instance == null) {
                        synchronized (MsgAloneModel.class) {
                                if (instance == null) {
                                        instance = new MsgAloneModel(context);
                                }
                        }
                }
                return instance;
        }

        //获取信息文本
        public String getMsgStringById(Long id){
                MsgAloneBean msgBeanById = getMsgBeanById(id);
                if (msgBeanById!=null){
                        return msgBeanById.getText();
                }
                // An unknown id gives an empty string rather than null, so callers can use the
                // text without a null check.
                return "";
        }
        //获取信息是否已读
        public boolean getHasReadById(Long id){
                MsgAloneBean msgBeanById = getMsgBeanById(id);
                if (msgBeanById!=null){
                        return msgBeanById.getHasread();
                }
                // An id with no stored row is reported as already read.
                return true;
        }
        //根据id获取信息状态
        public int getMsgStateById(Long id){
                MsgAloneBean msgBeanById = getMsgBeanById(id);
                if (msgBeanById!=null){
                        return msgBeanById.getMsg_State();
                }
                // An id with no stored row gives state 1.
                return 1;
        }
        //获取聊天状态
        public int getChatState() {
                // Falls back to Constants.FRIEND when no FRIEND_STATE entry is stored. The int
                // cast requires the stored value to be an Integer.
                return (int) SPUtil.get(context, Constants.FRIEND_STATE, Constants.FRIEND);
        }
        //获取模式
        public String getMsgModById(Long id){
                MsgAloneBean msgBeanById = getMsgBeanById(id);
                if (msgBeanById!=null){
                        return msgBeanById.getMold();
                }
                return "";
        }
        //根据id获取bean
        public MsgAloneBean getMsgBeanById(Long id){
                // Queries the database on each call instead of searching datas. It can return
                // null, which every getter above checks for.
                return  SQLdaoManager.queryMsgAloneById(id);
        }
        //添加内容
        public void addMsgAloneBean(MsgAloneBean bean){
                // The same bean object goes into the list and into the insert. If the insert
                // throws, the list already holds the bean.
                datas.add(bean);
                SQLdaoManager.insert(bean);
        }
        //添加新内容
        public void addAloneMsg(int num,String mold,String text){
                // Passes null as the first constructor argument; num, mold and text are stored as
                // given.
                MsgAloneBean bean = new MsgAloneBean(null, num, mold, text);
                addMsgAloneBean(bean);
        }
        //添加可以已读操作的内容
        public void addAloneMsg(int num, String mold, String text, String otherString) {
                // Variant that also stores otherString and passes true and 1 to the bean
                // constructor.
                MsgAloneBean bean = new MsgAloneBean(null, num, mold, text,true, 1,  otherString);
                addMsgAloneBean(bean);
        }

        //更新全部
        public void updata(MsgAloneBean bean){
                try {
                        // The passed bean is written once for each list item with the same id, but
                        // the list item itself is not replaced, so datas keeps the old object
                        // unless it is the one passed in. A list item with a null id makes equals
                        // throw, which the catch only logs.
                        for(MsgAloneBean item : datas){
                                if (item.get_id().equals(bean.get_id())){
                                        SQLdaoManager.update(bean);
                                }
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
        //更新数量和文本
        public void updata(Long id,int num,String text){
                try {
                        for (MsgAloneBean item:datas){
                                // Matching list items are changed in place and then written, so
                                // list and database agree. Every item with this id is handled, not
                                // just the first.
                                if (item.get_id().equals(id)){
                                        item.setNum(num);
                                        item.setText(text);
                                        SQLdaoManager.update(item);
                                }
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
        //更新数量、模式和文本
        public void updata(Long id,int num,String mold,String text){
                try {
                        for (MsgAloneBean item:datas){
                                if (item.get_id().equals(id)){
                                        item.setNum(num);
                                        item.setText(text);
                                        item.setMold(mold);
                                        SQLdaoManager.update(item);
                                }
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }
        /**
         * Same as the four-argument updata, and also sets the extra string before each write.
         */
        public void updata(Long id,int num,String mold,String text, String otherString){
                try {
                        for (MsgAloneBean item:datas){
                                if (item.get_id().equals(id)){
                                        item.setNum(num);
                                        item.setText(text);
                                        item.setMold(mold);
                                        item.setOtherString(otherString);
                                        SQLdaoManager.update(item);
                                }
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                }
        }

        /**
         * Reads the extra string from the database row, giving an empty string when no row is
         * found.
         */
        public String getMsgOtherStringById(Long id){
                MsgAloneBean msgBeanById = getMsgBeanById(id);
                if (msgBeanById!=null){
                        return msgBeanById.getOtherString();
                }
                return  "";
        }

}
