/*
 * Keeps every Alipay bill in memory, loaded once from SQLdaoManager when the single instance is
 * made, and mirrors each add, delete and update to the database. getPreviewDatas reuses
 * WxTransactionRecordModel's parsing, sorting and amount helpers: it sorts a copy of the bills
 * newest first, groups them by month in that order, then sums each group's income and spending by
 * bill type.
 */
package com.screenshot.model;

import android.content.Context;

import com.screenshot.base.AbstractModel;
import com.screenshot.bean.ZfbBillBean;
import com.screenshot.bean.ZfbBillListAdapterBean;
import com.screenshot.constant.FunctionCons;
import com.screenshot.dao.SQLdaoManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

//@des 支付宝账单
public class ZfbBillModel extends AbstractModel<ZfbBillBean> {

    private ZfbBillModel(Context context) {
        this.context = context;
        initDatas();
    }

    private static ZfbBillModel instance;

    /**
     * The context from the first call is kept; later calls return the same instance whatever they
     * pass.
     */
    public static ZfbBillModel getInstance(Context context) {
        if (instance == null) {
            synchronized (ZfbBillModel.class) {
                if (instance == null) {
                    instance = new ZfbBillModel(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected void initDatas() {
        try {
            datas = SQLdaoManager.queryAllZfbBillBean();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (datas == null)
            datas = new ArrayList<>();
    }

    @Override
    public void Addbean(ZfbBillBean bean) {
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
    public void DeleatBean(ZfbBillBean bean) {
        if (bean != null)
            DeleatBeanById(bean.get_id());
    }

    @Override
    public void DeleatBeanById(Long id) {
        // The database row is deleted only when a bill with this id is in memory, and only the
        // first match is removed.
        if (id != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (id.equals(datas.get(i).get_id())) {
                    datas.remove(i);
                    SQLdaoManager.deleteZfbBill(id);
                    break;
                }
            }
        }
    }

    @Override
    public void Updata(ZfbBillBean bean) {
        // Needs an id already in memory; the in-memory entry is replaced by the given object.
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

    @Override
    public ZfbBillBean GetDataByID(Long id) {
        // Objects.equals lets a null id match a bill whose _id is null.
        for (ZfbBillBean bean : datas) {
            if (Objects.equals(bean.get_id(), id)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void deleteAllBean() {
        SQLdaoManager.deleteAllZfbBill();
        datas.clear();
    }

    /**
     * The bill list preview: the bills newest first, one group per calendar month headed
     * "yyyy年M月". Income (get_add) sums the received transfers (ZFB_BILL_TRANSA_INCOME), spending
     * (get_rdu) the shopping, top-up, Huabei and paid-out bills; withdrawals to one's own card and
     * closed deals ("交易关闭") count in neither. Bills whose time is not "yyyy-MM-dd HH:mm" come
     * last, in one group headed "其他".
     */
    public List<ZfbBillListAdapterBean> getPreviewDatas() {
        // Both formats are made per call because SimpleDateFormat keeps mutable state and is not
        // thread-safe.
        SimpleDateFormat parse = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat month = new SimpleDateFormat("yyyy年M月", Locale.CHINA);
        // A copy, so sorting leaves the model's own list in its stored order.
        List<ZfbBillBean> sorted = new ArrayList<>(GetDatas());
        List<Date> dates = new ArrayList<>();
        for (ZfbBillBean bean : sorted) {
            dates.add(WxTransactionRecordModel.parseTime(parse, bean.getTime()));
        }
        WxTransactionRecordModel.sortNewestFirst(sorted, dates);

        // Insertion order follows the sorted bills, so months come newest first and "其他" last; the
        // key includes the year, so the same month of two years never merges.
        Map<String, List<ZfbBillBean>> groups = new LinkedHashMap<>();
        for (int i = 0; i < sorted.size(); i++) {
            String key = dates.get(i) == null ? "其他" : month.format(dates.get(i));
            List<ZfbBillBean> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(sorted.get(i));
        }

        List<ZfbBillListAdapterBean> result = new ArrayList<>();
        for (Map.Entry<String, List<ZfbBillBean>> entry : groups.entrySet()) {
            BigDecimal add = BigDecimal.ZERO;
            BigDecimal rdu = BigDecimal.ZERO;
            for (ZfbBillBean bean : entry.getValue()) {
                // Checked before the type, so a closed deal adds nothing even when it is a
                // transfer or a purchase; it still stays in the group's list.
                if ("交易关闭".equals(bean.getDeal_state())) {
                    continue;
                }
                // Signs are stripped, so a spending row stored as "-58.00" adds 58.00 to rdu.
                BigDecimal charge = WxTransactionRecordModel.toAmount(bean.getCharge());
                // Example: in one month a ZFB_BILL_TRANSA_INCOME of "+200.00" and a
                // ZFB_BILL_INTERNET_SHOP of "-58.5" give add "200.00" and rdu "58.50"; any other
                // type is skipped. The case labels must stay compile-time constants in
                // FunctionCons.
                switch (bean.getBill_type()) {
                    case FunctionCons.ZFB_BILL_TRANSA_INCOME:
                        add = add.add(charge);
                        break;
                    case FunctionCons.ZFB_BILL_INTERNET_SHOP:
                    case FunctionCons.ZFB_BILL_PHONE_CHARGE:
                    case FunctionCons.ZFB_BILL_HUABEI_RETURN:
                    case FunctionCons.ZFB_BILL_TRANSA_EXPANDI:
                        rdu = rdu.add(charge);
                        break;
                    default:
                        break;
                }
            }
            result.add(new ZfbBillListAdapterBean(entry.getKey(), WxTransactionRecordModel.toText(add),
                    WxTransactionRecordModel.toText(rdu), entry.getValue()));
        }
        return result;
    }
}
