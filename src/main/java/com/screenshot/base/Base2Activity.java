/*
 * Base activity that reloads three ShopUserBean records into static fields on every create and
 * resume, using ids kept in SPUtil preferences, and offers null-safe name, image and id accessors
 * for them. It also shows a dialog for picking one member from a list and handles permission
 * results by warning the user. If asking is no longer allowed, it opens the app settings after a
 * delay. Subclasses implement savaData plus the BaseActivity hooks.
 */
package com.screenshot.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.screenshot.adapter.MinShopuserAdapter;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.model.GroupInfoModel;
import com.screenshot.ui.interfaces.OnGroupItemClick;
import com.screenshot.util.PermissionUtils;
import com.screenshot.util.SPUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.R;

public abstract class Base2Activity extends BaseActivity implements View.OnClickListener {
    protected  abstract void savaData();

    /**
     * Static, so every subclass shares the same three users; whichever such activity was created
     * or resumed last decides their values.
     */
    public static ShopUserBean user1,user2,user3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatuBar();
        // This runs after super.onCreate, which has already called initView and initData, so those
        // hooks see the users from the previous load, or null on the very first one.
        updatUserPerson();//更新相关角色信息
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume picks up any id saved while this activity was in the background.
        updatUserPerson();//更新相关角色信息
    }

    private void updatUserPerson(){
        // -1L is the default when no id was saved; the field gets whatever the lookup returns for
        // that id.
        Long person1Id = (Long) SPUtil.get(mContext,"person_1_id",-1L);
        Long person2Id = (Long) SPUtil.get(mContext,"person_2_id",-1L);
        Long groupId = (Long) SPUtil.get(mContext,"person_group",-1L);
        // user3 comes from the "person_group" key, user1 and user2 from the two person keys.
        user3 = SQLdaoManager.queryShopUserById(groupId);
        user1 = SQLdaoManager.queryShopUserById(person1Id);
        user2 = SQLdaoManager.queryShopUserById(person2Id);
    }

    public String getUserName(ShopUserBean shopUserBean){
        if(shopUserBean!=null){
            return shopUserBean.getName();
        }else{
            // Falls back to the app name when no user is loaded.
            return getString(R.string.app_name);
        }
    }
    public String getUserImage(ShopUserBean shopUserBean){
        if(shopUserBean!=null){
            return shopUserBean.getImage();
        }else{
            // The fallback is the launcher icon's resource id written as a decimal string, not a
            // path or url.
            return String.valueOf(com.lansosdk.R.mipmap.ic_launcher);
        }
    }
    public Long getUserId(ShopUserBean shopUserBean){
        if(shopUserBean!=null){
            return shopUserBean.get_id();
        }else{
            // Gives null rather than a default id, so callers must handle a missing user.
            return null;
        }
    }

    private MinShopuserAdapter adapter;

    public void showGroupUserChose(List<ShopUserBean> datas,OnGroupItemClick listener){
        View view_dialog_chosegroupuser = LayoutInflater.from(mContext).inflate(com.tallaria.watercamera.R.layout.dialog_chosegroup_user_layout,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view_dialog_chosegroupuser);
        builder.setCancelable(true);
        AlertDialog dialog_chosegroupuser = builder.create();
        dialog_chosegroupuser.show();
        ListView lv_group_user = (ListView) view_dialog_chosegroupuser.findViewById(com.tallaria.watercamera.R.id.lv_group_user);
        // The third argument is the first entry of GroupInfoModel's shop user list, which must be
        // non-empty or get(0) throws.
        adapter = new MinShopuserAdapter(mContext,datas, (ShopUserBean) GroupInfoModel.getInstance(mContext).getShopUserList().get(0));
        lv_group_user.setAdapter(adapter);
        lv_group_user.setOnItemClickListener((parent, view, position, id) -> {
            // Reports the tapped position and the id of datas at that position, then closes the
            // dialog.
            listener.OnItemClick(position,datas.get(position).get_id());
         dialog_chosegroupuser.dismiss();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Replaces BaseActivity's handler without calling super and checks
        // PermissionUtils.permissions for every request code; the arguments passed in are not
        // consulted.
        PermissionUtils.onRequestMorePermissionsResult(mContext, PermissionUtils.permissions, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                showToastShort("必须允许应用权限才能继续执行哦");
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                showToastShort("检测到您已经拒绝授权，如需继续使用请在设置中心允许应用权限");
                // Waits 2000 ms after the toast before opening app settings; the task runs on the
                // Timer's own thread and cancels the timer once it has run.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        PermissionUtils.toAppSetting(mContext);
                        timer.cancel();
                    }
                }, 2000);
            }

            @Override
            public void onHasPermission() {
            }
        });
    }
}
