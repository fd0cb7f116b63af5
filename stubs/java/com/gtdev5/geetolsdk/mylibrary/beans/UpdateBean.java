// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): the start-up answer (VIP state and goods).
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class UpdateBean {
    private boolean issucc;
    private String msg;
    private Vip vip;
    private List<Gds> gds;
    private List<String> swt;

    public boolean getIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }

    public Vip getVip() {
        return vip;
    }

    public List<Gds> getGds() {
        return gds;
    }

    /**
     * Codes of the server's feature switches that are on.
     */
    public List<String> getSwt() {
        return swt;
    }
}
