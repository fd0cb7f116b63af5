/*
 * Jackson-mappable record of one extracted video: id, title, text content, cover and media URLs,
 * pixel size and a DouyinUser. Fields are public, with getters and setters alongside. Strings
 * start as null and sizes as 0, so an unfilled bean reports itself as empty.
 */
package com.fensazo.watermarks.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fensazo.watermarks.constant.Jsonable;

public class VideoExtractBean extends Jsonable {
    public String id = null;
    public String title = null;
    public String content = null;
    public String coverUrl = null;
    public String url = null;
    public int width = 0;
    public int height = 0;
    public DouyinUser user = null;

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public DouyinUser getUser() {
        return user;
    }

    public int getWidth() {
        return width;
    }

    @JsonIgnore
    public boolean isEmpty() {
        return this.id == null || this.id.isEmpty();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(DouyinUser douyinUser) {
        this.user = douyinUser;

    }

    public void setWidth(int width) {
        this.width = width;
    }
}
