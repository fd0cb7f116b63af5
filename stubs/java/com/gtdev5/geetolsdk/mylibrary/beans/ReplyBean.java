// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): one message of a feedback thread.
package com.gtdev5.geetolsdk.mylibrary.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ReplyBean implements MultiItemEntity {
    private int type;
    private String staff;
    private String describe;
    private List<String> img;

    @Override
    public int getItemType() {
        return type;
    }

    public String getStaff() {
        return staff;
    }

    public String getDescribe() {
        return describe;
    }

    public List<String> getImg() {
        return img;
    }
}
