/*
 * Each call starts from the SDK's common parameter map, adds the cancellation fields and posts the
 * request; the result reaches the caller only through the given callback.
 */
package com.tallaria.watercamera.feedback.tool;

import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;

import java.util.Map;

/**
 * Account cancellation on the vendor's server: by the SMS code sent to the phone, or by the bound
 * WeChat openid.
 */
public class HttpHelper {

    public static void loginOut(String tel, String code, String key, BaseCallback<ResultBean> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("tel", tel);
        // The typed code goes out under "smscode", next to the tel and key exactly as the caller
        // passes them.
        map.put("smscode", code);
        map.put("key", key);
        HttpUtils.getInstance().post("user/cancel", map, callback);
    }

    /**
     * Needs only the openid, so cancelling through WeChat skips the SMS step entirely.
     */
    public static void loginOutWx(String wxOpenid, BaseCallback<ResultBean> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("openid", wxOpenid);
        HttpUtils.getInstance().post("user/cancel_wx", map, callback);
    }
}
