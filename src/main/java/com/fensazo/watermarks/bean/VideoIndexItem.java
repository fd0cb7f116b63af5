/*
 * Pairs a file path with an index, and can also carry a width, a height and a shouldScale flag.
 * The two-argument constructor leaves sWidth and sHeight at 0 and shouldScale false, so those
 * values stay unset unless the setters are called.
 */
package com.fensazo.watermarks.bean;

public class VideoIndexItem {
    private String path;
    private int index;
    private int sWidth;
    private int sHeight;
    private boolean shouldScale;

    public VideoIndexItem(String path, int index) {
        this.path = path;
        this.index = index;
    }
    public VideoIndexItem(String path, int index,int sWidth,int sHeight,boolean shouldScale) {
        this.path = path;
        this.index = index;
        this.sWidth = sWidth;
        this.sHeight = sHeight;
        this.shouldScale = shouldScale;
    }

    public int getIndex() {
        return index;
    }

    public String getPath() {
        return path;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Accessor names follow the field names sWidth and sHeight, which gives getsHeight and
     * getsWidth.
     */
    public int getsHeight() {
        return sHeight;
    }

    public int getsWidth() {
        return sWidth;
    }

    public boolean isShouldScale() {
        return shouldScale;
    }

    public void setShouldScale(boolean shouldScale) {
        this.shouldScale = shouldScale;
    }

    public void setsHeight(int sHeight) {
        this.sHeight = sHeight;
    }

    public void setsWidth(int sWidth) {
        this.sWidth = sWidth;
    }
}
