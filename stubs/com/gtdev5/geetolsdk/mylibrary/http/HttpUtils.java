// Stand-in for the vendor SDK HttpUtils: the SDK's server calls, answered in-process by Backend (no
// network). Each call runs onRequestBefore() at once, then posts onSuccess(response, bean) to the
// main looper with a local 200 okhttp3.Response; the bean is the Backend's JSON converted with Gson
// to the callback's type argument (so nested generics work). A conversion error goes to onError.
package com.gtdev5.geetolsdk.mylibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.beans.LoginInfo;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();
    private final Gson gson = new Gson();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /** Sends an SMS code; the answer's code is the key to pass to userCodeLogin. */
    public void getVarCode(String tel, String smsTemplate, String extra, BaseCallback<ResultBean> callback) {
        Map<String, String> p = params();
        p.put("tel", tel);
        p.put("tpl", smsTemplate);
        p.put("extra", extra);
        post(Backend.SEND_CODE, p, callback);
    }

    /** Logs in with the typed code and the key from getVarCode; on success stores the login info. */
    public void userCodeLogin(String tel, String smsCode, String key, BaseCallback<ResultBean> callback) {
        Map<String, String> p = params();
        p.put("tel", tel);
        p.put("smscode", smsCode);
        p.put("key", key);
        request(Backend.CODE_LOGIN, p, callback, answer -> {
            if (answer.get("issucc").getAsBoolean()) {
                JsonObject d = answer.getAsJsonObject("data");
                Utils.setLoginInfo(d.get("user_id").getAsString(), d.get("ukey").getAsString(),
                        d.get("headimg").getAsString());
            }
        });
    }

    public void wechatLogin(String openid, String nickname, String sex, String headimgurl,
                            BaseCallback<DataResultBean<LoginInfo>> callback) {
        Map<String, String> p = params();
        p.put("openid", openid);
        p.put("nickname", nickname);
        p.put("sex", sex);
        p.put("headimgurl", headimgurl);
        post(Backend.WECHAT_LOGIN, p, callback);
    }

    public void postRegister(BaseCallback<ResultBean> callback) {
        post(Backend.REGISTER, params(), callback);
    }

    public void postUpdate(BaseCallback<UpdateBean> callback) {
        post(Backend.UPDATE, params(), callback);
    }

    public void postNews(BaseCallback<GetNewBean> callback) {
        post(Backend.NEWS, params(), callback);
    }

    /** payWay 1 = WeChat (answer fits OdResultBean), 2 = Alipay (answer fits ApliyBean). */
    public <T> void postOrder(int type, int goodsId, float amount, int payWay, BaseCallback<T> callback) {
        Map<String, String> p = params();
        p.put("type", String.valueOf(type));
        p.put("gid", String.valueOf(goodsId));
        p.put("amount", String.valueOf(amount));
        p.put("pway", String.valueOf(payWay));
        post(Backend.ORDER, p, callback);
    }

    /** Generic request: params go to Backend.handle(action, params) as they are. */
    public <T> void post(String action, Map<String, String> params, BaseCallback<T> callback) {
        request(action, params, callback, null);
    }

    private interface AnswerHook {
        void on(JsonObject answer);
    }

    private static Map<String, String> params() {
        return new HashMap<>(MapUtils.getCurrencyMap());
    }

    private <T> void request(String action, Map<String, String> params, BaseCallback<T> callback, AnswerHook hook) {
        callback.onRequestBefore();
        JsonObject answer = Backend.get().handle(action, params);
        if (hook != null) {
            hook.on(answer);
        }
        String json = gson.toJson(answer);
        Request request = new Request.Builder().url("http://localhost/" + action).build();
        Response response = new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .build();
        T bean;
        try {
            bean = gson.fromJson(json, beanType(callback));
        } catch (RuntimeException e) {
            main().post(() -> callback.onError(response, response.code(), e));
            return;
        }
        main().post(() -> callback.onSuccess(response, bean));
    }

    /** T of the callback's (anonymous) subclass of BaseCallback<T>; Object if it cannot be read. */
    private static Type beanType(BaseCallback<?> callback) {
        Class<?> c = callback.getClass();
        while (c.getSuperclass() != null && c.getSuperclass() != BaseCallback.class) {
            c = c.getSuperclass();
        }
        Type sup = c.getGenericSuperclass();
        if (sup instanceof ParameterizedType) {
            Type t = ((ParameterizedType) sup).getActualTypeArguments()[0];
            if (t instanceof Class || t instanceof ParameterizedType) {
                return t;
            }
        }
        return Object.class;
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
