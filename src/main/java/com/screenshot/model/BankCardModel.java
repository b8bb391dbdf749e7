/*
 * Keeps a lazily created, single in-memory list of bank cards loaded from the database through
 * SQLdaoManager. Changes are written to both the list and the database. addNewMsg reloads the
 * whole list after inserting, while update and delete patch the cached list in place. Lookups and
 * the random pickers read only the cache, and getRandomCardInfo falls back to fixed labels when no
 * card is stored.
 */
package com.screenshot.model;

import android.content.Context;

import com.screenshot.bean.BankCardBean;
import com.screenshot.dao.SQLdaoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class BankCardModel {
    private static BankCardModel instance;
    private Context context;
    private List<BankCardBean> datas;

    /**
     * Fallback labels used only by getRandomCardInfo when the list is empty, already in the same
     * name(last4) form it builds for real cards.
     */
    private String[] cards = {"中国建设银行(5548)", "中国农业银行(9948)", "中国工商银行(6594)", "中国银行(6693)", "农商银行(5543)", "长沙银行(7759)"};

    private BankCardModel(Context context) {
        this.context = context;
        initdata();
    }

    private void initdata() {

        // A null query result is replaced by an empty list, so later loops and size checks need no
        // null test.
        datas = SQLdaoManager.queryAllBankCardBean();
        if (datas == null) {
            datas = new ArrayList<BankCardBean>();
        }
    }

    public List<BankCardBean> getDatas() {

        return datas;
    }

    /**
     * Double-checked lazy creation: once the instance exists, the context argument of later calls
     * is ignored.
     */
    public static BankCardModel getInstance(Context context) {
        if (instance == null) {
            synchronized (BankCardModel.class) {
                if (instance == null)
                    instance = new BankCardModel(context);
            }
        }
        return instance;
    }

    public BankCardBean getCardById(Long id) {
        for (BankCardBean data : datas) {
            if (Objects.equals(data.get_id(), id))
                return data;
        }
        return null;
    }


    public void deleteMsgById(Long id) {

        for (int i = 0; i < datas.size(); i++) {

            if (Objects.equals(datas.get(i).get_id(), id)) {
                // Only the first matching entry is removed, and the database row is deleted only
                // when the id is found in the cache.
                datas.remove(i);
                SQLdaoManager.deleteBankCard(id);
                break;
            }
        }
    }

    public void addNewMsg(BankCardBean msg) {
        SQLdaoManager.insert(msg);
        // The cache is rebuilt from the database instead of appended to, so a list obtained
        // earlier from getDatas is no longer the one this model updates.
        datas = SQLdaoManager.queryAllBankCardBean();
    }

    public void updata(BankCardBean bean) {


        // A bean without an id is ignored. Otherwise the database is updated even when no cached
        // entry matches, and every cached entry with that id is replaced.
        if (bean.get_id() != null) {
            SQLdaoManager.update(bean);
            for (int i = 0; i < datas.size(); i++) {
                if (Objects.equals(datas.get(i).get_id(), bean.get_id())) {
                    datas.set(i, bean);

                }
            }
        }

    }

    public BankCardBean getRandomCard() {
        // An empty list yields null here, which getRandomCardInfo turns into a fallback label.
        if (datas.size() == 0) {
            return null;
        }
        Random random = new Random();
        // nextInt(size) returns 0 to size-1, for example 0, 1 or 2 when three cards are stored.
        return datas.get(random.nextInt(datas.size()));
    }

    public String getRandomCardInfo() {
        BankCardBean card = getRandomCard();
        if (card == null) {
            Random r = new Random();
            return cards[r.nextInt(cards.length)];
        }
        return card.getName() + "(" + card.getLast4() + ")";
    }


    public String getBankCardInfo(Long id) {
        BankCardBean cardBean = getCardById(id);
        // getCardById returns null for an id that is not cached, so the id must be one of the
        // stored cards.
        return cardBean.getName() + "(" + cardBean.getLast4() + ")";
    }


}
