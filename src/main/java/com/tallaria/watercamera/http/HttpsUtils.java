package com.tallaria.watercamera.http;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.tallaria.watercamera.models.BasePageDataBean;
import com.tallaria.watercamera.models.GroupItem;
import com.tallaria.watercamera.models.TitleBean;

import java.util.List;

/**
 * The app's own server calls, sent through the SDK's generic request with the MapsUtils parameters.
 */
public class HttpsUtils {

    /**
     * The groups of one material code ("water.poster", "water.group", "water.sticker").
     */
    public static void getGroup(String code, BaseCallback<DataResultBean<List<TitleBean>>> callback) {
        HttpUtils.getInstance().post("material/group", MapsUtils.getGroup(code), callback);
    }

    /**
     * One page of the items of a group.
     */
    public static void getGroupInfo(String groupId, int page, int limit, BaseCallback<BasePageDataBean<List<GroupItem>>> callback) {
        HttpUtils.getInstance().post("material/group_info", MapsUtils.getGroupInfo(groupId, page, limit), callback);
    }
}
