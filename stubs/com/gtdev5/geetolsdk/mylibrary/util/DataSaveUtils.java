// Stand-in for the vendor SDK DataSaveUtils: keeps the app data answered by postUpdate (as Gson
// JSON in SpUtils) and reads switches, ads, VIP state and urls from it. Before anything is saved it
// reads the in-process backend's current app data.
package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.beans.Swt;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;
import com.gtdev5.geetolsdk.mylibrary.http.Backend;

import java.util.List;

public class DataSaveUtils {
    private static final String KEY = "gt_app_data";
    private static final DataSaveUtils INSTANCE = new DataSaveUtils();
    private final Gson gson = new Gson();
    private String cachedJson;
    private UpdateBean cachedBean;

    public static DataSaveUtils getInstance() {
        return INSTANCE;
    }

    public void saveAppData(UpdateBean bean) {
        SpUtils.getInstance().putString(KEY, bean == null ? null : gson.toJson(bean));
    }

    public synchronized UpdateBean getUpdate() {
        String json = SpUtils.getInstance().getString(KEY);
        if (json == null) {
            json = gson.toJson(Backend.get().appData());
        }
        if (!json.equals(cachedJson)) {
            cachedBean = gson.fromJson(json, UpdateBean.class);
            cachedJson = json;
        }
        return cachedBean;
    }

    public List<Ads> getAllAds() {
        return getUpdate().getAds();
    }

    public List<Swt> getSwt() {
        return getUpdate().getSwt();
    }

    public Vip getVip() {
        return getUpdate().getVip();
    }

    public boolean isVip() {
        Vip vip = getVip();
        return vip != null && !vip.isIsout();
    }

    public String getShareUrl() {
        return getUpdate().getShare_url();
    }

    public String getHelpUrl() {
        return getUpdate().getHelp_url();
    }

    public String getContractNum() {
        return getUpdate().getContract_num();
    }

    public String getContractType() {
        return getUpdate().getContract_type();
    }
}
