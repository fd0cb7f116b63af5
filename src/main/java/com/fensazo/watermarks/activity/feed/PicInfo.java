package com.fensazo.watermarks.activity.feed;

/**
 * One picture of a feedback: its object name in the OSS bucket and the file it comes from.
 */
public class PicInfo {
    private String name;
    private String localPath;

    public PicInfo(String name, String localPath) {
        this.name = name;
        this.localPath = localPath;
    }

    public String getName() {
        return name;
    }

    public String getLocalPath() {
        return localPath;
    }
}
