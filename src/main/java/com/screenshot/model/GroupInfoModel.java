/*
 * Holds one GroupInfo built on first use. The name, member count, both flags and the background
 * path come from SharedPreferences, and the member list comes from the database. Each setter
 * updates the in-memory GroupInfo and writes the same preference key, keeping the two in step.
 * Member changes go to both the users list and SQLdaoManager, and getShopUserList also prunes
 * members whose user row is gone.
 */
package com.screenshot.model;

import android.content.Context;
import android.widget.Toast;

import com.tallaria.watercamera.R;
import com.screenshot.bean.GroupInfo;
import com.screenshot.bean.GroupUserBean;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.util.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 *
 * 群聊的Model,在数据中对群聊数据的操作,在SP中对群聊的操作
 *
 *
 */

public class GroupInfoModel {


    private Context context;
    private GroupInfo groupInfo;
    static GroupInfoModel instance;


    private GroupInfoModel(Context context) {
        this.context = context;
        initGroupInfo();

    }


    public static GroupInfoModel getInstance(Context context) {


        if (instance == null) {

            synchronized (GroupInfoModel.class) {
                if (instance == null)
                    instance = new GroupInfoModel(context);
            }
        }
        return instance;
    }

    public boolean isUserEnough() {
        // Needs more than two resolved users, so at least three. Calling it also prunes dangling
        // members, through getShopUserList.
        if (getShopUserList().size() > 2) {
            return true;
        }
        return false;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void initGroupInfo() {

        // The null check makes later calls do nothing, so preference values changed elsewhere are
        // not reloaded into the cached GroupInfo.
        if (groupInfo == null) {
            groupInfo = new GroupInfo();
            // Defaults when a key is missing: the groupname string resource, 3 people, both flags
            // false and an empty background path.
            groupInfo.setName((String) SPUtil.get(context, "group_chat_name", context.getString(R.string.groupname)));
            groupInfo.setPeople_num((Integer) SPUtil.get(context, "group_chat_num", 3));
            groupInfo.setMian_da_rao((Boolean) SPUtil.get(context, "group_chat_no_tip", false));
            groupInfo.setIs_show_name((Boolean) SPUtil.get(context, "group_chat_show_name", false));
            groupInfo.setChat_background_path((String) SPUtil.get(context, "group_chat_background", ""));
            List<GroupUserBean> usrs = new ArrayList<GroupUserBean>();
            usrs = SQLdaoManager.queryAllGroupUserBean();
            groupInfo.setUsers(usrs);

        }

    }


    public void addGroupUser(GroupUserBean bean) {
        // Duplicates are detected by uid, not _id. A rejected bean is neither added nor inserted.
        if (isAleard(bean.getUid()))
            return;
        groupInfo.getUsers().add(bean);
        SQLdaoManager.insert(bean);
    }

    public boolean isAleard(Long user_id) {

        for (GroupUserBean mm : groupInfo.getUsers()) {
            if (mm.getUid() != null && mm.getUid().equals(user_id)) {
                // Every positive check shows a short toast, so calling isAleard has a visible
                // effect even when used only as a test.
                Toast.makeText(context, context.getResources().getString(R.string.aleardgroupuser), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }


    public void removeGroupUser(GroupUserBean bean) {
        // List.remove(Object) depends on GroupUserBean equality, while the database row is deleted
        // by _id whether or not the list removal matched.
        groupInfo.getUsers().remove(bean);
        SQLdaoManager.deleteGroupUser(bean.get_id());
    }


    public void removeGroupUser(Long id) {
        for (int i = 0; i < groupInfo.getUsers().size(); i++) {

            if (groupInfo.getUsers().get(i).get_id().equals(id)) {
                groupInfo.getUsers().remove(i);
                break;
            }

        }
        // The database delete runs even when no cached member had this id.
        SQLdaoManager.deleteGroupUser(id);
    }

    public void refreshGroupUser(GroupUserBean bean) {
        for (GroupUserBean mm : groupInfo.getUsers()) {
            // Only the uid is copied onto the cached bean, which is then written, so other fields
            // of the argument are ignored.
            if (mm.get_id().equals(bean.get_id())) {
                mm.setUid(bean.getUid());
                SQLdaoManager.update(mm);
                break;
            }
        }

    }


    public void setGroupBackGround(String bg_path) {
        groupInfo.setChat_background_path(bg_path);
        SPUtil.put(context, "group_chat_background", bg_path);
    }


    public void setGroupPeopleNum(int num) {
        groupInfo.setPeople_num(num);
        SPUtil.put(context, "group_chat_num", num);
    }

    public void setGroupName(String name) {
        groupInfo.setName(name);
        SPUtil.put(context, "group_chat_name", name);
    }

    public void setMianDaRao(boolean isMian) {
        groupInfo.setMian_da_rao(isMian);
        SPUtil.put(context, "group_chat_no_tip", isMian);
    }


    public void setShowName(boolean isShow) {
        groupInfo.setIs_show_name(isShow);
        SPUtil.put(context, "group_chat_show_name", isShow);
    }


    public List<ShopUserBean> getShopUserList() {

        List<ShopUserBean> dd = new ArrayList<>();
        List<GroupUserBean> groupUserBeans = getGroupInfo().getUsers();
        for (int i = 0; i < groupUserBeans.size(); i++) {
            GroupUserBean bean = groupUserBeans.get(i);
            ShopUserBean bean1 = SQLdaoManager.queryShopUserById(bean.getUid());
            if (bean1 != null) {
                dd.add(bean1);
            } else {
                // member whose user no longer exists is dropped from the group
                removeGroupUser(bean);
                // Stepping back one index after a removal keeps the next member from being
                // skipped: removing index 1 of [a,b,c] shifts c to index 1, which is then checked
                // again.
                i--;
            }

        }
        return dd;
    }

    public ShopUserBean getRandomGroupUser() {

        Random rand = new Random();
        List<ShopUserBean> bl = getShopUserList();
        // nextInt rejects a bound of 0, so there must be at least one resolved member, as
        // isUserEnough checks.
        return bl.get(rand.nextInt(bl.size()));
    }
}
