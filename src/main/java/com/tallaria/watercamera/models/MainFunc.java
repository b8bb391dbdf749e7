/*
 * Pairs a title and an icon resource id with a Func constant; there are no setters, so each tile
 * is fixed once built.
 */
package com.tallaria.watercamera.models;

/**
 * One tile of the home grid: its title, icon and the function it opens.
 */
public class MainFunc {

    /**
     * Each constant names one tile's action, so a new tile needs its own constant here.
     */
    public enum Func {
        FUNC_ZGJT, FUNC_PLSY, FUNC_CPHB, FUNC_JJPT, FUNC_SPSY, FUNC_JJPSP, FUNC_TJYY,
        FUNC_TDGL, FUNC_HHGC, FUNC_WSZX, FUNC_HFGC, FUNC_MINE, FUNC_VIP
    }

    private String title;
    private int res;
    private Func func;

    public MainFunc(String title, int res, Func func) {
        this.title = title;
        this.res = res;
        this.func = func;
    }

    public String getTitle() {
        return title;
    }

    public int getRes() {
        return res;
    }

    public Func getFunc() {
        return func;
    }
}
