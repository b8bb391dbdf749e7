/*
 * Receives the WeChat SDK callback for login and share requests. For a granted login it runs a
 * chain of asynchronous calls: the auth code is exchanged for an access token and openid, those
 * fetch the user's profile, and the profile either logs the user into the app's backend or binds
 * WeChat to the current account, depending on MyApplication.identity. Each network step starts the
 * next one from its success callback, so the order is fixed. The activity stays open until a
 * terminal callback calls finish(). Share results and cancellations only show a toast and close.
 */
package com.evsatec.watercamera.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.tallaria.watercamera.MyApplication;
import com.tallaria.watercamera.http.HttpsUtils;
import com.tallaria.watercamera.models.bindwx.TaskGetBean;
import com.tallaria.watercamera.models.bindwx.WxAccessTokenBean;
import com.tallaria.watercamera.models.bindwx.WxUserInfoBean;
import com.tallaria.watercamera.ui.MainActivity;
import com.tallaria.watercamera.ui.dialog.LoadingDialog;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfo;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.screenshot.bean.MessageEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /*
    errCode = 0：成功
    errCode = -2：取消了微信登录 / 分享
    errCode = -4：拒绝授权微信登录
    errCode = -6：微信分享失败
     */

    /*
        type
        1:登录
        2：分享
    */
    private static final String TAG = "WXEntryActivity";
    /**
     * Set to this activity in onCreate before the intent is handled.
     */
    private Context mContext;

    /**
     * Compared against resp.getType() in onResp to tell a login response from a share response.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;
    /**
     * Created lazily by showLoadingText and reused on later calls; it stays null until then, which
     * is why every callback checks it before dismissing.
     */
    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate  (savedInstanceState);
        mContext = this;
        // Hands the launching intent to the app-wide WeChat API object, which calls back onReq or
        // onResp on this activity; no layout is set, so nothing is drawn except toasts and the
        // loading dialog.
        MyApplication.mWxApi.handleIntent(getIntent(), this);
    }

    public void showLoadingText(String string) {
        // Posting to the main looper lets the dialog be created and shown even when this is
        // reached from a network callback.
        Handler handler = new Handler(getMainLooper());
        String showString = string;
        handler.post(new Runnable() {
            public void run() {
                if (loadingDialog == null) {
                    // The message is set only when the dialog is first built, so a later call with
                    // a different string shows the old text again.
                    loadingDialog = new LoadingDialog(WXEntryActivity.this).setMessage(showString);
                }
                loadingDialog.show();
            }
        });
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        Log.d("微信回调结果", resp.errCode + "type:" +"---->" + type);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK: //用户同意
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    // Only a login response is cast to SendAuth.Resp; its code is the one-time
                    // value that getAccessToken exchanges.
                    String code = ((SendAuth.Resp) resp).code;
                    Log.e("微信用户同意登录请求","code:------>"+code);
                    getAccessToken(code);
                } else if (type == RETURN_MSG_TYPE_SHARE) {
                    ToastUtils.showLongToast("微信分享成功");
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消
            case BaseResp.ErrCode.ERR_AUTH_DENIED: //用户拒绝
                // For a denial this toast appears first, and execution then continues to the
                // shared cancel toast below.
                if (resp.errCode == -4) {
                    ToastUtils.showLongToast("拒绝授权微信登录");
                    finish();
                }
                // Type 1 gives the login-cancel text and type 2 the share-cancel text; any other
                // type gives an empty toast.
                ToastUtils.showLongToast(type == 1 ? "取消了微信登录" : type == 2 ? "取消了微信分享" :"");
                finish();
                break;
            case BaseResp.ErrCode.ERR_BAN:
                ToastUtils.showLongToast("微信分享失败");
                finish();
                break;
            // Other error codes leave the activity open with no message.
            default:
                break;

        }
    }

    /**
     * 获取微信openid accessToken
     */

    private void getAccessToken(String code) {
        try {
            // Without a network the method returns silently and the activity is not finished.
            if (!Utils.isNetworkAvailable(this)) {
                return;
            }
            HttpsUtils.getWxToken(code, new BaseCallback<WxAccessTokenBean>() {
                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onFailure(Request request, Exception e) {
                    ToastUtils.showLongToast("微信获取数据失败");
                }

                @Override
                public void onSuccess(Response response, WxAccessTokenBean wxAccessTokenBean) {
                    // Chains straight into the profile request with the token and openid from this
                    // response.
                    getWxMessage(wxAccessTokenBean.getAccess_token(), wxAccessTokenBean.getOpenid());
                    Log.e("微信获取access_token:", wxAccessTokenBean.toString());
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    ToastUtils.showLongToast("微信获取数据失败");
                    finish();
                }
            });
        }catch (Exception e){
            // This catch covers only exceptions thrown while starting the request, not ones raised
            // later inside the callbacks.
            ToastUtils.showLongToast("微信获取数据失败");
            Log.d("微信", "警告异常"+e.toString());
            finish();
        }
    }

    /**
     * 获取微信个人信息
     */
    private void getWxMessage(String accessCode, String openID) {
        try {
            if (!Utils.isNetworkAvailable(this)) {
                return;
            }
            HttpsUtils.getWxUserInfo(accessCode, openID, new BaseCallback<WxUserInfoBean>() {
                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onFailure(Request request, Exception e) {
                    ToastUtils.showLongToast("微信获取数据失败");
                    finish();
                }

                @Override
                public void onSuccess(Response response, WxUserInfoBean wxUserInfoBean) {

                    // identity chooses the purpose: 1 logs in and 2 binds, and any other value
                    // ends the chain without a message or finish().
                    if (wxUserInfoBean != null) {
                        if (MyApplication.identity == 1) {
                            loginToApp(wxUserInfoBean);
                        } else if (MyApplication.identity == 2) {
                            bindWechat(wxUserInfoBean);
                        }
                    } else {
                        ToastUtils.showLongToast("微信获取数据失败");
                        finish();
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    ToastUtils.showLongToast("微信获取数据失败");
                    finish();
                }

            });
        }catch (Exception e){
            ToastUtils.showLongToast("微信获取数据失败");
            finish();
        }
    }

    /**
     * 微信登录
     */
    private void loginToApp(WxUserInfoBean info) {

        // Only the login path shows a progress dialog; binding shows none.
        showLoadingText("登录中...");
        String openid = info.getOpenid();
        // Sex is sent as a string by concatenating the value with an empty string.
        HttpUtils.getInstance().wechatLogin(openid, info.getNickname(), info.getSex()+"", info.getHeadimgurl(), new BaseCallback<DataResultBean<LoginInfo>>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showLongToast("微信获取数据失败");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onSuccess(Response response, DataResultBean<LoginInfo> loginInfoDataResultBean) {
                // Any exception while reading the result, such as a null data object, is caught
                // here so the dialog is still dismissed and MainActivity still opened below.
                try {
                String s = "userId:" + loginInfoDataResultBean.getData().getUser_id() + "\n" +
                        "nickName:" + loginInfoDataResultBean.getData().getNickname() + "\n" +
                        "headUrl:" + loginInfoDataResultBean.getData().getHeadimg() + "\n" +
                        "sex:"+info.getSex();
                Log.e(TAG, "onSuccess: "+s );
                // The nickname is stored under both user_name and wxName, and the avatar under
                // wxHead, before the SDK login info is saved.
                SpUtils.getInstance().putString("user_name",loginInfoDataResultBean.getData().getNickname());
                SpUtils.getInstance().putString("wxName",loginInfoDataResultBean.getData().getNickname());
                SpUtils.getInstance().putString("wxHead",loginInfoDataResultBean.getData().getHeadimg());
                  Utils.setLoginInfo(loginInfoDataResultBean.getData().getUser_id(), loginInfoDataResultBean.getData().getUkey(), loginInfoDataResultBean.getData().getHeadimg());
                  ToastUtils.showLongToast("登录成功");
                 } catch (Exception e) {
                   e.printStackTrace();
                   ToastUtils.showLongToast("微信获取数据失败");
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Success, failure and error all end the same way: MainActivity opens and this
                // screen closes.
                startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                ToastUtils.showLongToast("微信获取数据失败");

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                startActivity(new Intent(WXEntryActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * 绑定微信
     */
    private void bindWechat(WxUserInfoBean info) {
        HttpsUtils.bindWechat(info.getOpenid(),info.getNickname(), info.getSex(), info.getHeadimgurl(), new BaseCallback<DataResultBean<TaskGetBean>>() {

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showLongToast("绑定失败");
                finish();
            }

            @Override
            public void onSuccess(Response response, DataResultBean<TaskGetBean> taskGetBeanDataResultBean) {
                // Only a successful result saves the profile locally and posts the bind_wechat
                // event with the integral taken from the response data; otherwise the server's
                // message is shown.
                if(taskGetBeanDataResultBean.getIssucc()){
                    ToastUtils.showLongToast("绑定成功");
                    SpUtils.getInstance().putString("wxName",info.getNickname());
                    SpUtils.getInstance().putString("wxHead",info.getHeadimgurl());
                    EventBus.getDefault().post(new MessageEvent("bind_wechat", taskGetBeanDataResultBean.getData().getIntegral()));

                }else {
                    ToastUtils.showLongToast(taskGetBeanDataResultBean.getMsg());
                }
                // The activity closes whether or not the bind succeeded.
                finish();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                ToastUtils.showLongToast("绑定失败");
                finish();
            }
        });
    }
}
