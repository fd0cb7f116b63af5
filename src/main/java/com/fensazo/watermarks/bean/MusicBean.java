/*
 * Pairs a music name with a path, both fixed in the constructor and read through getmName and
 * getmPath.
 */
package com.fensazo.watermarks.bean;

public class MusicBean {
    private String mName;
    private String mPath;

    public MusicBean(String name, String path) {
        this.mName = name;
        this.mPath = path;
    }

    public String getmName() {
        return mName;
    }

    public String getmPath() {
        return mPath;
    }
}
