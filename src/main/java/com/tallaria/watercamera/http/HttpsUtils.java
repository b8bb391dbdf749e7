/*
 * Wraps each server endpoint of the app in one static method. Each method builds the parameter
 * map, either through a MapsUtils builder or by adding fields to the SDK's common map, and posts
 * it to a relative path through HttpUtils. Nothing is returned: the parsed answer reaches the
 * caller only through its callback, typed as a plain ResultBean, a DataResultBean around one
 * object or list, or a BasePageDataBean page. The methods keep no state and can be called in any
 * order; paging is left to callers, who pass page and limit.
 */
package com.tallaria.watercamera.http;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;
import com.tallaria.watercamera.models.BasePageDataBean;
import com.tallaria.watercamera.models.Card;
import com.tallaria.watercamera.models.Goods;
import com.tallaria.watercamera.models.GroupItem;
import com.tallaria.watercamera.models.TitleBean;
import com.tallaria.watercamera.models.UserInfo;
import com.tallaria.watercamera.models.bindwx.TaskGetBean;
import com.tallaria.watercamera.models.bindwx.UserIntegralInfo;
import com.tallaria.watercamera.models.bindwx.WxAccessTokenBean;
import com.tallaria.watercamera.models.bindwx.WxUserInfoBean;
import com.tallaria.watercamera.team.models.Dynamic;
import com.tallaria.watercamera.team.models.ExamineMember;
import com.tallaria.watercamera.team.models.Member;
import com.tallaria.watercamera.team.models.Team;

import java.util.List;
import java.util.Map;

/**
 * The app's own server calls, sent through the SDK's generic request with the MapsUtils parameters.
 */
public class HttpsUtils {

    /**
     * The groups of one material code ("water.poster", "water.group", "water.sticker").
     */
    public static void getGroup(String code, BaseCallback<DataResultBean<List<TitleBean>>> callback) {
        // The answer is a DataResultBean rather than a page, so all groups of the code come back
        // at once.
        HttpUtils.getInstance().post("material/group", MapsUtils.getGroup(code), callback);
    }

    /**
     * One page of the items of a group.
     */
    public static void getGroupInfo(String groupId, int page, int limit, BaseCallback<BasePageDataBean<List<GroupItem>>> callback) {
        // groupId is passed as a String, unchanged, together with page and limit. The answer's
        // count is the group's total, not the size of this page.
        HttpUtils.getInstance().post("material/group_info", MapsUtils.getGroupInfo(groupId, page, limit), callback);
    }

    // ---- user ----

    public static void getUserInfo(BaseCallback<DataResultBean<UserInfo>> callback) {
        // Sends the common parameter map alone; the UserInfo comes back wrapped in a
        // DataResultBean.
        HttpUtils.getInstance().post("user/info", MapUtils.getCurrencyMap(), callback);
    }

    public static void setUserInfo(UserInfo user, BaseCallback<ResultBean> callback) {
        HttpUtils.getInstance().post("user/set_info", MapsUtils.setUserInfo(user), callback);
    }

    /**
     * A new password for the user of tel, with the typed SMS code and the key that sending it gave.
     */
    public static void setPassword(String tel, String smsCode, String key, String pwd, BaseCallback<ResultBean> callback) {
        HttpUtils.getInstance().post("user/set_pwd", MapsUtils.setPassword(tel, smsCode, key, pwd), callback);
    }

    /**
     * The account summary; the stored WeChat name and head go with it.
     */
    public static void getUserIntegralInfo(String wxName, String wxHead, BaseCallback<DataResultBean<UserIntegralInfo>> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        // A null name is sent as an empty string so neither key carries null; with no WeChat
        // bound, wx_name and wx_head both go out empty.
        map.put("wx_name", wxName == null ? "" : wxName);
        map.put("wx_head", wxHead == null ? "" : wxHead);
        HttpUtils.getInstance().post("user/integral", map, callback);
    }

    public static void bindWechat(String openid, String nickname, int sex, String headimgurl, BaseCallback<DataResultBean<TaskGetBean>> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("openid", openid);
        map.put("nickname", nickname);
        // sex is an int and goes out as its decimal text, so 1 becomes "1"; the other three values
        // are put in unchanged, null included.
        map.put("sex", sex + "");
        map.put("headimgurl", headimgurl);
        HttpUtils.getInstance().post("user/bind_wechat", map, callback);
    }

    // ---- WeChat OAuth (answered by the stand-in; the real calls need WeChat's server and the app secret) ----

    public static void getWxToken(String code, BaseCallback<WxAccessTokenBean> callback) {
        // The answer is parsed straight into WxAccessTokenBean, with no DataResultBean wrapper
        // around it.
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("code", code);
        HttpUtils.getInstance().post("wx/access_token", map, callback);
    }

    /**
     * As with getWxToken, the answer is parsed directly, here into WxUserInfoBean.
     */
    public static void getWxUserInfo(String accessToken, String openid, BaseCallback<WxUserInfoBean> callback) {
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("access_token", accessToken);
        map.put("openid", openid);
        HttpUtils.getInstance().post("wx/userinfo", map, callback);
    }

    // ---- teams ----

    public static void createTeam(String img, String name, String desc, int needAudit, BaseCallback<DataResultBean<Team>> callback) {
        // needAudit is an int flag handed to MapsUtils unchanged; the created Team comes back in
        // the answer.
        HttpUtils.getInstance().post("team/create", MapsUtils.createTeam(img, name, desc, needAudit), callback);
    }

