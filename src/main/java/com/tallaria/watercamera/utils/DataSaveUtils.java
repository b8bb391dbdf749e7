/*
 * Persists the signed-in user's profile and team list as Gson JSON strings in the SDK's SpUtils
 * store and answers team lookups from that stored list. Every team helper goes through
 * getTeamList, which reads and parses the stored string again on each call, so a change written by
 * setTeam or removeTeamById is seen by the next lookup. Login state comes from the SDK's user id,
 * not from the stored profile.
 */
package com.tallaria.watercamera.utils;

import com.tallaria.watercamera.models.UserInfo;
import com.tallaria.watercamera.team.models.Team;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DataSaveUtils {
    /**
     * Preference key for the serialized profile; private, unlike TEAM_LIST.
     */
    private static final String WATER_USER_INFO = "water_user_info";//用户信息
    public static final String TEAM_LIST = "team_list";//当前用户拥有的团队列表


    public static boolean isLogin() {
        // Logged in means the SDK holds a non-empty user id.
        if (CommonUtils.isEmpty(Utils.getUserId())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置用户信息
     *
     * @param userInfo
     */
    public static void setUserInfo(UserInfo userInfo) {
        String mGoodsInfo = new Gson().toJson(userInfo);
        SpUtils.getInstance().putString(WATER_USER_INFO, mGoodsInfo);
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static UserInfo getUserInfo() {
        // Starts from an empty UserInfo so callers get an object when nothing is stored; otherwise
        // the stored JSON replaces it.
        UserInfo userInfo = new UserInfo();
        if (SpUtils.getInstance().getString(WATER_USER_INFO) != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<UserInfo>() {
            }.getType();
            userInfo = gson.fromJson(SpUtils.getInstance().getString(WATER_USER_INFO), type);
        }
        return userInfo;
    }


    /**
     * 清除用户信息
     */
    public static void clearUserInfo() {
        // Also forgets the selected team id, while TEAM_LIST stays stored.
        SpUtils.getInstance().remove("default_team_id");//清除当前选择的团队ID
        SpUtils.getInstance().remove(WATER_USER_INFO);
    }

    /**
     * 设置当前用户拥有的团队列表
     *
     * @param teamList
     */
    public static void setTeamList(List<Team> teamList) {
        String mGoodsInfo = new Gson().toJson(teamList);
        SpUtils.getInstance().putString(TEAM_LIST, mGoodsInfo);
    }

    /**
     * 获取当前用户拥有的团队列表，未保存时返回null
     *
     * @return
     */
    public static List<Team> getTeamList() {
        // Missing or empty JSON gives null rather than an empty list, so callers must check for
        // null.
        if (CommonUtils.isEmpty(SpUtils.getInstance().getString(TEAM_LIST))) {
            return null;
        }
        List<Team> teamList = new ArrayList<>();
        if (SpUtils.getInstance().getString(TEAM_LIST) != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Team>>() {
            }.getType();
            // The parsed list is copied into teamList; a stored "[]" yields an empty list, not
            // null.
            teamList.addAll((Collection<? extends Team>) gson.fromJson(SpUtils.getInstance().getString(TEAM_LIST), type));
        }
        return teamList;
    }

    /**
     * 根据团队ID获取其在团队列表中的位置，找不到时返回0
     *
     * @return
     */
    public static int getTeamPositionById(long id) {
        // Returns the index of the first team with this id, or 0 when none matches or no list is
        // stored, which reads the same as a match at index 0. Each getTeamList call here re-parses
        // the stored JSON.
        if (DataSaveUtils.getTeamList() != null && DataSaveUtils.getTeamList().size() > 0) {
            for (int i = 0; i < DataSaveUtils.getTeamList().size(); i++) {
                if (DataSaveUtils.getTeamList().get(i).getId() == id) {
                   return i;
                }
            }
        }
        return 0;
    }

    /**
     * 根据团队ID获取团队
     *
     * @return
     */
    public static Team getTeamById(long id) {
        // Returns the first stored team with a matching id, or null.
        if (DataSaveUtils.getTeamList() != null && DataSaveUtils.getTeamList().size() > 0) {
            for (Team team : DataSaveUtils.getTeamList()) {
                if (team.getId() == id) {
                    return team;
                }
            }
        }
        return null;
    }

    /**
     * 根据团队ID从团队列表中移除团队
     */
    public static void removeTeamById(long id) {
        // Rewrites the stored list with every team except those carrying id; it is written back
        // even when nothing matched.
        if (DataSaveUtils.getTeamList() != null && DataSaveUtils.getTeamList().size() > 0) {
            List<Team> teamList = new ArrayList<>();
            for (Team team : DataSaveUtils.getTeamList()) {
                if (team.getId() != id) {
                    teamList.add(team);
                }
            }
            DataSaveUtils.setTeamList(teamList);
        }
    }

    public static void setTeam(Team team) {
        // Replaces the stored team with the same id by the given object, keeping its position; a
        // team whose id is not stored is not added.
        if (DataSaveUtils.getTeamList() != null && DataSaveUtils.getTeamList().size() > 0) {
            if (DataSaveUtils.getTeamById(team.getId()) != null) {
                List<Team> list = new ArrayList<>();
                for (int i = 0; i < DataSaveUtils.getTeamList().size(); i++) {
                    if (DataSaveUtils.getTeamList().get(i).getId() == team.getId()) {
                        list.add(team);
                    } else {
                        list.add(DataSaveUtils.getTeamList().get(i));
                    }
                }
                DataSaveUtils.setTeamList(list);
            }
        }
    }

}
