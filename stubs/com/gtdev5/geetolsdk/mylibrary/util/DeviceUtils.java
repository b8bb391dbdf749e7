// Stand-in for the vendor SDK DeviceUtils: a random device UUID made once and kept in SpUtils.
package com.gtdev5.geetolsdk.mylibrary.util;

import java.util.UUID;

public class DeviceUtils {
    private static final String KEY = "gt_device_uuid";

    public static synchronized String getUUID() {
        String id = SpUtils.getInstance().getString(KEY);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SpUtils.getInstance().putString(KEY, id);
        }
        return id;
    }
}
