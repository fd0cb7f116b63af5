// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): the user's VIP state.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class Vip {
    private String time;
    private boolean isout;

    public String getTime() {
        return time;
    }

    public boolean isIsout() {
        return isout;
    }

    public void setIsout(boolean isout) {
        this.isout = isout;
    }
}
