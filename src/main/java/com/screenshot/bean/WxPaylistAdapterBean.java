/*
 * Holds one month group built by WxTransactionRecordModel.getPreviewDatas and has no setters, so
 * it is read-only once built. The totals already arrive as text with two decimals.
 */
package com.screenshot.bean;

import java.util.List;

/**
 * One month of the WeChat bill preview: the month header, its income and spending totals (plain
 * two-decimal amounts) and its rows, newest first.
 */
public class WxPaylistAdapterBean {
    private String _time;
    private String _add;
    private String _rdu;
    private List<TransactionRecordBean> _datainfos;

    public WxPaylistAdapterBean(String _time, String _add, String _rdu, List<TransactionRecordBean> _datainfos) {
        this._time = _time;
        this._add = _add;
        this._rdu = _rdu;
        this._datainfos = _datainfos;
    }

    /** The month header: "本月", "M月" in the current year, else "yyyy年M月". */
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

    public List<TransactionRecordBean> get_datainfos() {
        // The very list the model grouped the rows into, not a copy; changing it changes this
        // group.
        return _datainfos;
    }
}
