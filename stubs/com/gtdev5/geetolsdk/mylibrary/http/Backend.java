// Stand-in for the vendor's server, run in-process: answers every SDK request from a small store.
// What the server itself would own (switches, ads, VIP goods, urls, contact, storage, the goods
// square's first goods) comes from backend_seed.json beside this class; what the app sends
// (devices, sent SMS codes, users, orders)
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
    public static final String SET_PWD = "user/set_pwd";
    public static final String WECHAT_LOGIN = "user/wechat_login";
    public static final String REGISTER = "device/register";
    public static final String UPDATE = "app/update";
    public static final String NEWS = "app/news";
    public static final String ORDER = "order/create";
    public static final String GROUP = "material/group";
    public static final String GROUP_INFO = "material/group_info";
    // the app's own calls (com.tallaria.watercamera.http.HttpsUtils, feedback.tool.HttpHelper)
    public static final String USER_INFO = "user/info";
    public static final String USER_SET_INFO = "user/set_info";
    public static final String USER_INTEGRAL = "user/integral";
    public static final String BIND_WECHAT = "user/bind_wechat";
    public static final String USER_CANCEL = "user/cancel";
    public static final String USER_CANCEL_WX = "user/cancel_wx";
    public static final String WX_TOKEN = "wx/access_token";
    public static final String WX_USERINFO = "wx/userinfo";
    public static final String TEAM_CREATE = "team/create";
    public static final String TEAM_LIST = "team/list";
    public static final String TEAM_SEARCH = "team/search";
    public static final String TEAM_JOIN = "team/join";
    public static final String TEAM_SET_INFO = "team/set_info";
    public static final String TEAM_DELETE = "team/delete";
    public static final String TEAM_QUIT = "team/quit";
    public static final String TEAM_MEMBERS = "team/members";
    public static final String TEAM_EXAMINE_LIST = "team/examine_list";
    public static final String TEAM_EXAMINE_PASS = "team/examine_pass";
    public static final String TEAM_MEMBER_LEVEL = "team/member_level";
    public static final String TEAM_MEMBER_REMOVE = "team/member_remove";
    public static final String TEAM_DYNAMICS = "team/dynamics";
    public static final String TEAM_DYNAMICS_ADD = "team/dynamics_add";
    public static final String TEAM_DYNAMICS_DEL = "team/dynamics_del";
    public static final String CARD_ADD = "card/add";
    public static final String CARD_LIST = "card/list";
    public static final String CARD_STICK = "card/stick";
    public static final String GOODS_LIST = "goods/list";
    public static final String GOODS_POST = "goods/post";
    public static final String SERVICE_LIST = "service/list";
    public static final String SERVICE_DETAIL = "service/detail";
    public static final String SERVICE_ADD = "service/add";
    public static final String SERVICE_REPLY = "service/reply";
    public static final String SERVICE_END = "service/end";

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
        String pwd;
        // profile (UserInfo): kept as the app sends it
        String nick;
        int profileSex;
        String birth;
        String wechat;
        String qq;
        String usign;
    }

    static class TeamMember {
        String user_id;
        int identity; // 1 founder, 2 admin, 3 member
        String level;
    }

    static class Examine {
        String user_id;
        String date;
        int state; // 0 pending, 1 passed, 2 refused
    }

    static class TeamDynamic {
        String id;
        String user_id;
        String content;
        String photo;
        String ctime;
    }

    static class TeamRec {
        long id;
        String imgurl;
        String name;
        String slogan;
        int need_audit;
        String levels;
        List<TeamMember> members = new ArrayList<>();
        List<Examine> examines = new ArrayList<>();
        List<TeamDynamic> dynamics = new ArrayList<>();
    }

    static class CardRec {
        String user_id;
        Map<String, String> fields = new HashMap<>();
        long stick;
        long time;
    }

    static class GoodsRec {
        String user_id;
        Map<String, String> fields = new HashMap<>();
        long time;
    }

    /** One feedback of a device (status 1 waiting, 2 replied, 99 solved) with its messages. */
    static class ServiceRec {
        int id;
        String device;
        String title;
        String describe;
        String type;
        String img;
        String addtime;
        int status = 1;
        List<ReplyRec> replys = new ArrayList<>();
    }

    static class ReplyRec {
        String describe;
        String img;
        String addtime;
        int itemType; // 1 user, 2 customer service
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
        long nextTeamId = 10001;
        int nextDynamicId = 1;
        List<TeamRec> teams = new ArrayList<>();
        List<CardRec> cards = new ArrayList<>();
        List<GoodsRec> goods = new ArrayList<>();
        int nextServiceId = 1;
        List<ServiceRec> services = new ArrayList<>();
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
            case SET_PWD:
                return setPwd(params);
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
            case WX_TOKEN:
                return wxToken(params);
            case WX_USERINFO:
                return wxUserInfo(params);
            case USER_CANCEL:
                return cancel(params);
            case SERVICE_LIST:
                return serviceList(params);
            case SERVICE_DETAIL:
                return serviceDetail(params);
            case SERVICE_ADD:
                return addService(params);
            case SERVICE_REPLY:
                return addReply(params);
            case SERVICE_END:
                return endService(params);
            case GOODS_LIST: // the goods tile opens without signing in
                return listGoods(params);
            default:
                return userAction(action, params);
        }
    }

    /** The calls that need a signed-in user (user_id and ukey in the common parameters). */
    private JsonObject userAction(String action, Map<String, String> params) {
        User u = user(params);
        if (u == null) {
            return fail("请先登录", "0x1002");
        }
        switch (action) {
            case USER_INFO:
                return userInfo(u);
            case USER_SET_INFO:
                return setUserInfo(u, params);
            case USER_INTEGRAL:
                return integral(u);
            case BIND_WECHAT:
                return bindWechat(u, params);
            case USER_CANCEL_WX:
                return cancelWx(u, params);
            case TEAM_CREATE:
                return createTeam(u, params);
            case TEAM_LIST:
                return teamList(u, params);
            case TEAM_SEARCH:
                return searchTeam(u, params);
            case TEAM_JOIN:
                return joinTeam(u, params);
            case TEAM_SET_INFO:
                return setTeamInfo(u, params);
            case TEAM_DELETE:
                return deleteTeam(u, params);
            case TEAM_QUIT:
                return quitTeam(u, params);
            case TEAM_MEMBERS:
                return members(u, params);
            case TEAM_EXAMINE_LIST:
                return examineList(u, params);
            case TEAM_EXAMINE_PASS:
                return passExamine(u, params);
            case TEAM_MEMBER_LEVEL:
                return memberLevel(u, params);
            case TEAM_MEMBER_REMOVE:
                return removeMember(u, params);
            case TEAM_DYNAMICS:
                return dynamics(u, params);
            case TEAM_DYNAMICS_ADD:
                return addDynamic(u, params);
            case TEAM_DYNAMICS_DEL:
                return delDynamic(u, params);
            case CARD_ADD:
                return addCard(u, params);
            case CARD_LIST:
                return listCards(params);
            case CARD_STICK:
                return stickCard(u);
            case GOODS_POST:
                return postGoods(u, params);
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

    /** Whether the typed code (smscode) and its key are the ones last sent to tel. */
    private boolean codeMatches(Map<String, String> p) {
        String tel = p.get("tel");
        SentCode c = tel == null ? null : state.codes.get(tel);
        return c != null && c.code.equals(p.get("smscode")) && c.key.equals(p.get("key"));
    }

    private User userByTel(String tel) {
        User u = null;
        for (User x : state.users) {
            if (tel.equals(x.tel)) {
                u = x;
            }
        }
        return u;
    }

    /** A new password (pwd) for the user of tel, with the code sent to that number. */
    private JsonObject setPwd(Map<String, String> p) {
        if (!codeMatches(p)) {
            return fail("验证码错误", "0x1001");
        }
        User u = userByTel(p.get("tel"));
        if (u == null) {
            return fail("用户不存在", "0x1002");
        }
        state.codes.remove(u.tel);
        u.pwd = p.get("pwd");
        save();
        return ok("修改成功");
    }

    private JsonObject codeLogin(Map<String, String> p) {
        if (!codeMatches(p)) {
            return fail("验证码错误", "0x1001");
        }
        String tel = p.get("tel");
        state.codes.remove(tel);
        User u = userByTel(tel);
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
            // The order string has no sign or sign_type, which a real Alipay app-pay order string
            // carries, so it only takes the form of one.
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
            // WeChat Pay signs the sorted key=value pairs (appid, noncestr, package, partnerid,
            // prepayid, timestamp) with the merchant's API key; here the sign is only the
            // uppercase MD5 of four values run together.
            o.addProperty("sign", MD5Tools.MD5(appid + nonce + prepay + ts).toUpperCase());
        }
        return o;
    }

    // ---- the app's own calls ----

    /**
     * WeChat's OAuth token call, stood in: WeChat's server and the app secret are not here, so the
     * code the SDK handed back is taken as is and its openid is derived from it.
     */
    private JsonObject wxToken(Map<String, String> p) {
        String code = p.get("code");
        JsonObject o = new JsonObject();
        if (code == null || code.isEmpty()) {
            o.addProperty("errcode", 40029);
            o.addProperty("errmsg", "invalid code");
            return o;
        }
        // Only access_token and openid come back, without the expires_in, refresh_token and scope
        // that WeChat's token call also sends. Any non-empty code is accepted, even one already
        // used, and the same code always gives the same pair; WeChat takes each code only once.
        o.addProperty("access_token", "wx_token_" + MD5Tools.MD5(code));
        o.addProperty("openid", "wx_openid_" + MD5Tools.MD5("openid" + code).substring(0, 16));
        return o;
    }

    /** WeChat's user info call, stood in: a WeChat user named after the openid. */
    private JsonObject wxUserInfo(Map<String, String> p) {
        String openid = p.get("openid");
        JsonObject o = new JsonObject();
        // WeChat's userinfo call returns the user's real nickname, sex and head image, plus
        // province, city, country and privilege. Here sex is always 0 and headimgurl always empty,
        // whatever openid is asked for.
        o.addProperty("openid", openid);
        o.addProperty("nickname", "微信用户" + (openid == null ? "" : openid.substring(Math.max(0, openid.length() - 4))));
        o.addProperty("sex", 0);
        o.addProperty("headimgurl", "");
        return o;
    }

    private JsonObject userInfo(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("nick", u.nick == null ? (u.nickname == null ? "" : u.nickname) : u.nick);
        d.addProperty("sex", u.profileSex);
        d.addProperty("birth", u.birth == null ? "" : u.birth);
        d.addProperty("wechat", u.wechat == null ? "" : u.wechat);
        d.addProperty("qq", u.qq == null ? "" : u.qq);
        d.addProperty("usign", u.usign == null ? "" : u.usign);
        d.addProperty("headimg", u.headimg == null ? "" : u.headimg);
        d.addProperty("tel", u.tel == null ? "" : u.tel);
        JsonObject o = ok("");
        o.add("data", d);
        return o;
    }

    /** Keys the app leaves out keep their stored value (MapsUtils.setUserInfo omits empty ones). */
    private JsonObject setUserInfo(User u, Map<String, String> p) {
        if (p.containsKey("nick")) u.nick = p.get("nick");
        if (p.containsKey("sex")) u.profileSex = parseInt(p.get("sex"));
        if (p.containsKey("birth")) u.birth = p.get("birth");
        if (p.containsKey("wechat")) u.wechat = p.get("wechat");
        if (p.containsKey("qq")) u.qq = p.get("qq");
        if (p.containsKey("usign")) u.usign = p.get("usign");
        if (p.containsKey("headimg")) u.headimg = p.get("headimg");
        save();
        return ok("修改成功");
    }

    private JsonObject integral(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("nickname", u.nick != null && !u.nick.isEmpty() ? u.nick : (u.nickname == null ? "" : u.nickname));
        d.addProperty("tel", u.tel == null ? "" : u.tel);
        d.addProperty("wx_nickname", u.openid == null ? "" : (u.nickname == null ? "" : u.nickname));
        d.addProperty("wx_openid", u.openid == null ? "" : u.openid);
        d.addProperty("headimg", u.headimg == null ? "" : u.headimg);
        JsonObject o = ok("");
        o.add("data", d);
        return o;
    }

    private JsonObject bindWechat(User u, Map<String, String> p) {
        String openid = p.get("openid");
        for (User x : state.users) {
            if (x != u && openid != null && openid.equals(x.openid)) {
                return fail("该微信已绑定其他账号", "0x1003");
            }
        }
        u.openid = openid;
        u.nickname = p.get("nickname");
        u.sex = p.get("sex");
        if (u.headimg == null || u.headimg.isEmpty()) {
            u.headimg = p.get("headimgurl");
        }
        save();
        JsonObject d = new JsonObject();
        d.addProperty("integral", 0);
        JsonObject o = ok("绑定成功");
        o.add("data", d);
        return o;
    }

    /** Account cancellation by the SMS code sent to the account's phone. */
    private JsonObject cancel(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return fail("请先登录", "0x1002");
        }
        String tel = p.get("tel");
        if (tel == null || !tel.equals(u.tel) || !codeMatches(p)) {
            return fail("验证码错误", "0x1001");
        }
        state.codes.remove(tel);
        removeUser(u);
        return ok("注销成功");
    }

    private JsonObject cancelWx(User u, Map<String, String> p) {
        if (u.openid == null || !u.openid.equals(p.get("openid"))) {
            return fail("微信信息不符", "0x1001");
        }
        removeUser(u);
        return ok("注销成功");
    }

    private void removeUser(User u) {
        state.users.remove(u);
        for (TeamRec t : new ArrayList<>(state.teams)) {
            TeamMember m = member(t, u.user_id);
            if (m != null && m.identity == 1) {
                state.teams.remove(t);
            } else if (m != null) {
                t.members.remove(m);
            }
        }
        save();
    }

    private JsonObject createTeam(User u, Map<String, String> p) {
        if (empty(p.get("name"))) {
            return fail("请输入团队名称", "0x1001");
        }
        TeamRec t = new TeamRec();
        t.id = state.nextTeamId++;
        t.imgurl = p.get("img_url");
        t.name = p.get("name");
        t.slogan = p.get("slogan");
        t.need_audit = parseInt(p.get("need_audit"));
        t.levels = "";
        TeamMember m = new TeamMember();
        m.user_id = u.user_id;
        m.identity = 1;
        m.level = "";
        t.members.add(m);
        state.teams.add(t);
        save();
        JsonObject o = ok("创建成功");
        o.add("data", teamJson(t, u));
        return o;
    }

    private JsonObject teamList(User u, Map<String, String> p) {
        List<JsonObject> all = new ArrayList<>();
        for (TeamRec t : state.teams) {
            if (member(t, u.user_id) != null) {
                all.add(teamJson(t, u));
            }
        }
        return page(all, p);
    }

    private JsonObject searchTeam(User u, Map<String, String> p) {
        TeamRec t = team(p.get("id"));
        if (t == null) {
            return fail("团队不存在", "0x1004");
        }
        JsonObject o = ok("");
        o.add("data", teamJson(t, u));
        return o;
    }

    /** need_audit 1: the request waits for the founder or an admin; otherwise the user joins. */
    private JsonObject joinTeam(User u, Map<String, String> p) {
        TeamRec t = team(p.get("id"));
        if (t == null) {
            return fail("团队不存在", "0x1004");
        }
        if (member(t, u.user_id) != null) {
            return fail("您已是该团队成员", "0x1005");
        }
        if (t.need_audit == 1) {
            for (Examine e : t.examines) {
                if (u.user_id.equals(e.user_id) && e.state == 0) {
                    return fail("已提交申请，请等待审核", "0x1005");
                }
            }
            Examine e = new Examine();
            e.user_id = u.user_id;
            e.date = p.get("date");
            t.examines.add(e);
            save();
            return ok("申请已提交，请等待审核");
        }
        TeamMember m = new TeamMember();
        m.user_id = u.user_id;
        m.identity = 3;
        m.level = "";
        t.members.add(m);
        save();
        return ok("加入成功");
    }

    private JsonObject setTeamInfo(User u, Map<String, String> p) {
        TeamRec t = team(p.get("id"));
        JsonObject denied = manager(t, u);
        if (denied != null) {
            return denied;
        }
        t.imgurl = empty(p.get("img_url")) ? t.imgurl : p.get("img_url");
        t.name = empty(p.get("name")) ? t.name : p.get("name");
        t.slogan = empty(p.get("slogan")) ? t.slogan : p.get("slogan");
        t.need_audit = parseInt(p.get("need_audit"));
        t.levels = p.get("levels") == null ? "" : p.get("levels");
        save();
        return ok("修改成功");
    }

    private JsonObject deleteTeam(User u, Map<String, String> p) {
        TeamRec t = team(p.get("team_id"));
        TeamMember m = t == null ? null : member(t, u.user_id);
        if (m == null || m.identity != 1) {
            return fail("只有创始人可以解散团队", "0x1006");
        }
        state.teams.remove(t);
        save();
        return ok("解散成功");
    }

    private JsonObject quitTeam(User u, Map<String, String> p) {
        TeamRec t = team(p.get("team_id"));
        TeamMember m = t == null ? null : member(t, u.user_id);
        if (m == null) {
            return fail("您不是该团队成员", "0x1006");
        }
        if (m.identity == 1) {
            return fail("创始人不能退出团队", "0x1006");
        }
        t.members.remove(m);
        save();
        return ok("退出成功");
    }

    private JsonObject members(User u, Map<String, String> p) {
        TeamRec t = team(p.get("id"));
        if (t == null || member(t, u.user_id) == null) {
            return fail("您不是该团队成员", "0x1006");
        }
        JsonArray list = new JsonArray();
        for (TeamMember m : t.members) {
            User x = userById(m.user_id);
            JsonObject j = new JsonObject();
            j.addProperty("user_id", m.user_id);
            j.addProperty("nick", x == null ? "" : displayName(x));
            j.addProperty("level", m.level == null ? "" : m.level);
            j.addProperty("tel", x == null || x.tel == null ? "" : x.tel);
            j.addProperty("headimg", x == null || x.headimg == null ? "" : x.headimg);
            j.addProperty("identity", m.identity);
            list.add(j);
        }
        JsonObject o = ok("");
        o.add("data", list);
        return o;
    }

    private JsonObject examineList(User u, Map<String, String> p) {
        TeamRec t = team(p.get("id"));
        JsonObject denied = manager(t, u);
        if (denied != null) {
            return denied;
        }
        List<JsonObject> all = new ArrayList<>();
        for (int i = t.examines.size() - 1; i >= 0; i--) {
            Examine e = t.examines.get(i);
            User x = userById(e.user_id);
            JsonObject j = new JsonObject();
            j.addProperty("member_id", Long.parseLong(e.user_id));
            j.addProperty("headimg", x == null || x.headimg == null ? "" : x.headimg);
            j.addProperty("nick", x == null ? "" : displayName(x));
            j.addProperty("tel", x == null || x.tel == null ? "" : x.tel);
            j.addProperty("date", e.date == null ? "" : e.date);
            j.addProperty("state", e.state);
            all.add(j);
        }
        return page(all, p);
    }

    private JsonObject passExamine(User u, Map<String, String> p) {
        TeamRec t = team(p.get("id"));
        JsonObject denied = manager(t, u);
        if (denied != null) {
            return denied;
        }
        int st = parseInt(p.get("state"));
        for (Examine e : t.examines) {
            if (e.user_id.equals(p.get("member_id")) && e.state == 0) {
                e.state = st == 1 ? 1 : 2;
                if (e.state == 1 && member(t, e.user_id) == null) {
                    TeamMember m = new TeamMember();
                    m.user_id = e.user_id;
                    m.identity = 3;
                    m.level = "";
                    t.members.add(m);
                }
                save();
                return ok("");
            }
        }
        return fail("申请不存在", "0x1004");
    }

    private JsonObject memberLevel(User u, Map<String, String> p) {
        TeamRec t = team(p.get("id"));
        TeamMember me = t == null ? null : member(t, u.user_id);
        if (me == null || me.identity != 1) {
            return fail("只有创始人可以设置等级", "0x1006");
        }
        TeamMember m = member(t, p.get("member_id"));
        if (m == null) {
            return fail("成员不存在", "0x1004");
        }
        m.level = p.get("level");
        save();
        return ok("");
    }

    private JsonObject removeMember(User u, Map<String, String> p) {
        TeamRec t = team(p.get("id"));
        JsonObject denied = manager(t, u);
        if (denied != null) {
            return denied;
        }
        TeamMember m = member(t, p.get("member_id"));
        if (m == null || m.identity == 1) {
            return fail("不能移除该成员", "0x1006");
        }
        t.members.remove(m);
        save();
        return ok("");
    }

    /** Newest first. */
    private JsonObject dynamics(User u, Map<String, String> p) {
        TeamRec t = team(p.get("team_id"));
        if (t == null || member(t, u.user_id) == null) {
            return fail("您不是该团队成员", "0x1006");
        }
        List<JsonObject> all = new ArrayList<>();
        for (int i = t.dynamics.size() - 1; i >= 0; i--) {
            TeamDynamic d = t.dynamics.get(i);
            User x = userById(d.user_id);
            JsonObject j = new JsonObject();
            j.addProperty("id", d.id);
            j.addProperty("content", d.content);
            j.addProperty("photo", d.photo);
            j.addProperty("headimg", x == null || x.headimg == null ? "" : x.headimg);
            j.addProperty("nick", x == null ? "" : displayName(x));
            j.addProperty("ctime", d.ctime);
            j.addProperty("user_id", d.user_id);
            all.add(j);
        }
        return page(all, p);
    }

    private JsonObject addDynamic(User u, Map<String, String> p) {
        TeamRec t = team(p.get("team_id"));
        if (t == null || member(t, u.user_id) == null) {
            return fail("您不是该团队成员", "0x1006");
        }
        TeamDynamic d = new TeamDynamic();
        d.id = String.valueOf(state.nextDynamicId++);
        d.user_id = u.user_id;
        d.content = p.get("content") == null ? "" : p.get("content");
        d.photo = p.get("photo") == null ? "" : p.get("photo");
        d.ctime = p.get("date") == null ? "" : p.get("date");
        t.dynamics.add(d);
        save();
        return ok("发布成功");
    }

    /** The author, the founder or an admin may delete a dynamic. */
    private JsonObject delDynamic(User u, Map<String, String> p) {
        TeamRec t = team(p.get("team_id"));
        TeamMember me = t == null ? null : member(t, u.user_id);
        if (me == null) {
            return fail("您不是该团队成员", "0x1006");
        }
        for (TeamDynamic d : t.dynamics) {
            if (d.id.equals(p.get("dynamics_id"))) {
                if (!d.user_id.equals(u.user_id) && me.identity == 3) {
                    return fail("无权删除", "0x1006");
                }
                t.dynamics.remove(d);
                save();
                return ok("删除成功");
            }
        }
        return fail("动态不存在", "0x1004");
    }

    /** One card per user: posting again replaces it. */
    private JsonObject addCard(User u, Map<String, String> p) {
        CardRec c = null;
        for (CardRec x : state.cards) {
            if (x.user_id.equals(u.user_id)) {
                c = x;
            }
        }
        if (c == null) {
            c = new CardRec();
            c.user_id = u.user_id;
            state.cards.add(c);
        }
        c.fields.clear();
        String[][] keys = {{"headurl", "head_url"}, {"wxname", "wxname"}, {"wxnumber", "wxnumber"}, {"tel", "tel"},
                {"qqnumber", "qqnumber"}, {"codeurl", "codeurl"}, {"introduce", "introduce"}, {"industry", "industry"},
                {"province", "province"}, {"city", "city"}, {"sex", "sex"}};
        for (String[] k : keys) {
            c.fields.put(k[1], p.get(k[0]) == null ? "" : p.get(k[0]));
        }
        c.time = System.currentTimeMillis();
        save();
        return ok("发布成功");
    }

    /** Filters: "全部行业"/"全部地区"/sex 0 match all. Stuck cards first, then newest. */
    private JsonObject listCards(Map<String, String> p) {
        List<CardRec> sorted = new ArrayList<>(state.cards);
        java.util.Collections.sort(sorted, (a, b) -> a.stick != b.stick ? Long.compare(b.stick, a.stick) : Long.compare(b.time, a.time));
        List<JsonObject> all = new ArrayList<>();
        String industry = p.get("industry");
        String city = p.get("city");
        int sex = parseInt(p.get("sex"));
        for (CardRec c : sorted) {
            if (!empty(industry) && !industry.startsWith("全部") && !industry.equals(c.fields.get("industry"))) continue;
            if (!empty(city) && !city.startsWith("全部") && !city.equals(c.fields.get("city"))) continue;
            if (sex > 0 && sex != parseInt(c.fields.get("sex"))) continue;
            JsonObject j = new JsonObject();
            for (Map.Entry<String, String> e : c.fields.entrySet()) {
                if (e.getKey().equals("sex")) {
                    j.addProperty("sex", parseInt(e.getValue()));
                } else {
                    j.addProperty(e.getKey(), e.getValue());
                }
            }
            all.add(j);
        }
        return page(all, p);
    }

    /** Top placement is for VIP users, and needs a posted card. */
    private JsonObject stickCard(User u) {
        if (!state.vip) {
            return fail("置顶为VIP特权", "0x1007");
        }
        for (CardRec c : state.cards) {
            if (c.user_id.equals(u.user_id)) {
                c.stick = System.currentTimeMillis();
                save();
                return ok("置顶成功");
            }
        }
        return fail("请先发布名片", "0x1004");
    }

    private JsonObject postGoods(User u, Map<String, String> p) {
        GoodsRec g = new GoodsRec();
        g.user_id = u.user_id;
        for (String k : new String[]{"img_urls", "title_url", "title", "tag", "wx_number", "qq_number", "ctime", "content"}) {
            g.fields.put(k, p.get(k) == null ? "" : p.get(k));
        }
        g.time = System.currentTimeMillis();
        state.goods.add(g);
        save();
        return ok("发布成功");
    }

    /** Newest first, then the seed's goods; tag "" matches all; remai "1" (hot) lists all tags. */
    private JsonObject listGoods(Map<String, String> p) {
        String tag = "1".equals(p.get("remai")) ? "" : p.get("tag");
        List<JsonObject> all = new ArrayList<>();
        for (int i = state.goods.size() - 1; i >= 0; i--) {
            GoodsRec g = state.goods.get(i);
            if (!empty(tag) && !tag.equals(g.fields.get("tag"))) continue;
            JsonObject j = new JsonObject();
            for (Map.Entry<String, String> e : g.fields.entrySet()) {
                j.addProperty(e.getKey(), e.getValue());
            }
            User x = userById(g.user_id);
            j.addProperty("headimg", x == null || x.headimg == null ? "" : x.headimg);
            j.addProperty("nick", x == null ? "" : displayName(x));
            all.add(j);
        }
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            if (empty(tag) || tag.equals(e.getAsJsonObject().get("tag").getAsString())) {
                all.add(e.getAsJsonObject().deepCopy());
            }
        }
        return page(all, p);
    }

    // ---- feedback (by device; no sign-in needed) ----

    /** This device's feedback, newest first. */
    private JsonObject serviceList(Map<String, String> p) {
        List<JsonObject> all = new ArrayList<>();
        for (int i = state.services.size() - 1; i >= 0; i--) {
            ServiceRec r = state.services.get(i);
            if (r.device != null && r.device.equals(p.get("device"))) {
                all.add(serviceJson(r));
            }
        }
        return page(all, p);
    }

    private JsonObject serviceDetail(Map<String, String> p) {
        ServiceRec r = service(p);
        if (r == null) {
            return fail("反馈不存在", "0x1004");
        }
        JsonObject d = serviceJson(r);
        JsonArray replys = new JsonArray();
        for (ReplyRec x : r.replys) {
            JsonObject j = new JsonObject();
            j.addProperty("describe", x.describe);
            j.addProperty("addtime", x.addtime);
            j.addProperty("itemType", x.itemType);
            j.add("img", images(x.img));
            replys.add(j);
        }
        d.add("replys", replys);
        JsonObject o = ok("");
        o.add("data", d);
        return o;
    }

    private JsonObject addService(Map<String, String> p) {
        if (empty(p.get("describe"))) {
            return fail("请输入反馈内容", "0x1001");
        }
        ServiceRec r = new ServiceRec();
        r.id = state.nextServiceId++;
        r.device = p.get("device");
        r.title = p.get("title");
        r.describe = p.get("describe");
        r.type = p.get("type");
        r.img = p.get("img");
        r.addtime = now();
        state.services.add(r);
        save();
        return ok("提交成功");
    }

    /** The user's reply; the feedback waits for service again. */
    private JsonObject addReply(Map<String, String> p) {
        Map<String, String> q = new HashMap<>(p);
        q.put("id", p.get("service_id"));
        ServiceRec r = service(q);
        if (r == null) {
            return fail("反馈不存在", "0x1004");
        }
        if (r.status == 99) {
            return fail("反馈已结束", "0x1005");
        }
        ReplyRec x = new ReplyRec();
        x.describe = p.get("desc");
        x.img = p.get("img");
        x.addtime = now();
        x.itemType = 1;
        r.replys.add(x);
        r.status = 1;
        save();
        return ok("回复成功");
    }

    private JsonObject endService(Map<String, String> p) {
        ServiceRec r = service(p);
        if (r == null) {
            return fail("反馈不存在", "0x1004");
        }
        r.status = 99;
        save();
        return ok("已结束");
    }

    /** FOR TESTS ONLY: customer service answers the feedback with this id. */
    public synchronized void replyServiceForTest(int id, String text) {
        for (ServiceRec r : state.services) {
            if (r.id == id) {
                ReplyRec x = new ReplyRec();
                x.describe = text;
                x.addtime = now();
                x.itemType = 2;
                r.replys.add(x);
                r.status = 2;
                save();
            }
        }
    }

    private ServiceRec service(Map<String, String> p) {
        for (ServiceRec r : state.services) {
            if (String.valueOf(r.id).equals(p.get("id")) && r.device != null && r.device.equals(p.get("device"))) {
                return r;
            }
        }
        return null;
    }

    private JsonObject serviceJson(ServiceRec r) {
        JsonObject j = new JsonObject();
        j.addProperty("id", r.id);
        j.addProperty("title", r.title == null ? "" : r.title);
        j.addProperty("describe", r.describe);
        j.addProperty("type", r.type == null ? "" : r.type);
        j.addProperty("addtime", r.addtime);
        j.addProperty("status", r.status);
        j.add("img", images(r.img));
        return j;
    }

    /** A comma list of picture paths as [{"path": ...}]. */
    private static JsonArray images(String paths) {
        JsonArray a = new JsonArray();
        if (!empty(paths)) {
            for (String s : paths.split(",")) {
                if (!s.isEmpty()) {
                    JsonObject i = new JsonObject();
                    i.addProperty("path", s);
                    a.add(i);
                }
            }
        }
        return a;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
    }

    private User user(Map<String, String> p) {
        String id = p.get("user_id");
        User u = userById(id);
        return u != null && u.ukey.equals(p.get("ukey")) ? u : null;
    }

    private User userById(String id) {
        for (User x : state.users) {
            if (x.user_id.equals(id)) {
                return x;
            }
        }
        return null;
    }

    private static String displayName(User u) {
        if (u.nick != null && !u.nick.isEmpty()) return u.nick;
        if (u.nickname != null && !u.nickname.isEmpty()) return u.nickname;
        return u.tel == null ? "" : u.tel;
    }

    private TeamRec team(String id) {
        for (TeamRec t : state.teams) {
            if (String.valueOf(t.id).equals(id)) {
                return t;
            }
        }
        return null;
    }

    private static TeamMember member(TeamRec t, String userId) {
        for (TeamMember m : t.members) {
            if (m.user_id.equals(userId)) {
                return m;
            }
        }
        return null;
    }

    /** null when u is the team's founder or an admin, else the refusal. */
    private JsonObject manager(TeamRec t, User u) {
        if (t == null) {
            return fail("团队不存在", "0x1004");
        }
        TeamMember m = member(t, u.user_id);
        return m != null && m.identity <= 2 ? null : fail("没有权限", "0x1006");
    }

    private JsonObject teamJson(TeamRec t, User u) {
        TeamMember m = member(t, u.user_id);
        JsonObject j = new JsonObject();
        j.addProperty("id", t.id);
        j.addProperty("imgurl", t.imgurl == null ? "" : t.imgurl);
        j.addProperty("name", t.name);
        j.addProperty("slogan", t.slogan == null ? "" : t.slogan);
        j.addProperty("need_audit", t.need_audit);
        j.addProperty("levels", t.levels == null ? "" : t.levels);
        j.addProperty("level", m == null || m.level == null ? "" : m.level);
        j.addProperty("identity", m == null ? 0 : m.identity);
        j.addProperty("is_member", m != null);
        return j;
    }

    /** items = one page of all (page from 1, limit default 20), count = all.size(). */
    private static JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int page = Math.max(1, parseInt(p.get("page")));
        int limit = parseInt(p.get("limit"));
        if (limit <= 0) {
            limit = 20;
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) {
            items.add(all.get(i));
        }
        JsonObject o = ok("");
        o.addProperty("count", all.size());
        o.add("items", items);
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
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
