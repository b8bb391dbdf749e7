/*
 * Builds the string-to-string parameter maps for the app's HTTP requests, one static method per
 * request. Each method creates a new HashMap, merges in the shared fields from
 * MapUtils.getCurrencyMap(), and adds its own keys, turning numbers into decimal text. The order
 * of that merge decides which value wins on a key both sides hold: most methods merge first, so
 * their own keys override, while the two music builders merge last. The only shared state is a
 * static Context set through init.
 */
package com.tallaria.watercamera.http;

import android.content.Context;

import com.tallaria.watercamera.models.Card;
import com.tallaria.watercamera.models.Goods;
import com.tallaria.watercamera.models.UserInfo;
import com.tallaria.watercamera.team.models.Team;
import com.tallaria.watercamera.utils.CommonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;

import java.util.HashMap;
import java.util.Map;

public class MapsUtils {
    /**
     * Static, so the first context given to init stays for the life of the process.
     */
    private static Context mContext;

    /**
     * Assigns only while the field is null, so later calls are ignored; passing null leaves it
     * unset and lets a later call set it.
     */
    public static void init(Context context) {
        if (mContext == null) {
            mContext = context;
        }
    }

    /**
     * The number is written under "group_id", e.g. type 3 gives "3". The shared map is merged
     * after it, so a "group_id" entry there would replace the caller's value.
     */
    public static Map<String, String> getGetMusicGroups(int type) {
        Map<String, String> map = new HashMap<>();
        map.put("group_id", String.valueOf(type));
        map.putAll(MapUtils.getCurrencyMap());
        return map;
    }

