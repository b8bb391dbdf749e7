/*
 * Stores and reads many bean types through the greenDAO DAOs that getDaoInstant hands out,
 * fetching the shared session again on every call rather than keeping any state here. The generic
 * insert and update pick a DAO by testing the object's runtime type. The remaining methods are
 * typed wrappers for loading whole tables, deleting by key or wholesale, and looking up single
 * rows by _id. The session behind getDaoInstant has to be ready before any method here runs.
 * insertAllAloneMsg and insertAllGroupMsg combine a table wipe with re-inserts to replace a whole
 * message table.
 */
package com.screenshot.dao;

import com.greendao.gen.MsgAloneBeanDao;
import com.greendao.gen.MsgGroupBeanDao;
import com.greendao.gen.ShopUserBeanDao;
import com.screenshot.bean.BankCardBean;
import com.screenshot.bean.GroupCallUserBean;
import com.screenshot.bean.GroupUserBean;
import com.screenshot.bean.LooseChangeBean;
import com.screenshot.bean.MsgAloneBean;
import com.screenshot.bean.MsgGroupBean;
import com.screenshot.bean.MsgWxMainBean;
import com.screenshot.bean.NewFriendBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.bean.TransactionRecordBean;
import com.screenshot.bean.User;
import com.screenshot.bean.WxChangeBean;
import com.screenshot.bean.WxMomentBean;
import com.screenshot.bean.WxPayBean;
import com.screenshot.bean.ZfbBillBean;
import com.screenshot.bean.ZfbShopUserBean;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import static com.screenshot.base.BaseActivity.getDaoInstant;

/**
 * Holds only static methods and no fields, so every call goes straight to the session returned by
 * getDaoInstant.
 */
public class SQLdaoManager {
    /**
     * Tests the object against each bean type in order and stores it with the first match; null or
     * any unlisted type matches no branch and is silently dropped. BankCardBean and
     * TransactionRecordBean use insertOrReplace, so a row whose key already exists is overwritten.
     * The other types use plain insert, where an existing key breaks the table's primary key
     * constraint. User and ShopUserBean are not handled here; insertShop stores them.
     */
    public static void insert(Object object) {
        if (object instanceof LooseChangeBean) {
            getDaoInstant().getLooseChangeBeanDao().insert((LooseChangeBean) object);
        } else if (object instanceof GroupUserBean) {
            getDaoInstant().getGroupUserBeanDao().insert((GroupUserBean) object);
        } else if (object instanceof MsgGroupBean) {
            getDaoInstant().getMsgGroupBeanDao().insert((MsgGroupBean) object);
        } else if (object instanceof MsgAloneBean) {
            getDaoInstant().getMsgAloneBeanDao().insert((MsgAloneBean) object);
        } else if (object instanceof MsgWxMainBean) {
            getDaoInstant().getMsgWxMainBeanDao().insert((MsgWxMainBean) object);
        } else if (object instanceof BankCardBean) {
            getDaoInstant().getBankCardBeanDao().insertOrReplace((BankCardBean) object);
        } else if (object instanceof WxPayBean) {
            getDaoInstant().getWxPayBeanDao().insert((WxPayBean) object);
        } else if (object instanceof GroupCallUserBean) {
            getDaoInstant().getGroupCallUserBeanDao().insert((GroupCallUserBean) object);
        } else if (object instanceof WxMomentBean) {
            getDaoInstant().getWxMomentBeanDao().insert((WxMomentBean) object);
        } else if (object instanceof TransactionRecordBean) {
            getDaoInstant().getTransactionRecordBeanDao().insertOrReplace((TransactionRecordBean) object);
        } else if (object instanceof WxChangeBean) {
            getDaoInstant().getWxChangeBeanDao().insert((WxChangeBean) object);
        } else if (object instanceof NewFriendBean) {
            getDaoInstant().getNewFriendBeanDao().insert((NewFriendBean) object);
        } else if (object instanceof ZfbBillBean) {
            getDaoInstant().getZfbBillBeanDao().insert((ZfbBillBean) object);
        } else if (object instanceof ZfbShopUserBean) {
            getDaoInstant().getZfbShopUserBeanDao().insert((ZfbShopUserBean) object);
        }
    }

