// Stand-in for the vendor's server, run in-process: answers every SDK request from a small store.
// What the server itself would own (switches, ads, VIP goods, urls, contact, storage) comes from
// backend_seed.json beside this class; what the app sends (devices, sent SMS codes, users, orders)
// is kept in the app's own SharedPreferences file "gtsdk_backend". All requests go through
// handle(action, params), the one dispatch point. No order is ever paid, so nobody becomes VIP
// unless a test calls setVipForTest.
package com.gtdev5.geetolsdk.mylibrary.http;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gtdev5.geetolsdk.mylibrary.GTSdk;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Backend {
    public static final String SEND_CODE = "sms/send_code";
    public static final String CODE_LOGIN = "user/code_login";
    public static final String WECHAT_LOGIN = "user/wechat_login";
    public static final String REGISTER = "device/register";
    public static final String UPDATE = "app/update";
    public static final String NEWS = "app/news";
    public static final String ORDER = "order/create";
    public static final String GROUP = "material/group";
    public static final String GROUP_INFO = "material/group_info";

    private static final String TAG = "GTSdkBackend";
    private static final String SP_FILE = "gtsdk_backend";
    private static Backend instance;

    private final Context context;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final State state;

    static class User {
        String user_id;
        String ukey;
        String tel;
        String openid;
        String nickname;
        String headimg;
        String sex;
    }

    static class SentCode {
        String code;
        String key;
    }

    static class Order {
        String order_no;
        int type;
        int gid;
        float amount;
        int pway;
        String device;
        String user_id;
        boolean paid;
    }

    static class State {
        int nextUserId = 10001;
        List<String> devices = new ArrayList<>();
        Map<String, SentCode> codes = new HashMap<>();
        List<User> users = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        boolean vip;
        String newVersion;
        String newDownurl;
        String newLog;
    }

    /** The backend of the current application (a new Application, e.g. in a new test, gets its own). */
    public static synchronized Backend get() {
        Context ctx = GTSdk.getContext();
        if (instance == null || instance.context != ctx) {
            instance = new Backend(ctx);
        }
        return instance;
    }

    private Backend(Context context) {
        this.context = context;
        this.seed = loadSeed();
        String saved = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getString("state", null);
        State s = saved == null ? null : gson.fromJson(saved, State.class);
        this.state = s == null ? new State() : s;
        OssServer.start();
    }

    private JsonObject loadSeed() {
        try (InputStream in = Backend.class.getResourceAsStream("backend_seed.json")) {
            if (in == null) {
                throw new IllegalStateException("backend_seed.json is missing from the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read backend_seed.json", e);
        }
    }

    private void save() {
        context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).edit()
                .putString("state", gson.toJson(state)).apply();
    }

    // ---- the one dispatch point ----

    /** Answers one request; the answer is the JSON the server would send. */
    public synchronized JsonObject handle(String action, Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        switch (action == null ? "" : action) {
            case SEND_CODE:
                return sendCode(params);
            case CODE_LOGIN:
                return codeLogin(params);
            case WECHAT_LOGIN:
                return wechatLogin(params);
            case REGISTER:
                return register(params);
            case UPDATE:
                return appData();
            case NEWS:
                return news();
            case ORDER:
                return order(params);
            case GROUP:
                return group(params);
            case GROUP_INFO:
                return groupInfo(params);
            default:
                return fail("unknown action", "404");
        }
    }

    // ---- test-only controls / inspection ----

    /** FOR TESTS ONLY: makes the next app-data answers report VIP (or not). Nothing in the SDK calls it. */
    public synchronized void setVipForTest(boolean vip) {
        state.vip = vip;
        save();
    }

    /** FOR TESTS ONLY: makes postNews report a new version (null version = no new version). */
    public synchronized void setNewVersionForTest(String version, String downurl, String log) {
        state.newVersion = version;
        state.newDownurl = downurl;
        state.newLog = log;
        save();
    }

    /** The last SMS code "sent" to tel (what the user would read on the phone), or null. */
    public synchronized String getSentCode(String tel) {
        SentCode c = state.codes.get(tel);
        return c == null ? null : c.code;
    }

    // ---- actions ----

    /** The app data (UpdateBean shape): seed data plus this device's VIP state. */
    public synchronized JsonObject appData() {
        JsonObject o = ok("");
        for (String key : new String[]{"swt", "ads", "gds", "share_url", "help_url",
                "contract_type", "contract_num", "oss"}) {
            JsonElement e = seed.get(key);
            if (e != null) {
                o.add(key, e.deepCopy());
            }
        }
        JsonObject vip = new JsonObject();
        vip.addProperty("isout", !state.vip);
        vip.addProperty("time", state.vip ? "2099-12-31 23:59:59" : "");
        o.add("vip", vip);
        return o;
    }

    /** The groups (tabs) of one material code, e.g. "water.poster": data = [{name, value}]. */
    private JsonObject group(Map<String, String> p) {
        JsonObject groups = seed.getAsJsonObject("groups");
        JsonElement list = groups == null ? null : groups.get(p.get("code") == null ? "" : p.get("code"));
        JsonObject o = ok("");
        o.add("data", list == null ? new JsonArray() : list.deepCopy());
        return o;
    }

    /**
     * One page of a group's items: items = [{thumbnail_url, original_url, isvip, config}], count = total.
     * The seed keeps each config as a JSON object; it is sent the way the server sends it, as Base64 of
     * the JSON text with its quotes written as &quot;.
     */
    private JsonObject groupInfo(Map<String, String> p) {
        JsonObject all = seed.getAsJsonObject("group_items");
        JsonElement e = all == null ? null : all.get(p.get("group_id") == null ? "" : p.get("group_id"));
        JsonArray src = e == null ? new JsonArray() : e.getAsJsonArray();
        int page = Math.max(1, parseInt(p.get("page")));
        int limit = parseInt(p.get("limit"));
        if (limit <= 0) {
            limit = 20;
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * limit; i < src.size() && i < page * limit; i++) {
            JsonObject item = src.get(i).getAsJsonObject().deepCopy();
            JsonElement config = item.get("config");
            if (config != null && config.isJsonObject()) {
                String text = gson.toJson(config).replace("\"", "&quot;");
                item.addProperty("config", android.util.Base64.encodeToString(
                        text.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP));
            }
            items.add(item);
        }
        JsonObject o = ok("");
        o.addProperty("count", src.size());
        o.add("items", items);
        return o;
    }

    private JsonObject sendCode(Map<String, String> p) {
        String tel = p.get("tel");
        if (tel == null || tel.isEmpty()) {
            return fail("请输入手机号", "0x1001");
        }
        SentCode c = new SentCode();
        c.code = String.valueOf(100000 + random.nextInt(900000));
        c.key = UUID.randomUUID().toString().replace("-", "");
        state.codes.put(tel, c);
        save();
        Log.i(TAG, "SMS code for " + tel + ": " + c.code);
        JsonObject o = ok("发送成功");
        o.addProperty("code", c.key);
        return o;
    }

    private JsonObject codeLogin(Map<String, String> p) {
        String tel = p.get("tel");
        SentCode c = tel == null ? null : state.codes.get(tel);
        if (c == null || !c.code.equals(p.get("smscode")) || !c.key.equals(p.get("key"))) {
            return fail("验证码错误", "0x1001");
        }
        state.codes.remove(tel);
        User u = null;
        for (User x : state.users) {
            if (tel.equals(x.tel)) {
                u = x;
            }
        }
        if (u == null) {
            u = newUser();
            u.tel = tel;
        }
        save();
        JsonObject o = ok("登录成功");
        o.add("data", loginInfo(u));
        return o;
    }

    private JsonObject wechatLogin(Map<String, String> p) {
        String openid = p.get("openid");
        if (openid == null || openid.isEmpty()) {
            return fail("openid不能为空", "0x1001");
        }
        User u = null;
        for (User x : state.users) {
            if (openid.equals(x.openid)) {
                u = x;
            }
        }
        if (u == null) {
            u = newUser();
            u.openid = openid;
        }
        u.nickname = p.get("nickname");
        u.headimg = p.get("headimgurl");
        u.sex = p.get("sex");
        save();
        JsonObject o = ok("登录成功");
        o.add("data", loginInfo(u));
        return o;
    }

    private JsonObject register(Map<String, String> p) {
        String device = p.get("device");
        if (device != null && !state.devices.contains(device)) {
            state.devices.add(device);
            save();
        }
        return ok("注册成功");
    }

    private JsonObject news() {
        JsonObject o = ok("");
        boolean hasNew = state.newVersion != null;
        o.addProperty("hasnew", hasNew);
        o.addProperty("version", hasNew ? state.newVersion : "");
        o.addProperty("downurl", hasNew && state.newDownurl != null ? state.newDownurl : "");
        o.addProperty("log", hasNew && state.newLog != null ? state.newLog : "");
        return o;
    }

    private JsonObject order(Map<String, String> p) {
        int gid = parseInt(p.get("gid"));
        JsonObject goods = null;
        JsonArray gds = seed.getAsJsonArray("gds");
        if (gds != null) {
            for (JsonElement e : gds) {
                if (e.getAsJsonObject().get("id").getAsInt() == gid) {
                    goods = e.getAsJsonObject();
                }
            }
        }
        if (goods == null) {
            return fail("商品不存在", "0x1003");
        }
        int pway = parseInt(p.get("pway"));
        if (pway != 1 && pway != 2) {
            return fail("不支持的支付方式", "0x1003");
        }
        Order order = new Order();
        order.order_no = "GT" + System.currentTimeMillis() + (100 + random.nextInt(900));
        order.type = parseInt(p.get("type"));
        order.gid = gid;
        order.amount = goods.get("price").getAsFloat();
        order.pway = pway;
        order.device = p.get("device");
        order.user_id = p.get("user_id");
        state.orders.add(order);
        save();
        JsonObject o = ok("下单成功");
        if (pway == 2) {
            o.addProperty("package_str", "app_id=local_alipay_app&method=alipay.trade.app.pay&charset=utf-8"
                    + "&out_trade_no=" + order.order_no + "&total_amount=" + order.amount
                    + "&subject=" + goods.get("name").getAsString());
        } else {
            String appid = wxAppId();
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            String prepay = "wx_prepay_" + order.order_no;
            o.addProperty("appid", appid);
            o.addProperty("partnerId", "local_partner");
            o.addProperty("prepayid", prepay);
            o.addProperty("nonce_str", nonce);
            o.addProperty("timestramp", ts);
            o.addProperty("package_str", "Sign=WXPay");
            o.addProperty("sign", MD5Tools.MD5(appid + nonce + prepay + ts).toUpperCase());
        }
        return o;
    }

    // ---- helpers ----

    private User newUser() {
        User u = new User();
        u.user_id = String.valueOf(state.nextUserId++);
        u.ukey = UUID.randomUUID().toString().replace("-", "");
        u.nickname = "";
        u.headimg = "";
        state.users.add(u);
        return u;
    }

    private JsonObject loginInfo(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("user_id", u.user_id);
        d.addProperty("ukey", u.ukey);
        d.addProperty("nickname", u.nickname == null ? "" : u.nickname);
        d.addProperty("headimg", u.headimg == null ? "" : u.headimg);
        return d;
    }

    private String wxAppId() {
        int id = context.getResources().getIdentifier("wx_appid", "string", context.getPackageName());
        return id != 0 ? context.getString(id) : "wx_local_appid";
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("issucc", true);
        o.addProperty("msg", msg);
        o.addProperty("code", "0");
        return o;
    }

    static JsonObject fail(String msg, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("issucc", false);
        o.addProperty("msg", msg);
        o.addProperty("code", code);
        return o;
    }
}
