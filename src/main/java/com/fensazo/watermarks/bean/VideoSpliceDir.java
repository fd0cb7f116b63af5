/*
 * Groups VideoSpliceBean entries under one record with an id, a name, a cover path, a date and a
 * selected flag. Videos can be added one at a time or replaced as a whole list. getVideoPath
 * builds a new list of their paths in the same order.
 */
package com.fensazo.watermarks.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoSpliceDir implements Serializable {
    private int id;
    private String name;
    private String coverPath;
    private boolean selected = false;
    private List<VideoSpliceBean> videos = new ArrayList<>();
    private long dateAdded;

    public void addVideo(VideoSpliceBean video){
        videos.add(video);
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(!(obj instanceof VideoSpliceDir)){
            return false;
        }
        VideoSpliceDir other = (VideoSpliceDir) obj;
        if(this.id != other.getId()){
            return false;
        }
        return true;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getVideoPath() {
        List<String> paths = new ArrayList<>(videos.size());
        for(VideoSpliceBean video : videos){
            paths.add(video.getPath());
        }
        return paths;
    }

    public List<VideoSpliceBean> getVideos() {
        return videos;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Removes null entries from the given list in place and then keeps that same list, so the
     * caller's list is changed too. A null argument leaves the current videos untouched.
     */
    public void setVideos(List<VideoSpliceBean> videos) {
        // 删除null
        if (videos == null) {
            return;
        }
        // size is read once, and j tracks the live index: a removal shifts later elements left, so
        // j steps back. For [a, null, b], i=1 removes index 1 and j returns to 0, then i=2 checks
        // index 1 and finds b.
        for (int i = 0, j = 0, size = videos.size(); i < size; ++i, ++j) {
            if (videos.get(j) == null) {
                videos.remove(j);
                j--;
            }
        }
        this.videos = videos;
    }
}