    /**
     * Writes changes to an existing row, which greenDAO matches by the entity's key. Any type not
     * tested below, LooseChangeBean and User among them, is ignored without error, as is null.
     */
    public static void update(Object object) {
        if (object instanceof GroupUserBean) {
            getDaoInstant().getGroupUserBeanDao().update((GroupUserBean) object);
        } else if (object instanceof MsgGroupBean) {
            getDaoInstant().getMsgGroupBeanDao().update((MsgGroupBean) object);
        } else if (object instanceof MsgAloneBean) {
            getDaoInstant().getMsgAloneBeanDao().update((MsgAloneBean) object);
        } else if (object instanceof MsgWxMainBean) {
            getDaoInstant().getMsgWxMainBeanDao().update((MsgWxMainBean) object);
        } else if (object instanceof BankCardBean) {
            getDaoInstant().getBankCardBeanDao().update((BankCardBean) object);
        } else if (object instanceof WxPayBean) {
            getDaoInstant().getWxPayBeanDao().update((WxPayBean) object);
        } else if (object instanceof GroupCallUserBean) {
            getDaoInstant().getGroupCallUserBeanDao().update((GroupCallUserBean) object);
        } else if (object instanceof WxMomentBean) {
            getDaoInstant().getWxMomentBeanDao().update(((WxMomentBean) object));
        } else if (object instanceof TransactionRecordBean) {
            getDaoInstant().getTransactionRecordBeanDao().update(((TransactionRecordBean) object));
        } else if (object instanceof WxChangeBean) {
            getDaoInstant().getWxChangeBeanDao().update((WxChangeBean) object);
        } else if (object instanceof NewFriendBean) {
            getDaoInstant().getNewFriendBeanDao().update((NewFriendBean) object);
        } else if (object instanceof ZfbBillBean) {
            getDaoInstant().getZfbBillBeanDao().update((ZfbBillBean) object);
        } else if (object instanceof ZfbShopUserBean) {
            getDaoInstant().getZfbShopUserBeanDao().update((ZfbShopUserBean) object);
        }
    }

    /**
     * Like the other queryAll methods, returns every row of one table through loadAll, with no
     * filter or sort. An empty table gives an empty list.
     */
    public static List<User> queryAllUser() {
        return getDaoInstant().getUserDao().loadAll();
    }

    public static List<ShopUserBean> queryAllShopUser() {
        return getDaoInstant().getShopUserBeanDao().loadAll();
    }

    public static List<MsgAloneBean> queryAllMsgAloneBean() {
        return getDaoInstant().getMsgAloneBeanDao().loadAll();
    }

    public static List<MsgGroupBean> queryAllMsgGroupBean() {
        return getDaoInstant().getMsgGroupBeanDao().loadAll();
    }


    public static List<MsgWxMainBean> queryAllMsgWxMainBean() {
        return getDaoInstant().getMsgWxMainBeanDao().loadAll();
    }

    public static List<BankCardBean> queryAllBankCardBean() {
        return getDaoInstant().getBankCardBeanDao().loadAll();
    }

    public static List<WxPayBean> queryAllWxPayBean() {
        return getDaoInstant().getWxPayBeanDao().loadAll();
    }

    public static List<GroupCallUserBean> queryAllGroupCallUserBean() {
        return getDaoInstant().getGroupCallUserBeanDao().loadAll();
    }

    /**
     * Both insertShop overloads use insertOrReplace, so saving a User or ShopUserBean whose key is
     * already stored replaces that row instead of failing.
     */
    public static void insertShop(User user) {
        getDaoInstant().getUserDao().insertOrReplace(user);
    }

    public static void insertShop(ShopUserBean shopUserBean) {
        getDaoInstant().getShopUserBeanDao().insertOrReplace(shopUserBean);
    }

    /**
     * Java chooses this overload over insert(Object) whenever the argument's static type is
     * MsgAloneBean. Both paths end in the same plain insert.
     */
    public static void insert(MsgAloneBean bean) {
        getDaoInstant().getMsgAloneBeanDao().insert(bean);
    }

    public static void insert(LooseChangeBean bean) {
        getDaoInstant().getLooseChangeBeanDao().insert(bean);
    }

    /**
     * The long id is boxed into the key that deleteByKey expects. An id with no matching row
     * simply deletes nothing.
     */
    public static void deleteUser(long id) {
        getDaoInstant().getUserDao().deleteByKey(id);
    }

    public static void deleteMsgAloneBean(long id) {
        getDaoInstant().getMsgAloneBeanDao().deleteByKey(id);
    }

    public static void deleteMsgGroupBean(long id) {
        getDaoInstant().getMsgGroupBeanDao().deleteByKey(id);
    }

