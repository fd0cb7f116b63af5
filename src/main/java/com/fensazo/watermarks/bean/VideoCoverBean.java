/*
 * Serializable holder for a path, a separate temporary path and a float time, each set and read
 * through its own accessor.
 */
package com.fensazo.watermarks.bean;

import java.io.Serializable;

public class VideoCoverBean implements Serializable {
    private String path;
    private String tempPath;
    private float time;
    public void setPath(String path) {
        this.path = path;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public float getTime() {
        return time;
    }

    public String getPath() {
        return path;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getTempPath() {
        return tempPath;
    }
}
