/*
 * Holds a file path together with its last name segment, recomputing the name from the path
 * whenever setPath runs, including from the constructor.
 */
package com.fensazo.watermarks.bean;

import java.io.File;

public class VideoDetailBean {
    private String name;
    private String path;

    public VideoDetailBean(String path) {
        setPath(path);
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        this.name = new File(path).getName();
    }
}