    public static void deleteShopUser(long id) {
        getDaoInstant().getShopUserBeanDao().deleteByKey(id);
    }

    public static void deleteMsgWxMainBean(long id) {
        getDaoInstant().getMsgWxMainBeanDao().deleteByKey(id);
    }

    public static void deleteBankCard(long id) {
        getDaoInstant().getBankCardBeanDao().deleteByKey(id);
    }

    public static void deleteWxPay(long id) {
        getDaoInstant().getWxPayBeanDao().deleteByKey(id);
    }

    public static void deleteGroupCallUser(long id) {
        getDaoInstant().getGroupCallUserBeanDao().deleteByKey(id);
    }

    public static void deleteGroupUser(long id) {
        getDaoInstant().getGroupUserBeanDao().deleteByKey(id);
    }

    public static void deleteLooseChange(long id) {
        getDaoInstant().getLooseChangeBeanDao().deleteByKey(id);
    }

    /**
     * Clears the whole single-chat message table. insertAllAloneMsg relies on this before
     * refilling it.
     */
    public static void deleteAllAloneMsgBean() {
        getDaoInstant().getMsgAloneBeanDao().deleteAll();
    }

    /**
     * Clears the whole group message table, the first step of insertAllGroupMsg.
     */
    public static void deleteAllGroupMsgBean() {
        getDaoInstant().getMsgGroupBeanDao().deleteAll();
    }


    public static void deleteAllWxMainMsgBean() {
        getDaoInstant().getMsgWxMainBeanDao().deleteAll();
    }

    /**
     * Removes every WxPayBean row in one call.
     */
    public static void deleteAllWxPatBean() {
        getDaoInstant().getWxPayBeanDao().deleteAll();
    }

    /**
     * Filters on _id equal to id, so the ascending sort by the same column only affects order
     * among rows that share that single value.
     */
    public static List<ShopUserBean> queryShopUserList(long id) {
        QueryBuilder<ShopUserBean> queryBuilder =
                getDaoInstant().getShopUserBeanDao().queryBuilder();
        queryBuilder.where(
                ShopUserBeanDao.Properties._id.eq(id)
        ).orderAsc(ShopUserBeanDao.Properties._id);
        return queryBuilder.list();
    }

