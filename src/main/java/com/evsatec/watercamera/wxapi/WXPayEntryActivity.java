/*
 * Receives WeChat Pay results. It builds its own API object from the app id resource and hands it
 * the launching intent. A pay response becomes a toast plus an EventStrings event on the default
 * EventBus before the activity closes. onNewIntent repeats the handling when the instance is
 * reused.
 */
package com.evsatec.watercamera.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tallaria.watercamera.models.EventStrings;
import com.tallaria.watercamera.utils.LogUtils;
import com.gtdev5.geetolsdk.mylibrary.base.BaseGTActivity;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evsatec.watercamera.R;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseGTActivity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mApi = WXAPIFactory.createWXAPI(this,  getString(R.string.wx_appid));
        mApi.handleIntent(getIntent(), this);
    }



    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.e("TAG", "onPayFinish,errCode=" + resp.errCode);
        // Responses of any other type are ignored and leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if(resp.errCode == 0){
//                支付成功
                ToastUtils.showShortToast("支付成功");
                // errCode 0 posts finish_wx_pay with one value and every other code posts it with
                // a different value, so subscribers can tell the two outcomes apart.
                EventBus.getDefault().post(new EventStrings("finish_wx_pay","888"));
            }else {
                ToastUtils.showShortToast("支付失败");
                EventBus.getDefault().post(new EventStrings("finish_wx_pay","777"));
            }
            finish();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current before the new intent is handled; mApi is already set
        // from onCreate.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }
}
