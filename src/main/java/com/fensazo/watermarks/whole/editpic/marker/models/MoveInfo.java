/*
 * Positions are set once by the constructor; PicEditView reads them from a child's tag, so centerX
 * 0.5 on a 600 px wide picture rect centers the child 300 px from the rect's left.
 */
package com.fensazo.watermarks.whole.editpic.marker.models;

/**
 * 贴纸在图片上的位置：中心点占图片宽高的比例，size 为贴纸宽（文字为字号）占图片宽的比例
 */
public class MoveInfo {

    private float centerX;
    private float centerY;
    private float size;

    public MoveInfo(float centerX, float centerY, float size) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.size = size;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getSize() {
        return size;
    }
}
