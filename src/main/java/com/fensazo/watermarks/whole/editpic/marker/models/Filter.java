/*
 * Fixed entry of a title, an image resource id and a filter type id, all set by the constructor;
 * getters expose the title and the image.
 */
package com.fensazo.watermarks.whole.editpic.marker.models;

public class Filter {

    private String title;
    private int imageRes;
    private int filterType;

    public Filter(String title, int imageRes, int filterType) {
        this.title = title;
        this.imageRes = imageRes;
        this.filterType = filterType;
    }

    public String getTitle() {
        return title;
    }

    public int getImageRes() {
        return imageRes;
    }
}