    public static void getTeamList(int page, int limit, BaseCallback<BasePageDataBean<List<Team>>> callback) {
        HttpUtils.getInstance().post("team/list", MapsUtils.getTeamList(page, limit), callback);
    }

    public static void searchTeam(long id, BaseCallback<DataResultBean<Team>> callback) {
        // Looks a team up by its numeric id; the answer holds a single Team, not a page.
        HttpUtils.getInstance().post("team/search", MapsUtils.searchTeam(id), callback);
    }

    public static void joinTeam(long id, String date, BaseCallback<ResultBean> callback) {
        // date is sent as the caller formatted it; nothing here checks it.
        HttpUtils.getInstance().post("team/join", MapsUtils.joinTeam(id, date), callback);
    }

    public static void setTeamInfo(Team team, BaseCallback<ResultBean> callback) {
        HttpUtils.getInstance().post("team/set_info", MapsUtils.setTeamInfo(team), callback);
    }

    public static void deleteTeam(long id, BaseCallback<ResultBean> callback) {
        HttpUtils.getInstance().post("team/delete", MapsUtils.deleteTeam(id), callback);
    }

    public static void quitTeam(long id, BaseCallback<ResultBean> callback) {
        // Builds its parameters with MapsUtils.deleteTeam, so changing that builder changes this
        // call too; only the path differs.
        HttpUtils.getInstance().post("team/quit", MapsUtils.deleteTeam(id), callback);
    }

    public static void getMemberList(long id, BaseCallback<DataResultBean<List<Member>>> callback) {
        // Takes its id parameters from the searchTeam builder. The whole member list comes back at
        // once, unpaged.
        HttpUtils.getInstance().post("team/members", MapsUtils.searchTeam(id), callback);
    }

    public static void getExamineList(int page, int limit, long teamId, BaseCallback<BasePageDataBean<List<ExamineMember>>> callback) {
        // Note the argument order: page and limit come before the team id here, while
        // getTeamDynamics takes the id first.
        HttpUtils.getInstance().post("team/examine_list", MapsUtils.getExamineList(page, limit, teamId), callback);
    }

    public static void passExamine(long id, long memberId, int state, BaseCallback<ResultBean> callback) {
        HttpUtils.getInstance().post("team/examine_pass", MapsUtils.passExamine(id, memberId, state), callback);
    }

    public static void setMemberLevel(long id, String userId, String level, BaseCallback<ResultBean> callback) {
        // Members are named by String user ids, while teams use long ids.
        HttpUtils.getInstance().post("team/member_level", MapsUtils.setMemberLevel(id, userId, level), callback);
    }

    public static void removeMember(long id, String userId, BaseCallback<ResultBean> callback) {
        HttpUtils.getInstance().post("team/member_remove", MapsUtils.removeMember(id, userId), callback);
    }

    public static void getTeamDynamics(long teamId, int page, int limit, BaseCallback<BasePageDataBean<List<Dynamic>>> callback) {
        HttpUtils.getInstance().post("team/dynamics", MapsUtils.getTeamDynamics(teamId, page, limit), callback);
    }

    public static void addDynamics(long teamId, String content, String date, String photo, BaseCallback<ResultBean> callback) {
        HttpUtils.getInstance().post("team/dynamics_add", MapsUtils.addDynamics(teamId, content, date, photo), callback);
    }

    public static void delDynamics(long teamId, String id, BaseCallback<ResultBean> callback) {
        // The dynamic's id is a String and the team's a long; both are handed to
        // MapsUtils.delDynamic.
        HttpUtils.getInstance().post("team/dynamics_del", MapsUtils.delDynamic(teamId, id), callback);
    }

    // ---- cards ----

    public static void addCard(Card card, BaseCallback<ResultBean> callback) {
        // The whole Card is handed to MapsUtils.addCard to be turned into parameters.
        HttpUtils.getInstance().post("card/add", MapsUtils.addCard(card), callback);
    }

    public static void listCard(Card filter, int page, int limit, BaseCallback<BasePageDataBean<List<Card>>> callback) {
        // filter is a Card whose set fields narrow the list; its sex 0 means any.
        HttpUtils.getInstance().post("card/list", MapsUtils.listCard(filter, page, limit), callback);
    }

    public static void stickCard(BaseCallback<ResultBean> callback) {
        // No card id is sent, only the common map.
        HttpUtils.getInstance().post("card/stick", MapUtils.getCurrencyMap(), callback);
    }

    // ---- goods ----

    public static void listGoods(String search, String tag, int page, int limit, BaseCallback<BasePageDataBean<List<Goods>>> callback) {
        // search and tag are passed unchanged; the total across pages comes back as
        // BasePageDataBean.count.
        HttpUtils.getInstance().post("goods/list", MapsUtils.listGoods(search, tag, page, limit), callback);
    }

    public static void postGoods(Goods goods, BaseCallback<ResultBean> callback) {
        HttpUtils.getInstance().post("goods/post", MapsUtils.postGoods(goods), callback);
    }

    // ---- contacts (addfans; the stand-in server has no contact numbers to give) ----

    public static void getContact(int count, int provinceId, String city, String phoneNumPrefix, BaseCallback callback) {
        // The callback is a raw BaseCallback, so its answer type is left to the caller. count,
        // provinceId, city and phoneNumPrefix are passed unchanged.
        HttpUtils.getInstance().post("contact/get", MapsUtils.getContact(count, provinceId, city, phoneNumPrefix), callback);
    }
}