    //==============根据id查询单个实体============================================================
    public static ShopUserBean queryShopUserById(Long shopUserId) {
        // A null id returns null at once without building a query.
        if (shopUserId == null) {
            return null;
        }
        // unique() gives null when no row matches and throws when several do. The catch turns that
        // exception, or any other, into a printed stack trace and a null result, so callers see
        // the same null as for a missing row.
        try {
            Query<ShopUserBean> query = getDaoInstant().getShopUserBeanDao()
                    .queryBuilder()
                    .where(ShopUserBeanDao.Properties._id.eq(shopUserId))
                    .build();
            return query.unique();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    public static MsgGroupBean queryMsgGroupById(Long id) {
        if (id == null) {
            return null;
        }
        // Unlike queryShopUserById, there is no try/catch here. An exception from unique(), for
        // example when more than one row has this _id, reaches the caller.
        Query<MsgGroupBean> query = getDaoInstant().getMsgGroupBeanDao()
                .queryBuilder()
                .where(MsgGroupBeanDao.Properties._id.eq(id))
                .build();
        return query.unique();
    }
    public static MsgAloneBean queryMsgAloneById(Long id) {
        if (id == null) {
            return null;
        }
        // Follows the same steps as queryMsgGroupById: a null id gives null, and an exception from
        // unique() is not caught.
        Query<MsgAloneBean> query = getDaoInstant().getMsgAloneBeanDao()
                .queryBuilder()
                .where(MsgAloneBeanDao.Properties._id.eq(id))
                .build();
        return query.unique();
    }







    /**
     * Both updateShop overloads write an existing row identified by the entity's key, pairing with
     * insertShop for User and ShopUserBean.
     */
    public static void updateShop(User user) {
        getDaoInstant().getUserDao().update(user);
    }

    public static void updateShop(ShopUserBean shopUserBean) {
        getDaoInstant().getShopUserBeanDao().update(shopUserBean);
    }

    public static List<GroupUserBean> queryAllGroupUserBean() {
        return getDaoInstant().getGroupUserBeanDao().loadAll();
    }

    public static List<LooseChangeBean> queryAllLooseChangeBean() {
        return getDaoInstant().getLooseChangeBeanDao().loadAll();
    }

    public static List<WxMomentBean> queryAllMomentBean() {
        return getDaoInstant().getWxMomentBeanDao().loadAll();
    }
    /**
     * Removes the single WxMomentBean row whose primary key equals this value, despite the
     * parameter name.
     */
    public static void deleteWxMoment(Long userId) {
        getDaoInstant().getWxMomentBeanDao().deleteByKey(userId);
    }

    public static void deleteAllWxMoment() {
        getDaoInstant().getWxMomentBeanDao().deleteAll();
    }
    /**
     * Loads every TransactionRecordBean row. These rows are stored with insertOrReplace in
     * insert(Object), so each key appears at most once.
     */
    public static List<TransactionRecordBean> queryAllTransactionRecordBean() {
        return getDaoInstant().getTransactionRecordBeanDao().loadAll();
    }

    public static void deleteTransactionRecord(Long userId) {
        getDaoInstant().getTransactionRecordBeanDao().deleteByKey(userId);
    }

    public static void deleteAllTransactionRecord() {
        getDaoInstant().getTransactionRecordBeanDao().deleteAll();
    }
    public static List<WxChangeBean> queryAllChangeListBean() {
        return getDaoInstant().getWxChangeBeanDao().loadAll();
    }
    /**
     * Deletes one WxChangeBean row by primary key; the delete-all method below empties the table.
     */
    public static void deleteWxChangeBean(Long userId) {
        getDaoInstant().getWxChangeBeanDao().deleteByKey(userId);
    }
    public static void deleteAllWxChangeBean() {
        getDaoInstant().getWxChangeBeanDao().deleteAll();
    }
    public static List<NewFriendBean> queryAllNewFriendBean() {
        return getDaoInstant().getNewFriendBeanDao().loadAll();
    }
    /**
     * Deletes one NewFriendBean row by key. There is no matching delete-all for this table in this
     * class.
     */
    public static void deleteNewFriendBean(Long userId) {
        getDaoInstant().getNewFriendBeanDao().deleteByKey(userId);
    }
    public static List<ZfbBillBean> queryAllZfbBillBean() {
        return getDaoInstant().getZfbBillBeanDao().loadAll();
    }
    public static void deleteZfbBill(Long userId) {
        getDaoInstant().getZfbBillBeanDao().deleteByKey(userId);
    }
    public static void deleteAllZfbBill() {
        getDaoInstant().getZfbBillBeanDao().deleteAll();
    }
    /**
     * Loads all ZfbShopUserBean rows; deleteZfbShopUser below removes one of them by key.
     */
    public static List<ZfbShopUserBean> queryALlZfbShopUser() {
        return getDaoInstant().getZfbShopUserBeanDao().loadAll();
    }
    public static void deleteZfbShopUser(Long shopUserId) {
        getDaoInstant().getZfbShopUserBeanDao().deleteByKey(shopUserId);
    }




    /**
     * 清空单聊消息后重新插入，_id 置空以重新分配主键
     */
    public static void insertAllAloneMsg(List<MsgAloneBean> data){
        // The wipe has to come first: because every re-inserted bean gets a new key, any old row
        // left behind would stay alongside the new copies. For example, with 3 rows stored and a
        // list of 2 beans, the table ends with exactly 2 rows, each with a freshly assigned key.
        // An empty list just leaves the table empty. A null list throws only after the table has
        // already been cleared. No transaction wraps these steps, so a failure partway leaves a
        // partly filled table.
        deleteAllAloneMsgBean();
        for (MsgAloneBean i : data){
            // This changes the caller's own bean objects.
            i.set_id(null);
            // The static type is MsgAloneBean, so this resolves to the typed insert(MsgAloneBean)
            // overload, not insert(Object).
            SQLdaoManager.insert(i);
        }
    }
    /**
     * 清空群聊消息后重新插入，_id 置空以重新分配主键
     */
    public static void insertAllGroupMsg(List<MsgGroupBean> data){
        // Has the same ordering requirement and empty-list and null-list behaviour as
        // insertAllAloneMsg, but applied to the group message table.
        deleteAllGroupMsgBean();
        for (MsgGroupBean i : data){
            i.set_id(null);
            // No MsgGroupBean overload exists, so this goes through insert(Object) and is stored
            // by its MsgGroupBean branch with plain insert.
            SQLdaoManager.insert(i);
        }
    }


}
