/*
 * Stores a button title and two int drawables, one for the selected and one for the unselected
 * state. All three are set once in the constructor and only read afterwards.
 */
package com.fensazo.watermarks.models;

/**
 * 底部功能按钮
 */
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

    public int getSelectDrawable() {
        return selectDrawable;
    }

    public int getUnSelectDrawable() {
        return unSelectDrawable;
    }
}
