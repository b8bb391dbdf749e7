/*
 * Holds one month group built by ZfbBillModel.getPreviewDatas and exposes it through getters only.
 * The totals arrive as two-decimal text.
 */
package com.screenshot.bean;

import java.util.List;

/**
 * One month of the Alipay bill list: the month as "yyyy年M月", its income and spending totals
 * (plain two-decimal amounts) and its bills, newest first.
 */
public class ZfbBillListAdapterBean {
    private String _time;
    private String _add;
    private String _rdu;
    private List<ZfbBillBean> _datainfos;

    public ZfbBillListAdapterBean(String _time, String _add, String _rdu, List<ZfbBillBean> _datainfos) {
        this._time = _time;
        this._add = _add;
        this._rdu = _rdu;
        this._datainfos = _datainfos;
    }

    /**
     * The "yyyy年M月" month, or "其他" for bills whose time could not be read.
     */
    public String get_time() {
        return _time;
    }

    /** Income of the month. */
    public String get_add() {
        return _add;
    }

    /** Spending of the month. */
    public String get_rdu() {
        return _rdu;
    }

    public List<ZfbBillBean> get_datainfos() {
        return _datainfos;
    }
}
