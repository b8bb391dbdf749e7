/*
 * Shared store of user profiles. The constructor loads them from SQLdaoManager and uses an empty
 * list when nothing comes back. Add, update and delete change both the list and the database.
 * getRandomUser picks from the cached list. getUserById reads the database and, when no row
 * exists, builds an unsaved user from app resources and device data.
 */
package com.screenshot.model;

import android.content.Context;

import com.gtdev5.geetolsdk.mylibrary.util.DeviceUtils;
import com.screenshot.bean.ShopUserBean;
import com.screenshot.dao.SQLdaoManager;
import com.screenshot.util.UserDataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.litepal.R;

public class ShopUserModel {
    private Context context;

    private List<ShopUserBean> shop_user_data;


    private ShopUserModel(Context context) {
        this.context = context;
        shop_user_data = SQLdaoManager.queryAllShopUser();
        // Replacing null gives size, add and the loops below a list to work on.
        if (shop_user_data == null){
            shop_user_data = new ArrayList<>();
        }
    }

    private static ShopUserModel instanse;
    /**
     * Double-checked creation; only the first caller's context is kept.
     */
    public static ShopUserModel getInstanse(Context context){
        if (instanse == null){
            synchronized (ShopUserModel.class){
                if (instanse == null){
                    instanse = new ShopUserModel(context);
                }
            }
        }
        return instanse;
    }

    //获取数据源
    public List<ShopUserBean> getShop_user_data(){
        return shop_user_data;
    }

    //随机获取一个用户
    public ShopUserBean getRandomUser(){
        // nextInt(size) gives an index from 0 to size-1: with 3 users it is 0, 1 or 2. The size
        // check avoids nextInt(0), which throws.
        Random random =new Random();
        if (shop_user_data.size() != 0){
            return shop_user_data.get(random.nextInt(shop_user_data.size()));
        }
        return null;
    }
    //根据 id 获取用户
    public ShopUserBean getUserById(Long Id){
        // Runs the query twice when a row exists. With no row, it returns a new bean holding the
        // asked id, the app_name string, a random image from UserDataUtils and the device UUID,
        // and does not insert it.
        return   SQLdaoManager.queryShopUserById(Id)!= null ? SQLdaoManager.queryShopUserById(Id)
            : new ShopUserBean(Id, context.getResources().getString(R.string.app_name),UserDataUtils.randomImage1(), DeviceUtils.getUUID());
    }
    //更新用户数据
    public void Updata(ShopUserBean bean){
        if (bean == null){
            return;
        }

        for (ShopUserBean item:shop_user_data){
            // Beans with a null id never match. Only the first matching entry is replaced and
            // written, then the loop stops.
            if (bean.get_id() != null && bean.get_id().equals(item.get_id())){
                int index = shop_user_data.indexOf(item);
                shop_user_data.set(index,bean);
                SQLdaoManager.updateShop(bean);
                break;
            }
        }
    }
    //添加用户数据
    public void Addbean(ShopUserBean bean){
        if (bean == null){
            return;
        }
            // Appended and inserted without checking for an existing entry with the same id.
            shop_user_data.add(bean);
        SQLdaoManager.insertShop(bean);
    }
    //删除指定用户
    public void DeleatBean(ShopUserBean bean){
        if (bean == null){
            return;
        }
        DeleatBeanById(bean.get_id());
    }
    public void DeleatBeanById(Long Id){
        if (Id == null){
            return;
        }
            // Each match found is removed from the list by object, and a database delete is issued
            // for it.
            for (int i = 0; i < shop_user_data.size(); i++) {
                ShopUserBean bean = shop_user_data.get(i);
                if (Id.equals(bean.get_id())) {
                    shop_user_data.remove(bean);
                    SQLdaoManager.deleteShopUser(Id);
                }
            }
    }


}
