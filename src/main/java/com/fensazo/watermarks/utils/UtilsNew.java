package com.fensazo.watermarks.utils;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;

public class UtilsNew {
    /**
     * Whether the server's last start-up answer turned the feature switch on.
     */
    public static boolean isOpenBySwt(String switchCode) {
        UpdateBean update = DataSaveUtils.getInstance().getUpdate();
        return update != null && update.getSwt() != null && update.getSwt().contains(switchCode);
    }
}
