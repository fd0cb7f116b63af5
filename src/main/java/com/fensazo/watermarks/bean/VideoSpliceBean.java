/*
 * Carries one media-library video as a path plus three longs for duration, size and add date. All
 * four are fixed in the constructor and only read afterwards. The class is Serializable, so
 * instances can go through Java serialization.
 */
package com.fensazo.watermarks.bean;

import java.io.Serializable;

/**
 * 媒体库中的一个视频
 */
public class VideoSpliceBean implements Serializable {
    private String path;
    private long duration;
    private long size;
    private long adddate;

    public VideoSpliceBean(String path, long duration, long size, long adddate) {
        this.path = path;
        this.duration = duration;
        this.size = size;
        this.adddate = adddate;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public long getAdddate() {
        return adddate;
    }
}
