package com.tallaria.watercamera;

import android.app.Application;

import com.gtdev5.geetolsdk.mylibrary.GTSdk;
import com.tallaria.watercamera.constant.Key;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.litepal.LitePal;

public class MyApplication extends Application {
    public static IWXAPI mWxApi;
    /**
     * What the WeChat authorisation is for: 1 login, 2 bind WeChat (read by WXEntryActivity).
     */
    public static int identity;

    @Override
    public void onCreate() {
        super.onCreate();
        GTSdk.init(this);
        LitePal.initialize(this);
        Key.init(this);
        mWxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid), false);
        mWxApi.registerApp(getString(R.string.wx_appid));
    }
}
