// Stand-in for the vendor SDK MapUtils: the common request parameters (app id, device id, and the
// user id/key when logged in) as a new map.
package com.gtdev5.geetolsdk.mylibrary.util;

import com.gtdev5.geetolsdk.mylibrary.GTSdk;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {
    public static Map<String, String> getCurrencyMap() {
        Map<String, String> map = new HashMap<>();
        map.put("appid", GTSdk.getContext().getPackageName());
        map.put("device", DeviceUtils.getUUID());
        if (Utils.isNotEmpty(Utils.getUserId())) {
            map.put("user_id", Utils.getUserId());
            map.put("ukey", Utils.getUserKey() == null ? "" : Utils.getUserKey());
        }
        return map;
    }
}
