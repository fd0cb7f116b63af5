// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): keeps the last start-up answer.
package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;

public class DataSaveUtils {
    private static final String KEY_UPDATE = "update_bean";
    private static DataSaveUtils instance;
    private final Gson gson = new Gson();

    public static synchronized DataSaveUtils getInstance() {
        if (instance == null) {
            instance = new DataSaveUtils();
        }
        return instance;
    }

    public void saveUpdate(UpdateBean bean) {
        SpUtils.getInstance().putString(KEY_UPDATE, gson.toJson(bean));
    }

    public UpdateBean getUpdate() {
        String json = SpUtils.getInstance().getString(KEY_UPDATE);
        return Utils.isEmpty(json) ? null : gson.fromJson(json, UpdateBean.class);
    }

    public Vip getVip() {
        UpdateBean bean = getUpdate();
        return bean == null ? null : bean.getVip();
    }

    public boolean isVip() {
        Vip vip = getVip();
        return vip != null && !vip.isIsout();
    }
}
