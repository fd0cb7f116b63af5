// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): the answer about a newer app version.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class GetNewBean {
    private boolean hasnew;
    private String version;
    private String log;
    private String download;

    public boolean isHasnew() {
        return hasnew;
    }

    public String getVersion() {
        return version;
    }

    public String getLog() {
        return log;
    }

    public String getDownload() {
        return download;
    }

    @Override
    public String toString() {
        return "GetNewBean{hasnew=" + hasnew + ", version='" + version + "', log='" + log
                + "', download='" + download + "'}";
    }
}