    /**
     * Same merge order as getGetMusicGroups, with shared fields put last. pid goes under
     * "group_id", id under "subcategory" and size under "limit". There is no range check, e.g.
     * page 1 and size 20 give "1" and "20".
     */
    public static Map<String, String> getGetMusicList(int pid,int id,int page,int size) {
        Map<String, String> map = new HashMap<>();
        map.put("group_id", String.valueOf(pid));
        map.put("subcategory", String.valueOf(id));
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(size));
        map.putAll(MapUtils.getCurrencyMap());
        return map;
    }


    /**
     * From here on the shared map is merged first, so each method's own keys override a shared
     * entry of the same name. appkey is sent under "dnum" and province under "city".
     */
    public static Map<String, String> getContact(int appkey, int sex, String province, String phonenumber) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("dnum", String.valueOf(appkey));
        map.put("sex", String.valueOf(sex));
        map.put("city", province);
        map.put("number", phonenumber);
        return map;
    }
    /**
     * The number argument is sent under the "city" key.
     */
    public static Map<String, String> getPhoneCity(String number) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("city", number);
        return map;
    }
    /**
     * Same as getPhoneCity, plus status under "isp".
     */
    public static Map<String, String> getPhoneCode(String number,String status) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("city", number);
        map.put("isp", status);
        return map;
    }


    /**
     * Nick, birth, wechat, qq, usign and headimg are left out entirely when CommonUtils.isEmpty
     * reports them empty, so the request carries only filled fields. A null user throws
     * NullPointerException at the first getter.
     */
    public static Map<String, String> setUserInfo(UserInfo user) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        if(!CommonUtils.isEmpty(user.getNick())){
            map.put("nick", user.getNick());
        }
        // Sex is the one field sent every time, even when it was never set.
        map.put("sex", user.getSex() + "");
        if(!CommonUtils.isEmpty(user.getBirth())){
            map.put("birth", user.getBirth());
        }
        if(!CommonUtils.isEmpty(user.getWechat())){
            map.put("wechat", user.getWechat());
        }
        if(!CommonUtils.isEmpty(user.getQq())){
            map.put("qq", user.getQq());
        }
        if(!CommonUtils.isEmpty(user.getUsign())){
            map.put("usign", user.getUsign());
        }
        if(!CommonUtils.isEmpty(user.getHeadimg())){
            map.put("headimg", user.getHeadimg());
        }
        return map;
    }

    /**
     * All four values are put as given, and HashMap accepts null, so a null argument becomes a
     * null entry.
     */
    public static Map<String, String> setPassword(String tel, String smsCode, String key, String pwd) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("tel", tel);
        map.put("smscode", smsCode);
        map.put("key", key);
        map.put("pwd", pwd);
        return map;
    }

    /**
     * The id is sent under "code".
     */
    public static Map<String, String> getGroup(String id) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("code", id);
        return map;
    }

    /**
     * The team id string goes under "group_id", and page and limit go in as decimal text.
     */
    public static Map<String, String> getGroupInfo(String team_id,int page,int limit) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("group_id", team_id);
        map.put("page", page + "");
        map.put("limit", limit + "");
        return map;
    }

    /**
     * desc is sent under "slogan", and need_audit as integer text, e.g. 1 gives "1".
     */
    public static Map<String, String> createTeam(String img,String name,String desc,int need_audit) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("img_url", img);
        map.put("name", name);
        map.put("slogan", desc);
        map.put("need_audit", need_audit+"");
        return map;
    }

    public static Map<String, String> getTeamList(int page,int limit) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("page", page + "");
        map.put("limit", limit + "");
        return map;
    }

    /**
     * The long id becomes text, e.g. 10001 gives "10001".
     */
    public static Map<String, String> searchTeam(long id) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("id", id + "");
        return map;
    }

    /**
     * The reason text is sent under the "date" key.
     */
    public static Map<String, String> joinTeam(long id,String reason) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("id", id + "");
        map.put("date",reason);
        return map;
    }

    /**
     * Unlike setUserInfo, every key is always present. An empty image, name, slogan or levels
     * value is sent as "" instead of being left out, so the request always has the same shape.
     */
    public static Map<String, String> setTeamInfo(Team team) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("id", team.getId() + "");
        if (!CommonUtils.isEmpty(team.getImgurl())) {
            map.put("img_url", team.getImgurl());
        } else {
            map.put("img_url", "");
        }
        if (!CommonUtils.isEmpty(team.getName())) {
            map.put("name", team.getName());
        } else {
            map.put("name", "");
        }
        if (!CommonUtils.isEmpty(team.getSlogan())) {
            map.put("slogan", team.getSlogan());
        } else {
            map.put("slogan", "");
        }
        map.put("need_audit", team.getNeed_audit() + "");
        if (!CommonUtils.isEmpty(team.getLevels())) {
            map.put("levels", team.getLevels());
        } else {
            map.put("levels", "");
        }
        return map;
    }

    /**
     * The group id is sent under "id".
     */
    public static Map<String, String> getExamineList(int page,int limit, long group_id) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("page", page + "");
        map.put("limit", limit + "");
        map.put("id", group_id + "");
        return map;
    }

    /**
     * The id and member id go in as long text, and state as integer text.
     */
    public static Map<String, String> passExamine(long id,long member_id,int state) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("id", id + "");
        map.put("member_id", member_id + "");
        map.put("state", state + "");
        return map;
    }

    /**
     * userId and level are passed through as strings, unchanged.
     */
    public static Map<String, String> setMemberLevel(long id,String userId,String level) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("id", id + "");
        map.put("member_id", userId);
        map.put("level", level);
        return map;
    }

    public static Map<String, String> removeMember(long id,String userId) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("id", id + "");
        map.put("member_id", userId);
        return map;
    }

    /**
     * The team id goes under "team_id" here, while most team calls above use "id".
     */
    public static Map<String, String> deleteTeam(long id) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("team_id", id + "");
        return map;
    }

    /**
     * current is sent as "page" and pageSize as "limit".
     */
    public static Map<String, String> getTeamDynamics(long id,int current,int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("team_id", id + "");
        map.put("page", current + "");
        map.put("limit", pageSize + "");
        return map;
    }

    /**
     * Uses fixed values and the same keys as the three-argument version, so it gives the same map
     * as getTeamDynamics(10000, 1, 10).
     */
    public static Map<String, String> getTeamDynamics() {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("team_id", 10000 + "");
        map.put("page", 1 + "");
        map.put("limit", 10 + "");
        return map;
    }

    /**
     * desc goes under "content", path under "date" and img under "photo".
     */
    public static Map<String, String> addDynamics(long team_id,String desc,String path,String img) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("team_id", team_id + "");
        map.put("content", desc);
        map.put("date", path);
        map.put("photo", img);
        return map;
    }

    /**
     * The dynamic id string goes under "dynamics_id".
     */
    public static Map<String, String> delDynamic(long team_id,String id) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("team_id", team_id + "");
        map.put("dynamics_id", id);
        return map;
    }

    /**
     * Copies eleven card fields with no empty check, so a null getter result becomes a null entry.
     */
    public static Map<String, String> addCard(Card card) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("headurl", card.getHead_url());
        map.put("wxname", card.getWxname());
        map.put("wxnumber", card.getWxnumber());
        map.put("tel", card.getTel());
        map.put("qqnumber", card.getQqnumber());
        map.put("codeurl", card.getCodeurl());
        map.put("introduce", card.getIntroduce());
        map.put("industry", card.getIndustry());
        map.put("province", card.getProvince());
        map.put("city", card.getCity());
        map.put("sex", card.getSex() + "");
        return map;
    }


    /**
     * Takes only province, city, industry and sex from the card as filters, plus paging.
     */
    public static Map<String, String> listCard(Card that, int page, int limit) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("province", that.getProvince());
        map.put("city", that.getCity());
        map.put("industry", that.getIndustry());
        map.put("sex", that.getSex() + "");
        map.put("page", page + "");
        map.put("limit", limit + "");
        return map;
    }

    /**
     * Copies eight goods fields unchanged, with no empty check.
     */
    public static Map<String, String> postGoods(Goods goods) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("img_urls", goods.getImg_urls());
        map.put("title_url", goods.getTitle_url());
        map.put("title", goods.getTitle());
        map.put("tag", goods.getTag());
        map.put("wx_number", goods.getWx_number());
        map.put("qq_number", goods.getQq_number());
        map.put("ctime", goods.getCtime());
        map.put("content", goods.getContent());
        return map;
    }

    /**
     * search + "" turns a null search into the text "null", while a null tag is stored as a null
     * value. The search is sent under "remai".
     */
    public static Map<String, String> listGoods(String search, String tag, int page, int limit) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("tag", tag);
        map.put("page", page + "");
        map.put("limit", limit + "");
        map.put("remai", search + "");
        return map;
    }

    /**
     * The id is sent as decimal text.
     */
    public static Map<String, String> getServiceDetialsMap(int id) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("id", String.valueOf(id));
        return map;
    }

    /**
     * Only paging is added to the shared fields.
     */
    public static Map<String, String> getGetServiceMap(int page, int limit) {

        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(limit));
        return map;
    }

    /**
     * desc is sent under "describe" and quesChange under "type".
     */
    public static Map<String, String> getAddServiceMap(String title, String desc, String quesChange, String img) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("title", title);
        map.put("describe", desc);
        map.put("type", quesChange);
        map.put("img", img);
        return map;
    }

    /**
     * replyTxt is sent under "desc" and path under "img".
     */
    public static Map<String, String> getAddRepleyMap(int service_id, String replyTxt, String path) {
        Map<String, String> map = new HashMap<>();
        map.putAll(MapUtils.getCurrencyMap());
        map.put("service_id", String.valueOf(service_id));
        map.put("desc", replyTxt);
        map.put("img", path);
        return map;
    }


}
