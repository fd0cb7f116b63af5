/*
 * Model of one item placed on a picture: the first constructor makes an image item from raw bytes,
 * the second a text item with color, opacity, direction and style. Text items leave picData null
 * and image items leave text null. moveInfo stays null until setMoveInfo is called.
 */
package com.fensazo.watermarks.whole.editpic.marker.models;

/**
 * 图片上的一个贴纸：文字（横排 0 / 竖排 1）或图片
 */
public class PicEdit {

    private ViewType viewType;
    private byte[] picData;
    private String text;
    private int textColor;
    /**
     * Defaults to 1, fully opaque; only the text constructor and setAlpha change it, so image
     * items stay opaque unless setAlpha is called.
     */
    private float alpha = 1;
    private int textDirection;
    private int textStyle;
    private MoveInfo moveInfo;

    public PicEdit(ViewType viewType, byte[] picData) {
        this.viewType = viewType;
        this.picData = picData;
    }

    public PicEdit(ViewType viewType, String text, int textColor, float alpha, int textDirection, int textStyle) {
        this.viewType = viewType;
        this.text = text;
        this.textColor = textColor;
        this.alpha = alpha;
        this.textDirection = textDirection;
        this.textStyle = textStyle;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public byte[] getPicData() {
        return picData;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public int getTextDirection() {
        return textDirection;
    }

    public MoveInfo getMoveInfo() {
        return moveInfo;
    }

    public void setMoveInfo(MoveInfo moveInfo) {
        this.moveInfo = moveInfo;
    }
}
