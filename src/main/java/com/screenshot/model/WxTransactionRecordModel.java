/*
 * Keeps every WeChat transaction record in memory, loaded once from SQLdaoManager when the single
 * instance is made, and mirrors each add, delete and update to the database. Lookups and the
 * preview read only the in-memory list, so they reflect what was loaded plus the changes made
 * through this model. getPreviewDatas sorts a copy of the records by parsed time, groups them by
 * month in that order and sums each group; its static helpers for parsing, sorting and amounts are
 * reused by ZfbBillModel.
 */
package com.screenshot.model;

import android.content.Context;

import com.screenshot.base.AbstractModel;
import com.screenshot.bean.TransactionRecordBean;
import com.screenshot.bean.WxPaylistAdapterBean;
import com.screenshot.dao.SQLdaoManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

//@des 微信账单
public class WxTransactionRecordModel extends AbstractModel<TransactionRecordBean> {

    /**
     * Private so that getInstance is the only way in; loading from the database runs here, once.
     */
    private WxTransactionRecordModel(Context context) {
        this.context = context;
        initDatas();
    }

    private static WxTransactionRecordModel instance;

    /**
     * Double-checked creation: the first caller's context is kept, and later calls ignore the
     * context they pass.
     */
    public static WxTransactionRecordModel getInstance(Context context) {
        if (instance == null) {
            synchronized (WxTransactionRecordModel.class) {
                if (instance == null) {
                    instance = new WxTransactionRecordModel(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected void initDatas() {
        // A failed query is only printed and falls through to an empty list.
        try {
            datas = SQLdaoManager.queryAllTransactionRecordBean();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (datas == null)
            datas = new ArrayList<>();
    }

    @Override
    public void Addbean(TransactionRecordBean bean) {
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
    public void DeleatBean(TransactionRecordBean bean) {
        // Removal goes by _id, so a different object with the same id also matches; a bean with a
        // null id removes nothing.
        if (bean != null)
            DeleatBeanById(bean.get_id());
    }

    @Override
    public void DeleatBeanById(Long id) {
        // The database row is deleted only when a record with this id is in memory, and only the
        // first match is removed.
        if (id != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (id.equals(datas.get(i).get_id())) {
                    datas.remove(i);
                    SQLdaoManager.deleteTransactionRecord(id);
                    break;
                }
            }
        }
    }

    @Override
    public void Updata(TransactionRecordBean bean) {
        // An update needs an id already in memory; the stored object is replaced by the given one,
        // so later reads return it.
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
    public TransactionRecordBean GetDataByID(Long id) {
        // Objects.equals lets a null id match a record whose _id is null.
        for (TransactionRecordBean bean : datas) {
            if (Objects.equals(bean.get_id(), id)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void deleteAllBean() {
        // Clears the table first, then the in-memory list.
        SQLdaoManager.deleteAllTransactionRecord();
        datas.clear();
    }

    /**
     * The bill preview: the records newest first, one group per calendar month. A group's header
     * is "本月" for the current month, "M月" for another month of this year and "yyyy年M月"
     * otherwise. Its income (get_add) sums the records with isget; its spending (get_rdu) sums
     * the others, leaving out "零钱提现" (money moved to one's own card, shown without a sign).
     * Records whose time is not "yyyy-MM-dd HH:mm" come last, in one group headed "其他".
     */
    public List<WxPaylistAdapterBean> getPreviewDatas() {
        // One parser serves every record; DateFormat.parse ignores any text after the minutes.
        SimpleDateFormat parse = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // A copy, so sorting leaves the model's own list in its stored order.
        List<TransactionRecordBean> sorted = new ArrayList<>(GetDatas());
        List<Date> dates = new ArrayList<>();
        for (TransactionRecordBean bean : sorted) {
            // dates stays parallel to sorted, so index i of each belongs to the same record, and
            // sortNewestFirst keeps it that way.
            dates.add(parseTime(parse, bean.getTime()));
        }
        sortNewestFirst(sorted, dates);

        // Taken once so every record is compared with the same current month.
        Calendar now = Calendar.getInstance();
        // LinkedHashMap keeps groups in first-seen order; since records are already newest first,
        // groups come out newest month first, and "其他", built from the null dates at the end,
        // comes last.
        Map<String, List<TransactionRecordBean>> groups = new LinkedHashMap<>();
        for (int i = 0; i < sorted.size(); i++) {
            TransactionRecordBean bean = sorted.get(i);
            Date date = dates.get(i);
            String key = date == null ? "其他" : monthTitle(date, now);
            List<TransactionRecordBean> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(bean);
        }

        List<WxPaylistAdapterBean> result = new ArrayList<>();
        for (Map.Entry<String, List<TransactionRecordBean>> entry : groups.entrySet()) {
            BigDecimal add = BigDecimal.ZERO;
            BigDecimal rdu = BigDecimal.ZERO;
            for (TransactionRecordBean bean : entry.getValue()) {
                // Example: in one group, an isget record "+100.00" and an isget "¥20.5" give add
                // 120.50, while a non-isget "-30" titled "零钱提现" is skipped, so rdu stays zero and
                // shows "0.00".
                if (bean.getIsget()) {
                    add = add.add(toAmount(bean.getCharge()));
                } else if (bean.getTitle() == null || !bean.getTitle().contains("零钱提现")) {
                    rdu = rdu.add(toAmount(bean.getCharge()));
                }
            }
            result.add(new WxPaylistAdapterBean(entry.getKey(), toText(add), toText(rdu), entry.getValue()));
        }
        return result;
    }

    /**
     * Year is compared first so the same month in another year is never headed "本月" or "M月";
     * Calendar months start at 0, hence the +1.
     */
    private static String monthTitle(Date date, Calendar now) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            if (c.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                return "本月";
            }
            return (c.get(Calendar.MONTH) + 1) + "月";
        }
        return new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(date);
    }

    /** Sorts both parallel lists by date, newest first; null dates go last, keeping their order. */
    static <T> void sortNewestFirst(List<T> beans, List<Date> dates) {
        // Sorts indices rather than the beans so one order can be applied to both lists.
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            order.add(i);
        }
        // A null date ranks after every date and two nulls compare equal; Collections.sort is
        // stable, so equal dates and the nulls keep their input order. Example: dates (March,
        // null, May) give the order 2, 0, 1.
        Collections.sort(order, (a, b) -> {
            Date da = dates.get(a);
            Date db = dates.get(b);
            if (da == null || db == null) {
                return da == null ? (db == null ? 0 : 1) : -1;
            }
            return db.compareTo(da);
        });
        // Copies are needed because both lists are overwritten in place while being read by their
        // old indices.
        List<T> beanCopy = new ArrayList<>(beans);
        List<Date> dateCopy = new ArrayList<>(dates);
        for (int i = 0; i < order.size(); i++) {
            beans.set(i, beanCopy.get(order.get(i)));
            dates.set(i, dateCopy.get(order.get(i)));
        }
    }

    static Date parseTime(SimpleDateFormat format, String time) {
        if (time == null) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed, and any text the format can't read yields null
            // instead of an error.
            return format.parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** An amount text such as "1,234.50" or "¥12" as a number; anything unreadable counts as 0. */
    static BigDecimal toAmount(String charge) {
        if (charge == null) {
            return BigDecimal.ZERO;
        }
        // Signs are dropped too, so "-30.00" and "+30.00" both count as 30.00; the caller decides
        // which total an amount joins.
        String clean = charge.trim().replace(",", "").replace("¥", "").replace("￥", "")
                .replace("+", "").replace("-", "");
        try {
            return new BigDecimal(clean);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Two decimals, half up, in plain notation: 120.5 becomes "120.50" and 0.005 becomes "0.01".
     */
    static String toText(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
