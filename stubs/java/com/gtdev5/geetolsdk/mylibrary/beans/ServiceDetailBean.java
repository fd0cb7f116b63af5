// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): a feedback ticket with its replies.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class ServiceDetailBean {
    private int id;
    private String title;
    private String addtime;
    private int status;
    private String type;
    private String describe;
    private List<String> img;
    private List<ReplyBean> reply;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getDescribe() {
        return describe;
    }

    public List<String> getImg() {
        return img;
    }

    public List<ReplyBean> getReply() {
        return reply;
    }
}
