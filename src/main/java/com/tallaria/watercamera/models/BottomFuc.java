/*
 * Holds one bottom-bar entry: a title plus two int drawable values, one shown when the entry is
 * selected and one when it is not. All three are set in the constructor and can be changed through
 * setters.
 */
package com.tallaria.watercamera.models;

public class BottomFuc {

    private String title;
    private int selectDrawable;
    private int unSelectDrawable;

    public BottomFuc(String title, int selectDrawable, int unSelectDrawable) {
        this.title = title;
        this.selectDrawable = selectDrawable;
        this.unSelectDrawable = unSelectDrawable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSelectDrawable() {
        return selectDrawable;
    }

    public void setSelectDrawable(int selectDrawable) {
        this.selectDrawable = selectDrawable;
    }

    public int getUnSelectDrawable() {
        return unSelectDrawable;
    }

    public void setUnSelectDrawable(int unSelectDrawable) {
        this.unSelectDrawable = unSelectDrawable;
    }

    @Override
    public String toString() {
        // Lists all three fields, e.g. BottomFuc{title='Text', selectDrawable=1,
        // unSelectDrawable=2}.
        return "BottomFuc{" +
                "title='" + title + '\'' +
                ", selectDrawable=" + selectDrawable +
                ", unSelectDrawable=" + unSelectDrawable +
                '}';
    }
}
