/*
 * Mutable holder for one item in an image composition: its path and name, pixel width and height,
 * a time value and a flag marking it as a video. Each field is set only through its setter and
 * starts at the Java default of null, 0 or false.
 */
package com.fensazo.watermarks.bean;

public class ImageComposeItem {
    private long time;
    private String imagePath;
    private int width;
    private int height;
    private boolean isVideo;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    private String imageName;

    public int getHeight() {
        return height;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getTime() {
        return time;
    }

    public int getWidth() {
        return width;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
