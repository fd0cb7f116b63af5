/*
 * Holds a name, fbl, time and an int size; only setters exist, so this class never reads the
 * values back itself.
 */
package com.fensazo.watermarks.bean;

public class VideoBean {
    private String name;
    private String fbl;
    private String time;
    private int size;

    public void setName(String name) {
        this.name = name;
    }

    public void setFbl(String fbl) {
        this.fbl = fbl;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
