/*
 * Runs once per process start. It sets up GTSdk, the LitePal database and Key, creates the shared
 * WeChat API object, then starts the registration chain. Static fields carry mWxApi and identity
 * to other screens for the life of the process.
 */
package com.tallaria.watercamera;

import android.app.Application;

import com.gtdev5.geetolsdk.mylibrary.GTSdk;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.tallaria.watercamera.constant.Key;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.litepal.LitePal;

import okhttp3.Request;
import okhttp3.Response;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs; other classes read it once the app has started.
     */
    public static IWXAPI mWxApi;
    /**
     * What the WeChat authorisation is for: 1 login, 2 bind WeChat (read by WXEntryActivity).
     */
    public static int identity;

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK is set up before register sends its requests through the same SDK's HttpUtils.
        GTSdk.init(this);
        LitePal.initialize(this);
        Key.init(this);
        // The app id comes from a string resource and is used both to create and to register the
        // API object.
        mWxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid), false);
        mWxApi.registerApp(getString(R.string.wx_appid));
        register();
    }

    /**
     * Registers the device with the vendor's server, then fetches and saves the app data (switches,
     * ads, share and help urls, VIP state) that the home screen and the user centre read.
     */
    private void register() {
        // Two requests in sequence: postUpdate starts only after registration succeeds. Every
        // failure and error callback is empty, so when either request fails nothing is saved
        // during this start.
        HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {
                HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
                    @Override
                    public void onRequestBefore() {
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                    }

                    @Override
                    public void onSuccess(Response response, UpdateBean updateBean) {
                        // Data is saved only when the response exists and reports success.
                        if (updateBean != null && updateBean.getIssucc()) {
                            DataSaveUtils.getInstance().saveAppData(updateBean);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {
                    }
                });
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }
}
